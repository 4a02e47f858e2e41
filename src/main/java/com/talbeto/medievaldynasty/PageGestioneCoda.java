/*
 * Activity that lists the active production queue, filtered by entity kind (all, cities, armies or
 * factions) with one spinner and sorted by remaining turns, title or queue type with another.
 * onCreate prepares the action bar, screen size, database and optional music, then collegaElementi
 * binds the views and spinners. Each spinner listener stores its position and calls caricaCoda,
 * which maps the filter position to a tipoEntitaCoda and asks generaCodaProduzione for a sorted
 * list of CodaProduzione rows. Tapping a row opens PageGestioneElemento for that entity. The sound
 * track is stopped and released when the activity pauses, stops, is destroyed or goes back.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.CodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PageGestioneCoda extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    adapterSelezioneCodaProduzione adbSCCoda;
    Spinner comboVisualizza,comboOrdine;
    ListView lstCoda;

    /**
     * Spinner positions that caricaCoda and generaCodaProduzione read; the listeners set them
     * before reloading, so the list always matches the current spinner choices.
     */
    int indiceVisualizza=0;
    int indiceOrdina=0;

    public int widthDisplay;
    public int heightDisplay;
    boolean usaMusica;
    /**
     * Null when music is off or after fermaMusica has released it; the null check in fermaMusica
     * relies on this.
     */
    MediaPlayer mpSoundTrack;

    TextView lblSpiegazione;

    /**
     * Starts from the intent extra but is overwritten by caricaCoda on every load from
     * indiceVisualizza.
     */
    tipoEntitaCoda raggruppo;

    /**
     * Shared between the adapter and the row click listener: the click handler reads
     * lista.get(position), so this field must stay the list that was last given to the adapter.
     */
    ArrayList<CodaProduzione> lista=new ArrayList<CodaProduzione>();
    public Context context;
    DataBaseBOT db = null;

    public static Dialog dialog;

