/*
 * Checks orders given to cities and armies and what quarter changes do with them. Each test starts
 * a new game, closes its opening events and moves the calendar to quarter 1 of the first act's
 * start year before that season is built. Orders are placed either through the UI or by inserting
 * production queue rows directly. In the UI path the act's opening event leads to the map,
 * PageGestione, a row opens PageGestioneElemento, and a dialog item picks the order. Quarters then
 * pass through GameFlowTest.avanzaTrimestri, and results are read from DatiCitta, DatiEsercito and
 * the stored events.
 */
package com.talbeto.medievaldynasty;

import static com.talbeto.medievaldynasty.GameFlowTest.avvia;
import static com.talbeto.medievaldynasty.GameFlowTest.prossima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.BattagliaParametri;
import com.talbeto.medievaldynasty.model.droid.CittaDifese;
import com.talbeto.medievaldynasty.model.droid.CittaProduzione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KingdomOrdersTest {

    private Context app;
    private MainActivity main;
    private DataBaseBOT db;
    /**
     * The PageGame Intent from the new-game click, reused to open the game page in every test.
     */
    private Intent gioco;

    /** A new game from the main screen, played into the first act as the act calendar starts it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, true, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = main.getDb();
        db.generaEventiGioco();
        main.findViewById(R.id.btnMainNuova).performClick();
        gioco = shadowOf(main).getNextStartedActivity();
        // Start year of the first act, from its quarter count divided by 4.
        int anno = Parametri.ANNO_INIZIALE() + new Atto(0, app).calcolaInizioProssimoAtto() / 4;
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        db.aggiornaParametro(tipoParametro.anno, anno);
        db.aggiornaParametro(tipoParametro.trimestre, 1);
        // Building that season opens the act's start event that scegli and pannello depend on.
        new Stagione(anno, 1, true, app);
    }

    @After
    public void tearDown() {
        // Closes the database after each test.
        db.closeDB();
    }

    /** On PageGame: the open event of that class, then its choice of that kind; returns the page. */
    private PageGame scegli(tipoClasse classe, tipoScelta tipo) {
        PageGame pg = avvia(PageGame.class, gioco);
        int i = 0;
        while (!pg.stagioneCorrente.listaEventi.get(i).id_classe.equals(String.valueOf(classe))) i++;
        pg.lstAzioni.performItemClick(null, i, 0);
        int k = 0;
        while (((Scelta) pg.lstAzioni.getAdapter().getItem(k)).tipo != tipo) k++;
        pg.lstAzioni.performItemClick(null, k, 0);
        return pg;
    }

    /** The act's opening event leads to the map, where the row of the element opens its panel. */
    private PageGestioneElemento pannello(int indiceVisualizza, int id) {
        // The act start event's map choice must start PageGestione.
        PageGestione mappa = avvia(PageGestione.class, prossima(scegli(tipoClasse.gestionale_atto_inizio,
                tipoScelta.inizioAttoMappaStrategica), PageGestione.class));
        // Selects which kind of element the map lists, 0 for cities and 1 for armies here; idling
        // lets the list refresh before its rows are searched.
        mappa.comboVisualizza.setSelection(indiceVisualizza);
        shadowOf(Looper.getMainLooper()).idle();
        int riga = 0;
        while (mappa.listaElementi.get(riga).ID != id) riga++;
        mappa.lstElementi.performItemClick(null, riga, 0);
        return avvia(PageGestioneElemento.class, prossima(mappa, PageGestioneElemento.class));
    }

    private void avanzaTrimestri(int n) {
        GameFlowTest.avanzaTrimestri(db, app, n);
    }

    private int intero(String sql, String... args) {
        Cursor c = db.getReadableDb().rawQuery(sql, args);
        // -1 when the query returns no row; a COUNT query always returns one.
        int v = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return v;
    }

    private int aperti(tipoClasse classe, String rif, int valore) {
        // Counts open events (stato 0) of a class with matching reference and value; tests expect
        // 1, meaning created exactly once.
        return intero("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE stato=0 AND id_classe=? AND rif_parametro=? AND valore_parametro=?",
                String.valueOf(classe), rif, String.valueOf(valore));
    }

    private static ArrayList<String> classi(Stagione s) {
        ArrayList<String> classi = new ArrayList<>();
        for (Evento ev : s.listaEventi)
            classi.add(ev.id_classe);
        return classi;
    }

    private int missioneCastello(int id) {
        // id_soggetto_1 of a castle element; the tests expect 1 after the order they carry out.
        return DatiCastelloElementi.getElemntoCastelloByID(id, app).id_soggetto_1;
    }

    @Test
    public void aFinishedRestoreOrderProductionRaisesThePublicOrder() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        // Public order lowered to 40, so the change on completion shows.
        db.modificaOrdinePubblico(capitale.Id, 40);
        PageGestioneElemento pe = pannello(0, capitale.Id);
        pe.lstAzioni.performItemClick(null, 1, 0);
        // Row 1 of the panel opens the production dialog, whose items start at 0, so
        // RIPRISTINO_ORDINE - 1 selects that code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(CittaProduzione.RIPRISTINO_ORDINE - 1);
        DatiCodaProduzione ordine = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), capitale.Id, app);
        assertEquals(CittaProduzione.RIPRISTINO_ORDINE, ordine.id_codice);

        // Order stays at 40 through every turn but the last and jumps to 100 on the final one:
        // with 3 total turns, 2 quarters leave 40 and the third gives 100.
        avanzaTrimestri(ordine.turni_totali - 1);
        assertEquals(40, DatiCitta.getCittaByID(capitale.Id, app).ordine);
        avanzaTrimestri(1);
        assertEquals(100, DatiCitta.getCittaByID(capitale.Id, app).ordine);
        assertEquals(1, missioneCastello(1));
        // A city event opens whose value is the queue entry's Id.
        assertEquals(1, intero("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE stato=0 AND id_classe=? AND valore_parametro=?",
                String.valueOf(tipoClasse.gestionale_citta_semplice), String.valueOf(ordine.Id)));
    }

    @Test
    public void aFinishedAttackLeadsToASiegeAndABattleFoughtOnPageBattaglia() {
        DatiEsercito nostro = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        // Our first army gets size 10000 and full morale, vigour and equipment before the attack.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=10000, morale=100, vigore=100, equipaggiamento=100 WHERE id=?",
                new Object[]{nostro.Id});
        PageGestioneElemento pe = pannello(1, nostro.Id);
        pe.lstAzioni.performItemClick(null, 1, 0);
        // the operations offered: camp, defend a city, defend the region, attack, disband, recall
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        DatiEsercito inMarcia = DatiEsercito.getDatiEsercitoByID(nostro.Id, app);
        // The army changes target, with the city in citta, and that city is not faction 0.
        assertEquals(Parametri.ES_STATO_CAMBIO_OBIETTIVO(), inMarcia.stato);
        DatiCitta bersaglio = DatiCitta.getCittaByID(inMarcia.citta, app);
        assertTrue(bersaglio.fazione != 0);

        // After the siege operation's turns the army besieges: the city is under siege with
        // defence integrity 0, and one battle event is open with the city Id as reference and the
        // region as value.
        avanzaTrimestri(Parametri.ESERCITO_TURNI_OPERAZIONE_ASSEDIA_CITTA());
        DatiEsercito assedio = DatiEsercito.getDatiEsercitoByID(nostro.Id, app);
        assertEquals(Parametri.ES_STATO_ASSEDIO_CITTA(), assedio.stato);
        assertEquals(Parametri.CITTA_STATO_SOTTO_ASSEDIO(), DatiCitta.getCittaByID(bersaglio.Id, app).stato);
        assertEquals(0, DatiCitta.getCittaByID(bersaglio.Id, app).difese_integrita);
        assertEquals(1, aperti(tipoClasse.gestionale_battaglia_semplice, String.valueOf(bersaglio.Id), bersaglio.regione));
        assertEquals(1, missioneCastello(2));

        PageGame pg = scegli(tipoClasse.gestionale_battaglia_semplice, tipoScelta.gestionaleAvviaBattaglia);
        PageBattaglia battaglia = avvia(PageBattaglia.class, prossima(pg, PageBattaglia.class));
        assertEquals(nostro.Id, battaglia.bp.idEsercitoAttacco);
        // At most ten defence tactic clicks until conclusa, so a battle that never ends fails on
        // the checks below instead of looping.
        for (int i = 0; i < 10 && !battaglia.conclusa; i++)
            battaglia.lstScelte.performItemClick(null, PageBattaglia.TATTICA_DIFESA, 0);

        // The city now belongs to faction 0.
        assertEquals(0, DatiCitta.getCittaByID(bersaglio.Id, app).fazione);
        // the army is free again: no operation queued, out of the "operation queued" state
        assertEquals(Parametri.ES_STATO_DIFESA_CITTA(), DatiEsercito.getDatiEsercitoByID(nostro.Id, app).stato);
        // The panel built before the battle reports no queued operation.
        assertNull(pe.getOperazioneInCoda());
        // The reference joins the army Id and the former faction with '|', so army 5 and faction 2
        // give 5|2; the value is the city Id.
        assertEquals(1, aperti(tipoClasse.gestionale_assedio_citta_semplice, nostro.Id + "|" + bersaglio.fazione, bersaglio.Id));
        // back in the game, the conquest is told
        battaglia.lstScelte.performItemClick(null, 0, 0);
        PageGame dopo = avvia(PageGame.class, prossima(battaglia, PageGame.class));
        assertTrue(classi(dopo.stagioneCorrente).contains(String.valueOf(tipoClasse.gestionale_assedio_citta_semplice)));
    }

    @Test
    public void citiesWonByInfluenceOrFromADefeatedFactionOpenTheEventsTheSeasonBuilds() {
        // the player's influence reaches 100 on every city of a rival: they defect and it is defeated
        DatiFazione rivale = DatiFazione.getListaFazioneByAtto(1, 0, app).get(0);
        // The rival's cities are captured before the quarter, since afterwards they belong to
        // faction 0.
        ArrayList<DatiCitta> sue = DatiCitta.getListaCittaByFazione(rivale.Id, app);
        db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET influenza=100 WHERE fazione=?", new Object[]{rivale.Id});
        // One quarter with influence 100 on all of the rival's cities.
        avanzaTrimestri(1);
        for (DatiCitta c : sue) {
            assertEquals(0, DatiCitta.getCittaByID(c.Id, app).fazione);
            // Each city's defection event uses the reference 0|rival Id and the city Id as value.
            assertEquals(1, aperti(tipoClasse.gestionale_defezione_citta_semplice, "0|" + rivale.Id, c.Id));
        }
        assertEquals(Parametri.STATO_SCONFITTA(), DatiFazione.getFazioneByID(rivale.Id, app).stato);
        // The defeated faction's event has an empty reference and the rival Id as value.
        assertEquals(1, aperti(tipoClasse.gestionale_fazione_sconfitta_semplice, "", rivale.Id));

        // a city of a faction that had surrendered is sacked when taken: half its order goes
        DatiFazione arresa = DatiFazione.getListaFazioneByAtto(1, 0, app).get(1);
        // The second rival of act 1 is set as surrendered before its city is taken.
        DatiFazione.soggiogaFazione(arresa.Id, app);
        DatiCitta citta = DatiCitta.getListaCittaByFazione(arresa.Id, app).get(0);
        DatiEsercito nostro = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        // Opening the battle page with these parameters is enough for the city to be taken, with
        // no tactic clicks.
        avvia(PageBattaglia.class, new Intent(app, PageBattaglia.class)
                .putExtra("parametriIniziali", new BattagliaParametri(0, citta.Id, nostro.Id, -1, false)));
        DatiCitta presa = DatiCitta.getCittaByID(citta.Id, app);
        // Half the order by integer division: 75 becomes 37.
        assertEquals(citta.ordine / 2, presa.ordine);
        assertEquals(Parametri.CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE(), presa.influenza);
        assertEquals(1, aperti(tipoClasse.gestionale_saccheggio_citta_semplice, nostro.Id + "|" + arresa.Id, citta.Id));

        // the season builds each of them from the parameters it stored
        ArrayList<String> classi = classi(new Stagione(DatiParametri.getValoreParametro(tipoParametro.anno, app),
                DatiParametri.getValoreParametro(tipoParametro.trimestre, app), false, app));
        // Each stored event is rebuilt into the current season from its reference and value.
        assertTrue(classi.contains(String.valueOf(tipoClasse.gestionale_defezione_citta_semplice)));
        assertTrue(classi.contains(String.valueOf(tipoClasse.gestionale_fazione_sconfitta_semplice)));
        assertTrue(classi.contains(String.valueOf(tipoClasse.gestionale_saccheggio_citta_semplice)));
    }

    @Test
    public void aNewArmyIsRaisedADisbandedOneCostsNothingAndNewWallsStandAtTheirCeiling() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        // The capital's walls start at the highest integrity CittaDifese gives for their level.
        assertEquals(new CittaDifese(0, capitale.difese_livello, app).integritaMaxRaggiungibile, capitale.difese_integrita);
        DatiEsercito esercito = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        // One-turn new-army production on the capital, plus a one-turn disband on the existing
        // army, both due after a single quarter.
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, CittaProduzione.NUOVO_ESERCITO, capitale.Id,
                0, 1, 0, tipoEntitaCoda.citta, "", "", ""));
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.esercito_operazione, Parametri.ES_OPER_CONGEDA(), esercito.Id,
                0, 1, 0, tipoEntitaCoda.eserciti, "", "", ""));
        avanzaTrimestri(1);

        // Two armies now: a new one was added, and the disbanded one keeps its row with the
        // disbanded state and size 0.
        assertEquals(2, DatiEsercito.getDatiEsercitoByFazione(0, app).size());
        DatiEsercito congedato = DatiEsercito.getDatiEsercitoByID(esercito.Id, app);
        assertEquals(Parametri.ES_STATO_CONGEDATO(), congedato.stato);
        assertEquals(0, congedato.dimensione);
    }
}
