/*
 * Checks the management screens of a new game under Robolectric: the summary, queue and
 * political-register lists, orders for buildings, defences, units, appointments and missions, and
 * the battle page. Each test starts a game through MainActivity.nuovaPartita and sets the act
 * parameter to 1. It then opens pages through GameFlowTest.avvia with the extras they read.
 * Effects are verified in the database, often after quarters pass through
 * GameFlowTest.avanzaTrimestri on the test thread. XP are written into the puntiXP setting before
 * any paid order, and tearDown closes the database before destroying the main activity.
 */
package com.talbeto.medievaldynasty;

import static com.talbeto.medievaldynasty.GameFlowTest.avvia;
import static com.talbeto.medievaldynasty.GameFlowTest.prossima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.talbeto.medievaldynasty.model.droid.BattagliaParametri;
import com.talbeto.medievaldynasty.model.droid.CittaDifese;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiFazioneRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.medievaldynasty.model.droid.Funzionario;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.UnitaGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoAzioneGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;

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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ManagementScreensTest {

    private Context app;
    private ActivityController<MainActivity> hub;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", true, true, false);
        hub = Robolectric.buildActivity(MainActivity.class).setup();
        main = hub.get();
        main.getDb().generaEventiGioco();
        // The game starts by calling nuovaPartita directly, without a button click or a captured
        // PageGame intent. Existing events are left as generated.
        main.nuovaPartita();
        main.getDb().aggiornaParametro(tipoParametro.atto, 1);
    }

    @After
    public void tearDown() {
        main.getDb().closeDB();
        hub.destroy();
    }

    /**
     * Opens PageGestioneElemento with the panel it is said to come from; back navigation uses that
     * origin, as the summary test shows.
     */
    private PageGestioneElemento pannello(tipoElementoGestionale tipo, int id, tipoPannelloGestione da) {
        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.tipoPannello = da;
        Intent intent = new Intent(app, PageGestioneElemento.class).putExtra("ppg", ppg)
                .putExtra("idElementoGestionale", id).putExtra("tipoElementoGestionale", String.valueOf(tipo));
        return avvia(PageGestioneElemento.class, intent);
    }

    /** The quarters pass through GestoreGame, run on this thread. */
    private void avanzaTrimestri(int n) {
        GameFlowTest.avanzaTrimestri(main.getDb(), app, n);
    }

    /**
     * Returns the first column of the first row as an int, or -1 when the query yields no row.
     */
    private int intero(String sql, String... args) {
        Cursor c = main.getDb().getReadableDb().rawQuery(sql, args);
        int v = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return v;
    }

    /**
     * The first faction of the act-1 list, used as the rival.
     */
    private DatiFazione primaFazioneRivale() {
        return DatiFazione.getListaFazioneByAtto(1, 0, app).get(0);
    }

    @Test
    public void theSummaryAndTheQueueListTheStoredCitiesAndArmies() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        DatiEsercito esercito = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        // Two orders are placed: production 1 in the capital from the queue panel, and a camp
        // operation for the army at its own city.
        pannello(tipoElementoGestionale.citta, capitale.Id, tipoPannelloGestione.coda).ordinaProduzione(1);
        PageGestioneElemento pe = pannello(tipoElementoGestionale.esercito, esercito.Id, tipoPannelloGestione.riepilogo);
        pe.ordinaOperazione(Parametri.ES_OPER_ACCAMPAMENTO(), esercito.citta);

        // The summary grouped by city, with spionaggio off, must list exactly one entry: the
        // capital, which now has an order.
        PageGestioneRiepilogo citta = avvia(PageGestioneRiepilogo.class, new Intent(app, PageGestioneRiepilogo.class)
                .putExtra("raggruppo", tipoEntitaCoda.citta).putExtra("spionaggio", Boolean.FALSE));
        assertEquals(1, citta.lista.size());
        assertEquals(capitale.Id, citta.lista.get(0).idElemento);
        PageGestioneRiepilogo eserciti = avvia(PageGestioneRiepilogo.class, new Intent(app, PageGestioneRiepilogo.class)
                .putExtra("raggruppo", tipoEntitaCoda.eserciti).putExtra("spionaggio", Boolean.FALSE));
        assertEquals(esercito.Id, eserciti.lista.get(0).idElemento);

        // The queue over all entities holds both orders.
        PageGestioneCoda coda = avvia(PageGestioneCoda.class, new Intent(app, PageGestioneCoda.class).putExtra("raggruppo", tipoEntitaCoda.tutte));
        assertEquals(2, coda.lista.size());

        // the panel goes back to the summary it came from, on the armies
        pe.onBackPressed();
        // The grouping comes back as a serializable extra on the intent that the panel starts on
        // back.
        assertEquals(tipoEntitaCoda.eserciti, prossima(pe, PageGestioneRiepilogo.class).getSerializableExtra("raggruppo"));
    }

    @Test
    public void aBuildingOrderedOnItsCardIsCompletedAfterItsQuarters() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        // Opened as if from PageGame. The path then goes through the new-building panel and the
        // first card to the unit page.
        PageGestioneElemento pe = pannello(tipoElementoGestionale.citta, capitale.Id, tipoPannelloGestione.pagegame);
        pe.apriPannelloUnita(com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita.nuovo_edificio);
        PageGestioneUnita pu = avvia(PageGestioneUnita.class, prossima(pe, PageGestioneUnita.class));
        pu.ContentDialogUnita_Visualizza(pu.listaCarte.get(0), PageGestioneUnita.parametriUnita);
        PageUnita carta = avvia(PageUnita.class, prossima(pu, PageUnita.class));
        // the order is paid in XP
        appSettings.getset_integer(app, "puntiXP", 0, true, 1000);
        carta.findViewById(R.id.bttnOrdinaUnita).performClick();
        // A paid order sends the player back to the element panel.
        prossima(carta, PageGestioneElemento.class);

        DatiCodaProduzione ordine = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio), capitale.Id, app);
        assertNotNull(ordine);
        // turni_totali - 1 quarters leave the row queued and one more removes it: with 3 total
        // turns, the row is still there after 2 and gone after 3.
        avanzaTrimestri(ordine.turni_totali - 1);
        assertNotNull(DatiCodaProduzione.getDatiProduzioneElemento(ordine.tipo_coda, capitale.Id, app));
        avanzaTrimestri(1);
        assertEquals(null, DatiCodaProduzione.getDatiProduzioneElemento(ordine.tipo_coda, capitale.Id, app));
        // the management event that follows reads the finished row
        assertEquals(1, intero("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE stato=0 AND id_classe=? AND valore_parametro=?",
                String.valueOf(tipoClasse.gestionale_citta_semplice), String.valueOf(ordine.Id)));

        // the finished building is offered one level up, and no more at its ceiling
        assertEquals(2, edificioOfferto(pe, ordine.id_codice).livello);
        // Writes one level-up row per level from 2 to the maximum straight into the queue. With
        // those rows present, the building card is no longer offered.
        for (int livello = 2; livello <= Parametri.CITTA_EDIFICIO_LIVELLO_MAX(); livello++)
            main.getDb().inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_livello_edificio, ordine.id_codice, capitale.Id,
                    1, 1, 0, tipoEntitaCoda.citta, "", "", ""));
        assertEquals(null, edificioOfferto(pe, ordine.id_codice));
    }

    /**
     * Opens the new-building panel again and returns the card with the given code, or null if none
     * is listed. Each call starts a fresh PageGestioneUnita.
     */
    private UnitaGestionale edificioOfferto(PageGestioneElemento pe, int codice) {
        pe.apriPannelloUnita(com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita.nuovo_edificio);
        for (UnitaGestionale u : avvia(PageGestioneUnita.class, prossima(pe, PageGestioneUnita.class)).listaCarte)
            if (u.codice == codice) return u;
        return null;
    }

    /**
     * The mayor is bought by tapping the first item of the dialog list, which the test takes to be
     * the first candidate getCandidatiFunzionario returns.
     */
    @Test
    public void anAppointmentCostsTheListedPriceAndIsRefusedWithTooLittleXp() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        PageGestioneElemento pe = pannello(tipoElementoGestionale.citta, capitale.Id, tipoPannelloGestione.riepilogo);
        Funzionario candidato = PageGestioneElemento.getCandidatiFunzionario(Parametri.TIPO_PERS_SINDACO(), app, main.getDb()).get(0);
        assertTrue(candidato.costo > 0);
        // One XP short, the tap must leave the mayor and the XP unchanged and show a dialog.
        appSettings.getset_integer(app, "puntiXP", 0, true, candidato.costo - 1);
        pe.eseguiAzione(tipoAzioneGestionale.cittaSindaco);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(capitale.sindaco, DatiCitta.getCittaByID(capitale.Id, app).sindaco);
        assertEquals(candidato.costo - 1, appSettings.getset_integer(app, "puntiXP", 0, false, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Cost plus five leaves exactly 5 XP after the charge; for example, 30 is taken from 35.
        appSettings.getset_integer(app, "puntiXP", 0, true, candidato.costo + 5);
        pe.eseguiAzione(tipoAzioneGestionale.cittaSindaco);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(candidato.id, DatiCitta.getCittaByID(capitale.Id, app).sindaco);
        assertEquals(5, appSettings.getset_integer(app, "puntiXP", 0, false, 0));
    }

    @Test
    public void aSpyAssignedToAnotherCityLeavesTheFirstOne() {
        // The rival faction must have at least two cities, or get(1) throws.
        ArrayList<DatiCitta> rivali = DatiCitta.getListaCittaByFazione(primaFazioneRivale().Id, app);
        int a = rivali.get(0).Id, b = rivali.get(1).Id;
        PageGestioneElemento pa = pannello(tipoElementoGestionale.citta, a, tipoPannelloGestione.riepilogo);
        ArrayList<Funzionario> candidati = PageGestioneElemento.getCandidatiFunzionario(Parametri.TIPO_PERS_SPIA(), app, main.getDb());
        // A new game offers exactly FUNZIONARI_NUM_MINIMO spy candidates.
        assertEquals(Parametri.FUNZIONARI_NUM_MINIMO(), candidati.size());
        int spia = candidati.get(0).id;
        pa.assegnaFunzionario(Parametri.TIPO_PERS_SPIA(), spia);
        assertEquals(spia, DatiCitta.getCittaByID(a, app).spia);

        // Reassigning the same spy to b resets a's spy to 0 and moves his posting row to b.
        pannello(tipoElementoGestionale.citta, b, tipoPannelloGestione.riepilogo).assegnaFunzionario(Parametri.TIPO_PERS_SPIA(), spia);
        assertEquals(0, DatiCitta.getCittaByID(a, app).spia);
        assertEquals(spia, DatiCitta.getCittaByID(b, app).spia);
        assertEquals(b, intero("SELECT id_elemento FROM TB_Dati_Personaggio_Incarichi WHERE id_personaggio=?", String.valueOf(spia)));
        // the spy is no longer among the free candidates
        for (Funzionario f : PageGestioneElemento.getCandidatiFunzionario(Parametri.TIPO_PERS_SPIA(), app, main.getDb()))
            assertTrue(f.id != spia);
    }

    @Test
    public void aSiegeWonByThePlayerTakesTheCityAndClosesTheEvent() {
        DatiFazione rivale = primaFazioneRivale();
        DatiCitta citta = DatiCitta.getListaCittaByFazione(rivale.Id, app).get(0);
        DatiEsercito nostro = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        DatiEsercito loro = DatiEsercito.getDatiEsercitoByFazione(rivale.Id, app).get(0);
        // Tilts the battle: our army gets 10000 soldiers with morale, vigour and equipment at 100,
        // and theirs is cut to 100, so the test expects a win.
        main.getDb().getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=10000, morale=100, vigore=100, equipaggiamento=100 WHERE id=?", new Object[]{nostro.Id});
        main.getDb().getReadableDb().execSQL("UPDATE TB_Dati_Esercito SET dimensione=100 WHERE id=?", new Object[]{loro.Id});

        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.gestionale_battaglia_semplice, app);
        // A battle event for the city, in year 1200 quarter 1, with the city's id as its reference
        // text.
        main.getDb().inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, 1200, 1, 0,
                de.priorita, String.valueOf(citta.Id), de.url_immagine, Stagione.getNomeStagione(1, app), citta.regione, app));
        // The id is taken as the highest in the table, so the event just inserted must be the
        // newest row.
        int idEvento = intero("SELECT MAX(id) FROM TB_Dati_Evento_Partita");

        Intent intent = new Intent(app, PageBattaglia.class)
                .putExtra("parametriIniziali", new BattagliaParametri(idEvento, citta.Id, nostro.Id, loro.Id, false));
        PageBattaglia battaglia = avvia(PageBattaglia.class, intent);
        // Defence is chosen for up to ten rounds, and the loop stops as soon as conclusa is set.
        // If it never is, the assertions below fail.
        for (int i = 0; i < 10 && !battaglia.conclusa; i++)
            battaglia.scegliTattica(PageBattaglia.TATTICA_DIFESA);

        // Effects of the win: the city passes to faction 0, the rival army row is gone, one
        // conquest point is recorded and the event is closed with stato 1.
        assertEquals(0, DatiCitta.getCittaByID(citta.Id, app).fazione);
        assertEquals(null, DatiEsercito.getDatiEsercitoByID(loro.Id, app));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.punti_conquista, app));
        assertEquals(1, intero("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", String.valueOf(idEvento)));
    }

    @Test
    public void aRetreatAtTheStartLosesTheBattleAndATenthOfTheSoldiers() {
        DatiFazione rivale = primaFazioneRivale();
        DatiCitta citta = DatiCitta.getListaCittaByFazione(rivale.Id, app).get(0);
        DatiEsercito nostro = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        DatiEsercito loro = DatiEsercito.getDatiEsercitoByFazione(rivale.Id, app).get(0);

        // Event id 0: no event row is tied to this battle.
        PageBattaglia battaglia = avvia(PageBattaglia.class, new Intent(app, PageBattaglia.class)
                .putExtra("parametriIniziali", new BattagliaParametri(0, citta.Id, nostro.Id, loro.Id, false)));
        // Going back on the first screen counts as the retreat.
        battaglia.onBackPressed();

        assertEquals(rivale.Id, DatiCitta.getCittaByID(citta.Id, app).fazione);
        // Losses use integer division: 1005 soldiers with a parameter of 10 lose 1005*10/100 = 100
        // and keep 905.
        assertEquals(nostro.dimensione - nostro.dimensione * Parametri.ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INIZIALE() / 100,
                DatiEsercito.getDatiEsercitoByID(nostro.Id, app).dimensione);
    }

    @Test
    public void aGiftMissionRaisesTheAgreementWhenItsQuartersEnd() {
        DatiFazione rivale = primaFazioneRivale();
        // The agreement score is read before the gift, and the mission code is stored on the
        // faction as soon as the order is placed.
        int prima = new Fazione(rivale, app).intesa.punteggio;
        pannello(tipoElementoGestionale.fazione, rivale.Id, tipoPannelloGestione.pagegame).ordinaMissione(Parametri.MISDIP_INVIA_DONO());
        assertEquals(Parametri.MISDIP_INVIA_DONO(), DatiFazione.getFazioneByID(rivale.Id, app).missione);

        // Advancing exactly the mission's quarters ends it: missione returns to 0 and the score
        // rises by MOD_INTESA_DONO.
        avanzaTrimestri(PageGestioneElemento.getTurniMissione(Parametri.MISDIP_INVIA_DONO()));

        DatiFazione dopo = DatiFazione.getFazioneByID(rivale.Id, app);
        assertEquals(0, dopo.missione);
        assertEquals(prima + Parametri.MOD_INTESA_DONO(), new Fazione(dopo, app).intesa.punteggio);
        // the season shows the finished mission's event
        Stagione s = new Stagione(DatiParametri.getValoreParametro(tipoParametro.anno, app),
                DatiParametri.getValoreParametro(tipoParametro.trimestre, app), false, app);
        // The season, built with false on the stored year and quarter, must have the faction class
        // as its first event.
        assertEquals(String.valueOf(tipoClasse.gestionale_fazione_semplice), s.listaEventi.get(0).id_classe);
    }

    @Test
    public void finishedOrdersRaiseAndRepairTheWallsAndAddTheNewUnitsSoldiers() {
        DatiCitta capitale = DatiCitta.getListaCittaByFazione(0, app).get(0);
        DatiEsercito esercito = DatiEsercito.getDatiEsercitoByFazione(0, app).get(0);
        // Integrity is set to 20, so the repair has ground to recover.
        main.getDb().modificaDifeseCitta(capitale.Id, 20);
        PageGestioneElemento pe = pannello(tipoElementoGestionale.citta, capitale.Id, tipoPannelloGestione.riepilogo);
        // Repair is queued before the level raise, both on the capital.
        pe.ordinaDifese(tipoCodaProduzione.citta_ripara_difese);
        pe.ordinaDifese(tipoCodaProduzione.citta_livello_difese);
        // a new unit is queued as PageUnita does: operation 0
        main.getDb().inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.esercito_operazione, 0, esercito.Id, 0, 1, 0,
                tipoEntitaCoda.eserciti, "", "", ""));

        // Advances one level's worth of quarters for the walls.
        avanzaTrimestri(Parametri.DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO());

        DatiCitta dopo = DatiCitta.getCittaByID(capitale.Id, app);
        // the repair ends first, at the ceiling of the old level
        assertEquals(new CittaDifese(0, capitale.difese_livello, app).integritaMaxRaggiungibile, dopo.difese_integrita);
        assertEquals(capitale.difese_livello + 1, dopo.difese_livello);
        // The queued operation 0 grows the army by 100 soldiers.
        assertEquals(esercito.dimensione + 100, DatiEsercito.getDatiEsercitoByID(esercito.Id, app).dimensione);
    }

    @Test
    public void thePoliticalRegisterListsTheActsOfTheFactionItIsOpenedOn() {
        ArrayList<DatiFazione> rivali = DatiFazione.getListaFazioneByAtto(1, 0, app);
        // The mission data for a gift to the first rival supplies the row's code, diplomatic
        // state, agreement effect, title and registry text.
        FazioneMissioneDiplomatica m = new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), rivali.get(0).Id, app);
        // A row from faction 0 to that rival, dated year 1200, quarter 2.
        main.getDb().inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, rivali.get(0).Id, 1200, 2, m.codice,
                m.statoDiplomaticoAggiornato, m.effettoIntesaDiplomatica, m.titolo, m.registro, 0, 0, 0, app));

        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.tipoPannello = tipoPannelloGestione.pagegame;
        // The register is opened on the rival's faction, as if from PageGame.
        PageRegistroEventiPolitici registro = avvia(PageRegistroEventiPolitici.class, new Intent(app, PageRegistroEventiPolitici.class)
                .putExtra("ppg", ppg).putExtra("idElementoGestionale", rivali.get(0).Id)
                .putExtra("tipoElementoGestionale", String.valueOf(tipoElementoGestionale.fazione)));
        assertEquals(1, registro.lista.size());
        // The title is checked by prefix, so the listed title may carry extra text after the
        // mission title.
        assertTrue(registro.lista.get(0).titolo.startsWith(m.titolo));
        assertEquals(m.registro, registro.lista.get(0).descrizione);

        // Reloading on the second rival, which has no acts, empties the list.
        registro.caricaRegistro(rivali.get(1).Id);
        assertEquals(0, registro.lista.size());
        // Going back from the register must start the element panel.
        registro.onBackPressed();
        prossima(registro, PageGestioneElemento.class);
    }
}
