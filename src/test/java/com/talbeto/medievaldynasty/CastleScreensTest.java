/*
 * Tests the castle screens under Robolectric. Each test starts from a new game made in setUp, with
 * the living ruler's id kept and the XP balance written as XP_INIZIALI, so that purchases and
 * rewards show up as exact differences. pannello opens PageCastelloElemento with a
 * ParametriPannelloCastello extra. premiEConferma clicks a button, accepts the alert it opens and
 * drains the main looper. Results are then checked through the model's static queries, xp(), and
 * the intents the pages start.
 */
package com.talbeto.medievaldynasty;

import static com.talbeto.medievaldynasty.GameFlowTest.avvia;
import static com.talbeto.medievaldynasty.GameFlowTest.prossima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talbeto.medievaldynasty.model.droid.CastelloElemento;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastello;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.medievaldynasty.model.droid.tipoElementoCastello;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CastleScreensTest {

    /**
     * Every XP assertion is this value plus or minus one Parametri amount. For example, receiving
     * a guest must leave XP_INIZIALI - PREZZO_OSPITI_NONCOMUNI().
     */
    private static final int XP_INIZIALI = 1000;

    private Context app;
    private ActivityController<MainActivity> hub;
    private MainActivity main;
    /**
     * Id of the living ruler, read only after nuovaPartita has created the game, and used to query
     * the titles and heirlooms assigned to that character.
     */
    private int sovrano;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", true, true, false);
        hub = Robolectric.buildActivity(MainActivity.class).setup();
        main = hub.get();
        main.getDb().generaEventiGioco();
        main.nuovaPartita();
        sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id;
        // Written after nuovaPartita, so every test starts from exactly XP_INIZIALI whatever the
        // new game did to the balance.
        appSettings.getset_integer(app, "puntiXP", 0, true, XP_INIZIALI);
    }

    /** Destroyed, MainActivity no longer hands this test's closed database to the next test classes. */
    @After
    public void tearDown() {
        main.getDb().closeDB();
        hub.destroy();
    }

    /**
     * Tests pass id 0 to act on an element they do not own yet. To act on a stored row they pass
     * its Id, codice, id_soggetto_1 and durata.
     */
    private PageCastelloElemento pannello(tipoElementoCastello tipo, int id, int codice, int soggetto, int durata) {
        Intent intent = new Intent(app, PageCastelloElemento.class)
                .putExtra("ppc", new ParametriPannelloCastello(tipo, id, codice, soggetto, durata, false, 0, 0));
        return avvia(PageCastelloElemento.class, intent);
    }

    /** Presses the button and confirms the dialog it opens. */
    private void premiEConferma(Activity pagina, int idPulsante) {
        // The click only opens the confirmation, and the action runs on the positive button.
        // idle() lets work posted to the main looper finish before the test reads the database.
        pagina.findViewById(idPulsante).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Called with false, it reads the stored balance; setUp's call with true writes it.
     */
    private int xp() {
        return appSettings.getset_integer(app, "puntiXP", 0, false, 0);
    }

    @Test
    public void aTitleBoughtForTheRulerIsRevokedThroughThePanel() {
        PageCastelloElemento acquisto = pannello(tipoElementoCastello.titolo, 0, 11, 0, 0);
        // Buying with subject 0 puts the title on the ruler, as getTitoliAssegnati(app, sovrano)
        // then shows with exactly one row.
        premiEConferma(acquisto, R.id.bloccoSupporto);

        ArrayList<DatiCastelloElementi> titoli = DatiCastelloElementi.getTitoliAssegnati(app, sovrano);
        assertEquals(1, titoli.size());
        assertEquals(XP_INIZIALI - Parametri.PREZZO_TITOLI_NONCOMUNI(), xp());
        assertFalse(DatiPersonaggio.getDatiPersonaggio(sovrano, app).titolo.isEmpty());
        prossima(acquisto, PageCastello.class);

        DatiCastelloElementi t = titoli.get(0);
        // Reopened on the stored row, the panel shows bttnPassione as the revoke action.
        PageCastelloElemento revoca = pannello(tipoElementoCastello.titolo, t.Id, t.codice, t.id_soggetto_1, t.durata);
        assertEquals(View.VISIBLE, revoca.findViewById(R.id.bttnPassione).getVisibility());
        premiEConferma(revoca, R.id.bttnPassione);

        // Revoking removes the row and resets the ruler's titolo field to an empty string.
        assertNull(DatiCastelloElementi.getElemntoCastelloByID(t.Id, app));
        assertEquals("", DatiPersonaggio.getDatiPersonaggio(sovrano, app).titolo);
    }

    @Test
    public void aGuestIsReceivedForItsPrice() {
        PageCastelloElemento pagina = pannello(tipoElementoCastello.ospite, 0, 4, 0, 0);
        premiEConferma(pagina, R.id.bloccoSupporto);

        // The guest is looked up by the same code, 4, that the panel was opened with.
        assertTrue(DatiCastelloElementi.verificaEsistenzaOspite(4, app));
        assertEquals(XP_INIZIALI - Parametri.PREZZO_OSPITI_NONCOMUNI(), xp());
    }

    @Test
    public void aCompletedMissionIsCollectedOnceAndNotAgainTheSameDay() {
        // Marks mission 1 as done. The test then reads row Id 1 to build the panel from its stored
        // values.
        CastelloReward.verificaEdAggiornaStatoMissione(1, true, app);
        DatiCastelloElementi m = DatiCastelloElementi.getElemntoCastelloByID(1, app);
        PageCastelloElemento pagina = pannello(tipoElementoCastello.reward, m.Id, m.codice, m.id_soggetto_1, m.durata);
        assertTrue(pagina.findViewById(R.id.bloccoSupporto).isEnabled());
        premiEConferma(pagina, R.id.bloccoSupporto);
        // Collecting adds REWARD_GIORNALIERA() once, giving XP_INIZIALI + REWARD_GIORNALIERA().
        assertEquals(XP_INIZIALI + Parametri.REWARD_GIORNALIERA(), xp());

        // done again the same day: the card waits and cannot be collected
        CastelloReward.verificaEdAggiornaStatoMissione(1, true, app);
        // The row is read again after the second update, so the panel reflects its new state.
        m = DatiCastelloElementi.getElemntoCastelloByID(1, app);
        PageCastelloElemento ancora = pannello(tipoElementoCastello.reward, m.Id, m.codice, m.id_soggetto_1, m.durata);
        assertFalse(ancora.findViewById(R.id.bloccoSupporto).isEnabled());
        assertEquals(XP_INIZIALI + Parametri.REWARD_GIORNALIERA(), xp());
    }

    @Test
    public void theCastleOpensTheListOfAKindAndAnOwnedElement() {
        // Stores an heirloom with codice 21 on the ruler, so the castle list has an owned row to
        // show.
        main.getDb().inserisciDatiCastelloElementi(new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(), 21, 1, "c", 50, sovrano, 0, 0, 0, 0));
        int idCimelio = DatiCastelloElementi.getCimeliAssegnati(app, sovrano).get(0).Id;
        PageCastello castello = avvia(PageCastello.class, new Intent(app, PageCastello.class));
        ListView righe = castello.findViewById(R.id.lstCastello);

        // row 0 is the heirlooms, row 1 the heirloom the ruler wears
        righe.performItemClick(null, 0, 0);
        ParametriPannelloCastelloLista parametri = (ParametriPannelloCastelloLista)
                prossima(castello, PageCastelloListaElementi.class).getSerializableExtra("parametri");
        assertEquals(tipoElementoCastello.cimelio, parametri.tipoPannello);

        // A click on the owned row passes that row's Id, codice and subject. Opened from the
        // castle rather than from a list, the panel gets tornaAlista false.
        righe.performItemClick(null, 1, 1);
        ParametriPannelloCastello ppc = (ParametriPannelloCastello)
                prossima(castello, PageCastelloElemento.class).getSerializableExtra("ppc");
        assertEquals(idCimelio, ppc.ID_riferimento);
        assertEquals(21, ppc.codice);
        assertEquals(sovrano, ppc.id_soggetto_1);
        assertFalse(ppc.tornaAlista);
    }

    @Test
    public void theListKeepsItsFilterAcrossAnElementAndBack() {
        // Opens the titles list with display index 3 and sort index 2. The list then holds only
        // elements with rarita 3, NUM_FAMIGLIE_TITOLI of them.
        Intent intent = new Intent(app, PageCastelloListaElementi.class)
                .putExtra("parametri", new ParametriPannelloCastelloLista(tipoElementoCastello.titolo, 3, 2));
        PageCastelloListaElementi lista = avvia(PageCastelloListaElementi.class, intent);
        assertEquals(PageCastelloListaElementi.NUM_FAMIGLIE_TITOLI, lista.lista.size());
        for (CastelloElemento el : lista.lista) assertEquals(3, el.rarita);

        ((ListView) lista.findViewById(R.id.lstElementiCastello)).performItemClick(null, 0, 0);
        Intent aElemento = prossima(lista, PageCastelloElemento.class);
        ParametriPannelloCastello ppc = (ParametriPannelloCastello) aElemento.getSerializableExtra("ppc");
        // Opened from a list, the element page gets tornaAlista true, and ID_riferimento 0 because
        // there is no stored row.
        assertTrue(ppc.tornaAlista);
        assertEquals(0, ppc.ID_riferimento);

        PageCastelloElemento elemento = avvia(PageCastelloElemento.class, aElemento);
        // Going back rebuilds the list intent with the same type, filter index and sort index, so
        // the list reopens as it was left.
        elemento.onBackPressed();
        ParametriPannelloCastelloLista ritorno = (ParametriPannelloCastelloLista)
                prossima(elemento, PageCastelloListaElementi.class).getSerializableExtra("parametri");
        assertEquals(tipoElementoCastello.titolo, ritorno.tipoPannello);
        assertEquals(3, ritorno.indiceTipoVisualizza);
        assertEquals(2, ritorno.indiceOrdina);
    }
}
