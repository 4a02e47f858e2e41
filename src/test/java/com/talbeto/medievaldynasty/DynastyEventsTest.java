/*
 * Tests how Stagione draws a quarter's events and how PageGame and PageEvento play them. setUp
 * creates MainActivity, generates the event catalogue and keeps the database and the starting
 * year. Each test starts a game by clicking the new-game button. It then either drives PageGame
 * from the intent that click starts, or builds Stagione directly for a year and quarter. As used
 * here, true draws the quarter's events and false rebuilds the list from the events already
 * stored.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiParenteRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEvento;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DynastyEventsTest {

    private Context app;
    private MainActivity main;
    private DataBaseBOT db;
    /**
     * The starting year. Quarters are addressed as a year plus a quarter number from 1 to 4.
     */
    private int anno;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, true, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = main.getDb();
        db.generaEventiGioco();
        anno = Parametri.ANNO_INIZIALE();
    }

    /**
     * Starts a game as the user does and returns the intent MainActivity starts, which tests use
     * to build PageGame.
     */
    private Intent nuovaPartita() {
        main.findViewById(R.id.btnMainNuova).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Keeps list order, so indexOf on the result gives an event's row in PageGame.
     */
    private static ArrayList<String> classi(Stagione s) {
        ArrayList<String> classi = new ArrayList<>();
        for (Evento e : s.listaEventi) classi.add(e.id_classe);
        return classi;
    }

    @Test
    public void unEventoDeiParentiArrivaConLaStagioneESiApreInPageGame() throws Exception {
        Intent gioco = nuovaPartita();
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");   // the tutorial is played
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        assertEquals(tipoScelta.prossimoTrimestre, ((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo);
        pg.lstAzioni.performItemClick(null, 0, 0);
        // The quarter change is waited for: the loop sleeps 20 ms and drains the main looper until
        // numTrimestre becomes 2 or 10 seconds pass.
        long limite = System.currentTimeMillis() + 10000;
        while (pg.stagioneCorrente.numTrimestre != 2 && System.currentTimeMillis() < limite) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the relatives' event of the year is among those of the new quarter: its row opens it
        int riga = 0;
        while (!pg.stagioneCorrente.listaEventi.get(riga).id_classe.startsWith("parenti_")) riga++;
        Evento ev = pg.stagioneCorrente.listaEventi.get(riga);
        pg.lstAzioni.performItemClick(null, riga, 0);
        // The question label must contain the trimmed text of the event's first scene.
        assertTrue(pg.lblDomanda.getText().toString().contains(ev.listaScene.get(0).testo.trim()));

        // a choice shows the outcome, and closing it stores the event as played
        int k = 0;
        while (((Scelta) pg.lstAzioni.getAdapter().getItem(k)).tipo != tipoScelta.mostraEsito) k++;
        pg.lstAzioni.performItemClick(null, k, 0);
        assertEquals(tipoScelta.chiudiEvento, ((Scelta) pg.lstAzioni.getAdapter().getItem(0)).tipo);
        pg.lstAzioni.performItemClick(null, 0, 0);
        // Closing the event sets stato to 1, the same value the tutorial update writes.
        assertEquals(1, DatiEventoPartita.getEventoPartita(app, ev.id_datieventopartita).stato);
    }

    @Test
    public void gliIncontriColSovranoVannoNelSuoResocontoUnaVoltaOgniRicorrenza() {
        nuovaPartita();
        int idSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id;
        // Adds a son aged 30 of the ruler, with his family record, so there is a pair of relatives
        // that includes the ruler.
        int idFiglio = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio("A", "B", "A B", "", Parametri.TIPO_PERS_PARENTE(), 30, 70, 0, 1, 1, 0, ""));
        db.inserisciDatiParenti(new DatiParente(idFiglio, Parente.getCodiceDaTipoParente(tipoParente.figlio), 0, 70, 0, 20, 1, 0, 60, 50,
                idSovrano, 0, 0, anno, 0));
        // a pair can fail its event's requirements: then the next quarter tries again
        int trimestre = 1;
        ArrayList<String> classi = new ArrayList<>();
        // Walks quarters by a counter. The year uses trimestre before the post-increment, and the
        // quarter uses trimestre % 4 + 1. So 1 gives (anno, 2), 3 gives (anno, 4) and 4 gives
        // (anno + 1, 1). The loop stops at the first quarter holding the ruler's event, or once
        // the counter reaches 8.
        while (!classi.contains("parenti_intervento_sovrano") && trimestre < 8)
            classi = classi(new Stagione(anno + trimestre / 4, trimestre++ % 4 + 1, true, app));
        // the one pair has the ruler in it: no report of the others
        assertFalse(classi.contains("parenti_eventi_sociali_semplice"));
        // The meeting stored exactly one relation row for the son.
        ArrayList<DatiParenteRelazioni> relazioni = DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(idFiglio, app);
        assertEquals(1, relazioni.size());
        // trimestre is one past the quarter last drawn, hence the -1. Rebuilding that quarter
        // without drawing shows the event's tipoPar equal to the relation's trimmed descrizione.
        Stagione s = new Stagione(anno + (trimestre - 1) / 4, (trimestre - 1) % 4 + 1, false, app);
        assertEquals(relazioni.get(0).descrizione.trim(), s.listaEventi.get(classi(s).indexOf("parenti_intervento_sovrano")).tipoPar);
        // the next meeting comes PARENTI_ANNI_EVENTISOCIALI_RICORRENZA years later
        new Stagione(anno + 4, 1, true, app);
        // After drawing a quarter four years later, the son still has only one relation row.
        assertEquals(1, DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(idFiglio, app).size());
    }

    @Test
    public void laPercentualeDelTipoPesaNellEstrazione() {
        nuovaPartita();
        // Every type except feste has its percentage lowered by 100 before the draw.
        for (tipoEvento t : tipoEvento.values())
            if (t != tipoEvento.feste) db.aggiornaPercentualeTipoEvento(t, -100, app);
        Stagione s = new Stagione(anno, 2, true, app);
        int estratti = 0;
        for (Evento e : s.listaEventi) {
            tipoEvento t = DatiEvento.getDatiEvento(tipoClasse.valueOf(e.id_classe), app).tipo_evento;
            // Automatic events are skipped. Every other event must be of type feste, and at least
            // one must have been drawn.
            if (t == tipoEvento.automatico) continue;
            assertEquals(e.id_classe, tipoEvento.feste, t);
            estratti++;
        }
        assertTrue(estratti > 0);
    }

    @Test
    public void ilCatalogoPrendeIlTipoDallaClasse() {
        nuovaPartita();
        // Stores one stato-0 event of every class in quarter 3, so reading that quarter back
        // builds an event for each class.
        for (tipoClasse c : tipoClasse.values()) {
            DatiEvento de = DatiEvento.getDatiEvento(c, app);
            db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, 0, "", "", anno, 3, 0, 0, "", "", "", 0, app));
        }
        ArrayList<String> costruiti = new ArrayList<>();
        for (Evento e : new Stagione(anno, 3, false, app).listaEventi) {
            // Each built event's type must match the catalogue entry of its class.
            assertEquals(e.id_classe, e.getTipoEvento(), DatiEvento.getDatiEvento(tipoClasse.valueOf(e.id_classe), app).tipo_evento);
            costruiti.add(e.id_classe);
        }
        // among them the six that the seed had as automatic, so never drawn
        assertTrue(costruiti.contains("nuovoamante_semplice") && costruiti.contains("nuovoleader_semplice")
                && costruiti.contains("matrimonio_composto") && costruiti.contains("ribellione_semplice")
                && costruiti.contains("incaricodelicato_semplice") && costruiti.contains("reliquie_composto"));
    }

    @Test
    public void laMappaSiAggiornaUnaVoltaEGliObiettiviHannoIlLoroEvento() {
        Intent gioco = nuovaPartita();
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        // Quarter 2, dynasty points equal to the new-ruler price, and conquest points at the
        // map-update threshold.
        db.aggiornaParametro(tipoParametro.trimestre, 2);
        db.aggiornaParametro(tipoParametro.dinastia, Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO());
        db.aggiornaParametro(tipoParametro.punti_conquista, Parametri.NUM_PUNTI_CONQUISTA_AGGIORNA_MAPPA());
        Stagione s = new Stagione(anno, 2, true, app);
        // enough dynasty points: no video offered
        assertFalse(classi(s).contains("pubblicita_semplice"));

        // the map event is played in PageEvento and moves the map to the phase reached
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        pg.lstAzioni.performItemClick(null, classi(pg.stagioneCorrente).indexOf("mappa_composto"), 0);
        PageEvento pe = Robolectric.buildActivity(PageEvento.class, shadowOf(pg).getNextStartedActivity()).setup().get();
        ListView scelte = pe.findViewById(R.id.lstScelteEventoComposto);
        // Picks the first choice in each of the five scenes of the map event.
        for (int scena = 0; scena < 5; scena++) scelte.performItemClick(null, 0, 0);
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.fase_conquista, app));
        // With dynasty points at 0, the drawn quarter 3 offers pubblicita_semplice and no map
        // event.
        db.aggiornaParametro(tipoParametro.dinastia, 0);
        s = new Stagione(anno, 3, true, app);
        assertFalse(classi(s).contains("mappa_composto"));
        assertTrue(classi(s).contains("pubblicita_semplice"));

        // an achievement reached the first time, and only then, has its event
        Achievement.verificaEdAggiornaStatoAchievement(3, app);
        // Achievement 3 is reported twice, yet quarter 2 read back holds achievements_semplice
        // exactly once, since its first and last index match.
        Achievement.verificaEdAggiornaStatoAchievement(3, app);
        s = new Stagione(anno, 2, false, app);
        assertEquals(classi(s).indexOf("achievements_semplice"), classi(s).lastIndexOf("achievements_semplice"));
        assertTrue(classi(s).contains("achievements_semplice"));
    }
}
