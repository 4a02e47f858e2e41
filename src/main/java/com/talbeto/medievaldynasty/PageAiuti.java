/*
 * Lets the player spend stored XP on helps for one selected characteristic type, and earn XP by
 * watching rewarded videos. onCreate stores the display size in static fields and reads a
 * SelezioneAiuto from the Intent. It borrows the game database from MainActivity or opens its own,
 * binds and sizes the panels, optionally starts music, then fills the XP label, the
 * characteristics strip and the help strip. Buying a help deducts XP, rolls for success and, on
 * success, writes an effect with its characteristic modifiers and closes the originating event.
 * The XP balance lives in appSettings under "puntiXP" and is read and rewritten by the purchase,
 * the video reward and the labels.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneAiuto;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Aiuto;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.SelezioneAiuto;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself as the dismiss listener of every dialog it opens; onDismiss is empty, so
 * dismissing a dialog triggers nothing further here.
 */
public class PageAiuti extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Static and written only in onCreate, so adattaLinerLayouts and the static
     * adattaLinerLayoutContent give correct sizes only after an instance has measured the display;
     * the value is shared by every instance.
     */
    public static int heightDisplay; // in pixels
    public static int widthDisplay; // in pixels
    public Context context;

    TextView txtXP, lblDescrizione;
    LinearLayout gridDescrizione, gridCaratteristiche, gridCrediti, gridAiuti;
    HorizontalListView lstCaratteristiche, lstAiuti;
    Button bttnVideo, bttnStore;
    ScrollView scrollViewlblDescrizione;

    /**
     * The help click listener indexes this field by position at click time, so it must always be
     * the same list handed to adbSCAiuti; generaAiuti replaces both together.
     */
    ArrayList<Aiuto> listaCarte;
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneAiuto adbSCAiuti;
    /**
     * Caches only the last value read; both video steps reload the count from the database
     * parameter before using it.
     */
    public int numVideoReward = 0;

    public static Dialog dialog;

    SelezioneAiuto selezioneAiuto;
    /**
     * Either the game's connection borrowed from MainActivity or a connection opened by this
     * activity.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica, usaEffSonori;

    /**
     * Starts with an empty list so the field is non-null before generaAiuti replaces it.
     */
    public PageAiuti() {
        listaCarte = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_aiuti);

        this.context = this;

        // settaggi della barra SUPERIORE
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        ab.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        ab.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.ag_partner_semplice_scena_2_scelta_2) + "</font>"));

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Measures the display once per creation; every panel and dialog height and width below is
        // a fraction of these two numbers.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        widthDisplay = point.x;
        heightDisplay = point.y;

        // The launching Intent must carry this extra: generaAiuti reads its tipoCar and the
        // purchase dialog uses its id_evento_caratteristica, with no null check.
        selezioneAiuto = (SelezioneAiuto) getIntent().getSerializableExtra("selezioneAiuto");

        //controllo se ho il db del padre (gioco) o devo crearlo/aprirlo
        MainActivity mainActivity = MainActivity.getInstance();
        // Reuses the game's database when a MainActivity instance exists, otherwise opens a new
        // one bound to this activity.
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        // Order matters: views must be bound before adattaLinerLayouts edits their LayoutParams,
        // and both need the display size measured above.
        collegaElementi();
        adattaLinerLayouts();

        // carico i parametri delle preferenze di gioco
        usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        // senza rete il video non è disponibile
        if (!Utility.isNetworkAvailable(context)) {
            // Replaces the label set in collegaElementi; the button itself stays enabled.
            bttnVideo.setText("not available offline");
        }

        //AVVIO LA MUSICA DI SOTTOFONDO SE hA ABILITATO LE PREFERENZE
        if (usaMusica) {
            // avvio la musica
            Suono suono = new Suono(tipoSuono.famigliareale_lunga);
            // Plays at 40% volume on both channels, only once, and releases itself when it
            // finishes.
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            mpSoundTrack.setVolume(0.4f, 0.4f);
            mpSoundTrack.setLooping(false);
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                }

            });
            mpSoundTrack.start();
        }

        // carico tutti i parametri di gioco già modificati dai precedenti turni
        this.caricaParametri();
    }

    private void collegaElementi() {
        lblDescrizione = (TextView) findViewById(R.id.item_touch_helper_previous_elevation);
        txtXP = (TextView) findViewById(R.id.lblEtiSchieramentoClima);

        gridCaratteristiche = (LinearLayout) findViewById(R.id.extra_layout_appTips);
        gridCrediti = (LinearLayout) findViewById(R.id.ghost_view_holder);
        gridDescrizione = (LinearLayout) findViewById(R.id.grid);
        gridAiuti = (LinearLayout) findViewById(R.id.expand_activities_button);

        bttnVideo = (Button) findViewById(R.id.bttnSupporto);
        bttnStore = (Button) findViewById(R.id.bttnPulsante1);

        lstCaratteristiche = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_badge);
        lstAiuti = (HorizontalListView) findViewById(R.id.ksad_reward_land_page_open_second);
        scrollViewlblDescrizione = (ScrollView) findViewById(R.id.layoutImgAraldica);

        // The _XXX_ placeholder in the uppercased text is replaced with the XP amount promised for
        // a video.
        bttnVideo.setText(context.getString(R.string.aiuti_descrizione).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
        // _TITOLO_ is replaced with a title produced by Generatore.
        lblDescrizione.setText(context.getString(R.string.ag_partner_semplice_scena_1_descrizione_2).replace("_TITOLO_", Generatore.generaTitolo(context)));

    }

    // adatto i LinerLayout panel allo schermo
    public void adattaLinerLayouts() {
        getResources().getDimension(R.dimen.dp65);
        // Panels take fixed fractions of the display height; on a 2000 px tall display the four
        // heights come out as 400, 200, 140 and 1360 px.
        int altezza = heightDisplay;
        ViewGroup.LayoutParams params = null;

        // getLayoutParams returns the view's own params object, so setting height here changes the
        // view directly; requestLayout below makes the change take effect.
        params = gridCaratteristiche.getLayoutParams();
        params.height = (int) (altezza * 0.20);

        params = gridCrediti.getLayoutParams();
        params.height = (int) (altezza * 0.10);

        params = gridDescrizione.getLayoutParams();
        params.height = (int) (altezza * 0.07);


        params = gridAiuti.getLayoutParams();
        params.height = (int) (altezza * 0.68);

        gridCaratteristiche.requestLayout();
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        gridAiuti.requestLayout();

    }

    private void caricaParametri() {

        // XP defaults to 0 when never stored.
        int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(xp));

        // resetConFiltro true and no active filter, so all sixteen characteristics are listed.
        aggiornaCaratteristiche(true, false, null);

        // genero la lista degli aiuti disponibili
        generaAiuti();

    }

    private void generaAiuti() {

        // The helps offered depend on the characteristic type chosen by the caller.
        listaCarte = Aiuto.generaAiutiGioco(selezioneAiuto.tipoCar, context);

        // comunico all'adapter quali elementi ho deciso di visualizzare
        adbSCAiuti = new adapterSelezioneAiuto(this, 0, listaCarte);
        // assegno l' adapter a tutta la lista
        lstAiuti.setAdapter(adbSCAiuti);
        // Positions refer to listaCarte as it is when clicked, which is the list given to this
        // adapter.
        lstAiuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Aiuto car = listaCarte.get(position);

                ContentDialoAiuto_Visualizza(car, selezioneAiuto.id_evento_caratteristica);

            }
        });

        //se sono terminati gli aiuti disponibili devo riformulare l'etichetta del testo
        if (listaCarte.size() == 0) {
            lblDescrizione.setText(context.getString(R.string.ag_partner_semplice_scena_1_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context)));
        }
    }

    /**
     * comunico all'adapter quali elementi ho deciso di caricare nella listViewCaratteristiche
     */
    private void aggiornaCaratteristiche(boolean resetConFiltro, boolean usaFiltroAttivo, ArrayList<tipoCaratteristica> filtro_attivo) {

        Caratteristica caratteristica;
        // genero la lista con le caratteristiche del patrimonio
        ArrayList<Caratteristica> listaCaratteristiche = new ArrayList<>();

        caratteristica = new Caratteristica(tipoCaratteristica.cibo, resetConFiltro, context);
        // Equivalent to !usaFiltroAttivo || filtro_attivo.contains(...); each of the sixteen
        // blocks repeats this test for its own type.
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.cibo))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.ferro, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.ferro))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.pietra, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.pietra))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.oro, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.oro))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.popolo, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.popolo))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.nobilta, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.nobilta))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.esercito, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.esercito))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.servi, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.servi))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.scienza, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.scienza))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.cultura, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.cultura))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.commercio, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.commercio))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.infrastrutture, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.infrastrutture))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.vassalli, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.vassalli))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.fazioni, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.fazioni))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.chiesa, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.chiesa))) {
            listaCaratteristiche.add(caratteristica);
        }
        caratteristica = new Caratteristica(tipoCaratteristica.barbari, resetConFiltro, context);
        if (!usaFiltroAttivo || (usaFiltroAttivo && filtro_attivo.contains(tipoCaratteristica.barbari))) {
            listaCaratteristiche.add(caratteristica);
        }

        // ordino la lista per punteggio crescente
        Collections.sort(listaCaratteristiche, new caratteristicaComparator_PROF());

        // comunico all'adapter quali elementi ho deciso di caricare nella listViewCaratteristiche
        adbSCCaratteristiche = new adapterSelezioneCaratteristiche(this, 0, listaCaratteristiche, widthDisplay);
        // assegno l' adapter a tutta la lista
        lstCaratteristiche.setAdapter(adbSCCaratteristiche);
        lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the sorted list, matching what the adapter shows.
                Caratteristica car = (Caratteristica) listaCaratteristiche.get(position);
                Caratteristica car2 = (Caratteristica) listaCaratteristiche.get(position);

                ContentDialogCaratteristica_Visualizza(car);
            }
        });
    }

    /**
     * Opens a fresh read-only dialog describing one characteristic: score against the maximum,
     * quarterly modifier, high and low effects, group and image.
     */
    public void ContentDialogCaratteristica_Visualizza(Caratteristica caratteristica) {
        TextView txtHeader, txtContent, txtPunteggio, txtCumulo, txtEffetto1, txtEffetto2, txtEffetto3, txtRaggruppo, txtMaxCum;
        Button bttnCancella;
        ImageView img;

        final Dialog dialogo = new Dialog(context);

        dialogo.setContentView(R.layout.contentdialog_achievement);

        dialogo.setTitle(caratteristica.titolo.toUpperCase());
        dialogo.setOnDismissListener(this);

        // assegno l'altezza corretta al layout in qualunque risoluzione lo schermo sia
        LinearLayout panel = (LinearLayout) dialogo.findViewById(R.id.column);
        // Dialog panel is the display divided by 1.3 in each direction; a 1080x2000 display gives
        // 830x1538.
        adattaLinerLayoutContent(panel, 1.3);

        // testi
        txtHeader = (TextView) dialogo.findViewById(R.id.ksad_playable_end_tags);
        txtContent = (TextView) dialogo.findViewById(R.id.item_touch_helper_previous_elevation);
        bttnCancella = (Button) dialogo.findViewById(R.id.bttnCarattere);
        img = (ImageView) dialogo.findViewById(R.id.gridStore);

        txtPunteggio = (TextView) dialogo.findViewById(R.id.ksad_reward_close_extend_dialog_btn_deny);
        txtCumulo = (TextView) dialogo.findViewById(R.id.ksad_reward_apk_info_install_start);
        txtRaggruppo = (TextView) dialogo.findViewById(R.id.ksad_reward_follow_name);
        txtEffetto1 = (TextView) dialogo.findViewById(R.id.ksad_ad_download_container);
        txtEffetto2 = (TextView) dialogo.findViewById(R.id.ksad_reflux_title);
        txtEffetto3 = (TextView) dialogo.findViewById(R.id.ksad_ad_dislike_logo);
        txtMaxCum = (TextView) dialogo.findViewById(R.id.ksad_reflux_recommend);

        txtHeader.setText(caratteristica.titolo.toUpperCase());
        txtContent.setText(caratteristica.descrizioneEstesa);

        // Both alert thresholds are inserted into their texts through the _XXX_ placeholder.
        txtEffetto1.setText(context.getString(R.string.caratteristica_barbari_titolo).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        txtEffetto3.setText(context.getString(R.string.caratteristhce_lista_descrizione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));

        // Shown as score over maximum, for example "45/100".
        txtPunteggio.setText(String.valueOf(caratteristica.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));
        // A positive modifier gets an explicit plus sign, since negatives already carry a minus: 3
        // shows "+3", -2 shows "-2", and 0 shows "---".
        String testoCumulo = (caratteristica.modificatoreTrimestrale > 0 ? "+" : "") + String.valueOf(caratteristica.modificatoreTrimestrale);
        txtCumulo.setText(((caratteristica.modificatoreTrimestrale == 0) ? "---" : testoCumulo));
        txtEffetto2.setText(caratteristica.effettoCaratteristicaAlta.descrizione);
        txtMaxCum.setText(caratteristica.effettoCaratteristicaBassa.descrizione);
        txtRaggruppo.setText(caratteristica.desc_raggruppo);

        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(caratteristica.url_immagine, context));

        bttnCancella.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });

        // richiamo il Dialog per visualizzare le informazioni del target
        dialogo.show();
    }

    /**
     * Purchase dialog for one help. Its main button acts twice: the first click tries to buy, and
     * any later click leaves for PageGame. id_evento_partita is the event closed on success; 0
     * means there is none.
     */
    public void ContentDialoAiuto_Visualizza(Aiuto car, int id_evento_partita) {
        // il primo click acquista l'aiuto, il successivo torna al gioco
        int[] contatoreClicks = {0};

        final Dialog dialogo = new Dialog(context);

        dialogo.setContentView(R.layout.checkbox);
        dialogo.setTitle(car.titolo.toUpperCase());
        dialogo.setOnDismissListener(this);

        // assegno l'altezza corretta al layout in qualunque risoluzione lo schermo sia
        LinearLayout grid = (LinearLayout) dialogo.findViewById(R.id.collapseActionView);
        adattaLinerLayoutContent(grid, 1.3);

        TextView txtTitolo = (TextView) dialogo.findViewById(R.id.ksad_playable_end_tags);
        TextView lblDescrizioneAiuto = (TextView) dialogo.findViewById(R.id.item_touch_helper_previous_elevation);

        Button bttnAssumi = (Button) dialogo.findViewById(R.id.bounce);
        Button bttnEsci = (Button) dialogo.findViewById(R.id.bttnCarattere);
        ImageView img = (ImageView) dialogo.findViewById(R.id.gridStore);

        TextView lblCostoValoreXP = (TextView) dialogo.findViewById(R.id.inherit);
        TextView lblValoreXP_Attuali = (TextView) dialogo.findViewById(R.id.ksad_reward_jinniu_desc);
        TextView lblEtiCostoXP = (TextView) dialogo.findViewById(R.id.ksad_card_h5_container);
        TextView lblEtiXP_Attuali = (TextView) dialogo.findViewById(R.id.ksad_interstitial_playing);

        // riprendo il valore corretto di XP attuali
        int xpAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        txtTitolo.setText(car.titolo.toUpperCase());

        lblValoreXP_Attuali.setText(String.valueOf(xpAttuali) + " XP");
        lblCostoValoreXP.setText(String.valueOf(car.costo).toUpperCase());

        // Exactly 100 selects the guaranteed-outcome text; any other value selects the uncertain
        // one.
        if (car.percSuccesso != 100) {
            lblDescrizioneAiuto.setText(context.getString(R.string.ag_partner_semplice_scena_2_descrizione_1));
        } else {
            lblDescrizioneAiuto.setText(context.getString(R.string.ag_partner_semplice_scena_1_scelta_3));
        }

        // The button label ends with the help's probabilita in parentheses.
        bttnAssumi.setText(context.getString(R.string.ag_partner_semplice_scena_2_scelta_2).toUpperCase() + " (" + car.probabilita + ")");

        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(car.url_immagine, context));

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });

        bttnAssumi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                contatoreClicks[0]++;

                // The counter increases before the test, so even when the player cannot afford the
                // help, the next click takes the branch that returns to the game.
                if (contatoreClicks[0] == 1) {

                    // posso acquistare questo aiuto?
                    if (car.prezzo <= xpAttuali) {

                        //scalo costo dai X.P. attuali
                        int xpNuovo = xpAttuali - car.prezzo;
                        // The new balance is saved before the success roll, so a failed roll still
                        // costs the price.
                        appSettings.getset_integer(context, "puntiXP", 0, true, xpNuovo);
                        txtXP.setText(String.valueOf(xpNuovo));

                        // A roll at or below percSuccesso succeeds; with percSuccesso 70, a roll
                        // of 70 succeeds and a roll of 71 fails.
                        boolean successo = Utility.getNumero(0, 100) <= car.percSuccesso;

                        if (successo) {
                            lblDescrizioneAiuto.setText(context.getString(R.string.ag_partner_semplice_scena_2_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(context)));

                            // creo l'effetto che realmente modifica le caratteristiche della partita relativamente all'evento
                            DatiEffetto eff = new DatiEffetto(car.effetto.id_soggetto, tipoEffetto.aturni, car.effetto.titolo, car.effetto.descrizione, car.effetto.numTrimestri, car.effetto.url_immagine, car.effetti);
                            int idProva = (int) db.inserisciDatiEffetto(eff, context);

                            // per ogni caratteristica modificata inserisco il dato relativo
                            for (InfluenzaCaratteristiche infCar : car.effetto.listaInfluenzaCaratteristiche) {
                                DatiEffettoModifiche mod = new DatiEffettoModifiche(idProva, String.valueOf(infCar.tipoCar), infCar.modificatore);
                                db.inserisciDatiEffettoModifica(mod, context);
                            }

                            // devo segnare questo evento come chiuso
                            if (id_evento_partita != 0) {
                                db.chiudiEvento(String.valueOf(id_evento_partita));
                            }

                        } else {
                            // fallito
                            lblDescrizioneAiuto.setText(context.getString(R.string.ag_partner_semplice_scena_2_descrizione_2).replace("_TITOLO_", Generatore.generaTitolo(context)));
                        }

                        // After relabelling, the next click on this button takes the
                        // return-to-game branch.
                        bttnAssumi.setText(context.getString(R.string.prigioni_composto_scena_3_descrizione_1));

                        // disabilito i campi di X.P.
                        lblEtiCostoXP.setVisibility(View.GONE);
                        lblCostoValoreXP.setVisibility(View.GONE);
                        lblEtiXP_Attuali.setVisibility(View.GONE);
                        lblValoreXP_Attuali.setVisibility(View.GONE);
                        bttnEsci.setVisibility(View.GONE);

                    } else {
                        // non ho sufficienti X.P. - propongo all'utente di andare nello store

                        String testo = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context)) + " " + context.getString(R.string.wof_trattiinvita_semplice_evento_descrizione);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder
                                .setTitle(context.getString(R.string.BottomBar_VoceEsperienza))
                                .setMessage(testo)
                                .setCancelable(false)
                                .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                vaiAlloStore();
                                            }
                                        })
                                .setNegativeButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }).show();

                    }
                } else {
                    // ritorna direttamente al GIOCO
                    dialogo.dismiss();
                    Intent intent = new Intent(context, PageGame.class);
                    startActivity(intent);
                }
            }
        });

        // richiamo il Dialog per visualizzare le informazioni del target
        dialogo.show();
    }

    // fermo e rilascio la musica di sottofondo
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

    // WatchVideo
    public void bttnVideo_Click(View view) {
        // Every tap goes through the yearly-limit check in step 1.
        assegnaXPVideoReward_fase1(true);
    }

    // WatchVideo step 1
    public void assegnaXPVideoReward_fase1(boolean primaVolta) {

        String testo;
        // The count comes from the database parameter on every attempt.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, this.context);

        // A video is offered while the stored count is below the yearly maximum.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {

            // mostro il video reward
            MainActivity mainActivity = MainActivity.getInstance();

            if (mainActivity != null) {
                // XP is granted only through earnedReward; if the ad fails to show, a toast
                // appears and nothing changes.
                mainActivity.rewardedAd_Show(this, new AdTUTTI.AdRewardedListener() {
                    @Override
                    public void earnedReward() {
                        assegnaXPVideoReward_fase2();
                    }

                    @Override
                    public void failedToShow() {
                        Toast.makeText(PageAiuti.this.context, PageAiuti.this.context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Without a MainActivity instance no ad can be shown, so the same toast appears.
                Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
            }
        } else {
            // sono stati visualizzati troppi spot e quindi non posso mostarne altri

            testo = context.getString(R.string.spionaggio_semplice_evento_titolo).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));

            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.spionaggio_semplice_scena_1_fallimento), testo).show();
        }
    }

    // WatchVideo step 2 - quando il video reward ha terminato correttamente
    public void assegnaXPVideoReward_fase2() {
        String testo;
        // ho finito di vedere il video reward e posso assegnare i punti di bonus del giocatore
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);

        // lo incremento di 1
        numVideoReward = numVideoReward + 1;

        // aggiorno il database
        db.aggiornaParametro(tipoParametro.video, numVideoReward);

        // riprendo il valore corretto di XP attuali
        int xpAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        xpAttuali += Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali);
        //aggiorno il monitor degli XP
        txtXP.setText(String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0)));

        testo = context.getString(R.string.spionaggio_semplice_scena_1_descrizione_1).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).replace("_TITOLO_", Generatore.generaTitolo(context));

        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.spionaggio_semplice_scena_1_fallimento), testo).show();

    }

    public void bttnStore_Click(View view) {
        vaiAlloStore();
    }

    /**
     * Opens the PagePotenziamenti screen; this activity is not finished.
     */
    public void vaiAlloStore() {
        // attivo la nuova schermata
        Intent intent = new Intent(context, PagePotenziamenti.class);
        startActivity(intent);

    }

    /**
     * Static helper that sizes a panel to the stored display size divided by perc in both
     * directions. It needs onCreate to have set the display fields first, and perc must not be 0;
     * values below 1 make the panel larger than the display.
     */
    public static void adattaLinerLayoutContent(LinearLayout panel, double perc) {
        // assegno l'altezza corretta al layout in qualunque risoluzione lo schermo sia
        ViewGroup.LayoutParams params = null;

        double altezza = heightDisplay;
        double larghezza = widthDisplay;

        params = panel.getLayoutParams();
        params.height = (int) (altezza / perc);

        params = panel.getLayoutParams();
        params.width = (int) (larghezza / perc);

        panel.requestLayout();
    }

    /**
     * Sorts by ascending punteggio; Integer.compareTo avoids the overflow a subtraction could
     * cause with extreme scores.
     */
    public static class caratteristicaComparator_PROF implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {
            return Integer.valueOf(o1.punteggio).compareTo(Integer.valueOf(o2.punteggio));
        }

    }

    public void clickXP(View view) {

        // Explains XP in a dialog, with _TITOLO_ replaced.
        String testo = context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context));

        OkDialog.getMessaggioPulsanteOK(context, "XP", testo).show();

    }

    // <editor-fold defaultstate="collapsed" desc="Menu">

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so this screen adds no menu items.
        return true;
    }

    // attivo il comportamento del menu superiore
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // All menu handling, including the home button, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    // </editor-fold>

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back does not finish this activity; it stops the
        // music and starts PageGame on top.
        fermaMusica();

        Intent intent = new Intent(this, PageGame.class);
        startActivity(intent);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        fermaMusica();
    }

    @Override
    public void onStop() {
        super.onStop();

        fermaMusica();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is released here and music starts only in onCreate, so returning to this
        // screen does not resume it.
        fermaMusica();

    }

    @Override
    public void onResume() {
        super.onResume();

        // notifico alla MainActivity il cambio di activity
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            // Tells MainActivity that this activity is now in front, passing false as the flag.
            mainActivity.switchActivity(this, false);
        }

    }

    @Override
    public void onDismiss(DialogInterface arg0) {

    }

}
