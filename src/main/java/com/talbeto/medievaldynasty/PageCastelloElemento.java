/*
 * Shows one castle element (a cimelio, titolo, ospite or reward described by the
 * ParametriPannelloCastello in the intent) and lets the player buy, assign, reassign, remove,
 * restore or claim it, paying or earning XP held in the "puntiXP" setting. onCreate builds the
 * typed element object, then collegaElementi binds the views, caricaValori fills the common text
 * and inizializzaGrafica lays out the panel for the element's type and ownership state. For cimeli
 * and titoli a spinner lists the living sovereign followed by relatives. combo1_SelectionChanged
 * keeps listaParenti, indParenteSelezionato and idParente in step with the spinner and previews
 * the relative's six skills with the item applied. On success the buy, assign, remove, restore and
 * claim actions confirm in an AlertDialog, write through DataBaseBOT and leave through
 * tornaIndietro, which stops the music and opens either the list page or PageCastello.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.model.droid.Abilita;
import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.CastelloCimelio;
import com.talbeto.medievaldynasty.model.droid.CastelloElemento;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.CastelloTitolo;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastello;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoAbilita;
import com.talbeto.medievaldynasty.model.droid.tipoElementoCastello;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements DialogInterface.OnDismissListener with an empty onDismiss, so a dialog that reports
 * its dismissal to this activity causes no extra work here.
 */
public class PageCastelloElemento extends CulturaAppCompatActivity  implements DialogInterface.OnDismissListener {

    ActionBar actionBar;
    public Context context;
    public static Dialog dialog;
    public int widthDisplay;
    public int heightDisplay;
    /**
     * Last count of video rewards read from the video parameter. Both fase1 and fase2 reload it
     * from DatiParametri before use, so a stale value in this field never decides anything.
     */
    public int numVideoReward = 0;
    /**
     * Taken from MainActivity when its instance exists, otherwise a DataBaseBOT created for this
     * activity in onCreate. Every write in this page goes through it.
     */
    DataBaseBOT db = null;

    /**
     * Id of the personaggio picked in the spinner, set only by combo1_SelectionChanged. It stays 0
     * until a selection is delivered, and the buy and reassign paths pass it as the new holder.
     */
    int idParente = 0;
    /**
     * Spinner position and, since caricaParenti fills the labels and listaParenti in the same
     * order, also the index into listaParenti.
     */
    int indParenteSelezionato = 0;

    /**
     * Panel parameters from the intent. tornaIndietro reads tornaAlista, tipoPannello and the two
     * indices from it to rebuild the list page.
     */
    public ParametriPannelloCastello ppc;

    /**
     * onCreate sets at most one of these four, the one matching ppc.tipoPannello, and it is the
     * same object as eleSelezionato. Code reads a typed field only inside the branch for that
     * type.
     */
    CastelloCimelio cimelioSelezionato;
    CastelloTitolo titoloSelezionato;
    CastelloOspite ospiteSelezionato;
    CastelloReward rewardSelezionata;

    public CastelloElemento eleSelezionato;

    /**
     * Filled by caricaParenti in parallel with the spinner labels, sovereign first. It stays null
     * for ospite and reward panels, where the spinner box is hidden and never read.
     */
    ArrayList  <DatiPersonaggio> listaParenti;

    TextView lblTitolo;
    TextView ldlDescrizione;
    TextView lblSpiegazione;
    Button bttnRimuovi;
    Button bttnEsci;

    ImageView img;

    Button bttnAcquista;
    TextView txtXP;
    Button bttnVideo;
    Button bttnStore;
    LinearLayout gridCrediti;
    TextView lblTitoloDurata;
    TextView lblDescrizioneDurata;
    TextView lblSpiegazioneDurata;
    Button bttnRipristina;
    TextView lblTitoloCombo1;
    ImageView imgCombo1;
    TextView lblDescrizioneCombo1;
    Spinner combo1;
    TextView lblSottoTitoloCombo1;
    TextView lblSpiegazioneCombo1;
    LinearLayout grigliaAbilita;
    TextView lblEtiAbilita;
    TextView lblSpiegazioneAbilita;
    TextView lblEtiPotere;
    TextView lblValorePotere;
    Button bttnPotere;
    TextView lblEtiDifesa;
    TextView lblValoreDifesa;
    Button bttnDifesa;
    TextView lblEtiTattica;
    TextView lblValoreTattica;
    Button bttnTattica;
    TextView lblEtiIntrigo;
    TextView lblValoreIntrigo;
    Button bttnIntrigo;
    TextView lblEtiDiplomazia;
    TextView lblValoreDiplomazia;
    Button bttnDiplomazia;
    TextView lblEtiGestione;
    TextView lblValoreGestione;
    Button bttnGestione;
    LinearLayout riquadroCombo1;

    /**
     * Preview values for the selected relative with the item applied, computed in
     * combo1_SelectionChanged. The six skill buttons pass them to Abilita. They stay 0 until a
     * preview has run.
     */
    int potereTotale = 0;
    int difesaTotale = 0;
    int diplomaziaTotale = 0;
    int gestioneTotale = 0;
    int tatticaTotale = 0;
    int intrigoTotale = 0;

    /**
     * Read from settings in onCreate with a default of true. Only usaMusica is checked in this
     * page.
     */
    boolean usaMusica;
    boolean usaEffSonori;
    /**
     * Created in onCreate only when music is on. fermaMusica stops and releases it and then sets
     * it to null, so later calls do nothing.
     */
    MediaPlayer mpSoundTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before collegaElementi, because findViewById returns views from
        // this content.
        setContentView(R.layout.activity_page_castello_elemento);
        context = this;

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The screen size in pixels is stored once. inizializzaGrafica sizes the element image
        // from widthDisplay.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        Intent intent = getIntent();
        // The panel cannot be built without ppc, so a missing extra sends the user to PageCastello
        // and stops onCreate. eleSelezionato then stays null, which onResume also checks.
        ppc = (ParametriPannelloCastello)intent.getSerializableExtra("ppc");
        if (ppc == null){
            //Nel caso di errore salto all'inizio
            Intent intentIniziale = new Intent(context, PageCastello.class);
            startActivity(intentIniziale);
            return;
        }

        // Each constructor gets the same five values. Below, ID_riferimento 0 is treated as no
        // stored record and id_soggetto_1 0 as no holder, and those two tests choose the display
        // state and the buy path.
        if (ppc.tipoPannello == tipoElementoCastello.cimelio){
            cimelioSelezionato = new CastelloCimelio(ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, context);
            eleSelezionato = cimelioSelezionato;
        } else if (ppc.tipoPannello == tipoElementoCastello.titolo){
            titoloSelezionato = new CastelloTitolo(ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, context);
            eleSelezionato = titoloSelezionato;
        } else if (ppc.tipoPannello == tipoElementoCastello.ospite){
            ospiteSelezionato = new CastelloOspite(ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, context);
            eleSelezionato = ospiteSelezionato;
        } else if (ppc.tipoPannello == tipoElementoCastello.reward){
            rewardSelezionata = new CastelloReward(ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, context);
            eleSelezionato = rewardSelezionata;
        }

        // The action bar title is the element's titolo, wrapped in an HTML font tag whose colour
        // comes from Utility.getColoreHtml.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + eleSelezionato.titolo + "</font>"));

        //Inizializzazione Database
        MainActivity mainInstance = MainActivity.getInstance();
        // Reuses MainActivity's database when that activity is alive, so both share one
        // DataBaseBOT.
        if (mainInstance != null) {
            db = mainInstance.getDb();
        } else{
            db = new DataBaseBOT(context);
        }

        // Views must be bound before caricaValori, inizializzaGrafica and the offline check below
        // touch them.
        collegaElementi();

        usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        // Must run after collegaElementi, which writes the reward label into bttnVideo. This
        // replaces that label when no network is available.
        if (!Utility.isNetworkAvailable(context)){
            bttnVideo.setText("not available offline");
        }

