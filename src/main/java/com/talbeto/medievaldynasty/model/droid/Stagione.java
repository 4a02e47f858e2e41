package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.PageRicerca;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One quarter of the game. listaEventi holds the open events of the quarter (TB_Dati_Evento_Partita,
 * stato 0), each built from its id_classe into its Ev* class. evPrincipale is the screen that opens
 * the quarter: its only scene lists listaEventi, one choice per event in the same order (caricaEvento,
 * or scenaCompostaApertura for a composite event, which PageEvento plays).
 * When no event is open, listaEventi holds only the end-of-quarter event (EvChiusura), which is then
 * evPrincipale too.
 * With isBonus (the quarter has just begun) the new events of the quarter are first drawn from the
 * catalogue and stored: the opening or the end of an act, characteristic alerts, the army's upkeep,
 * the management events, births, the relatives' and the dynasty's events, then random events up to
 * MAX_EVENTI_PER_STAGIONE.
 */
public class Stagione {

    public ArrayList<Evento> listaEventi;
    public Evento evPrincipale;
    public int annoCorrente;
    public int numTrimestre;

    Context context;

    public Stagione(int anno, int trimestre, boolean isBonus, Context context) {
        this.context = context;
        this.annoCorrente = anno;
        this.numTrimestre = trimestre;
        this.listaEventi = new ArrayList<>();

        if (isBonus) {
            generaInizioAtto();
            generaFineAtto();
            generaAllarmiCaratteristiche();
            generaSostentamentoEsercito();
            generaEventiGestionali();
            generaNascite();
            generaEventiParenti();
            generaEventiDinastia();
            generaNuoviEventi();
        }

        for (DatiEventoPartita dep : DatiEventoPartita.getEventiApertiStagione(context, trimestre, anno)) {
            Evento ev = creaEvento(dep);
            if (ev != null)
                listaEventi.add(ev);
        }

        if (listaEventi.size() == 0) {
            // nothing left to play: the quarter can be closed
            evPrincipale = new EvChiusura(0, "", anno, trimestre, 0, context);
            listaEventi.add(evPrincipale);
        } else {
            evPrincipale = new EvApertura(0, "", anno, trimestre, 0, context);
            ArrayList<Scelta> scelte = new ArrayList<>();
            for (int i = 0; i < listaEventi.size(); i++) {
                Evento ev = listaEventi.get(i);
                // composite events are played in PageEvento (EvMatrimonioComposto's scenes are plain ones)
                tipoScelta apri = (ev.getTipoScena() == tipoScena.composta && !(ev instanceof EvMatrimonioComposto))
                        ? tipoScelta.scenaCompostaApertura : tipoScelta.caricaEvento;
                // "1": the image name travels in descFallimento and is used for both sizes
                scelte.add(new Scelta(i + 1, ev.titolo, "1", false, null, null, 0, ev.url_immagine, "",
                        apri, ev.descrizione_breve != null ? ev.descrizione_breve : "", context));
            }
            Scena apertura = evPrincipale.listaScene.get(0);
            // the scene text is the short description, so PageGame can recognise the opening screen
            evPrincipale.listaScene.set(0, new Scena(apertura.titolo, evPrincipale.descrizione_breve,
                    "stagione_" + trimestre, "", scelte, context));
        }
    }

