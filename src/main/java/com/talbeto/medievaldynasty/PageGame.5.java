/*
 * Applies the game effects of season events and of a ruler's succession. The event helpers read
 * the event at indEventoCorrente in stagioneCorrente.listaEventi and take the character id from
 * valoreCar or from the second '|' field of soggetto. They then write the result through db and
 * the static Dati* helpers: clearing a departing relative's partner and lover links, cancelling
 * tasks, or starting a funeral. The succession methods replace sovranoAttuale, spend dynasty
 * points and insert new game events. Every method expects context, db and stagioneCorrente to be
 * set before it runs.
 */
package com.talbeto.medievaldynasty;
import android.content.Context;
import android.content.DialogInterface;
import com.talbeto.medievaldynasty.model.droid.Castello;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.medievaldynasty.model.droid.Famiglia;
import com.talbeto.medievaldynasty.model.droid.FazioneGiocatore;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.InfluenzaPercentuali;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Tratto;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoTratto;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen that drives a match and listens for dialog dismissals; the private helpers below share
 * the season, ruler and event-index fields.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    // variabili comuni
    public Context context;

    // classi valori statici della partita
    Stagione stagioneCorrente = null;
    /**
     * Ruler in charge; eleggeNuovoSovranoColpoDiStato reads it as the old ruler before replacing
     * it, and gestisciMorteSovrano skips the death record when it is null.
     */
    Sovrano sovranoAttuale = null;

    /**
     * Must be a valid index into stagioneCorrente.listaEventi, because every event helper reads
     * that entry with get() and would throw otherwise.
     */
    int indEventoCorrente;      //indice dell'evento corrente visualizzato

    /**
     * getInstance hands out whatever this holds, null included.
     */
    private static PageGame instance = null;

    private DataBaseBOT db = null;


    /**
     * Cancels the tasks and production queues of the official named by the current event; if
     * neither id source is usable, nothing is changed.
     */
    private void disattivaFunzionario() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;

        // && binds tighter than ||, so this means (soggetto non-empty and containing '|') or
        // valoreCar non-zero; for example soggetto "x|42" with valoreCar 0 passes and gives id 42.
        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {

            int cur_id_funz = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

            // A non-zero valoreCar wins and soggetto is ignored; only a zero value falls back to
            // parsing the text.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                // split takes a regex, so the pipe must be escaped; split[1] must be numeric or
                // parseInt throws NumberFormatException.
                String[] split = soggetto.split("\\|");
                cur_id_funz = Integer.parseInt(split[1]);
            }

            // rimuove incarichi e produzione del personaggio
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(
                    cur_id_funz, context);
        }
    }


    /**
     * Handles a relative leaving the realm: resolves the id as disattivaFunzionario does, drops
     * heirlooms and titles, unlinks partner and lover, then cancels the relative's tasks and
     * production.
     */
    private void disattivaParente() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;


        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {

            int cur_id_parente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                cur_id_parente = Integer.valueOf(soggetto.split("\\|")[1]);
            }


            //verifica se si tratta di un parente o di un figlio eliminato
            DatiParente dp = DatiParente.getDatiParente(context, cur_id_parente);

            //aggiorna l'elenco dei cimeli e titoli posseduti dal personaggio
            Castello.rimuoveCimeliETitoliPersonaggio(cur_id_parente, context);

            // The partner link is reset only when the partner record exists and its tipo is
            // TIPO_PERS_PARTNER; other types keep their link.
            if (dp != null && dp.partner != 0) {
                DatiPersonaggio dpart = DatiPersonaggio.getDatiPersonaggio(dp.partner, context);
                if (dpart != null && dpart.tipo == Parametri.TIPO_PERS_PARTNER()) {
                    db.aggiornaParente_Partner(dp.partner, 0);
                }
            }

            // cerca se il personaggio che scappa o muore ha un amante o un partner
            if (dp != null) {
                Parente pa = new Parente(dp, context);


                // The characteristics may be null, so the lover check is guarded; a lover id of 0
                // means no lover.
                if (pa.caratteristiche != null && pa.caratteristiche.amante != 0) {

                    // se scappando c'era un amante bisogna separarlo
                    // verifica se l'amante è un partner
                    DatiPersonaggio da = DatiPersonaggio.getDatiPersonaggio(pa.caratteristiche.amante, context);
                    if (da != null) {

                        // A lover whose own type is TIPO_PERS_AMANTE has its partner field
                        // cleared; any other type, for example a partner of another relative, has
                        // its lover field cleared instead.
                        if (da.tipo == Parametri.TIPO_PERS_AMANTE())
                            // resetta il parametro amante del parente uscito dal regno
                            db.aggiornaParente_Partner(pa.caratteristiche.amante, 0);
                        else {
                            // resetta il parametro amante del partner del parente uscito dal regno
                            db.aggiornaAmanteParente(pa.caratteristiche.amante, 0);

                        }
                    }
                }
            }

            // rimuove incarichi e produzione del personaggio
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(
                    cur_id_parente, context);
        }
    }


    /**
     * Replaces the ruler after a coup, in this order: the dead ruler and the events tied to that
     * ruler are removed, points are spent, and ps's tasks are cancelled. A Sovrano is then built
     * from pc with ps's positive-trait percentage, saved with a new portrait and given its traits
     * as effects and a family. Exit and coronation events follow, then the field is updated.
     * sovranoAttuale must still be the old, non-null ruler until the assignment near the end,
     * because Famiglia and the exit text read it.
     */
    private void eleggeNuovoSovranoColpoDiStato(Parente ps, DatiPersonaggio pc) {

        String cImg = "";
        String urlImg = "";

        // rimuove il sovrano morto
        rimuoveSovranoMorto();

        // rimuove i eventi legati al vecchio sovrano
        rimuoviEventiLegatiASovranoMorto();

        // diminuisce i punti dinastici
        int cur_val_Dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // The fixed cost is subtracted with no lower bound in this method; for example 30 points
        // with a cost of 10 stores 20.
        cur_val_Dinastia -= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        db.aggiornaParametro(tipoParametro.dinastia, cur_val_Dinastia);

        // rimuove eventuali incarichi o personaggi in coda
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(ps.id_personaggio, context);


        // crea un nuovo sovrano
        Sovrano sov = new Sovrano(pc, ps.percTrattiPositivi, context);

        // carica la nuova immagine del sovrano
        String iset = (sov.età < Parametri.IMG_PARENTI_ETA_BAMBINI() ? "par_child_" : "par_");
        // The portrait name is built as prefix + sex + two-digit image number + "_re": an adult
        // male with numImg 3 gives "par_male_03_re", and a child below IMG_PARENTI_ETA_BAMBINI
        // gives "par_child_male_03_re".
        cImg = (sov.isMaschio == 1 ? iset + "male_" : iset + "female_");
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
        // Locale.US keeps the zero-padded number in ASCII digits whatever the device locale is.
        urlImg = cImg + String.format(Locale.US, "%02d", ps.numImg) + "_re";
        // Same key "ImgSovrano" as the previous call, this time with true and the new name.
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, urlImg);

        // salva il nuovo sovrano
        db.promuoviASovrano(sov.id, sov.indiceTratti, sov.soprannome, sov.età);

        // inserisce i tratti del sovrano come effetti temporanei sull'intero regno
        for (tipoTratto att : sov.listaTratti) {
            // Each trait becomes a separate temporary effect on the whole realm, with its own
            // duration.
            Tratto ptr = new Tratto(att, context);
            // The duration in quarters comes from Utility.getNumero with 20 and
            // MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO.
            int durTratto = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());

            // salva l'effetto sul db
            String effStr = context.getString(R.string.sartoria_semplice_scena_1_titolo_1) + ": " + ptr.effetto.titolo;
            DatiEffetto de = new DatiEffetto("sovrano", tipoEffetto.aturni,
                    effStr, ptr.descrizione,
                    durTratto,
                    ptr.effetto.url_immagine,
                    ptr.descrizioneEffetti);

            // The row id returned by the insert links each characteristic modifier to this effect,
            // so the effect must be inserted before its modifiers.
            long id_ef_inserito = db.inserisciDatiEffetto(de, context);
            // a questo punto salva le modifiche che l'effetto apporta alle
            // caratteristiche del sovrano
            for (InfluenzaCaratteristiche uic : ptr.effetto.listaInfluenzaCaratteristiche) {
                DatiEffettoModifiche dem = new DatiEffettoModifiche((int) id_ef_inserito, String.valueOf(uic.tipoCar), uic.modificatore);
                db.inserisciDatiEffettoModifica(dem, context);
            }

            // a questo punto salva le modifiche che l'effetto apporta alle
            // percentuali degli eventi del sovrano
            for (InfluenzaPercentuali uic : ptr.effetto.listaInfluenzaPercentuali) {
                // Event-type percentages are written directly and are not linked to
                // id_ef_inserito.
                db.aggiornaPercentualeTipoEvento(uic.tipo, uic.perc, context);
            }
        }

        // assegna la famiglia al sovrano
        new Famiglia(sov, sovranoAttuale, context);

        // Year and quarter are read once and shared by both events inserted below, so they get the
        // same date and season name.
        int ann = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int tri = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);


        // registra una fuga del vecchio sovrano
        String descFuga = context.getString(R.string.eti_exit_descrizione).replace("_XXX_", sovranoAttuale.nomeCompleto).replace("_YYY_", sov.nomeCompleto);
        // Records the old ruler's exit: _XXX_ is replaced by the old ruler's full name and _YYY_
        // by the new one.
        DatiEventoPartita dep2 = new DatiEventoPartita(0, "", 1, context.getString(R.string.eti_exit_no), descFuga,
                ann,
                tri,
                1, 0, "", "evento_nuovo_sovrano",
                Stagione.getNomeStagione(tri, context), 0, context);
        db.inserisciDatiEventoPartita(dep2);

        // ATTIVA L'EVENTO CHE INCORONA IL NUOVO SOVRANO

        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
        // salva il nuovo evento
        DatiEventoPartita dep = new DatiEventoPartita(de.Id,
                de.id_classe,
                de.timeline, de.titolo, de.descrizione,
                ann, tri, 0, de.priorita,
                String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(tri, context),
                0, context);
        // Queues the coronation event built from the nuovosovrano_semplice class data for the
        // current quarter.
        db.inserisciDatiEventoPartita(dep);

        // memorizza il nuovo sovrano in una variabile interna
        sovranoAttuale = sov;

        // aggiorna i parametri
        aggiornaParametri();

    }


    /**
     * Ends hostilities against a faction. Each army stationed in one of the faction's cities sets
     * that city to empty production with zero damage per turn and goes into waiting state. The
     * inner loop breaks at the first match, since an army has a single citta id.
     */
    private void fermaOstilitaVersoFazione(int id_fazione, ArrayList<DatiEsercito> listaEserciti_new) {
        //recupero delle citta della fazione data
        ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(id_fazione, context);
        for (DatiEsercito es : listaEserciti_new) {
            for (DatiCitta citta : listaCitta) {
                if (es.citta == citta.Id) {
                    db.aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                    db.aggiornaDannoDifesePerTurno(citta.Id, 0);
                    db.aggiornaStatoEsercito(es.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                    break;
                }
            }
        }

    }

    /**
     * Records the ruler's death with tipomorte and the current year, then removes the ruler and
     * the events tied to the ruler. A successor event is queued only if dynasty points reach the
     * cost; otherwise the shortage is shown. The comparison is >=, so exactly the cost is enough,
     * and no points are spent here.
     */
    private void gestisciMorteSovrano(int tipomorte) {
        //avvisa il parametro che un parente è morto
        if (sovranoAttuale != null) {
            int id_parente_morto = sovranoAttuale.id;
            db.aggiornaParenteMorto(id_parente_morto, tipomorte, 0, stagioneCorrente.annoCorrente);


            rimuoveSovranoMorto();

            rimuoviEventiLegatiASovranoMorto();
        }

        // controlla i punti dinastici
        if (DatiParametri.getValoreParametro(tipoParametro.dinastia, context) >= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()) {
            // attiva l'evento corretto
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);
            int ann = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int tri = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

            String desc = de.descrizione;

            // carica la partita con il nuovo evento
            DatiEventoPartita dep = new DatiEventoPartita(de.Id,
                    de.id_classe,
                    de.timeline, de.titolo, desc,
                    ann, tri, 0, de.priorita, String.valueOf(de.tipo_evento),
                    de.url_immagine, Stagione.getNomeStagione(tri, context), 0, context);
            db.inserisciDatiEventoPartita(dep);

            // Runs after the insert, so reloading the season can include the new death event.
            caricaStagioneAttuale(false);
        } else
            mostraPuntiDinasticiNonDisponibili();

    }

    public static PageGame getInstance() {
        return instance;
    }

    /**
     * Builds a map legend "description: COLOUR" from resource keys; for id 3 with colore 2 it
     * reads mng_loc_fazione_descrizione_3 and mng_colore_2. Faction 0 uses the player's kingdom
     * name instead of the description, and df must be non-null.
     */
    private String getLegendaFazione(int id_fazione) {

        String leg = "";
        DatiFazione df = DatiFazione.getFazioneByID(id_fazione, context);
        leg = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_descrizione_" + String.valueOf(id_fazione), context) + ": ";
        leg += Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(df.colore), context).toUpperCase();

        if (id_fazione == 0) {
            FazioneGiocatore fp = new FazioneGiocatore(context);
            leg = fp.nomeRegno + ": " + Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(df.colore), context).toUpperCase();
        }
        return leg;
    }

    /**
     * Adds modificatore to a characteristic and stores it. Only the upper bound is applied, and
     * dinastia is exempt: 95 + 10 with a maximum of 100 stores 100, while dinastia stores 105.
     */
    private void modificaCaratteristica(tipoCaratteristica tipoCar, int modificatore) {
        int minCar = Parametri.MIN_PUNTI_CARATTERISTICA();
        int maxCar = Parametri.MAX_PUNTI_CARATTERISTICA();

        // preleva il valore attuale della caratteristica
        int curValCar = DatiParametri.getValoreCaratteristica(tipoCar, context);
        // calcola il valore modificato mantenendolo sotto il limite massimo
        int newVal = curValCar + modificatore;
        if (newVal > maxCar && tipoCar != tipoCaratteristica.dinastia) newVal = maxCar;
        // memorizza nel db la nuova caratteristica
        db.aggiornaParametro(tipoCar, newVal);
    }

    /**
     * Starts the funeral of the official named by the current event. Unlike the other helpers, an
     * event whose title matches the spy-mission text always takes the id from soggetto, so
     * soggetto must then hold a numeric second field.
     */
    private void morteFunzionario() {
        String soggetto2 = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        String desc = "";
        desc = soggetto2;
        String titolo = stagioneCorrente.listaEventi.get(indEventoCorrente).titolo;

        if (desc.equals("") == false && soggetto2.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int soggettoId = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0
                    || titolo.equals(context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_2_descrizione_1))

            ) {
                String[] split = soggetto2.split("\\|");
                soggettoId = Integer.parseInt(split[1]);
            }

            db.attivaFuneralePersonaggio(soggettoId);
        }
    }

    /**
     * Handles a relative's death like disattivaParente: heirlooms, titles, partner and lover links
     * are cleared, but it ends by starting a funeral instead of cancelling tasks. Events whose
     * id_classe contains "fugafallita" always take the id from soggetto, even when valoreCar is
     * non-zero.
     */
    private void morteParente() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;

        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0
        ) {
            int soggettoId = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (

                    stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0
                            || stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("fugafallita")

            ) {

                soggetto = desc;
                String[] split = soggetto.split("\\|");
                soggettoId = Integer.parseInt(split[1]);
            }

            //aggiorna l'elenco dei cimeli e titoli posseduti dal personaggio
            Castello.rimuoveCimeliETitoliPersonaggio(soggettoId, context);
            //verifica se si tratta di un parente o di un figlio morto
            DatiParente dp = DatiParente.getDatiParente(context, soggettoId);
            // Same partner rule as in disattivaParente: only a partner of type TIPO_PERS_PARTNER
            // is unlinked.
            if (dp != null && dp.partner != 0) {
                DatiPersonaggio dpart = DatiPersonaggio.getDatiPersonaggio(dp.partner, context);

                if (dpart != null && dpart.tipo == Parametri.TIPO_PERS_PARTNER()) {
                    db.aggiornaParente_Partner(dp.partner, 0);
                }
            }

            // cerca se il personaggio che scappa o muore ha un amante o un partner
            if (dp != null) {
                Parente pa = new Parente(dp, context);


                if (pa.caratteristiche != null && pa.caratteristiche.amante != 0) {

                    // se scappando c'era un amante bisogna separarlo
                    // verifica se l'amante è un partner
                    DatiPersonaggio da = DatiPersonaggio.getDatiPersonaggio(pa.caratteristiche.amante, context);
                    if (da != null) {

                        // Lover handling mirrors disattivaParente: a lover of type
                        // TIPO_PERS_AMANTE loses its partner link, and any other type loses its
                        // lover link.
                        if (da.tipo == Parametri.TIPO_PERS_AMANTE())
                            // resetta il parametro amante del parente uscito dal regno
                            db.aggiornaParente_Partner(pa.caratteristiche.amante, 0);
                        else {
                            // resetta il parametro amante del partner del parente uscito dal regno
                            db.aggiornaAmanteParente(pa.caratteristiche.amante, 0);

                        }
                    }
                }
            }

            // attiva la procedura di mostra funerali
            db.attivaFuneralePersonaggio(soggettoId);
        }
    }

}
