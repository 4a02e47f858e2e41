/*
 * Shows a sortable summary list of game entities for one grouping (raggruppo: citta, eserciti or
 * fazioni) and a spionaggio flag, both read first from the intent and later changed through the
 * comboVisualizza spinner. onCreate reads the extras, picks a database helper and calls
 * collegaElementi. collegaElementi fills the view spinner, whose listener sets raggruppo and
 * spionaggio and rebuilds the order spinner; the order spinner's listener calls caricaRiepilogo.
 * caricaRiepilogo writes a header of averages, builds the rows through generaGestioneRiepilogo and
 * generaListaRiepilogo, and binds them to the ListView. Building the rows also writes corrections
 * to the database wherever an entity's stored state and the active production queue disagree, and
 * a separate dialog spends stored XP to create mercenary armies, rebuilding the page when it
 * closes.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneGestioneRiepilogo;
import com.talbeto.medievaldynasty.model.droid.Ambasciatore;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.BattagliaAssedioCitta;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.CittaDifese;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.medievaldynasty.model.droid.DatiRegione;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.EsercitoMantenimento;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.Generale;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.RiepilogoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.Sindaco;
import com.talbeto.medievaldynasty.model.droid.Spia;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PageGestioneRiepilogo extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener{

    Button bttnEsercito;
    Spinner comboOrdine;
    Spinner comboVisualizza;
    /**
     * Active production queue entries for the current grouping, replaced on every list build and
     * scanned by id_padre and tipo_coda to find the entry that belongs to each row.
     */
    ArrayList<DatiCodaProduzione> listaCodaAttiva;
    /**
     * Grouping being shown; set from the "raggruppo" intent extra, then overwritten by each
     * comboVisualizza selection.
     */
    tipoEntitaCoda raggruppo;
    /**
     * When true, the lists skip entities whose fazione is 0 and show the others; when false, the
     * city and army lists are loaded for faction 0.
     */
    boolean spionaggio;
    /**
     * Null when music is off or after fermaMusica has released it, which is what lets fermaMusica
     * be called repeatedly.
     */
    MediaPlayer mpSoundTrack;
    boolean usaMusica;
    ActionBar actionBar;

    // Setup
    public Context context;
    /**
     * Display size in pixels, captured once in onCreate and used by adattaLinerLayoutContent to
     * size the dialog content.
     */
    public int widthDisplay;
    public int heightDisplay;
    public static Dialog dialog;
    /**
     * Either the helper borrowed from MainActivity or one opened here; onDestroy tells the two
     * apart by reference.
     */
    DataBaseBOT db = null;
    ListView lstCoda;
    adapterSelezioneGestioneRiepilogo adbSCGestioneRiepilogo;
    TextView lblSpiegazione;
    /**
     * Position in comboVisualizza, 0 to 4, in the same order as the entries built by
     * valorizzaComboVisualizza.
     */
    int indiceVisualizza = 0;
    /**
     * Position in comboOrdine, 0 to 3; generaGestioneRiepilogo maps it to the comparator used for
     * sorting.
     */
    int indiceOrdina = 0;
    /**
     * Rows currently bound to the adapter; the item click listener reads them by position, so it
     * must stay the same object the adapter was built with.
     */
    ArrayList<RiepilogoElementoGestionale> lista = new ArrayList<RiepilogoElementoGestionale>();
    /**
     * Ids of armies created by the mercenary dialog; onDismiss rebuilds the page only when this is
     * non-empty.
     */
    ArrayList<Integer> listaEsercitiModificati = new ArrayList<>();

    /*-------------------------------
  --------------------------------
  EVENT
  --------------------------------
  -------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_riepilogo);

        context = this;
        actionBar = getSupportActionBar();
        // Both the action bar and its stacked (split) area get solid colours from the app
        // resources.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colore_actionbar_background)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colore_actionbar_background_split)));

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Screen width and height are stored so the dialog layout can later be scaled relative to
        // the display.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        // Both extras are required: the spionaggio value is unboxed from Boolean, so a missing
        // extra throws NullPointerException here.
        this.raggruppo = (tipoEntitaCoda) getIntent().getSerializableExtra("raggruppo");
        this.spionaggio = (Boolean) getIntent().getSerializableExtra("spionaggio");

        // Music defaults to on when the setting has never been stored.
        this.usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        // Reusing MainActivity's helper avoids a second open connection; a new helper is created
        // only when MainActivity has no live instance.
        MainActivity mainActivity = MainActivity.getInstance();
        if(mainActivity !=null)
        {
            db = mainActivity.getDb();
        }
        else
        {
            db = new DataBaseBOT(context);
        }

        // Spinner selection callbacks are delivered after layout, not during setSelection, so
        // listaCodaAttiva below exists before the first list build clears it.
        collegaElementi();
        listaCodaAttiva = new ArrayList<>();

        if(usaMusica)
        {
            // The track is built from the resource key of a generica_lunga sound at volume 0.4 on
            // both channels and plays once without looping.
            Suono suono = new Suono(tipoSuono.generica_lunga);
            mpSoundTrack = MediaPlayer.create(getApplicationContext(), Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            mpSoundTrack.setVolume(0.4f,0.4f);
            mpSoundTrack.setLooping(false);

            //distrugge il mediaPlayer dopo l'esecuzione (altrimenti la risorsa rimane occupata)
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mpSoundTrack.start();
        }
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
    protected void onPause() {
        super.onPause();

        // Music is stopped on pause, stop, back and destroy; fermaMusica does nothing once
        // mpSoundTrack is null, so the repeated calls are harmless.
        fermaMusica();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        fermaMusica();

        // Only the helper opened by this page is closed; the main activity's one stays open.
        MainActivity mainActivity = MainActivity.getInstance();
        // The condition also closes this helper when MainActivity has since been recreated with a
        // different helper instance.
        if(db != null && (mainActivity == null || mainActivity.getDb() != db))
        {
            db.close();
        }
    }

    @Override
    public void onBackPressed() {

        // Starts PageGame directly and does not call super, so the back press itself does not
        // finish this activity.
        fermaMusica();

        // torna alla pagina di gioco
        startActivity(new Intent(PageGestioneRiepilogo.this, PageGame.class));
    }

    @Override
    public void onStop() {
        super.onStop();

        fermaMusica();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true still lets the (empty) options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read and discarded; every selection is passed on to the superclass
        // unchanged.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }






    /*-------------------------------
      --------------------------------
      LINKA ELEMENTI
      --------------------------------
      -------------------------------*/
    private void collegaElementi() {
        // setup testata
        lblSpiegazione = (TextView) findViewById(R.id.ksad_play_right_area);
        // The _TITOLO_ placeholder is replaced with a generated title; the view listener and
        // caricaRiepilogo overwrite this label afterwards.
        lblSpiegazione.setText(context.getString(R.string.mng_citta_produzione_3_descrizione)
                .replace("_TITOLO_", Generatore.generaTitolo(this)));

        lstCoda = (ListView) findViewById(R.id.ksad_reward_live_subscribe_follower_area);
        comboOrdine = (Spinner) findViewById(R.id.chip_group);
        comboVisualizza = (Spinner) findViewById(R.id.chkbxNotifiche);
        bttnEsercito = (Button) findViewById(R.id.bttnCaratteristiche);

        // The adapter and the initial selection are set before the listener is attached, but the
        // selection callback still fires once layout runs, which starts the first load.
        valorizzaComboVisualizza();

        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                // Positions map to (citta, false), (eserciti, false), (fazioni, false), (citta,
                // true) and (eserciti, true), mirroring the selection logic at the end of
                // valorizzaComboVisualizza.
                indiceVisualizza = i;
                switch (indiceVisualizza) {
                    case 0:
                        raggruppo = tipoEntitaCoda.citta;
                        spionaggio = false;
                        // The label is cleared because caricaRiepilogo writes a fresh header for
                        // the non-spionaggio citta and eserciti views.
                        lblSpiegazione.setText("");
                        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_battaglia_scena_7_spiegazione_scelta_1) + "</font>"));
                        break;
                    case 1:
                        raggruppo = tipoEntitaCoda.eserciti;
                        spionaggio = false;
                        lblSpiegazione.setText("");
                        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_battaglia_scena_8_descrizione_scelta_1) + "</font>"));
                        break;
                    case 2:
                        raggruppo = tipoEntitaCoda.fazioni;
                        spionaggio = false;
                        // For fazioni and both spionaggio views caricaRiepilogo writes no header,
                        // so the text set here is what stays visible.
                        lblSpiegazione.setText(context.getString(R.string.mng_battaglia_scena_8_titolo));
                        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_battaglia_scena_9_descrizione_1_fallimento) + "</font>"));
                        break;
                    case 3:
                        raggruppo = tipoEntitaCoda.citta;
                        spionaggio = true;
                        lblSpiegazione.setText(context.getString(R.string.mng_esercito_sabotaggio_2_descrizione) + " - " +
                                context.getString(R.string.mng_battaglia_scena_9_descrizione_1_fallimento) +
                                "\n(⭐) " + context.getString(R.string.mng_evs_citta_6_scelta_1));
                        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_esercito_sabotaggio_2_descrizione) + " - " +
                                context.getString(R.string.mng_esercito_salute_gruppo_spiegazione) + "</font>"));
                        break;
                    case 4:
                        raggruppo = tipoEntitaCoda.eserciti;
                        spionaggio = true;
                        lblSpiegazione.setText(context.getString(R.string.mng_esercito_sabotaggio_2_titolo) + " - " +
                                context.getString(R.string.mng_battaglia_scena_9_descrizione_1_fallimento));
                        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_esercito_sabotaggio_2_titolo) + " - " +
                                context.getString(R.string.mng_esercito_salute_gruppo_spiegazione) + "</font>"));
                        break;
                }

                // The order spinner is rebuilt on every view change because its labels depend on
                // raggruppo and spionaggio; this also resets the order to position 0.
                predisponeOrdinamento();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Visibility follows raggruppo as it is when this method runs, meaning the intent value at
        // start or the current value when onDismiss calls it again; picking another view in
        // comboVisualizza alone does not change it.
        bttnEsercito.setVisibility(View.GONE);
        if(raggruppo == tipoEntitaCoda.eserciti) {
            bttnEsercito.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is never loaded directly from here: valorizzaComboOrdina installs a fresh adapter
     * with selection 0, and the resulting selection callback on comboOrdine calls caricaRiepilogo.
     */
    private void predisponeOrdinamento() {
        valorizzaComboOrdina();
        comboOrdine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                indiceOrdina = i;
                caricaRiepilogo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }







    /*-------------------------------
      --------------------------------
      PRIVATE
      --------------------------------
      -------------------------------*/

    private void caricaRiepilogo()
    {
        // A header is written only for the two non-spionaggio views; in every other view the label
        // keeps the text set by the view listener.
        if(raggruppo == tipoEntitaCoda.citta && spionaggio == false)
        {
            // Faction 0 is the one the spionaggio branches skip and the one generaListaRiepilogo
            // calls idGiocatore.
            ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(0, context);
            int totaleCitta = listaCitta.size();
            int mediaOrdine = 0;
            int mediaIntegrita = 0;
            int mediaInfluenza = 0;
            for(DatiCitta p : listaCitta)
            {
                mediaOrdine += p.ordine;
                mediaIntegrita += p.difese_integrita;
                mediaInfluenza += p.influenza;
            }

            // The guard avoids division by zero; with no cities every average stays 0 and prints
            // as "00". Integer division truncates, so ordine values 70 and 75 give 145 / 2 = 72.
            if(totaleCitta != 0)
            {
                mediaOrdine = mediaOrdine / totaleCitta;
                mediaIntegrita = mediaIntegrita / totaleCitta;
                mediaInfluenza = mediaInfluenza / totaleCitta;
            }

            // %02d pads single digits, so 5 prints as "05", while values of 100 or more print in
            // full; Locale.US keeps the digits ASCII whatever the device locale is.
            lblSpiegazione.setText(context.getString(R.string.mng_esercito_sabotaggio_2_descrizione) + ": " +
                    totaleCitta + ", " + context.getString(R.string.mng_loc_ricerca_leggi_titolo) + ": " + String.format(Locale.US,"%02d", mediaInfluenza) + "%, " +
                    context.getString(R.string.mng_loc_ricerca_logistica_descrizione) + ": " + String.format(Locale.US,"%02d", mediaOrdine) + "%, " +
                    context.getString(R.string.mng_loc_ricerca_logistica_effetto) + ": " + String.format(Locale.US,"%02d", mediaIntegrita) +"% \n(*) " +
                    context.getString(R.string.mng_evs_citta_obiettivo_etichetta));
        }
        else if(raggruppo == tipoEntitaCoda.eserciti && spionaggio == false)
        {
            ArrayList<DatiEsercito> listaEsercito = DatiEsercito.getDatiEsercitoByFazione(0, context);
            int totaleEserciti = listaEsercito.size();
            int mediaMorale = 0;
            int mediaEquip = 0;
            int mediaVigore = 0;
            int totaleDimEsercito = 0;
            for(DatiEsercito p : listaEsercito)
            {
                mediaMorale += p.morale;
                mediaEquip += p.equipaggiamento;
                mediaVigore += p.vigore;
                // Army size is summed over all armies rather than averaged.
                totaleDimEsercito += p.dimensione;
            }

            if(totaleEserciti != 0)
            {
                mediaMorale = mediaMorale / totaleEserciti;
                mediaEquip = mediaEquip / totaleEserciti;
                mediaVigore = mediaVigore / totaleEserciti;
            }

            // The total army cost and the total city sustenance both come from this
            // EsercitoMantenimento instance.
            EsercitoMantenimento e = new EsercitoMantenimento(context);

            lblSpiegazione.setText(context.getString(R.string.mng_esercito_sabotaggio_2_titolo) + ": " +
                    totaleEserciti + ", " + totaleDimEsercito + " " + context.getString(R.string.mng_esercito_ag_rapporto_descrizione) + "\n" +
                    context.getString(R.string.mng_esercito_ag_prod_annulla_conferma) + ": " + String.format(Locale.US,"%02d", mediaMorale) + "%, " +
                    context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione) + ": " + String.format(Locale.US,"%02d", mediaEquip) + "%, " +
                    context.getString(R.string.mng_esercito_ag_rapporto_titolo) + ": " + String.format(Locale.US,"%02d", mediaVigore) + "%. \n" +
                    context.getString(R.string.mng_citta_sabotaggio_1_descrizione) + ": " + String.valueOf(e.totaleCostoEserciti) + "\n" +
                    context.getString(R.string.mng_citta_produzione_valoremassimo) + ": " + String.valueOf(e.totaleSostentamentoCitta));
        }

        // The rows are rebuilt with the current raggruppo and sorted by the current indiceOrdina.
        lista = generaGestioneRiepilogo(this.raggruppo);

        // A new adapter is created on every load rather than notifying the old one, since lista
        // now refers to a new list object.
        adbSCGestioneRiepilogo = new adapterSelezioneGestioneRiepilogo(this, 0, lista);
        lstCoda.setAdapter(adbSCGestioneRiepilogo);

        // The listener is replaced on every load and reads the field lista by position, which is
        // the same list the adapter was just built with.
        lstCoda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                RiepilogoElementoGestionale item = lista.get(position);

                // tipo_entita holds the enum constant's name as a String, so each branch compares
                // it against String.valueOf of a tipoEntitaCoda value.
                if(item.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))) {
                    DatiCitta dati = DatiCitta.getCittaByID(item.idElemento, context);
                    Citta citta = new Citta(dati, context);
                    citta.aperturaDaPagina = 3; // RIEPILOGO
                    // Only the id and entity type reach the management page; the object built just
                    // above is not passed on.
                    apriPannelloGestionale(item.idElemento, tipoElementoGestionale.citta);
                }
                else if(item.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) {
                    DatiEsercito dati = DatiEsercito.getDatiEsercitoByID(item.idElemento, context);
                    Esercito esercito = new Esercito(dati, context);
                    esercito.aperturaDaPagina = 3; // RIEPILOGO
                    apriPannelloGestionale(item.idElemento, tipoElementoGestionale.esercito);
                }
                else if(item.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni))) {
                    DatiFazione dati = DatiFazione.getFazioneByID(item.idElemento, context);
                    Fazione fazione = new Fazione(dati, context);
                    fazione.aperturaDaPagina = 3; // RIEPILOGO
                    apriPannelloGestionale(item.idElemento, tipoElementoGestionale.fazione);
                }
            }
        });
    }

    /**
     * The panel parameters mark the caller as the riepilogo panel with id and both indices set to
     * 0; the entity itself travels in the separate idElementoGestionale and tipoElementoGestionale
     * extras.
     */
    private void apriPannelloGestionale(int idElemento, tipoElementoGestionale tipoelemento) {
        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.tipoPannello = tipoPannelloGestione.riepilogo;
        ppg.id_elemento = 0;
        ppg.indiceVisualizza = 0;
        ppg.indiceOrdina = 0;

        Intent pageGestone = new Intent(context, PageGestioneElemento.class);
        pageGestone.putExtra("ppg", ppg);
        pageGestone.putExtra("idElementoGestionale", idElemento);
        // The element type is sent as the enum constant's name, so the receiving page has to
        // convert it back from a String.
        pageGestone.putExtra("tipoElementoGestionale", String.valueOf(tipoelemento));
        startActivity(pageGestone);
    }



    private ArrayList<RiepilogoElementoGestionale> generaGestioneRiepilogo(tipoEntitaCoda raggruppo) {
        // This clears the list the current adapter is bound to, just before it is replaced by the
        // freshly built one.
        lista.clear();
        ArrayList<RiepilogoElementoGestionale> listaDati = generaListaRiepilogo(raggruppo);

        // Position 0 sorts by remaining turns ascending; positions 1 to 3 sort by valoreCampo1 to
        // valoreCampo3 descending. Collections.sort is stable, so rows with equal keys keep the
        // order in which they were built.
        if(indiceOrdina == 0)
        {
            Collections.sort(listaDati, new RiepilogoComparator_TURNI());
        }
        else if(indiceOrdina == 1)
        {
            Collections.sort(listaDati, new RiepilogoComparator_Valore1());
        }
        else if(indiceOrdina == 2)
        {
            Collections.sort(listaDati, new RiepilogoComparator_Valore2());
        }
        else if(indiceOrdina == 3)
        {
            Collections.sort(listaDati, new RiepilogoComparator_Valore3());
        }

        return listaDati;
    }

    private ArrayList<RiepilogoElementoGestionale> generaListaRiepilogo(tipoEntitaCoda raggruppo) {
        // The previous queue list is cleared and then replaced by a new one fetched for the
        // current grouping's name.
        listaCodaAttiva.clear();
        listaCodaAttiva = DatiCodaProduzione.getListaCodaAttiva(String.valueOf(raggruppo), context);
        lista.clear();
        // The local list shadows the field; it is the one filled and returned, and caricaRiepilogo
        // stores it back into the field.
        ArrayList<RiepilogoElementoGestionale> lista = new ArrayList<>();

        if(raggruppo == tipoEntitaCoda.citta)
        {
            if(this.spionaggio)
            {
                int idGiocatore = 0;
                // The reference region comes from the parameter stored under tipoParametro.atto;
                // the fazioni branch uses the same parameter.
                int idRegioneRiferimento = DatiParametri.getValoreParametro(tipoParametro.atto, context);

                ArrayList<DatiCitta> daProcessare = DatiCitta.getListaCittaByRegione(idGiocatore, idRegioneRiferimento, 0, context);
                for(DatiCitta record : daProcessare)
                {
                    // Entities of faction 0 are skipped, so this view lists only entities of other
                    // factions.
                    if(record.fazione == 0) continue;
                    int valoreBarra = 0;
                    int maxBarra = 100;

                    Citta obj = new Citta(record, context);
                    String strProduzioneCitta = context.getString(R.string.mng_regione_elemento);
                    // The state number becomes part of a resource key, for example stato 3 looks
                    // up "mng_citta_stato_3", and _NUM_ is then replaced with the siege's turn
                    // count.
                    String stato = record.stato + "";

                    // A city counts as besieged either by its state or by having positive siege
                    // damage per turn, even if its state says otherwise.
                    if(record.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || record.danni_assedio_per_turno > 0)
                    {
                        BattagliaAssedioCitta assedio = new BattagliaAssedioCitta(record.Id, record.regione, context);
                        strProduzioneCitta += " " + Utility.getValoreDaChiaveRisorsaFile("mng_citta_stato_" + stato, context)
                                .replace("_NUM_", String.valueOf(assedio.turniAssedio));
                    }

                    // With no spy, or with a spy whose task record for code 4 has codice_missione
                    // -1, the row keeps the default text and an empty bar.
                    if(record.spia == 0 || DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(record.spia, 4, context).codice_missione == -1)
                    {

                    }
                    else {
                        // The first queue entry with this city as id_padre and a citta_sabotaggio
                        // queue type is used; any later matches are ignored.
                        DatiCodaProduzione found = null;
                        for(DatiCodaProduzione cp : listaCodaAttiva)
                        {
                            if(cp.id_padre ==  record.Id && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio)))
                            {
                                found = cp;
                                break;
                            }
                        }
                        if(found != null)
                        {
                            valoreBarra = found.turni_completati;
                            maxBarra = found.turni_totali;
                            // Remaining turns times the per-turn cost gives the price, less the
                            // spy's percentage bonus using integer arithmetic: 4 turns at 10 gives
                            // 40, and a 25% bonus gives 40 - 1000 / 100 = 30.
                            int minutiMissione = found.turni_totali - found.turni_completati;
                            int valoreuomini = minutiMissione * Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                            if(record.spia != 0) {
                                Spia spia = new Spia(record.spia, context);
                                valoreuomini = valoreuomini - ((valoreuomini * spia.bonusPercCostoSabotaggio) / 100);
                            }

                            strProduzioneCitta = context.getString(R.string.mng_regione_citta_ordina_1)
                                    .replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_" + String.valueOf(found.id_codice) + "_titolo", context).toUpperCase())
                                    .replace("_NUM1_", String.valueOf(minutiMissione))
                                    .replace("_NUM2_", String.valueOf(valoreuomini));
                        }
                        else
                        {
                            // When the spy has an active task but the queue has no matching
                            // sabotage entry, the db helper is called with -1 for this city and
                            // spy; the row built now still shows the default text and an empty
                            // bar.
                            db.aggiornaAttualeIncarico(record.Id, -1, record.spia);
                        }
                    }

                    // Rows with storica == 1 get the " (*) " marker that the header footnote
                    // written by caricaRiepilogo refers to.
                    String info = (record.storica == 1) ? " (*) " : "";
                    // The three values are ordine, influenza and difese_integrita, and the three
                    // labels are the same strings used for entries 1 to 3 of the order spinner, in
                    // the same order.
                    RiepilogoElementoGestionale gc = new RiepilogoElementoGestionale(
                            obj,
                            tipoEntitaCoda.citta,
                            strProduzioneCitta,
                            valoreBarra,
                            maxBarra,
                            info + obj.etiSuperiore + ", " + obj.etiInferiore,
                            record.ordine,
                            record.influenza,
                            record.difese_integrita,
                            context.getString(R.string.mng_citta_ag_nome_descrizione)+ " (%)",
                            context.getString(R.string.mng_citta_ag_difese_spiegazione) + " (%)",
                            context.getString(R.string.mng_citta_ag_difese_riparazione_in_corso) + " (%)",
                            this.spionaggio,
                            context);
                    lista.add(gc);
                }
            }
            else
            {
                // Citta
                ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(0, context);
                for(DatiCitta record : listaCitta)
                {
                    Citta obj = new Citta(record, context);
                    // Default text for a city with neither a siege nor production; its bar stays
                    // at 0 of 100.
                    String strProduzioneCitta = context.getString(R.string.mng_citta_ag_difese_integrita_100);
                    int valoreBarra = 0;
                    int maxBarra = 100;

                    // Controllo CITTA in ASSEDIO
                    if(record.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || record.danni_assedio_per_turno > 0)
                    {
                        BattagliaAssedioCitta assedio = new BattagliaAssedioCitta(record.Id, record.regione, context);
                        CittaDifese difese = new CittaDifese(record.difese_integrita, record.difese_livello, context);
                        String stato = record.stato + "";
                        strProduzioneCitta = Utility.getValoreDaChiaveRisorsaFile("mng_citta_stato_" + stato, context)
                                .replace("_NUM_", String.valueOf(assedio.turniAssedio));

                        valoreBarra = record.difese_integrita;
                        maxBarra = difese.integritaMaxRaggiungibile;
                    }
                    else {
                        DatiCodaProduzione found = null;
                        for(DatiCodaProduzione cp : listaCodaAttiva)
                        {
                            if(cp.id_padre ==  record.Id && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
                            {
                                found = cp;
                                break;
                            }
                        }

                        // Production is shown when the city's state says it is in progress or when
                        // a queue entry exists, so either source alone is enough.
                        if(record.stato == Parametri.CITTA_STATO_PROD_INCORSO() || found != null)
                        {
                            // The corrected state is only written to the database; the row built
                            // in this pass still reads from the record loaded earlier.
                            if(record.stato == Parametri.CITTA_STATO_PROD_VUOTA() && found != null)
                            {
                                // allinea lo stato della città alla produzione in coda
                                db.aggiornaStatoCitta(record.Id, Parametri.CITTA_STATO_PROD_INCORSO());
                            }

                            int minutiDifese = 0;
                            int valoreuomini = 0;
                            // If the state says production is in progress but no queue entry
                            // exists, the default text and the empty bar are kept and nothing is
                            // written.
                            if(found != null)
                            {
                                valoreBarra = found.turni_completati;
                                maxBarra = found.turni_totali;
                                minutiDifese = found.turni_totali - found.turni_completati;
                                valoreuomini = minutiDifese * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                                // The mayor's percentage bonus lowers the cost the same way as the
                                // spy bonus: 60 with a 10% bonus gives 60 - 600 / 100 = 54.
                                if(record.sindaco != 0) {
                                    Sindaco sindaco = new Sindaco(record.sindaco, context);
                                    valoreuomini = valoreuomini - ((valoreuomini * sindaco.bonusPercCostoProduzioneCitta) / 100);
                                }

                                strProduzioneCitta = context.getString(R.string.mng_citta_ag_difese_descrizione)
                                        .replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_" + String.valueOf(found.id_codice) + "_titolo", context).toUpperCase())
                                        .replace("_NUM1_", String.valueOf(minutiDifese))
                                        .replace("_NUM2_", String.valueOf(valoreuomini));
                            }
                        }
                    }

                    String info = (record.storica == 1) ? " (*) " : "";
                    RiepilogoElementoGestionale gc = new RiepilogoElementoGestionale(
                            obj,
                            tipoEntitaCoda.citta,
                            strProduzioneCitta,
                            valoreBarra,
                            maxBarra,
                            info + obj.etiSuperiore,
                            record.ordine,
                            record.influenza,
                            record.difese_integrita,
                            context.getString(R.string.mng_citta_ag_nome_descrizione)+ " (%)",
                            context.getString(R.string.mng_citta_ag_difese_spiegazione) + " (%)",
                            context.getString(R.string.mng_citta_ag_difese_riparazione_in_corso) + " (%)",
                            this.spionaggio,
                            context);
                    lista.add(gc);
                }
            }
        }
        else if(raggruppo == tipoEntitaCoda.eserciti)
        {
            if(this.spionaggio)
            {
                // Eserciti
                ArrayList<DatiEsercito> listaEsercito = DatiEsercito.getDatiEsercitoByRegione(0, 0, context);
                for(DatiEsercito record : listaEsercito)
                {
                    // As with cities, armies of faction 0 are skipped; unlike the city branch, a
                    // spy with no matching queue entry triggers no database write here.
                    if(record.fazione == 0) continue;
                    int valoreBarra = 0;
                    int maxBarra = 100;

                    Esercito obj = new Esercito(record, context);
                    String strProduzione = context.getString(R.string.mng_regione_elemento);
                    if(record.spia == 0 || DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(record.spia, 4, context).codice_missione == -1)
                    {

                    }
                    else {
                        DatiCodaProduzione found = null;
                        for(DatiCodaProduzione cp : listaCodaAttiva)
                        {
                            if(cp.id_padre ==  record.Id && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio)))
                            {
                                found = cp;
                                break;
                            }
                        }
                        if(found != null)
                        {
                            valoreBarra = found.turni_completati;
                            maxBarra = found.turni_totali;
                            int minutiMissione = found.turni_totali - found.turni_completati;
                            int valoreuomini = minutiMissione * Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                            if(record.spia != 0) {
                                Spia spia = new Spia(record.spia, context);
                                valoreuomini = valoreuomini - ((valoreuomini * spia.bonusPercCostoSabotaggio) / 100);
                            }

                            strProduzione = context.getString(R.string.mng_regione_citta_ordina_1)
                                    .replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_esercito_sabotaggio_" + String.valueOf(found.id_codice) + "_titolo", context).toUpperCase())
                                    .replace("_NUM1_", String.valueOf(minutiMissione))
                                    .replace("_NUM2_", String.valueOf(valoreuomini));
                        }
                    }

                    // The lower text combines the faction name, looked up by the resource key
                    // "mng_loc_fazione_nome_" plus the faction number, with the army's region
                    // name.
                    RiepilogoElementoGestionale gc = new RiepilogoElementoGestionale(
                            obj,
                            tipoEntitaCoda.eserciti,
                            strProduzione,
                            valoreBarra,
                            maxBarra,
                            Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(record.fazione), context)
                                    + ", " + DatiRegione.getNomeRegione(obj.regione, context),
                            record.morale,
                            record.equipaggiamento,
                            record.vigore,
                            context.getString(R.string.mng_esercito_ag_prod_annulla_conferma)+ " (%)",
                            context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione) + " (%)",
                            context.getString(R.string.mng_esercito_ag_rapporto_titolo) + " (%)",
                            this.spionaggio,
                            context);
                    lista.add(gc);
                }
            }
            else
            {
                // Eserciti
                ArrayList<DatiEsercito> listaEsercito = DatiEsercito.getDatiEsercitoByFazione(0, context);
                for(DatiEsercito record : listaEsercito)
                {
                    Esercito obj = new Esercito(record, context);
                    String strProduzione = "";
                    int valoreBarra = 0;
                    int maxBarra = 100;

                    // State 0 and state 99 are handled here; any other state shows the title of
                    // record.operazione with no progress bar.
                    if(record.stato == 0)
                    {
                        strProduzione = context.getString(R.string.mng_colore_3);
                    }
                    else if(record.stato == 99)
                    {
                        // Operazione
                        DatiCodaProduzione found = null;
                        for(DatiCodaProduzione cp : listaCodaAttiva)
                        {
                            if(cp.id_padre ==  record.Id && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)))
                            {
                                found = cp;
                                break;
                            }
                        }

                        if(found != null)
                        {
                            valoreBarra = found.turni_completati;
                            maxBarra = found.turni_totali;
                            int minutiOperazione = found.turni_totali - found.turni_completati;
                            // The cost per turn here comes from the city production parameter,
                            // reduced by the general's percentage bonus when a general is
                            // assigned.
                            int valoreuomini = minutiOperazione * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                            if(record.generale != 0) {
                                Generale generale = new Generale(record.generale, context);
                                valoreuomini = valoreuomini - ((valoreuomini * generale.bonusPercCostoOperazioneEsercito) / 100);
                            }
                            // The queue entry's own descrizione is used as the name rather than a
                            // resource lookup.
                            strProduzione = context.getString(R.string.mng_colore_0)
                                    .replace("_NOME_", found.descrizione)
                                    .replace("_NUM1_", String.valueOf(minutiOperazione))
                                    .replace("_NUM2_", String.valueOf(valoreuomini));
                        }
                        else
                        {
                            strProduzione = context.getString(R.string.mng_colore_3);
                            // An army in state 99 without a matching queue entry is reset in the
                            // database to the waiting state and waiting operation, and this row
                            // already shows the idle text.
                            db.aggiornaStatoEsercito(record.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                        }
                    }
                    else
                    {
                        strProduzione = context.getString(R.string.mng_coda_turni_restanti_desc)
                                .replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_esercito_operazione_" + record.operazione + "_titolo", context).toUpperCase());
                    }

                    RiepilogoElementoGestionale gc = new RiepilogoElementoGestionale(
                            obj,
                            tipoEntitaCoda.eserciti,
                            strProduzione,
                            valoreBarra,
                            maxBarra,
                            DatiRegione.getNomeRegione(obj.regione, context),
                            record.morale,
                            record.equipaggiamento,
                            record.vigore,
                            context.getString(R.string.mng_esercito_ag_prod_annulla_conferma)+ " (%)",
                            context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione) + " (%)",
                            context.getString(R.string.mng_esercito_ag_rapporto_titolo) + " (%)",
                            this.spionaggio,
                            context);
                    lista.add(gc);
                }
            }
        }
        else if(raggruppo == tipoEntitaCoda.fazioni)
        {
            int idRegioneRiferimento = DatiParametri.getValoreParametro(tipoParametro.atto, context);
            // The reference region is wrapped in an Atto and passed with the literal arguments 0,
            // 2, false and true to load the factions.
            ArrayList<DatiFazione> daProcessare = DatiFazione.getFazioneByRegione(new Atto(idRegioneRiferimento, context), 0, 2, false, true, context);
            for(DatiFazione record : daProcessare)
            {
                // Defeated factions are left out of the list entirely.
                if(record.stato == Parametri.STATO_SCONFITTA()) continue;
                Fazione obj = new Fazione(record, context);
                String strProduzione = context.getString(R.string.mng_evs_tutorial_atto_scena_3_descrizione_1);
                int valoreBarra = 0;
                int maxBarra = 100;

                // A faction with missione 0 shows the default text and an empty bar without
                // searching the queue.
                if(record.missione == 0)
                {
                    valoreBarra = 0;
                    maxBarra = 100;
                }
                else
                {
                    DatiCodaProduzione found = null;
                    for(DatiCodaProduzione cp : listaCodaAttiva)
                    {
                        if(cp.id_padre ==  record.Id && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.fazione_missione)))
                        {
                            found = cp;
                            break;
                        }
                    }

                    if(found != null) {
                        valoreBarra = found.turni_completati;
                        maxBarra = found.turni_totali;
                        int minutiMissione = found.turni_totali - found.turni_completati;
                        int valoreuomini = minutiMissione * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                        if (record.ambasciatore != 0) {
                            Ambasciatore missione = new Ambasciatore(record.ambasciatore, context);
                            valoreuomini = valoreuomini - ((valoreuomini * missione.bonusPercCostoMissione) / 100);
                        }
                        strProduzione = context.getString(R.string.mng_evs_tutorial_atto_scena_1_scelta_1)
                                .replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(found.id_codice) + "_titolo", context).toUpperCase())
                                .replace("_NUM1_", String.valueOf(minutiMissione))
                                .replace("_NUM2_", String.valueOf(valoreuomini));
                    }
                    else
                    {
                        // A mission with no queue entry is cleared by passing 0, the same value
                        // the check above treats as no mission, so the next build takes that
                        // branch.
                        db.assegnaMissioneFazione(record.Id, 0);
                    }
                }

                // The sort values are army size, number of controlled cities and the intesa score,
                // and the lower text is the intesa attitude label.
                RiepilogoElementoGestionale gc = new RiepilogoElementoGestionale(
                        obj,
                        tipoEntitaCoda.fazioni,
                        strProduzione,
                        valoreBarra,
                        maxBarra,
                        obj.intesa.etichetta_atteggiamento,
                        record.dimensione_esercito,
                        record.numCittaControllate,
                        record.punteggioIntesa,
                        context.getString(R.string.mng_esercito_ag_operazione_spiegazione) + " (" + context.getString(R.string.mng_esercito_ag_rapporto_descrizione) + ")",
                        context.getString(R.string.mng_esercito_sabotaggio_2_descrizione),
                        context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + " (%)",
                        this.spionaggio,
                        context);
                lista.add(gc);
            }
        }

        return lista;
    }

    /**
     * Descending order: o2 is compared against o1, so a row with 80 sorts before a row with 60.
     */
    public class RiepilogoComparator_Valore1 implements Comparator<RiepilogoElementoGestionale> {
        @Override
        public int compare(RiepilogoElementoGestionale o1, RiepilogoElementoGestionale o2) {
            return Integer.valueOf(o2.valoreCampo1).compareTo(o1.valoreCampo1);
        }
    }

    public class RiepilogoComparator_Valore2 implements Comparator<RiepilogoElementoGestionale> {
        @Override
        public int compare(RiepilogoElementoGestionale o1, RiepilogoElementoGestionale o2) {
            return Integer.valueOf(o2.valoreCampo2).compareTo(o1.valoreCampo2);
        }
    }

    public class RiepilogoComparator_Valore3 implements Comparator<RiepilogoElementoGestionale> {
        @Override
        public int compare(RiepilogoElementoGestionale o1, RiepilogoElementoGestionale o2) {
            return Integer.valueOf(o2.valoreCampo3).compareTo(o1.valoreCampo3);
        }
    }

    /**
     * Ascending by what is left on the bar: a row with 5 of 8 turns done (3 left) comes before an
     * idle row with 0 of 100 (100 left).
     */
    public class RiepilogoComparator_TURNI implements Comparator<RiepilogoElementoGestionale> {
        @Override
        public int compare(RiepilogoElementoGestionale o1, RiepilogoElementoGestionale o2) {
            return Integer.valueOf(o1.maxPuntiBarra - o1.punteggioBarra).compareTo(o2.maxPuntiBarra - o2.punteggioBarra);
        }
    }



    /**
     * The content is sized to the display divided by the factor: a 1080x2160 display with factor
     * 1.2 gives 900x1800. requestLayout makes the new sizes take effect.
     */
    public void adattaLinerLayoutContent(LinearLayout linearLayoutContent, double challengeCodeLabelSize) {
        double higth = heightDisplay / challengeCodeLabelSize;
        double width = widthDisplay / challengeCodeLabelSize;
        //Rebuild Interface
        linearLayoutContent.getLayoutParams().height = (int) higth;
        linearLayoutContent.getLayoutParams().width = (int) width;
        linearLayoutContent.requestLayout();
    }

    public void bttnEsercito_Click(View view) {
        // Opens the mercenary dialog; nothing else is done on this click.
        ContentDialogMercenari_Visualizza();
    }

    private void ContentDialogMercenari_Visualizza() {

        // One-element arrays let the anonymous listeners below change these values, which they
        // could not do with plain local variables.
        int[] indiceCombo1 = {0};
        int[] numMercenari = {1000};

        // XP is read once when the dialog opens and is used for the XP label and the _NUM3_
        // placeholder of the confirmation text.
        int puntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        // This local dialog shadows the static field; registering this activity as its dismiss
        // listener is what lets a purchase trigger a rebuild.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_lineasuccessione);
        dialog.setTitle(context.getString(R.string.wof_chat_saluto_neutrale_14).toUpperCase());
        dialog.setOnDismissListener(this);
        this.adattaLinerLayoutContent((LinearLayout) dialog.findViewById(R.id.contenitoreAchievement), 1.2);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.ksad_play_right_area);
        ImageView imgSfondo = (ImageView) dialog.findViewById(R.id.gridStore);
        TextView lblSottotitolo = (TextView) dialog.findViewById(R.id.ksad_play_again_end_title);
        TextView lblTips = (TextView) dialog.findViewById(R.id.ksad_playable_pre_tips_root);
        TextView lblPuntiXP = (TextView) dialog.findViewById(R.id.ksad_play_right_area_container);
        Spinner chains = (Spinner) dialog.findViewById(R.id.chains);
        Button bttnArruola = (Button) dialog.findViewById(R.id.bottom);
        Button bttnCarattere = (Button) dialog.findViewById(R.id.bttnCarattere);

        lblTitolo.setText(context.getString(R.string.wof_chat_saluto_neutrale_14).toUpperCase());
        lblDescrizione.setText(context.getString(R.string.wof_chat_saluto_neutrale_16));
        lblTips.setText(context.getString(R.string.mng_esercito_ag_operazione_descrizione));
        lblPuntiXP.setText(context.getString(R.string.wof_chat_saluto_neutrale_13).replace("_NUM1_", String.valueOf(puntiXP)));
        // The button shows the cost of the selected option, MERCENARI_COSTO_1K times (index + 1),
        // so index 0 shows the base cost.
        bttnArruola.setText(context.getString(R.string.wof_chat_saluto_neutrale_12).toUpperCase() + " (" + (Parametri.MERCENARI_COSTO_1K() * (indiceCombo1[0] + 1)) + ") XP");

        List<String> gruppo = new ArrayList<>();
        // Four fixed options of 1000 to 4000 mercenaries, costing one to four times
        // MERCENARI_COSTO_1K.
        gruppo.add(1000 + " " + context.getString(R.string.wof_chat_saluto_neutrale_15).toUpperCase() + " - " + String.valueOf(Parametri.MERCENARI_COSTO_1K()) + " XP");
        gruppo.add(2000 + " " + context.getString(R.string.wof_chat_saluto_neutrale_15).toUpperCase() + " - " + String.valueOf(Parametri.MERCENARI_COSTO_1K() * 2) + " XP");
        gruppo.add(3000 + " " + context.getString(R.string.wof_chat_saluto_neutrale_15).toUpperCase() + " - " + String.valueOf(Parametri.MERCENARI_COSTO_1K() * 3) + " XP");
        gruppo.add(4000 + " " + context.getString(R.string.wof_chat_saluto_neutrale_15).toUpperCase() + " - " + String.valueOf(Parametri.MERCENARI_COSTO_1K() * 4) + " XP");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gruppo);
        chains.setAdapter(adapter);
        chains.setSelection(indiceCombo1[0]);
        chains.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceCombo1[0] = position;
                // Position 2 gives 3000 mercenaries and a cost of three times MERCENARI_COSTO_1K.
                numMercenari[0] = (indiceCombo1[0] + 1) * 1000;
                // Aggiorna il testo del bottone
                bttnArruola.setText(context.getString(R.string.wof_chat_saluto_neutrale_12).toUpperCase() + " (" + (Parametri.MERCENARI_COSTO_1K() * (indiceCombo1[0] + 1)) + ") XP");

                // Aggiorna il testo nel SOTTOTITOLO
                lblSottotitolo.setText(context.getString(R.string.wof_chat_saluto_neutrale_12) + " " + numMercenari[0] + " " + context.getString(R.string.wof_chat_saluto_neutrale_15));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Click sul bottone ARRUOLA
        bttnArruola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cost and current XP are captured when ARRUOLA is pressed, and the confirmation
                // handler checks these captured values rather than reading XP again.
                int costoXP = Parametri.MERCENARI_COSTO_1K() * (indiceCombo1[0] + 1);
                int xpAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
                String messaggioTitolo = context.getString(R.string.wof_chat_saluto_neutrale_14);
                String messaggioTesto = context.getString(R.string.wof_chat_saluto_neutrale_11)
                        .replace("_NUM1_", String.valueOf(costoXP))
                        .replace("_NUM2_", String.valueOf(numMercenari[0]))
                        .replace("_NUM3_", String.valueOf(puntiXP))
                        .replace("_TITOLO_", Generatore.generaTitolo(context));

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(messaggioTitolo);
                builder.setMessage(messaggioTesto)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogConferma, final int id) {

                                // The purchase goes ahead only if the cost does not exceed the XP;
                                // the new balance is written with the settings call's write flag,
                                // so 1200 XP and a cost of 500 leave 700.
                                if(costoXP <= xpAttuali)
                                {
                                    appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali - costoXP);

                                    // These defaults apply to 1000 mercenaries; 2000 gives slot 5,
                                    // level 4, 2 turns; 3000 gives slot 6, level 5, 2 turns; 4000
                                    // gives slot 10, level 4, 3 turns.
                                    int slot = 5;
                                    int lvl = 2;
                                    int turni_milizia = 2;
                                    if(numMercenari[0] == 2000)
                                    {
                                        slot = 5;
                                        lvl = 4;
                                        turni_milizia = 2;
                                    }
                                    else if(numMercenari[0] == 3000)
                                    {
                                        slot = 6;
                                        lvl = 5;
                                        turni_milizia = 2;
                                    }
                                    else if(numMercenari[0] == 4000)
                                    {
                                        slot = 10;
                                        lvl = 4;
                                        turni_milizia = 3;
                                    }

                                    // Three of the new army's values are drawn with
                                    // Utility.getNumero(50, 90); the returned id is used to reload
                                    // the army and rename it.
                                    int eserciti = Esercito.creaEsercitoMercenariGiocatore(1, Utility.getNumero(50,90), Utility.getNumero(50,90), Utility.getNumero(50,90),slot, lvl, turni_milizia, context);
                                    DatiEsercito datiEsercito = DatiEsercito.getDatiEsercitoByID(eserciti, context);
                                    db.aggiornaNomeEsercito(eserciti, datiEsercito.nome + " " + context.getString(R.string.wof_chat_saluto_neutrale_15).toUpperCase());
                                    // Recording the id is what makes onDismiss rebuild the page so
                                    // the new army appears.
                                    listaEsercitiModificati.add(eserciti);
                                    // Dismissing the mercenary dialog triggers onDismiss; on this
                                    // path the confirmation dialog closes through its own button
                                    // handling.
                                    dialog.dismiss();
                                }
                                else
                                {
                                    // When XP is too low a second dialog offers the store page or
                                    // a cancel button.
                                    String messaggioTesto = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1)
                                            .replace("_TITOLO_", Generatore.generaTitolo(context))
                                            + " " + context.getString(R.string.wof_trattiinvita_semplice_evento_descrizione);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
                                    builder.setMessage(messaggioTesto)
                                            .setCancelable(false)
                                            .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    vaiAlloStore();
                                                }
                                            })
                                            .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Cancel closes only the confirmation dialog; the
                                                    // mercenary dialog stays open for another choice.
                                                    dialogConferma.cancel();
                                                }
                                            })
                                            .show();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Declining closes the confirmation only, without touching XP or
                                // the mercenary dialog.
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        bttnCarattere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here runs onDismiss too, but with no new armies recorded it rebuilds
                // nothing.
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    public void vaiAlloStore() {
        startActivity(new Intent(context, PagePotenziamenti.class));
    }




    public void valorizzaComboOrdina() {
        // Clearing the adapter first means the new adapter's selection 0 is always reported, so
        // the list reloads even if position 0 was already selected.
        comboOrdine.setAdapter(null);

        String[] dati;

        if(raggruppo == tipoEntitaCoda.citta)
        {
            dati = new String[4];
            // Entry 0 is the remaining-turns order; in spionaggio mode only its label changes.
            // Entries 1 to 3 match the labels given to the rows' three values.
            dati[0] =  getApplicationContext().getString(R.string.mng_citta_ag_difese_integrita_eti);
            if(this.spionaggio)
            {
                dati[0] =  getApplicationContext().getString(R.string.mng_regione_citta_ordina_5);
            }
            dati[1] =  getApplicationContext().getString(R.string.mng_citta_ag_nome_descrizione);
            dati[2] =  getApplicationContext().getString(R.string.mng_citta_ag_difese_spiegazione);
            dati[3] =  getApplicationContext().getString(R.string.mng_citta_ag_difese_riparazione_in_corso);

            ArrayAdapter<String> adapterOrdina = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dati);
            comboOrdine.setAdapter(adapterOrdina);
            comboOrdine.setSelection(0);
        }
        else if(raggruppo == tipoEntitaCoda.eserciti)
        {
            dati = new String[4];
            dati[0] =  getApplicationContext().getString(R.string.mng_esercito_ag_prod_accellerata_prodcitta);
            if(this.spionaggio)
            {
                dati[0] =  getApplicationContext().getString(R.string.mng_regione_citta_ordina_5);
            }
            dati[1] =  getApplicationContext().getString(R.string.mng_esercito_ag_prod_annulla_conferma);
            dati[2] =  getApplicationContext().getString(R.string.mng_esercito_ag_operazione_incorso_descrizione);
            dati[3] =  getApplicationContext().getString(R.string.mng_esercito_ag_rapporto_titolo);

            ArrayAdapter<String> adapterOrdina = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dati);
            comboOrdine.setAdapter(adapterOrdina);
            comboOrdine.setSelection(0);
        }
        else // Fazioni
        {
            dati = new String[4];
            dati[0] =  getApplicationContext().getString(R.string.mng_evs_tutorial_atto_scena_2_scelta_1);
            dati[1] =  getApplicationContext().getString(R.string.mng_esercito_ag_operazione_spiegazione);
            dati[2] =  getApplicationContext().getString(R.string.mng_esercito_sabotaggio_2_descrizione);
            dati[3] =  getApplicationContext().getString(R.string.mng_fazione_ag_relazioni_spiegazione);

            ArrayAdapter<String> adapterOrdina = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dati);
            comboOrdine.setAdapter(adapterOrdina);
            comboOrdine.setSelection(0);
        }
    }

    public void valorizzaComboVisualizza() {
        // The five entries must stay in the order the comboVisualizza listener expects for
        // positions 0 to 4.
        String[] dati = new String[5];
        dati[0] =  getApplicationContext().getString(R.string.mng_battaglia_scena_7_spiegazione_scelta_1);
        dati[1] =  getApplicationContext().getString(R.string.mng_battaglia_scena_8_descrizione_scelta_1);
        dati[2] =  getApplicationContext().getString(R.string.mng_esercito_salute_gruppo_spiegazione);
        dati[3] =  getApplicationContext().getString(R.string.mng_esercito_sabotaggio_2_descrizione)+ " - " + getApplicationContext().getString(R.string.mng_esercito_salute_gruppo_spiegazione);
        dati[4] =  getApplicationContext().getString(R.string.mng_esercito_sabotaggio_2_titolo)+ " - " + getApplicationContext().getString(R.string.mng_esercito_salute_gruppo_spiegazione) ;

        ArrayAdapter<String> adapterOrdina = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dati);
        comboVisualizza.setAdapter(adapterOrdina);

        // The initial selection reflects the intent values; fazioni always selects position 2,
        // whose listener case then sets spionaggio to false.
        switch (this.raggruppo)
        {
            case citta: // Citta
                if(!this.spionaggio) {
                    comboVisualizza.setSelection(0);
                }
                else
                {
                    comboVisualizza.setSelection(3);
                }
                break;
            case eserciti: // Eserciti
                if(!this.spionaggio) {
                    comboVisualizza.setSelection(1);
                }
                else
                {
                    comboVisualizza.setSelection(4);
                }
                break;
            case fazioni:
                comboVisualizza.setSelection(2);
                break;
        }
    }

    public void fermaMusica() {
        try {
            if(mpSoundTrack != null)
            {
                // stop is called only when playing, then the player is released and the field set
                // to null so later calls skip it; any exception is swallowed.
                if(mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }

                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only the mercenary dialog registers this listener; the page is rebuilt only after at
        // least one army was created.
        int numEsercitiAggiunti = listaEsercitiModificati.size();
        if(numEsercitiAggiunti > 0)
        {
            listaEsercitiModificati.clear();

            // collegaElementi refills both spinners from the current raggruppo and spionaggio,
            // which reloads the list with the new armies, resets the order to 0 and re-evaluates
            // the bttnEsercito visibility.
            this.collegaElementi();
        }
    }
}