    /** Localized name of the quarter (1..4). */
    public static String getNomeStagione(int trimestre, Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + trimestre, context);
    }

    /**
     * The Ev* object of an open event, or null when its class has no event class or the event cannot
     * be built from the current game (it then stays stored and is not shown).
     */
    Evento creaEvento(DatiEventoPartita dep) {
        Evento ev;
        int id = dep.Id;
        String cl = dep.id_classe;
        int a = dep.anno;
        int t = dep.trimestre;
        String par = (dep.rif_parametro != null) ? dep.rif_parametro : "";
        int val = dep.valore_parametro;
        Context c = context;
        try {
            switch (cl) {
                // events tied to a production queue row (valore_parametro = queue id) or to a faction
                case "gestionale_semplice":
                case "gestionale_citta_semplice":
                case "gestionale_fazione_semplice": ev = new EvGestionaleSemplice(id, cl, a, t, id, val, c); break;
                case "gestionale_citta_sabotaggio_semplice": ev = new EvGestionaleCittaSabotaggioSemplice(id, cl, a, t, id, val, c); break;
                case "gestionale_esercito_semplice": ev = new EvGestionaleEsercitoSemplice(id, cl, a, t, id, val, c); break;
                case "gestionale_esercito_sabotaggio_semplice": ev = new EvGestionaleEsercitoSabotaggioSemplice(id, cl, a, t, id, val, c); break;
                case "gestionale_esercito_costo_semplice": ev = new EvGestionaleEsercitoCostoSemplice(id, cl, a, t, id, val, c); break;
                case "matrimonio_composto": ev = new EvMatrimonioComposto(id, cl, a, t, id, val, c); break;

                // events reading rif_parametro (tipoPar) and valore_parametro (valoreCar)
                case "ev_caratteristica": ev = new EvValoreCaratteristica(id, cl, a, t, id, par, val, c); break;
                case "udienze_semplice": ev = new EvUdienzeSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_spia_fugariuscita_semplice": ev = new EvGestionaleSpiaFugaRiuscitaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_spia_fugafallita_semplice": ev = new EvGestionaleSpiaFugaFallitaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_battaglia_semplice": ev = new EvGestionaleBattagliaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_assedio_citta_semplice": ev = new EvGestionaleAssedioCittaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_politiche_estere_semplice":
                case "gestionale_politiche_estere_giocatore_semplice": ev = new EvGestionalePoliticheEstere(id, cl, a, t, id, par, val, c); break;
                case "gestionale_spionaggio_semplice": ev = new EvGestionaleSpionaggioSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_saccheggio_citta_semplice": ev = new EvGestionaleSaccheggioCittaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_defezione_citta_semplice": ev = new EvGestionaleCittaDefezioneSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_fazione_sconfitta_semplice": ev = new EvGestionaleFazioneSconfittaSemplice(id, cl, a, t, id, par, val, c); break;
                case "gestionale_funzionario_carriera_semplice": ev = new EvGestionaleFunzionarioCarriera(id, cl, a, t, id, par, val, c); break;
                case "gestionale_amb_miscompleta_semplice": ev = new EvGestionaleAmbMisCompleta(id, cl, a, t, id, par, val, c); break;
                case "parentefunerale_semplice": ev = new EvParenteFuneraleSemplice(id, cl, a, t, id, par, val, c); break;
                case "leader_funerale": ev = new EvLeaderFuneraleSemplice(id, cl, a, t, id, par, val, c); break;
                case "leaderofferta_semplice": ev = new EvLeaderOffertaSemplice(id, cl, a, t, id, par, val, c); break;
                case "leaderrichiesta_semplice": ev = new EvLeaderRichiestaSemplice(id, cl, a, t, id, par, val, c); break;
                case "parenti_eventi_sociali_semplice": ev = new EvParentiEventiSociali(id, cl, a, t, id, par, val, c); break;
                case "parenti_carattere_semplice": ev = new EvParentiEventoCarattere(id, cl, a, t, id, par, val, c); break;
                case "parenti_passione_semplice": ev = new EvParentiEventoPassione(id, cl, a, t, id, par, val, c); break;
                case "parenti_relazione_semplice": ev = new EvParentiEventoRelazione(id, cl, a, t, id, par, val, c); break;
                case "parenti_intervento_sovrano": ev = new EvParentiInterventoSovrano(id, cl, a, t, id, par, val, c); break;
                case "partneranniversario_semplice": ev = new EvPartnerAnniversarioSemplice(id, cl, a, t, id, par, val, c); break;
                case "partnerappuntamento_semplice": ev = new EvPartnerAppuntamentoSemplice(id, cl, a, t, id, par, val, c); break;
                case "partnerincidente_semplice": ev = new EvPartnerIncidenteSemplice(id, cl, a, t, id, par, val, c); break;
                case "trattiinvita_semplice": ev = new EvTrattiInVitaSemplice(id, cl, a, t, id, par, val, c); break;

                // the plot of the year
                case "trama_semplice": ev = new EvTramaSemplice(id, cl, a, t, id, c, true); break;

                // the ruler's end with no dynasty points left
                case "fine_partita": ev = new EvFinePartita(id, cl, a, t, id, c); break;

                // all the others take only the stored ids
                case "risorse_semplice": ev = new EvRisorseSemplice(id, cl, a, t, id, c); break;
                case "diplomazia_semplice": ev = new EvDiplomaziaSemplice(id, cl, a, t, id, c); break;
                case "pubblicita_semplice": ev = new EvPubblicitaSemplice(id, cl, a, t, id, c); break;
                case "matrimonio_semplice": ev = new EvMatrimonioSemplice(id, cl, a, t, id, c); break;
                case "banditi_semplice": ev = new EvBanditiSemplice(id, cl, a, t, id, c); break;
                case "ladricorte_semplice": ev = new EvLadricorteSemplice(id, cl, a, t, id, c); break;
                case "esplorazione_semplice": ev = new EvEsplorazioneSemplice(id, cl, a, t, id, c); break;
                case "intrigo_semplice": ev = new EvIntrigoSemplice(id, cl, a, t, id, c); break;
                case "cavalieri_semplice": ev = new EvCavalieriSemplice(id, cl, a, t, id, c); break;
                case "ribellione_semplice": ev = new EvRibellioneSemplice(id, cl, a, t, id, c); break;
                // the soggetto is the child's "sex|name|..." (generaNascite), as PageGame's creaFiglio reads it
                case "nascita_semplice": ev = new EvNascitaSemplice(id, cl, a, t, id, c); ev.soggetto = par; break;
                case "malattia_semplice": ev = new EvMalattiaSemplice(id, cl, a, t, id, c); break;
                case "morteimprovvisa_semplice": ev = new EvMorteimprovvisaSemplice(id, cl, a, t, id, c); break;
                case "battutacaccia_semplice": ev = new EvBattutacacciaSemplice(id, cl, a, t, id, c); break;
                case "cerimonia_semplice": ev = new EvCerimoniaSemplice(id, cl, a, t, id, c); break;
                case "litigio_semplice": ev = new EvLitigioSemplice(id, cl, a, t, id, c); break;
                case "calamita_semplice": ev = new EvCalamitaSemplice(id, cl, a, t, id, c); break;
                case "spionaggio_semplice": ev = new EvSpionaggioSemplice(id, cl, a, t, id, c); break;
                case "rituali_semplice": ev = new EvRitualiSemplice(id, cl, a, t, id, c); break;
                case "accoglienza_semplice": ev = new EvAccoglienzaSemplice(id, cl, a, t, id, c); break;
                case "chiacchiere_semplice": ev = new EvChiacchiereSemplice(id, cl, a, t, id, c); break;
                case "mortebattaglia_semplice": ev = new EvMorteBattagliaSemplice(id, cl, a, t, id, c); break;
                case "mecenatismo_semplice": ev = new EvMecenatismoSemplice(id, cl, a, t, id, c); break;
                case "monumento_composto": ev = new EvMonumentoComposto(id, cl, a, t, id, c); break;
                case "barbari_composto": ev = new EvBarbariComposto(id, cl, a, t, id, c); break;
                case "tutorial_semplice": ev = new EvTutorialSemplice(id, cl, a, t, id, c); break;
                case "alluvione_semplice": ev = new EvAlluvioneSemplice(id, cl, a, t, id, c); break;
                case "eruzione_semplice": ev = new EvEruzioneSemplice(id, cl, a, t, id, c); break;
                case "tradimento_semplice": ev = new EvTradimentoSemplice(id, cl, a, t, id, c); break;
                case "achievements_semplice": ev = new EvAchievementsSemplice(id, cl, a, t, id, c); break;
                case "mappa_composto": ev = new EvMappaComposto(id, cl, a, t, id, c); break;
                case "siccita_semplice": ev = new EvSiccitaSemplice(id, cl, a, t, id, c); break;
                case "castello_semplice": ev = new EvCastelloSemplice(id, cl, a, t, id, c); break;
                case "incontro_semplice": ev = new EvIncontroSemplice(id, cl, a, t, id, c); break;
                case "raccoltoextra_semplice": ev = new EvRaccoltoextraSemplice(id, cl, a, t, id, c); break;
                case "prigioniero_semplice": ev = new EvPrigionieroSemplice(id, cl, a, t, id, c); break;
                case "nuovosovrano_semplice": ev = new EvNuovoSovranoSemplice(id, cl, a, t, id, c); break;
                case "mortesovrano_semplice": ev = new EvMorteSovranoSemplice(id, cl, a, t, id, c); break;
                case "incontrosegreto_semplice": ev = new EvIncontroSegretoSemplice(id, cl, a, t, id, c); break;
                case "incaricodelicato_semplice": ev = new EvIncaricoSemplice(id, cl, a, t, id, c); break;
                case "lealta_semplice": ev = new EvLealtaSemplice(id, cl, a, t, id, c); break;
                case "partner_semplice": ev = new EvPartnerSemplice(id, cl, a, t, id, c); break;
                case "cavalierevestizione_semplice": ev = new EvCavaliereVestizioneSemplice(id, cl, a, t, id, c); break;
                case "cavaliereindegno_semplice": ev = new EvCavaliereIndegnoSemplice(id, cl, a, t, id, c); break;
                case "cacciastreghe_semplice": ev = new EvCacciaStregheSemplice(id, cl, a, t, id, c); break;
                case "usurai_semplice": ev = new EvUsuraiSemplice(id, cl, a, t, id, c); break;
                case "mercenari_semplice": ev = new EvMercenariSemplice(id, cl, a, t, id, c); break;
                case "imboscata_composto": ev = new EvImboscataComposto(id, cl, a, t, id, c); break;
                case "rivolte_semplice": ev = new EvRivolteSemplice(id, cl, a, t, id, c); break;
                case "vichinghi_semplice": ev = new EvVichinghiSemplice(id, cl, a, t, id, c); break;
                case "robinhood_semplice": ev = new EvRobinHoodSemplice(id, cl, a, t, id, c); break;
                case "streghe_semplice": ev = new EvStregheSemplice(id, cl, a, t, id, c); break;
                case "spiritimalvagi_semplice": ev = new EvSpiritiMalvagiSemplice(id, cl, a, t, id, c); break;
                case "barbari_semplice": ev = new EvBarbariSemplice(id, cl, a, t, id, c); break;
                case "ponte_semplice": ev = new EvPonteSemplice(id, cl, a, t, id, c); break;
                case "orda_semplice": ev = new EvOrdaSemplice(id, cl, a, t, id, c); break;
                case "civiltaperduta_semplice": ev = new EvCiviltaPerdutaSemplice(id, cl, a, t, id, c); break;
                case "popoloindigeno_semplice": ev = new EvPopoloIndigenoSemplice(id, cl, a, t, id, c); break;
                case "pascolo_semplice": ev = new EvPascoloSemplice(id, cl, a, t, id, c); break;
                case "vichinghi_composto": ev = new EvVichinghiComposto(id, cl, a, t, id, c); break;
                case "cenafamiglia_composto": ev = new EvCenaFamigliaComposto(id, cl, a, t, id, c); break;
                case "lettera_semplice": ev = new EvLetteraSemplice(id, cl, a, t, id, c); break;
                case "torneoarco_semplice": ev = new EvTorneoArcoSemplice(id, cl, a, t, id, c); break;
                case "pugnalato_semplice": ev = new EvPugnalatoSemplice(id, cl, a, t, id, c); break;
                case "nuovoutensile_semplice": ev = new EvNuovoUtensileSemplice(id, cl, a, t, id, c); break;
                case "eroina_semplice": ev = new EvEroinaSemplice(id, cl, a, t, id, c); break;
                case "burrasca_semplice": ev = new EvBurrascaSemplice(id, cl, a, t, id, c); break;
                case "arazzobattaglia_composto": ev = new EvArazzoBattagliaComposto(id, cl, a, t, id, c); break;
                case "reliquie_composto": ev = new EvReliquieComposto(id, cl, a, t, id, c); break;
                case "catapulta_semplice": ev = new EvCatapultaSemplice(id, cl, a, t, id, c); break;
                case "destriero_semplice": ev = new EvDestrieroSemplice(id, cl, a, t, id, c); break;
                case "disboscazione_semplice": ev = new EvDisboscazioneSemplice(id, cl, a, t, id, c); break;
                case "lettura_semplice": ev = new EvLetturaSemplice(id, cl, a, t, id, c); break;
                case "papa_semplice": ev = new EvPapaSemplice(id, cl, a, t, id, c); break;
                case "ritratto_semplice": ev = new EvRitrattoSemplice(id, cl, a, t, id, c); break;
                case "sartoria_semplice": ev = new EvSartoriaSemplice(id, cl, a, t, id, c); break;
                case "trappola_semplice": ev = new EvTrappolaSemplice(id, cl, a, t, id, c); break;
                case "vino_semplice": ev = new EvVinoSemplice(id, cl, a, t, id, c); break;
                case "valanga_semplice": ev = new EvValangaSemplice(id, cl, a, t, id, c); break;
                case "store_semplice": ev = new EvStoreSemplice(id, cl, a, t, id, c); break;
                case "gestionale_ricerca_semplice": ev = new EvGestionaleRicercaSemplice(id, cl, a, t, id, c); break;
                case "gestionale_atto_inizio": ev = new EvGestionaleAttoInizio(id, cl, a, t, id, c); break;
                case "gestionale_atto_fine": ev = new EvGestionaleAttoFine(id, cl, a, t, id, c); break;
                case "gestionale_atto_ultimo": ev = new EvGestionaleAttoUltimo(id, cl, a, t, id, c); break;
                case "nuovoleader_semplice": ev = new EvLeaderNuovoSemplice(id, cl, a, t, id, c); break;
                case "nuovoamante_semplice": ev = new EvPartnerNuovoSempice(id, cl, a, t, id, c); break;
                default:
                    Log.e("SSS. Error", "Stagione: no event class for " + cl);
                    return null;
            }
        } catch (Exception e) {
            Log.e("SSS. Error", "Stagione: " + cl + " " + e);
            return null;
        }
        ev.priorità = dep.priorita;
        return ev;
    }

    /**
     * Between acts (atto 0), the act that Atto's calendar starts in this year begins in its first
     * quarter: the atto parameter takes its number and its opening event is stored.
     */
    private void generaInizioAtto() {
        if (numTrimestre != 1 || DatiParametri.getValoreParametro(tipoParametro.atto, context) != 0) return;
        for (int n = 1; n <= Atto.NUM_ATTI; n++) {
            if (Atto.getAnnoInizio(n) != annoCorrente) continue;
            MainActivity ma = MainActivity.getInstance();
            DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
            db.aggiornaParametro(tipoParametro.atto, n);
            if (ma == null) db.closeDB();
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.gestionale_atto_inizio, context);
            inserisci(de, String.valueOf(de.tipo_evento), 0);
        }
    }

    /**
     * The running act ends when Atto's calendar leaves it no years: its closing event is stored once
     * and its closing score is added to score_atti (PageGame's chiudiAtto then sets atto to 0).
     * Between acts with no act left to start, the campaign is over: atto becomes NUM_ATTI + 1 and
     * the last event is stored.
     */
    private void generaFineAtto() {
        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        if (numAtto > Atto.NUM_ATTI) return;
        Atto atto = new Atto(numAtto, context);
        tipoClasse classe = tipoClasse.gestionale_atto_fine;
        if (numAtto == 0) {
            if (atto.calcolaInizioProssimoAtto() != 0) return;
            classe = tipoClasse.gestionale_atto_ultimo;
        } else if (atto.calcolaAnniRestanti() != 0
                || DatiEventoPartita.calcolaTrimestriUltimoAccadimento(String.valueOf(classe), annoCorrente, numTrimestre, context) == 0) {
            return;
        }
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        if (numAtto == 0) {
            db.aggiornaParametro(tipoParametro.atto, Atto.NUM_ATTI + 1);
        } else {
            atto.calcolaPunteggioScoreChiusuraAtto(atto.calcolaProgressoAtto());
            db.aggiornaParametro(tipoParametro.score_atti,
                    DatiParametri.getValoreParametro(tipoParametro.score_atti, context) + atto.scoreChiusuraAtto);
        }
        if (ma == null) db.closeDB();
        DatiEvento de = DatiEvento.getDatiEvento(classe, context);
        inserisci(de, String.valueOf(de.tipo_evento), 0);
    }

    /**
     * The player's armies cost their upkeep every ESERCITO_SOSTENTAMENTO_RICORRENZA quarters, counted
     * from the last upkeep or from the start of the game (EvGestionaleEsercitoCostoSemplice reads the
     * armies and cities itself).
     */
    private void generaSostentamentoEsercito() {
        if (DatiEsercito.getDatiEsercitoByFazione(0, context).isEmpty()) return;
        int trascorsi = Math.min((annoCorrente - Parametri.ANNO_INIZIALE()) * 4 + numTrimestre - Parametri.TRIMESTRE_INIZIALE(),
                DatiEventoPartita.calcolaTrimestriUltimoAccadimento(String.valueOf(tipoClasse.gestionale_esercito_costo_semplice),
                        annoCorrente, numTrimestre, context));
        if (trascorsi < Parametri.ESERCITO_SOSTENTAMENTO_RICORRENZA()) return;
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.gestionale_esercito_costo_semplice, context);
        if (de != null) inserisci(de, String.valueOf(de.tipo_evento), 0);
    }

    /**
     * Management events that no order brings. The first commit gives them no cadence, so each has
     * the smallest rule that fits: research (gestionale_ricerca_semplice) when the research points
     * pay the next step of a research at PageRicerca's price, at most once every
     * CONSIGLI_GESTIONALI_RICORRENZA quarters; foreign policy when other factions have acted among
     * themselves (gestionale_politiche_estere_semplice) or towards the player (_giocatore_semplice)
     * since the last report, rif_parametro listing the acts and valore_parametro keeping the last
     * act reported; an official's career (gestionale_funzionario_carriera_semplice) for one official
     * in post drawn with chance FUNZIONARI_PERCENTUALE_AZIONE, rif_parametro his role and
     * valore_parametro the character.
     */
    private void generaEventiGestionali() {
        int costoMinimo = Integer.MAX_VALUE;
        for (tipoRicerca t : Ricerca.getRicerche()) {
            Ricerca r = new Ricerca(t, context);
            if (r.punteggio < r.max_punti)
                costoMinimo = Math.min(costoMinimo, (r.punteggio + 1) * PageRicerca.COSTO_PUNTI_PER_LIVELLO);
        }
        if (DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context) >= costoMinimo
                && DatiEventoPartita.calcolaTrimestriUltimoAccadimento(String.valueOf(tipoClasse.gestionale_ricerca_semplice),
                annoCorrente, numTrimestre, context) >= Parametri.CONSIGLI_GESTIONALI_RICORRENZA())
            inserisci(DatiEvento.getDatiEvento(tipoClasse.gestionale_ricerca_semplice, context), "", 0);

        generaPoliticheEstere(tipoClasse.gestionale_politiche_estere_semplice, "fazione_2<>0");
        generaPoliticheEstere(tipoClasse.gestionale_politiche_estere_giocatore_semplice, "fazione_2=0");

        if (Utility.getNumero(0, 100) >= Parametri.FUNZIONARI_PERCENTUALE_AZIONE()) return;
        ArrayList<String[]> funzionari = leggiRighe("SELECT i.id_personaggio, i.id_tipo FROM TB_Dati_Personaggio_Incarichi i"
                + " JOIN TB_Dati_Personaggio p ON p.id=i.id_personaggio WHERE i.id_elemento<>0 AND p.vivo=1");
        if (funzionari.isEmpty()) return;
        String[] f = funzionari.get(Utility.getNumero(0, funzionari.size()));
        inserisci(DatiEvento.getDatiEvento(tipoClasse.gestionale_funzionario_carriera_semplice, context), f[1], Integer.parseInt(f[0]));
    }

    /** The acts by other factions (fazione_1 not the player) matching chi, since the last report. */
    private void generaPoliticheEstere(tipoClasse classe, String chi) {
        int ultimo = conta("SELECT IFNULL(MAX(valore_parametro),0) FROM TB_Dati_Evento_Partita WHERE id_classe=?", String.valueOf(classe));
        StringBuilder atti = new StringBuilder();
        for (String[] r : leggiRighe("SELECT id, IFNULL(NULLIF(descrizione,''),titolo) FROM TB_Dati_Fazione_Relazioni"
                + " WHERE id>? AND fazione_1<>0 AND " + chi + " ORDER BY id", String.valueOf(ultimo))) {
            atti.append(atti.length() > 0 ? "\n" : "").append(r[1]);
            ultimo = Integer.parseInt(r[0]);
        }
        if (atti.length() > 0) inserisci(DatiEvento.getDatiEvento(classe, context), atti.toString(), ultimo);
    }

    private ArrayList<String[]> leggiRighe(String query, String... args) {
        ArrayList<String[]> righe = new ArrayList<>();
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        try {
            Cursor c1 = dbbot.getReadableDb().rawQuery(query, args);
            while (c1.moveToNext())
                righe.add(new String[]{c1.getString(0), c1.getString(1)});
            c1.close();
        } catch (Exception e) {
            Log.e("SSS. Error", "Stagione: " + e);
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return righe;
    }

    /**
     * Births, once a year in its first quarter (ages, and the age that halves the chance, go by
     * years): ParenteGenerazione.verificaNascitaFigli decides them with the PERC_NASCITA_* chances
     * for the ruler and each living relative. Each child gets a nascita_semplice event whose
     * rif_parametro is "sex|name|kinship|mother|father" (PageGenerazionePersonaggio offers that
     * child) and whose valore_parametro is the relative it is born to.
     */
    private void generaNascite() {
        if (numTrimestre != 1) return;
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.nascita_semplice, context);
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (de == null || sovrano == null
                || DatiEventoPartita.calcolaTrimestriUltimoAccadimento(de.id_classe, annoCorrente, numTrimestre, context) == 0) return;
        ArrayList<Parente> genitori = DatiParente.getDatiParenti(context, true);
        genitori.add(0, new Parente(DatiParente.getDatiParente(context, sovrano.Id), context));
        for (Parente p : genitori) {
            for (ParenteGenerazione figlio : ParenteGenerazione.verificaNascitaFigli(p, context)) {
                String nome = figlio.isMaschio ? Personaggio.getNomeMaschile() : Personaggio.getNomeFemminile();
                inserisci(de, (figlio.isMaschio ? "1|" : "0|") + nome + "|" + figlio.tipo + "|" + figlio.madre + "|" + figlio.padre,
                        p.id_personaggio);
            }
        }
    }

    /**
     * Characteristic alerts of the new quarter: a characteristic at zero always gets its event; a
     * low (<= ALERTNEGATIVO) or high (>= ALERTPOSITIVO) one only when no alert was raised for it in
     * the last TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA quarters.
     */
    private void generaAllarmiCaratteristiche() {
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.ev_caratteristica, context);
        if (de == null) return;
        tipoCaratteristica[] tutte = tipoCaratteristica.values();
        // the first 16 constants are the playable characteristics
        for (int i = 0; i < tutte.length - 4; i++) {
            String nome = String.valueOf(tutte[i]);
            int valore = DatiParametri.getValoreCaratteristica(tutte[i], context);
            int trascorsi = trimestriUltimoAllarme(nome);
            boolean zero = valore <= Parametri.MIN_PUNTI_CARATTERISTICA();
            boolean fuoriSoglia = valore <= Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO() || valore >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO();
            if (trascorsi == 0) continue;
            if (zero || (fuoriSoglia && trascorsi >= Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())) {
                inserisci(de, nome, valore);
            }
        }
    }

    /**
     * The plot chapter (Trama) of the year opens in its quarter. Then new random events, up to
     * MAX_EVENTI_PER_STAGIONE events in the quarter in all, drawn among the catalogue classes that
     * are not automatic, weighed by their type's percentage. A class comes back only after a
     * triennial recurrence (TRIMESTRI_FORZATURA_RICORRENZA quarters); classes unseen for
     * TRIMESTRI_FORZATURA_PROBABILITA quarters are drawn first; one catastrophe at most, and only
     * NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE years after the last one.
     */
    private void generaNuoviEventi() {
        // the plot chapter of the year, in its quarter
        Trama trama = new Trama(annoCorrente, context);
        if (trama.tipo != null && trama.trimestre == numTrimestre
                && DatiEventoPartita.calcolaTrimestriUltimoAccadimento(String.valueOf(tipoClasse.trama_semplice), annoCorrente, numTrimestre, context) != 0) {
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.trama_semplice, context);
            if (de != null) inserisci(de, String.valueOf(de.tipo_evento), 0);
        }

        int daGenerare = Parametri.MAX_EVENTI_PER_STAGIONE() - contaEventiStagione();
        if (daGenerare <= 0) return;

        int ricorrenzaMinima = new RicorrenzaEvento(Parametri.TRIMESTRI_FORZATURA_RICORRENZA()).trimestri;
        int ultimaCatastrofe = DatiEventoPartita.contaAnniDaUltimaCatastrofe(context);
        boolean catastrofePossibile = ultimaCatastrofe == -1
                || annoCorrente - ultimaCatastrofe >= Parametri.NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE();

        ArrayList<DatiEvento> forzati = new ArrayList<>();
        ArrayList<DatiEvento> possibili = new ArrayList<>();
        for (tipoClasse classe : tipoClasse.values()) {
            DatiEvento de = DatiEvento.getDatiEvento(classe, context);
            if (de == null || de.tipo_evento == tipoEvento.automatico) continue;
            if (de.tipo_evento == tipoEvento.catastrofe && !catastrofePossibile) continue;
            int trascorsi = DatiEventoPartita.calcolaTrimestriUltimoAccadimento(de.id_classe, annoCorrente, numTrimestre, context);
            if (trascorsi < ricorrenzaMinima) continue;
            if (trascorsi >= Parametri.TRIMESTRI_FORZATURA_PROBABILITA()) forzati.add(de);
            else possibili.add(de);
        }
        ArrayList<DatiEvento> candidati = ordinaPerPercentuale(forzati);
        candidati.addAll(ordinaPerPercentuale(possibili));

        for (DatiEvento de : candidati) {
            if (daGenerare == 0) break;
            if (de.tipo_evento == tipoEvento.catastrofe && !catastrofePossibile) continue;
            String par = String.valueOf(de.tipo_evento);
            // hearings are about one characteristic
            if (de.id_classe.equals(String.valueOf(tipoClasse.udienze_semplice)))
                par = String.valueOf(tipoCaratteristica.values()[Utility.getNumero(0, 16)]);
            DatiEventoPartita dep = creaDatiEventoPartita(de, par, 0);
            // an event whose class cannot be built from the current game is not drawn
            if (creaEvento(dep) == null) continue;
            inserisci(dep);
            if (de.tipo_evento == tipoEvento.catastrofe) catastrofePossibile = false;
            daGenerare--;
        }
    }

    /**
     * The candidates in the order of a draw weighed by their type's percentage: each weighs 100
     * plus the change that the rulers' traits wrote for its type (TB_Dati_Percentuale_Tipo_Evento,
     * db.aggiornaPercentualeTipoEvento); a type brought to 0 or less is not drawn.
     */
    private ArrayList<DatiEvento> ordinaPerPercentuale(ArrayList<DatiEvento> lista) {
        HashMap<tipoEvento, Integer> pesiTipo = new HashMap<>();
        ArrayList<DatiEvento> restanti = new ArrayList<>();
        ArrayList<Integer> pesi = new ArrayList<>();
        int totale = 0;
        for (DatiEvento de : lista) {
            if (!pesiTipo.containsKey(de.tipo_evento))
                pesiTipo.put(de.tipo_evento, 100 + conta("SELECT IFNULL(MAX(percentuale),0) FROM TB_Dati_Percentuale_Tipo_Evento WHERE tipo_evento=?",
                        String.valueOf(de.tipo_evento)));
            int peso = pesiTipo.get(de.tipo_evento);
            if (peso <= 0) continue;
            restanti.add(de);
            pesi.add(peso);
            totale += peso;
        }
        ArrayList<DatiEvento> ordinati = new ArrayList<>();
        while (!restanti.isEmpty()) {
            int tiro = Utility.getNumero(0, totale);
            int i = 0;
            while (tiro >= pesi.get(i)) tiro -= pesi.get(i++);
            ordinati.add(restanti.remove(i));
            totale -= pesi.remove(i);
        }
        return ordinati;
    }

    /**
     * The relatives' events; the first commit gives them no cadence, so the smallest rules that fit:
     * - every PARENTI_ANNI_EVENTISOCIALI_RICORRENZA years the living relatives (ruler included) meet
     *   two by two: each pair draws a social event (ParenteEventoSociale, codes 1..60) and, when the
     *   pair meets its requirements, its change of agreement is stored (TB_Dati_Parente_Relazioni)
     *   and its text goes in the report, rif_parametro of parenti_intervento_sovrano for the pairs
     *   with the ruler and of parenti_eventi_sociali_semplice for the others;
     * - once a year a living relative drawn by lot (the ruler too, as the classes' own fallback)
     *   has an event of his own, valore_parametro = his id: his character (rif_parametro "true"
     *   when the roll on his percTrattiPositivi succeeds, ParenteEventoCarattere), his passion (one
     *   that ParentePassione knows) or, when of age (over 18 as ParenteEventoSociale wants), a love
     *   affair (rif_parametro = ParenteRelazione code 1..5);
     * - every TRATTI_INVITA_ANNI_EVENTO years of reign, in the first quarter, a life trait of the
     *   ruler drawn from TrattiInVita (valore_parametro = TrattoInVita number).
     */
    private void generaEventiParenti() {
        ArrayList<Parente> parenti = DatiParente.getDatiParentiViviConSovrano(context);
        if (parenti.isEmpty()) return;
        if (Math.min(trascorsi(tipoClasse.parenti_eventi_sociali_semplice), trascorsi(tipoClasse.parenti_intervento_sovrano))
                >= 4 * Parametri.PARENTI_ANNI_EVENTISOCIALI_RICORRENZA()) {
            String sociali = "";
            String testoSovrano = "";
            MainActivity ma = MainActivity.getInstance();
            DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
            for (int i = 0; i < parenti.size(); i++) {
                for (int j = i + 1; j < parenti.size(); j++) {
                    ParenteEventoSociale pes = new ParenteEventoSociale(Utility.getNumero(1, 61), parenti.get(i), parenti.get(j), context);
                    if (!pes.eventoPossibile) continue;
                    db.inserisciDatiParenteRelazioni(new DatiParenteRelazioni(pes.par1.id_personaggio, pes.par2.id_personaggio,
                            annoCorrente, numTrimestre, pes.codice, pes.codice, pes.modificatore, pes.titolo, pes.descrizione, 0, 0, 0));
                    if (pes.par1.tipo == tipoPersonaggio.sovrano || pes.par2.tipo == tipoPersonaggio.sovrano)
                        testoSovrano += pes.descrizione + "\n";
                    else
                        sociali += pes.descrizione + "\n";
                }
            }
            if (ma == null) db.closeDB();
            if (!sociali.isEmpty())
                inserisci(DatiEvento.getDatiEvento(tipoClasse.parenti_eventi_sociali_semplice, context), sociali.trim(), 0);
            if (!testoSovrano.isEmpty())
                inserisci(DatiEvento.getDatiEvento(tipoClasse.parenti_intervento_sovrano, context), testoSovrano.trim(), 0);
        }

        if (Math.min(trascorsi(tipoClasse.parenti_carattere_semplice), Math.min(trascorsi(tipoClasse.parenti_passione_semplice),
                trascorsi(tipoClasse.parenti_relazione_semplice))) >= 4) {
            Parente par = parenti.get(Utility.getNumero(0, parenti.size()));
            int scelta = Utility.getNumero(0, 3);
            tipoClasse classe = tipoClasse.parenti_carattere_semplice;
            String rif = String.valueOf(new ParenteEventoCarattere(par.id_personaggio,
                    Utility.getNumero(0, 100) < par.percTrattiPositivi).successo);
            if (scelta == 1 && new ParentePassione(par.caratteristiche.tratto_passione, context).abilita != null) {
                classe = tipoClasse.parenti_passione_semplice;
                rif = String.valueOf(tipoEvento.automatico);
            } else if (scelta == 2 && par.età > 18) {
                classe = tipoClasse.parenti_relazione_semplice;
                rif = String.valueOf(Utility.getNumero(1, 6));
            }
            inserisci(DatiEvento.getDatiEvento(classe, context), rif, par.id_personaggio);
        }

        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        DatiParente datiSovrano = (sovrano != null) ? DatiParente.getDatiParente(context, sovrano.Id) : null;
        int anniInCarica = (datiSovrano != null) ? annoCorrente - datiSovrano.anno_inizio : 0;
        if (numTrimestre == 1 && anniInCarica > 0 && anniInCarica % Parametri.TRATTI_INVITA_ANNI_EVENTO() == 0
                && trascorsi(tipoClasse.trattiinvita_semplice) != 0) {
            ArrayList<tipoTrattoInVita> tratti = new TrattiInVita(context).trattiAcquisitiInvita;
            if (!tratti.isEmpty())
                inserisci(DatiEvento.getDatiEvento(tipoClasse.trattiinvita_semplice, context), String.valueOf(tipoEvento.automatico),
                        TrattoInVita.getNumeroDaTratto(tratti.get(Utility.getNumero(0, tratti.size()))));
        }
    }

    /**
     * The dynasty's own events (the first commit gives them no cadence; the smallest rules that fit):
     * - pubblicita_semplice, dynasty points for a rewarded video: once a year at most, while the
     *   dynasty lacks the PUNTI_DINASTICI_X_NUOVO_SOVRANO points for a new ruler and the year's
     *   videos are within the limit PageGame checks before showing one;
     * - mappa_composto: when the conquest points reach a new phase of the map (MappaConquista); the
     *   event moves the map on when it is closed (PageEvento).
     * achievements_semplice comes when an achievement is reached (Achievement).
     */
    private void generaEventiDinastia() {
        if (DatiParametri.getValoreParametro(tipoParametro.dinastia, context) < Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()
                && DatiParametri.getValoreParametro(tipoParametro.video, context) < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()
                && trascorsi(tipoClasse.pubblicita_semplice) >= 4) {
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.pubblicita_semplice, context);
            inserisci(de, String.valueOf(de.tipo_evento), 0);
        }
        MappaConquista mappa = new MappaConquista(context);
        if (mappa.fase_conquista_aggiornata > mappa.fase_conquista_attuale && trascorsi(tipoClasse.mappa_composto) != 0) {
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.mappa_composto, context);
            inserisci(de, String.valueOf(de.tipo_evento), 0);
        }
    }

    /** Quarters since the class's last event (999 when it never came). */
    private int trascorsi(tipoClasse classe) {
        return DatiEventoPartita.calcolaTrimestriUltimoAccadimento(String.valueOf(classe), annoCorrente, numTrimestre, context);
    }

    private DatiEventoPartita creaDatiEventoPartita(DatiEvento de, String rif_parametro, int valore_parametro) {
        return new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, annoCorrente, numTrimestre,
                0, de.priorita, rif_parametro, de.url_immagine, getNomeStagione(numTrimestre, context), valore_parametro, context);
    }

    private void inserisci(DatiEvento de, String rif_parametro, int valore_parametro) {
        inserisci(creaDatiEventoPartita(de, rif_parametro, valore_parametro));
    }

    private void inserisci(DatiEventoPartita dep) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        db.inserisciDatiEventoPartita(dep);
        if (ma == null) db.closeDB();
    }

    /** Events of this quarter already stored, open or closed. */
    private int contaEventiStagione() {
        return conta("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE anno=? AND trimestre=?",
                String.valueOf(annoCorrente), String.valueOf(numTrimestre));
    }

    /** Quarters since the last alert about that characteristic; 999 when there was none. */
    private int trimestriUltimoAllarme(String caratteristica) {
        int ultimo = conta("SELECT IFNULL(MAX(anno*4+trimestre),-1) FROM TB_Dati_Evento_Partita WHERE id_classe=? AND rif_parametro=?",
                String.valueOf(tipoClasse.ev_caratteristica), caratteristica);
        if (ultimo < 0) return 999;
        return annoCorrente * 4 + numTrimestre - ultimo;
    }

    private int conta(String query, String... args) {
        int valore = 0;
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst())
                valore = c1.getInt(0);
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return valore;
    }

    /**
     * The ruler has died and the dynasty has no points left for a successor: the game can go on by
     * paying XP (finePartitaXP) or end (finePartita). Its title is the one of the ruler's death
     * event, so PageGame does not handle the same death again while it is open.
     */
    static class EvFinePartita extends Evento {
        EvFinePartita(int id, String id_classe, int anno, int trimestre, int id_dep, Context context) {
            super(id, id_classe, anno, trimestre, id_dep, context);
        }

        @Override public boolean getEventoStorico() { return false; }
        @Override public tipoEvento getTipoEvento() { return tipoEvento.automatico; }
        @Override public String getTitolo() { return context.getString(R.string.monumento_composto_evento_titolo); }
        @Override public String getSoggetto() { return ""; }
        @Override public String getDescrizione() { return generaDescrizioneScena(1); }
        @Override public String getImmagine() { return "evento_morte_sovrano"; }
        @Override public String getSoundtrack() { return new Suono(tipoSuono.morteSovrano).url_suono; }
        @Override public ArrayList<InfluenzaCaratteristiche> getBenefici(int risposta) { return new ArrayList<>(); }
        @Override public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int risposta) { return new ArrayList<>(); }
        @Override public ArrayList<tipoCaratteristica> getCaratteristiche(int ctx) { return new ArrayList<>(); }
        @Override public tipoScena getTipoScena() { return tipoScena.semplice; }
        @Override public String generaTitoloScena(int scena) { return getTitolo(); }
        @Override public String generaImmagine(int scelta) { return getImmagine(); }
        @Override public String generaDescrizioneSuccesso(int scelta) { return ""; }
        @Override public String generaDescrizioneFallimento(int scelta) { return ""; }

        @Override
        public String generaDescrizioneScena(int scena) {
            String nome = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
            return context.getString(R.string.fazioni_alleate_composto_scena_2_descrizione_1)
                    .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nome);
        }

        @Override
        public ArrayList<Scena> getScene() {
            int costoXP = Parametri.PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() * Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
            ArrayList<Scelta> scelte = new ArrayList<>();
            scelte.add(new Scelta(1, context.getString(R.string.caratteristica_xp_titolo) + " -" + costoXP, "", false,
                    null, null, 100, "", "", tipoScelta.finePartitaXP,
                    context.getString(R.string.Messaggio_Spiegazione_puntidinastici).replace("_TITOLO_", Generatore.generaTitolo(context))
                            .replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())), context));
            String nome = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
            scelte.add(new Scelta(2, "", "", true, null, null, 100, "", "", tipoScelta.finePartita,
                    context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_4)
                            .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nome), context));
            ArrayList<Scena> scene = new ArrayList<>();
            scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));
            return scene;
        }
    }
}
