/*
 * Builds the family-tree screen on the DataBaseBOT borrowed from MainActivity, or on its own
 * helper when no hub instance exists; only that own helper is closed on destroy. onCreate reads
 * the view type, styles the action bar, sizes the panels from the display height, can start a
 * one-shot track, and finally calls caricaParenti, which fills the list and installs the click
 * handler. In the crowning view a click goes through confermaNuovoSovrano to incoronaNuovoSovrano,
 * which rewrites parameters, tasks, effects, events and the ruler-image setting before PageGame
 * opens; in the other views a click only shows the relative's details. Back, pause, stop and
 * destroy all stop the music.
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

import com.talbeto.medievaldynasty.adapter.adapterSelezioneParente;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.InfluenzaPercentuali;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Tratto;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoAlberoGenealogico;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.model.droid.tipoTratto;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Family tree. The "tipoAlbero" extra (tipoAlberoGenealogico) picks the view:
 * nuovo_sovrano (after a death or an abdication: the player crowns one of the living relatives,
 * paying PUNTI_DINASTICI_X_NUOVO_SOVRANO dynasty points), linea_successione (the living relatives
 * in order of succession) and relazioni_sentimentali (the ruler's partner and lovers).
 * Back returns to PageGame; nuovo_sovrano with no living relative ends the game (PageTimeline).
 */
public class PageAlberoGenealogico extends CulturaAppCompatActivity {

