/*
 * Drives the game end to end under Robolectric. Each test starts from a MainActivity whose
 * database has had generaEventiGioco run. Most then press the new-game button and either play
 * pages by clicking list rows or pass quarters through GestoreGame, and check the stored
 * parameters, characters, events and production queues. Quarter changes run on the calling thread
 * through the Diretto executor, and the main looper is idled so that work posted to the UI thread
 * lands before the assertions. Tests often set up states with direct SQL, such as setting stato to
 * 1 on every stored event to close all open ones. The static helpers avvia, prossima and
 * avanzaTrimestri are also used by KingdomOrdersTest.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * Application context from Robolectric, passed to every settings and data lookup in the tests.
     */
    private Context app;
    /**
     * Main screen built in setUp; its new-game button starts each game, and its database is the
     * one every test reads and writes.
     */
    private MainActivity main;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Written before MainActivity is built, so the main screen is created with the music check
        // box already stored as false; the same call shape with false as the fourth argument only
        // reads a value back.
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, true, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = main.getDb();
        // Must run before any test fetches an event template by tipoClasse through
        // DatiEvento.getDatiEvento.
        db.generaEventiGioco();
    }

    /** Runs the quarter change on the calling thread. */
    static class Diretto extends AbstractExecutorService {
        /**
         * Runs the task at once on the caller, so by the time vaiAlProssimoTrimestre returns, all
         * its work is done and the database can be asserted on directly.
         */
        public void execute(Runnable r) { r.run(); }
        /**
         * The executor never holds a task, so shutdown and the methods below have nothing to stop
         * or wait for; isShutdown stays false, so it accepts tasks for its whole life.
         */
        public void shutdown() { }
        public List<Runnable> shutdownNow() { return new ArrayList<>(); }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        public boolean awaitTermination(long t, TimeUnit u) { return true; }
    }

    /** Builds a page from its Intent and lets the main looper run. */
    static <T extends Activity> T avvia(Class<T> pagina, Intent intent) {
        T activity = Robolectric.buildActivity(pagina, intent).setup().get();
        // Runs whatever the page posted to the main thread during setup before the caller reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The Intent that pagina started, which must open attesa. */
    static Intent prossima(Activity pagina, Class<?> attesa) {
        // getNextStartedActivity takes the Intent out of the shadow's queue, so a second call
        // returns the next one, not the same one.
        Intent intent = shadowOf(pagina).getNextStartedActivity();
        assertEquals(attesa.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** n quarters pass through GestoreGame, run on this thread. */
    static void avanzaTrimestri(DataBaseBOT db, Context app, int n) {
        GestoreGame gg = new GestoreGame();
        // Passes null for the activity, label and Sovrano, unlike avanza below, which passes main,
        // a TextView and a Sovrano.
        gg.init(new Diretto(), db, app, null, null, null);
        for (int i = 0; i < n; i++)
            gg.vaiAlProssimoTrimestre();
    }

    private Intent nuovaPartita() {
        main.findViewById(R.id.btnMainNuova).performClick();
        // Only the Intent is returned; callers build PageGame from it when they need its views.
        return shadowOf(main).getNextStartedActivity();
    }

    private int parametro(tipoParametro p) {
        // Reads a stored game parameter such as year, quarter or act from the database on each
        // call, never from a cache in the test.
        return DatiParametri.getValoreParametro(p, app);
    }

    private int avanza(Sovrano sovrano) {
        GestoreGame g = new GestoreGame();
        // The Sovrano may be null, as in the test of the game's last year.
        g.init(new Diretto(), db, app, main, new TextView(app), sovrano);
        g.vaiAlProssimoTrimestre();
        // Idles the looper so that work GestoreGame posted to main finishes before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the result code of a single quarter change; the tests expect 102 after a year
        // change, 2 when the sovereign is at his maximum age at year end, and 1 when the last year
        // is reached.
        return g.getRetResult().getValue();
    }

    @Test
    public void lAvvioCostruisceIlDatabaseEPassaAMainActivity() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits until the splash screen starts its next activity, which means the database was
        // built first.
        Intent prossima = StartApp.attendiProssimaActivity(splash);
        assertEquals(MainActivity.class.getName(), prossima.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the splash screen's own Intent, and the tutorial event
        // template must already be in the database.
        MainActivity nuova = Robolectric.buildActivity(MainActivity.class, prossima).setup().get();
        assertNotNull(DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, nuova));
        // no game yet: only a new one can start
        assertFalse(nuova.findViewById(R.id.btnMainContinua).isEnabled());
    }

    @Test
    public void unaNuovaPartitaScriveLaPartitaEApreIlGioco() {
        Intent gioco = nuovaPartita();
        assertEquals(PageGame.class.getName(), gioco.getComponent().getClassName());
        // Reads Partita_inCorso back with the fourth argument false, so nothing is written; true
        // shows the new game was stored as running.
        assertTrue(appSettings.getset_boolean(app, "Partita_inCorso", false, false, false));

        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app);
        // The living sovereign carries the dynasty surname saved in settings and has a family row
        // keyed by his Id.
        assertEquals(appSettings.getset_stringa(app, "Dinastia_Cognome", "", false, ""), sovrano.cognome);
        assertNotNull(DatiParente.getDatiParente(app, sovrano.Id));
        assertEquals(Parametri.ANNO_INIZIALE(), parametro(tipoParametro.anno));
        // The starting gold equals the initial score of a characteristic in Parametri.
        assertEquals(Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA(), parametro(tipoParametro.oro));
        assertNotNull(DatiFazione.getFazioneByID(0, app));
        // Faction 0 exists and owns the first city that the influence lookup lists for 0.
        assertEquals(0, DatiCitta.getListaCittaPerInfluenza(0, app).get(0).fazione);

        // PageGame's back opens MainActivity again: the game is still there and can go on
        MainActivity ritorno = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ritorno.findViewById(R.id.btnMainContinua).isEnabled());
        assertEquals(sovrano.Id, DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id);

        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        // A new game's season opens with the simple tutorial, and the first action loads an event.
        assertEquals(String.valueOf(tipoClasse.tutorial_semplice), pg.stagioneCorrente.listaEventi.get(0).id_classe);
        Scelta prima = (Scelta) pg.lstAzioni.getAdapter().getItem(0);
        assertEquals(tipoScelta.caricaEvento, prima.tipo);
    }

    @Test
    public void unaSceltaApplicaCostiEBeneficiMostraLEsitoEChiudeLEvento() {
        Intent gioco = nuovaPartita();
        int anno = parametro(tipoParametro.anno);
        int trimestre = parametro(tipoParametro.trimestre);
        // Closes every stored event, so the one inserted next is the only open event of the
        // current quarter and sits at row 0.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.accoglienza_semplice, app);
        // Copies the accoglienza template into an event of the current year and quarter.
        DatiEventoPartita dep = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, anno, trimestre,
                0, de.priorita, "", de.url_immagine, "", 0, app);
        db.inserisciDatiEventoPartita(dep);

        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        ListView azioni = pg.lstAzioni;
        azioni.performItemClick(null, 0, 0);          // the event of the quarter
        // a choice with both costs and benefits (the choices come in random order)
        int k = 0;
        // Unbounded scan for the first choice with at least one cost and one benefit; the test
        // relies on the event offering such a choice.
        while (((Scelta) azioni.getAdapter().getItem(k)).listaBenefici.isEmpty()
                || ((Scelta) azioni.getAdapter().getItem(k)).listaCosti.isEmpty()) k++;
        Scelta scelta = (Scelta) azioni.getAdapter().getItem(k);
        // costs are paid in any case, benefits come with success
        HashMap<tipoCaratteristica, Integer> soloCosti = new HashMap<>();
        // Every characteristic touched by the choice gets a key, whether it appears in the costs
        // or in the benefits.
        for (InfluenzaCaratteristiche i : scelta.listaCosti) soloCosti.put(i.tipoCar, 0);
        for (InfluenzaCaratteristiche i : scelta.listaBenefici) soloCosti.put(i.tipoCar, 0);
        // Then each key takes its current stored value.
        for (tipoCaratteristica t : soloCosti.keySet()) soloCosti.put(t, DatiParametri.getValoreCaratteristica(t, app));
        // soloCosti is the current value plus every cost, and conBenefici adds every benefit on
        // top; duplicate types add up. Example: cibo at 100, a cost of -10 and a benefit of +30
        // give 90 and 120.
        for (InfluenzaCaratteristiche c : scelta.listaCosti) soloCosti.put(c.tipoCar, soloCosti.get(c.tipoCar) + c.valore);
        HashMap<tipoCaratteristica, Integer> conBenefici = new HashMap<>(soloCosti);
        for (InfluenzaCaratteristiche b : scelta.listaBenefici) conBenefici.put(b.tipoCar, conBenefici.get(b.tipoCar) + b.valore);
        azioni.performItemClick(null, k, 0);          // the choice

        HashMap<tipoCaratteristica, Integer> dopo = new HashMap<>();
        for (tipoCaratteristica t : soloCosti.keySet()) dopo.put(t, DatiParametri.getValoreCaratteristica(t, app));
        // The test does not control success, so either expected state passes; the outcome text
        // must then start with the description of the branch that happened.
        boolean successo = dopo.equals(conBenefici);
        assertTrue(successo || dopo.equals(soloCosti));
        String esito = pg.lblDomanda.getText().toString();
        assertTrue(esito.startsWith(successo ? scelta.descSuccesso : scelta.descFallimento));
        // After a choice, the first action offered is closing the event.
        assertEquals(tipoScelta.chiudiEvento, ((Scelta) azioni.getAdapter().getItem(0)).tipo);

        azioni.performItemClick(null, 0, 0);          // close
        // Closing stores stato 1 on the game event; with nothing else open, the next quarter
        // becomes the first action.
        assertEquals(1, DatiEventoPartita.getEventoPartita(app, dep.Id).stato);
        assertEquals(tipoScelta.prossimoTrimestre, ((Scelta) azioni.getAdapter().getItem(0)).tipo);
    }

    private int turni(int idCoda) {
        // Completed turns of a production queue entry, read again from the database on each call.
        return DatiCodaProduzione.getDatiCoda(idCoda, app).turni_completati;
    }

    @Test
    public void ilProssimoTrimestreDaPageGameScriveTuttoONiente() {
        Intent gioco = nuovaPartita();
        // PageGame's quarter change is expected to run through main's executor, which is swapped
        // here so it completes inline.
        main.executorService = new Diretto();
        SQLiteDatabase sdb = db.getReadableDb();
        sdb.execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        // Clears all effect modifiers and adds one effect with a cibo modifier of -5, so -5 is the
        // only change to food in a committed quarter.
        sdb.execSQL("DELETE FROM TB_Dati_Effetto_Modifiche");
        sdb.execSQL("INSERT INTO TB_Dati_Effetto (id, turni) VALUES (900, 5)");
        sdb.execSQL("INSERT INTO TB_Dati_Effetto_Modifiche (id_effetto, tipo, modificatore) VALUES (900, 'cibo', -5)");
        // Queues a city production whose completed turns are checked to go from 0 to 1 only when
        // the quarter commits.
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 1, 1, 0, 2, 0,
                tipoEntitaCoda.citta, "", "", ""));
        // Finds the queued row again by its kind and entity 1 to learn its Id.
        int idCoda = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), 1, app).Id;
        // a corrupt order (no kind) after it: the quarter change fails on it
        sdb.execSQL("INSERT INTO TB_Dati_Coda_Produzione (turni_completati, turni_totali) VALUES (0, 1)");
        // Values taken before the failing attempt, so that afterwards the test can show nothing
        // was written.
        int cibo = DatiParametri.getValoreCaratteristica(tipoCaratteristica.cibo, app);
        int xp = appSettings.getset_integer(app, "puntiXP", 0, false, 0);
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();

        pg.lstAzioni.performItemClick(null, 0, 0);      // next quarter
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure every value equals its start: quarter, year, research, food, queue
        // turns and XP all stay the same, so the change is undone as one unit.
        assertEquals(1, parametro(tipoParametro.trimestre));
        assertEquals(Parametri.ANNO_INIZIALE(), parametro(tipoParametro.anno));
        assertEquals(0, parametro(tipoParametro.progresso_scientifico));
        assertEquals(cibo, DatiParametri.getValoreCaratteristica(tipoCaratteristica.cibo, app));
        assertEquals(0, turni(idCoda));
        assertEquals(xp, appSettings.getset_integer(app, "puntiXP", 0, false, 0));
        // 102 reloads the quarter as stored
        assertEquals(1, pg.stagioneCorrente.numTrimestre);
        assertEquals(Parametri.ANNO_INIZIALE(), pg.stagioneCorrente.annoCorrente);

        // Removes the broken order and closes events again, so the second attempt can commit.
        sdb.execSQL("DELETE FROM TB_Dati_Coda_Produzione WHERE tipo_coda IS NULL");
        sdb.execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        pg.lstAzioni.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A committed quarter writes everything at once: quarter 2, one turn of research progress,
        // food down by the effect's 5, one queue turn done, and more XP.
        assertEquals(2, parametro(tipoParametro.trimestre));
        assertEquals(Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO(), parametro(tipoParametro.progresso_scientifico));
        assertEquals(cibo - 5, DatiParametri.getValoreCaratteristica(tipoCaratteristica.cibo, app));
        assertEquals(1, turni(idCoda));
        assertTrue(appSettings.getset_integer(app, "puntiXP", 0, false, 0) > xp);
        assertEquals(2, pg.stagioneCorrente.numTrimestre);
        // The reloaded season has new events, so the list no longer starts with the next-quarter
        // action.
        assertTrue(((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo != tipoScelta.prossimoTrimestre);
    }

    @Test
    public void ilNuovoAnnoAvanzaAnnoEdEta() {
        nuovaPartita();
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app);
        // From quarter 4 the next advance moves to quarter 1 of the following year.
        db.aggiornaParametro(tipoParametro.trimestre, 4);
        assertEquals(102, avanza(new Sovrano(dp.Id, app)));
        assertEquals(Parametri.ANNO_INIZIALE() + 1, parametro(tipoParametro.anno));
        assertEquals(1, parametro(tipoParametro.trimestre));
        // The sovereign's stored age rises by one with the year.
        assertEquals(dp.eta + 1, DatiPersonaggio.getDatiPersonaggio(dp.Id, app).eta);

        // the new quarter gets its events
        Stagione s = new Stagione(Parametri.ANNO_INIZIALE() + 1, 1, true, app);
        // Building the first quarter of the new year yields exactly MAX_EVENTI_PER_STAGIONE
        // events.
        assertEquals(Parametri.MAX_EVENTI_PER_STAGIONE(), s.listaEventi.size());
    }

    @Test
    public void ilPrimoAttoIniziaQuandoIlCalendarioDegliAttiLoDice() {
        nuovaPartita();
        assertEquals(0, parametro(tipoParametro.atto));
        // The act calendar value is divided by 4 and added to the initial year, so it counts
        // quarters; 9 gives the initial year + 2 by integer division.
        int anno = Parametri.ANNO_INIZIALE() + new Atto(0, app).calcolaInizioProssimoAtto() / 4;
        new Stagione(anno - 1, 4, true, app);          // the quarter before: still between acts
        assertEquals(0, parametro(tipoParametro.atto));

        Stagione s = new Stagione(anno, 1, true, app);
        // Quarter 1 of that year sets act to 1, and the season opens with the act's start event.
        assertEquals(1, parametro(tipoParametro.atto));
        assertEquals(String.valueOf(tipoClasse.gestionale_atto_inizio), s.listaEventi.get(0).id_classe);
    }

    @Test
    public void unEventoCompostoSiApreInPageEvento() {
        Intent gioco = nuovaPartita();
        // Closes the other events, so the inserted compound event is the row clicked below.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.arazzobattaglia_composto, app);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                parametro(tipoParametro.anno), parametro(tipoParametro.trimestre), 0, de.priorita, "", de.url_immagine, "", 0, app));

        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        pg.lstAzioni.performItemClick(null, 0, 0);
        // A compound event is not played in PageGame's list: it starts PageEvento, and
        // main.evSelezionato holds the chosen event for that page.
        assertEquals(PageEvento.class.getName(), shadowOf(pg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(de.id_classe, main.evSelezionato.id_classe);
    }

    @Test
    public void laMorteDelSovranoELaFineDellaPartita() {
        nuovaPartita();
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app);
        Sovrano sovrano = new Sovrano(dp.Id, app);
        // Age set to the maximum, so the year end reached from quarter 4 ends his life and avanza
        // returns 2.
        sovrano.età = sovrano.etàMax;
        db.aggiornaParametro(tipoParametro.trimestre, 4);
        assertEquals(2, avanza(sovrano));

        // no dynasty points for a successor: the game can end
        db.aggiornaParametro(tipoParametro.dinastia, 0);
        // Stores the raised age on the sovereign's row.
        db.aggiornaPersonaggio(dp.Id, sovrano.età, 0);
        DatiEvento fine = DatiEvento.getDatiEvento(tipoClasse.fine_partita, app);
        int anno = parametro(tipoParametro.anno);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(fine.Id, fine.id_classe, fine.timeline, fine.titolo, fine.descrizione,
                anno, 1, 0, fine.priorita, "", fine.url_immagine, "", 0, app));
        // Reads quarter 1 without generating new events, so the inserted end-of-game event is
        // found; its first scene offers the end with XP first and the plain end second.
        Stagione s = new Stagione(anno, 1, false, app);
        ArrayList<Scelta> scelte = s.listaEventi.get(0).listaScene.get(0).listaScelte;
        assertEquals(tipoScelta.finePartitaXP, scelte.get(0).tipo);
        assertEquals(tipoScelta.finePartita, scelte.get(1).tipo);

        // From quarter 4 of the year before ANNO_FINALE, one advance reaches the last year and
        // returns 1.
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_FINALE() - 1);
        db.aggiornaParametro(tipoParametro.trimestre, 4);
        assertEquals(1, avanza(null));
    }

    private boolean aperto(tipoClasse classe, int anno, int trimestre) {
        // getEventiApertiStagione takes trimestre before anno; true when any open event of the
        // class is stored for that quarter.
        for (DatiEventoPartita dep : DatiEventoPartita.getEventiApertiStagione(app, trimestre, anno))
            if (dep.id_classe.equals(String.valueOf(classe))) return true;
        return false;
    }

    @Test
    public void unAttoFinisceIlSuccessivoIniziaEDopoLUltimoLaCampagnaSiChiude() {
        Intent gioco = nuovaPartita();
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        // First act's start year, reached as in the act calendar test.
        int inizio = Parametri.ANNO_INIZIALE() + new Atto(0, app).calcolaInizioProssimoAtto() / 4;
        db.aggiornaParametro(tipoParametro.anno, inizio);
        // Act 1's remaining years are added to its start year to get its last year; act 1 is then
        // stored as current.
        int fine = inizio + new Atto(1, app).calcolaAnniRestanti();
        db.aggiornaParametro(tipoParametro.anno, fine);
        db.aggiornaParametro(tipoParametro.atto, 1);
        // one objective city of the act's region taken: the act closes with a score
        db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET fazione=0 WHERE id=(SELECT MIN(id) FROM TB_Dati_Citta WHERE regione=1 AND storica=1)");
        Atto atto = new Atto(1, app);
        // The closing score is worked out from the act's progress, then found stored as
        // score_atti.
        atto.calcolaPunteggioScoreChiusuraAtto(atto.calcolaProgressoAtto());

        // the act's last year: its end is played through PageGame's chiudiAtto
        new Stagione(fine, 1, true, app);
        assertTrue(aperto(tipoClasse.gestionale_atto_fine, fine, 1));
        assertTrue(atto.scoreChiusuraAtto > 0);
        assertEquals(atto.scoreChiusuraAtto, parametro(tipoParametro.score_atti));
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        int i = 0;
        while (!pg.stagioneCorrente.listaEventi.get(i).id_classe.equals(String.valueOf(tipoClasse.gestionale_atto_fine))) i++;
        pg.lstAzioni.performItemClick(null, i, 0);
        int k = 0;
        while (((Scelta) pg.lstAzioni.getAdapter().getItem(k)).tipo != tipoScelta.chiudiAtto) k++;
        pg.lstAzioni.performItemClick(null, k, 0);
        // Closing the act sets atto to 0 and the end event is no longer open.
        assertEquals(0, parametro(tipoParametro.atto));
        assertFalse(aperto(tipoClasse.gestionale_atto_fine, fine, 1));

        // the next act begins when the calendar says so
        int prossimo = fine + new Atto(0, app).calcolaInizioProssimoAtto() / 4;
        db.aggiornaParametro(tipoParametro.anno, prossimo);
        new Stagione(prossimo, 1, true, app);
        // The next act opens as act 2, with its start event.
        assertEquals(2, parametro(tipoParametro.atto));
        assertTrue(aperto(tipoClasse.gestionale_atto_inizio, prossimo, 1));

        // no act left to start: the last event, atto past the acts
        db.aggiornaParametro(tipoParametro.atto, 0);
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_FINALE() - 1);
        new Stagione(Parametri.ANNO_FINALE() - 1, 1, true, app);
        // With atto 0 and the year before the last, no act remains to start: atto becomes 6 and
        // the last-act event opens.
        assertEquals(6, parametro(tipoParametro.atto));
        assertTrue(aperto(tipoClasse.gestionale_atto_ultimo, Parametri.ANNO_FINALE() - 1, 1));
    }

    @Test
    public void ilSostentamentoDellEsercitoArrivaOgniRicorrenza() {
        nuovaPartita();
        // ric is the upkeep period in quarters.
        int ric = Parametri.ESERCITO_SOSTENTAMENTO_RICORRENZA();
        // quarters counted from the start of the game: due first after ric quarters, then ric after that
        for (int q = ric - 1; q <= 2 * ric; q++) {
            // q counts quarters from the start: q = 5 gives the initial year + 1 and quarter 2.
            int anno = Parametri.ANNO_INIZIALE() + q / 4;
            new Stagione(anno, q % 4 + 1, true, app);
            // Each season is built in turn; the upkeep event must be open only when q equals ric
            // or 2 * ric, and starting at ric - 1 also checks the quarter before the first due
            // one.
            assertEquals(q == ric || q == 2 * ric, aperto(tipoClasse.gestionale_esercito_costo_semplice, anno, q % 4 + 1));
        }
    }
}
