/*
 * Reads game state back through the model classes after writing it with DataBaseBOT as the game
 * does. The tests cover characteristic scores and their quarterly trend from stored effects, and
 * marriage offers towards a faction. They also cover a newborn's kinship, the ruler's traits, and
 * act progress from conquered cities. Setup generates the game events on a fresh database and
 * teardown closes it. The helpers insert characters and kinship rows with fixed loyalty and
 * availability values, so each test sets only what its rule reads.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The model classes read back what the game stored, through the real SQLite data layer.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelStateTest {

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

    /**
     * Inserts a character named after its age, of the Casato family, with the given type, sex and
     * trait index, and returns its id.
     */
    private int inserisciPersonaggio(int tipo, int eta, int sesso, int indiceTratti) {
        return (int) db.inserisciDatiPersonaggio(new DatiPersonaggio("Nome" + eta, "Casato", "Nome" + eta + " Casato", "", tipo, eta, 70, sesso, 3, 1, indiceTratti, ""));
    }

    /**
     * Inserts the kinship row for a character, with a kinship code, a father id and a partner id,
     * where 0 means none. The row is dated year 476.
     */
    private void inserisciParente(int id, int codice, int padre, int partner) {
        db.inserisciDatiParenti(new DatiParente(id, codice, 0, 70, 0, 40, 1, 0, 50, 50, padre, 0, partner, 476, 0));
    }

    @Test
    public void characteristicShowsStoredScoreAndTheTrendOfItsActiveEffects() {
        db.aggiornaParametro(tipoCaratteristica.cibo, 900);
        long idEff = db.inserisciDatiEffetto(new DatiEffetto("aiuto", tipoEffetto.aturni, "t", "d", 4, "img", "e"), ctx);
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEff, "cibo", 5), ctx);
        // The two cibo modifiers, +5 and -2, add up to the +3 trend. The oro modifier on the same
        // effect is not counted for cibo.
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEff, "cibo", -2), ctx);
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEff, "oro", 7), ctx);

        Caratteristica cibo = new Caratteristica(tipoCaratteristica.cibo, true, ctx);
        assertEquals(900, cibo.punteggio);
        assertEquals(3, cibo.modificatoreTrimestrale);
        // With the trend requested, the indicator shows the score followed by the signed trend.
        // Without it, the indicator shows the score alone.
        assertEquals("900 (+3)", cibo.indicatore);
        assertEquals("900", new Caratteristica(tipoCaratteristica.cibo, false, ctx).indicatore);

        // a high cibo is stored as PageGame.produceEffettoCaratteristicaAlta does: it then raises
        // popolo and servi every quarter
        Effetto ef = cibo.effettoCaratteristicaAlta;
        // The high-cibo effect is copied into an effect row and its modifiers are copied one by
        // one. The two characteristics below can then pick it up from the database.
        long idAlta = db.inserisciDatiEffetto(new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione), ctx);
        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idAlta, String.valueOf(ic.tipoCar), ic.modificatore), ctx);
        }
        assertTrue(new Caratteristica(tipoCaratteristica.popolo, true, ctx).modificatoreTrimestrale >= Parametri.TRATTI_INVITA_COEFF_MOD());
        assertTrue(new Caratteristica(tipoCaratteristica.servi, true, ctx).modificatoreTrimestrale >= Parametri.TRATTI_INVITA_COEFF_MOD());
        // Every modifier of the low-cibo effect has to be negative.
        for (InfluenzaCaratteristiche ic : cibo.effettoCaratteristicaBassa.listaInfluenzaCaratteristiche) {
            assertTrue(ic.modificatore < 0);
        }
    }

    @Test
    public void royalMarriageOffersEachUnmarriedAdultRelativeASpouseOfTheFactionDynasty() {
        // Faction 7, whose dynasty is ardena, is inserted with raw SQL because the test needs that
        // dynasty name.
        db.getReadableDb().execSQL("INSERT INTO TB_Dati_Fazione (id, nome, dinastia, colore, stemma, stato, missione, ambasciatore, atto, regione, influenza)"
                + " VALUES (7, 'Valle', 'ardena', 1, 1, 2, 0, 0, 1, 1, 0)");
        // The ruler's wife is a woman aged 30, of character type 10.
        int sposa = inserisciPersonaggio(10, 30, 0, 0);
        int sovrano = inserisciPersonaggio(0, 30, 1, 0);
        inserisciParente(sovrano, 0, 0, sposa);
        int erede = inserisciPersonaggio(1, 20, 1, 0);
        // The heir, aged 20, is the only unmarried adult relative.
        inserisciParente(erede, Parente.getCodiceDaTipoParente(tipoParente.figlio), sovrano, 0);
        // The child, aged 5, is too young to be offered.
        int bambino = inserisciPersonaggio(1, 5, 1, 0);
        inserisciParente(bambino, Parente.getCodiceDaTipoParente(tipoParente.figlio), sovrano, 0);

        // The last constructor argument, 7, is the faction whose dynasty supplies the spouse.
        EvMatrimonioComposto ev = new EvMatrimonioComposto(1, "matrimonio_composto", 476, 1, 1, 7, ctx);

        ArrayList<Scelta> scelte = ev.listaScene.get(1).listaScelte;
        // the married ruler and the child are left out: the heir and the call-off choice remain
        assertEquals(2, scelte.size());
        Scelta nozze = scelte.get(0);
        assertEquals(tipoScelta.mostraEsito, nozze.tipo);
        InfluenzaElementoGestionale ieg = nozze.listaInfluenzaVariabiliGestionali.get(0);
        assertEquals(tipoEntitaCoda.matrimonio, ieg.tipoEntita);
        assertEquals(erede, ieg.Id);
        assertEquals(1010, ieg.parametro1);
        // The second parameter ends with the faction's dynasty in upper case.
        assertTrue(ieg.parametro2.endsWith("|ARDENA"));
        assertEquals(tipoCaratteristica.fazioni, nozze.listaBenefici.get(0).tipoCar);
        // Marrying raises the fazioni characteristic and also carries a cost.
        assertTrue(nozze.listaBenefici.get(0).valore > 0);
        assertTrue(nozze.listaCosti.get(0).valore < 0);

        Scelta rinuncia = scelte.get(1);
        // Calling it off brings no benefit and lowers fazioni.
        assertEquals(0, rinuncia.listaBenefici.size());
        assertEquals(tipoCaratteristica.fazioni, rinuncia.listaCosti.get(0).tipoCar);
        assertTrue(rinuncia.listaCosti.get(0).valore < 0);
    }

    @Test
    public void newbornStoredWithItsKinshipCodeIsReadBackAsTheRulersChild() {
        int sovrano = inserisciPersonaggio(0, 30, 1, 0);
        inserisciParente(sovrano, 0, 0, 0);
        int amante = inserisciPersonaggio(Parametri.TIPO_PERS_AMANTE_SECONDARIO(), 25, 0, sovrano);
        // The lover's kinship row names the ruler as partner.
        inserisciParente(amante, Parametri.TIPO_PERS_AMANTE_SECONDARIO(), 0, sovrano);

        // as PageGame.creaFiglio does
        Parente figlio = new Parente(sovrano, tipoParente.figlio, ctx);
        assertEquals(sovrano, figlio.padre);
        // The child is stored as type 1 at age 0, with the generated name, life span, image and
        // title.
        int id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(figlio.nome, figlio.cognome, figlio.nomeCompleto, "", 1, 0,
                figlio.etàMax, figlio.isMaschio, figlio.numImg, 1, 0, figlio.titolo));
        // The kinship code comes from the child's kinship type, so it reads back as figlio.
        db.inserisciDatiParenti(new DatiParente(id, Parente.getCodiceDaTipoParente(figlio.gradoParentela), 0, figlio.etàMax, 0,
                figlio.educazione, figlio.linea_successione, figlio.personalità, figlio.lealtà, figlio.disponibilità, figlio.padre, figlio.madre, 0, 476, 0));

        Parente letto = new Parente(DatiParente.getDatiParente(ctx, id), ctx);
        assertEquals(tipoParente.figlio, letto.gradoParentela);
        assertEquals(tipoPersonaggio.nobile, letto.tipo);
        // The surname is the ruler's, Casato.
        assertEquals("Casato", letto.cognome);
        // The ruler's kinship row, with code 0, reads back as type sovrano.
        assertEquals(tipoPersonaggio.sovrano, new Parente(DatiParente.getDatiParente(ctx, sovrano), ctx).tipo);
        // the secondary lover is one of the ruler's love relations, read as a partner
        ArrayList<Parente> relazioni = Sovrano.getRelazioniSentimentaliSovrano(ctx);
        assertEquals(1, relazioni.size());
        assertEquals(tipoParente.partner, relazioni.get(0).gradoParentela);
    }

    @Test
    public void rulersTraitsFollowTheStoredIndexAndTheChanceOfGoodTraits() {
        int id = inserisciPersonaggio(0, 30, 1, 26);
        Sovrano sov = new Sovrano(id, ctx);
        // Trait index 26 yields three traits.
        assertEquals(3, sov.listaTratti.size());
        for (tipoTratto t : sov.listaTratti) {
            assertTrue(t.ordinal() < 7);  // the seven virtues
        }
        // Building the ruler again from the same stored index gives the same list, so the traits
        // are not drawn again.
        assertEquals(sov.listaTratti, new Sovrano(id, ctx).listaTratti);

        DatiPersonaggio pc = DatiPersonaggio.getDatiPersonaggio(inserisciPersonaggio(1, 22, 0, 0), ctx);
        for (int i = 0; i < 20; i++) {
            // With a good-trait chance of 100, the index is always at least 17. With a chance of
            // 0, it stays between 1 and 16. Twenty rounds check both bounds.
            assertTrue(new Sovrano(pc, 100, ctx).indiceTratti >= 17);
            int basso = new Sovrano(pc, 0, ctx).indiceTratti;
            assertTrue(basso >= 1 && basso <= 16);
        }
    }

    @Test
    public void actProgressAndClosingScoreCountTheConqueredCitiesOfItsRegion() {
        // Each city is inserted with placeholders for its id, faction, region and historic flag.
        String sql = "INSERT INTO TB_Dati_Citta (id, nome, fazione, regione, livello, stato, ordine, influenza, difese_integrita, difese_livello,"
                + " danni_assedio_per_turno, spia, sindaco, storica) VALUES (?, 'c', ?, ?, 1, 0, 50, 0, 100, 1, 0, 0, 0, ?)";
        // Region 2 holds four cities. Of the historic ones, city 1 belongs to faction 0 and city 3
        // to faction 5. City 5 is historic too but lies in region 3.
        db.getReadableDb().execSQL(sql, new Object[]{1, 0, 2, 1});
        db.getReadableDb().execSQL(sql, new Object[]{2, 0, 2, 0});
        db.getReadableDb().execSQL(sql, new Object[]{3, 5, 2, 1});
        db.getReadableDb().execSQL(sql, new Object[]{4, 5, 2, 0});
        db.getReadableDb().execSQL(sql, new Object[]{5, 0, 3, 1});

        Atto atto = new Atto(2, ctx);
        // Region 2's two historic cities are the act's objectives, and faction 0 holds one of
        // them, so progress is 50.
        assertEquals(50, atto.calcolaProgressoAtto());
        assertEquals(2, atto.numCittaObiettivo);
        assertEquals(1, atto.numCittaObiettivoConquistate);
        atto.calcolaPunteggioScoreChiusuraAtto(atto.calcolaProgressoAtto());
        // one objective city (100) plus half of the progress points (250)
        assertEquals(350, atto.scoreChiusuraAtto);
        // Act 0 finds no objective cities among these rows and reports 0 progress.
        assertEquals(0, new Atto(0, ctx).calcolaProgressoAtto());
    }
}
