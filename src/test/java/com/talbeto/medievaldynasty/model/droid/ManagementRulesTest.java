/*
 * Tests the game's management rules over a real SQLite database under Robolectric. The rules
 * covered are spied city summaries, sieges, rebel and mercenary armies, diplomatic missions, the
 * faction panel, production queues, building lists, army upkeep, sabotage odds and the conquest
 * map. Setup generates the game events and adds faction 0 at peace and faction 3 at war. The
 * helpers then insert raw rows for cities, armies, officials and queue entries, so each test
 * controls the exact numbers its rule works on. The inline comments derive the expected values
 * from those inputs.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ManagementRulesTest {

    private Context ctx;
    private DataBaseBOT db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        db = new DataBaseBOT(ctx);
        db.generaEventiGioco();
        // Faction 0 is the side that owns mercenaries and defends player battles in these tests,
        // and faction 3 is the enemy. Several expectations depend on faction 3 being at war.
        fazione(0, Parametri.STATO_PACE(), 0);
        fazione(3, Parametri.STATO_GUERRA(), 0);
    }

    @After
    public void tearDown() {
        db.closeDB();
    }

    /**
     * Inserts one raw row from alternating column-name and value arguments. Values must be Integer
     * or String, since anything else fails on the String cast. It returns the row id from
     * SQLiteDatabase.insert, which is -1 if the insert fails.
     */
    private long riga(String tabella, Object... colonneValori) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < colonneValori.length; i += 2) {
            Object v = colonneValori[i + 1];
            if (v instanceof Integer) cv.put((String) colonneValori[i], (Integer) v);
            else cv.put((String) colonneValori[i], (String) v);
        }
        return new DataBaseBOT(ctx).getReadableDb().insert(tabella, null, cv);
    }

    private void fazione(int id, int stato, int ambasciatore) {
        riga("TB_Dati_Fazione", "id", id, "nome", "Regno" + id, "dinastia", "Casa" + id, "stemma", id, "stato", stato,
                "missione", 0, "ambasciatore", ambasciatore);
    }

    /**
     * Inserts a city under the given id and returns that id, so a call can be nested wherever a
     * city id is needed. The city starts in state 0, in region 1, with no spy and not historic.
     */
    private int citta(int id, int fazione, int livello, int ordine, int influenza, int difese, int livelloDifese, int sindaco) {
        riga("TB_Dati_Citta", "id", id, "nome", "Citta" + id, "fazione", fazione, "regione", 1, "livello", livello, "stato", 0,
                "ordine", ordine, "influenza", influenza, "difese_integrita", difese, "difese_livello", livelloDifese,
                "danni_assedio_per_turno", 0, "spia", 0, "sindaco", sindaco, "storica", 0);
        return id;
    }

    /**
     * Inserts an army in region 1 with morale and vigour of 50, no general and no spy, and returns
     * the id SQLite assigned.
     */
    private int esercito(int fazione, int citta, int stato, int equipaggiamento, int dimensione) {
        return (int) riga("TB_Dati_Esercito", "nome", "Armata", "fazione", fazione, "regione", 1, "citta", citta, "stato", stato,
                "operazione", 0, "morale", 50, "equipaggiamento", equipaggiamento, "vigore", 50, "dimensione", dimensione,
                "generale", 0, "spia", 0);
    }

    /** A character holding a role with competence 65: skill level 3, so 15% bonuses. */
    private int funzionario(int tipoRuolo) {
        // The character's type equals the role type, and the role row ties the same id to that
        // role.
        int id = (int) riga("TB_Dati_Personaggio", "nome", "Ugo", "nomeCompleto", "Ugo Bassi", "tipo", tipoRuolo, "eta", 40,
                "sesso", 1, "num_immagine", 3, "vivo", 1);
        riga("TB_Dati_Personaggio_Incarichi", "id_personaggio", id, "id_tipo", tipoRuolo, "competenza", 65, "obbedienza", 50,
                "formazione", 0, "codice_missione", -1);
        return id;
    }

    /**
     * Stores a queue entry with fatti of totali points done. It then reads the entry back by queue
     * type and parent id, which gives it the id the database assigned.
     */
    private DatiCodaProduzione coda(tipoCodaProduzione tipo, int codice, int idPadre, int fatti, int totali, tipoEntitaCoda entita) {
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipo, codice, idPadre, fatti, totali, 0, entita, "Ordine", "", "x"));
        return DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipo), idPadre, ctx);
    }

    @Test
    public void summaryRowOfASpiedCityAddsTheCallerTextOnlyWhenASpyIsThere() {
        // Without a spy, the explanation ends with this resource text instead of the text the
        // caller passed.
        String marcatore = ctx.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1);
        Citta senzaSpia = new Citta(DatiCitta.getCittaByID(citta(7, 3, 2, 50, 40, 60, 3, 0), ctx), ctx);
        RiepilogoElementoGestionale r = new RiepilogoElementoGestionale(senzaSpia, tipoEntitaCoda.citta, "missione", 0, 100,
                "", 50, 40, 60, "o", "i", "d", true, ctx);
        assertEquals(senzaSpia.etiCampo6 + " " + marcatore, r.spiegazione);

        // A new spy official is assigned to city 7. The city object has to be rebuilt from the
        // database to see the change.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET spia=? WHERE id=7", new Object[]{funzionario(Parametri.TIPO_PERS_SPIA())});
        Citta conSpia = new Citta(DatiCitta.getCittaByID(7, ctx), ctx);
        r = new RiepilogoElementoGestionale(conSpia, tipoEntitaCoda.citta, "missione", 0, 100, "", 50, 40, 60, "o", "i", "d", true, ctx);
        // With a spy present, the explanation carries the spy's full name and then the caller's
        // text, here missione.
        assertEquals(conSpia.etiCampo6 + " Ugo Bassi. missione", r.spiegazione);
    }

    @Test
    public void besiegedCityLosesWallsByTheBesiegersEquipmentAndHoldsUntilTheyFall() {
        // This is a faction 0 city at level 3, with wall integrity 60 and wall level 4.
        int idCitta = citta(5, 0, 3, 50, 50, 60, 4, 0);
        // The besieger belongs to faction 3 with equipment 60, and the defender to faction 0 with
        // equipment 90. Both are placed on the same city.
        int attacco = esercito(3, idCitta, Parametri.ES_STATO_ASSEDIO_CITTA(), 60, 2000);
        int difesa = esercito(0, idCitta, Parametri.ES_STATO_DIFESA_CITTA(), 90, 1000);

        BattagliaAssedioCitta bac = new BattagliaAssedioCitta(idCitta, 1, ctx);
        assertEquals(attacco, bac.idEsercitoAttacco);
        assertEquals(difesa, bac.idEsercitoDifesa);
        assertEquals(3, bac.idFazioneAttacco);
        assertTrue(bac.battagliaGiocatore);
        // wall ceiling 80 at level 4, 60% of it over 12 turns = 4 a turn; 60 integrity holds 15 turns
        assertEquals(4, bac.danniDifesePerTurno);
        assertEquals(15, bac.turniAssedio);
        assertEquals(80, new CittaDifese(60, 4, ctx).integritaMaxRaggiungibile);
    }

    @Test
    public void rebelsRaisedInACityBesiegeItWithMoraleFromItsDisorder() {
        // This city is at level 2 with order 30 and wall integrity 40.
        DatiCitta dc = DatiCitta.getCittaByID(citta(6, 0, 2, 30, 50, 40, 2, 0), ctx);
        // The rebels are raised at one level above the city, so level 3.
        int id = Esercito.creaEsercitoRibelliEdImpostaAssedio(dc.livello + 1, 1, dc, 0, ctx);

        DatiEsercito ribelli = DatiEsercito.getDatiEsercitoByID(id, ctx);
        // Rebels always carry faction 99, set by the creation call and not taken from the city.
        assertEquals(99, ribelli.fazione);
        assertEquals(Parametri.ES_OPER_ATTACCA_CITTA(), ribelli.operazione);
        // Morale 70 is the city's disorder, 100 less its order of 30.
        assertEquals(70, ribelli.morale);
        // Size 300 goes with the level 3 passed in.
        assertEquals(300, ribelli.dimensione);
        assertEquals(Parametri.CITTA_STATO_SOTTO_ASSEDIO(), DatiCitta.getCittaByID(6, ctx).stato);
        BattagliaAssedioCitta bac = new BattagliaAssedioCitta(6, 1, ctx);
        assertEquals(id, bac.idEsercitoAttacco);
        // The value -1 marks that no defending army is stationed on the city.
        assertEquals(-1, bac.idEsercitoDifesa);
    }

    @Test
    public void mercenaryArmyHasAHundredSoldiersPerUnitLevel() {
        int id = Esercito.creaEsercitoMercenariGiocatore(1, 60, 70, 80, 10, 4, 3, ctx);
        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(id, ctx);
        assertEquals(0, de.fazione);
        // The expected size follows the rule in the test name of a hundred soldiers per unit
        // level.
        assertEquals(4000, de.dimensione);
        assertEquals(70, de.equipaggiamento);
        assertEquals(Parametri.ES_STATO_INATTESA(), de.stato);
    }

    @Test
    public void peaceTreatyEndsTheWarWhileAGiftKeepsTheStateAndBothRaiseTheAgreement() {
        // The mission targets faction 3, which setup put at war.
        FazioneMissioneDiplomatica pace = new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), 3, ctx);
        // A peace treaty turns that war into peace.
        assertEquals(Parametri.STATO_PACE(), pace.statoDiplomaticoAggiornato);
        assertEquals(15, pace.effettoIntesaDiplomatica);

        FazioneMissioneDiplomatica dono = new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), 3, ctx);
        // A gift leaves the war in place, yet it raises the agreement by the same 15.
        assertEquals(Parametri.STATO_GUERRA(), dono.statoDiplomaticoAggiornato);
        assertEquals(15, dono.effettoIntesaDiplomatica);

        citta(8, 3, 1, 50, 10, 50, 1, 0);
        citta(9, 3, 1, 50, 10, 50, 1, 0);
        // The research bonus is checked only after faction 3 owns two level-1 cities.
        assertEquals(10, new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_RICERCA(), 3, ctx).bonusRicerca);
    }

    @Test
    public void factionPanelShowsMilitarySupremacyAndCulturalConversion() {
        // Both armies sit on city 0: 3000 soldiers for faction 0 against 1000 for faction 3. That
        // gives faction 0 3000 of 4000, or 75%.
        esercito(0, 0, 0, 50, 3000);
        esercito(3, 0, 0, 50, 1000);
        // Faction 3's two cities have influence 40 and 61. The expected 50 means one of the two
        // counts as converted.
        citta(10, 3, 2, 50, 40, 50, 1, 0);
        citta(11, 3, 2, 50, 61, 50, 1, 0);

        ArrayList<AzioneGestionale> azioni = new FazioneGestione(3, ctx).listaAzioni;
        // The panel lists the military ratio fifth and the cultural one sixth.
        assertEquals(tipoAzioneGestionale.fazioneRapportoForza, azioni.get(4).azione);
        assertEquals(75, azioni.get(4).valore);
        assertEquals(tipoAzioneGestionale.fazioneRapportoCultura, azioni.get(5).azione);
        assertEquals(50, azioni.get(5).valore);
    }

    @Test
    public void hurryingAProductionCostsTheRemainingTurnsLessTheMayorsBonus() {
        int idCitta = citta(12, 0, 2, 50, 50, 50, 1, funzionario(Parametri.TIPO_PERS_SINDACO()));
        // This is a city production entry at 3 of 8 points, with a mayor of competence 65 in the
        // city.
        CodaProduzione cp = new CodaProduzione(coda(tipoCodaProduzione.citta_produzione, 1, idCitta, 3, 8, tipoEntitaCoda.citta), ctx);
        // 5 turns at 6 XP = 30, less 15% with integer division (4)
        assertEquals(26, cp.costoAccelerazione);
        // The bar shows the points done out of the total.
        assertEquals(3, cp.punteggioBarra);
        assertEquals(8, cp.maxPuntiBarra);
    }

    @Test
    public void cityProductionTurnsShrinkWithTheMayorAndRestoringFullOrderIsNotRepeatable() {
        int idCitta = citta(13, 0, 2, 100, 50, 50, 1, funzionario(Parametri.TIPO_PERS_SINDACO()));
        // This city is at order 100, the full value. At level 2 and with the mayor, a trade route
        // takes 24 turns.
        assertEquals(24, new CittaProduzione(CittaProduzione.ROTTA_COMMERCIALE, idCitta, ctx).turniCompletamento);
        assertTrue(new CittaProduzione(CittaProduzione.RIPRISTINO_INFLUENZA, idCitta, ctx).sceltaRipetibile);
        // Order is already full, and restoring it is the one choice here marked as not repeatable.
        // Restoring influence, which is at 50, stays repeatable.
        assertFalse(new CittaProduzione(CittaProduzione.RIPRISTINO_ORDINE, idCitta, ctx).sceltaRipetibile);
    }

    @Test
    public void newBuildingsNeedAFreeSlotAndTakeLessWithResearchAndMayor() {
        // The research level is stored in the generic parameter table under the research type's
        // name.
        db.aggiornaParametro(String.valueOf(tipoRicerca.ricerca_costruzione), 5);
        int idCitta = citta(14, 0, 2, 50, 50, 50, 1, funzionario(Parametri.TIPO_PERS_SINDACO()));
        // Building code 3 is already queued, so its card has to be left out of the list.
        coda(tipoCodaProduzione.citta_costruisci_edificio, 3, idCitta, 0, 8, tipoEntitaCoda.citta);

        ArrayList<UnitaGestionale> carte = new CittaGestione(idCitta, ctx).listaEdificiDisponibili;
        // The list has one card fewer than the buildings available, because the queued one is
        // excluded.
        assertEquals(Parametri.NUM_EDIFICI_DISPONIBILI() - 1, carte.size());
        for (UnitaGestionale u : carte) assertTrue(u.codice != 3);
        // 8 turns, less 25% research (2) and 15% mayor (1); 2 XP a turn
        assertEquals(5, carte.get(0).turniTotali);
        // The cost is 5 turns at 2 XP each, which gives 10.
        assertEquals(10, carte.get(0).costo);

        // A level 1 city with one building already queued has no free slot, so no cards are
        // offered.
        int piccola = citta(15, 0, 1, 50, 50, 50, 1, 0);
        coda(tipoCodaProduzione.citta_costruisci_edificio, 2, piccola, 0, 8, tipoEntitaCoda.citta);
        assertEquals(0, new CittaGestione(piccola, ctx).listaEdificiDisponibili.size());
    }

    @Test
    public void armyUpkeepAboveWhatCitiesSustainOffersBothCuts() {
        // These are three level 3 cities of faction 0, whose support totals 900, or 300 each.
        for (int i = 20; i < 23; i++) citta(i, 0, 3, 50, 50, 50, 1, 0);
        // The two armies hold 10000 soldiers in all, and their upkeep comes to 1000.
        esercito(0, 0, 0, 50, 6000);
        esercito(0, 0, 0, 50, 4000);

        EsercitoMantenimento em = new EsercitoMantenimento(ctx);
        assertEquals(1000, em.totaleCostoEserciti);
        assertEquals(900, em.totaleSostentamentoCitta);
        // 111 matches 1000 * 100 / 900 in integer division, which is the cost as a share of what
        // the cities sustain.
        assertEquals(111, em.totaleCostoMantenimento);
        assertEquals(3, em.numCaratteristiche);
        assertEquals(-4, em.modificatore);

        // With upkeep above what the cities sustain, the upkeep event has to offer both cuts,
        // choices 2 and 3.
        Evento ev = new EvGestionaleEsercitoCostoSemplice(1, String.valueOf(tipoClasse.gestionale_esercito_costo_semplice), 480, 1, 1, 0, ctx);
        Set<Integer> scelte = new HashSet<>();
        for (Scelta s : ev.listaScene.get(0).listaScelte) scelte.add(s.id);
        assertTrue(scelte.contains(2) && scelte.contains(3));
    }

    @Test
    public void spySabotageChoicesGainTheSpysLevelBonus() {
        // The spy is an official with competence 65, and three spying talent points are added
        // next.
        int spia = funzionario(Parametri.TIPO_PERS_SPIA());
        db.aggiornaParametro(String.valueOf(tipoTalento.talento_spionaggio), 3);
        int idCitta = citta(16, 3, 2, 50, 50, 50, 1, 0);
        db.getReadableDb().execSQL("UPDATE TB_Dati_Citta SET spia=? WHERE id=?", new Object[]{spia, idCitta});
        // This sabotage entry is at 15 of 16 points against city 16 of the enemy faction 3.
        DatiCodaProduzione dc = coda(tipoCodaProduzione.citta_sabotaggio, 0, idCitta, 15, 16, tipoEntitaCoda.citta);

        // competence 65 + three talent points (15) = 80, level 4: +20 on every choice
        Evento ev = new EvGestionaleCittaSabotaggioSemplice(1, String.valueOf(tipoClasse.gestionale_citta_sabotaggio_semplice), 480, 1, 1, dc.Id, ctx);
        Set<Integer> perc = new HashSet<>();
        // Choice 13 is kept out of the set. The remaining odds of 25, 45 and 65 before the bonus
        // become 45, 65 and 85.
        for (Scelta s : ev.listaScene.get(0).listaScelte) if (s.id != 13) perc.add(s.percSuccesso);
        assertEquals(new HashSet<>(java.util.Arrays.asList(45, 65, 85)), perc);
    }

    @Test
    public void conquestMapMovesOnePhaseEveryThreePointsButNeverBack() {
        // Seven points in steps of three give 7 / 3 = 2 in integer division, which is phase 2 and
        // above the stored phase 1.
        db.aggiornaParametro(tipoParametro.punti_conquista, 7);
        db.aggiornaParametro(tipoParametro.fase_conquista, 1);
        assertEquals(2, new MappaConquista(ctx).fase_conquista_aggiornata);
        db.aggiornaParametro(tipoParametro.fase_conquista, 3);
        // The stored phase 3 is already above what the points give, so it stays at 3.
        assertEquals(3, new MappaConquista(ctx).fase_conquista_aggiornata);
    }
}
