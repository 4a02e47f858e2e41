/*
 * Checks castle rules against a SQLite database run under Robolectric. The first test covers what
 * happens to a character's assigned heirlooms and titles when that character is removed. The
 * second covers how a daily mission reward moves between completed, collected and free as days
 * pass. Each test starts from a fresh DataBaseBOT whose game events have been generated, and
 * closes it afterwards. Results are read back only through the model's own getters.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastleRulesTest {

    private Context ctx;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        db = new DataBaseBOT(ctx);
        // The reward test relies on castle element 1 already existing once this call has run.
        db.generaEventiGioco();
    }

    @After
    public void tearDown() {
        db.closeDB();
    }

    @Test
    public void aDeadOrDepartedCharacterLosesItsHeirloomAndTitleButTheCastleKeepsThem() {
        // The character carries the title Duca, which the removal must blank.
        int id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio("A", "B", "A B", "", 1, 30, 60, 1, 1, 1, 0, "Duca"));
        // This second character id exists only through the heirloom row inserted for it. That row
        // shows the removal touches only the given character's elements.
        int altro = id + 1;
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(), 21, 1, "c", 50, id, 0, 0, 0, 0));
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(tipoElementoCastello.titolo.toString(), 11, 1, "t", 0, id, 0, 0, 0, 0));
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(), 22, 1, "c", 100, altro, 0, 0, 0, 0));
        // The heirloom id is taken before the removal, because afterwards it can no longer be
        // found through the character.
        int idCimelio = DatiCastelloElementi.getCimeliAssegnati(ctx, id).get(0).Id;

        Castello.rimuoveCimeliETitoliPersonaggio(id, ctx);

        assertEquals(0, DatiCastelloElementi.getCimeliAssegnati(ctx, id).size());
        assertEquals(0, DatiCastelloElementi.getTitoliAssegnati(ctx, id).size());
        assertEquals(1, DatiCastelloElementi.getCimeliAssegnati(ctx, altro).size());
        // still owned, now free to assign again
        assertEquals(0, DatiCastelloElementi.getElemntoCastelloByID(idCimelio, ctx).id_soggetto_1);
        // The character's own title field is emptied as well, not only the title element's
        // assignment.
        assertEquals("", DatiPersonaggio.getDatiPersonaggio(id, ctx).titolo);
    }

    @Test
    public void aCollectedDailyRewardIsRefusedUntilItsWaitIsOver() {
        // Dates are compared as yyyyMMdd strings, the format the reward row stores.
        String oggi = DateTimeFormat.forPattern("yyyyMMdd").print(DateTime.now());

        // mission 1 is daily
        CastelloReward.verificaEdAggiornaStatoMissione(1, true, ctx);
        DatiCastelloElementi missione = DatiCastelloElementi.getElemntoCastelloByID(1, ctx);
        // State 1 means completed and waiting to be collected. State 2, set below, means
        // collected.
        assertEquals(1, missione.id_soggetto_1);
        assertEquals(oggi, missione.data);

        // collected, as PageCastelloElemento does on claim
        db.aggiornaSoggetto1DatiCastelloElemento(1, 2);

        // completed again the same day: refused, the card waits
        CastelloReward.verificaEdAggiornaStatoMissione(1, true, ctx);
        assertEquals(2, DatiCastelloElementi.getElemntoCastelloByID(1, ctx).id_soggetto_1);
        // A card built while its state 2 is still inside the wait shows the waiting image instead
        // of the reward.
        assertEquals("dailyreward_waiting", new CastelloReward(1, 1, 2, 0, ctx).url_immagine);

        // collected two days ago: the card frees the mission again
        db.aggiornaDatiCastelloReward(1, 2, DateTimeFormat.forPattern("yyyyMMdd").print(DateTime.now().minusDays(2)));
        // Only the constructor is called here. With the collection two days old, building the card
        // writes the mission back to state 0 by itself.
        new CastelloReward(1, 1, 2, 0, ctx);
        assertEquals(0, DatiCastelloElementi.getElemntoCastelloByID(1, ctx).id_soggetto_1);

        // collected two days ago and completed again: completed today
        db.aggiornaDatiCastelloReward(1, 2, DateTimeFormat.forPattern("yyyyMMdd").print(DateTime.now().minusDays(2)));
        // A state 2 row whose wait is over goes straight to state 1 with today's date, without
        // first being freed by a card.
        CastelloReward.verificaEdAggiornaStatoMissione(1, true, ctx);
        missione = DatiCastelloElementi.getElemntoCastelloByID(1, ctx);
        assertEquals(1, missione.id_soggetto_1);
        assertEquals(oggi, missione.data);
    }
}
