/*
 * Shows the game's closed historical events in a list and, at the end of a game, the final score
 * and a ranking of the games finished on this device. onCreate reads the finePartita extra, opens
 * or shares the database and binds the timeline adapter. Only for a finished game does it call
 * mostraPunteggio, before starting a soundtrack that differs between the two modes.
 * mostraPunteggio appends the game to the stored list once, parses every entry, sorts by score,
 * numbers the places and fills the score panel and the ranking list. Back and the new-game button
 * lead to MainActivity or PageGame, and fermaMusica releases the player on every exit.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneTimeline;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.Score;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.model.droid.utenteScorePartita;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The history of the game: the closed historical events (DatiEventoPartita.getEventiStorici).
 * Started with "finePartita" = true when the game ends, it also shows the final Score and the
 * dynasty's place among the games finished on this device. Those games are kept in the setting
 * BT_IQ_ListaScoreOffline as "dynasty|years|heraldry|score" entries separated by ";"; BT_IQ_Score
 * and BT_IQ_Rank keep the score and place of the last one. From there the player goes back to
 * MainActivity for a new game.
 */
public class PageTimeline extends CulturaAppCompatActivity {

    /**
     * Screen size in pixels, measured in onCreate; the ranking list height is a fraction of
     * heightDisplay.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Shared with MainActivity when its instance exists, otherwise opened here.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;
    /**
     * Selects the soundtrack, whether the score panel is filled and where back leads.
     */
    boolean finePartita;

