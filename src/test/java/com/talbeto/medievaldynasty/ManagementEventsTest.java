/*
 * Drives management events end to end under Robolectric. Each test starts a new game from the main
 * screen and then acts through the management pages or writes rows straight into the database. It
 * advances quarters with GameFlowTest.avanzaTrimestri or by building Stagione objects, then checks
 * the TB_Dati_Evento_Partita rows and the choices PageGame offers. setUp closes every event that
 * exists at the start, so any row with stato 0 found later was created by the test itself. The
 * database, the application Context and the intent that starts PageGame are shared through fields,
 * and XP are read and written through the puntiXP setting.
 */
package com.talbeto.medievaldynasty;

import static com.talbeto.medievaldynasty.GameFlowTest.avvia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;

import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiFazioneRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManagementEventsTest {

    private Context app;
    /**
     * Main activity controller. Every helper reuses its database, and tearDown destroys it only
     * after that database is closed.
     */
    private ActivityController<MainActivity> hub;
    private DataBaseBOT db;
    /**
     * Intent that MainActivity starts after the new-game click. It is reused to build PageGame on
     * whatever year and quarter are stored at that moment.
     */
    private Intent gioco;

    /** A new game from the main screen, moved to the first quarter of the first act as its calendar sets it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, true, false);
        hub = Robolectric.buildActivity(MainActivity.class).setup();
        db = hub.get().getDb();
        db.generaEventiGioco();
        hub.get().findViewById(R.id.btnMainNuova).performClick();
        // The game page is not run here; only its intent is captured, so each test can build
        // PageGame after it changes the stored calendar.
        gioco = shadowOf(hub.get()).getNextStartedActivity();
        // The value from calcolaInizioProssimoAtto is divided by four to give whole years past
        // ANNO_INIZIALE, and integer division drops the remainder: a result of 9 gives 2 years.
        int anno = Parametri.ANNO_INIZIALE() + new Atto(0, app).calcolaInizioProssimoAtto() / 4;
        db.aggiornaParametro(tipoParametro.anno, anno);
        db.aggiornaParametro(tipoParametro.trimestre, 1);
        // Built only after both the year and the quarter are written; the assertion that follows
        // checks the act parameter as it stands after this season exists.
        new Stagione(anno, 1, true, app);
        assertEquals(1, parametro(tipoParametro.atto));
        // Marks every event created so far as stato 1, so a later query on stato 0 finds only what
        // the test itself produced.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
    }

    @After
    public void tearDown() {
        db.closeDB();
        hub.destroy();
    }

    /**
     * Reads a stored game parameter, the same value the tests write with aggiornaParametro.
     */
    private int parametro(tipoParametro p) {
        return DatiParametri.getValoreParametro(p, app);
    }

    /**
     * The false flag reads puntiXP without writing it. With true, the last argument is written, as
     * the unit-order test shows when xp() returns the value it set.
     */
    private int xp() {
        return appSettings.getset_integer(app, "puntiXP", 0, false, 0);
    }

    /**
     * Opens PageGestioneElemento on its summary panel for one element. The element type travels as
     * its enum name string, and the id travels as an int extra.
     */
    private PageGestioneElemento pannello(tipoElementoGestionale tipo, int id) {
        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.tipoPannello = tipoPannelloGestione.riepilogo;
        return avvia(PageGestioneElemento.class, new Intent(app, PageGestioneElemento.class).putExtra("ppg", ppg)
                .putExtra("idElementoGestionale", id).putExtra("tipoElementoGestionale", String.valueOf(tipo)));
    }

    private void avanzaTrimestri(int n) {
        GameFlowTest.avanzaTrimestri(db, app, n);
    }

    /**
     * Returns the first column of the first row as text, or null when the query yields no row;
     * tests compare this against null to tell whether an event exists.
     */
    private String testo(String sql, String... args) {
        Cursor c = db.getReadableDb().rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    /** PageGame on the stored quarter, with the open event of the class shown (its row tapped). */
    private PageGame apriEvento(tipoClasse classe) {
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        // The loop stops at the first event of the class. If the season has none, get(i) runs past
        // the end and throws, which fails the test.
        int i = 0;
        while (!pg.stagioneCorrente.listaEventi.get(i).id_classe.equals(String.valueOf(classe))) i++;
        // Taps by position, so the event's index in listaEventi must match its row in lstAzioni.
        pg.lstAzioni.performItemClick(null, i, 0);
        return pg;
    }

    /**
     * The n-th entry of the act-1 faction list, which the tests use as rivals of faction 0, the
     * player.
     */
    private DatiFazione rivale(int n) {
        return DatiFazione.getListaFazioneByAtto(1, 0, app).get(n);
    }

    /**
     * One XP short, the order is refused with nothing queued, nothing charged, a dialog shown and
     * no page started; with enough XP, the price is taken and the army panel comes back.
     */
    @Test
    public void aUnitOrderIsRefusedWithTooLittleXpAndChargedWithEnough() {
        DatiEsercito esercito = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        PageGestioneElemento pe = pannello(tipoElementoGestionale.esercito, esercito.Id);
        // Walks the same screens a player uses: army panel, new-unit panel, first card's dialog,
        // then the unit card page. Each step takes the intent that the previous page started.
        pe.apriPannelloUnita(tipoPannelloUnita.nuovo_unitaesercito);
        PageGestioneUnita pu = avvia(PageGestioneUnita.class, shadowOf(pe).getNextStartedActivity());
        pu.ContentDialogUnita_Visualizza(pu.listaCarte.get(0), PageGestioneUnita.parametriUnita);
        PageUnita carta = avvia(PageUnita.class, shadowOf(pu).getNextStartedActivity());
        // uniSelezionata is a static field set when the card opens. It is read here for the price
        // and later for the quarters the order lasts.
        int costo = PageUnita.uniSelezionata.costo;
        assertTrue(costo > 0);
        appSettings.getset_integer(app, "puntiXP", 0, true, costo - 1);

        carta.findViewById(R.id.bttnOrdinaUnita).performClick();
        assertNull(DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.esercito_operazione), esercito.Id, app));
        assertEquals(costo - 1, xp());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(carta).getNextStartedActivity());

        // Cost plus three leaves exactly 3 XP after the charge; for example, a cost of 40 is taken
        // from 43.
        appSettings.getset_integer(app, "puntiXP", 0, true, costo + 3);
        carta.findViewById(R.id.bttnOrdinaUnita).performClick();
        assertNotNull(DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.esercito_operazione), esercito.Id, app));
        assertEquals(3, xp());
        assertEquals(PageGestioneElemento.class.getName(), shadowOf(carta).getNextStartedActivity().getComponent().getClassName());

        // when its quarters end, the army's improvement is reported by gestionale_semplice
        avanzaTrimestri(PageUnita.uniSelezionata.turniTotali);
        // Enough quarters have passed for the queued order to complete, and PageGame is built on
        // the new stored quarter, where the completion event is listed.
        PageGame pg = apriEvento(tipoClasse.gestionale_semplice);
        assertEquals(tipoScelta.gestionalePannelloEsercito, ((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo);
    }

    /**
     * The spy is bound to the target through its posting row; the sabotage leaves both its own
     * event and the spy's report.
     */
    @Test
    public void aFinishedSabotageFreesTheSpyAndItsReportOpensInPageGame() {
        // The target is the first city of the first rival faction, and the first free spy
        // candidate is posted there before the sabotage is ordered.
        DatiCitta bersaglio = DatiCitta.getListaCittaByFazione(rivale(0).Id, app).get(0);
        PageGestioneElemento pe = pannello(tipoElementoGestionale.citta, bersaglio.Id);
        int spia = PageGestioneElemento.getCandidatiFunzionario(Parametri.TIPO_PERS_SPIA(), app, db).get(0).id;
        pe.assegnaFunzionario(Parametri.TIPO_PERS_SPIA(), spia);
        pe.ordinaSabotaggio(0);
        String incarico = "SELECT codice_missione FROM TB_Dati_Personaggio_Incarichi WHERE id_personaggio=?";
        // codice_missione reads 0 while sabotage 0 runs; after the mission's quarters it must read
        // -1.
        assertEquals("0", testo(incarico, String.valueOf(spia)));

        avanzaTrimestri(Parametri.SPIA_MISSIONE_SABOTA_DIFESE());

        assertEquals("-1", testo(incarico, String.valueOf(spia)));
        // the sabotage's own event and the spy's report, which opens with the target's card
        assertNotNull(testo("SELECT id FROM TB_Dati_Evento_Partita WHERE stato=0 AND id_classe=?", String.valueOf(tipoClasse.gestionale_citta_sabotaggio_semplice)));
        // The spy report is the event opened here. Its question must contain the target city's
        // name in upper case, and its first choice closes the event.
        PageGame pg = apriEvento(tipoClasse.gestionale_spionaggio_semplice);
        assertTrue(pg.lblDomanda.getText().toString().contains(bersaglio.nome.toUpperCase()));
        assertEquals(tipoScelta.chiudiEvento, ((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo);
    }

    @Test
    public void theResearchEventComesWhenThePointsPayAStepAndOpensPageRicerca() {
        // Leaves exactly one quarter's points missing, so the next quarter completes the step:
        // with a step of 100 and 10 points per quarter, 90 is stored.
        db.aggiornaParametro(tipoParametro.progresso_scientifico, PageRicerca.COSTO_PUNTI_PER_LIVELLO - Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO());
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        // setUp closed every event, so the first row is the next-quarter choice.
        assertEquals(tipoScelta.prossimoTrimestre, ((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo);
        pg.lstAzioni.performItemClick(null, 0, 0);
        // The quarter change is awaited by polling for up to ten seconds, sleeping 20 ms and
        // draining the main looper each time. If time runs out, the loop just ends and the search
        // below fails.
        long limite = System.currentTimeMillis() + 10000;
        while (pg.stagioneCorrente.numTrimestre != 2 && System.currentTimeMillis() < limite) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        int i = 0;
        while (!pg.stagioneCorrente.listaEventi.get(i).id_classe.equals(String.valueOf(tipoClasse.gestionale_ricerca_semplice))) i++;
        pg.lstAzioni.performItemClick(null, i, 0);
        // Inside the research event, the choice of type eventoRicerca must start PageRicerca.
        int k = 0;
        while (((Scelta) pg.lstAzioni.getAdapter().getItem(k)).tipo != tipoScelta.eventoRicerca) k++;
        pg.lstAzioni.performItemClick(null, k, 0);
        assertEquals(PageRicerca.class.getName(), shadowOf(pg).getNextStartedActivity().getComponent().getClassName());

        // the points that pay a step bring it again only after CONSIGLI_GESTIONALI_RICORRENZA quarters
        int anno = parametro(tipoParametro.anno);
        // Quarters 3 and 4 are built directly. The COUNT covers open and closed rows alike, so a
        // second research event would make it 2.
        for (int t = 3; t <= 4; t++) new Stagione(anno, t, true, app);
        assertEquals("1", testo("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE id_classe=?", String.valueOf(tipoClasse.gestionale_ricerca_semplice)));
    }

    @Test
    public void foreignActsAreReportedOnceAndAnOfficialInPostHasHisCareerEvent() {
        DatiFazione a = rivale(0), b = rivale(1);
        int anno = parametro(tipoParametro.anno);
        // A gift from a to b with an empty title and registry text "dono"; the title is the eighth
        // argument and the registry text the ninth.
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(a.Id, b.Id, anno, 1, Parametri.MISDIP_INVIA_DONO(), b.stato, 0, "", "dono", 0, 0, 0, app));
        // A denunciation by b against faction 0, the player, with the title "denuncia" and empty
        // registry text.
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(b.Id, 0, anno, 1, Parametri.MISDIP_DENUNCIA(), b.stato, 0, "denuncia", "", 0, 0, 0, app));
        // the player's own acts have their own events
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, a.Id, anno, 1, Parametri.MISDIP_DENUNCIA(), a.stato, 0, "", "nostro", 0, 0, 0, app));
        // Two seasons are built after the acts. GROUP_CONCAT joins every matching row, so a lone
        // "dono" shows that the gift was reported in one event and that the player's own act
        // "nostro" was not reported there.
        new Stagione(anno, 2, true, app);
        new Stagione(anno, 3, true, app);
        String rif = "SELECT GROUP_CONCAT(rif_parametro) FROM TB_Dati_Evento_Partita WHERE id_classe=?";
        assertEquals("dono", testo(rif, String.valueOf(tipoClasse.gestionale_politiche_estere_semplice)));
        // Acts against the player get their own class, and its reference carries the act's title
        // rather than its registry text.
        assertEquals("denuncia", testo(rif, String.valueOf(tipoClasse.gestionale_politiche_estere_giocatore_semplice)));

        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        // The first mayor candidate is posted to the player's capital.
        int sindaco = PageGestioneElemento.getCandidatiFunzionario(Parametri.TIPO_PERS_SINDACO(), app, db).get(0).id;
        pannello(tipoElementoGestionale.citta, capitale.Id).assegnaFunzionario(Parametri.TIPO_PERS_SINDACO(), sindaco);
        String carriera = "SELECT rif_parametro || ' ' || valore_parametro FROM TB_Dati_Evento_Partita WHERE id_classe=?";
        // Builds up to 80 quarters, starting from the next year, until a career event exists. q
        // maps to year anno+1+q/4 and quarter q%4+1, so q=5 is quarter 2 of anno+2.
        for (int q = 0; q < 80 && testo(carriera, String.valueOf(tipoClasse.gestionale_funzionario_carriera_semplice)) == null; q++)
            new Stagione(anno + 1 + q / 4, q % 4 + 1, true, app);
        // rif_parametro holds the post type and valore_parametro the official's id.
        assertEquals(Parametri.TIPO_PERS_SINDACO() + " " + sindaco, testo(carriera, String.valueOf(tipoClasse.gestionale_funzionario_carriera_semplice)));
        // Moves the stored calendar to the event's year and quarter, so that PageGame built from
        // those parameters lists the event.
        db.aggiornaParametro(tipoParametro.anno, Integer.parseInt(testo("SELECT anno FROM TB_Dati_Evento_Partita WHERE id_classe=?",
                String.valueOf(tipoClasse.gestionale_funzionario_carriera_semplice))));
        db.aggiornaParametro(tipoParametro.trimestre, Integer.parseInt(testo("SELECT trimestre FROM TB_Dati_Evento_Partita WHERE id_classe=?",
                String.valueOf(tipoClasse.gestionale_funzionario_carriera_semplice))));
        assertEquals(tipoScelta.mostraEsito, ((Scelta) apriEvento(tipoClasse.gestionale_funzionario_carriera_semplice).lstAzioni.getAdapter().getItem(0)).tipo);
        // the official has left his post before the event is played: it still opens and is answered
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(sindaco, app);
        // Opening the event must still work after the official's posts and queues are deleted, and
        // tapping the outcome must bring a close row first.
        PageGame pg = apriEvento(tipoClasse.gestionale_funzionario_carriera_semplice);
        pg.lstAzioni.performItemClick(null, 0, 0);
        assertEquals(tipoScelta.chiudiEvento, scelta(pg, 0).tipo);
    }

    /**
     * Queues a new event of the class in quarter 1 of the stored year. It copies title, text,
     * priority and image from the catalogue and leaves the references empty; setUp left the
     * quarter at 1, so apriEvento finds it.
     */
    private void accoda(tipoClasse classe) {
        DatiEvento de = DatiEvento.getDatiEvento(classe, app);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                parametro(tipoParametro.anno), 1, 0, de.priorita, "", de.url_immagine, "", 0, app));
    }

    /**
     * The k-th choice currently bound to the PageGame list.
     */
    private Scelta scelta(PageGame pg, int k) {
        return (Scelta) pg.lstAzioni.getAdapter().getItem(k);
    }

    @Test
    public void aLeaderNamedThroughHisEventHasHisRequestAnsweredWithHisLoyalty() {
        // some years into a game the characters' ids are past the factions'
        db.getReadableDb().execSQL("UPDATE sqlite_sequence SET seq=1060 WHERE name='TB_Dati_Personaggio'");
        // The nuovoleader event's creazioneLeader choice starts PageGenerazionePersonaggio, where
        // the leader is built through the nested view, its dialog and the confirming alert.
        accoda(tipoClasse.nuovoleader_semplice);
        PageGame pg = apriEvento(tipoClasse.nuovoleader_semplice);
        int k = 0;
        while (scelta(pg, k).tipo != tipoScelta.creazioneLeader) k++;
        pg.lstAzioni.performItemClick(null, k, 0);
        PageGenerazionePersonaggio page = avvia(PageGenerazionePersonaggio.class, shadowOf(pg).getNextStartedActivity());
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ksad_reward_live_subscribe_name)).getChildAt(0)).getChildAt(0).performClick();
        // Confirms the dialog that the nested click opened, then accepts the alert. The main
        // looper is drained afterwards so that posted work ends before the leader is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.bttnPotere).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the new leader is first in getLeadersFazioni; his loyalty is read before the
        // request.
        DatiPersonaggio leader = DatiPersonaggio.getLeadersFazioni(app).get(0);
        int lealta = DatiParente.getDatiParente(app, leader.Id).lealta;

        accoda(tipoClasse.leaderrichiesta_semplice);
        pg = apriEvento(tipoClasse.leaderrichiesta_semplice);
        k = 0;
        while (scelta(pg, k).id != 1) k++;       // he is granted what he asks
        pg.lstAzioni.performItemClick(null, k, 0);
        // Answering the request replaces the rows with a close choice first, and tapping that
        // close choice applies the effect.
        assertEquals(tipoScelta.chiudiEvento, scelta(pg, 0).tipo);
        pg.lstAzioni.performItemClick(null, 0, 0);
        // Granting the request raises loyalty by 25, so 40 would become 65.
        assertEquals(lealta + 25, DatiParente.getDatiParente(app, leader.Id).lealta);
        // A MIN(stato) of 1 means no row of the class is left open, including the one just
        // answered.
        assertEquals("1", testo("SELECT MIN(stato) FROM TB_Dati_Evento_Partita WHERE id_classe=?", String.valueOf(tipoClasse.leaderrichiesta_semplice)));
    }

    /**
     * A research agreement with the first rival pays points for its quarters plus a bonus per
     * partner city. Its event shows real text and titled choices.
     */
    @Test
    public void aFinishedResearchAgreementBringsItsPointsAndItsEventShowsItsTexts() {
        DatiFazione partner = rivale(0);
        int prima = parametro(tipoParametro.progresso_scientifico);
        pannello(tipoElementoGestionale.fazione, partner.Id).ordinaMissione(Parametri.MISDIP_ACCORDO_RICERCA());
        // getTurniMissione gives the mission's length in quarters, and the test advances exactly
        // that many.
        int turni = PageGestioneElemento.getTurniMissione(Parametri.MISDIP_ACCORDO_RICERCA());

        avanzaTrimestri(turni);

        // Expected points: the per-quarter amount for each quarter plus a bonus for each partner
        // city. For example, 4 quarters at 10 and 3 cities at 5 add 40 + 15.
        assertEquals(prima + turni * Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO()
                        + Parametri.RICERCA_PUNTI_BONUS_CITTA() * DatiCitta.getListaCittaByFazione(partner.Id, app).size(),
                parametro(tipoParametro.progresso_scientifico));
        // The first row is the finished mission's event, titled with the mission's string
        // resource.
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        Scelta riga = (Scelta) pg.lstAzioni.getAdapter().getItem(0);
        assertEquals(app.getString(R.string.mng_evs_fazione_missione_titolo), riga.titolo);
        pg.lstAzioni.performItemClick(null, 0, 0);
        // The event text must not begin with ERROR, and both choice rows must carry a title.
        assertFalse(pg.lblDomanda.getText().toString().startsWith("ERROR"));
        Scelta pannello = (Scelta) pg.lstAzioni.getAdapter().getItem(0);
        assertEquals(tipoScelta.gestionalePannelloFazione, pannello.tipo);
        assertFalse(pannello.titolo.isEmpty());
        assertFalse(((Scelta) pg.lstAzioni.getAdapter().getItem(1)).titolo.isEmpty());
    }
}
