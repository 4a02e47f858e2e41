package com.talbeto.medievaldynasty.model.droid;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Moves the game to the next quarter on the executor and posts the outcome for PageGame:
 * 1 the final year is reached, 2 the ruler has died of old age, 101 the new quarter is written
 * (header and effects can be refreshed), 102 the new quarter is ready to be played.
 */
public class GestoreGame extends ViewModel {

    private final MutableLiveData<Integer> retResult = new MutableLiveData<>();

    private ExecutorService executorService;
    private DataBaseBOT db;
    private Context context;
    private Activity activity;
    private TextView txtAnnoCorrente;
    private Sovrano sovranoAttuale;

    public void init(ExecutorService executorService, DataBaseBOT db, Context context, Activity activity,
                     TextView txtAnnoCorrente, Sovrano sovranoAttuale) {
        this.executorService = executorService;
        this.db = db;
        this.context = context;
        this.activity = activity;
        this.txtAnnoCorrente = txtAnnoCorrente;
        this.sovranoAttuale = sovranoAttuale;
    }

    public LiveData<Integer> getRetResult() {
        return retResult;
    }

    public void vaiAlProssimoTrimestre() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                int esito;
                // One transaction: a failure leaves the stored game as it was. The change writes
                // and reads through this DataBaseBOT (MainActivity's, which PageGame hands over);
                // a read from the UI thread meanwhile (on 101) sees only committed data: it waits
                // for the connection, or with WAL reads the state before the change.
                SQLiteDatabase sdb = db.getReadableDb();
                int eta = sovranoAttuale != null ? sovranoAttuale.età : 0;
                int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
                sdb.beginTransaction();
                try {
                    esito = avanzaTrimestre();
                    sdb.setTransactionSuccessful();
                } catch (Exception e) {
                    Log.e("SSS. Error", "vaiAlProssimoTrimestre " + e);
                    // what the change keeps outside the database goes back too
                    if (sovranoAttuale != null) sovranoAttuale.età = eta;
                    appSettings.getset_integer(context, "puntiXP", 0, true, xp);
                    // the quarter is reloaded as it is stored
                    esito = 102;
                } finally {
                    sdb.endTransaction();
                }
                retResult.postValue(esito);
            }
        });
    }

    /**
     * The playable characteristics (all 16 with null, else those listed), lowest score first.
     */
    public ArrayList<Caratteristica> aggiornaCaratteristiche(ArrayList<tipoCaratteristica> listaCritEvento) {
        ArrayList<Caratteristica> lista = new ArrayList<>();
        tipoCaratteristica[] tutte = tipoCaratteristica.values();
        for (int i = 0; i < tutte.length - 4; i++) {
            if (listaCritEvento == null || listaCritEvento.contains(tutte[i]))
                lista.add(new Caratteristica(tutte[i], false, context));
        }
        Collections.sort(lista, (c1, c2) -> Integer.compare(c1.punteggio, c2.punteggio));
        return lista;
    }

    /**
     * One quarter passes: year and quarter, the quarter's dynasty points, XP and research points,
     * the effects' modifiers on the characteristics, the production queue; at the turn of the year
     * the ruler and the other living characters age (PageGame.aggiornaParametriGioco with
     * avanzaA1TrimestreDopo).
     */
    private int avanzaTrimestre() {
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context) + 1;
        boolean nuovoAnno = trimestre > 4;
        if (nuovoAnno) {
            trimestre = 1;
            anno++;
        }
        db.aggiornaParametro(tipoParametro.trimestre, trimestre);
        db.aggiornaParametro(tipoParametro.anno, anno);
        // the rewarded videos are counted per year
        if (nuovoAnno) db.aggiornaParametro(tipoParametro.video, 0);

        final String testoAnno = anno + " " + context.getString(R.string.eruzione_semplice_scena_1_scelta_1) + " "
                + Stagione.getNomeStagione(trimestre, context);
        if (activity != null && txtAnnoCorrente != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtAnnoCorrente.setText(testoAnno);
                }
            });
        }

        if (anno >= Parametri.ANNO_FINALE()) return 1;

        // what a quarter of reign brings
        int dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        db.aggiornaParametro(tipoParametro.dinastia, dinastia
                + Utility.getNumero(Parametri.MIN_PUNTI_DINASTICI_A_TRIMESTRE(), Parametri.MAX_PUNTI_DINASTICI_A_TRIMESTRE() + 1));
        int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        appSettings.getset_integer(context, "puntiXP", 0, true,
                xp + Utility.getNumero(Parametri.MIN_PUNTI_XP_OGNI_A_TRIMESTRE(), Parametri.MAX_PUNTI_XP_OGNI_A_TRIMESTRE() + 1));

        int progresso = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
        db.aggiornaParametro(tipoParametro.progresso_scientifico, progresso + Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO());

        applicaModificatoriEffetti();
        avanzaCodaProduzione(anno, trimestre);
        verificaDefezioniCitta(anno, trimestre);
        new Handler(Looper.getMainLooper()).post(() -> retResult.setValue(101));

        if (nuovoAnno && sovranoAttuale != null) {
            sovranoAttuale.età = sovranoAttuale.età + 1;
            boolean morto = sovranoAttuale.età > sovranoAttuale.etàMax;
            if (!morto) {
                db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 1);
                // the adult portrait is chosen once, at IMG_PARENTI_ETA_BAMBINI
                if (sovranoAttuale.età == Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                    int num;
                    String nomeSesso;
                    if (sovranoAttuale.isMaschio == 1) {
                        num = Parametri.NUM_IMG_PARENTI_MASCHI();
                        nomeSesso = "par_male_";
                    } else {
                        num = Parametri.NUM_IMG_PARENTI_FEMMINE();
                        nomeSesso = "par_female_";
                    }
                    int numRandom = Utility.getNumero(1, num + 1);
                    db.aggiornaImmaginePersonaggio(sovranoAttuale.id, numRandom);
                    appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true,
                            nomeSesso + String.format(Locale.US, "%02d", numRandom) + "_re");
                }
            }
            db.aggiornaEtaPersonaggiVivi();
            db.aggiornaDurataCimeliEdOspiti();
            // PageGame handles the death (gestisciMorteSovrano) and reloads the quarter itself; the
            // quarter's events are drawn once the successor is crowned (PageAlberoGenealogico)
            if (morto) {
                appSettings.getset_integer(context, "Stagione_DaGenerare", 0, true, anno * 4 + trimestre);
                return 2;
            }
        }
        return 102;
    }

    /** Every characteristic moves by the sum of the modifiers of the active effects, within 0..MAX. */
    private void applicaModificatoriEffetti() {
        tipoCaratteristica[] tutte = tipoCaratteristica.values();
        for (int i = 0; i < tutte.length - 4; i++) {
            int modificatore = 0;
            for (DatiEffettoModifiche dem : DatiEffettoModifiche.getDatiEffettoModificheByTipo(String.valueOf(tutte[i]), context))
                modificatore += dem.modificatore;
            if (modificatore == 0) continue;
            int valore = DatiParametri.getValoreCaratteristica(tutte[i], context) + modificatore;
            valore = Math.max(Parametri.MIN_PUNTI_CARATTERISTICA(), Math.min(Parametri.MAX_PUNTI_CARATTERISTICA(), valore));
            db.aggiornaParametro(tutte[i], valore);
        }
    }

    /**
     * Every active order of the queue gains a quarter. An order that reaches its quarters is done:
     * what it changes is applied, its row stays (finished) and the management event of its kind is
     * opened in the new quarter, reading the row through valore_parametro.
     */
    private void avanzaCodaProduzione(int anno, int trimestre) {
        SQLiteDatabase sdb = db.getReadableDb();
        for (DatiCodaProduzione dcp : DatiCodaProduzione.getListaCodaAttiva(String.valueOf(tipoEntitaCoda.tutte), context)) {
            int completati = dcp.turni_completati + 1;
            ContentValues cv = new ContentValues();
            cv.put("turni_completati", completati);
            try {
                sdb.update("TB_Dati_Coda_Produzione", cv, "id=?", new String[]{String.valueOf(dcp.Id)});
            } catch (Exception e) {
                Log.e("DATABASEBOT_LOG", "TB_Dati_Coda_Produzione " + e.getMessage());
            }
            if (completati < dcp.turni_totali) continue;
            applicaOrdineCompletato(dcp, anno, trimestre);
            applicaMissioneCompletata(dcp, anno, trimestre);
            int missione = getMissioneCastello(dcp);
            if (missione != 0) CastelloReward.verificaEdAggiornaStatoMissione(missione, true, context);

            tipoClasse classe = getClasseEventoCoda(dcp);
            DatiEvento de = DatiEvento.getDatiEvento(classe, context);
            if (de == null) continue;
            db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                    anno, trimestre, 0, de.priorita, dcp.tipo_coda, de.url_immagine,
                    Stagione.getNomeStagione(trimestre, context), dcp.Id, context));
            // the city is free for a new production
            if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
                db.aggiornaStatoCitta(dcp.id_padre, Parametri.CITTA_STATO_PROD_VUOTA());
        }
    }

    /**
     * What a finished order changes by itself: a diplomatic mission's outcome goes to the faction's
     * state and register, frees the faction and its ambassador and brings its influence and research
     * points; the walls rise a level or are
     * restored to their ceiling; a new unit (esercito_operazione 0) brings the army the soldiers of
     * a level-1 unit; a city production and an army operation have their own effect. A finished
     * building order stays in the queue as the city's building (its levels are its finished rows).
     */
    private void applicaOrdineCompletato(DatiCodaProduzione dcp, int anno, int trimestre) {
        String t = dcp.tipo_coda;
        if (t.equals(String.valueOf(tipoCodaProduzione.fazione_missione))) {
            FazioneMissioneDiplomatica m = new FazioneMissioneDiplomatica(dcp.id_codice, dcp.id_padre, context);
            db.aggiornaStatoDiplomatico(dcp.id_padre, m.statoDiplomaticoAggiornato);
            db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, dcp.id_padre, anno, trimestre, m.codice,
                    m.statoDiplomaticoAggiornato, m.effettoIntesaDiplomatica, m.titolo, m.registro, 0, 0, 0, context));
            db.assegnaMissioneFazione(dcp.id_padre, 0);
            if (dcp.id_personaggio != 0) db.aggiornaAttualeIncarico(dcp.id_padre, -1, dcp.id_personaggio);
            // its cultural influence (G1 on the player's capital, G2 on the faction's) and its research points
            aumentaInfluenzaCapitale(0, m.effettoInfluenzaCulturaleG1);
            aumentaInfluenzaCapitale(dcp.id_padre, m.effettoInfluenzaCulturaleG2);
            aggiungiProgresso(m.bonusRicerca);
        } else if (t.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese))) {
            db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET difese_livello=MIN(?, difese_livello+1) WHERE id=?",
                    new Object[]{Parametri.DIFESE_CITTA_MAX_LIVELLO(), dcp.id_padre});
        } else if (t.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese))) {
            DatiCitta dc = DatiCitta.getCittaByID(dcp.id_padre, context);
            db.modificaDifeseCitta(dc.Id, new CittaDifese(dc.difese_integrita, dc.difese_livello, context).integritaMaxRaggiungibile);
        } else if (t.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)) && dcp.id_codice == 0) {
            db.getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=dimensione+? WHERE id=?",
                    new Object[]{Esercito.SOLDATI_PER_LIVELLO_UNITA, dcp.id_padre});
        } else if (t.equals(String.valueOf(tipoCodaProduzione.citta_produzione))) {
            applicaProduzioneCitta(dcp.id_codice, DatiCitta.getCittaByID(dcp.id_padre, context));
        } else if (t.equals(String.valueOf(tipoCodaProduzione.esercito_operazione))) {
            applicaOperazioneEsercito(dcp, anno, trimestre);
        }
    }

    /**
     * What a city production (CittaProduzione codes) gives. Where no number is given elsewhere, a
     * characteristic or an influence moves by an event's step (Generatore.getValore).
     */
    private void applicaProduzioneCitta(int codice, DatiCitta dc) {
        switch (codice) {
            case CittaProduzione.ROTTA_COMMERCIALE:
                aumentaCaratteristica(tipoCaratteristica.commercio, Generatore.getValore(2));
                break;
            case CittaProduzione.SPEDIZIONE_ESPLORATIVA:
                aumentaCaratteristica(tipoCaratteristica.cultura, Generatore.getValore(2));
                break;
            case CittaProduzione.NUOVO_ESERCITO:
                // as PageGame's citta_creaesercito
                Achievement.verificaEdAggiornaStatoAchievement(16, context);
                Esercito.creaEsercito(DatiFazione.getFazioneByID(0, context), dc, 0, 0, Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(), context);
                break;
            case CittaProduzione.INFLUENZA_PROVINCIA:
                db.aumentaInfluenzaRegioneGiocatore(dc.regione, Generatore.getValore(1));
                break;
            case CittaProduzione.RIPRISTINO_ORDINE:
                db.modificaOrdinePubblico(dc.Id, 100);
                break;
            case CittaProduzione.RIPRISTINO_INFLUENZA:
                db.modificaInfluenzaGiocatore(dc.Id, 100);
                break;
            case CittaProduzione.BONUS_RICERCA:
                aggiungiProgresso(Parametri.RICERCA_PUNTI_BONUS_CITTA());
                break;
            case CittaProduzione.STATO_EMERGENZA:
                // the emergency works bring the walls back to their ceiling
                db.modificaDifeseCitta(dc.Id, new CittaDifese(dc.difese_integrita, dc.difese_livello, context).integritaMaxRaggiungibile);
                break;
            default:
                // the accumulation plan: a progress point per standard turn; the mayor's success bonus
                // plus CITTA_EDIFICIO_PROBABILITA_BONUSPIANO_PER_LVL per level of the city's buildings
                // is the % chance that it yields twice as much
                int punti = Parametri.PIANO_ACCUMULO_TURNI_STANDARD() * Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO();
                int perc = (dc.sindaco != 0 ? new Sindaco(dc.sindaco, context).bonusPercSuccessoPianoAccumulo : 0)
                        + Parametri.CITTA_EDIFICIO_PROBABILITA_BONUSPIANO_PER_LVL() * DatiCodaProduzione.contaLivelliEdifici(dc.Id, 0, context);
                aggiungiProgresso(Utility.getNumero(1, 101) <= perc ? 2 * punti : punti);
                break;
        }
    }

    private void aumentaCaratteristica(tipoCaratteristica tc, int punti) {
        int valore = DatiParametri.getValoreCaratteristica(tc, context) + punti;
        db.aggiornaParametro(tc, Math.max(Parametri.MIN_PUNTI_CARATTERISTICA(), Math.min(Parametri.MAX_PUNTI_CARATTERISTICA(), valore)));
    }

    private void aggiungiProgresso(int punti) {
        db.aggiornaParametro(tipoParametro.progresso_scientifico, DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context) + punti);
    }

    /**
     * The army's operation (Parametri.ES_OPER_*) is done and the army leaves the "operation queued"
     * state: it camps (resting to full vigour), defends the city or the region, besieges the city it
     * attacked, is disbanded (no soldiers left to pay) or is recalled to the capital.
     */
    private void applicaOperazioneEsercito(DatiCodaProduzione dcp, int anno, int trimestre) {
        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(dcp.id_padre, context);
        int op = dcp.id_codice;
        int stato = Parametri.ES_STATO_INATTESA();
        if (op == Parametri.ES_OPER_ACCAMPAMENTO()) {
            stato = Parametri.ES_STATO_ACCAMPATO_INATTESA();
            db.aggiornaVigoreEsercito(de.Id, 100);
        } else if (op == Parametri.ES_OPER_DIFENDI_CITTA()) {
            stato = Parametri.ES_STATO_DIFESA_CITTA();
        } else if (op == Parametri.ES_OPER_DIFENDI_TERRITORIO()) {
            stato = Parametri.ES_STATO_DIFESA_REGIONE();
        } else if (op == Parametri.ES_OPER_ATTACCA_CITTA()) {
            stato = avviaAssedio(de, dcp.turni_totali, anno, trimestre) ? Parametri.ES_STATO_ASSEDIO_CITTA() : stato;
        } else if (op == Parametri.ES_OPER_CONGEDA()) {
            stato = Parametri.ES_STATO_CONGEDATO();
            db.getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=0 WHERE id=?", new Object[]{de.Id});
        } else {
            if (op == Parametri.ES_OPER_RICHIAMA() && !DatiCitta.getListaCittaByFazione(de.fazione, context).isEmpty())
                db.getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET citta=? WHERE id=?",
                        new Object[]{DatiCitta.getListaCittaByFazione(de.fazione, context).get(0).Id, de.Id});
            op = Parametri.ES_OPER_INATTESA();
        }
        db.aggiornaStatoEsercito(de.Id, stato, op);
    }

    /**
     * The attack's quarters were the siege (EsercitoOperazione): the walls of the city took the
     * besieger's damage for each of them, the city is under siege and its battle is queued
     * (rif_parametro the city, valore_parametro its region, as EvGestionaleBattagliaSemplice and
     * PageGame's gestionaleAvviaBattaglia read them). False when there is no siege.
     */
    private boolean avviaAssedio(DatiEsercito de, int turni, int anno, int trimestre) {
        DatiCitta dc = DatiCitta.getCittaByID(de.citta, context);
        // a city that has become the army's own meanwhile is not attacked: the army waits
        if (dc.fazione == de.fazione) return false;
        BattagliaAssedioCitta bac = new BattagliaAssedioCitta(dc.Id, dc.regione, context);
        db.modificaDifeseCitta(dc.Id, Math.max(0, dc.difese_integrita - bac.danniDifesePerTurno * turni));
        db.aggiornaDannoDifesePerTurno(dc.Id, bac.danniDifesePerTurno);
        db.aggiornaStatoCitta(dc.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
        accodaEvento(tipoClasse.gestionale_battaglia_semplice, String.valueOf(dc.Id), dc.regione, anno, trimestre, db, context);
        return true;
    }

    /** Castle reward missions 1-4: a city production, an army operation, a diplomatic and a spy mission. */
    static int getMissioneCastello(DatiCodaProduzione dcp) {
        String t = dcp.tipo_coda;
        if (t.equals(String.valueOf(tipoCodaProduzione.citta_produzione))) return 1;
        if (t.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)) && dcp.id_codice != 0) return 2;
        if (t.equals(String.valueOf(tipoCodaProduzione.fazione_missione))) return 3;
        if (t.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio)) || t.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio)))
            return 4;
        return 0;
    }

    /** Stores an open event of the class in that quarter with its parameters. */
    static void accodaEvento(tipoClasse classe, String rif_parametro, int valore_parametro, int anno, int trimestre, DataBaseBOT db, Context context) {
        DatiEvento de = DatiEvento.getDatiEvento(classe, context);
        if (de == null) return;
        db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, anno, trimestre,
                0, de.priorita, rif_parametro, de.url_immagine, Stagione.getNomeStagione(trimestre, context), valore_parametro, context));
    }

    /**
     * A city taken in battle by the army (dc as it was before): its public order falls by
     * CITTA_CONQUISTATA_PERCENTUALEPERDITA_ORDINEPUBBLICO %, the player's influence on a city he takes
     * is CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE (0 on one he loses). The siege event tells it,
     * or the sack when the city's faction was already defeated (both read "army|defeated faction"
     * and the city); a faction left with no city is defeated.
     */
    public static void registraConquista(DatiCitta dc, DatiEsercito vincitore, DataBaseBOT db, Context context) {
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        db.modificaOrdinePubblico(dc.Id, dc.ordine - dc.ordine * Parametri.CITTA_CONQUISTATA_PERCENTUALEPERDITA_ORDINEPUBBLICO() / 100);
        if (vincitore.fazione == 0)
            db.modificaInfluenzaGiocatore(dc.Id, Parametri.CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE());
        else if (dc.fazione == 0)
            db.modificaInfluenzaGiocatore(dc.Id, 0); // the player's hold on a city he loses is gone
        boolean giaSconfitta = DatiFazione.getFazioneByID(dc.fazione, context).stato == Parametri.STATO_SCONFITTA();
        accodaEvento(giaSconfitta ? tipoClasse.gestionale_saccheggio_citta_semplice : tipoClasse.gestionale_assedio_citta_semplice,
                vincitore.Id + "|" + dc.fazione, dc.Id, anno, trimestre, db, context);
        verificaFazioneSconfitta(dc.fazione, anno, trimestre, db, context);
    }

    /** A rival faction (not the player, not the rebels) left with no city is defeated, once. */
    static void verificaFazioneSconfitta(int idFazione, int anno, int trimestre, DataBaseBOT db, Context context) {
        if (idFazione == 0 || idFazione == Esercito.FAZIONE_RIBELLI || !DatiCitta.getListaCittaByFazione(idFazione, context).isEmpty()
                || DatiFazione.getFazioneByID(idFazione, context).stato == Parametri.STATO_SCONFITTA())
            return;
        DatiFazione.soggiogaFazione(idFazione, context);
        accodaEvento(tipoClasse.gestionale_fazione_sconfitta_semplice, "", idFazione, anno, trimestre, db, context);
    }

    /**
     * A city of another faction on which the player's influence has reached 100 defects to him (the
     * smallest rule for gestionale_defezione_citta_semplice, "attacking faction|defeated faction" and
     * the city): it is freed of its officials and orders as a city taken in battle.
     */
    private void verificaDefezioniCitta(int anno, int trimestre) {
        for (DatiCitta dc : DatiCitta.getListaCittaByRegione(0, 0, 0, context)) {
            if (dc.fazione == 0 || dc.influenza < 100) continue;
            ContentValues cv = new ContentValues();
            cv.put("fazione", 0);
            cv.put("stato", Parametri.CITTA_STATO_PROD_VUOTA());
            cv.put("sindaco", 0);
            cv.put("spia", 0);
            SQLiteDatabase sdb = db.getReadableDb();
            sdb.update("TB_Dati_Citta", cv, "id=?", new String[]{String.valueOf(dc.Id)});
            sdb.delete("TB_Dati_Coda_Produzione", "id_padre=? AND tipo_entita=? AND turni_completati<turni_totali",
                    new String[]{String.valueOf(dc.Id), String.valueOf(tipoEntitaCoda.citta)});
            accodaEvento(tipoClasse.gestionale_defezione_citta_semplice, "0|" + dc.fazione, dc.Id, anno, trimestre, db, context);
            verificaFazioneSconfitta(dc.fazione, anno, trimestre, db, context);
        }
    }

    /**
     * What a finished spy mission still brings: the sabotage frees the spy, as a cancelled one does,
     * and the spy's report of the target (the values of its city or army card) is queued as
     * gestionale_spionaggio_semplice: the report in rif_parametro, the spy in valore_parametro.
     */
    private void applicaMissioneCompletata(DatiCodaProduzione dcp, int anno, int trimestre) {
        String t = dcp.tipo_coda;
        ElementoGestionale bersaglio;
        if (t.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio)))
            bersaglio = new Citta(DatiCitta.getCittaByID(dcp.id_padre, context), context);
        else if (t.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio)))
            bersaglio = new Esercito(DatiEsercito.getDatiEsercitoByID(dcp.id_padre, context), context);
        else
            return;
        if (dcp.id_personaggio != 0) db.aggiornaAttualeIncarico(dcp.id_padre, -1, dcp.id_personaggio);
        String rapporto = bersaglio.titolo + " (" + bersaglio.etiInferiore + ")\n"
                + bersaglio.etiCampo1 + ": " + bersaglio.valoreCampo1 + ", " + bersaglio.etiCampo2 + ": " + bersaglio.valoreCampo2 + ", "
                + bersaglio.etiCampo3 + ": " + bersaglio.valoreCampo3 + ", " + bersaglio.etiCampo4 + ": " + bersaglio.valoreCampo4 + ", "
                + bersaglio.etiCampo5 + ": " + bersaglio.valoreCampo5;
        accodaEvento(tipoClasse.gestionale_spionaggio_semplice, rapporto, dcp.id_personaggio, anno, trimestre, db, context);
    }

    /** The first city of the faction by influence (its capital) gains the points, up to 100. */
    private void aumentaInfluenzaCapitale(int idFazione, int punti) {
        ArrayList<DatiCitta> citta = DatiCitta.getListaCittaPerInfluenza(idFazione, context);
        if (punti == 0 || citta.isEmpty()) return;
        db.modificaInfluenzaGiocatore(citta.get(0).Id, Math.min(100, citta.get(0).influenza + punti));
    }

    /** The management event that follows a finished order of the queue. */
    private tipoClasse getClasseEventoCoda(DatiCodaProduzione dcp) {
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio)))
            return tipoClasse.gestionale_citta_sabotaggio_semplice;
        // a new unit (esercito_operazione 0, ordered on PageUnita) is the army's improvement
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)) && dcp.id_codice == 0)
            return tipoClasse.gestionale_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)))
            return tipoClasse.gestionale_esercito_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio)))
            return tipoClasse.gestionale_esercito_sabotaggio_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.fazione_missione)))
            return tipoClasse.gestionale_fazione_semplice;
        return tipoClasse.gestionale_citta_semplice;
    }
}
