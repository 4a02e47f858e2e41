/*
 * Runs the hub screen and writes a brand-new game. onCreate and onResume publish the running
 * activity through the static context and instance fields, so other screens can borrow its
 * DataBaseBOT through getDb; onDestroy clears instance only while it still points to this
 * activity. aggiornaSchermata reads the Partita_inCorso setting and the stored parameters to fill
 * the labels and to enable Continue. A new game runs nuovaPartita, which empties and refills the
 * game tables in one transaction and calls creaPrimoAtto and creaMissioniCastello inside it; the
 * screen is then refreshed and PageGame opened. Lifecycle, result, configuration and permission
 * callbacks are forwarded to AdTUTTI.
 */
package com.talbeto.medievaldynasty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.medievaldynasty.model.droid.CittaDifese;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.FazioneGiocatore;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Personaggio;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoElementoCastello;
import com.talbeto.medievaldynasty.model.droid.tipoNome;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoPersonaggio;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main hub, started by SplashScreen. Owns the database helper that every page and Dati* class
 * borrows (borrowers never close it) and the ads wrapper. Its screen continues the game in
 * progress or starts a new one (both open PageGame) and leads to the store, the settings and the
 * info page.
 */
public class MainActivity extends CulturaAppCompatActivity {

    // tables of one game; the event catalogue and the castle rows are kept
    private static final String[] TABELLE_PARTITA = {"TB_Dati_Evento_Partita", "TB_Dati_Parametri", "TB_Dati_Personaggio",
            "TB_Dati_Parente", "TB_Dati_Parente_Caratteristiche", "TB_Dati_Parente_Relazioni", "TB_Dati_Personaggio_Incarichi",
            "TB_Dati_Fazione", "TB_Dati_Fazione_Relazioni", "TB_Dati_Citta", "TB_Dati_Esercito", "TB_Dati_Regione",
            "TB_Dati_Coda_Produzione", "TB_Dati_Effetto", "TB_Dati_Effetto_Modifiche", "TB_Dati_Percentuale_Tipo_Evento"};
    // the act played first: its region has the act's number as id (see Atto)
    private static final int PRIMO_ATTO = 1;
    /**
     * Rival factions get ids 1 to 3, beside the player's faction 0, because creaPrimoAtto's loop
     * runs from 0 to this value inclusive: four faction rows in all.
     */
    private static final int NUM_FAZIONI_PRIMO_ATTO = 3;
    /**
     * With the player's single capital this gives 1 + 3 × 2 = 7 cities, numbered 1 to 7.
     */
    private static final int NUM_CITTA_PER_FAZIONE = 2;
    /**
     * Id, colour, crest and resource-key suffix of the rebel faction, which is written outside the
     * act loop.
     */
    private static final int FAZIONE_RIBELLI = 99;

    /**
     * Both statics are reassigned in onCreate and again in onResume, so they follow whichever hub
     * instance came to the front last.
     */
    public static Context context;
    private static MainActivity instance;

    /**
     * Created once in onCreate and handed out through getDb; pages that find no hub instance open
     * their own helper instead.
     */
    private DataBaseBOT db;
    private AdTUTTI adTUTTI;

    public ArrayList<elementoPotenziamento> listaPotenziamenti = new ArrayList<>();
    public Evento evSelezionato;
    /**
     * A single-thread executor runs submitted tasks one at a time, in the order they were
     * submitted.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static MainActivity getInstance() {
        return instance;
    }

    public DataBaseBOT getDb() {
        return db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        instance = this;
        db = new DataBaseBOT(this);
        adTUTTI = new AdTUTTI(this);
        // The GMessaging constructor receives the current receiveNotifications preference, read
        // with the write flag off.
        new GMessaging(this, appSettings.getset_boolean(this, appSettings.receiveNotifications, appSettings.receiveNotifications_Default, false, false));

        setContentView(R.layout.activity_main);
        // Also called from onResume, so the labels follow a game started or ended on another
        // screen.
        aggiornaSchermata();
    }

    /**
     * Shows the dynasty and the date of the game in progress; without one, only a new game can be
     * started.
     */
    private void aggiornaSchermata() {
        boolean inCorso = appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false);
        TextView lblDinastia = (TextView) findViewById(R.id.lblMainDinastia);
        TextView lblPartita = (TextView) findViewById(R.id.lblMainPartita);
        ImageView imgAraldica = (ImageView) findViewById(R.id.imgMainAraldica);
        Button btnContinua = (Button) findViewById(R.id.btnMainContinua);

