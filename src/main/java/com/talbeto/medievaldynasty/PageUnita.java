/*
 * Shows the card of one building or army unit and lets the player order it in exchange for XP. It
 * depends on two static fields set by the caller before the start and on three intent extras. If
 * ppg or either static is missing, onCreate opens PageGame and returns before any view is bound.
 * The order button calls ordinaUnita, which pays through PageGestioneElemento.pagaXP and inserts
 * one DatiCodaProduzione row. On success tornaAlPannelloElemento passes the same extras to
 * PageGestioneElemento; on failure the XP message is shown. Back and the home button return to
 * PageGestioneUnita with those extras.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.UnitaGestionale;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

/**
 * The card of one building or army unit chosen on PageGestioneUnita (statics parametriPannello and
 * uniSelezionata, set before the start). Ordering it puts it in the production queue for its
 * turniTotali quarters: a building as citta_costruisci_edificio of the city, a unit as an
 * esercito_operazione of code 0 (the army's improvement) of the army. Back returns to
 * PageGestioneUnita, an order to PageGestioneElemento, both with the three extras received.
 */
public class PageUnita extends CulturaAppCompatActivity {

    /**
     * tipoPannello chooses between a building and an army order; elemento.ID is the city or army
     * that receives it.
     */
    public static ParametriPannelloUnita parametriPannello;
    /**
     * The chosen card, read in onCreate and again in ordinaUnita.
     */
    public static UnitaGestionale uniSelezionata;

    /**
     * Screen size in pixels, measured in onCreate.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Shared with MainActivity when its instance exists, otherwise opened here; the queue row is
     * inserted through it.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    /**
     * ppg, idElementoGestionale and tipo are the received extras, kept only to be passed on
     * unchanged when leaving.
     */
    ParametriPannelloGestione ppg;
    int idElementoGestionale;
    String tipo;

    ImageView imgUnita;
    TextView lblTitolo, lblDescrizione, lblDettaglio, lblXP;
    Button bttnOrdina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_unita);
        this.context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        tipo = getIntent().getStringExtra("tipoElementoGestionale");
        // 0 when the extra is missing.
        idElementoGestionale = getIntent().getIntExtra("idElementoGestionale", 0);
        // Without these the card cannot be shown; the return skips all view setup and the button
        // listener.
        if (ppg == null || uniSelezionata == null || parametriPannello == null) {
            startActivity(new Intent(context, PageGame.class));
            return;
        }

        imgUnita = (ImageView) findViewById(R.id.imgUnita);
        lblTitolo = (TextView) findViewById(R.id.lblTitoloUnita);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneUnita);
        lblDettaglio = (TextView) findViewById(R.id.lblDettaglioUnita);
        lblXP = (TextView) findViewById(R.id.lblXPUnita);
        bttnOrdina = (Button) findViewById(R.id.bttnOrdinaUnita);

        UnitaGestionale u = uniSelezionata;
        // The action bar shows the unit's tipologia.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + u.tipologia + "</font>"));
        imgUnita.setImageResource(Utility.getDrawableDaChiaveRisorsaFile(u.url_immagine, context));
        lblTitolo.setText(u.titolo);
        lblDescrizione.setText(u.descrizione + "\n" + u.spiegazione);
        lblDettaglio.setText(u.rapportoDettagliato + "\n" + u.descTurni + ", " + u.descCosto);
        // XP is read from puntiXP, 0 by default; the label is not updated after an order because
        // the page is left on success.
        lblXP.setText("XP: " + appSettings.getset_integer(context, "puntiXP", 0, false, 0));
        // The label depends on the panel: building choice for nuovo_edificio, enlistment
        // confirmation otherwise.
        bttnOrdina.setText(parametriPannello.tipoPannello == tipoPannelloUnita.nuovo_edificio
                ? context.getString(R.string.mng_unita_edificio_titolo_scelta) : context.getString(R.string.wof_esercito_arruola_conferma));
        bttnOrdina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false only when pagaXP refuses; the player stays on the card.
                if (!ordinaUnita()) {
                    PageGestioneElemento.mostraXPInsufficienti(context);
                    return;
                }
                tornaAlPannelloElemento();
            }
        });

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            // The banquet track plays for buildings and the epic track for army units.
            Suono suono = new Suono(parametriPannello.tipoPannello == tipoPannelloUnita.nuovo_edificio ? tipoSuono.festa_banchetto_corta : tipoSuono.epica_corta);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The field is cleared only while it still refers to this player, so a
                        // later fermaMusica does not touch a player that is already released.
                        mp.release();
                        if (mpSoundTrack == mp) {
                            mpSoundTrack = null;
                        }
                    }
                });
                mpSoundTrack.start();
            }
        }
    }

    /**
     * Pays the card's cost in XP and queues the building or unit for its turns; the city's mayor or
     * the army's general runs it. With too little XP nothing is paid or queued (false).
     */
    boolean ordinaUnita() {
        UnitaGestionale u = uniSelezionata;
        // Payment comes first; if it fails, nothing is queued.
        if (!PageGestioneElemento.pagaXP(u.costo, context))
            return false;
        // For a building the parent ID is a city, otherwise an army.
        int idPadre = parametriPannello.elemento.ID;
        if (parametriPannello.tipoPannello == tipoPannelloUnita.nuovo_edificio) {
            DatiCitta dc = DatiCitta.getCittaByID(idPadre, context);
            // The building row carries the building's codice, the city as parent, u.turniTotali
            // turns, the city's mayor as runner and the city name as label.
            db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_costruisci_edificio, u.codice, idPadre, 0,
                    u.turniTotali, dc.sindaco, tipoEntitaCoda.citta, u.titolo, dc.nome, u.url_immagine));
        } else {
            DatiEsercito de = DatiEsercito.getDatiEsercitoByID(idPadre, context);
            // The army row uses code 0, the army's general as runner and the unit's tipologia
            // where a building row has the city name.
            db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.esercito_operazione, 0, idPadre, 0,
                    u.turniTotali, de.generale, tipoEntitaCoda.eserciti, u.titolo, u.tipologia, u.url_immagine));
        }
        // Reached after one payment and exactly one insertion.
        return true;
    }

    /**
     * Stops the music and opens PageGestioneElemento with the three extras received.
     */
    void tornaAlPannelloElemento() {
        fermaMusica();
        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", ppg);
        intent.putExtra("idElementoGestionale", idElementoGestionale);
        intent.putExtra("tipoElementoGestionale", tipo);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        fermaMusica();
        // With no ppg there is no panel to return to, so back goes to PageGame.
        if (ppg == null) {
            startActivity(new Intent(this, PageGame.class));
            return;
        }
        Intent intent = new Intent(context, PageGestioneUnita.class);
        intent.putExtra("ppg", ppg);
        intent.putExtra("idElementoGestionale", idElementoGestionale);
        intent.putExtra("tipoElementoGestionale", tipo);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button in the action bar works as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
