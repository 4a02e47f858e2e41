/*
 * Shows the game's characteristics as a list that the user can filter by group and sort, with a
 * detail dialog for each entry. onCreate loads the layout, measures the screen and calls
 * collegaElementi, which fills the two spinners and attaches their listeners. Each spinner
 * selection stores its index and calls caricaCaratterisstiche. That method maps the group index to
 * a tipoRaggruppoCaratteristica, refills the shared lista through generaCaratteristiche using one
 * of three comparators, and binds a new adapter. Tapping an item opens
 * ContentDialogCaratteristica_Visualizza. The optional soundtrack player is stopped and released
 * by fermaMusica on back, pause, stop and destroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneElencoCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Each detail dialog registers this activity as its dismiss listener, but onDismiss does nothing,
 * so closing a dialog triggers no further work.
 */
public class PageCaratteristiche extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public static Dialog dialog;
    public Context context;
    /**
     * Both sizes are filled in onCreate from the default display, in pixels; heightDisplay is
     * later used to size the detail dialog.
     */
    public int widthDisplay;
    public int heightDisplay;
    adapterSelezioneElencoCaratteristiche adbSCCaratteristiche;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;
    Spinner comboOrdine;
    Spinner comboVisualizza;
    ListView lstCaratteristiche;
    TextView lblSpiegazione;
    tipoRaggruppoCaratteristica raggruppo;
    /**
     * Sort choice read by generaCaratteristiche: 0 sorts by score, 1 by title, any other value by
     * type.
     */
    int indiceOrdina = 0;
    /**
     * Group choice read by caricaCaratterisstiche; the group spinner has five entries, so values
     * run from 0 to 4.
     */
    int indiceVisualizza = 0;
    /**
     * generaCaratteristiche clears and refills this same instance and returns it, so the item
     * click handler reads the list the adapter was built from.
     */
    ArrayList<Caratteristica> lista = new ArrayList<>();
    /**
     * Taken from the running MainActivity when getInstance returns one, otherwise a new
     * DataBaseBOT is opened on this activity.
     */
    DataBaseBOT db = null;
    /**
     * Rebuilds the list from indiceVisualizza and indiceOrdina; called by both spinner listeners
     * and once at the end of onCreate, so it needs collegaElementi to have run first.
     */
    private void caricaCaratterisstiche() {

        //CARICO L'ARRAY LISTA
        switch (indiceVisualizza) {
            // An index outside 0–4 matches no case, so raggruppo keeps whatever value it already
            // had.
            case 0:
                raggruppo = tipoRaggruppoCaratteristica.tutte; break;
            case 1:
                raggruppo = tipoRaggruppoCaratteristica.diplomazia; break;
            case 2:
                raggruppo = tipoRaggruppoCaratteristica.ricerca; break;
            case 3:
                raggruppo =  tipoRaggruppoCaratteristica.sudditi; break;
            case 4:
                raggruppo =  tipoRaggruppoCaratteristica.risorse; break;
        }

        //CARICO L'ARRAY CARATTERISTICHE
        lista = generaCaratteristiche(raggruppo);

        //CARICO L'ADAPTER
        adbSCCaratteristiche = new adapterSelezioneElencoCaratteristiche(this,0,lista);

        //COLLEGO L'ADAPTER ALLA LISTA
        lstCaratteristiche.setAdapter(adbSCCaratteristiche);

        //GESTISCO L'EVENTO DI SELEZIONE ALL'INTERNO DELLA LISTA
        lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes into lista, which is the list the current adapter shows, so the
            // tapped row and the looked-up Caratteristica match.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                //RECUPERO LA CARATTERISTICA SELEZIONATA
                Caratteristica pSelezionato = lista.get(position);

                //VALORIZZO LA VISTA
                Caratteristica pClick = lista.get(position);
                ContentDialogCaratteristica_Visualizza(pSelezionato);
            }
        });
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout. Each
     * spinner gets its adapter and selection 0 before its listener is attached; Android's Spinner
     * usually reports its current selection once laid out, which can trigger extra reloads after
     * onCreate's own call.
     */
    private void collegaElementi() {

        lblSpiegazione = findViewById(R.id.ksad_play_right_area);

        //COLLEGA L'ELENCO
        lstCaratteristiche = findViewById(R.id.ksad_reward_live_subscribe_badge);

        //COLLEGO IL COMBO ORDINA
        comboOrdine = findViewById(R.id.chip_group);

        //COLLEGO IL COMBO VISUALIZZA
        comboVisualizza = findViewById(R.id.chkbxNotifiche);

        //CARICO LE VOCI NEL COMBO VISUALIZZA
        valorizzaComboVisualizza();

        //GESTISCO L'EVENTO DI SELEZIONE DALLA COMBO VISUALIZZA
        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before reloading because caricaCaratterisstiche reads the
                // field, not the callback argument.
                indiceVisualizza = position;
                caricaCaratterisstiche();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //CARICO LE VOCI NEL COMBO ORDINA
        valorizzaComboOrdina();

        //GESTISCO L'EVENTO DI SELEZIONE DALLA COMBO ORDINA
        comboOrdine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern for sorting: generaCaratteristiche reads indiceOrdina, so it must
                // be set before the reload.
                indiceOrdina = position;
                caricaCaratterisstiche();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * The parameter shadows the field of the same name. Builds one Caratteristica per type in the
     * group and sorts the list by indiceOrdina; for example, indiceOrdina 2 falls to the else
     * branch and sorts by type.
     */
    private ArrayList<Caratteristica> generaCaratteristiche(tipoRaggruppoCaratteristica raggruppo) {

        //SVUOTO L'EVENTUALE ARRAY LISTA
        lista.clear();

        //ESTRAGGO L'ARRAY LIST DELLE CARATTERISTICHE DEL RAGGRUPPO
        ArrayList<tipoCaratteristica> mCaratteristiche = Caratteristica.getCaratteristicaPerRaggruppo(raggruppo);
        // Each tipoCaratteristica is wrapped in a new Caratteristica built with the application
        // context, so any values it computes are recalculated on every reload.
        for (tipoCaratteristica caratteristicaPartenza :  mCaratteristiche){
            //AGGIUNGO LA CARATTERISCTICA ALLA LISTA
            lista.add(new Caratteristica(caratteristicaPartenza,true, getApplicationContext()));
        }

        //ORDINO IN BASE ALL'ORDINAMENTO RICHIESTO
        if (indiceOrdina==0) { //PER PUNTEGGIO
            // Ascending by score, so the lowest punteggio appears first.
            Collections.sort(lista,new caratteristicaComparator_PUNTEGGIO());
        } else if (indiceOrdina==1) { //ALFABETICO TITOLO
            Collections.sort(lista,new caratteristicaComparator_NOME());
        } else {    //PER TIPOLOGIA
            Collections.sort(lista,new caratteristicaComparator_TIPOLOGIA());
        }
        //RETURN
        return lista;
    }

    /**
     * Sets the given layout's height to heightDisplay divided by divisore. For example, 1920 / 1.3
     * = 1476.9, which is cast down to 1476 px. heightDisplay must already be measured (it is 0
     * before onCreate sets it), and the view must already have layout params, because they are
     * changed in place.
     */
    public void adattaLinerLayoutContent(LinearLayout mDialog, double divisore) {
        //PRENDO L'ALTEZZA DISPONIBILE
        double heightDisplay_temp = 0 + heightDisplay;
        LinearLayout mContentDialog = mDialog;
        ViewGroup.LayoutParams params = mContentDialog.getLayoutParams();
        params.height=(int)(heightDisplay_temp/divisore);
        mContentDialog.requestLayout();

    }

    /**
     * Builds a new dialog on every call; this local dialog shadows the static field, and the
     * button listener below dismisses the local one it captures. The content column is sized to
     * about 77% of the screen height (divisor 1.3).
     */
    public void ContentDialogCaratteristica_Visualizza(Caratteristica mCaratteristica) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView (R.layout.contentdialog_achievement) ;
        dialog.setOnDismissListener(this);
        adattaLinerLayoutContent((LinearLayout)dialog.findViewById(R.id.column),1.3);
        TextView lblTitolo= (TextView) dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView lblDescrizione= (TextView) dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button bttnApplica= (Button) dialog.findViewById(R.id.bttnCarattere);
        ImageView gridStore= (ImageView) dialog.findViewById(R.id.gridStore);
        TextView lblRaggruppo= (TextView) dialog.findViewById(R.id.ksad_reward_follow_name);
        TextView lblPunteggio= (TextView) dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_deny);
        TextView lblModificatore= (TextView) dialog.findViewById(R.id.ksad_reward_apk_info_install_start);
        TextView lblAlertPositivo= (TextView) dialog.findViewById(R.id.ksad_ad_download_container);
        TextView lblEffettoAlta= (TextView) dialog.findViewById(R.id.ksad_reflux_title);
        TextView lblAlertNegativo= (TextView) dialog.findViewById(R.id.ksad_ad_dislike_logo);
        TextView lblEffettoBassa= (TextView) dialog.findViewById(R.id.ksad_reflux_recommend);
        TextView lblEscomunicato= (TextView) dialog.findViewById(R.id.ksad_ad_dislike);



        //SCRIVO I DATI NEL CONTENTDIALOG
        lblTitolo.setText(mCaratteristica.titolo.toUpperCase());
        lblDescrizione.setText(mCaratteristica.descrizioneEstesa);
        // The localized strings hold the _XXX_ placeholder, which is replaced with the numeric
        // threshold or interval from Parametri.
        lblAlertPositivo.setText(context.getString(R.string.caratteristica_barbari_titolo).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        lblAlertNegativo.setText(context.getString(R.string.caratteristhce_lista_descrizione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        // Displayed as current score over maximum, for example "7/20" when punteggio is 7 and the
        // maximum is 20.
        lblPunteggio.setText(String.valueOf(mCaratteristica.punteggio)+"/"+String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));
        lblEscomunicato.setText(context.getString(R.string.caratteristica_chiesa_descrizione).replace("_XXX_",String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())));
        // Formats the quarterly modifier with an explicit sign: 3 becomes "+3", -2 stays "-2" from
        // String.valueOf, and 0 is replaced by "---" instead of "0".
        int mStringModificatore = mCaratteristica.modificatoreTrimestrale;
        String mInter = "";
        if (mStringModificatore > 0) {
            mInter = "+";
        }
        mInter = mInter + String.valueOf(mStringModificatore);
        if (mStringModificatore == 0){
            mInter = "---";
        }
        lblModificatore.setText(mInter);
        lblEffettoAlta.setText(mCaratteristica.effettoCaratteristicaAlta.descrizione);
        lblEffettoBassa.setText(mCaratteristica.effettoCaratteristicaBassa.descrizione);
        lblRaggruppo.setText(mCaratteristica.desc_raggruppo);

        //CARICO L'IMMAGINE
        gridStore.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(mCaratteristica.url_immagine,context));

        //GESTICO L'EVENTO DEL BOTTONE
        bttnApplica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //VISUALIZZO IL CONTENT DIALOG
        dialog.show();
    }

    /**
     * Stops the player if it is still playing, releases it and clears the field, so the repeated
     * calls from onBackPressed, onPause, onStop and onDestroy become no-ops. Any exception from
     * the player is ignored, so these lifecycle callbacks never fail because of it.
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
        }catch (Exception ex){}
    }

    /**
     * super is not called, so this code does not finish the activity; it only stops the music and
     * starts PageGame.
     */
    @Override
    public void onBackPressed() {
        //FERMO LA MUSICA
        fermaMusica();
        //APRO LA PAGINA PRINCIPALE
        Intent openMainActivity = new Intent(this, PageGame.class);
        startActivity(openMainActivity);
    }

    /**
     * Order matters: the layout must be set before collegaElementi looks up views, and the display
     * size must be read before any dialog is sized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_caratteristiche);

        //RECUPERO I RIFERIMENTI DALLA PAGINA
        context = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        // The title is wrapped in an HTML font tag whose colour comes from a colour resource, and
        // Html.fromHtml applies it to the action bar text.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + getApplicationContext().getString(R.string.tratto_lussuria_descrizione) + "</font>"));
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        //RECUPERO LE DIMENSIONI DELLO SCHERMO
        Display mDisplay = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        mDisplay.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        //RECUPERO IL PARAMETRO RICEVUTO DALLA PAGINA PRECEDENTE
        raggruppo = (tipoRaggruppoCaratteristica) getIntent().getSerializableExtra("raggruppo");

        //COLLEGO IL DATABASE
        MainActivity main = MainActivity.getInstance();
        if (main != null) {
            db = main.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        //COLLEGO GLI ELEMENTI
        collegaElementi();

        //LANCIO LA SIGLA INIZIALE
        if (usaMusica) {
            Suono tmpMusica = new Suono(tipoSuono.famigliareale_lunga);
            mpSoundTrack = MediaPlayer.create(getApplicationContext(), Utility.getSuonoDaChiaveRisorsaFile(tmpMusica.url_suono, context));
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

        //CARICO L'ELENCO DELLE CARATTERISTICHE
        caricaCaratterisstiche();

    }

    /**
     * Returns true without inflating anything, so no menu items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //RILASCIO IL MEDIAPLAYER DELLA MUSICA, SE ANCORA ATTIVO
        fermaMusica();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //FERMO LA MUSICA
        fermaMusica();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        //FERMO LA MUSICA
        fermaMusica();
    }

    /**
     * The three entries, at positions 0, 1 and 2, match the branches in generaCaratteristiche:
     * score, title and type.
     */
    public void valorizzaComboOrdina () {
        //CREO L'ARRAY
        //CREO LE VOCI DA CARICARE NELLA LISTA
        String[] tmpVociMenuOrdina = {
                getApplicationContext().getString(R.string.caratteristica_pietra_titolo),
                getApplicationContext().getString(R.string.caratteristica_oro_titolo),
                getApplicationContext().getString(R.string.caratteristica_popolo_descrizione)
        };

        //COLLEGO IL COMBO BOX ALL' ARRAY ADAPTER CON LE VOCI
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tmpVociMenuOrdina);
        comboOrdine.setAdapter(adapter);
        // Starting at 0 matches the default indiceOrdina, so the list first appears sorted by
        // score.
        comboOrdine.setSelection(0);

    }

    /**
     * The five entries, at positions 0–4, match the cases in caricaCaratterisstiche: tutte,
     * diplomazia, ricerca, sudditi and risorse.
     */
    public void valorizzaComboVisualizza () {

        //CREO L'ARRAY
        //CREO LE VOCI DA CARICARE NELLA LISTA
        String[] tmpVociMenuOrdina = {
                getApplicationContext().getString(R.string.caratteristica_scienza_descrizione),
                getApplicationContext().getString(R.string.caratteristica_servi_descrizione),
                getApplicationContext().getString(R.string.caratteristica_servi_titolo),
                getApplicationContext().getString(R.string.caratteristica_vassalli_descrizione),
                getApplicationContext().getString(R.string.caratteristica_trimestre)
        };

        //COLLEGO IL COMBO BOX ALL' ARRAY ADAPTER CON LE VOCI
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tmpVociMenuOrdina);
        comboVisualizza.setAdapter(adapter);
        comboVisualizza.setSelection(0);

    }

    /**
     * Case-sensitive lexicographic order of titles; String.valueOf turns a null title into the
     * text "null" instead of throwing.
     */
    public class caratteristicaComparator_NOME implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica c1, Caratteristica c2) {
            return String.valueOf(c1.titolo).compareTo(String.valueOf(c2.titolo));
        }
    }

    /**
     * Compares the integers directly instead of subtracting them, so extreme values cannot
     * overflow and reverse the order.
     */
    public class caratteristicaComparator_PUNTEGGIO implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica c1, Caratteristica c2) {
            return Integer.valueOf(c1.punteggio).compareTo(c2.punteggio);
        }
    }

    /**
     * Sorts by the text String.valueOf gives for tipo, so entries of the same type end up next to
     * each other.
     */
    public class caratteristicaComparator_TIPOLOGIA implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica c1, Caratteristica c2) {
            return String.valueOf(c1.tipo).compareTo(String.valueOf(c2.tipo));
        }
    }




}
