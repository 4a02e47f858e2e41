/*
 * Writes characters, kinship rows and effects through DataBaseBOT and reads them back through the
 * model getters. The tests check succession, the move of a dead ruler into history, and how effect
 * modifiers live and die with their effect. Setup here does not generate the game events, so the
 * tables hold only what each test inserts.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rows written through DataBaseBOT as the game writes them, read back through the Dati* getters. */
@RunWith(RobolectricTestRunner.class)
public class DatiRowsTest {

    private Context ctx;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        db = new DataBaseBOT(ctx);
    }

    @After
    public void tearDown() {
        db.closeDB();
    }

    /**
     * Inserts a character with the surname ROSSI and a matching kinship row, then returns the new
     * id. The tipo value serves as both the character type and the kinship code. padre links to
     * the father's id, with 0 for none.
     */
    private int inserisci(String nome, int tipo, int eta, int padre) {
        int id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(nome, "ROSSI", nome + " ROSSI", "", tipo, eta, 70, 1, 3, 1, 0, ""));
        db.inserisciDatiParenti(new DatiParente(id, tipo, 0, 70, 0, 0, 1, 0, 50, 0, padre, 0, 0, 476, 0));
        return id;
    }

    @Test
    public void rulerAndRelativesAreReadBackAndTheDeadRulerMovesToHistory() {
        // Type and code 0 make this character the ruler, as the sovereign getter below confirms.
        int re = inserisci("Carlo", 0, 40, 0);
        // The son is 12 and has the ruler as padre, which makes him the ruler's one child.
        int figlio = inserisci("Pipino", 1, 12, re);

        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx);
        assertEquals(re, sovrano.Id);
        assertEquals(40, sovrano.etaIniziale);
        assertEquals(re, DatiParente.getDatiParente(ctx, figlio).padre);
        assertEquals(1, DatiParente.getNumFigliPersonaggio(ctx, re));
        // successors are the living relatives, not the ruler
        ArrayList<DatiParente> successori = DatiParente.getDatiParentePerSuccessione(ctx);
        assertEquals(1, successori.size());
        assertEquals(figlio, successori.get(0).id_personaggio);
        // No character has id 0, so a lookup with it gives null.
        assertNull(DatiPersonaggio.getDatiPersonaggio(0, ctx));

        // death of the ruler as gestisciMorteSovrano writes it
        db.aggiornaParenteMorto(re, 99, 0, 500);
        db.aggiornaPersonaggio(re, 41, 0);
        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx));
        assertEquals(re, DatiPersonaggio.getUltimoSovranoMorto(ctx).Id);
    }

    @Test
    public void effectModifiersCountOnlyWhileTheirEffectIsStored() {
        // This effect is of type aturni and lasts 8 turns. Two modifiers are attached to it below,
        // one on cibo and one on oro.
        long idEffetto = db.inserisciDatiEffetto(new DatiEffetto("sovrano", tipoEffetto.aturni, "Tratto", "", 8, "img", "+5 cibo"), ctx);
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEffetto, "cibo", 5), ctx);
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEffetto, "oro", -3), ctx);

        DatiEffetto de = DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", ctx);
        assertEquals((int) idEffetto, de.Id);
        assertEquals(8, de.turni);
        assertEquals("aturni", de.tipo);
        // Modifiers are read by characteristic name, so cibo and oro are found separately.
        assertEquals(1, DatiEffettoModifiche.getDatiEffettoModificheByTipo("cibo", ctx).size());
        assertEquals(-3, DatiEffettoModifiche.getDatiEffettoModificheByTipo("oro", ctx).get(0).modificatore);

        // Deleting the effect removes its modifiers too, so no bonus stays counted once the effect
        // is gone.
        db.deleteDatiEffetto(de.Id, ctx);
        assertNull(DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", ctx));
        assertEquals(0, DatiEffettoModifiche.getDatiEffettoModificheByTipo("cibo", ctx).size());
    }
}
