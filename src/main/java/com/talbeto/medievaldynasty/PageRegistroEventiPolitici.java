/*
 * Lists the diplomatic acts recorded between the player and the known factions, newest first,
 * narrowed to one faction through a spinner. onCreate loads the factions of the current act and
 * fills the spinner with one leading entry that maps to every faction, followed by one entry per
 * faction. It preselects the faction passed in by a management panel and loads the register
 * through caricaRegistro; each later spinner choice reloads it. The ppg, idElementoGestionale and
 * tipoElementoGestionale extras are kept so that onBackPressed can rebuild the panel's intent.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneFazioneRegistro;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiFazioneRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.FazioneRegistro;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The register of political events: the diplomatic acts (TB_Dati_Fazione_Relazioni) between the
 * player and the factions of the acts played, and between those factions, newest first; the combo
 * narrows it to one faction. Opened from a faction's panel (extras ppg, idElementoGestionale,
 * tipoElementoGestionale) it starts on that faction and goes back to the panel; otherwise back is
 * PageGame.
 */
public class PageRegistroEventiPolitici extends CulturaAppCompatActivity {

    public static int widthDisplay, heightDisplay;
    public Context context;

    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    /**
     * Null when the page is not opened from a management panel; then no faction is preselected and
     * back goes to PageGame.
     */
    ParametriPannelloGestione ppg;
    int idElementoGestionale;
    String tipo;

    TextView lblDescrizione;
    Spinner comboFazioni;
    ListView lstRegistro;
    ArrayList<DatiFazione> listaFazioni = new ArrayList<>();
    ArrayList<FazioneRegistro> lista = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_registro_eventi_politici);
        this.context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        tipo = getIntent().getStringExtra("tipoElementoGestionale");
        idElementoGestionale = getIntent().getIntExtra("idElementoGestionale", 0);

        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneRegistro);
        comboFazioni = (Spinner) findViewById(R.id.comboFazioniRegistro);
        lstRegistro = (ListView) findViewById(R.id.lstRegistro);
        lblDescrizione.setText(context.getString(R.string.mng_registroeventi_lista_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));

        // every faction met so far, the rebels left out
        int atto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        // Factions are taken for the current act, read from the atto parameter.
        listaFazioni = DatiFazione.getFazioneByRegione(new Atto(atto, context), 0, atto, false, false, context);
        ArrayList<String> voci = new ArrayList<>();
        voci.add(context.getString(R.string.caratteristica_vassalli_titolo));
        // Spinner index to preselect: 0 stands for every faction, so a match at list index i is
        // stored as i + 1.
        int selezione = 0;
        for (int i = 0; i < listaFazioni.size(); i++) {
            DatiFazione df = listaFazioni.get(i);
            voci.add(df.dinastia.toUpperCase() + " (" + df.nome + ")");
            // The id is matched only when ppg is present, so a stray idElementoGestionale alone
            // does not move the selection.
            if (ppg != null && df.Id == idElementoGestionale)
                selezione = i + 1;
        }
        comboFazioni.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, voci.toArray(new String[0])));
        comboFazioni.setSelection(selezione);
        comboFazioni.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 asks for every faction (-1); any other position is shifted back by
                // one to index listaFazioni.
                caricaRegistro(position == 0 ? -1 : listaFazioni.get(position - 1).Id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.decisioni_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        // Applies the same position mapping as the listener to the initial selection.
        caricaRegistro(selezione == 0 ? -1 : listaFazioni.get(selezione - 1).Id);
    }

    /** The acts of every pair among the player and the factions (-1), or those of one faction. */
    void caricaRegistro(int idFazione) {
        // ids starts with the player (id 0), followed by each faction's Id.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(0);
        for (DatiFazione df : listaFazioni)
            ids.add(df.Id);
        // The current year is passed to each relation query.
        int anni = DatiParametri.getValoreParametro(tipoParametro.anno, context);

        ArrayList<DatiFazioneRelazioni> atti = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // j starts at i + 1, so each unordered pair is queried once and no id is paired with
            // itself.
            for (int j = i + 1; j < ids.size(); j++) {
                // Example: with ids [0, 5, 7] and idFazione 7, pairs (0,7) and (5,7) are kept and
                // (0,5) is skipped; with -1 all three pairs are queried.
                if (idFazione != -1 && ids.get(i) != idFazione && ids.get(j) != idFazione)
                    continue;
                atti.addAll(DatiFazioneRelazioni.getDatiFazioneRelazioni(ids.get(i), ids.get(j), anni, context));
            }
        }
        Collections.sort(atti, new Comparator<DatiFazioneRelazioni>() {
            @Override
            public int compare(DatiFazioneRelazioni r1, DatiFazioneRelazioni r2) {
                // Comparing r2 before r1 gives descending order, by year first and then by
                // quarter, so (5, 2) comes before (5, 1), which comes before (4, 4).
                int c = Integer.compare(r2.anno, r1.anno);
                return c != 0 ? c : Integer.compare(r2.trimestre, r1.trimestre);
            }
        });

        lista = new ArrayList<>();
        for (DatiFazioneRelazioni r : atti) {
            FazioneRegistro fr = new FazioneRegistro();
            // The title carries the year and the season name taken from the quarter.
            fr.titolo = r.titolo + " (" + r.anno + ", " + Stagione.getNomeStagione(r.trimestre, context) + ")";
            fr.descrizione = r.descrizione;
            // The image key is built from the relation's stato.
            fr.url_immagine_small = "fazione_stato_" + r.stato;
            lista.add(fr);
        }
        // A new adapter on each load replaces the previous list.
        lstRegistro.setAdapter(new adapterSelezioneFazioneRegistro(this, 0, lista));
    }

    @Override
    public void onBackPressed() {
        fermaMusica();
        Intent intent;
        // Both ppg and tipo are needed to reopen the management panel on the same element.
        if (ppg != null && tipo != null) {
            intent = new Intent(this, PageGestioneElemento.class);
            intent.putExtra("ppg", ppg);
            intent.putExtra("idElementoGestionale", idElementoGestionale);
            intent.putExtra("tipoElementoGestionale", tipo);
        } else {
            intent = new Intent(this, PageGame.class);
        }
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void fermaMusica() {
        try {
            // The null check lets the lifecycle callbacks call this repeatedly; any exception from
            // the player is swallowed.
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops once the page leaves the foreground and does not come back on resume, since
        // only onCreate creates the player.
        fermaMusica();
    }

    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            // Hands this activity to MainActivity on every resume.
            mainActivity.switchActivity(this, false);
        }
    }
}
