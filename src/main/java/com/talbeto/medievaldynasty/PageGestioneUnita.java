/*
 * Shows the buildings or army units that a managed element can add, shows the player's XP balance,
 * and lets the player earn XP by watching a rewarded video. onCreate reads the panel parameters
 * from the Intent and from the static parametriUnita, which a caller must set before launch. It
 * then links the views, sizes the layout blocks from the display height and may start a
 * soundtrack. Last, caricaParametri shows the XP and fills the horizontal card list through
 * generaUnita. Tapping a card opens PageUnita, and going back opens PageGestioneElemento; both
 * receive the same three Intent extras.
 */
package com.talbeto.medievaldynasty;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneUnitaGestionale;
import com.talbeto.medievaldynasty.model.droid.CittaGestione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.ElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.EsercitoGestione;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.UnitaGestionale;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

/**
 * Activity for picking a new building or army unit; music is stopped and released on back, pause,
 * stop and destroy.
 */
@SuppressWarnings("ALL")
public class PageGestioneUnita extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Used as the action bar title in generaUnita; this class only reads it.
     */
    public static String titoloPaginaElemento;
    /**
     * Filled from the default display in onCreate and read by adattaLinerLayouts to size the
     * blocks.
     */
    public static int widthDisplay, heightDisplay;
    public static Dialog dialog;
    public Context context;
    /**
     * Holds the yearly rewarded-video count last read from the parameter table; each video phase
     * reads it again before using it.
     */
    public int numVideoReward = 0;
    ActionBar actionBar;
    /**
     * Its tipoPannello chooses between buildings and army units, and its elemento.ID identifies
     * the city or army to query; it is also handed on to PageUnita.
     */
    public static ParametriPannelloUnita parametriUnita;
    /**
     * Taken from the "ppg" extra; when it is null, onCreate and onResume send the user to PageGame
     * instead of building the page.
     */
    ParametriPannelloGestione parametriPannello;
    HorizontalListView lstCarte;
    adapterSelezioneUnitaGestionale adbSCUnita;
    ArrayList<UnitaGestionale> listaCarte;
    boolean usaEffSonori = false, usaMusica = false;
    MediaPlayer mpSoundTrack;
    /**
     * The default is replaced in onCreate by the panel type from parametriUnita.
     */
    tipoPannelloUnita tipoPanUnita = tipoPannelloUnita.nuovo_edificio;
    DataBaseBOT db = null;
    Button bttnStore, bttnVideo;
    LinearLayout gridAiuti, gridSelezione, gridCrediti, gridDescrizione;
    TextView lblDescrizione, lblTitolo, txtXP;
    ScrollView scrollViewlblDescrizione;
    /**
     * This and tipo come from the incoming extras and are only forwarded to the next activities.
     */
    int idElementoGestionale;
    String tipo;
    ElementoGestionale selezioneElemento;

    /**
     * Must run after collegaElementi because it writes to txtXP; the XP value is read with the
     * write flag false, so a missing setting shows 0.
     */
    private void caricaParametri() {

        int puntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(puntiXP));

        generaUnita(tipoPanUnita);
    }

    /**
     * Binds all widgets; every later method assumes these fields are non-null, so this runs before
     * adattaLinerLayouts and caricaParametri.
     */
    private void collegaElementi() {
        lblTitolo = (TextView) findViewById(R.id.ksad_playable_end_tags);
        lblDescrizione = (TextView) findViewById(R.id.item_touch_helper_previous_elevation);
        txtXP = (TextView) findViewById(R.id.lblEtiSchieramentoClima);
        gridSelezione = (LinearLayout) findViewById(R.id.gridParametriRiga3);
        gridCrediti = (LinearLayout) findViewById(R.id.ghost_view_holder);
        gridDescrizione = (LinearLayout) findViewById(R.id.grid);
        gridAiuti = (LinearLayout) findViewById(R.id.expand_activities_button);
        bttnVideo = (Button) findViewById(R.id.bttnSupporto);
        bttnStore = (Button) findViewById(R.id.bttnPulsante1);
        lstCarte = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_btn_follow);
        scrollViewlblDescrizione = (ScrollView) findViewById(R.id.layoutImgAraldica);

        // testo del pulsante video con i punti XP ottenibili
        String testoPulsante = context.getString(R.string.aiuti_descrizione);
        // The template is upper-cased before the replacement, which still matches because the
        // placeholder is upper case; with a reward of 50, "_XXX_" becomes "50". onCreate may later
        // overwrite this label when offline.
        bttnVideo.setText(testoPulsante.toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
    }

    /**
     * Builds a CittaGestione for the element ID and returns its listaEdificiDisponibili field as
     * it is, with no copy made here.
     */
    private ArrayList<UnitaGestionale> generaSceltaEdifici() {
        CittaGestione cGest = new CittaGestione(parametriUnita.elemento.ID, context);
        ArrayList<UnitaGestionale> lstUnità = cGest.listaEdificiDisponibili;
        return lstUnità;
    }

    /**
     * Same pattern for armies: the EsercitoGestione list of available units is returned directly.
     */
    private ArrayList<UnitaGestionale> generaSceltaUnita() {
        EsercitoGestione eGest = new EsercitoGestione(parametriUnita.elemento.ID, context);
        ArrayList<UnitaGestionale> lstUnità = eGest.listaUnitaDisponibili;
        return lstUnità;
    }

    /**
     * Sets the title, the heading and the description for the panel type, then binds the chosen
     * list to the card adapter. A type other than the two handled leaves listaCarte as the empty
     * list made on the first line, so no cards appear.
     */
    private void generaUnita(tipoPannelloUnita p) {
        listaCarte = new ArrayList<>();
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + titoloPaginaElemento + "</font>"));
        if (p == tipoPannelloUnita.nuovo_edificio) {
            lblTitolo.setText(context.getString(R.string.mng_spia_ag_missione_accellerata_conferma).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.mng_registroeventi_lista_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));
            listaCarte = generaSceltaEdifici();
        } else if (p == tipoPannelloUnita.nuovo_unitaesercito) {
            lblTitolo.setText(context.getString(R.string.mng_unita_edificio_descrizione_scelta).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.mng_spia_ag_missione_scelta).replace("_TITOLO_", Generatore.generaTitolo(context)));
            listaCarte = generaSceltaUnita();
        }

        adbSCUnita = new adapterSelezioneUnitaGestionale(PageGestioneUnita.this, 0, listaCarte);
        lstCarte.setAdapter(adbSCUnita);
        // The click position is used as an index into listaCarte, which is the same list the
        // adapter was built on.
        lstCarte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View vista, int position, long id) {
                UnitaGestionale uniSelezionata = listaCarte.get(position);
                // Passes the static parametriUnita rather than a copy, so PageUnita sees the same
                // object.
                ContentDialogUnita_Visualizza(uniSelezionata, PageGestioneUnita.parametriUnita);
            }
        });
    }

    /**
     * The static fields on PageUnita are set before startActivity so the new activity can read the
     * selected unit when it is created; the extras carry the panel parameters and the element
     * identity.
     */
    public void ContentDialogUnita_Visualizza(UnitaGestionale c, ParametriPannelloUnita ppu) {
        PageUnita.parametriPannello = ppu;
        PageUnita.uniSelezionata = c;
        Intent intent = new Intent(context, PageUnita.class);
        intent.putExtra("ppg", this.parametriPannello);
        intent.putExtra("idElementoGestionale", idElementoGestionale);
        intent.putExtra("tipoElementoGestionale", tipo);
        startActivity(intent);
    }

    /**
     * Divides the display size stored by PageAlberoGenealogico by rapporto; for 1080x1920 and
     * rapporto 2 the block becomes 540 wide and 960 high. With rapporto 0 the double division
     * gives Infinity, and the int cast turns that into Integer.MAX_VALUE.
     */
    public void adattaLinerLayoutContent(LinearLayout p, double rapporto) {

        double H = PageAlberoGenealogico.heightDisplay, W = PageAlberoGenealogico.widthDisplay;
        p.getLayoutParams().height = ((int) (H / (double) rapporto));
        p.getLayoutParams().width = ((int) (W / (double) rapporto));
        p.requestLayout();
    }

    /**
     * Gives each block a share of the stored display height: 10%, 10%, 17% and 68%. For H = 2000
     * that is 200, 200, 340 and 1360 pixels; requestLayout makes the changed params take effect.
     */
    public void adattaLinerLayouts() {

        double H = PageGestioneUnita.heightDisplay;
        float dpYGrigia = getResources().getDimension(R.dimen.dp65);
        int hh = ((int) (H * Double.valueOf(0.10)));
        gridSelezione.getLayoutParams().height = hh;
        gridCrediti.getLayoutParams().height = hh;
        gridDescrizione.getLayoutParams().height = ((int) (H * Double.valueOf(0.17)));
        gridAiuti.getLayoutParams().height = ((int) (H * Double.valueOf(0.68)));

        gridSelezione.requestLayout();
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        gridAiuti.requestLayout();
    }

    public void assegnaXPVideoReward_fase1(boolean richiestoUtente) {

        /*
         * l utente ha richiesto i punti con la visione di un video
         * questo metodo controlla il quantitativo di richieste annue e, se rientra nei limiti, mostra il video;
         * altrimenti mostra un messaggio con il numero massimo di video annuali
         * */

        //leggo il valore dalla tabella dei parametri che tiene traccia del numero di XP richiesti per Video nelll'anno in corso
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // Example: with a maximum of 10, a stored count of 9 still offers the video, while a count
        // of 10 shows the limit dialog.
        int numMaxVideoReward = Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI();

        // The video is offered while the stored yearly count is below the maximum. The count is
        // only raised in fase2, after the reward is earned, so a failed or unavailable video uses
        // nothing up.
        if (numVideoReward < numMaxVideoReward) {

            // visualizzo il Video
            MainActivity act = MainActivity.getInstance();
            // Without a MainActivity instance no ad can be shown, so the same toast as a failed ad
            // is used.
            if (act != null) {
                // The XP is only granted from earnedReward; if the ad cannot be shown, the user
                // gets a toast and the count and XP stay unchanged.
                act.rewardedAd_Show(PageGestioneUnita.this, new AdTUTTI.AdRewardedListener() {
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

            // sentenza da parametrizzare
            String titolo = context.getString(R.string.spionaggio_semplice_evento_titolo).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", String.valueOf(numMaxVideoReward));

            // The limit dialog puts the maximum count into the title through "_XXX_", along with
            // the generated title.
            String finale = context.getString(R.string.spionaggio_semplice_scena_1_fallimento);
            OkDialog.getMessaggioPulsanteOK(PageGestioneUnita.this, finale, titolo).show();
        }
    }

    /**
     * Called only after a reward is earned. It raises the yearly video count by one and adds
     * Parametri.VIDEO_XP_REWARD() to the stored XP, then shows the new total and a confirmation
     * dialog.
     */
    public void assegnaXPVideoReward_fase2() {

        String messaggioFinale = "";

        //leggo il valore dalla tabella dei parametri che tiene traccia del numero di XP richiesti per Video nelll'anno in corso
        // adesso devo modificarlo perché è stato assegnato un VIDEO
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // The count is read again here instead of reusing the value from fase1, so the stored
        // value grows from its current state; for example, 3 becomes 4.
        db.aggiornaParametro(tipoParametro.video, (numVideoReward + 1));

        // arriva l XP vita per l utente
        int valAttualePuntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // Example: 120 stored points plus a reward of 50 gives 170, which is written back with the
        // write flag set to true.
        int valNuovoPuntiXP = valAttualePuntiXP + Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, valNuovoPuntiXP);

        // aggiorno il contatore XP utente
        valAttualePuntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // The label shows the value read back from the settings, not the sum computed above, so it
        // matches what was stored.
        txtXP.setText(String.valueOf(valAttualePuntiXP));

        // sentenza da parametrizzare
        messaggioFinale = context.getString(R.string.spionaggio_semplice_scena_1_descrizione_1).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).replace("_TITOLO_", Generatore.generaTitolo(context));

        String titolo = context.getString(R.string.spionaggio_semplice_scena_1_fallimento);
        OkDialog.getMessaggioPulsanteOK(PageGestioneUnita.this, titolo, messaggioFinale).show();
    }

    /**
     * These handlers take a single View, the signature Android requires for android:onClick
     * handlers declared in a layout.
     */
    public void bttnStore_Click(View B) {
        vaiAlloStore();
    }

    public void bttnVideo_Click(View B) {
        assegnaXPVideoReward_fase1(true);
    }

    /**
     * Explains XP in a dialog built on the activity context; the generated title fills "_TITOLO_".
     */
    public void clickXP(View C) {
        String msg = context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(context, "XP", msg).show();
    }

    /**
     * Stops the player if it is playing, then releases it and clears the field, so repeated calls
     * from several lifecycle callbacks do nothing after the first. Any exception is swallowed so
     * teardown never throws.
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
        } catch (Exception ex) {
            //Eccezione gestita (NON utilizzata)
        }
    }

    @Override
    public void onBackPressed() {
        //Override del metodo che gestisce il tasto back
        fermaMusica();
        // tornaIndietro calls fermaMusica again; by then the field is null, so that second call
        // does nothing.
        tornaIndietro();
    }

    /**
     * The steps run in a fixed order: read the extras and the static panel type, get the database,
     * bind and size the views, read the audio settings, start the music, then fill the UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_gestione_unita);

        this.context = PageGestioneUnita.this;

        //Action Bar
        //Inizializzazione elementi
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        // This first title is temporary; generaUnita replaces it with titoloPaginaElemento.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.albgen_grado_zia) + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Calcolo delle misure del display
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        // Stored in static fields so that adattaLinerLayouts can size the blocks from the display
        // height.
        heightDisplay = size.y;

        parametriPannello = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        // When "ppg" is missing, the views are never bound and the page is left unbuilt; onResume
        // makes the same check and redirects again.
        if (parametriPannello == null) {
            Intent intent = new Intent(context, PageGame.class);
            startActivity(intent);
        } else {
            tipo = (String) getIntent().getSerializableExtra("tipoElementoGestionale");
            idElementoGestionale = (int) getIntent().getSerializableExtra("idElementoGestionale");

            // Reads the static parametriUnita, which must already be set by whoever opened this
            // page.
            tipoPanUnita = parametriUnita.tipoPannello;     // nuovo_edificio, nuovo_unitaesercito

            //Collegamento della std al database del gioco
            MainActivity mainActivity = MainActivity.getInstance();
            // Reuses the database of the running MainActivity when there is one, and opens its own
            // DataBaseBOT otherwise.
            if (mainActivity != null) {
                this.db = mainActivity.getDb();
            } else {
                this.db = new DataBaseBOT(context);
            }

            //Collegamento degli elementi di interfaccia
            collegaElementi();

            //Adattamento dei Linear Layout esterni
            adattaLinerLayouts();

            //Recupero del parametro riguardante l'utilizzo dell'audio nelle Activity
            this.usaEffSonori = appSettings.getset_boolean(this.context, "CheckBoxDroideEffettiSonori", true, false, false);
            // Both audio settings are read with a default of true, so music plays unless the user
            // turned it off.
            this.usaMusica = appSettings.getset_boolean(this.context, "CheckBoxDroideMusica", true, false, false);

            // senza rete il video non è disponibile
            if (!Utility.isNetworkAvailable(context)) {
                // This replaces the reward label set in collegaElementi. The button stays
                // clickable, and fase1 then falls back to the failure toast if no ad can be shown.
                String testoPulsante = "not available offline";
                bttnVideo.setText(testoPulsante);
            }

            // scelgo la musica di sottofondo
            if (usaMusica == true) {

                //controllo parametri per decidere quale musica suonare
                Suono braniImpostato = new Suono(tipoSuono.epica_corta);
                Suono braniPersonalizzato = braniImpostato;

                //scelgo la musica in base al tipo di edificio che sto costruendo:
                if (tipoPanUnita == tipoPannelloUnita.nuovo_edificio) {
                    braniPersonalizzato = new Suono(tipoSuono.festa_banchetto_corta);
                } else {
                    braniPersonalizzato = braniImpostato;
                }

                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(braniPersonalizzato.url_suono, context));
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

            //Caricamento dei parametri sull'interfaccia
            caricaParametri();
        }
    }

    /**
     * Returns true without inflating anything, so the options menu exists but has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Nel caso fosse necessario l'utilizzo di menu specifici
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        fermaMusica();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //Nel caso fosse necessario eseguire alcune operazioni in caso di uscita dai dialog dell'Activity
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow goes through onBackPressed, so it stops the music and
        // navigates the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        fermaMusica();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both the panel parameters and the element type are needed to stay on this page; without
        // them the user is sent to PageGame.
        if (parametriPannello != null && tipo != null) {
            //Attivazione del gestore pubblicitario per il BANNER
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                mainActivity.switchActivity(this, false);
            }
        } else {
            Intent intent = new Intent(context, PageGame.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The music is also stopped here, for the case where the activity is stopped without a pause
     * callback stopping it first.
     */
    @Override
    public void onStop() {
        super.onStop();

        fermaMusica();
    }

    /**
     * This activity is not finished here. PageGestioneElemento gets the same three extras this
     * page received, so it can rebuild its own state.
     */
    public void tornaIndietro() {
        fermaMusica();
        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", this.parametriPannello);
        intent.putExtra("idElementoGestionale", idElementoGestionale);
        intent.putExtra("tipoElementoGestionale", tipo);
        startActivity(intent);
    }

    /**
     * Opens the upgrades page with no extras.
     */
    public void vaiAlloStore() {
        Intent intent = new Intent(this.context, PagePotenziamenti.class);
        startActivity(intent);
    }
}
