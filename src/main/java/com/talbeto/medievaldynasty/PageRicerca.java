/*
 * Shows the research list and lets the player spend scientific progress points to raise one
 * research by a level. caricaRicerche reads the progresso_scientifico parameter once, builds a
 * Ricerca for each type from Ricerca.getRicerche() with that balance copied into each, and binds
 * them to the list. A tap goes to selezionaRicerca, which prices the next level, checks the level
 * cap and the balance, and asks for confirmation. On confirmation it writes both parameters and
 * starts PageGame, so the list itself is not refreshed.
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

import com.talbeto.medievaldynasty.adapter.adapterSelezioneRicerca;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Ricerca;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoRicerca;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

/**
 * The research list (Ricerca.getRicerche()). Research is paid with the points of the
 * progresso_scientifico parameter: the next level of a research costs (its level + 1) times
 * COSTO_PUNTI_PER_LIVELLO. A tap on a research below its max_punti, with enough points, takes the
 * step (level + 1, points spent) and returns to PageGame.
 */
public class PageRicerca extends CulturaAppCompatActivity {

    // the code gives no research price: chosen here, in research points per level
    public static final int COSTO_PUNTI_PER_LIVELLO = 10;

    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Taken from MainActivity when it is alive, otherwise opened here; used only when a step is
     * confirmed.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    TextView lblDescrizione, lblPuntiDisponibili;
    LinearLayout gridDescrizione;
    ListView lstRicerca;
    adapterSelezioneRicerca adbSCRicerca;
    ArrayList<Ricerca> listaRicerche = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_ricerca);

        this.context = this;

        // settaggi della barra SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.caratteristiche_raggruppo_ricerca) + "</font>"));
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

        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizioneRicerca);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneRicerca);
        lblPuntiDisponibili = (TextView) findViewById(R.id.lblPuntiDisponibiliRicerca);
        lstRicerca = (ListView) findViewById(R.id.lstRicerca);

        // adatto i pannelli allo schermo
        gridDescrizione.getLayoutParams().height = (int) (heightDisplay * 0.15);
        lstRicerca.getLayoutParams().height = (int) (heightDisplay * 0.70);
        gridDescrizione.requestLayout();
        lstRicerca.requestLayout();

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.decisioni_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                // The track plays once; the completion listener releases it.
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

        caricaRicerche();
    }

    private void caricaRicerche() {
        // One read serves every row: each Ricerca gets the same balance in punti_disponibili.
        int progresso = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);

        listaRicerche = new ArrayList<>();
        // One entry per type, in getRicerche order, so list positions match the indexes of
        // listaRicerche.
        for (tipoRicerca t : Ricerca.getRicerche()) {
            Ricerca ricerca = new Ricerca(t, context);
            ricerca.punti_disponibili = progresso;
            listaRicerche.add(ricerca);
        }

        lblDescrizione.setText(context.getString(R.string.caratteristiche_raggruppo_ricerca));
        // The balance label shows the raw progress points.
        lblPuntiDisponibili.setText(context.getString(R.string.caratteristica_scienza_titolo) + ": " + progresso);

        adbSCRicerca = new adapterSelezioneRicerca(this, 0, listaRicerche);
        lstRicerca.setAdapter(adbSCRicerca);
        lstRicerca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selezionaRicerca(listaRicerche.get(position));
            }
        });
    }

    /**
     * A research at max_punti, or one the points do not cover, only shows the research; otherwise
     * the player confirms the step.
     */
    private void selezionaRicerca(final Ricerca ricerca) {
        // The cost grows with the level: at level 0 the step costs 10, and at level 2 it costs (2
        // + 1) × 10 = 30.
        final int costo = (ricerca.punteggio + 1) * COSTO_PUNTI_PER_LIVELLO;
        String testo = ricerca.descrizione + "\n" + ricerca.descrizioneEffetti + "\n[" + ricerca.punteggio + "/" + ricerca.max_punti + "]";

        // A research at or past its cap only shows its text, without the cost line.
        if (ricerca.punteggio >= ricerca.max_punti) {
            OkDialog.getMessaggioPulsanteOK(context, ricerca.etichetta, testo).show();
            return;
        }
        testo = testo + "\n" + context.getString(R.string.caratteristica_scienza_titolo) + ": " + ricerca.punti_disponibili + " / -" + costo;
        // Example: 25 points against a cost of 30 shows the text with the cost line; 40 points
        // opens the confirmation.
        if (ricerca.punti_disponibili < costo) {
            OkDialog.getMessaggioPulsanteOK(context, ricerca.etichetta, testo).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the player has to choose one of the two buttons.
        builder.setTitle(ricerca.etichetta)
                .setMessage(testo)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The new balance is saved, and the research's level is stored under the
                        // name of its tipo: with 40 points and level 2, that leaves 10 points and
                        // level 3.
                        db.aggiornaParametro(tipoParametro.progresso_scientifico, ricerca.punti_disponibili - costo);
                        db.aggiornaParametro(String.valueOf(ricerca.tipo), ricerca.punteggio + 1);
                        // Music stops before the page is left for PageGame.
                        fermaMusica();
                        Intent intent = new Intent(context, PageGame.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    public void fermaMusica() {
        // The null check lets the lifecycle callbacks call this repeatedly; any exception from the
        // player is swallowed.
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
        // Back always leads to PageGame rather than to the previous page.
        fermaMusica();
        Intent intent = new Intent(this, PageGame.class);
        startActivity(intent);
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