//region metodi standard

    @Override
    public void onBackPressed() {
        // Stops the track before leaving; the activity then navigates to PageGame explicitly
        // rather than relying on the back stack.
        this.fermaMusica();
        Intent topSearchIntent = new Intent(this, PageGame.class);
        startActivity(topSearchIntent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_coda);

        // Only when the caller passed showInterstitial=true, and only if the MainActivity instance
        // exists, is the switch delegated to it.
        boolean isShowInterstitial = getIntent().getBooleanExtra("showInterstitial", false);
        if (isShowInterstitial) {
            // Mostra l'interstiziale quando necessario
            MainActivity mainActivity = MainActivity.getInstance();
            if(mainActivity!=null){
                mainActivity.switchActivity(this,true);
            }
        }

        context = this;

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable( new ColorDrawable( getResources().getColor(R.color.APKTOOL_DUMMY_15c) ) );
        ab.setStackedBackgroundDrawable( new ColorDrawable( getResources().getColor(R.color.APKTOOL_DUMMY_15d) ) );

        // The title string is wrapped in an HTML font tag so the action bar shows it in the
        // configured title colour.
        android.text.Spanned titolo = Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">"
                + getApplicationContext().getString(R.string.mng_citta_produzione_3_spiegazione) + "</font>");
        ab.setTitle(titolo);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //recupero le dimensioni dello schermo....
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        // The music preference defaults to true when the setting has never been stored.
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        raggruppo=(tipoEntitaCoda)getIntent().getSerializableExtra("raggruppo");

        //mi connetto al facilitatore MAIN
        MainActivity mainActivity= MainActivity.getInstance();
        // Reuses the database held by MainActivity when available; otherwise opens a new
        // DataBaseBOT on this context.
        if(mainActivity!=null){db = mainActivity.getDb();}else {db = new DataBaseBOT(context);}

        // Views and spinners must be bound before caricaCoda, because caricaCoda uses lstCoda.
        collegaElementi();

        //musica
        if(usaMusica) {
            Suono suAp = new Suono(tipoSuono.decisioni_lunga);
            // Plays once at 40% volume; the completion listener releases the player, and any later
            // fermaMusica call on it is absorbed by its catch block.
            mpSoundTrack = MediaPlayer.create(getApplicationContext(), Utility.getSuonoDaChiaveRisorsaFile(suAp.url_suono,context));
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

        caricaCoda();


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        this.fermaMusica();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStop(){
        super.onStop();

        this.fermaMusica();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.fermaMusica();
    }

//endregion

//region metodi My Activity

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Safe to call repeatedly from every lifecycle callback: after the first release the field is
     * null, so later calls do nothing, and any exception from the player is swallowed.
     */
    public void fermaMusica () {
        try{
            if(null!= mpSoundTrack){
                if(mpSoundTrack.isPlaying()){
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        }catch (Exception err){}
    }

    private void collegaElementi () {

        lblSpiegazione = (TextView)findViewById(R.id.ksad_play_right_area);
        // The _TITOLO_ placeholder in the description text is replaced with the title from
        // Generatore.
        lblSpiegazione.setText(context.getString(R.string.mng_citta_produzione_3_descrizione).replace("_TITOLO_",Generatore.generaTitolo(context)));
        lstCoda = (ListView)findViewById(R.id.ksad_reward_live_subscribe_follower_area);

        comboOrdine = (Spinner)findViewById(R.id.chip_group);
        comboVisualizza = (Spinner)findViewById(R.id.chkbxNotifiche);

        // The adapter is filled and position 0 selected before the listener is attached;
        // afterwards each selection stores its position and rebuilds the list.
        valorizzaComboVisualizza();
        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long l) {

                indiceVisualizza=position;
                caricaCoda();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });


        valorizzaComboOrdina();
        comboOrdine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long l) {

                indiceOrdina=position;
                caricaCoda();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

    }


    /**
     * Positions 0 to 3 here match the cases of the switch in caricaCoda (all, cities, armies,
     * factions), so adding or reordering entries needs the same change there.
     */
    public void valorizzaComboVisualizza(){
        ArrayList<String> lista=new ArrayList<String>();

        //0
        lista.add(getApplicationContext().getString(R.string.caratteristica_vassalli_titolo));
        //1
        lista.add(getApplicationContext().getString(R.string.mng_esercito_sabotaggio_1_titolo));
        //2
        lista.add(getApplicationContext().getString(R.string.mng_esercito_sabotaggio_2_titolo));
        //3
        lista.add(getApplicationContext().getString(R.string.mng_esercito_salute_gruppo_spiegazione));

        String[] stockArr = new String[lista.size()];
        stockArr = lista.toArray(stockArr);

        ArrayAdapter<String> aspAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stockArr);
        comboVisualizza.setAdapter(aspAdapter);
        comboVisualizza.setSelection(0);
    }
    /**
     * Positions 0 to 2 here match the switch in generaCodaProduzione (remaining turns, title,
     * queue type).
     */
    public void valorizzaComboOrdina(){

        ArrayList<String> lista=new ArrayList<String>();

        //0
        lista.add(getApplicationContext().getString(R.string.mng_citta_produzione_4_descrizione));
        //1
        lista.add(getApplicationContext().getString(R.string.caratteristica_oro_titolo));
        //2
        lista.add(getApplicationContext().getString(R.string.caratteristica_popolo_descrizione));

        String[] stockArr = new String[lista.size()];
        stockArr = lista.toArray(stockArr);

        ArrayAdapter<String> aspAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stockArr);
        comboOrdine.setAdapter(aspAdapter);
        comboOrdine.setSelection(0);

    }

    private void caricaCoda () {


        //region scelgo il raggruppamento e carico la coda di produzione
        switch (indiceVisualizza) {

            case 0:
                raggruppo=tipoEntitaCoda.tutte;
                break;
                
            case 1:
                raggruppo=tipoEntitaCoda.citta;
                break;
            
            case 2:
                raggruppo=tipoEntitaCoda.eserciti;
                break;
                
            case 3:
                raggruppo=tipoEntitaCoda.fazioni;
                break;
            



        }

        // The list is rebuilt from scratch and a new adapter is set each time, so the whole view
        // reloads on every filter or sort change.
        lista =  generaCodaProduzione(raggruppo);
        adbSCCoda = new adapterSelezioneCodaProduzione(this, 0, lista);
        lstCoda.setAdapter(adbSCCoda);

        lstCoda.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {

                //recupero l'oggetto selezionato
                CodaProduzione codaProduzione = lista.get(position);

                // tipo_entita is stored as a string, so it is compared with the enum name via
                // String.valueOf; a row whose type matches none of the three branches does nothing
                // on click.
                if(codaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))){

                    DatiCitta dC = DatiCitta.getCittaByID(codaProduzione.idElemento,context);
                    Citta citta = new Citta(dC,context);
                    citta.aperturaDaPagina=1;
                    apriPannelloGestionale(codaProduzione.idElemento,tipoElementoGestionale.citta);

                }
                else if(codaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))){

                    DatiEsercito dE = DatiEsercito.getDatiEsercitoByID(codaProduzione.idElemento,context);
                    Esercito esercito = new Esercito(dE,context);
                    esercito.aperturaDaPagina=1;
                    apriPannelloGestionale(codaProduzione.idElemento,tipoElementoGestionale.esercito);

                }
                else if(codaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni))){

                    DatiFazione dF = DatiFazione.getFazioneByID(codaProduzione.idElemento,context);
                    Fazione fazione = new Fazione(dF,context);
                    fazione.aperturaDaPagina=1;
                    apriPannelloGestionale(codaProduzione.idElemento,tipoElementoGestionale.fazione);

                }

            }
        });
        //endregion

    }

    /**
     * Builds a ParametriPannelloGestione marked as coming from the queue page, with element id and
     * both indices at 0; the real entity id and type travel as separate extras, the type as its
     * enum name.
     */
    private void apriPannelloGestionale (int id, tipoElementoGestionale tipoElementoGestionale) {

        ParametriPannelloGestione ppg=new ParametriPannelloGestione();
        ppg.tipoPannello= tipoPannelloGestione.coda;
        ppg.id_elemento=0;
        ppg.indiceVisualizza=0;
        ppg.indiceOrdina=0;

        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", ppg);

        intent.putExtra("idElementoGestionale",id);
        intent.putExtra("tipoElementoGestionale",(String.valueOf(tipoElementoGestionale)));
        startActivity(intent);


    }

    /**
     * Clears the shared list, loads the active queue data for the given entity kind, sorts it in
     * place by indiceOrdina and wraps each record in a CodaProduzione; an empty query yields an
     * empty list and an empty view.
     */
    private ArrayList<CodaProduzione> generaCodaProduzione (tipoEntitaCoda tipoEntita) {

        lista.clear();

        ArrayList<DatiCodaProduzione> listaDati=DatiCodaProduzione.getListaCodaAttiva(String.valueOf(tipoEntita),context);

        // Any sort position outside 0 to 2 leaves the data in the order returned by
        // getListaCodaAttiva.
        switch (indiceOrdina) {

            case 0:
                Collections.sort(listaDati, new PageGestioneCoda.DatiCodaProduzioneComparator_TURNI());
                break;
            case 1:
                Collections.sort(listaDati, new PageGestioneCoda.DatiCodaProduzioneComparator_NOME());
                break;
            case 2:
                Collections.sort(listaDati, new PageGestioneCoda.DatiCodaProduzioneComparator_TIPOLOGIA());
                break;

        }

        ArrayList<CodaProduzione> listaCoda=new ArrayList<CodaProduzione>();
        for (DatiCodaProduzione dC : listaDati) {

            listaCoda.add(new CodaProduzione(dC, context));

        }

        return listaCoda;

    }