    ListView lstTimeline, lstClassifica;
    adapterSelezioneTimeline adbSCTimeline;
    adapterUtenteScore adbSCClassifica;
    ArrayList<DatiEventoPartita> listaEventi = new ArrayList<>();
    /**
     * Rows of the ranking, rebuilt from the stored string each time mostraPunteggio runs.
     */
    ArrayList<utenteScore> classifica = new ArrayList<>();
    Score score;
    /**
     * The dynasty's own row, with its place, heraldry image and frame, used for the header panel.
     */
    utenteScorePartita punteggioDinastia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_timeline);

        this.context = this;
        // Defaults to false, so a plain start only browses the history.
        finePartita = getIntent().getBooleanExtra("finePartita", false);

        // settaggi della barra SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.schermatascore_classificastorica) + "</font>"));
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

        lstTimeline = (ListView) findViewById(R.id.lstTimeline);
        // Loaded once in onCreate; the list is not refreshed while the page stays open.
        listaEventi = DatiEventoPartita.getEventiStorici(context);
        adbSCTimeline = new adapterSelezioneTimeline(this, 0, listaEventi);
        lstTimeline.setAdapter(adbSCTimeline);

        if (finePartita) {
            // a recreated page (e.g. rotation) does not record the same game twice
            mostraPunteggio(savedInstanceState == null);
        }

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            // The epic track plays when the game is over, the royal family track while browsing.
            Suono suono = new Suono(finePartita ? tipoSuono.epica_lunga : tipoSuono.famigliareale_lunga);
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
    }

    /**
     * Computes the final score, adds this game to the games of the device when registra is true,
     * and shows the score, the dynasty's place and the ranking (highest score first).
     */
    private void mostraPunteggio(boolean registra) {
        // The Score constructor computes every component; the parts and puntiFinale are read
        // below.
        score = new Score(context);
        // The dynasty name and heraldry come from the settings and belong to the current game.
        String dinastia = appSettings.getset_stringa(context, appSettings.Dinastia_CognomeKeyName, appSettings.Dinastia_CognomeDefault, false, "");
        int araldica = appSettings.getset_integer(context, appSettings.Dinastia_AraldicaKeyName, appSettings.Dinastia_AraldicaDefault, false, 0);
        String partite = appSettings.getset_stringa(context, appSettings.BT_IQ_ListaScoreOffline_KeyName, appSettings.BT_IQ_ListaScoreOffline_Default, false, "");

        if (registra) {
            // An entry reads "dynasty|years|heraldry|score", e.g. "Arden|42|3|1500"; any "|" or
            // ";" in the name becomes a space so the split below still finds four fields.
            String partita = dinastia.replace("|", " ").replace(";", " ") + "|" + score.anniTrascorsi + "|" + araldica + "|" + score.puntiFinale;
            // The first stored game has no leading separator; later ones are joined after ";".
            partite = partite.equals("") ? partita : partite + ";" + partita;
            // Called with true and the new list, which writes it back to the settings.
            appSettings.getset_stringa(context, appSettings.BT_IQ_ListaScoreOffline_KeyName, appSettings.BT_IQ_ListaScoreOffline_Default, true, partite);
        }

        // the last entry is this game
        String paese = appSettings.getset_stringa(context, appSettings.BT_Paese_KeyName, appSettings.BT_Paese_Default, false, "");
        classifica = new ArrayList<>();
        utenteScore rigaPartita = null;
        // Only fields 0 (name) and 3 (score) fill the rows; after the loop rigaPartita is the row
        // of the last entry.
        for (String partita : partite.split(";")) {
            String[] campi = partita.split("\\|");
            utenteScore riga = new utenteScore();
            riga.utente = campi[0];
            riga.paese = paese;
            riga.score = Integer.parseInt(campi[3]);
            classifica.add(riga);
            rigaPartita = riga;
        }
        // Sorts by score, highest first. Collections.sort is stable, so equal scores keep their
        // stored order and an earlier game with the same score stays above the latest.
        Collections.sort(classifica, new Comparator<utenteScore>() {
            @Override
            public int compare(utenteScore u1, utenteScore u2) {
                return u2.score.compareTo(u1.score);
            }
        });
        // Places are 1-based in sorted order, e.g. stored scores 900, 1500, 1200 give 1500 place
        // 1, 1200 place 2 and 900 place 3.
        for (int i = 0; i < classifica.size(); i++) {
            classifica.get(i).posizione = i + 1;
        }

        // rigaPartita is the same object that sits in the sorted list, so its posizione is the
        // place just assigned.
        punteggioDinastia = new utenteScorePartita(rigaPartita.posizione, dinastia, score.anniTrascorsi, araldica, true, context);
        // The score and place are saved only together with the new entry.
        if (registra) {
            appSettings.getset_integer(context, appSettings.BT_IQ_Score_KeyName, appSettings.BT_IQ_Score_Default, true, score.puntiFinale);
            appSettings.getset_integer(context, appSettings.BT_IQ_Rank_KeyName, appSettings.BT_IQ_Rank_Default, true, punteggioDinastia.posizione);
        }

        LinearLayout gridScore = (LinearLayout) findViewById(R.id.gridScoreTimeline);
        ImageView imgAraldica = (ImageView) findViewById(R.id.imgAraldicaTimeline);
        TextView lblDinastia = (TextView) findViewById(R.id.lblDinastiaTimeline);
        TextView lblPosizione = (TextView) findViewById(R.id.lblPosizioneTimeline);
        TextView lblAnni = (TextView) findViewById(R.id.lblAnniTimeline);
        TextView lblScore = (TextView) findViewById(R.id.lblScoreTimeline);
        Button btnNuovaPartita = (Button) findViewById(R.id.btnNuovaPartitaTimeline);
        lstClassifica = (ListView) findViewById(R.id.lstClassificaTimeline);

        // The panel appears only for a finished game, since only that path runs this method.
        gridScore.setVisibility(View.VISIBLE);
        imgAraldica.setImageResource(Utility.getDrawableDaChiaveRisorsaFile(punteggioDinastia.url_immagine, context));
        // the player's own row is framed
        imgAraldica.setPadding(punteggioDinastia.bordoSpessore, punteggioDinastia.bordoSpessore, punteggioDinastia.bordoSpessore, punteggioDinastia.bordoSpessore);
        imgAraldica.setBackgroundColor(getResources().getColor(R.color.APKTOOL_DUMMY_15d));
        lblDinastia.setText(punteggioDinastia.dinastiaEti + ": " + punteggioDinastia.dinastia.toUpperCase());
        // Place over the number of stored games, e.g. "3/5".
        lblPosizione.setText(punteggioDinastia.posizioneEti + ": " + punteggioDinastia.posizione + "/" + classifica.size());
        lblAnni.setText(punteggioDinastia.anniEti + ": " + punteggioDinastia.anni);
        // One line per score component, with the total last.
        lblScore.setText(context.getString(R.string.schermatascore_mediacaratteristiche) + ": " + score.puntiCaratteristiche + "\n"
                + context.getString(R.string.schermatascore_durata) + ": " + score.puntiTempo + "\n"
                + context.getString(R.string.schermatascore_descbonus) + ": " + score.puntiBonus + "\n"
                + context.getString(R.string.config_atti_desc) + ": " + score.puntiAtti + "\n"
                + context.getString(R.string.achievements_semplice_evento_titolo) + ": " + score.puntiAchievements + "\n"
                + context.getString(R.string.schermatascore_totale).toUpperCase() + ": " + score.puntiFinale);
        btnNuovaPartita.setText(context.getString(R.string.bttn_nuovapartita_titolo));

        adbSCClassifica = new adapterUtenteScore(this, 0, classifica);
        lstClassifica.setAdapter(adbSCClassifica);
        // The ranking list takes 25% of the screen height.
        lstClassifica.getLayoutParams().height = (int) (heightDisplay * 0.25);
        lstClassifica.requestLayout();
    }

    /**
     * Back to MainActivity, where a new game starts.
     */
    public void clickNuovaPartita(View v) {
        fermaMusica();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Stops the track if it is playing, releases it and clears the field, so repeated calls do
     * nothing; any exception from the player is swallowed.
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

    /**
     * A finished game has nothing to go back to: back leads to MainActivity; while browsing, to
     * PageGame.
     */
    @Override
    public void onBackPressed() {
        // Music stops before either target is opened.
        fermaMusica();
        if (finePartita) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, PageGame.class));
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
        // When MainActivity exists, it is told through switchActivity that this page is now in
        // front.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.switchActivity(this, false);
        }
    }
}
