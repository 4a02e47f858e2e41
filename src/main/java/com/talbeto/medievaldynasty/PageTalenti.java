/*
 * Shows the dynasty's talents as a list and lets the player spend one free talent point per visit.
 * onCreate sizes the panels, takes the shared database from MainActivity when there is one, starts
 * a one-shot track and then calls caricaTalenti. caricaTalenti computes the free points once and
 * copies them into each Talento before binding the adapter. A tap goes to selezionaTalento, which
 * either only shows the talent or, after confirmation, writes punteggio + 1 into the talent's
 * parameter and opens PageGame. fermaMusica releases the player on back, pause, stop and destroy.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneTalento;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Talento;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.model.droid.tipoTalento;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

/**
 * The dynasty's talents (Talento.getTalenti()). The dynasty earns one talent point every
 * NUM_ANNI_PUNTO_TALENTO years from ANNO_INIZIALE; the points spent are the values of the talento_*
 * parameters. A tap on a talent below its max_punti spends a free point on it and returns to
 * PageGame.
 */
public class PageTalenti extends CulturaAppCompatActivity {

    /**
     * Screen size in pixels, measured in onCreate; the panel heights below are fractions of
     * heightDisplay.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Shared with MainActivity when its instance exists, otherwise opened here; selezionaTalento
     * writes the spent point through it.
     */
    DataBaseBOT db = null;
    /**
     * One-shot soundtrack; null when music is off or creation failed, and set back to null by
     * fermaMusica.
     */
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    TextView lblDescrizione, lblPuntiDisponibili;
    LinearLayout gridDescrizione;
    ListView lstTalenti;
    adapterSelezioneTalento adbSCTalenti;
    /**
     * One Talento per entry of Talento.getTalenti(), rebuilt by caricaTalenti; the click listener
     * uses list positions as indexes into it.
     */
    ArrayList<Talento> listaTalenti = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_talenti);

        this.context = this;

        // settaggi della barra SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.chiusura_stagione_talenti_dinastia_descrizione) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        //Calcolo delle misure del display
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        //controllo se ho il db del padre (gioco) o devo crearlo/aprirlo
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizioneTalenti);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneTalenti);
        lblPuntiDisponibili = (TextView) findViewById(R.id.lblPuntiDisponibiliTalenti);
        lstTalenti = (ListView) findViewById(R.id.lstTalenti);

        // adatto i pannelli allo schermo
        gridDescrizione.getLayoutParams().height = (int) (heightDisplay * 0.15);
        lstTalenti.getLayoutParams().height = (int) (heightDisplay * 0.70);
        gridDescrizione.requestLayout();
        lstTalenti.requestLayout();

        // Reads the music setting, true by default.
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.famigliareale_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                // The player releases itself when the track ends.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        // Runs after the views are bound, since it fills lblDescrizione, lblPuntiDisponibili and
        // lstTalenti.
        caricaTalenti();
    }

    /**
     * Points earned (one every NUM_ANNI_PUNTO_TALENTO years since ANNO_INIZIALE) minus the points
     * already spent on the talents.
     */
    private int getPuntiDisponibili() {
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // Integer division drops partial periods, e.g. with ANNO_INIZIALE 1000 and
        // NUM_ANNI_PUNTO_TALENTO 5, year 1012 gives 12 / 5 = 2 points.
        int puntiGuadagnati = (anno - Parametri.ANNO_INIZIALE()) / Parametri.NUM_ANNI_PUNTO_TALENTO();
        int puntiSpesi = 0;
        for (tipoTalento t : Talento.getTalenti()) {
            // Each talent's parameter value is the number of points already put into it; e.g.
            // values 1 and 0 against 2 earned leave 1 free.
            puntiSpesi += DatiParametri.getValoreParametro(t, context);
        }
        // The result can be zero or negative; selezionaTalento treats any value <= 0 as no free
        // point.
        return puntiGuadagnati - puntiSpesi;
    }

    private void caricaTalenti() {
        // Computed once per load and copied into every Talento as punti_disponibili, so
        // selezionaTalento reads the count from the tapped item instead of recomputing it.
        int disponibili = getPuntiDisponibili();

        listaTalenti = new ArrayList<>();
        for (tipoTalento t : Talento.getTalenti()) {
            Talento talento = new Talento(t, context);
            talento.punti_disponibili = disponibili;
            listaTalenti.add(talento);
        }

        // The _TITOLO_ placeholder in the string is replaced by the title from Generatore.
        lblDescrizione.setText(context.getString(R.string.chiusura_stagione_talenti_dinastia).replace("_TITOLO_", Generatore.generaTitolo(context)));
        lblPuntiDisponibili.setText(context.getString(R.string.chiusura_stagione_talenti_dinastia_descrizione) + ": " + disponibili);

        adbSCTalenti = new adapterSelezioneTalento(this, 0, listaTalenti);
        lstTalenti.setAdapter(adbSCTalenti);
        // position indexes listaTalenti directly, which matches because the adapter is built on
        // that same list.
        lstTalenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selezionaTalento(listaTalenti.get(position));
            }
        });
    }

    /**
     * A talent at max_punti or no free point only shows the talent; otherwise the player confirms
     * the new point.
     */
    private void selezionaTalento(final Talento talento) {
        // Ends with the current score over the maximum, e.g. "[2/3]".
        String testo = talento.descrizione + "\n" + talento.descrizioneEffetti + "\n[" + talento.punteggio + "/" + talento.max_punti + "]";

        // Either case shows an OK dialog with the free points appended and writes nothing.
        if (talento.punteggio >= talento.max_punti || talento.punti_disponibili <= 0) {
            OkDialog.getMessaggioPulsanteOK(context, talento.etichetta,
                    testo + "\n" + context.getString(R.string.chiusura_stagione_talenti_dinastia_descrizione) + ": " + talento.punti_disponibili).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setTitle(talento.etichetta)
                .setMessage(testo)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saves the new total under the parameter named by the talent's tipo,
                        // which getPuntiDisponibili sums, so the free count is one lower next
                        // time; the page leaves right away, so only one point is spent per visit.
                        db.aggiornaParametro(String.valueOf(talento.tipo), talento.punteggio + 1);
                        fermaMusica();
                        Intent intent = new Intent(context, PageGame.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog and leaves the list and the stored points unchanged.
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Stops the track if it is playing, releases it and clears the field, so later calls from back
     * and the lifecycle callbacks do nothing; any exception from the player is swallowed.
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
    public void onBackPressed() {
        // Opens PageGame as a new activity instead of finishing this one.
        fermaMusica();
        Intent intent = new Intent(this, PageGame.class);
        startActivity(intent);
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
        // When MainActivity exists, it is told through switchActivity that this page is now in
        // front.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.switchActivity(this, false);
        }
    }
}