        // caricaValori runs before inizializzaGrafica because the reward branch overwrites
        // lblTitoloDurata, which caricaValori sets first.
        caricaValori();

        inizializzaGrafica();

        if (usaMusica) {
            // Plays the famigliareale_corta track once at 40 percent volume on both channels,
            // resolved to a raw resource through Utility.getSuonoDaChiaveRisorsaFile.
            tipoSuono ts = tipoSuono.famigliareale_corta;
            Suono suono = new Suono(ts);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            mpSoundTrack.setVolume(0.40f, 0.40f);
            mpSoundTrack.setLooping(false);
            // Frees the player as soon as the single playback ends, because looping is off.
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mpSoundTrack.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog2) {
    }

    /**
     * Shows the XP explanation string with _TITOLO_ replaced by a title from
     * Generatore.generaTitolo, in a single-button OkDialog.
     */
    public void clickXP(View v){
        String messaggio = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog messaggioDialog = OkDialog.getMessaggioPulsanteOK(context, "XP", messaggio);
        messaggioDialog.show();
    }

    /**
     * Binds every view field by id. Some fields are looked up more than once. That is harmless,
     * because each lookup returns the same view.
     */
    private void collegaElementi(){
        lblTitolo = findViewById(R.id.ksad_playable_end_tags);
        ldlDescrizione = findViewById(R.id.ksad_reward_jinniu_light_sweep);
        lblSpiegazione = findViewById(R.id.ksad_play_right_area);
        bttnRimuovi = findViewById(R.id.bttnPassione);
        bttnEsci = findViewById(R.id.bttnCarattere);

        img = findViewById(R.id.gridStore);

        bttnAcquista = findViewById(R.id.bloccoSupporto);
        bttnEsci = findViewById(R.id.bttnCarattere);
        txtXP = findViewById(R.id.lblEtiSchieramentoClima);

        bttnVideo = findViewById(R.id.bttnSupporto);
        bttnStore = findViewById(R.id.bttnPulsante1);

        // The video button label is the upper-cased resource with _XXX_ replaced by
        // Parametri.PUNTI_XP_VIDEO_REWARD(). onCreate may overwrite it when offline.
        String msg = context.getString(R.string.aiuti_descrizione);
        msg = msg.toUpperCase();
        msg = msg.replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD()));
        bttnVideo.setText(msg);

        gridCrediti = findViewById(R.id.ghost_view_holder);

        lblTitoloDurata = findViewById(R.id.ksad_playend_native_play_again);
        lblDescrizioneDurata = findViewById(R.id.ksad_ad_desc_layout);
        lblSpiegazioneDurata = findViewById(R.id.ksad_playabale_end_content);

        bttnRipristina = findViewById(R.id.bttnPersonalita);

        lblTitoloCombo1 = findViewById(R.id.ksad_playable_pre_tips_root);
        imgCombo1 = findViewById(R.id.gridTitoli);
        lblDescrizioneCombo1 = findViewById(R.id.iv_delete);
        combo1 = findViewById(R.id.chains);
        lblSottoTitoloCombo1 = findViewById(R.id.ksad_play_again_end_root);
        lblSpiegazioneCombo1 = findViewById(R.id.ksad_play_right_area_container);

        grigliaAbilita = findViewById(R.id.gridSchieramentoCaratteristiche_riga3);
        lblEtiAbilita = findViewById(R.id.ksad_author_icon_frame);
        lblSpiegazioneAbilita = findViewById(R.id.ksad_play_right_area_bg_img);

        lblEtiPotere = findViewById(R.id.ksad_exit_intercept_content_layout);
        lblValorePotere = findViewById(R.id.ksad_reward_close_extend_dialog_btn_continue);
        bttnPotere = findViewById(R.id.bttnLealta);

        lblEtiDifesa = findViewById(R.id.ksad_card_tips_title);
        lblValoreDifesa = findViewById(R.id.ksad_reflux_content);
        bttnDifesa = findViewById(R.id.bttnCambiaAraldica);

        lblEtiTattica = findViewById(R.id.ksad_interstitial_download_btn);
        lblValoreTattica = findViewById(R.id.ksad_reward_follow_kwai_logo);
        bttnTattica = findViewById(R.id.bttnRegaliRelazione);


        lblEtiIntrigo = findViewById(R.id.ksad_download_container);
        lblValoreIntrigo = findViewById(R.id.ksad_reward_apk_info_install_action);
        bttnIntrigo = findViewById(R.id.bttnEventiSociali);

        lblEtiDiplomazia = findViewById(R.id.ksad_center);
        lblValoreDiplomazia = findViewById(R.id.ksad_reflux_native);
        bttnDiplomazia = findViewById(R.id.bttnCambiaCriterio);

        lblEtiGestione = findViewById(R.id.ksad_detail_reward_deep_task_view_playend);
        lblValoreGestione = findViewById(R.id.ksad_reward_apk_info_desc_2);
        bttnGestione = findViewById(R.id.bttnContact);

        bttnRimuovi = findViewById(R.id.bttnPassione);
        bttnEsci = findViewById(R.id.bttnCarattere);
        bttnAcquista = findViewById(R.id.bloccoSupporto);
        // riquadroCombo1 is the spinner box. Its visibility is the switch that
        // combo1_SelectionChanged checks before it previews anything.
        riquadroCombo1 = findViewById(R.id.ksad_video_tf_logo);
    }

    /**
     * Fills the values shared by all four types: the current XP (0 when the setting is absent),
     * the element's description and detailed explanation, and the upper-cased heading of the
     * durata section.
     */
    private void caricaValori(){
        int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(puntiXPAttuali));

        ldlDescrizione.setText(eleSelezionato.descrizione);
        lblSpiegazione.setText(eleSelezionato.spiegazioneDettagliata);

        String messaggio = context.getString(R.string.cst_cimeli_smantella_msg);
        lblTitoloDurata.setText(messaggio.toUpperCase());
    }

    /**
     * Lays out the panel by element type and, for cimeli and titoli, by ownership state. Removal
     * and restore buttons start hidden, and only the states that need them show them again.
     */
    private void inizializzaGrafica(){

        // The image is a square half the screen width. For example, widthDisplay 1080 gives a 540
        // by 540 view. requestLayout applies the changed layout params.
        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(eleSelezionato.url_immagine, context));
        img.getLayoutParams().width = (int)(widthDisplay * 0.5);
        img.getLayoutParams().height = (int)(widthDisplay * 0.5);
        img.requestLayout();

        bttnRimuovi.setVisibility(View.GONE);

        bttnRipristina.setVisibility(View.GONE);

        // Cimelio panel. Its three states are: no record and no holder (buy), a record with no
        // holder (owned), and a holder set (in use). The third is the else branch.
        if (eleSelezionato.tipo == tipoElementoCastello.cimelio) {
            String messaggio = context.getString(R.string.cst_cimeli_scelta_parente_desc);
            // The rarity label comes from the resource key "cst_rarita_<rarita>_eti". For example,
            // rarita 2 looks up "cst_rarita_2_eti".
            messaggio = messaggio + " " + Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(eleSelezionato.rarita) + "_eti", context);
            lblTitolo.setText(messaggio );

            lblDescrizioneDurata.setText(context.getString(R.string.cst_cimeli_arma_titolo));
            bttnRipristina.setText(context.getString(R.string.cst_cimeli_elmo_descrizione).toUpperCase());

            lblTitoloCombo1.setText(context.getString(R.string.cst_cimeli_eti_nome).toUpperCase());
            lblDescrizioneCombo1.setText(context.getString(R.string.cst_cimeli_eti));

            // caricaParenti also rebuilds listaParenti. It must run here, before the holder search
            // further down reads that list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, caricaParenti());
            combo1.setAdapter(adapter);
            combo1.setSelection(0);
            // Each spinner change, including one made by setSelection, is routed to
            // combo1_SelectionChanged. That method updates the preview and the buy button state.
            combo1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    combo1_SelectionChanged(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            lblSottoTitoloCombo1.setText(context.getString(R.string.cst_reward_ordine_ricompensa));
            lblEtiAbilita.setText(context.getString(R.string.cst_skill_abilita_passiva_max).toUpperCase());
            lblSpiegazioneAbilita.setText(context.getString(R.string.cst_reward_ordine_titolo));

            lblEtiPotere.setText(context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase());
            lblEtiDifesa.setText(context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase());
            lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase());
            lblEtiGestione.setText(context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase());
            lblEtiIntrigo.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase());
            lblEtiTattica.setText(context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase());

            bttnRimuovi.setText(context.getString(R.string.cst_cimeli_mantello_titolo).toUpperCase());


            // Not owned and not held. The buy button text depends on whether the item is sold in
            // the store and whether it is already purchased there.
            if (cimelioSelezionato.ID_riferimento == 0 && cimelioSelezionato.id_soggetto_1 == 0) {
                //Cimelio non in uso a un parente
                combo1.setSelection(0);

                // Store items show the price string when one is set. Purchased store items show
                // the eti_evento_rivolta text, which onResume also switches to after a purchase.
                if (cimelioSelezionato.inStore){
                    if (!cimelioSelezionato.purchased) {
                        if (cimelioSelezionato.price.isEmpty()) {
                            bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase() + " (STORE)");
                        } else {
                            bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase() + " (STORE " + cimelioSelezionato.price + ")");
                        }
                    } else{
                        bttnAcquista.setText(context.getString(R.string.eti_evento_rivolta).toUpperCase());
                    }
                } else{
                    // Items bought with XP show prezzoXP. For example, prezzoXP 150 renders as
                    // "... (150XP)".
                    bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase() + " (" + String.valueOf(cimelioSelezionato.prezzoXP) + "XP)");
                }

                // Shows durata and durata times 4 in the unit string. For example, durata 3
                // renders as "<descDurata> (12 <unit>)".
                lblSpiegazioneDurata.setText(cimelioSelezionato.descDurata + " (" + String.valueOf(cimelioSelezionato.durata * 4) + " " + context.getString(R.string.mng_unita_edificio_spiegazione_breve_3) + ")");
            } else if (cimelioSelezionato.ID_riferimento != 0 && cimelioSelezionato.id_soggetto_1 == 0) {
                //Cimelio posseduto ma non assegnato a un personaggio

                combo1.setSelection(0);
                // Zeroes prezzoXP on the in-memory object only. No database write happens here.
                cimelioSelezionato.prezzoXP = 0;
                bttnAcquista.setText(context.getString(R.string.eti_evento_rivolta).toUpperCase());

                bttnRimuovi.setVisibility(View.VISIBLE);

                // Wear percentage is 100 minus the remaining share. For example, durataRestante 3
                // of durata 4 gives 0.75, cast to 75, which shows as "25%". %02d pads single
                // digits, so 5 becomes "05".
                double durataRestanteDouble = eleSelezionato.durataRestante;
                double durataTotaleDouble = cimelioSelezionato.durata;
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante) + "/" + cimelioSelezionato.descDurata +
                        " (" + context.getString(R.string.cst_cimeli_arma_descrizione) + ": " + String.format(Locale.US,"%02d", (100 - (int)((durataRestanteDouble / durataTotaleDouble) * 100))) + "%)");
            } else {
                //Cimelio in uso a un parente
                DatiPersonaggio dpScelto = DatiPersonaggio.getDatiPersonaggio(cimelioSelezionato.id_soggetto_1, context);
                // The header names the current holder by replacing _NOME1_ in the resource text.
                String nomeParente = dpScelto.nomeCompleto;
                lblDescrizioneCombo1.setText(context.getString(R.string.cst_cimeli_descrizione_scelta).replace("_NOME1_", nomeParente));

                bttnRimuovi.setVisibility(View.VISIBLE);

                // Moves the spinner to the holder's position. If the holder is not in
                // listaParenti, no match breaks the loop, and the selection and
                // indParenteSelezionato keep the values set earlier.
                for (int i = 0;i < listaParenti.size(); i++) {
                    if (listaParenti.get(i).Id == cimelioSelezionato.id_soggetto_1) {
                        indParenteSelezionato = i;
                        combo1.setSelection(indParenteSelezionato);

                        break;
                    }
                }

                bttnAcquista.setText(context.getString(R.string.eti_evento_rivolta).toUpperCase());

                // Same wear formula as the owned state. For example, 1 remaining of 4 shows 75%.
                double durataRestanteDouble = eleSelezionato.durataRestante;
                double durataTotaleDouble = cimelioSelezionato.durata;
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante) + "/" + cimelioSelezionato.descDurata +
                        " (" + context.getString(R.string.cst_cimeli_arma_descrizione) + ": " + String.format(Locale.US,"%02d", (100 - (int)((durataRestanteDouble / durataTotaleDouble) * 100))) + "%)");

                //Il ripristino e' possibile solo a durata esaurita
                bttnRipristina.setVisibility(View.VISIBLE);
                // The restore button is visible for a held cimelio but stays disabled and grey
                // while durataRestante is above 0. It is enabled only when that value is 0 or
                // less.
                if (eleSelezionato.durataRestante > 0) {
                    bttnRipristina.setEnabled(false);
                    bttnRipristina.setBackgroundColor(Color.DKGRAY);
                }
            }

        } else if (eleSelezionato.tipo == tipoElementoCastello.titolo) {
            // Titolo panel. It uses the same spinner and preview as cimeli, but has no restore
            // button and hides the durata explanation.
            String messaggio = context.getString(R.string.cst_titoli_revoca_eti);
            messaggio = messaggio + " " + Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(eleSelezionato.rarita) + "_eti", context);
            lblTitolo.setText(messaggio );

            bttnRipristina.setVisibility(View.GONE);

            lblDescrizioneDurata.setText(context.getString(R.string.cst_titoli_eti_visualizza_tutti));
            lblSpiegazioneDurata.setVisibility(View.GONE);

            lblTitoloCombo1.setText(context.getString(R.string.cst_cimeli_eti_nome).toUpperCase());
            lblDescrizioneCombo1.setText(context.getString(R.string.cst_cimeli_eti));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, caricaParenti());
            combo1.setAdapter(adapter);
            combo1.setSelection(0);
            combo1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    combo1_SelectionChanged(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            lblSottoTitoloCombo1.setText(context.getString(R.string.cst_reward_ordine_ricompensa));
            lblEtiAbilita.setText(context.getString(R.string.cst_skill_abilita_passiva_max));
            lblSpiegazioneAbilita.setText(context.getString(R.string.cst_reward_ordine_titolo));

            lblEtiPotere.setText(context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase());
            lblEtiDifesa.setText(context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase());
            lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase());
            lblEtiGestione.setText(context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase());
            lblEtiIntrigo.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase());
            lblEtiTattica.setText(context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase());

            bttnRimuovi.setText(context.getString(R.string.cst_skill_potere_abilita_attiva).toUpperCase());

            // States match the cimelio ones: not owned (buy for prezzoXP), owned but not held
            // (reassign) and held (reassign to another relative).
            if (titoloSelezionato.ID_riferimento == 0 && titoloSelezionato.id_soggetto_1 == 0) {
                //Titolo non in uso a un parente
                combo1.setSelection(0);
                bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase() + " (" + String.valueOf(titoloSelezionato.prezzoXP) + "XP)");
            } else if (titoloSelezionato.ID_riferimento != 0 && titoloSelezionato.id_soggetto_1 == 0) {
                //Titolo posseduto ma non assegnato a un personaggio

                combo1.setSelection(0);
                // As for cimeli, prezzoXP is cleared only on the object.
                titoloSelezionato.prezzoXP = 0;
                bttnAcquista.setText(context.getString(R.string.eti_evento_rivolta).toUpperCase());

                bttnRimuovi.setVisibility(View.VISIBLE);

                double durataRestanteDouble = eleSelezionato.durataRestante;
                double durataTotaleDouble = titoloSelezionato.durata;
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante) + "/" + titoloSelezionato.descDurata +
                        " (" + context.getString(R.string.cst_cimeli_arma_descrizione) + ": " + String.format(Locale.US,"%02d", (100 - (int)((durataRestanteDouble / durataTotaleDouble) * 100))) + "%)");
            } else {
                //Titolo in uso a un parente
                DatiPersonaggio dpScelto = DatiPersonaggio.getDatiPersonaggio(titoloSelezionato.id_soggetto_1, context);
                // The header names the current title holder by replacing _NOME1_.
                String nomeParente = dpScelto.nomeCompleto;
                lblDescrizioneCombo1.setText(context.getString(R.string.cst_skill_potere_descrizione).replace("_NOME1_", nomeParente));

                bttnRimuovi.setVisibility(View.VISIBLE);

                // Preselects the holder in the spinner using the same search as the cimelio
                // branch.
                for (int i = 0;i < listaParenti.size(); i++) {
                    if (listaParenti.get(i).Id == titoloSelezionato.id_soggetto_1) {
                        indParenteSelezionato = i;
                        combo1.setSelection(indParenteSelezionato);

                        break;
                    }
                }

                bttnAcquista.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
            }
        } else if (eleSelezionato.tipo == tipoElementoCastello.ospite) {
            // Ospite panel. It has no spinner, because an ospite is stored without a holder.
            String messaggio = context.getString(R.string.cst_ospiti_personaggio_12_effetto);
            messaggio = messaggio + " " + Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(eleSelezionato.rarita) + "_eti", context);
            lblTitolo.setText(messaggio );

            bttnRipristina.setVisibility(View.GONE);

            lblDescrizioneDurata.setText(context.getString(R.string.cst_ospiti_personaggio_3_effetto));

            // With the spinner box hidden, combo1_SelectionChanged does nothing. listaParenti
            // stays null for this type.
            riquadroCombo1.setVisibility(View.GONE);

            // Unowned text uses durata times 4. For example, durata 5 shows "<descDurata> (20
            // <unit>)".
            lblSpiegazioneDurata.setText(ospiteSelezionato.descDurata + " (" + String.valueOf(ospiteSelezionato.durata * 4) + " " + context.getString(R.string.mng_unita_edificio_spiegazione_breve_3) + ")");
            bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase() + " (" + String.valueOf(ospiteSelezionato.prezzoXP) + "XP)");

            bttnRimuovi.setText(context.getString(R.string.cst_nascita_semplice_scena_1_successo).toUpperCase());

            // An ospite with a stored record can only be removed. The buy button is hidden and the
            // text shows remaining over total.
            if (eleSelezionato.ID_riferimento != 0) {
                bttnRimuovi.setVisibility(View.VISIBLE);
                bttnAcquista.setVisibility(View.GONE);

                // For example, durataRestante 2 and durata 5 render as "2/<descDurata> (8
                // <unit>/20 <unit>)".
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante) + "/" +
                        ospiteSelezionato.descDurata + " (" + eleSelezionato.durataRestante * 4 + " " + context.getString(R.string.mng_unita_edificio_spiegazione_breve_3) + "/" +
                        String.valueOf(eleSelezionato.durata * 4) + " " + context.getString(R.string.mng_unita_edificio_spiegazione_breve_3) + ")");
            }
        } else if (eleSelezionato.tipo == tipoElementoCastello.reward) {
            // Reward panel. It shows the reward XP and lets the player claim it once, depending on
            // id_soggetto_1.
            String messaggio = context.getString(R.string.cst_reward_missione_7_titolo);
            messaggio = messaggio + " " + Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(eleSelezionato.rarita) + "_eti", context);
            lblTitolo.setText(messaggio );

            bttnRipristina.setVisibility(View.GONE);

            // Both durata texts come from resource keys built from durata. For example, durata 1
            // reads "cst_reward_missione_durata_1_desc" and "cst_reward_missione_durata_1".
            lblDescrizioneDurata.setText(Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_" + String.valueOf(rewardSelezionata.durata) + "_desc", context));

            riquadroCombo1.setVisibility(View.GONE);

            lblSpiegazioneDurata.setText(Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_" + String.valueOf(rewardSelezionata.durata), context));
            bttnAcquista.setText(context.getString(R.string.cst_reward_missione_8_descrizione).toUpperCase() + " ( +" + String.valueOf(rewardSelezionata.rewardXP) + "XP)");

            // Replaces the durata heading that caricaValori set.
            lblTitoloDurata.setText(context.getString(R.string.cst_reward_missione_durata_1_desc).toUpperCase());

            // id_soggetto_1 equal to 1 makes the reward claimable. Claiming writes 2, so a claimed
            // reward reopens with the button disabled and grey.
            if (rewardSelezionata.id_soggetto_1 == 1) {
                bttnAcquista.setEnabled(true);
                bttnAcquista.setBackgroundResource(R.drawable.par_female_10);
            } else {
                bttnAcquista.setEnabled(false);
                bttnAcquista.setBackgroundColor(Color.DKGRAY);
            }
        }
    }

    /**
     * Opens PagePotenziamenti with the "section" extra. This page passes "" for the general store
     * and "cimelio" for store-only cimeli.
     */
    public void vaiAlloStore(String sezione){
        Intent myIntent = new Intent(context, PagePotenziamenti.class);
        Bundle b = new Bundle();
        b.putString("section", sezione);
        myIntent.putExtras(b);
        startActivity(myIntent);
    }

    /**
     * Shown when an action costs more XP than the player has. It offers three choices: open the
     * store, watch a rewarded video, or cancel.
     */
    private void mostraXPNonDisponibili(){
        String messaggio = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

        messaggio = messaggio + " " + context.getString(R.string.wof_trattiinvita_semplice_evento_descrizione);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
        builder.setMessage(messaggio).setCancelable(false)
                .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                vaiAlloStore("");
                            }
                        })
                .setNegativeButton(context.getString(R.string.aiuti_descrizione).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Starts the video reward without the initial message flag,
                                // because this dialog already explains the choice.
                                assegnaXPVideoReward_fase1(false);
                            }
                        })
                .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();

    }

    /**
     * Builds the resource key "cst_loc_titoli_rarita_<rarita>_eti", adding "_fem" when sesso is 0,
     * and stores the resolved text as the personaggio's title. For example, rarita 3 with sesso 0
     * reads "cst_loc_titoli_rarita_3_eti_fem".
     */
    private void aggiornaTitoloPersonaggio(int idPersonaggio, int sesso, int rarita){
        String tmpTitoloNome = "cst_loc_titoli_rarita_" + String.valueOf(rarita) + "_eti";

        if (sesso == 0) {
            tmpTitoloNome = tmpTitoloNome + "_fem";

        }
        String titoloDaInserire = Utility.getValoreDaChiaveRisorsaFile(tmpTitoloNome, context);

        db.aggiornaPersonaggioTitolo(idPersonaggio, titoloDaInserire);
    }

    /**
     * Sets the holder to 0 on every titolo record held by idPersonaggio. Callers run it before
     * assigning a new title, so the personaggio ends with only the new one.
     */
    private void verificaLimiteAssegnazioneTitoli(int idPersonaggio){
        ArrayList<DatiCastelloElementi> listaCatello = DatiCastelloElementi.getTitoliAssegnati(context, idPersonaggio);

        for (DatiCastelloElementi elemento :  listaCatello) {
            db.aggiornaSoggetto1DatiCastelloElemento(elemento.Id, 0);
        }
    }

    /**
     * Same as the titolo version but for cimeli. It must run before the new record is inserted or
     * updated, or it would also clear that record.
     */
    private void verificaLimiteAssegnazioneCimeli(int idPersonaggio){
        ArrayList<DatiCastelloElementi> listaCatello = DatiCastelloElementi.getCimeliAssegnati(context, idPersonaggio);

        for (DatiCastelloElementi elemento :  listaCatello) {
            db.aggiornaSoggetto1DatiCastelloElemento(elemento.Id, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Unowned elements and rewards return through tornaIndietro(false), which can go back to
        // the list page. Owned ones go to PageCastello.
        if (eleSelezionato.ID_riferimento == 0 || eleSelezionato.tipo == tipoElementoCastello.reward) {
            tornaIndietro(false);
        } else {
            tornaIndietro(true);
        }
    }

    /**
     * Stops the music first, because the next activity is started without finishing this one. With
     * tornaAlLista false and ppc.tornaAlista set, it reopens PageCastelloListaElementi with the
     * same type, view index and sort index. Otherwise it opens PageCastello.
     */
    public void tornaIndietro(boolean tornaAlLista){
        fermaMusica();

        if (ppc.tornaAlista && !tornaAlLista){
            Intent intentMain = new Intent(context, PageCastelloListaElementi.class);

            ParametriPannelloCastelloLista par = new ParametriPannelloCastelloLista(ppc.tipoPannello, ppc.indice_visualizza, ppc.indice_ordina);
            intentMain.putExtra("parametri", par);

            startActivity(intentMain);
        } else {
            Intent intentIniziale = new Intent(context, PageCastello.class);
            startActivity(intentIniziale);
        }
    }

    /**
     * Returns the spinner labels and rebuilds listaParenti so that position i in the array and in
     * the list refers to the same personaggio.
     */
    public String[] caricaParenti() {
        String[] tmpArray;
        int i = 0;

        ArrayList<String> list = new ArrayList<String>();
        listaParenti = new ArrayList<DatiPersonaggio>();

        //Insersco il sovrano
        DatiPersonaggio dps = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        // The living sovereign is always index 0. That is why unowned panels reset the selection
        // to 0 and preview the sovereign first.
        listaParenti.add(dps);
        list.add(dps.nomeCompleto.toUpperCase() + " (" + context.getString(R.string.eti_evento_fortuna) + ")");

        //Inserisco gli altri componenti della famiglia
        ArrayList <Parente> listaParentiTMP = DatiParente.getDatiParenti(context, true);
        // Relatives follow in the order DatiParente.getDatiParenti returns. Each label is the
        // upper-cased full name plus the degree text from the key "albgen_grado_" +
        // gradoParentela.
        for (Parente parente : listaParentiTMP) {
            DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(parente.id_personaggio, context);
            list.add(dp.nomeCompleto.toUpperCase() + " (" + Utility.getValoreDaChiaveRisorsaFile("albgen_grado_" + parente.gradoParentela.toString(), context) + ")");

            listaParenti.add(dp);
        }

        // The list is copied into a plain array because the ArrayAdapter is built from String[].
        tmpArray = new String[list.size()];

        for(i = 0; i < list.size();i ++) {
            tmpArray[i] = list.get(i);
        }

        return tmpArray;
    }

    /**
     * Stores the spinner index, then, only while the spinner box is visible, resolves the relative
     * and previews skills. It disables the buy button when the chosen relative already holds this
     * element.
     */
    public void combo1_SelectionChanged(int indice) {
        indParenteSelezionato = indice;

        if (riquadroCombo1.getVisibility() == View.VISIBLE) {
            if (combo1.getSelectedItem() != null) {

                // The relative's id comes from listaParenti at the spinner index. This relies on
                // caricaParenti having filled both in the same order.
                idParente = listaParenti.get(indParenteSelezionato).Id;

                DatiParente dp = DatiParente.getDatiParente(context, idParente);
                Parente parente = new Parente(dp, context);

                // Choosing the current holder disables the button, so the element cannot be
                // reassigned to the same personaggio. Any other relative re-enables it.
                if (idParente == eleSelezionato.id_soggetto_1) {
                    bttnAcquista.setEnabled(false);
                    bttnAcquista.setBackgroundColor(Color.DKGRAY);
                } else {
                    bttnAcquista.setEnabled(true);
                    bttnAcquista.setBackgroundResource(R.drawable.par_female_10);
                }

                // Each total is base skill plus the new item's bonus, minus the bonus of the item
                // already worn in the same slot. For example, base difesa 40, new cimelio +10 and
                // worn cimelio +5 give difesaTotale 45.
                if (eleSelezionato.tipo == tipoElementoCastello.cimelio){
                    //Val.originale Nuovo val.      Nuovo val. con sottrazioni oggetto indossato
                    //Forza (potere)
                    //Difesa
                    //Diplomazia
                    //Gestione
                    //Intrigo
                    //Tattica

                    difesaTotale = parente.caratteristiche.skill_difesa + cimelioSelezionato.difesa;
                    potereTotale = parente.caratteristiche.skill_potere + cimelioSelezionato.potere;
                    diplomaziaTotale = parente.caratteristiche.skill_diplomazia + cimelioSelezionato.diplomazia;
                    gestioneTotale = parente.caratteristiche.skill_gestione + cimelioSelezionato.gestione;
                    intrigoTotale = parente.caratteristiche.skill_intrigo + cimelioSelezionato.intrigo;
                    tatticaTotale = parente.caratteristiche.skill_tattica + cimelioSelezionato.tattica;

                    // The worn item's bonus is removed because equipping replaces it. When nothing
                    // is worn, the total is just base plus bonus.
                    if (parente.caratteristiche.cimelioIndossato != null) {
                        difesaTotale = difesaTotale - parente.caratteristiche.cimelioIndossato.difesa;
                        potereTotale = potereTotale - parente.caratteristiche.cimelioIndossato.potere;
                        diplomaziaTotale = diplomaziaTotale - parente.caratteristiche.cimelioIndossato.diplomazia;
                        gestioneTotale = gestioneTotale - parente.caratteristiche.cimelioIndossato.gestione;
                        intrigoTotale = intrigoTotale - parente.caratteristiche.cimelioIndossato.intrigo;
                        tatticaTotale = tatticaTotale - parente.caratteristiche.cimelioIndossato.tattica;
                    }
                } else if (eleSelezionato.tipo == tipoElementoCastello.titolo){
                    //Val.originale Nuovo val.      Nuovo val. con sottrazioni oggetto indossato
                    //Forza (potere)
                    //Difesa
                    //Diplomazia
                    //Gestione
                    //Intrigo
                    //Tattica
                    difesaTotale = parente.caratteristiche.skill_difesa + titoloSelezionato.difesa;
                    potereTotale = parente.caratteristiche.skill_potere + titoloSelezionato.potere;
                    diplomaziaTotale = parente.caratteristiche.skill_diplomazia + titoloSelezionato.diplomazia;
                    gestioneTotale = parente.caratteristiche.skill_gestione + titoloSelezionato.gestione;
                    intrigoTotale = parente.caratteristiche.skill_intrigo + titoloSelezionato.intrigo;
                    tatticaTotale = parente.caratteristiche.skill_tattica + titoloSelezionato.tattica;

                    if (parente.caratteristiche.titoloIndossato != null) {
                        difesaTotale = difesaTotale - parente.caratteristiche.titoloIndossato.difesa;
                        potereTotale = potereTotale - parente.caratteristiche.titoloIndossato.potere;
                        diplomaziaTotale = diplomaziaTotale - parente.caratteristiche.titoloIndossato.diplomazia;
                        gestioneTotale = gestioneTotale - parente.caratteristiche.titoloIndossato.gestione;
                        intrigoTotale = intrigoTotale - parente.caratteristiche.titoloIndossato.intrigo;
                        tatticaTotale = tatticaTotale - parente.caratteristiche.titoloIndossato.tattica;
                    }
                }

                String parteIniziale;
                String parteCentrale;
                String nuovoValore;

                // Each label shows the base value and adds " --> new" only when the total differs.
                // For example, 40 and 45 give "40%  --> 45% ", while equal values give "40% ".
                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_difesa) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_difesa != difesaTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", difesaTotale) + "%" + " ";
                }
                lblValoreDifesa.setText(nuovoValore);

                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_diplomazia) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_diplomazia != diplomaziaTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", diplomaziaTotale) + "%" + " ";
                }
                lblValoreDiplomazia.setText(nuovoValore);

                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_gestione) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_gestione != gestioneTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", gestioneTotale) + "%" + " ";
                }
                lblValoreGestione.setText(nuovoValore);

                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_intrigo) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_intrigo != intrigoTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", intrigoTotale) + "%" + " ";
                }
                lblValoreIntrigo.setText(nuovoValore);

                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_tattica) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_tattica != tatticaTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", tatticaTotale) + "%" + " ";
                }
                lblValoreTattica.setText(nuovoValore);

                parteIniziale = String.format(Locale.US,"%02d", parente.caratteristiche.skill_potere) + "%" + " ";
                nuovoValore = parteIniziale;
                if (parente.caratteristiche.skill_potere != potereTotale) {
                    parteCentrale = " --> ";
                    nuovoValore = nuovoValore + parteCentrale + String.format(Locale.US,"%02d", potereTotale) + "%" + " ";
                }
                lblValorePotere.setText(nuovoValore);

                // Refreshes the relative's summary text before showing it next to the skills.
                parente.caratteristiche.riepilogo = parente.caratteristiche.recuperaInformazioniRiepilogative();
                lblSpiegazioneCombo1.setText(parente.caratteristiche.riepilogo);

                // The spinner image shows the selected relative's portrait.
                imgCombo1.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(parente.url_immagine, context));
            }
        }
    }

    public void bttnStore_Click(View view){
        vaiAlloStore("");
    }

    /**
     * Same destination rule as onBackPressed, except that rewards are not treated specially here.
     * An owned reward goes to PageCastello.
     */
    public void bttnEsci_Click(View view){
        if (eleSelezionato.ID_riferimento == 0) {
            tornaIndietro(false);
        } else {
            tornaIndietro(true);
        }
    }

    /**
     * Runs the rewarded-video flow with the initial message flag set. The same flow is used from
     * mostraXPNonDisponibili.
     */
    public void bttnVideo_Click(View view) {
        assegnaXPVideoReward_fase1(true);
    }

    /**
     * The limit is checked before fase2 increments the counter, so only a count below the maximum
     * passes. Any failure to show the ad only produces a toast, and no XP is given.
     */
    public void assegnaXPVideoReward_fase1(boolean mostraMessaggioIniziale){
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);

        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            // The ad is shown through MainActivity. If that activity is not alive, the player only
            // sees the toast.
            MainActivity mainInstance = MainActivity.getInstance();
            if (mainInstance != null) {
                // XP is granted only from earnedReward. A closed or failed ad never reaches fase2.
                mainInstance.rewardedAd_Show(this, new AdTUTTI.AdRewardedListener() {
                    @Override
                    public void earnedReward() {
                        assegnaXPVideoReward_fase2();
                    }

                    @Override
                    public void failedToShow() {
                        Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
            }
        } else {
            // At the limit the player gets a message with _XXX_ set to the maximum number of video
            // rewards.
            String messaggio = context.getString(R.string.spionaggio_semplice_evento_titolo);
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
            messaggio = messaggio.replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));

            OkDialog dialogRiepilogo = OkDialog.getMessaggioPulsanteOK(this,
                    context.getString(R.string.spionaggio_semplice_scena_1_fallimento), messaggio);
            dialogRiepilogo.show();
        }
    }

    /**
     * Called only after an earned reward. It increments the stored video counter and adds the XP
     * bonus.
     */
    public void assegnaXPVideoReward_fase2(){

        // The counter is reread rather than taken from the field, so the stored value plus 1 is
        // written even if it changed since fase1.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        db.aggiornaParametro(tipoParametro.video, numVideoReward + 1);

        // New total is the stored XP plus Parametri.VIDEO_XP_REWARD(). For example, 120 plus a 30
        // bonus stores 150.
        int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        puntiXPAttuali = puntiXPAttuali + Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiXPAttuali);

        // The label is read back from the setting, so it shows what was stored.
        txtXP.setText(String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0)));

        //Messaggio di fine evento
        String messaggio = context.getString(R.string.spionaggio_semplice_scena_1_descrizione_1).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

        OkDialog dialogRiepilogo = OkDialog.getMessaggioPulsanteOK(this,
                context.getString(R.string.spionaggio_semplice_scena_1_fallimento), messaggio);
        dialogRiepilogo.show();
    }

    /**
     * Restoring costs half the element's cost. On confirmation with enough XP, it deducts that
     * amount, refills the durability and returns to PageCastello.
     */
    public void bttnRipristina_Click(View view){
        // Integer division rounds down. For example, costo 25 gives costoRipristino 12.
        final int costoRipristino = eleSelezionato.costo / 2;

        // XP is read once at click time, and the dialog compares and subtracts against this value.
        final int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        //Ripristino
        String titolo = context.getString(R.string.cst_cimeli_elmo_descrizione);
        String messaggio = context.getString(R.string.cst_cimeli_elmo_titolo).replace("_NUM1_", String.valueOf(costoRipristino)).replace("_NUM2_", String.valueOf(puntiXPAttuali));
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titolo);
        builder.setMessage(messaggio).setCancelable(
                false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Verifica che ci siano abbastanza XP per il ripristino
                if (costoRipristino <= puntiXPAttuali){
                    //XP sufficienti:
                    appSettings.getset_integer(context, "puntiXP", 0, true, puntiXPAttuali - costoRipristino);

                    // Sets the stored remaining durability back to the full cimelio durata. The
                    // button exists only on the cimelio panel, where cimelioSelezionato is set.
                    db.aggiornaDurataDatiCastelloElemento(eleSelezionato.ID_riferimento, cimelioSelezionato.durata);

                    tornaIndietro(true);
                } else {
                    //XP insufficienti:
                    mostraXPNonDisponibili();
                }
            }
        }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();

    }

    /**
     * Runs the main action for the element type. For cimeli this is a store redirect, a
     * buy-and-assign or a reassign. For titoli it is a buy-and-assign or a reassign. For ospiti it
     * is a buy, and for rewards it is a claim.
     */
    public void bttnAcquista_Click(View view){
        // The price charged is eleSelezionato.costo, and it is captured together with the current
        // XP when the button is pressed.
        final int prezzo = eleSelezionato.costo;
        final int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        if (eleSelezionato.tipo == tipoElementoCastello.cimelio) {
            // An unpurchased store item is bought in the store page, not with XP. onResume updates
            // this panel after the purchase.
            if (cimelioSelezionato.inStore && !cimelioSelezionato.purchased) {

                vaiAlloStore("cimelio");
            } else if(cimelioSelezionato.ID_riferimento == 0 && cimelioSelezionato.id_soggetto_1 == 0 && !cimelioSelezionato.inStore){
                //Assegnazione
                String titolo = context.getString(R.string.cst_cimeli_scelta_parente_desc);
                // Message placeholders: _NUM1_ is prezzoXP and _NUM2_ is the current XP.
                String messaggio = context.getString(R.string.cst_cimeli_collana_titolo).replace("_NUM1_", String.valueOf(cimelioSelezionato.prezzoXP)).replace("_NUM2_", String.valueOf(puntiXPAttuali));
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

                // Adds a warning line when the chosen relative already holds cimeli, because
                // assigning will clear them.
                ArrayList<DatiCastelloElementi> listaCimeliPresenti = DatiCastelloElementi.getCimeliAssegnati(context, idParente);
                if (listaCimeliPresenti.size() > 0){
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_cimeli_scelta_parente_titolo);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(messaggio).setCancelable(
                        false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If XP is short, nothing is written and the XP help dialog opens.
                        if (prezzo <= puntiXPAttuali){
                            appSettings.getset_integer(context, "puntiXP", 0, true,(puntiXPAttuali - prezzo));

                            Achievement.verificaEdAggiornaStatoAchievement(11, context);

                            //Rimuovo i vecchi cimeli
                            verificaLimiteAssegnazioneCimeli(idParente);

                            // Inserts a new record with the chosen relative as holder. It runs
                            // after the old cimeli are cleared, so this record keeps its holder.
                            DatiCastelloElementi datiAggiuntivi = new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(), cimelioSelezionato.codice
                                    , 1, cimelioSelezionato.titolo + " " + String.valueOf(cimelioSelezionato.rarita), cimelioSelezionato.durata, idParente, 0, 0, 0, 0);
                            db.inserisciDatiCastelloElementi(datiAggiuntivi);

                            tornaIndietro(true);
                        } else {
                            mostraXPNonDisponibili();
                        }
                    }
                }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            } else if(cimelioSelezionato.ID_riferimento > 0 || cimelioSelezionato.id_soggetto_1 > 0 || cimelioSelezionato.purchased) {
                //Rimozione dal parente e ri-assegnazione a un altro parente
                String titolo = context.getString(R.string.mng_citta_ag_difese_istruzioni);
                // Reassign path, with no XP charge. The dialog names the current holder when there
                // is one, or falls back to a fixed string.
                if (cimelioSelezionato.id_soggetto_1 != 0) {
                    DatiPersonaggio dpScelto = DatiPersonaggio.getDatiPersonaggio(cimelioSelezionato.id_soggetto_1, context);
                    titolo = dpScelto.nomeCompleto;
                }
                DatiPersonaggio dpNuovo = DatiPersonaggio.getDatiPersonaggio(idParente, context);
                String parente = dpNuovo.nomeCompleto;

                String titoloDeterioramento = context.getString(R.string.cst_cimeli_deterioramento);
                String messaggio = context.getString(R.string.cst_cimeli_deterioramento_spiegazione).replace("_NOME2_", parente).replace("_NOME1_", titolo);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

                // Warns when the target relative already has cimeli. Their holder is cleared on
                // confirmation.
                ArrayList<DatiCastelloElementi> listaCimeliPresenti = DatiCastelloElementi.getCimeliAssegnati(context, listaParenti.get(indParenteSelezionato).Id);
                if (listaCimeliPresenti.size() > 0){
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_cimeli_scelta_parente_titolo);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titoloDeterioramento);
                builder.setMessage(messaggio).setCancelable(
                        false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Rimuovo i vecchi cimeli
                        verificaLimiteAssegnazioneCimeli(listaParenti.get(indParenteSelezionato).Id);

                        // A purchased store cimelio with no record yet gets a new record. An
                        // existing record just has its holder changed.
                        if (cimelioSelezionato.ID_riferimento == 0) {
                            DatiCastelloElementi datiAggiuntivi = new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(), cimelioSelezionato.codice
                                    , 1, cimelioSelezionato.titolo + " " + String.valueOf(cimelioSelezionato.rarita), cimelioSelezionato.durata, idParente, 0, 0, 0, 0);
                            db.inserisciDatiCastelloElementi(datiAggiuntivi);
                        } else{
                            db.aggiornaSoggetto1DatiCastelloElemento(cimelioSelezionato.ID_riferimento, listaParenti.get(indParenteSelezionato).Id);
                        }

                        tornaIndietro(true);
                    }
                }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            }

        } else if (eleSelezionato.tipo == tipoElementoCastello.titolo){
            // Buying a titolo also writes the rarity-based title text to the new holder.
            if(titoloSelezionato.ID_riferimento == 0 && titoloSelezionato.id_soggetto_1 == 0) {
                //Assegnazione
                String titolo = context.getString(R.string.cst_titoli_revoca_eti);
                String messaggio = context.getString(R.string.cst_skill_intrigo_eti).replace("_NUM1_", String.valueOf(titoloSelezionato.prezzoXP)).replace("_NUM2_", String.valueOf(puntiXPAttuali));
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

                // Warns when the target already holds titoli, which will be cleared.
                ArrayList<DatiCastelloElementi> listaCimeliPresenti = DatiCastelloElementi.getTitoliAssegnati(context, idParente);
                if (listaCimeliPresenti.size() > 0){
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_titoli_revoca_msg);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(messaggio).setCancelable(
                        false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Charges costo only when it does not exceed the captured XP. Otherwise
                        // nothing is written.
                        if (prezzo <= puntiXPAttuali){
                            appSettings.getset_integer(context, "puntiXP", 0, true,(puntiXPAttuali - prezzo));

                            Achievement.verificaEdAggiornaStatoAchievement(12, context);

                            //Rimuovo i vecchi titoli
                            verificaLimiteAssegnazioneTitoli(idParente);

                            // The titolo record is inserted after the old titles are cleared, with
                            // idParente as holder.
                            DatiCastelloElementi datiAggiuntivi = new DatiCastelloElementi(tipoElementoCastello.titolo.toString(), titoloSelezionato.codice
                                    , 1, titoloSelezionato.titolo + " " + String.valueOf(titoloSelezionato.rarita), titoloSelezionato.durata, idParente, 0, 0, 0, 0);
                            db.inserisciDatiCastelloElementi(datiAggiuntivi);

                            // Uses the spinner entry for the personaggio's sex so the right title
                            // form is chosen.
                            aggiornaTitoloPersonaggio(listaParenti.get(indParenteSelezionato).Id, listaParenti.get(indParenteSelezionato).sesso, titoloSelezionato.rarita);

                            tornaIndietro(true);
                        } else {
                            mostraXPNonDisponibili();
                        }
                    }
                }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            } else{
                //Rimozione dal parente e ri-assegnazione a un altro parente
                String titolo = context.getString(R.string.mng_citta_ag_difese_istruzioni);
                // dpAttuale stays null when the titolo has no holder, and then no old title text
                // is cleared.
                DatiPersonaggio dpAttuale = null;
                if (titoloSelezionato.id_soggetto_1 != 0) {
                    dpAttuale = DatiPersonaggio.getDatiPersonaggio(titoloSelezionato.id_soggetto_1, context);
                    titolo = dpAttuale.nomeCompleto;
                }

                final DatiPersonaggio dpNuovo = DatiPersonaggio.getDatiPersonaggio(idParente, context);
                final DatiPersonaggio dpAttualeFinal = dpAttuale;

                String parente = dpNuovo.nomeCompleto;

                String titoloPotere = context.getString(R.string.cst_skill_potere_eti);
                String messaggio = context.getString(R.string.cst_skill_spiegazione).replace("_NOME2_", parente).replace("_NOME1_", titolo);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

                ArrayList<DatiCastelloElementi> listaTitoliPresenti = DatiCastelloElementi.getTitoliAssegnati(context, listaParenti.get(indParenteSelezionato).Id);
                if (listaTitoliPresenti.size() > 0){
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_titoli_revoca_msg);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titoloPotere);
                builder.setMessage(messaggio).setCancelable(
                        false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Rimuovo i vecchi titoli
                        verificaLimiteAssegnazioneTitoli(listaParenti.get(indParenteSelezionato).Id);

                        // Moves the existing record to the newly selected relative after clearing
                        // that relative's other titles.
                        db.aggiornaSoggetto1DatiCastelloElemento(titoloSelezionato.ID_riferimento, listaParenti.get(indParenteSelezionato).Id);

                        String titoloDaRimuovere = "";
                        // The previous holder's title text is set to an empty string before the
                        // new holder gets the rarity title.
                        if (dpAttualeFinal != null) {
                            db.aggiornaPersonaggioTitolo(dpAttualeFinal.Id, titoloDaRimuovere);
                        }

                        // The new holder gets the title text for this titolo's rarity and their
                        // sex.
                        aggiornaTitoloPersonaggio(dpNuovo.Id, dpNuovo.sesso, titoloSelezionato.rarita);

                        tornaIndietro(true);
                    }
                }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            }
        } else if (eleSelezionato.tipo == tipoElementoCastello.ospite){
            // Buying an ospite charges costo and inserts a record with holder 0. The message shows
            // prezzoXP and the current XP.
            String titolo = context.getString(R.string.cst_ospiti_personaggio_4_effetto);
            String messaggio = context.getString(R.string.cst_nuovo_discendente_titolo).replace("_NUM1_", String.valueOf(ospiteSelezionato.prezzoXP)).replace("_NUM2_", String.valueOf(puntiXPAttuali));
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titolo);
            builder.setMessage(messaggio).setCancelable(
                    false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (prezzo <= puntiXPAttuali){
                        appSettings.getset_integer(context, "puntiXP", 0, true,(puntiXPAttuali - prezzo));

                        Achievement.verificaEdAggiornaStatoAchievement(13, context);

                        // Holder is 0 because an ospite is not assigned to a personaggio.
                        DatiCastelloElementi datiAggiuntivi = new DatiCastelloElementi(tipoElementoCastello.ospite.toString(), ospiteSelezionato.codice
                                , 1, ospiteSelezionato.titolo + " " + String.valueOf(ospiteSelezionato.rarita), ospiteSelezionato.durata, 0, 0, 0, 0, 0);
                        db.inserisciDatiCastelloElementi(datiAggiuntivi);

                        tornaIndietro(true);
                    } else {
                        mostraXPNonDisponibili();
                    }
                }
            }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).show();
        } else if (eleSelezionato.tipo == tipoElementoCastello.reward){
            // Claiming adds XP and needs no XP check. The message replaces _NUM_ with rewardXP.
            String titolo = context.getString(R.string.cst_reward_missione_8_descrizione);
            String messaggio = context.getString(R.string.cst_reward_missione_durata_1).replace("_NUM_", String.valueOf(rewardSelezionata.rewardXP));
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titolo);
            builder.setMessage(messaggio).setCancelable(
                    false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The amount added is prezzo, taken from eleSelezionato.costo. For example,
                    // 100 XP plus costo 40 stores 140.
                    int nuoviXPAttuali = puntiXPAttuali + prezzo;
                    appSettings.getset_integer(context, "puntiXP", 0, true,(nuoviXPAttuali));

                    Achievement.verificaEdAggiornaStatoAchievement(18, context);

                    // Writes holder value 2, which inizializzaGrafica treats as not claimable.
                    db.aggiornaSoggetto1DatiCastelloElemento(rewardSelezionata.ID_riferimento, 2);

                    // Uses false so the page can return to the reward list when ppc.tornaAlista is
                    // set.
                    tornaIndietro(false);
                }
            }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).show();
        }
    }

    /**
     * Picks the dialog title and text by type, with the cimelio strings as default, then deletes
     * the stored record on confirmation.
     */
    public void bttnRimuovi_Click(View view){
        String titolo = context.getString(R.string.cst_cimeli_mantello_titolo);
        String messaggio = context.getString(R.string.cst_cimeli_msg_acquista);
        if (eleSelezionato.tipo == tipoElementoCastello.titolo){
            titolo = context.getString(R.string.cst_skill_potere_abilita_attiva);
            messaggio = context.getString(R.string.cst_skill_potere_abilita_passiva);
        } else if (eleSelezionato.tipo == tipoElementoCastello.ospite){
            titolo = context.getString(R.string.cst_nascita_semplice_scena_1_successo);
            messaggio = context.getString(R.string.cst_nuovo_erede_nome_spiegazione);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titolo);
        builder.setMessage(messaggio).setCancelable(
                false).setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletes the record outright. For titles, the title text is also cleared for
                // the current holder, if there is one.
                db.deleteDatiCastelloElementi(eleSelezionato.ID_riferimento);

                // Only titles write text to the personaggio, so only they need it cleared when a
                // holder exists.
                if (eleSelezionato.tipo == tipoElementoCastello.titolo && eleSelezionato.id_soggetto_1 != 0){
                    String titoloDaRimuovere = "";
                    db.aggiornaPersonaggioTitolo(eleSelezionato.id_soggetto_1, titoloDaRimuovere);
                }

                tornaIndietro(true);
            }
        }).setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * The six skill buttons show an Abilita description for the previewed total. Before any
     * preview, that total is 0.
     */
    public void bttnPotere_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.potere, potereTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }

    public void bttnDifesa_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.difesa, difesaTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }

    public void bttnTattica_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.tattica, tatticaTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }

    public void bttnIntrigo_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.intrigo, intrigoTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }

    public void bttnDiplomazia_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.diplomazia, diplomaziaTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }

    public void bttnGestione_Click(View view){
        Abilita abilita = new Abilita(tipoAbilita.gestione, gestioneTotale, 0, context);
        OkDialog okDialog = OkDialog.getMessaggioPulsanteOK(this, abilita.titolo, abilita.descrizioneEstesa);
        okDialog.show();
    }


    /**
     * Maps the action bar home button to onBackPressed, so it follows the same return rules.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Music stops whenever the page is no longer visible. onPause has already done so, and this
     * call finds the player null.
     */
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

    /**
     * Also covers returning from the store. If the element is missing, it goes back to
     * PageCastello.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (eleSelezionato == null){
            Intent intentIniziale = new Intent(context, PageCastello.class);
            startActivity(intentIniziale);
        } else{
            if (eleSelezionato.tipo == tipoElementoCastello.cimelio){
                if (cimelioSelezionato.inStore && !cimelioSelezionato.purchased) {
                    // Store cimeli are checked against purchase flags by code: 501 to "cimelio1"
                    // through 504 to "cimelio4". A set flag marks the item purchased and changes
                    // the buy button text.
                    if ((cimelioSelezionato.codice == 501 && appSettings.getset_boolean(getApplicationContext(), "cimelio1", false, false, false)) ||
                            (cimelioSelezionato.codice == 502 && appSettings.getset_boolean(getApplicationContext(), "cimelio2", false, false, false)) ||
                            (cimelioSelezionato.codice == 503 && appSettings.getset_boolean(getApplicationContext(), "cimelio3", false, false, false)) ||
                            (cimelioSelezionato.codice == 504 && appSettings.getset_boolean(getApplicationContext(), "cimelio4", false, false, false))) {
                        bttnAcquista.setText(context.getString(R.string.eti_evento_rivolta).toUpperCase());
                        cimelioSelezionato.purchased = true;
                    }
                }

                // Both branches notify MainActivity with switchActivity when its instance exists.
                MainActivity mainInstance = MainActivity.getInstance();
                if (mainInstance != null) {
                    mainInstance.switchActivity(this, false);
                }
            } else{
                MainActivity mainInstance = MainActivity.getInstance();
                if (mainInstance != null) {
                    mainInstance.switchActivity(this, false);
                }
            }
        }
    }

    /**
     * Stops and releases the music when the page is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }

    /**
     * Stops the player if it is playing, releases it and clears the field, so repeated calls from
     * onPause, onStop, onDestroy and tornaIndietro are harmless. The empty catch absorbs the
     * IllegalStateException that isPlaying throws on a player the completion listener has already
     * released.
     */
    public void fermaMusica(){
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        }
        catch(Exception exp) {

        }
    }
}