//endregion

//region metodi ausiliari

    public void adattaLinerLayoutContent (LinearLayout layout, double altezzaSchermo) {

        // Height is the display height divided by the given factor, truncated to int: a 1920 px
        // display with factor 7 gives 274.28, set as 274. A factor of 0 gives Infinity, which
        // intValue turns into Integer.MAX_VALUE.
        double d=heightDisplay;
        double f=altezzaSchermo;
        Double altezzaLayout=d/f;

        ViewGroup.LayoutParams params=layout.getLayoutParams();
        params.height=altezzaLayout.intValue();
        layout.requestLayout();


    }

//endregion

    public class DatiCodaProduzioneComparator_TURNI implements Comparator<DatiCodaProduzione> {
        @Override
        public int compare(DatiCodaProduzione dc1, DatiCodaProduzione dc2) {
            // Ascending by turns still to go (total minus completed): a queue with 5 total and 3
            // done (2 left) sorts before one with 10 total and 4 done (6 left).
            return Integer.valueOf(dc1.turni_totali-dc1.turni_completati).compareTo(dc2.turni_totali-dc2.turni_completati);
        }
    }
    public class DatiCodaProduzioneComparator_NOME implements Comparator<DatiCodaProduzione> {
        @Override
        public int compare(DatiCodaProduzione dc1, DatiCodaProduzione dc2) {
            // Alphabetical by title using String.compareTo, which is case sensitive;
            // String.valueOf turns a null title into the text "null" instead of throwing.
            return String.valueOf(dc1.titolo).compareTo(String.valueOf(dc2.titolo));
        }
    }
    public class DatiCodaProduzioneComparator_TIPOLOGIA implements Comparator<DatiCodaProduzione> {
        @Override
        public int compare(DatiCodaProduzione dc1, DatiCodaProduzione dc2) {
            // Groups rows by queue type, compared as strings in the same way as the title
            // comparator.
            return String.valueOf(dc1.tipo_coda).compareTo(String.valueOf(dc2.tipo_coda));
        }
    }

}