        // The string resource carries a _TITOLO_ placeholder, replaced by the title that
        // Generatore builds.
        btnContinua.setText(getString(R.string.bttn_continuapartita_titolo).replace("_TITOLO_", Generatore.generaTitolo(this)));
        btnContinua.setEnabled(inCorso);
        if (inCorso) {
            lblDinastia.setText(new FazioneGiocatore(this).nomeRegno);
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, this);
            int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, this);
            // The label joins the year, a word taken from a string resource and the season name
            // for the stored quarter.
            lblPartita.setText(anno + " " + getString(R.string.eruzione_semplice_scena_1_scelta_1) + " " + Stagione.getNomeStagione(trimestre, this));
            int araldica = appSettings.getset_integer(this, appSettings.Dinastia_AraldicaKeyName, appSettings.Dinastia_AraldicaDefault, false, 0);
            // The crest number picks the drawable by key: crest 3 loads "araldica_3".
            imgAraldica.setImageResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_" + araldica, this));
        } else {
            lblDinastia.setText(getString(R.string.app_name));
            lblPartita.setText("");
            // Resource id 0 clears the image, so no crest from a finished game is left on screen.
            imgAraldica.setImageResource(0);
        }
    }

    public void clickContinuaPartita(View v) {
        // The flag is read again at click time; with no game in progress the click does nothing.
        if (appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false))
            apriPageGame();
    }

    private void apriPageGame() {
        startActivity(new Intent(this, PageGame.class));
    }

    /**
     * A new game replaces the one in progress, so that case asks first.
     */
    public void clickNuovaPartita(View v) {
        // With no game to lose, the new game starts at once and no dialog is shown.
        if (!appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false)) {
            iniziaNuovaPartita();
            return;
        }
        // Only the positive button starts the game; cancel has no listener and just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.bttn_nuovapartita_titolo))
                .setMessage(getString(R.string.msg_nuovapartita_conferma))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iniziaNuovaPartita();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void clickPotenziamenti(View v) {
        startActivity(new Intent(this, PagePotenziamenti.class));
    }

    public void clickConfigurazione(View v) {
        startActivity(new Intent(this, configurazione.class));
    }

    public void clickInfo(View v) {
        startActivity(new Intent(this, PageInfo.class));
    }

    /**
     * The order matters: the data must be written before the refresh reads it, and before PageGame
     * opens on it.
     */
    private void iniziaNuovaPartita() {
        nuovaPartita();
        aggiornaSchermata();
        apriPageGame();
    }

    /**
     * Writes a new game over the old one: the game tables are emptied, then the starting
     * parameters, the founder of the dynasty (the living ruler, tipo 0, with the family record),
     * the player's faction 0, the region, factions, cities and armies of the first act, the
     * rebels (99), the castle reward missions reset to "not completed", the first open event
     * (the tutorial) and the settings that the game reads (Dinastia_Cognome, Dinastia_Araldica,
     * ImgSovrano, Partita_inCorso).
     */
    public void nuovaPartita() {
        // Starting year and quarter are read once and reused for the parameters, the founder's
        // family record and the tutorial event.
        int anno = Parametri.ANNO_INIZIALE();
        int trimestre = Parametri.TRIMESTRE_INIZIALE();
        SQLiteDatabase sdb = db.getReadableDb();
        // Every delete and insert below commits together. If any step throws, endTransaction runs
        // without setTransactionSuccessful, so the changes roll back, the exception propagates and
        // the in-progress flag at the end is never set.
        sdb.beginTransaction();
        try {
            // Each listed table is emptied completely (null where clause); tables outside the list
            // keep their rows.
            for (String tabella : TABELLE_PARTITA)
                sdb.delete(tabella, null, null);
            // heirlooms and titles stay in the castle, no longer worn by anyone
            ContentValues libero = new ContentValues();
            // Setting id_soggetto_1 to 0 detaches heirlooms and titles from their wearer, because
            // the characters they pointed to have just been deleted.
            libero.put("id_soggetto_1", 0);
            sdb.update("TB_Dati_Castello_Elementi", libero, "tipo IN (?,?)",
                    new String[]{String.valueOf(tipoElementoCastello.cimelio), String.valueOf(tipoElementoCastello.titolo)});

            // parameters: every name the game reads, then the starting values
            for (tipoParametro p : tipoParametro.values())
                db.aggiornaParametro(p, 0);
            db.aggiornaParametro(tipoParametro.anno, anno);
            db.aggiornaParametro(tipoParametro.trimestre, trimestre);
            db.aggiornaParametro(tipoParametro.numero_sovrano, 1);
            tipoCaratteristica[] caratteristiche = tipoCaratteristica.values();
            // The last four characteristics are skipped and keep the 0 written above: with nine
            // values, indices 0 to 4 get the starting score.
            for (int i = 0; i < caratteristiche.length - 4; i++)
                db.aggiornaParametro(caratteristiche[i], Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA());

            // the founder of the dynasty
            int sesso = 1;
            int eta = Utility.getNumero(18, 31);
            Personaggio fondatore = new Personaggio(tipoPersonaggio.sovrano, eta, sesso, this);
            int numImmagine = Utility.getNumero(1, Parametri.NUM_IMG_PARENTI_MASCHI() + 1);
            DatiPersonaggio dp = new DatiPersonaggio(fondatore.nome, fondatore.cognome, fondatore.nomeCompleto, "", 0,
                    eta, Utility.getNumero(55, 81), sesso, numImmagine, 1, 0, "");
            // The founder's traits are drawn with 50 as the positive-trait percentage, where a
            // crowned heir uses their own percTrattiPositivi.
            dp.indiceTrattiSovrano = new Sovrano(dp, 50, this).indiceTratti;
            // The returned row id is cast to int and becomes the key of the founder's family
            // record inserted next.
            int idSovrano = (int) db.inserisciDatiPersonaggio(dp);
            db.inserisciDatiParenti(new DatiParente(idSovrano, Parente.getCodiceDaTipoParente(tipoParente.parente), 0, dp.etaMax, 0,
                    Utility.getNumero(0, Parametri.MAX_PERCENTUALE_EDUCAZIONE() + 1), 0, Utility.getNumero(1, Parametri.NUM_TRATTI_CARATTERIALI() + 1),
                    100, 100, 0, 0, 0, anno, 0));

            appSettings.getset_stringa(this, appSettings.Dinastia_CognomeKeyName, appSettings.Dinastia_CognomeDefault, true, fondatore.cognome);
            appSettings.getset_stringa(this, appSettings.Fazione_NomeKeyName, appSettings.Fazione_NomeDefault, true, "");
            appSettings.getset_integer(this, appSettings.Dinastia_AraldicaKeyName, appSettings.Dinastia_AraldicaDefault, true,
                    Utility.getNumero(1, Parametri.NUM_IMG_ARALDICA() + 1));
            // Two-digit, Locale.US formatting builds keys such as "par_male_04_re" for image 4.
            appSettings.getset_stringa(this, appSettings.ImgSovranoKeyName, appSettings.ImgSovranoDefault, true,
                    "par_male_" + String.format(Locale.US, "%02d", numImmagine) + "_re");
            appSettings.getset_integer(this, appSettings.Linea_SuccessioneKeyName, appSettings.Linea_SuccessioneDefault, true, 0);

            // The founder's surname becomes the dynasty name of faction 0.
            creaPrimoAtto(fondatore.cognome);
            creaMissioniCastello();

            // the first event: the tutorial
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, this);
            db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, anno, trimestre,
                    0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(trimestre, this), 0, this));

            // Reached only when every step above has succeeded; this marks the transaction for
            // commit.
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
        // Written only after the commit, so a rolled-back game is never flagged as in progress.
        appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, true, true);
    }

    /**
     * The region of the first act with the player's capital and faction 0, NUM_FAZIONI_PRIMO_ATTO
     * rival factions with NUM_CITTA_PER_FAZIONE cities each (the first one historic: an objective of
     * the act), one army for every faction in its capital, and the rebels.
     */
    private void creaPrimoAtto(String dinastia) {
        // Runs inside nuovaPartita's transaction, so these inserts commit or roll back together
        // with the rest of the new game.
        SQLiteDatabase sdb = db.getReadableDb();
        ContentValues regione = new ContentValues();
        regione.put("id", PRIMO_ATTO);
        regione.put("nome", Generatore.generaNome(tipoNome.regno, this));
        regione.put("atto", PRIMO_ATTO);
        sdb.insert("TB_Dati_Regione", null, regione);

        int idCitta = 1;
        // Faction 0 is the player; ids 1 to NUM_FAZIONI_PRIMO_ATTO are the rivals.
        for (int fazione = 0; fazione <= NUM_FAZIONI_PRIMO_ATTO; fazione++) {
            ContentValues cv = new ContentValues();
            cv.put("id", fazione);
            // The player's faction takes the realm name from FazioneGiocatore; rivals get a
            // generated name and a surname from Personaggio.
            cv.put("nome", fazione == 0 ? new FazioneGiocatore(this).nomeRegno : Generatore.generaNome(tipoNome.regno, this));
            cv.put("dinastia", fazione == 0 ? dinastia : Personaggio.getCognome());
            // Colour and crest indices are simply the faction id, so each of the four factions
            // gets a different one.
            cv.put("colore", fazione);
            cv.put("stemma", fazione);
            cv.put("stato", Parametri.STATO_PACE());
            cv.put("missione", 0);
            cv.put("ambasciatore", 0);
            cv.put("atto", PRIMO_ATTO);
            cv.put("regione", PRIMO_ATTO);
            cv.put("influenza", 0);
            sdb.insert("TB_Dati_Fazione", null, cv);

            // the player starts with the capital only
            int numCitta = (fazione == 0) ? 1 : NUM_CITTA_PER_FAZIONE;
            for (int i = 0; i < numCitta; i++) {
                ContentValues citta = new ContentValues();
                // The city id runs on across factions: player capital 1, faction 1 cities 2–3,
                // faction 2 cities 4–5, faction 3 cities 6–7.
                citta.put("id", idCitta);
                citta.put("nome", Generatore.generaNome(tipoNome.città, this));
                citta.put("fazione", fazione);
                citta.put("regione", PRIMO_ATTO);
                // The first city of each faction is its capital, at level 2; any further city
                // starts at level 1.
                citta.put("livello", (i == 0) ? 2 : 1);
                citta.put("stato", Parametri.CITTA_STATO_PROD_VUOTA());
                citta.put("ordine", 60);
                // Only the player's city starts fully under the player's influence.
                citta.put("influenza", (fazione == 0) ? 100 : 0);
                // the walls start at the ceiling of their level
                citta.put("difese_integrita", new CittaDifese(0, 1, this).integritaMaxRaggiungibile);
                citta.put("difese_livello", 1);
                citta.put("danni_assedio_per_turno", 0);
                citta.put("spia", 0);
                citta.put("sindaco", 0);
                // Historic cities are the capitals of rival factions, cities 2, 4 and 6 with the
                // default counts; the player's capital is never historic.
                citta.put("storica", (fazione != 0 && i == 0) ? 1 : 0);
                sdb.insert("TB_Dati_Citta", null, citta);
                // The army is created after both the faction row and the city row exist, because
                // creaEsercito receives them as loaded back by id.
                if (i == 0)
                    Esercito.creaEsercito(DatiFazione.getFazioneByID(fazione, this), DatiCitta.getCittaByID(idCitta, this), 0, 0,
                            Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(), this);
                idCitta++;
            }
        }

        ContentValues ribelli = new ContentValues();
        ribelli.put("id", FAZIONE_RIBELLI);
        // The rebels' name comes from the resource key "mng_loc_fazione_nome_" followed by the
        // rebel id.
        ribelli.put("nome", Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + FAZIONE_RIBELLI, this));
        ribelli.put("dinastia", "");
        ribelli.put("colore", FAZIONE_RIBELLI);
        ribelli.put("stemma", FAZIONE_RIBELLI);
        ribelli.put("stato", Parametri.STATO_GUERRA());
        ribelli.put("missione", 0);
        ribelli.put("ambasciatore", 0);
        // Act 0 and region 0 tie the rebels to no act or region.
        ribelli.put("atto", 0);
        ribelli.put("regione", 0);
        ribelli.put("influenza", 0);
        sdb.insert("TB_Dati_Fazione", null, ribelli);
    }

    /** The castle reward missions (id = mission number), all back to "not completed". */
    private void creaMissioniCastello() {
        SQLiteDatabase sdb = db.getReadableDb();
        // Mission codes run from 1 to PALAZZO_REWARDS_DISPONIBILI, and each code is also the row
        // id.
        for (int codice = 1; codice <= Parametri.PALAZZO_REWARDS_DISPONIBILI(); codice++) {
            ContentValues cv = new ContentValues();
            cv.put("id", codice);
            cv.put("tipo", String.valueOf(tipoElementoCastello.reward));
            cv.put("codice", codice);
            cv.put("attivo", 1);
            cv.put("titolo", "");
            cv.put("durata", 0);
            cv.put("id_soggetto_1", 0);
            cv.put("data", "20000101");
            // The castle table is not emptied, so an existing row with this id is kept as it is;
            // the reset call that follows puts every mission, new or kept, back to not completed.
            sdb.insertWithOnConflict("TB_Dati_Castello_Elementi", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            db.resettaDatiCastelloReward(codice, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PageGame's back opens a new MainActivity over the older ones: the one on screen serves
        context = this;
        instance = this;
        // The ads wrapper gets the resume call of whichever hub is now on screen.
        adTUTTI.onResume();
        aggiornaSchermata();
    }

    /**
     * Other pages reach the ads wrapper through the hub; PageAlberoGenealogico calls it with
     * isShowAD false on its own resume.
     */
    public void switchActivity(Activity activity, boolean isShowAD) {
        adTUTTI.switchActivity(activity, isShowAD);
    }

    public void rewardedAd_Show(Activity activity, AdTUTTI.AdRewardedListener listener) {
        adTUTTI.rewardedAd_Show(activity, listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle, result, configuration and permission callback below first runs the
        // superclass version, then forwards to the ads wrapper.
        adTUTTI.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adTUTTI.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adTUTTI.onStop();
    }

    @Override
    protected void onDestroy() {
        // later screens must not borrow the database of a closed hub
        if (instance == this) instance = null;
        adTUTTI.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adTUTTI.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adTUTTI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adTUTTI.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adTUTTI.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