    /**
     * Static and overwritten by every onCreate; here only the height is read, by
     * adattaLinerLayouts.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Must be present in the intent: getTitolo switches on it and the list content depends on it.
     */
    tipoAlberoGenealogico tipoAlbero;
    DataBaseBOT db = null;
    /**
     * True only when this page opened its own helper, which marks the single case in which
     * onDestroy closes the database.
     */
    boolean dbProprio = false;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    TextView lblDescrizione, lblPuntiDinastia;
    LinearLayout gridDescrizione;
    ListView lstParenti;
    adapterSelezioneParente adbSCParenti;
    ArrayList<Parente> listaParenti = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_albero_genealogico);

        this.context = this;

        // This extra is what chooses the title, the soundtrack, the list content and the click
        // behaviour.
        tipoAlbero = (tipoAlberoGenealogico) getIntent().getSerializableExtra("tipoAlbero");

        // settaggi della barra SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + getTitolo() + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        //Calcolo delle misure del display
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        //controllo se ho il db del padre (gioco) o devo crearlo/aprirlo
        MainActivity mainActivity = MainActivity.getInstance();
        // The hub's helper is borrowed and left open; a new one is opened only when no hub
        // instance is registered.
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
            dbProprio = true;
        }

        collegaElementi();
        adattaLinerLayouts();

        // The music preference defaults to on; it is read with the write flag off.
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            // The crowning view plays its own theme; both other views share the long royal-family
            // track.
            Suono suono = new Suono(tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano ? tipoSuono.nuovoSovrano : tipoSuono.famigliareale_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            // MediaPlayer.create returns null when the sound cannot be prepared, in which case the
            // page stays silent.
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                // The player releases itself when the track ends; afterwards fermaMusica's
                // try/catch absorbs any error from the player.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        // Called last, because it writes into the views that collegaElementi has looked up.
        caricaParenti();
    }

    private String getTitolo() {
        // linea_successione has no case of its own and takes the default plain viewing title.
        switch (tipoAlbero) {
            case nuovo_sovrano:
                return getString(R.string.albgen_nuovo_sovrano_eti_incorona).replace("_TITOLO_", Generatore.generaTitolo(this));
            case relazioni_sentimentali:
                return getString(R.string.albgen_grado_partner);
            default:
                return getString(R.string.albgen_eti_visualizza);
        }
    }

    private void collegaElementi() {
        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizioneAlbero);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneAlbero);
        lblPuntiDinastia = (TextView) findViewById(R.id.lblPuntiDinastiaAlbero);
        lstParenti = (ListView) findViewById(R.id.lstParentiAlbero);
    }

    // adatto i pannelli allo schermo
    public void adattaLinerLayouts() {
        double H = heightDisplay;
        // Heights follow the display height: on a 2000-pixel screen the description panel gets 300
        // pixels and the list 1400.
        gridDescrizione.getLayoutParams().height = (int) (H * 0.15);
        lstParenti.getLayoutParams().height = (int) (H * 0.70);
        gridDescrizione.requestLayout();
        lstParenti.requestLayout();
    }

    /**
     * nuovo_sovrano and linea_successione list the living relatives, those in the line of
     * succession first (by their place), then the others; relazioni_sentimentali lists the
     * ruler's partner and lovers.
     */
    private void caricaParenti() {
        // A fresh list on each call, so the adapter created below and the click handler both index
        // this same list.
        listaParenti = new ArrayList<>();
        int puntiDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);

        if (tipoAlbero == tipoAlberoGenealogico.relazioni_sentimentali) {
            listaParenti.addAll(Sovrano.getRelazioniSentimentaliSovrano(context));
            lblDescrizione.setText(context.getString(R.string.albgen_lealta_spiegazione));
            lblPuntiDinastia.setVisibility(View.GONE);
        } else {
            // Every relative returned for succession is wrapped in a Parente so the adapter and
            // the comparator can read its fields.
            for (DatiParente dp : DatiParente.getDatiParentePerSuccessione(context)) {
                listaParenti.add(new Parente(dp, context));
            }
            // Collections.sort is stable, so relatives outside the line, which compare equal, keep
            // the order the query gave them.
            Collections.sort(listaParenti, new parenteComparator_SUCCESSIONE());
            if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano) {
                lblDescrizione.setText(context.getString(R.string.albgen_nuovo_sovrano_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));
                // nobody left to crown: the game ends, as PageGame's finePartita choice ends it
                if (listaParenti.isEmpty()) {
                    appSettings.getset_boolean(context, "Partita_inCorso", false, true, false);
                    startActivity(new Intent(context, PageTimeline.class).putExtra("finePartita", true));
                }
            } else {
                lblDescrizione.setText(context.getString(R.string.albgen_modifica_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));
            }
            // Points are shown at load time; confermaNuovoSovrano reads them again before
            // spending.
            lblPuntiDinastia.setText(context.getString(R.string.caratteristica_dinastia_titolo) + ": " + puntiDinastia);
        }

        adbSCParenti = new adapterSelezioneParente(this, 0, listaParenti);
        lstParenti.setAdapter(adbSCParenti);
        lstParenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Parente p = listaParenti.get(position);
                // Only the crowning view changes data; the other views open a read-only OK dialog
                // with kinship, age and characteristics.
                if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano) {
                    confermaNuovoSovrano(p);
                } else {
                    OkDialog.getMessaggioPulsanteOK(context, p.nomeCompleto.toUpperCase(),
                            p.descParentela + ", " + p.descEta + "\n" + p.caratteristiche.riepilogo).show();
                }
            }
        });
    }

    /**
     * Asks to crown the relative. The dynasty points are read when the choice is confirmed; with
     * fewer than PUNTI_DINASTICI_X_NUOVO_SOVRANO nothing changes and a message explains why.
     */
    private void confermaNuovoSovrano(final Parente erede) {
        // The cost appears as a negative amount next to the dynasty-points label, before the
        // player confirms.
        String messaggio = context.getString(R.string.albgen_nuovo_sovrano_msg_conferma_noxp) + "\n" + erede.nomeCompleto
                + " (" + erede.descEta + ", " + erede.probabilita + ")\n"
                + context.getString(R.string.caratteristica_dinastia_titolo) + ": -" + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.albgen_nuovo_sovrano_eti_incorona).replace("_TITOLO_", Generatore.generaTitolo(context)))
                .setMessage(messaggio)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Points are read again at confirmation time, in case they changed after
                        // the list was loaded.
                        int puntiDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                        if (puntiDinastia >= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()) {
                            incoronaNuovoSovrano(erede);
                            // Music is stopped and released before PageGame opens, so the track
                            // does not play over the next screen.
                            fermaMusica();
                            Intent intent = new Intent(context, PageGame.class);
                            startActivity(intent);
                        } else {
                            OkDialog.getMessaggioPulsanteOK(context, context.getString(R.string.caratteristica_dinastia_titolo),
                                    context.getString(R.string.Messaggio_Spiegazione_puntidinastici).replace("_TITOLO_", Generatore.generaTitolo(context))
                                            .replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()))).show();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; the list stays open so another relative
                        // can be chosen.
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * The relative becomes the ruler, as PageGame does after a coup (the old ruler has already been
     * recorded as dead by PageGame): the points are spent, the heir's tasks cancelled, the traits
     * drawn from the heir's percTrattiPositivi become effects on the realm, and the coronation event
     * is queued for the current quarter; a quarter that began with the ruler's death gets its events.
     */
    void incoronaNuovoSovrano(Parente erede) {
        // diminuisce i punti dinastici
        int puntiDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // The cost is subtracted from the current value: with 12 points and a cost of 10, 2
        // remain.
        db.aggiornaParametro(tipoParametro.dinastia, puntiDinastia - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO());

        // rimuove eventuali incarichi o personaggi in coda
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(erede.id_personaggio, context);

        // crea il nuovo sovrano
        DatiPersonaggio pc = DatiPersonaggio.getDatiPersonaggio(erede.id_personaggio, context);
        // The Sovrano constructor draws the traits from the heir's positive-trait percentage; the
        // fields used below come from it.
        Sovrano sov = new Sovrano(pc, erede.percTrattiPositivi, context);

        // immagine del nuovo sovrano, come in PageGame
        String iset = (sov.età < Parametri.IMG_PARENTI_ETA_BAMBINI() ? "par_child_" : "par_");
        String cImg = (sov.isMaschio == 1 ? iset + "male_" : iset + "female_");
        String urlImg = cImg + String.format(Locale.US, "%02d", erede.numImg) + "_re";
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, urlImg);

        // salva il nuovo sovrano
        db.promuoviASovrano(sov.id, sov.indiceTratti, sov.soprannome, sov.età);

        // inserisce i tratti del sovrano come effetti temporanei sull'intero regno
        for (tipoTratto att : sov.listaTratti) {
            Tratto ptr = new Tratto(att, context);
            int durTratto = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());
            String effStr = context.getString(R.string.sartoria_semplice_scena_1_titolo_1) + ": " + ptr.effetto.titolo;
            DatiEffetto de = new DatiEffetto("sovrano", tipoEffetto.aturni, effStr, ptr.descrizione, durTratto,
                    ptr.effetto.url_immagine, ptr.descrizioneEffetti);
            // The new effect's row id is cast to int so the modifier rows can point to it.
            long idEffetto = db.inserisciDatiEffetto(de, context);
            for (InfluenzaCaratteristiche uic : ptr.effetto.listaInfluenzaCaratteristiche) {
                db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEffetto, String.valueOf(uic.tipoCar), uic.modificatore), context);
            }
            for (InfluenzaPercentuali uip : ptr.effetto.listaInfluenzaPercentuali) {
                db.aggiornaPercentualeTipoEvento(uip.tipo, uip.perc, context);
            }
        }

        // ATTIVA L'EVENTO CHE INCORONA IL NUOVO SOVRANO
        int ann = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int tri = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
        // When the catalogue has no coronation event, no event is queued; the rest of the crowning
        // still applies.
        if (de != null) {
            db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                    ann, tri, 0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine,
                    Stagione.getNomeStagione(tri, context), 0, context));
        }

        // a quarter that opened with the ruler's death (GestoreGame) draws its events now
        if (appSettings.getset_integer(context, "Stagione_DaGenerare", 0, false, 0) == ann * 4 + tri) {
            // The marker goes back to 0 before the season is built, so that quarter's events are
            // generated once.
            appSettings.getset_integer(context, "Stagione_DaGenerare", 0, true, 0);
            new Stagione(ann, tri, true, context);
        }
    }

    public void fermaMusica() {
        try {
            // After release the field is set to null, so later calls from the other lifecycle
            // methods do nothing.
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
        // Back does not return to the previous screen; it always opens PageGame.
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
        // Only a helper this page opened itself is closed; the borrowed hub database stays open
        // for the other pages.
        if (dbProprio && db != null) {
            db.close();
            db = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a hub exists the ads wrapper is told about this page, with isShowAD false.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.switchActivity(this, false);
        }
    }

    /**
     * Places in the line of succession first (1, 2, ...), then the relatives out of it (0).
     */
    public static class parenteComparator_SUCCESSIONE implements Comparator<Parente> {
        /**
         * A missing place (0 or less) counts as Integer.MAX_VALUE, so places 2, 0, 1 sort as 1, 2,
         * 0; Integer.compare avoids the overflow that subtracting such values would cause.
         */
        @Override
        public int compare(Parente p1, Parente p2) {
            int s1 = (p1.linea_successione > 0) ? p1.linea_successione : Integer.MAX_VALUE;
            int s2 = (p2.linea_successione > 0) ? p2.linea_successione : Integer.MAX_VALUE;
            return Integer.compare(s1, s2);
        }
    }
}
