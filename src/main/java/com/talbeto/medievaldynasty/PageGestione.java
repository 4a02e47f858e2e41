/*
 * Shows the conquest map of the current act above a list of cities, armies or factions, and opens
 * the management panel of a tapped row. onCreate optionally reads the "ppg" extra to restore which
 * list was shown. It then fills the header, the spinner and the three buttons, starts a one-shot
 * music track and calls caricaElementi. The index indiceVisualizza is the shared state: the
 * spinner writes it, and getRaggruppo, caricaElementi and apriPannelloGestionale each map it as 0
 * city, 1 army, anything else faction. Every page change in this class goes through vaiA, so the
 * music stops before leaving.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneElementoGestionaleDettaglio;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiRegione;
import com.talbeto.medievaldynasty.model.droid.ElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.MappaConquista;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * The strategic map: the conquest map of the current phase and the cards of the cities, armies or
 * factions of the acts played so far. A card opens its management panel, which comes back here
 * (ppg of type atto, with the list shown). Buttons lead to the summary, the queue and the register.
 */
public class PageGestione extends CulturaAppCompatActivity {

    /**
     * Screen size in pixels, written to these static fields on every onCreate; here only
     * heightDisplay is read, to size the map.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Taken from MainActivity when it is running, so both share one helper; otherwise a new one is
     * opened on this context.
     */
    DataBaseBOT db = null;
    /**
     * Released either by its own completion listener or by fermaMusica, whichever comes first.
     */
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    ParametriPannelloGestione ppg;
    /**
     * Which list is shown: 0 cities, 1 armies, 2 factions; it travels inside ppg to the panel and
     * back, so the page reopens on the same choice.
     */
    int indiceVisualizza = 0;

