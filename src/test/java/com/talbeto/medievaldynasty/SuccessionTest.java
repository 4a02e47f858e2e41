/*
 * Plays dynastic succession through the game screens under Robolectric and checks the resulting
 * kinship and event rows in the database. setUp starts a new game from MainActivity, keeps the
 * game Intent for building PageGame, records the living ruler's id in re, closes every existing
 * event and sets the dynasty parameter to 150. The tests then add relatives through parente, drive
 * choices with tocca and conferma, and read results with conta. The order matters: the relatives
 * and ruler state must be written before PageGame is built from the saved Intent.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuccessionTest {

    private Context app;
    private MainActivity main;
    private DataBaseBOT db;
    /**
     * The Intent New Game started, replayed to open PageGame in each test.
     */
    private Intent gioco;
    /**
     * Character id of the ruler living when the game starts.
     */
    private int re;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, true, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = main.getDb();
        db.generaEventiGioco();
        main.findViewById(R.id.btnMainNuova).performClick();
        gioco = shadowOf(main).getNextStartedActivity();
        re = DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id;
        // Marks every event row as stato 1 so that only events created during the test are open.
        db.getReadableDb().execSQL("UPDATE TB_Dati_Evento_Partita SET stato=1");
        db.aggiornaParametro(tipoParametro.dinastia, 150);
    }

    /** A living relative (tipo 1): kinship code 5 is a legitimate child. */
    private int parente(String nome, int linea, int padre) {
        // Inserts the character first; the returned row id links the kinship row to it.
        int id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(nome, "T", nome + " T", "", 1, 30, 80, 1, 3, 1, 0, ""));
        db.inserisciDatiParenti(new DatiParente(id, 5, 0, 80, 0, 50, linea, 0, 50, 50, padre, 0, 0, Parametri.ANNO_INIZIALE(), 0));
        return id;
    }

    /**
     * Binds each argument as a string and returns column 0 of the first row; the query must return
     * at least one row.
     */
    private int conta(String sql, Object... args) {
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) s[i] = String.valueOf(args[i]);
        Cursor c = db.getReadableDb().rawQuery(sql, s);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Clicks the first action whose choice type matches, then drains the main looper; no such
     * action throws AssertionError.
     */
    private void tocca(PageGame pg, tipoScelta tipo) {
        for (int p = 0; p < pg.lstAzioni.getAdapter().getCount(); p++) {
            if (((Scelta) pg.lstAzioni.getAdapter().getItem(p)).tipo == tipo) {
                pg.lstAzioni.performItemClick(null, p, p);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no choice " + tipo);
    }

    private void conferma() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The death event's choice opens the family tree in nuovo_sovrano mode. */
    private PageAlberoGenealogico alberoDellaMorte(PageGame pg) {
        // Opening the death event first lists its choices, among them the one that names a new
        // ruler.
        tocca(pg, tipoScelta.caricaEvento);
        tocca(pg, tipoScelta.nuovoSovrano);
        // Builds the family tree from the Intent that the choice started.
        return Robolectric.buildActivity(PageAlberoGenealogico.class, shadowOf(pg).getNextStartedActivity()).setup().get();
    }

    @Test
    public void unaNascitaNominataDaUnEredeAlPostoSeguente() {
        int sposa = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio("Sposa", "S", "Sposa S", "", 10, 25, 80, 0, 1, 1, 0, ""));
        db.inserisciDatiParenti(new DatiParente(sposa, 0, 0, 80, 0, 0, 0, 0, 0, 0, 0, 0, re, Parametri.ANNO_INIZIALE(), 0));
        // The ruler gets a partner, who becomes the mother checked at the end.
        db.aggiornaParente_Partner(re, sposa);
        parente("Primo", 1, re);

        // the ruler's birth chance comes every first quarter: bounded years until it falls
        int anno = Parametri.ANNO_INIZIALE();
        // Advances one year at a time, always in quarter 1, for at most 40 years, until a birth
        // event exists; each Stagione built generates that quarter's events.
        while (conta("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE id_classe='nascita_semplice'") == 0 && anno < Parametri.ANNO_INIZIALE() + 40) {
            db.aggiornaParametro(tipoParametro.anno, ++anno);
            db.aggiornaParametro(tipoParametro.trimestre, 1);
            new Stagione(anno, 1, true, app);
        }
        // The birth event's valore_parametro holds the ruler's id.
        assertEquals(re, conta("SELECT valore_parametro FROM TB_Dati_Evento_Partita WHERE id_classe='nascita_semplice'"));

        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        int i = 0;
        while (!pg.stagioneCorrente.listaEventi.get(i).id_classe.equals("nascita_semplice")) i++;
        pg.lstAzioni.performItemClick(null, i, 0);
        tocca(pg, tipoScelta.creazioneDiscendente);
        Intent pannello = shadowOf(pg).getNextStartedActivity();
        PageGenerazionePersonaggio page = Robolectric.buildActivity(PageGenerazionePersonaggio.class, pannello).setup().get();
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ksad_reward_live_subscribe_name)).getChildAt(0)).getChildAt(0).performClick();
        Dialog carta = ShadowDialog.getLatestDialog();
        ((EditText) carta.findViewById(R.id.lblEtiInferiore)).setText("Secondo");
        carta.findViewById(R.id.bttnPotere).performClick();
        conferma();

        // a legitimate child of the ruler and his partner, second in the line
        String figlio = "FROM TB_Dati_Parente r JOIN TB_Dati_Personaggio p ON p.id=r.id_personaggio WHERE p.nome='Secondo' AND r.tipo=5";
        assertEquals(2, conta("SELECT r.linea_successione " + figlio));
        assertEquals(re, conta("SELECT r.padre " + figlio));
        assertEquals(sposa, conta("SELECT r.madre " + figlio));
        // The birth event is closed once the child is named.
        assertEquals(0, conta("SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE id_classe='nascita_semplice' AND stato=0"));
    }

    @Test
    public void laMorteConUnEredeLoIncoronaEPoiIlTrimestreHaISuoiEventi() {
        int erede = parente("Erede", 1, re);
        int fratello = parente("Fratello", 2, re);
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggio(re, app);
        // Sets the ruler's age to his maximum, so he dies when the year turns.
        db.aggiornaPersonaggio(re, sovrano.etaMax, 1);
        // Quarter 4: the next quarter begins a new year.
        db.aggiornaParametro(tipoParametro.trimestre, 4);
        main.executorService = new GameFlowTest.Diretto();

        // the year turns and the ruler dies of old age: the quarter holds only the death event
        PageGame pg = Robolectric.buildActivity(PageGame.class, gioco).setup().get();
        tocca(pg, tipoScelta.prossimoTrimestre);
        int anno = Parametri.ANNO_INIZIALE() + 1;
        String trimestre = "SELECT COUNT(*) FROM TB_Dati_Evento_Partita WHERE anno=? AND trimestre=1";
        // Right after the turn, quarter 1 of the new year holds the death event alone.
        assertEquals(1, conta(trimestre, anno));

        PageAlberoGenealogico albero = alberoDellaMorte(pg);
        // The tree lists the line-1 heir first.
        assertEquals(erede, albero.listaParenti.get(0).id_personaggio);
        albero.lstParenti.performItemClick(null, 0, 0);
        conferma();

        assertEquals(erede, DatiPersonaggio.getDatiPersonaggioSovranoVivo(app).Id);
        assertEquals(1, DatiParente.getDatiParente(app, fratello).linea_successione);
        // After the crowning, quarter 1 is filled to at least the per-season event maximum.
        assertTrue(conta(trimestre, anno) >= Parametri.MAX_EVENTI_PER_STAGIONE());
        assertEquals(PageGame.class.getName(), shadowOf(albero).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laMorteSenzaErediFinisceLaPartita() {
        // Marks the ruler dead before any relative exists, so nobody can succeed him.
        db.aggiornaParenteMorto(re, -1, 0, Parametri.ANNO_INIZIALE());
        db.aggiornaPersonaggio(re, 40, 0);

        PageAlberoGenealogico albero = alberoDellaMorte(Robolectric.buildActivity(PageGame.class, gioco).setup().get());
        Intent fine = shadowOf(albero).getNextStartedActivity();
        assertEquals(PageTimeline.class.getName(), fine.getComponent().getClassName());
        // The timeline opens in end-of-game mode and Partita_inCorso is cleared.
        assertTrue(fine.getBooleanExtra("finePartita", false));
        assertFalse(appSettings.getset_boolean(app, "Partita_inCorso", false, false, false));
    }
}
