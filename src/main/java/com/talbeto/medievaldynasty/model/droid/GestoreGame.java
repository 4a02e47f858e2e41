package com.talbeto.medievaldynasty.model.droid;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
                try {
                    esito = avanzaTrimestre();
                } catch (Exception e) {
                    Log.e("SSS. Error", "vaiAlProssimoTrimestre " + e);
                    // the quarter is reloaded as it is stored
                    esito = 102;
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
        retResult.postValue(101);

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
                    int numRandom = Utility.getNumero(1, num);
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
     * state and register and frees the faction and its ambassador; the walls rise a level or are
     * restored to their ceiling; a new unit (esercito_operazione 0) brings the army the soldiers of
     * a level-1 unit.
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
        } else if (t.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese))) {
            db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET difese_livello=MIN(?, difese_livello+1) WHERE id=?",
                    new Object[]{Parametri.DIFESE_CITTA_MAX_LIVELLO(), dcp.id_padre});
        } else if (t.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese))) {
            DatiCitta dc = DatiCitta.getCittaByID(dcp.id_padre, context);
            db.modificaDifeseCitta(dc.Id, new CittaDifese(dc.difese_integrita, dc.difese_livello, context).integritaMaxRaggiungibile);
        } else if (t.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)) && dcp.id_codice == 0) {
            db.getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=dimensione+? WHERE id=?",
                    new Object[]{Esercito.SOLDATI_PER_LIVELLO_UNITA, dcp.id_padre});
        }
    }

    /** The management event that follows a finished order of the queue. */
    private tipoClasse getClasseEventoCoda(DatiCodaProduzione dcp) {
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio)))
            return tipoClasse.gestionale_citta_sabotaggio_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)))
            return tipoClasse.gestionale_esercito_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio)))
            return tipoClasse.gestionale_esercito_sabotaggio_semplice;
        if (dcp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.fazione_missione)))
            return tipoClasse.gestionale_fazione_semplice;
        return tipoClasse.gestionale_citta_semplice;
    }
}
