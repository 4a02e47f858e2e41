/*
 * Lets the player pick one generated character and saves it to the game database: a newborn heir,
 * a lover or a faction leader, chosen by the tipoPannello of the ParametriPannelloGenerazionePg
 * extra. onCreate reads that extra, gets the database, sizes the layout, may start a track, and
 * then caricaParametri fills the characteristic strip and the candidate cards. Tapping a card
 * opens a dialog where the portrait can be cycled and a name typed. Confirming applies the card's
 * benefits to the characteristics, inserts the new person, closes the event and returns to
 * PageGame. generaPersonaggio reads the portrait list and index that the dialog sets, so the
 * dialog must run first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneParenteGenerazione;
import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.ParenteGenerazione;
import com.talbeto.medievaldynasty.model.droid.PartnerFelicita;
import com.talbeto.medievaldynasty.model.droid.Personaggio;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoFasciaEta;
import com.talbeto.medievaldynasty.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PageGenerazionePersonaggio extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Adapter for the characteristic strip; aggiornaCaratteristiche builds a new one on each call.
     */
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneParenteGenerazione adbSCParenteGenerazione;
    public Context context;
    /**
     * Both dialog methods declare a local Dialog named dialog, which hides this static field
     * inside them.
     */
    public static Dialog dialog;

    TextView lblTitolo, lblDescrizione;
    HorizontalListView lstCaratteristiche, lstParenti;

    ScrollView scrollViewlblDescrizione;

    LinearLayout gridCaratteristiche, gridCrediti, gridDescrizione, gridAiuti;

    /**
     * Candidate cards shown in lstParenti; a click position indexes this list directly, so it must
     * stay the same list handed to the adapter.
     */
    ArrayList<ParenteGenerazione> listaCarte = new ArrayList<>();

    /**
     * Screen size in pixels, set in onCreate and used by the layout-sizing methods and the
     * characteristic adapter; being static, all instances share the latest values.
     */
    public static int widthDisplay;
    public static int heightDisplay;
    /**
     * Track player; null when music is off or after fermaMusica has released it.
     */
    MediaPlayer mpSoundTrack;
    boolean usaMusica, usaEffSonori;
    /**
     * Portrait numbers allowed for the card open in the dialog;
     * ContentDialoParenteGenerazione_Visualizza fills it and generaPersonaggio reads the chosen
     * entry.
     */
    ArrayList<Integer> immaginiPossibili;
    /**
     * Index into immaginiPossibili of the chosen portrait; the dialog sets it to the card's own
     * portrait when that number is in the list.
     */
    int indImmagineSelezionata = 0;

    ParametriPannelloGenerazionePg parametri;
    DataBaseBOT db = null;
    tipoGenerazionePersonaggio tipoPersonaggio;
    /**
     * Id of the game event that opened the page; it is used to read the birth record and is closed
     * when a character is confirmed.
     */
    public int id_evento_partita = 0;
    ParenteGenerazione nuovoPersonaggio;


    /**
     * Stops the track and starts PageGame; super is not called, so this method does not finish the
     * activity itself.
     */
    @Override
    public void onBackPressed() {
        fermaMusica();
        Intent intent = new Intent(PageGenerazionePersonaggio.this,PageGame.class);
        startActivity(intent);
    }
    /**
     * Registered as the dismiss listener of both content dialogs; a dismiss triggers no further
     * work.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_page_generazione_personaggio);

            context = this;
            immaginiPossibili = new ArrayList<>();


            ActionBar bar = getSupportActionBar();
            // Colours the action bar and its stacked area from colour resources.
            bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
            bar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
            // The title is the event title text followed by the stored dynasty surname in upper
            // case, read through appSettings.
            String tit = context.getString(R.string.ritratto_semplice_evento_titolo) + " " + appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();

            // Wrapping the title in a font tag lets Html.fromHtml render it in the action bar
            // title colour.
            String text = "<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + tit + "</font>";
            bar.setTitle(Html.fromHtml(text));
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The display size must be known before adattaLinerLayouts and
            // aggiornaCaratteristiche, which both read widthDisplay or heightDisplay.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            widthDisplay = size.x;
            heightDisplay = size.y;

            Intent intent = getIntent();
            // The caller must put a ParametriPannelloGenerazionePg under "parametri"; its fields
            // are read on the next lines without a check.
            parametri = (ParametriPannelloGenerazionePg) intent.getSerializableExtra("parametri");
            id_evento_partita = parametri.id_evento_partita;
            tipoPersonaggio = parametri.tipoPannello;
            MainActivity maDaAprire;

            // Reuses the database of the running MainActivity when one exists; otherwise a new
            // DataBaseBOT is opened on this context.
            maDaAprire = MainActivity.getInstance();
            if (maDaAprire != null) {
                db = maDaAprire.getDb();
            } else {
                db = new DataBaseBOT(context);
            }

            // collegaElementi picks its texts from tipoPersonaggio, so tipoPersonaggio is assigned
            // above first.
            collegaElementi();
            // Needs the four grid views found by collegaElementi and the display height read
            // earlier.
            adattaLinerLayouts();

            // Both sound settings default to true when not yet stored.
            usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
            usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
            // The track plays once at 0.4 volume on both channels, and the completion listener
            // releases the player when it ends.
            if (usaMusica) {
                Suono sS = new Suono(tipoSuono.famigliareale_lunga);
                String suono = sS.url_suono;
                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono, context));
                float volumeSoundTrack = (float) 0.4;
                mpSoundTrack.setVolume(volumeSoundTrack, volumeSoundTrack);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
            // Runs last, once the database, views and display size are ready.
            caricaParametri();
    }

    /**
     * Builds one Caratteristica for each of the 16 kinds listed below. When filtraLista is false
     * every kind is kept and filtro is never read, so caricaParametri can pass null. When it is
     * true, only kinds contained in filtro are kept, and filtro must then be non-null. The sorted
     * list feeds a new adapter and a click listener bound to that same list.
     */
    private void aggiornaCaratteristiche(boolean passaParametri,boolean filtraLista,ArrayList<tipoCaratteristica> filtro){
        final ArrayList<Caratteristica> lista = new ArrayList<Caratteristica>();

        Caratteristica c = new Caratteristica(tipoCaratteristica.cibo,passaParametri,context);
        // && binds tighter than ||, so each condition works as !filtraLista ||
        // filtro.contains(kind), and filtro is evaluated only when filtraLista is true.
        if (!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.cibo))lista.add(c);

        Caratteristica car = new Caratteristica(tipoCaratteristica.ferro,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.ferro))lista.add(car);

        Caratteristica car1 = new Caratteristica(tipoCaratteristica.pietra,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.pietra))lista.add(car1);

        Caratteristica car2 = new Caratteristica(tipoCaratteristica.oro,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.oro))lista.add(car2);

        Caratteristica car3 = new Caratteristica(tipoCaratteristica.popolo,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.popolo))lista.add(car3);

        Caratteristica car4 = new Caratteristica(tipoCaratteristica.nobilta,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.nobilta))lista.add(car4);

        Caratteristica car5 = new Caratteristica(tipoCaratteristica.esercito,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.esercito))lista.add(car5);

        Caratteristica car6 = new Caratteristica(tipoCaratteristica.servi,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.servi))lista.add(car6);

        Caratteristica car7 = new Caratteristica(tipoCaratteristica.scienza,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.scienza))lista.add(car7);

        Caratteristica car8 = new Caratteristica(tipoCaratteristica.cultura,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.cultura))lista.add(car8);

        Caratteristica car9 = new Caratteristica(tipoCaratteristica.commercio,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.commercio))lista.add(car9);

        Caratteristica car10 = new Caratteristica(tipoCaratteristica.infrastrutture,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.infrastrutture))lista.add(car10);

        Caratteristica car11 = new Caratteristica(tipoCaratteristica.vassalli,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.vassalli))lista.add(car11);

        Caratteristica car12 = new Caratteristica(tipoCaratteristica.fazioni,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.fazioni))lista.add(car12);

        Caratteristica car13 = new Caratteristica(tipoCaratteristica.chiesa,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.chiesa))lista.add(car13);

        Caratteristica car14 = new Caratteristica(tipoCaratteristica.barbari,passaParametri,context);
        if(!filtraLista||filtraLista&&filtro.contains(tipoCaratteristica.barbari))lista.add(car14);

        // Sorts in ascending order by score, so scores 40, 10 and 25 appear as 10, 25, 40;
        // Collections.sort is stable, so equal scores keep the order in which they were added.
        Collections.sort(lista,new caratteristicaComparator_PROF());

        adbSCCaratteristiche = new adapterSelezioneCaratteristiche(PageGenerazionePersonaggio.this, 0, lista,widthDisplay);
        lstCaratteristiche.setAdapter(adbSCCaratteristiche);

        // The listener captures the final sorted lista, so a tapped position maps to the same
        // entry the adapter shows at that position.
        lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Caratteristica puntiSelezionati = lista.get(position);
                Caratteristica fornitoreSelezionato = lista.get(position);
                ContentDialogCaratteristica_Visualizza(puntiSelezionati);
            }
        });
    }

    /**
     * Adds each benefit's valore to its characteristic through modificaCaratteristica, one
     * database write per benefit; an empty benefit list changes nothing.
     */
    private void applicaOmaggi( ParenteGenerazione pg){
        for (InfluenzaCaratteristiche b:pg.listaBenefici) {
            modificaCaratteristica(b.tipoCar,b.valore);
        }
    }
    /**
     * Shows every characteristic unfiltered, then builds the candidate cards.
     */
    private void caricaParametri(){
        aggiornaCaratteristiche(true,false,null);
        generaPersonaggi();
    }
    /**
     * Binds the page views and sets the newborn title and description by default; amante and
     * leader panels replace both texts, and every other type keeps the defaults. Each description
     * has "_TITOLO_" replaced by a title from Generatore.generaTitolo.
     */
    private void collegaElementi(){
        lblTitolo = findViewById(R.id.ksad_playable_end_tags);
        lblDescrizione = findViewById(R.id.item_touch_helper_previous_elevation);
        lstCaratteristiche = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_badge);
        lstParenti = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_name);
        scrollViewlblDescrizione = (ScrollView) findViewById(R.id.layoutImgAraldica);

        lblDescrizione.setText(context.getString(R.string.cst_nascita_semplice_scena_1_descrizione_1).replace("_TITOLO_",Generatore.generaTitolo(context)));
        lblTitolo.setText(context.getString(R.string.cst_nascita_semplice_bambino));
        if (tipoPersonaggio == tipoGenerazionePersonaggio.amante){
            lblDescrizione.setText(context.getString(R.string.wof_chat_saluto_ostile_23).replace("_TITOLO_",Generatore.generaTitolo(context)));
            lblTitolo.setText(context.getString(R.string.wof_chat_saluto_ostile_22));
        }
        else if (tipoPersonaggio == tipoGenerazionePersonaggio.leader){
            lblDescrizione.setText(context.getString(R.string.wof_chat_saluto_ostile_8).replace("_TITOLO_",Generatore.generaTitolo(context)));
            lblTitolo.setText(context.getString(R.string.wof_chat_saluto_ostile_25));
        }

        gridCaratteristiche = (LinearLayout) findViewById(R.id.extra_layout_appTips);
        gridCrediti = (LinearLayout) findViewById(R.id.ghost_view_holder);
        gridDescrizione = (LinearLayout) findViewById(R.id.grid);
        gridAiuti = (LinearLayout) findViewById(R.id.expand_activities_button);
    }
    private void generaPersonaggi( ){
        // listaCarte is rebuilt from scratch, so each call discards earlier cards.
        listaCarte= new ArrayList<ParenteGenerazione>();
        ArrayList<ParenteGenerazione> listaSelezione;

        if(tipoPersonaggio == tipoGenerazionePersonaggio.discendente){
            // Heir choices are generated from the living sovereign's record.
            DatiPersonaggio datiPersonaggioSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
            Sovrano sovranoDaRitrarre = new Sovrano(datiPersonaggioSovrano.Id,context);
            listaSelezione = ParenteGenerazione.generaSceltaNuoviEredi(sovranoDaRitrarre,context);
            // The child of a birth event ("sex|name|kinship|mother|father", Stagione.generaNascite)
            // is the newborn offered: the newborns drawn again here are left out.
            DatiEventoPartita nascita = DatiEventoPartita.getEventoPartita(context, id_evento_partita);
            // The array stays empty when the event or its rif_parametro is missing, so the length
            // check below fails and every generated card is kept.
            String[] figlio = (nascita != null && nascita.rif_parametro != null) ? nascita.rif_parametro.split("\\|") : new String[0];
            // With five fields, field 0 equal to "1" makes the card male, field 2 must be the
            // exact name of a tipoParente constant or valueOf throws, and fields 3 and 4 must
            // parse as integers or parseInt throws; field 1 is not read here.
            if (figlio.length == 5) {
                listaCarte.add(new ParenteGenerazione(tipoParente.valueOf(figlio[2]), Integer.parseInt(figlio[3]), Integer.parseInt(figlio[4]),
                        tipoFasciaEta.neonato, figlio[0].equals("1"), 0, context));
            }
            // Once the birth card is added, generated newborn cards are dropped while other age
            // bands stay; without a valid record every generated card stays.
            for (ParenteGenerazione pg : listaSelezione)
                if (figlio.length != 5 || pg.fascia_eta != tipoFasciaEta.neonato) listaCarte.add(pg);
        }
        else if(tipoPersonaggio == tipoGenerazionePersonaggio.amante){
            DatiPersonaggio datiPersonaggioSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
            Sovrano sovranoDaRitrarre = new Sovrano(datiPersonaggioSovrano.Id,context);
            // Lover choices also depend on the living sovereign.
            listaSelezione = ParenteGenerazione.generaSceltaNuoviAmanti(sovranoDaRitrarre,context);
            listaCarte.addAll(listaSelezione);
        }
        else if(tipoPersonaggio == tipoGenerazionePersonaggio.leader){
            // Leader choices are generated without reference to the sovereign.
            listaSelezione = ParenteGenerazione.generaSceltaLeaders(context);
            listaCarte.addAll(listaSelezione);
        }

        // Any other panel type leaves listaCarte empty, so the card strip shows nothing.
        adbSCParenteGenerazione = new adapterSelezioneParenteGenerazione(PageGenerazionePersonaggio.this, 0,listaCarte);
        lstParenti.setAdapter(adbSCParenteGenerazione);
        lstParenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParenteGenerazione pg = listaCarte.get(position);
                ContentDialoParenteGenerazione_Visualizza(pg);
            }
        });
    }
    /**
     * Creates a Parente linked to the living sovereign, copies the card's parents, adjusts
     * personality, and sets sex, portrait, name and age. It then inserts one DatiPersonaggio row
     * and one DatiParente row keyed by the new id. It reads immaginiPossibili at
     * indImmagineSelezionata, which the card dialog must have set.
     */
    private void generaPersonaggio(ParenteGenerazione pgDaGenerare,String nome){
        DatiPersonaggio datiPersonaggioSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        Sovrano sovDaSposare = new Sovrano(datiPersonaggioSovrano.Id,context);

        Parente nuovoParente = new Parente(sovDaSposare.id,pgDaGenerare.tipo,context);
        nuovoParente.padre = pgDaGenerare.padre;
        nuovoParente.madre = pgDaGenerare.madre;

        // Personality is adjusted only when the sovereign is one of the card's parents; the other
        // parent's loyalty then drives the modifier.
        if (pgDaGenerare.padre == datiPersonaggioSovrano.Id || pgDaGenerare.madre == datiPersonaggioSovrano.Id) {

            // Picks the parent who is not the sovereign: if the sovereign is the mother, the
            // partner is the father; otherwise the partner is the mother.
            int idPartner = (datiPersonaggioSovrano.Id == pgDaGenerare.madre ) ? pgDaGenerare.padre:  pgDaGenerare.madre;
            DatiParente datiPartner = DatiParente.getDatiParente(context, idPartner);
            // When no record exists for that partner, personality is left as the Parente
            // constructor set it.
            if (datiPartner!=null){
                PartnerFelicita pf = new PartnerFelicita(datiPartner.lealta,context);
                // The result is clamped to -35..35; for example 30 plus a modifier of 10 gives 40,
                // stored as 35, and -30 plus -8 gives -38, stored as -35.
                int tratto = nuovoParente.personalità+pf.modificatoreTratti;
                if (tratto>35){
                    tratto = 35;
                }
                else if (tratto<-35 ){
                    tratto = -35;
                }
                nuovoParente.personalità = tratto;
            }
        }

        // Sex is stored as an int, 1 for male and 0 for female.
        if (pgDaGenerare.isMaschio) {
            nuovoParente.isMaschio = 1;
        }
        else {
            nuovoParente.isMaschio = 0;
        }
        nuovoParente.numImg = immaginiPossibili.get(indImmagineSelezionata);
        nuovoParente.nome = nome;
        // The full name is the typed name, a space, and the surname the Parente already carries.
        nuovoParente.nomeCompleto = nuovoParente.nome+  " " + nuovoParente.cognome;

        // Age is drawn from the band's range; neonato and any unlisted band keep age 0.
        int etaSelezionata = 0;
        if (pgDaGenerare.fascia_eta == tipoFasciaEta.bambino){
            etaSelezionata = Utility.getNumero(1,9);
        }
        else if (pgDaGenerare.fascia_eta == tipoFasciaEta.adolescente){
            etaSelezionata = Utility.getNumero(10,19);
        }
        else if (pgDaGenerare.fascia_eta == tipoFasciaEta.adulto){
            etaSelezionata = Utility.getNumero(20,40);
        }
        else if (pgDaGenerare.fascia_eta == tipoFasciaEta.mezzaeta){
            etaSelezionata = Utility.getNumero(40,60);
        }
        else if (pgDaGenerare.fascia_eta == tipoFasciaEta.anziano){
            etaSelezionata = Utility.getNumero(60,75);
        }
        nuovoParente.età = etaSelezionata;
        nuovoParente.etàIniziale = etaSelezionata;
        // Keeps the maximum age at least 20 years above the starting age; for example, a start of
        // 70 with etàMax 80 raises etàMax to 90.
        if (nuovoParente.etàMax<nuovoParente.etàIniziale+20 ) nuovoParente.etàMax = nuovoParente.etàIniziale+20;
        // A partner is stored with the secondary-lover type code and linked to the sovereign's id,
        // and its DatiParente row carries the current value of the anno parameter.
        if (pgDaGenerare.tipo == tipoParente.partner) {
            DatiPersonaggio datiPersonaggioSposa = new DatiPersonaggio(nuovoParente.nome, nuovoParente.cognome, nuovoParente.nomeCompleto, "", Parametri.TIPO_PERS_AMANTE_SECONDARIO(), nuovoParente.etàIniziale, nuovoParente.etàMax,
                    nuovoParente.isMaschio, nuovoParente.numImg, nuovoParente.isVivo, datiPersonaggioSovrano.Id, "");
            // The insert returns a long id that is cast to int and then keys the DatiParente row.
            nuovoParente.id_personaggio = (int) db.inserisciDatiPersonaggio(datiPersonaggioSposa);
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            DatiParente datiSpo = new DatiParente(nuovoParente.id_personaggio, Parametri.TIPO_PERS_AMANTE_SECONDARIO(), nuovoParente.etàMorte, nuovoParente.etàMax, nuovoParente.causaMorte, nuovoParente.educazione, nuovoParente.linea_successione, nuovoParente.personalità, nuovoParente.lealtà, nuovoParente.disponibilità, nuovoParente.padre, nuovoParente.madre, nuovoParente.partner, anno, 0);
            db.inserisciDatiParenti(datiSpo);
        }
        else if (pgDaGenerare.tipo == tipoParente.leader) {
            // For a leader, pgDaGenerare.padre serves as the faction id; the faction's dynasty in
            // upper case becomes the surname, and loyalty is fixed at 35.
            DatiFazione df = DatiFazione.getFazioneByID(pgDaGenerare.padre,context);
            DatiPersonaggio datiPersonaggioSposa = new DatiPersonaggio(nuovoParente.nome, df.dinastia.toUpperCase(), nuovoParente.nome+ " " +df.dinastia.toUpperCase(), "", Parametri.TIPO_PERS_FAZIONE(), nuovoParente.etàIniziale, nuovoParente.etàMax,
                    nuovoParente.isMaschio, nuovoParente.numImg, nuovoParente.isVivo, pgDaGenerare.padre, "");
            nuovoParente.id_personaggio = (int) db.inserisciDatiPersonaggio(datiPersonaggioSposa);
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            DatiParente datiSpo = new DatiParente(nuovoParente.id_personaggio, Parametri.TIPO_PERS_FAZIONE(), nuovoParente.etàMorte, nuovoParente.etàMax, nuovoParente.causaMorte, nuovoParente.educazione, nuovoParente.linea_successione, nuovoParente.personalità, 35, nuovoParente.disponibilità, nuovoParente.padre, nuovoParente.madre, nuovoParente.partner, anno, 0);
            db.inserisciDatiParenti(datiSpo);
        }
        else {
            // Any other card is stored with type code 1 and link 0; its DatiParente type comes
            // from gradoParentela through getCodiceDaTipoParente.
            DatiPersonaggio datiPersonaggioSposa = new DatiPersonaggio(nuovoParente.nome,nuovoParente.cognome,nuovoParente.nomeCompleto,"",1,nuovoParente.etàIniziale,nuovoParente.etàMax,
                    nuovoParente.isMaschio ,nuovoParente.numImg,nuovoParente.isVivo,0,"");
            nuovoParente.id_personaggio = (int)db.inserisciDatiPersonaggio(datiPersonaggioSposa);
            int anno =DatiParametri.getValoreParametro(tipoParametro.anno,context);
            DatiParente datiSpo = new DatiParente(nuovoParente.id_personaggio, Parente.getCodiceDaTipoParente(nuovoParente.gradoParentela), nuovoParente.etàMorte, nuovoParente.etàMax, nuovoParente.causaMorte,nuovoParente.educazione,nuovoParente.linea_successione,nuovoParente.personalità,nuovoParente.lealtà,nuovoParente.disponibilità,nuovoParente.padre,nuovoParente.madre,nuovoParente.partner, anno,0);
            db.inserisciDatiParenti(datiSpo);
        }
    }
    /**
     * Reads the stored value of the characteristic, adds valore, and writes the sum back. The sum
     * is capped at MAX_PUNTI_CARATTERISTICA unless the characteristic is dinastia; with a maximum
     * of 100, a value of 90 plus 20 would be stored as 100.
     */
    private void modificaCaratteristica( tipoCaratteristica carSel, int valore){
        int punteggio = DatiParametri.getValoreCaratteristica(carSel,context);
        punteggio += valore;

        if (punteggio>Parametri.MAX_PUNTI_CARATTERISTICA()&&carSel!=tipoCaratteristica.dinastia){
            punteggio = Parametri.MAX_PUNTI_CARATTERISTICA();
        }
        Parametri.MIN_PUNTI_CARATTERISTICA();

        db.aggiornaParametro(carSel,punteggio);
    }
    /**
     * Opens a card dialog sized to the screen divided by 1.2. It fills labels from the card, loads
     * the allowed portraits, proposes a name by sex, and wires the confirm, next-portrait and
     * close buttons.
     */
    public void ContentDialoParenteGenerazione_Visualizza(final ParenteGenerazione pg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_mercenari);
        dialog.setTitle(pg.titolo.toUpperCase());
        dialog.setOnDismissListener(this);
        LinearLayout contenitoreAiuto = (LinearLayout) dialog.findViewById(R.id.contenitoreAiuto);
        adattaLinerLayoutContent(contenitoreAiuto,1.2);

        final ImageView img = (ImageView) dialog.findViewById(R.id.gridStore);
        final TextView lblSottotitolo = (TextView) dialog.findViewById(R.id.ksad_playable_end_tags);
        final TextView lblFine = (TextView) dialog.findViewById(R.id.ksad_play_again_end_logo);
        final TextView lblTerzo = (TextView) dialog.findViewById(R.id.ksad_reward_jinniu_light_sweep);
        final TextView lblDettagli= (TextView) dialog.findViewById(R.id.ksad_play_right_area);
        final TextView lblSartoria= (TextView) dialog.findViewById(R.id.ksad_download_install);
        final TextView lblNascita = (TextView) dialog.findViewById(R.id.ksad_ad_land_page_native);

        final EditText txtNome = (EditText) dialog.findViewById(R.id.lblEtiInferiore);

        Button btnChiudi = (Button) dialog.findViewById(R.id.bttnCarattere);
        final Button btnAttiva = (Button) dialog.findViewById(R.id.bttnAcquista);
        Button btnPotere = (Button) dialog.findViewById(R.id.bttnPotere);

        btnPotere.setText(context.getString(R.string.prigioni_composto_scena_3_descrizione_1).toUpperCase() );
        btnAttiva.setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase());
        btnChiudi.setText(context.getString(R.string.prigioni_composto_scena_3_scelta_3).toUpperCase());
        lblSartoria.setText(context.getString(R.string.sartoria_semplice_scena_1_titolo_2).toUpperCase());
        // Changes the description on the page behind the dialog, not a view inside the dialog.
        lblDescrizione.setText(context.getString(R.string.cst_figli_spiegazione));
        lblNascita.setText(context.getString(R.string.cst_nascita_semplice_evento_descrizione));
        lblSottotitolo.setText(context.getString(R.string.cst_loc_titoli_rarita_4_eti_fem).toUpperCase());
        lblDettagli.setText(pg.titolo + ", " + pg.desc_fascia + ", " + pg.desc_tipo + ", " + pg.desc_omaggio);
        lblFine.setText(context.getString(R.string.cst_fine_partita_evento_descrizione).toUpperCase());

        // Partner cards and indeterminato or leader cards get a different subtitle and hide the
        // birth line; other cards keep the defaults set above.
        if(pg.tipo == tipoParente.partner){
            lblSottotitolo.setText(context.getString(R.string.wof_chat_saluto_ostile_21).toUpperCase());
            lblNascita.setVisibility(View.GONE);
        }
        else if(pg.tipo == tipoParente.indeterminato||pg.tipo == tipoParente.leader){
            lblSottotitolo.setText(context.getString(R.string.wof_chat_saluto_neutrale_2).toUpperCase());
            lblNascita.setVisibility(View.GONE);
        }

        // Loads the portraits allowed for this age band, sex and type, then points
        // indImmagineSelezionata at the card's own portrait, so cycling starts from it.
        immaginiPossibili = ParenteGenerazione.recuperaPossibiliImmagini(pg.fascia_eta,pg.isMaschio,pg.tipo);
        for (int i=0;i<immaginiPossibili.size();i++) {
            if (pg.num_immagine==immaginiPossibili.get(i)){
                indImmagineSelezionata=i;
                break;
            }
        }
        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(pg.url_immagine,context));
        // Proposes a random male or female name, which the user can edit before confirming.
        txtNome.setText(Personaggio.getNomeMaschile());
        if(!pg.isMaschio){
            txtNome.setText(Personaggio.getNomeFemminile());
        }

        // Only a non-blank name opens the confirmation. The positive choice updates achievement 2,
        // applies the card's benefits before inserting the character, closes the event, and
        // returns to PageGame. The negative choice closes only the confirmation.
        btnPotere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!txtNome.getText().toString().trim().equals("")){
                String str = context.getString(R.string.cst_tratto_passione_2);
                String str1 = context.getString(R.string.cst_fine_partita_evento_successo).replace("_TITOLO_", Generatore.generaTitolo(context));

                AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
                a_builder.setTitle(str);
                a_builder.setMessage(str1)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Achievement.verificaEdAggiornaStatoAchievement(2, PageGenerazionePersonaggio.this.context);
                                applicaOmaggi(pg);
                                generaPersonaggio(pg,txtNome.getText().toString());
                                db.chiudiEvento(String.valueOf(id_evento_partita));
                                Intent intent = new Intent(context, PageGame.class);
                                startActivity(intent);
                                // Inside this listener, dialog is the confirmation's own interface
                                // parameter, not the card dialog.
                                dialog.dismiss();
                            }
                        })

                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
                }
                // This dismisses the card dialog on every press, whether or not a name was typed;
                // the confirmation stays open on its own.
                dialog.dismiss();
            }
        });

        // Moves to the next allowed portrait and wraps to the first; with three portraits, index 2
        // becomes 0 and the button reads "[1/3]".
        btnAttiva.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                indImmagineSelezionata++;

                if (indImmagineSelezionata>=immaginiPossibili.size()){
                    indImmagineSelezionata = 0;
                }
                btnAttiva.setText( context.getString(R.string.aiuti_video_pulsante).toUpperCase() + " [" +( String.valueOf(indImmagineSelezionata+1) + "/" + String.valueOf(immaginiPossibili.size()) + "]"));
                // Builds the drawable key as a prefix ("par_", or "villager_" for partners), then
                // "child_" for neonato or bambino, then the sex, a two-digit number and "_re" for
                // leaders. For example, a male child with portrait 7 gives "par_child_male_07",
                // and a male leader with portrait 3 gives "par_male_03_re".
                String nomeFile = "par_";
                if (pg.tipo == tipoParente.partner){
                    nomeFile = "villager_";
                }
                if(pg.fascia_eta == tipoFasciaEta.neonato||pg.fascia_eta == tipoFasciaEta.bambino){
                    nomeFile = nomeFile+"child_";
                }

                if(pg.isMaschio){ nomeFile = nomeFile+"male_";}
                else {nomeFile = nomeFile+"female_";}

                nomeFile = nomeFile + String.format(Locale.US,"%02d", immaginiPossibili.get(indImmagineSelezionata));
                nomeFile = nomeFile + ((pg.tipo == tipoParente.leader) ? "_re" : "");
                // The key is written back into the card, so reopening the dialog shows the last
                // chosen picture.
                pg.url_immagine =  nomeFile;
                img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(pg.url_immagine, PageGenerazionePersonaggio.this.context));
            }
        });

        btnChiudi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows one characteristic in a dialog sized to the screen divided by 1.3. It fills the name,
     * extended description, alert thresholds, score against the maximum, quarterly modifier, high
     * and low effect texts, group and image.
     */
    public void ContentDialogCaratteristica_Visualizza(Caratteristica carattTemp) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_achievement);
        dialog.setTitle(carattTemp.titolo.toUpperCase());
        dialog.setOnDismissListener(this);
        LinearLayout contenitoreAiuto = (LinearLayout) dialog.findViewById(R.id.column);
        adattaLinerLayoutContent(contenitoreAiuto,1.3);

        final TextView lblTitolo = (TextView) dialog.findViewById(R.id.ksad_playable_end_tags);
        final TextView lblDescrizione = (TextView) dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        final Button btnChiudi = (Button) dialog.findViewById(R.id.bttnCarattere);
        final ImageView imgAchievement= (ImageView)  dialog.findViewById(R.id.gridStore);
        final TextView lblRaggruppamento = (TextView) dialog.findViewById(R.id.ksad_reward_follow_name);
        TextView lblPunti = (TextView) dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_deny);
        TextView lblRaggruppo = (TextView) dialog.findViewById(R.id.ksad_reward_apk_info_install_start);
        TextView lblAchievementPositivo= (TextView) dialog.findViewById(R.id.ksad_ad_download_container);
        TextView lblAchievementEffBuono= (TextView) dialog.findViewById(R.id.ksad_reflux_title);
        TextView lblAchievementNegativo= (TextView) dialog.findViewById(R.id.ksad_ad_dislike_logo);
        TextView lblAchievementEffCattivo= (TextView) dialog.findViewById(R.id.ksad_reflux_recommend);

        lblTitolo.setText(carattTemp.titolo.toUpperCase());
        lblDescrizione.setText(carattTemp.descrizioneEstesa);
        // Each threshold text has "_XXX_" replaced by the matching alert threshold from Parametri.
        lblAchievementPositivo.setText(context.getString(R.string.caratteristica_barbari_titolo).replace("_XXX_",String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        lblAchievementNegativo.setText(context.getString(R.string.caratteristhce_lista_descrizione).replace("_XXX_",String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        // The score is shown as score/maximum.
        lblPunti.setText(String.valueOf(carattTemp.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));

        // The modifier is formatted with its sign: 5 becomes "+5", -3 stays "-3", and 0 is shown
        // as "---".
        int mod = carattTemp.modificatoreTrimestrale;
        String segno = "";
        if (mod>0 )segno = "+";
        segno = segno + String.valueOf(mod);

        lblRaggruppo.setText((mod==0)?"---":segno);
        lblAchievementEffBuono.setText(carattTemp.effettoCaratteristicaAlta.descrizione);
        lblAchievementEffCattivo.setText(carattTemp.effettoCaratteristicaBassa.descrizione);

        lblRaggruppamento.setText(carattTemp.desc_raggruppo);

        imgAchievement.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(carattTemp.url_immagine, PageGenerazionePersonaggio.this.context));


        btnChiudi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sets the layout's width and height to the screen size divided by fattore; for example, a
     * 1080x1920 screen with 1.2 gives 900x1600. The layout must already have layout params.
     */
    public void adattaLinerLayoutContent(LinearLayout layoutDaRidimensionare,double fattore){
        double hide = heightDisplay;
        double wide = widthDisplay;

        layoutDaRidimensionare.getLayoutParams().height=(int)(hide/fattore);
        layoutDaRidimensionare.getLayoutParams().width=(int)(wide/fattore);
        layoutDaRidimensionare.requestLayout();
    }
    /**
     * Sets the page grid heights as fractions of the screen height: 15% for characteristics, 7%
     * for credits, the same as characteristics for the description, and 70% for the help area. A
     * 2000 px screen gives 300, 140, 300 and 1400.
     */
    public void adattaLinerLayouts(){
        float scala = getResources().getDimension(R.dimen.dp65);
        double hide = heightDisplay;
        gridCaratteristiche.getLayoutParams().height=(int)(hide*0.15);
        gridCrediti.getLayoutParams().height=(int)(hide*0.07);
        gridDescrizione.getLayoutParams().height=gridCaratteristiche.getLayoutParams().height;
        gridAiuti.getLayoutParams().height=(int)(hide*0.7);

        gridCaratteristiche.requestLayout();
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        gridAiuti.requestLayout();
    }

    /**
     * Stops the track if it is playing, releases it, and nulls the field so later calls do
     * nothing. Any exception is swallowed. It runs from back, pause, stop and destroy, so repeated
     * calls are expected.
     */
    public void fermaMusica() {
        try {
            if (mpSoundTrack!=null) {
                if (mpSoundTrack.isPlaying())mpSoundTrack.stop();
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true without adding any items, so the menu is shown but empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Leaves every item to the superclass handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the track once the activity is destroyed.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        fermaMusica();
    }
    /**
     * Stops the track whenever the page leaves the foreground; onResume does not restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }

    @Override
    public void onResume(){
        super.onResume();

    }
    @Override
    public void onStart(){
        super.onStart();
    }
    /**
     * Stops the track again on stop, in case it was started after pause.
     */
    @Override
    public void onStop(){
        super.onStop();
        fermaMusica();
    }

    /**
     * Orders characteristics by score in ascending order; aggiornaCaratteristiche uses it to sort
     * the strip.
     */
    public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {
        @Override
        public int compare(Caratteristica left, Caratteristica right)
        {
            return Integer.valueOf(left.punteggio).compareTo(Integer.valueOf(right.punteggio));
        }
    }

}
