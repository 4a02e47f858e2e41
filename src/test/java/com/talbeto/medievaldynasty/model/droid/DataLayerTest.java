/*
 * Checks the SQLite data layer along two paths. One is an event instance opened from the catalogue
 * and then closed. The other is a second run of catalogue generation over a game already in
 * progress, which must keep that game's rows. Each test gets a freshly built DataBaseBOT with its
 * events generated and closes it at the end.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context ctx;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        db = new DataBaseBOT(ctx);
        db.generaEventiGioco();
    }

    @After
    public void tearDown() {
        db.closeDB();
    }

    @Test
    public void eventOpenedFromTheCatalogueIsClosedIntoThePreviousQuarter() {
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, ctx);
        // The catalogue entry's own fields are copied into a game event for year 476, quarter 1.
        DatiEventoPartita dep = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                476, 1, 0, de.priorita, "", de.url_immagine, "inverno", 0, ctx);
        db.inserisciDatiEventoPartita(dep);

        // Open events are looked up by quarter first and then year, the reverse of the
        // constructor's order.
        ArrayList<DatiEventoPartita> aperti = DatiEventoPartita.getEventiApertiStagione(ctx, 1, 476);
        assertEquals(1, aperti.size());
        assertEquals(dep.Id, aperti.get(0).Id);
        assertEquals("tutorial_semplice", aperti.get(0).id_classe);

        // Closing stores the final title and description, which later readers see in place of the
        // catalogue's.
        db.chiudiEvento(dep.Id, "Titolo", "Descrizione", 476, 1, "evento_x");
        assertEquals(0, DatiEventoPartita.getEventiApertiStagione(ctx, 1, 476).size());
        // Asking from quarter 2 finds what was closed in quarter 1, the quarter before.
        ArrayList<DatiEventoPartita> chiusi = DatiEventoPartita.getEventiChiusiTurnoPrecedente(ctx, 2, 476);
        assertEquals(1, chiusi.size());
        assertEquals("Titolo", chiusi.get(0).titolo);
        // The last occurrence was quarter 1 of 476 and the query is made from quarter 2, so one
        // quarter has passed.
        assertEquals(1, DatiEventoPartita.calcolaTrimestriUltimoAccadimento("tutorial_semplice", 476, 2, ctx));
    }

    @Test
    public void secondLaunchKeepsOneCatalogueAndTheGameInProgress() {
        int idMorte = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, ctx).Id;
        db.aggiornaParametro(tipoParametro.anno, 500);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(idMorte, "mortesovrano_semplice", 0, "t", "d",
                500, 3, 0, 2, "", "u", "s", 0, ctx));
        // Castle element 3 is given state 1 and a stored date, so the check below can show that
        // regeneration leaves castle rows as they were.
        db.aggiornaDatiCastelloReward(3, 1, "20240307");

        // Generation runs a second time here, as it does on a second launch.
        db.generaEventiGioco();

        // The catalogue holds exactly one row per tipoClasse value, so the second run added no
        // duplicates.
        assertEquals(tipoClasse.values().length, DatabaseUtils.queryNumEntries(db.getReadableDb(), "TB_Dati_Evento"));
        assertEquals(idMorte, DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, ctx).Id);
        // Event types are still read correctly after the rerun.
        assertEquals(tipoEvento.catastrofe, DatiEvento.getDatiEvento(tipoClasse.valanga_semplice, ctx).tipo_evento);
        assertEquals(500, DatiParametri.getValoreParametro(tipoParametro.anno, ctx));
        assertEquals(1, DatiEventoPartita.getEventiApertiStagione(ctx, 3, 500).size());
        // Raw SQL reads the stored column values directly, without going through a model getter.
        Cursor c = db.getReadableDb().rawQuery("SELECT id_soggetto_1, data FROM TB_Dati_Castello_Elementi WHERE id=3", null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        assertEquals("20240307", c.getString(1));
        c.close();
    }
}
