/*
 * Prepares a battle event at a besieged city. getTitolo takes the city id from tipoPar and the
 * region id from valoreCar, then loads the city's siege state into bac. When the defending or
 * attacking army id is -1, it creates that army, records its state in the database and writes the
 * new id back into bac. It also draws the battle artwork at random and keeps it in url_battaglia.
 * Every other method reads bac, deDifensore, deAttaccante or url_battaglia, so getTitolo must run
 * first. getScene offers a battle-start choice plus the seasonal commitments choice, with
 * different wording when bac.battagliaGiocatore is false.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.List;

public class EvGestionaleBattagliaSemplice extends Evento {
    int id_regione;
    int id_citta;
    /**
     * Filled once per getTitolo call. getImmagine and generaImmagine both read it, so the event
     * and its scene show the same picture.
     */
    String url_battaglia;
    /**
     * Siege state for the city. Its army ids are overwritten in memory when getTitolo creates a
     * missing army.
     */
    BattagliaAssedioCitta bac;
    DatiEsercito deDifensore;
    DatiEsercito deAttaccante;

    public EvGestionaleBattagliaSemplice(int inId,
                                         String inTitolo,
                                         int inId_personaggio,
                                         int inRegioneAtto,
                                         int inAttoColpito,
                                         String inTipoPar,
                                         int inValoreCar,
                                         Context inc) {
        super(inId, inTitolo, inId_personaggio, inRegioneAtto, inAttoColpito, inTipoPar, inValoreCar, inc);
    }

    @Override
    public String getTitolo() {
        id_regione = valoreCar;
        // tipoPar must hold the city id as a decimal string; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        id_citta = Integer.parseInt(tipoPar);
        // Each call rebuilds bac from scratch. Calling getTitolo again can therefore create
        // further armies if the stored ids are still -1.
        bac = new BattagliaAssedioCitta(id_citta, id_regione, context);

        // -1 means the city has no defending army.
        if (bac.idEsercitoDifesa != -1) {
            deDifensore = DatiEsercito.getDatiEsercitoByID(bac.idEsercitoDifesa, context);
        } else {
            // Nessun esercito a difesa: ne crea uno nuovo per la città
            DatiCitta dc = DatiCitta.getCittaByID(id_citta,context);
            // The new defender belongs to the city's owning faction and is sized with
            // Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE() units.
            int idNuovoEsercito = Esercito.creaEsercito(DatiFazione.getFazioneByID(dc.fazione,context),
                    dc,
                    1, 100,
                    Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(),
                    context);
            deDifensore = DatiEsercito.getDatiEsercitoByID(idNuovoEsercito,context);
            DataBase db;
            // Uses the running MainActivity's database when an instance exists. Otherwise it
            // builds a DataBaseBOT on the context, so the state update still happens without the
            // activity.
            MainActivity instance = MainActivity.getInstance();
            if (instance != null)
                db = instance.getDb();
            else
                db = new DataBaseBOT(context);
            // Puts the new army in the city-defence state and gives it the defend-city operation.
            db.aggiornaStatoEsercito(idNuovoEsercito, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
            // Later reads of bac in this event then see the new defender instead of -1.
            bac.idEsercitoDifesa = idNuovoEsercito;
        }

        if (bac.idEsercitoAttacco != -1) {
            deAttaccante = DatiEsercito.getDatiEsercitoByID(bac.idEsercitoAttacco, context);
        } else {

            // Nessun esercito attaccante: crea un esercito di ribelli che assedia la città
            DatiCitta dc = DatiCitta.getCittaByID(id_citta,context);
            // Counts the cities that rebelled in the current act; that count is passed to the
            // rebel army builder.
            List<DatiCitta> listaCittaRibellate = DatiCitta.getListaCittaRibellate(DatiParametri.getValoreParametro(tipoParametro.atto,context),context);
            // Example: a level 2 city with 3 rebelled cities in the act gives
            // creaEsercitoRibelliEdImpostaAssedio(3, 1, dc, 3, context).
            int idNuovoEsercito = Esercito.creaEsercitoRibelliEdImpostaAssedio(dc.livello + 1,
                    1, dc , listaCittaRibellate.size(),
                    context);
            deAttaccante = DatiEsercito.getDatiEsercitoByID(idNuovoEsercito,context);

            DataBase db;
            MainActivity instance = MainActivity.getInstance();
            if (instance != null)
                db = instance.getDb();
            else
                db = new DataBaseBOT(context);

            // Puts the rebel army in the siege state with the attack-city operation, matching the
            // siege that the builder sets up.
            db.aggiornaStatoEsercito(idNuovoEsercito, Parametri.ES_STATO_ASSEDIO_CITTA(), Parametri.ES_OPER_ATTACCA_CITTA());

            bac.idEsercitoAttacco = idNuovoEsercito;
        }

        // Each band of ten maps to one picture, and anything above 40 falls to the city battle.
        // For example, 27 selects "evento_templari_composto" and 45 selects
        // "evento_battagliacitta_composto".
        int tipoBattaglia = Utility.getNumero(1, 50);
        if (tipoBattaglia <= 10) {
            url_battaglia = "evento_battaglia_composto";
        } else if (tipoBattaglia > 10 && tipoBattaglia <= 20) {
            url_battaglia = "evento_elefanti_composto";
        } else if (tipoBattaglia > 20 && tipoBattaglia <= 30) {
            url_battaglia = "evento_templari_composto";
        } else if (tipoBattaglia > 30 && tipoBattaglia <= 40) {
            url_battaglia = "evento_fuocogreco_composto";
        } else {
            url_battaglia = "evento_battagliacitta_composto";
        }

        String titolo = context.getString(R.string.mng_evs_atto_ultimo_scelta_1);

        // When either value equals 99, the alternative title is used. getImmagine and
        // generaImmagine apply the same test to swap in the barbarian artwork.
        if (bac.idFazioneAttacco == 99 || bac.idEsercitoDifesa == 99)
            titolo = context.getString(R.string.mng_battaglia_effetto_manovraesercito_fallimento);

        return titolo.replace("_CITTA_", bac.dc.nome.toUpperCase());
    }

    @Override
    public String getDescrizione() {

        // The faction name comes from a resource key built from the faction number; for example,
        // faction 3 reads "mng_loc_fazione_nome_3". Faction 0 instead uses the stored
        // "Dinastia_Cognome" setting.
        String faz1 = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deDifensore.fazione), context).toUpperCase();
        if (deDifensore.fazione == 0)
            faz1 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
        String faz2 = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deAttaccante.fazione), context).toUpperCase();
        if (deAttaccante.fazione == 0)
            faz2 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();

        return context.getString(R.string.mng_evs_atto_inizio_titolo)
                .replace("_CITTA_", bac.dc.nome.toUpperCase())
                .replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase())
                .replace("_NOME1_", deDifensore.nome.toUpperCase())
                .replace("_NOME2_", deAttaccante.nome.toUpperCase())
                .replace("_FAZIONE1_", faz1)
                .replace("_FAZIONE2_", faz2);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getImmagine() {
        String url_immagine = url_battaglia;
        if (bac.idFazioneAttacco == 99 || bac.idEsercitoDifesa == 99)
            url_immagine = "evento_barbari_composto";

        return url_immagine;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {
        return (new Suono(tipoSuono.epica_corta)).url_suono;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int inRandom) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;

    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciChiede = new ArrayList<>();
        return ciChiede;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciDaRitorno = new ArrayList<>();
        return ciDaRitorno;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> sceltePossibiliScena1 = new ArrayList<>();
        String esito = context.getString(R.string.mng_evs_atto_obiettivo_principale);
        String bonus = context.getString(R.string.mng_evs_atto_schermatabonus);

        // In a battle without the player, a different label is shown and the bonus text is
        // cleared.
        if (bac.battagliaGiocatore == false) {
            esito = context.getString(R.string.mng_evs_fazione_roundia_9_titolo);
            bonus = "";
        }

        sceltePossibiliScena1.add(new Scelta(1, esito, "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.gestionaleAvviaBattaglia, bonus, getModificheElementiGestionale(1), context));

        // The draw loop below only finishes if this count does not exceed the number of distinct
        // candidates. With one candidate and a count of 1, the first pass picks it.
        int sceltePossibiliScena1DaAttivare = 1;

        // Estrae a caso le scelte da attivare, senza ripetizioni
        ArrayList<Scelta> sceltePossibiliAttive = new ArrayList<>();
        while (sceltePossibiliAttive.size() < sceltePossibiliScena1DaAttivare) {
            // The contains check keeps repeated draws from adding the same choice twice.
            Scelta s = sceltePossibiliScena1.get(Utility.getNumero(0, sceltePossibiliScena1.size()));
            if (!sceltePossibiliAttive.contains(s))
                sceltePossibiliAttive.add(s);
        }

        // The seasonal commitments choice is added after the draw, so it is always offered and
        // never part of the random pick.
        sceltePossibiliAttive.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePossibiliAttive, context));

        return scene;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int inIdScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();
        return modifiche;
    }

    @Override
    public String generaImmagine(int inIdScena) {
        String url_immagine = url_battaglia;
        if (bac.idFazioneAttacco == 99 || bac.idEsercitoDifesa == 99)
            url_immagine = "evento_barbari_composto";

        return url_immagine;
    }

    @Override
    public String generaTitoloScena(int inIdScena) {
        // Always uses the standard title key; the 99 variant chosen in getTitolo is not applied to
        // the scene title.
        return context.getString(R.string.mng_evs_atto_ultimo_scelta_1)
                .replace("_CITTA_", bac.dc.nome.toUpperCase());
    }

    @Override
    public String generaDescrizioneScena(int inIdScena) {

        String faz1 = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deDifensore.fazione), context).toUpperCase();
        if (deDifensore.fazione == 0)
            faz1 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
        String faz2 = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deAttaccante.fazione), context).toUpperCase();
        if (deAttaccante.fazione == 0)
            faz2 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();

        // A battle without the player switches to the defeat description key. The placeholders
        // filled in are the same for both keys.
        String titolo = context.getString(R.string.mng_evs_atto_ultimo_descrizione);
        if (bac.battagliaGiocatore == false)
            titolo = context.getString(R.string.mng_evs_fazione_sconfitta_descrizione);

        return titolo
                .replace("_CITTA_", bac.dc.nome.toUpperCase())
                .replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase())
                .replace("_NOME1_", deDifensore.nome.toUpperCase())
                .replace("_NOME2_", deAttaccante.nome.toUpperCase())
                .replace("_FAZIONE1_", faz1)
                .replace("_FAZIONE2_", faz2)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int inIdScena) {

        // Both outcome texts are empty for this event.
        return "";
    }

    @Override
    public String generaDescrizioneFallimento(int inIdScena) {

        return "";
    }
}