    ImageView imgMappa;
    TextView lblDescrizione;
    Spinner comboVisualizza;
    ListView lstElementi;
    Button bttnRiepilogo, bttnCoda, bttnRegistro;
    /**
     * Replaced as a whole by caricaElementi; the row click listener reads it by position, so it
     * must stay the list the current adapter was built from.
     */
    ArrayList<ElementoGestionale> listaElementi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione);
        this.context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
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

        // optional: the act that opens the map, or the panel coming back with the list it showed
        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        // Restored before the spinner is built, so setSelection below shows the list the panel
        // came back from.
        if (ppg != null)
            indiceVisualizza = ppg.indiceVisualizza;

        // The current act number drives the title, the region named in the description and the
        // faction list in caricaElementi.
        int atto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        Atto a = new Atto(atto, context);
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + a.titolo + "</font>"));

        imgMappa = (ImageView) findViewById(R.id.imgMappaGestione);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneGestione);
        comboVisualizza = (Spinner) findViewById(R.id.comboVisualizzaGestione);
        lstElementi = (ListView) findViewById(R.id.lstElementiGestione);
        bttnRiepilogo = (Button) findViewById(R.id.bttnRiepilogoGestione);
        bttnCoda = (Button) findViewById(R.id.bttnCodaGestione);
        bttnRegistro = (Button) findViewById(R.id.bttnRegistroGestione);

        MappaConquista mappa = new MappaConquista(context);
        int img = Utility.getDrawableDaChiaveRisorsaFile(mappa.url_mappa_attuale, context);
        // A key with no drawable gives 0, so a fixed composite map is shown instead of an empty
        // image.
        imgMappa.setImageResource(img != 0 ? img : Utility.getDrawableDaChiaveRisorsaFile("evento_mappa_composto", context));
        // The map takes 30% of the screen height; on a 1920 px tall display that is 576 px.
        imgMappa.getLayoutParams().height = (int) (heightDisplay * 0.30);
        imgMappa.requestLayout();

        // Counts only faction 0 entries: the cities and the armies of that faction, after the
        // region of the act in capitals.
        lblDescrizione.setText(context.getString(R.string.mng_mappa_spiegazione) + "\n"
                + DatiRegione.getNomeRegione(atto, context).toUpperCase() + ": "
                + context.getString(R.string.mng_esercito_sabotaggio_2_descrizione) + " " + DatiCitta.getListaCittaByFazione(0, context).size() + ", "
                + context.getString(R.string.mng_esercito_sabotaggio_2_titolo) + " " + DatiEsercito.getDatiEsercitoByFazione(0, context).size());

        // Entry order must match the index mapping used by getRaggruppo, caricaElementi and
        // apriPannelloGestionale.
        String[] voci = new String[]{context.getString(R.string.mng_esercito_sabotaggio_1_titolo),
                context.getString(R.string.mng_esercito_sabotaggio_2_titolo),
                context.getString(R.string.mng_esercito_salute_gruppo_spiegazione)};
        comboVisualizza.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, voci));
        // Set before the listener is attached; Android still reports the initial selection once
        // the spinner is laid out, so caricaElementi can run again at start and simply rebuilds
        // the list.
        comboVisualizza.setSelection(indiceVisualizza);
        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceVisualizza = position;
                caricaElementi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bttnRiepilogo.setText(context.getString(R.string.mng_mappa_legenda_eti));
        bttnRiepilogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PageGestioneRiepilogo.class);
                // The summary opens grouped like the list on screen, in its normal view rather
                // than the spy view.
                intent.putExtra("raggruppo", getRaggruppo());
                intent.putExtra("spionaggio", Boolean.FALSE);
                vaiA(intent);
            }
        });
        bttnCoda.setText(context.getString(R.string.mng_unita_gestione_produzione_eti));
        bttnCoda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PageGestioneCoda.class);
                // The queue opens on every kind of entity, whatever list is shown here.
                intent.putExtra("raggruppo", tipoEntitaCoda.tutte);
                vaiA(intent);
            }
        });
        // The label is a text with a _TITOLO_ placeholder, removed here to leave a plain caption.
        bttnRegistro.setText(context.getString(R.string.mng_registroeventi_lista_descrizione).replace("_TITOLO_", ""));
        bttnRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vaiA(new Intent(context, PageRegistroEventiPolitici.class));
            }
        });

        // Music is played only when the music checkbox setting is on, default true.
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.decisioni_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                // After this release the field still points at the player, so a later fermaMusica
                // can throw on isPlaying; its empty catch absorbs that.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        caricaElementi();
    }

    /**
     * Same three-way mapping as the spinner; any index other than 0 or 1 falls to factions.
     */
    tipoEntitaCoda getRaggruppo() {
        return (indiceVisualizza == 0) ? tipoEntitaCoda.citta : (indiceVisualizza == 1) ? tipoEntitaCoda.eserciti : tipoEntitaCoda.fazioni;
    }

    /** 0 every city, 1 every army, 2 the factions of the acts played (defeated ones left out). */
    void caricaElementi() {
        // A fresh list each time, so switching the spinner never mixes entries of two kinds.
        listaElementi = new ArrayList<>();
        if (indiceVisualizza == 0) {
            for (DatiCitta dc : DatiCitta.getListaCittaByRegione(0, 0, 0, context))
                listaElementi.add(new Citta(dc, context));
        } else if (indiceVisualizza == 1) {
            for (DatiEsercito de : DatiEsercito.getDatiEsercitoByRegione(0, 0, context))
                listaElementi.add(new Esercito(de, context));
        } else {
            // The act is read again here so a change of act since onCreate is picked up at the
            // next reload.
            int atto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
            for (DatiFazione df : DatiFazione.getFazioneByRegione(new Atto(atto, context), 0, atto, false, false, context)) {
                // Defeated factions are left out of the faction list.
                if (df.stato != Parametri.STATO_SCONFITTA())
                    listaElementi.add(new Fazione(df, context));
            }
        }
        // A new adapter on every reload; the listener below reads the field just reassigned,
        // keeping positions and rows in step.
        lstElementi.setAdapter(new adapterSelezioneElementoGestionaleDettaglio(this, 0, listaElementi));
        lstElementi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apriPannelloGestionale(listaElementi.get(position).ID);
            }
        });
    }

    void apriPannelloGestionale(int id) {
        ParametriPannelloGestione p = new ParametriPannelloGestione();
        // Type atto tells the panel's tornaIndietro to come back to this page, passing p back so
        // indiceVisualizza is restored.
        p.tipoPannello = tipoPannelloGestione.atto;
        p.id_elemento = id;
        p.indiceVisualizza = indiceVisualizza;
        p.indiceOrdina = 0;
        tipoElementoGestionale t = (indiceVisualizza == 0) ? tipoElementoGestionale.citta
                : (indiceVisualizza == 1) ? tipoElementoGestionale.esercito : tipoElementoGestionale.fazione;
        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", p);
        intent.putExtra("idElementoGestionale", id);
        // Sent as the enum constant's name; PageGestioneElemento turns it back with valueOf, so
        // the text must match exactly.
        intent.putExtra("tipoElementoGestionale", String.valueOf(t));
        vaiA(intent);
    }

    /**
     * The music is stopped before the next page starts; this page is not finished and stays on the
     * back stack.
     */
    void vaiA(Intent intent) {
        fermaMusica();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always starts PageGame anew instead of popping the back stack.
        vaiA(new Intent(this, PageGame.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeated calls do nothing once the field is null, which is why pause, stop and destroy can
     * all call it.
     */
    public void fermaMusica() {
        try {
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
            // MainActivity is told about the page change when it is running; nothing is done
            // otherwise.
            mainActivity.switchActivity(this, false);
        }
    }
}
