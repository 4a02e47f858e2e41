/*
 * Tests two paths from a game state written by hand rather than through the new-game button. setUp
 * fixes the year, sets the quarter to TRIMESTRE, inserts one sovereign with a family row, and
 * stores the dynasty surname, the heraldry and the running flag. One test ends a game in its final
 * year and follows PageGame to PageTimeline, checking the history, the offline score list and the
 * rank. The other plays a composite event on PageEvento scene by scene and checks each
 * characteristic against the choices. Events are placed with the evento helper, which stores a
 * copy of a template in the current quarter.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Score;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndCompositeTest {

    /**
     * Every event is placed in this quarter and setUp makes it the current one, so seasons built
     * for it find those events.
     */
    private static final int TRIMESTRE = 2;
    private Context app;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The default is true, but the fourth argument true writes the value false.
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", true, true, false);
        db = Robolectric.buildActivity(MainActivity.class).setup().get().getDb();
        db.generaEventiGioco();
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_INIZIALE());
        db.aggiornaParametro(tipoParametro.trimestre, TRIMESTRE);
        // Keeps the id of the inserted sovereign, cast to int, so the family row can point to him.
        int re = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio("Re", "Test", "Re Test", "", 0, 40, 80, 1, 3, 1, 20, ""));
        db.inserisciDatiParenti(new DatiParente(re, 0, 0, 80, 0, 50, 0, 0, 50, 50, 0, 0, 0, Parametri.ANNO_INIZIALE(), 0));
        // The surname Test and heraldry 3 reappear in the score entry checked later as
        // Test|years|3|points.
        appSettings.getset_stringa(app, appSettings.Dinastia_CognomeKeyName, "", true, "Test");
        appSettings.getset_integer(app, appSettings.Dinastia_AraldicaKeyName, 0, true, 3);
        appSettings.getset_boolean(app, appSettings.Partita_inCorsoKeyName, false, true, true);
    }

    /**
     * Stores an open copy of the class template for the given year and TRIMESTRE, with the event
     * type and the season's name filled in; callers use the returned Id to find the stored row.
     */
    private DatiEventoPartita evento(tipoClasse classe, int anno) {
        DatiEvento de = DatiEvento.getDatiEvento(classe, app);
        DatiEventoPartita dep = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, anno, TRIMESTRE,
                0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(TRIMESTRE, app), 0, app);
        db.inserisciDatiEventoPartita(dep);
        return dep;
    }

    private ListView lista(android.app.Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void finishedGameShowsItsHistoryScoreAndPlace() {
        DatiEventoPartita storico = evento(tipoClasse.monumento_composto, Parametri.ANNO_INIZIALE());
        // Closes the monument event as a historical one with an outcome text; it becomes the only
        // timeline entry.
        db.chiudiEventoStorico(storico.Id, "esito del monumento", storico.titolo, storico.url_immagine);
        // Seeds the offline list with one entry from another game in the same four-field form.
        appSettings.getset_stringa(app, appSettings.BT_IQ_ListaScoreOffline_KeyName, "", true, "Altra|900|2|999999");
        db.aggiornaParametro(tipoParametro.anno, Parametri.ANNO_FINALE());

        // the last year: PageGame offers only the end of the game, which opens PageTimeline
        PageGame gioco = Robolectric.buildActivity(PageGame.class).setup().get();
        ListView azioni = lista(gioco, R.id.ksad_reward_land_page_open_tip);
        assertEquals(tipoScelta.finePartita, ((Scelta) azioni.getAdapter().getItem(0)).tipo);
        azioni.performItemClick(null, 0, 0);
        Intent fine = shadowOf(gioco).getNextStartedActivity();
        assertEquals(PageTimeline.class.getName(), fine.getComponent().getClassName());
        // Reading back with default true means a missing key would fail, so false shows the
        // running flag was cleared.
        assertTrue(fine.getBooleanExtra("finePartita", false));
        assertEquals(false, appSettings.getset_boolean(app, appSettings.Partita_inCorsoKeyName, true, false, false));

        PageTimeline page = Robolectric.buildActivity(PageTimeline.class, fine).setup().get();
        ListView storia = lista(page, R.id.lstTimeline);
        assertEquals(1, storia.getAdapter().getCount());
        // The timeline shows only the closed historical event, with its outcome as the
        // description.
        assertEquals("esito del monumento", ((DatiEventoPartita) storia.getAdapter().getItem(0)).descrizione);

        // Recomputes the final score from the same state to know the points PageTimeline stored.
        int punti = new Score(app).puntiFinale;
        // The new entry is joined to the old one with ';': surname, years played (final minus
        // initial year), heraldry and points.
        assertEquals("Altra|900|2|999999;Test|" + (Parametri.ANNO_FINALE() - Parametri.ANNO_INIZIALE()) + "|3|" + punti,
                appSettings.getset_stringa(app, appSettings.BT_IQ_ListaScoreOffline_KeyName, "", false, ""));
        // the other game scored more: second of two
        assertEquals(2, lista(page, R.id.lstClassificaTimeline).getAdapter().getCount());
        // Rank 2 and this game's points are stored in settings.
        assertEquals(2, appSettings.getset_integer(app, appSettings.BT_IQ_Rank_KeyName, 0, false, 0));
        assertEquals(punti, appSettings.getset_integer(app, appSettings.BT_IQ_Score_KeyName, 0, false, 0));

        page.findViewById(R.id.btnNuovaPartitaTimeline).performClick();
        // The new-game button returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compositeEventPlayedToItsOutcomeChangesTheGame() {
        for (tipoCaratteristica tc : new tipoCaratteristica[]{tipoCaratteristica.chiesa, tipoCaratteristica.nobilta,
                tipoCaratteristica.vassalli, tipoCaratteristica.dinastia, tipoCaratteristica.barbari, tipoCaratteristica.fazioni,
                tipoCaratteristica.esercito}) {
            // Seven characteristics start at 500, the base that expected values are built on.
            db.aggiornaParametro(tc, 500);
        }
        DatiEventoPartita dep = evento(tipoClasse.arazzobattaglia_composto, Parametri.ANNO_INIZIALE());

        // as PageGame.vaiAPaginaEvento: the season's event goes through MainActivity
        Evento ev = null;
        // Reading the season with false loads the stored event, matched by id_datieventopartita;
        // if none matches, ev stays null.
        for (Evento e : new Stagione(Parametri.ANNO_INIZIALE(), TRIMESTRE, false, app).listaEventi) {
            if (e.id_datieventopartita == dep.Id) ev = e;
        }
        MainActivity.getInstance().evSelezionato = ev;
        PageEvento page = Robolectric.buildActivity(PageEvento.class).setup().get();
        ListView scelte = lista(page, R.id.lstScelteEventoComposto);

        // every choice of this event is sure (100%): each scene's first choice up to the outcome
        Map<tipoCaratteristica, Integer> attesi = new EnumMap<>(tipoCaratteristica.class);
        // One pass per scene, always taking the first choice; the first three scenes lead to the
        // next, and later ones give the outcome.
        for (int scena = 0; scena < ev.listaScene.size(); scena++) {
            Scelta s = (Scelta) scelte.getAdapter().getItem(0);
            assertEquals(scena < 3 ? tipoScelta.scenaCompostaSuccessiva : tipoScelta.scenaCompostaEsito, s.tipo);
            ArrayList<InfluenzaCaratteristiche> tutte = new ArrayList<>(s.listaCosti);
            tutte.addAll(s.listaBenefici);
            for (InfluenzaCaratteristiche ic : tutte) {
                Integer v = attesi.get(ic.tipoCar);
                // Costs and benefits both add up from a base of 500: a cost of -20 and then a
                // benefit of +50 on chiesa expect 530.
                attesi.put(ic.tipoCar, (v == null ? 500 : v) + ic.valore);
            }
            scelte.performItemClick(null, 0, 0);
        }
        // At least one value changed, and each touched type equals its total exactly; the type's
        // name is the failure message.
        assertTrue(attesi.size() > 0);
        for (Map.Entry<tipoCaratteristica, Integer> e : attesi.entrySet()) {
            assertEquals(e.getKey().toString(), (int) e.getValue(), DatiParametri.getValoreCaratteristica(e.getKey(), app));
        }

        // the one closing choice stores the event as played and goes back to PageGame
        assertEquals(1, scelte.getAdapter().getCount());
        assertEquals(tipoScelta.chiudiEvento, ((Scelta) scelte.getAdapter().getItem(0)).tipo);
        scelte.performItemClick(null, 0, 0);
        // Reads stato straight from the table; 1 means the event was stored as played.
        Cursor c = db.getReadableDb().rawQuery("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", new String[]{String.valueOf(dep.Id)});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        assertEquals(PageGame.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
