/*
 * Tests the dynasty pages: succession through the family tree, generating a lover, hiring an
 * adviser, talents, research and the characteristics list. setUp takes the database from a
 * MainActivity, generates the event catalogue, sets the year to ANNO_INIZIALE and the quarter to
 * 2, and inserts a 50-year-old ruler. Tests drive each page through item clicks and conferma. They
 * then check DatiParametri values, counted rows, and through prossimaPagina which page was started
 * next, or that none was.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.SelezioneAiuto;
import com.talbeto.medievaldynasty.model.droid.tipoAlberoGenealogico;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoRicerca;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;
import com.talbeto.medievaldynasty.model.droid.tipoTalento;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DynastyScreensTest {

    private Context app;
    private DataBaseBOT db;
    /**
     * Id of the ruler from setUp. Heirs, fathers and lovers in the tests are defined relative to
     * it.
     */
    private int re;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", true, true, false);
        db = Robolectric.buildActivity(MainActivity.class).setup().get().getDb();
        db.generaEventiGioco();
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_INIZIALE());
        db.aggiornaParametro(tipoParametro.trimestre, 2);
        re = personaggio(0, "Re", 50, 0, 0);
    }

    /** A living character with its family record: tipo 0 ruler, 1 relative. */
    private int personaggio(int tipo, String nome, int eta, int linea, int padre) {
        // eta is stored in the character record. tipo chooses the second DatiParente field: 0 for
        // the ruler, 5 otherwise. linea and padre are passed through, and a linea-1 child of the
        // ruler ranks before a linea-0 relative in the tree.
        int id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(nome, "Test", nome + " Test", "", tipo, eta, 80, 1, 3, 1, 20, ""));
        db.inserisciDatiParenti(new DatiParente(id, tipo == 0 ? 0 : 5, 0, 80, 0, 50, linea, 0, 50, 50, padre, 0, 0, Parametri.ANNO_INIZIALE(), 0));
        return id;
    }

    private void conferma() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String prossimaPagina(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when the page started nothing, which the refusal tests use to prove the
        // page stayed put.
        return i == null ? null : i.getComponent().getClassName();
    }

    private int conta(String sql, String... args) {
        // Reads the first column of the first row, so the query must return a row. COUNT(*) always
        // does, while the stato query relies on the event existing.
        Cursor c = db.getReadableDb().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    // taps the choice of that type among those PageGame shows
    private void tocca(PageGame gioco, tipoScelta tipo) {
        // Scans the rows in order and clicks the first Scelta of the requested type. If no row
        // matches, the test fails.
        ListView azioni = gioco.findViewById(R.id.ksad_reward_land_page_open_tip);
        for (int p = 0; p < azioni.getAdapter().getCount(); p++) {
            if (((Scelta) azioni.getAdapter().getItem(p)).tipo == tipo) {
                azioni.performItemClick(null, p, p);
                return;
            }
        }
        throw new AssertionError("no choice " + tipo);
    }

    private PageAlberoGenealogico apriAlberoNuovoSovrano() {
        Intent i = new Intent(app, PageAlberoGenealogico.class).putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
        return Robolectric.buildActivity(PageAlberoGenealogico.class, i).setup().get();
    }

    @Test
    public void deathLeadsThroughTheFamilyTreeToTheChosenHeir() {
        int cugino = personaggio(1, "Cugino", 25, 0, 0);
        int erede = personaggio(1, "Erede", 30, 1, re);
        // 150 points, from which crowning must subtract PUNTI_DINASTICI_X_NUOVO_SOVRANO().
        db.aggiornaParametro(tipoParametro.dinastia, 150);
        // the ruler dies as PageGame.gestisciMorteSovrano records it
        db.aggiornaParenteMorto(re, -1, 0, Parametri.ANNO_INIZIALE());
        db.aggiornaPersonaggio(re, 50, 0);

        // PageGame finds no living ruler and queues the death event, whose choice opens the tree
        PageGame gioco = Robolectric.buildActivity(PageGame.class).setup().get();
        tocca(gioco, tipoScelta.caricaEvento);
        tocca(gioco, tipoScelta.nuovoSovrano);
        Intent albero = shadowOf(gioco).getNextStartedActivity();
        assertEquals(PageAlberoGenealogico.class.getName(), albero.getComponent().getClassName());

        PageAlberoGenealogico page = Robolectric.buildActivity(PageAlberoGenealogico.class, albero).setup().get();
        // the heir in the line of succession comes before the relative out of it
        assertEquals(erede, page.listaParenti.get(0).id_personaggio);
        assertEquals(cugino, page.listaParenti.get(1).id_personaggio);
        ((ListView) page.findViewById(R.id.lstParentiAlbero)).performItemClick(null, 0, 0);
        conferma();

        assertEquals(erede, DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id);
        assertEquals(150 - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO(), DatiParametri.getValoreParametro(tipoParametro.dinastia, app));
        // Crowning queues one unplayed nuovosovrano_semplice event, writes effects whose subject
        // type is sovrano, and returns to PageGame.
        assertEquals(1, conta("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE id_classe='nuovosovrano_semplice' AND stato=0"));
        assertTrue(conta("SELECT COUNT(*) FROM TB_Dati_Effetto WHERE id_tipoSoggetto='sovrano'") > 0);
        assertEquals(PageGame.class.getName(), prossimaPagina(page));
    }

    @Test
    public void withoutEnoughDynastyPointsNobodyIsCrowned() {
        personaggio(1, "Erede", 30, 1, re);
        db.aggiornaPersonaggio(re, 50, 0);
        // One point below the crowning price.
        db.aggiornaParametro(tipoParametro.dinastia, Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO() - 1);

        PageAlberoGenealogico page = apriAlberoNuovoSovrano();
        ((ListView) page.findViewById(R.id.lstParentiAlbero)).performItemClick(null, 0, 0);
        conferma();

        // Confirming changes nothing: there is no living ruler, the points are unchanged and no
        // page is started.
        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(app));
        assertEquals(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO() - 1, DatiParametri.getValoreParametro(tipoParametro.dinastia, app));
        assertNull(prossimaPagina(page));
    }

    @Test
    public void aGeneratedLoverIsStoredAndTheEventClosed() {
        DatiEventoPartita ev = new DatiEventoPartita(0, "partner_semplice", 0, "t", "d", Parametri.ANNO_INIZIALE(), 2, 0, 0, "", "", "", 0, app);
        // An unplayed partner_semplice event in the current quarter. Its Id, read after insertion,
        // tells the page which event to close.
        db.inserisciDatiEventoPartita(ev);
        Intent i = new Intent(app, PageGenerazionePersonaggio.class)
                .putExtra("parametri", new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.amante, ev.Id));
        PageGenerazionePersonaggio page = Robolectric.buildActivity(PageGenerazionePersonaggio.class, i).setup().get();

        // The first child of this view holds the cards. The first card opens a dialog where the
        // name goes into lblEtiInferiore and bttnPotere submits it before the alert is confirmed.
        ViewGroup carte = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ksad_reward_live_subscribe_name)).getChildAt(0);
        carte.getChildAt(0).performClick();
        Dialog carta = ShadowDialog.getLatestDialog();
        ((EditText) carta.findViewById(R.id.lblEtiInferiore)).setText("Isotta");
        carta.findViewById(R.id.bttnPotere).performClick();
        conferma();

        ArrayList<DatiPersonaggio> amanti = DatiPersonaggio.getAmantiSecondariSovrano(re, app);
        assertEquals(1, amanti.size());
        assertEquals("Isotta", amanti.get(0).nome);
        // The event's stato becomes 1.
        assertEquals(1, conta("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", String.valueOf(ev.Id)));
        assertEquals(PageGame.class.getName(), prossimaPagina(page));

        // the new lover is among the ruler's relations in the family tree
        Intent albero = new Intent(app, PageAlberoGenealogico.class).putExtra("tipoAlbero", tipoAlberoGenealogico.relazioni_sentimentali);
        PageAlberoGenealogico relazioni = Robolectric.buildActivity(PageAlberoGenealogico.class, albero).setup().get();
        assertEquals(amanti.get(0).Id, relazioni.listaParenti.get(0).id_personaggio);
    }

    @Test
    public void hiringAnAdviserPaysItsXp() {
        // 10000 XP. The expected balance is that minus the first card's price, taken from the page
        // itself.
        appSettings.getset_integer(app, "puntiXP", 0, true, 10000);
        Intent i = new Intent(app, PageAiuti.class).putExtra("selezioneAiuto", new SelezioneAiuto(tipoCaratteristica.cibo, 0));
        PageAiuti page = Robolectric.buildActivity(PageAiuti.class, i).setup().get();
        int prezzo = page.listaCarte.get(0).prezzo;

        ViewGroup aiuti = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ksad_reward_land_page_open_second)).getChildAt(0);
        aiuti.getChildAt(0).performClick();
        // The hire goes through the card dialog's bounce button, without any alert to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.bounce).performClick();

        assertEquals(10000 - prezzo, appSettings.getset_integer(app, "puntiXP", 0, false, 0));
    }

    @Test
    public void aTalentPointEarnedByTheYearsIsSpentAndStored() {
        // two points: 2 * NUM_ANNI_PUNTO_TALENTO years since the start, none spent
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_INIZIALE() + 2 * Parametri.NUM_ANNI_PUNTO_TALENTO());
        PageTalenti page = Robolectric.buildActivity(PageTalenti.class).setup().get();
        assertEquals(2, page.listaTalenti.get(0).punti_disponibili);

        ((ListView) page.findViewById(R.id.lstTalenti)).performItemClick(null, 0, 0);
        conferma();

        // Spending a point raises talento_comando to 1 in the stored parameters.
        assertEquals(1, DatiParametri.getValoreParametro(tipoTalento.talento_comando, app));
        assertEquals(PageGame.class.getName(), prossimaPagina(page));
    }

    @Test
    public void aResearchStepSpendsTheScientificProgress() {
        int costo = PageRicerca.COSTO_PUNTI_PER_LIVELLO;
        // costo + 5 points: the first level costs costo and must leave exactly 5.
        db.aggiornaParametro(tipoParametro.progresso_scientifico, costo + 5);
        PageRicerca page = Robolectric.buildActivity(PageRicerca.class).setup().get();
        ListView lista = page.findViewById(R.id.lstRicerca);

        lista.performItemClick(null, 0, 0);
        conferma();
        assertEquals(1, DatiParametri.getValoreParametro(tipoRicerca.ricerca_muratura, app));
        assertEquals(5, DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, app));
        assertEquals(PageGame.class.getName(), prossimaPagina(page));

        // the second level costs twice as much: 5 points are not enough
        page = Robolectric.buildActivity(PageRicerca.class).setup().get();
        ((ListView) page.findViewById(R.id.lstRicerca)).performItemClick(null, 0, 0);
        // No confirmation follows this click: the level stays 1 and nothing is started.
        assertEquals(1, DatiParametri.getValoreParametro(tipoRicerca.ricerca_muratura, app));
        assertNull(prossimaPagina(page));
    }

    @Test
    public void theCharacteristicsPageShowsTheStoredValues() {
        db.aggiornaParametro(tipoCaratteristica.cibo, 777);
        // 777 and 80 tell numeric order apart from text order, where "777" would sort before "80".
        db.aggiornaParametro(tipoCaratteristica.ferro, 80);
        Intent i = new Intent(app, PageCaratteristiche.class).putExtra("raggruppo", tipoRaggruppoCaratteristica.tutte);
        PageCaratteristiche page = Robolectric.buildActivity(PageCaratteristiche.class, i).setup().get();
        ListView lista = page.findViewById(R.id.ksad_reward_live_subscribe_badge);

        boolean trovato = false;
        for (int p = 0; p < lista.getAdapter().getCount(); p++) {
            Caratteristica c = (Caratteristica) lista.getAdapter().getItem(p);
            if (c.tipo == tipoCaratteristica.cibo) {
                assertEquals(777, c.punteggio);
                // The row is flattened to texts that each end with |. With a leading | added,
                // "|777" matches only a text that starts with 777, as in "|Cibo|777|".
                trovato = ("|" + testi(lista.getAdapter().getView(p, null, lista))).contains("|777");
            }
        }
        assertTrue(trovato);
        // the default order is by score, as numbers: 80 before 777
        for (int p = 1; p < lista.getAdapter().getCount(); p++)
            assertTrue(((Caratteristica) lista.getAdapter().getItem(p - 1)).punteggio <= ((Caratteristica) lista.getAdapter().getItem(p)).punteggio);
    }

    // the texts of a row, separated by |
    private String testi(View v) {
        // A TextView gives its text followed by |. A ViewGroup gives its children's texts in
        // order, and any other view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) sb.append(testi(((ViewGroup) v).getChildAt(k)));
        }
        return sb.toString();
    }
}
