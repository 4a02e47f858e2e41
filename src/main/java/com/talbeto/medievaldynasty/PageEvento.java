package com.talbeto.medievaldynasty;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneAzione;
import com.talbeto.medievaldynasty.model.droid.Abilita;
import com.talbeto.medievaldynasty.model.droid.Castello;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.EvMappaComposto;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.MappaConquista;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Talento;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoEvento;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;
import com.talbeto.medievaldynasty.model.droid.tipoTalento;

import java.util.ArrayList;

/**
 * Plays a composite event (the Ev*Composto classes), which PageGame leaves in
 * MainActivity.evSelezionato. Each choice of a scene (scenaCompostaSuccessiva) leads to the next
 * scene and adds its percSuccesso ("+NN%" in its description) to the chance of the outcome; its
 * costs and benefits are the price of that step. A choice of the last scene (scenaCompostaEsito,
 * mostraEsitoMorte, mostraEsitoMorteParente) rolls the outcome against the sum: the costs of every
 * step and of the outcome are applied, the benefits of the steps too, those of the outcome only on
 * success, as PageGame does for a simple event. A failed mostraEsitoMorte kills the ruler (PageGame
 * then finds no living ruler and handles the succession), a failed mostraEsitoMorteParente
 * starts the funeral of the relative named in the event's subject. Nothing is stored before the
 * outcome, so leaving earlier keeps the event open. Closing stores the event (in the history, with
 * the outcome text, when the event is historical) and goes back to PageGame.
 */
public class PageEvento extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public static int widthDisplay, heightDisplay;
    public Context context;

    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    TextView lblTitolo, lblTesto, lblPercentuale;
    ImageView imgEvento;
    ListView lstScelte;
    adapterSelezioneAzione adbSCScelte;

    Evento evento;
    int indScenaCorrente = 0;
    // somma dei percSuccesso delle scelte fatte
    int percentualeSuccesso = 0;
    // scelte delle scene già giocate
    ArrayList<Scelta> sceltePrecedenti = new ArrayList<>();
    boolean esitoMostrato = false;
    String testoEsito = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_evento);

        this.context = this;

        // settaggi della barra SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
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

        lblTitolo = (TextView) findViewById(R.id.lblTitoloEventoComposto);
        lblTesto = (TextView) findViewById(R.id.lblTestoEventoComposto);
        lblPercentuale = (TextView) findViewById(R.id.lblPercentualeEventoComposto);
        imgEvento = (ImageView) findViewById(R.id.imgEventoComposto);
        lstScelte = (ListView) findViewById(R.id.lstScelteEventoComposto);

        // adatto i pannelli allo schermo
        imgEvento.getLayoutParams().height = (int) (heightDisplay * 0.30);
        findViewById(R.id.scrTestoEventoComposto).getLayoutParams().height = (int) (heightDisplay * 0.20);
        imgEvento.requestLayout();

        // l'evento scelto in PageGame
        evento = mainActivity.evSelezionato;
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + evento.titolo + "</font>"));

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica && !evento.url_soundtrack.equals("")) {
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(evento.url_soundtrack, context));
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

        mostraScena(0);
    }

    /**
     * Shows scene indScena: its title (the event's when empty), text, image (the event's when
     * empty) and choices.
     */
    private void mostraScena(int indScena) {
        indScenaCorrente = indScena;
        Scena scena = evento.listaScene.get(indScena);
        String titolo = scena.titolo.equals("") ? evento.titolo : scena.titolo;
        lblTitolo.setText(titolo.toUpperCase());
        lblTesto.setText(scena.testo);
        String url = scena.url_immagine.equals("") ? evento.url_immagine : scena.url_immagine;
        imgEvento.setImageResource(Utility.getDrawableDaChiaveRisorsaFile(url, context));
        mostraPercentuale();
        caricaScelte(scena.listaScelte);
    }

    private void mostraPercentuale() {
        lblPercentuale.setText(context.getString(R.string.eti_evento_pubblicita).toUpperCase() + ": " + percentualeSuccesso + "%");
    }

    private void caricaScelte(final ArrayList<Scelta> lista) {
        adbSCScelte = new adapterSelezioneAzione(this, 0, lista);
        lstScelte.setAdapter(adbSCScelte);
        lstScelte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Scelta scelta = lista.get(position);
                switch (scelta.tipo) {
                    case scenaCompostaSuccessiva:
                        sceltePrecedenti.add(scelta);
                        percentualeSuccesso += scelta.percSuccesso;
                        mostraScena(indScenaCorrente + 1);
                        break;
                    case scenaCompostaEsito:
                        mostraEsito(scelta);
                        break;
                    case mostraEsitoMorte:
                        evento.possibileMorteSovranoDaScelteEvComposto = true;
                        mostraEsito(scelta);
                        break;
                    case mostraEsitoMorteParente:
                        evento.possibileMorteParenteScelteEvComposto = true;
                        mostraEsito(scelta);
                        break;
                    case chiudiEvento:
                        chiudiEvento();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rolls and applies the outcome of the event, shows its text and leaves one closing choice.
     */
    private void mostraEsito(Scelta sceltaEsito) {
        percentualeSuccesso += sceltaEsito.percSuccesso;
        boolean successo = tiraEsito();

        for (Scelta s : sceltePrecedenti) {
            applicaInfluenze(s.listaCosti);
            applicaInfluenze(s.listaBenefici);
        }
        applicaInfluenze(sceltaEsito.listaCosti);
        if (successo) applicaInfluenze(sceltaEsito.listaBenefici);

        // descFallimento of a composite choice holds a characteristic name, not a text
        String testo = successo ? sceltaEsito.descSuccesso : evento.generaDescrizioneFallimento(sceltaEsito.id);
        if (testo == null || testo.equals("")) testo = evento.descrizione_breve;

        if (!successo) {
            if (evento.possibileMorteSovranoDaScelteEvComposto && !salvoDallaMorte()) morteSovrano();
            if (evento.possibileMorteParenteScelteEvComposto) morteParente();
        }

        testoEsito = testo;
        esitoMostrato = true;
        lblTesto.setText(testo);
        mostraPercentuale();

        ArrayList<Scelta> listaChiusura = new ArrayList<>();
        listaChiusura.add(new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.chiudiEvento,
                context.getString(R.string.eti_evento_criminalita), context));
        caricaScelte(listaChiusura);
    }

    /**
     * Success when a roll in 0..99 is at most the summed percentage. As in PageGame the talent of
     * the event's kind lowers the roll and the ruler's ability bonus is added to it.
     */
    private boolean tiraEsito() {
        int numTirato = Utility.getNumero(0, 100);
        tipoEvento tipoEv = evento.getTipoEvento();
        tipoTalento tt = null;
        if (tipoEv == tipoEvento.militare) tt = tipoTalento.talento_strategia;
        else if (tipoEv == tipoEvento.costruzione) tt = tipoTalento.talento_geometria;
        else if (tipoEv == tipoEvento.diplomatico) tt = tipoTalento.talento_diplomazia;
        if (tt != null) {
            Talento t = new Talento(tt, context);
            if (t.punteggio > 0) numTirato -= t.punteggio * t.modificatore;
        }
        numTirato += Abilita.getBonusPercSuccessoDaAbilitaSovrano(tipoEv, context);
        return numTirato <= percentualeSuccesso;
    }

    /**
     * PageGame's rescue from a deadly failure: the resistance talent, then a draw against the
     * difficulty's threshold (the lower one for rulers with trait index 17 to 30).
     */
    private boolean salvoDallaMorte() {
        Talento resistenza = new Talento(tipoTalento.talento_resistenza, context);
        if (resistenza.punteggio > 0 && Utility.getNumero(0, 40) <= resistenza.punteggio * resistenza.modificatore)
            return true;

        DatiPersonaggio dps = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (dps == null) return false;
        int difficolta = appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
        int rischio1 = 30, rischio2 = 40;
        if (difficolta == 0) { rischio1 = 50; rischio2 = 70; }
        else if (difficolta == 2) { rischio1 = 20; rischio2 = 30; }
        int indiceTratti = new Sovrano(dps.Id, context).indiceTratti;
        int soglia = (indiceTratti > 16 && indiceTratti < 31) ? rischio1 : rischio2;
        return Utility.getNumero(1, 100) <= soglia;
    }

    /**
     * Adds each value to its characteristic, kept under the maximum except for dinastia.
     */
    private void applicaInfluenze(ArrayList<InfluenzaCaratteristiche> lista) {
        if (lista == null) return;
        for (InfluenzaCaratteristiche ic : lista) {
            int nuovoValore = DatiParametri.getValoreCaratteristica(ic.tipoCar, context) + ic.valore;
            if (nuovoValore > Parametri.MAX_PUNTI_CARATTERISTICA() && ic.tipoCar != tipoCaratteristica.dinastia)
                nuovoValore = Parametri.MAX_PUNTI_CARATTERISTICA();
            db.aggiornaParametro(ic.tipoCar, nuovoValore);
        }
    }

    /**
     * The ruler dies in the event (cause = the event's id, as in PageGame): the ruler's effects,
     * heirlooms, titles and open events go. Back in PageGame no living ruler is found and the
     * succession starts there.
     */
    private void morteSovrano() {
        DatiPersonaggio dps = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (dps == null) return;
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        for (DatiEffetto e : DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context)) {
            db.deleteDatiEffetto(e.Id, context);
            db.deleteDatiEffettoModifiche(e.Id, context);
        }
        db.aggiornaPersonaggio(dps.Id, dps.eta, 0);
        db.aggiornaParenteMorto(dps.Id, evento.id_datieventopartita, 0, anno);
        Castello.rimuoveCimeliETitoliPersonaggio(dps.Id, context);
        db.deleteDatiEventoPartitaApertoLegatoSovrano();
    }

    /**
     * The relative's id is the last "|" part of the event's subject ("barbarian|Name (..)|Id");
     * a subject without it names nobody of the family.
     */
    private void morteParente() {
        String[] parti = evento.soggetto.split("\\|");
        int idParente;
        try {
            idParente = Integer.parseInt(parti[parti.length - 1].trim());
        } catch (NumberFormatException e) {
            return;
        }
        Castello.rimuoveCimeliETitoliPersonaggio(idParente, context);
        db.attivaFuneralePersonaggio(idParente);
    }

    private void chiudiEvento() {
        // the map event moves the conquest map on to the phase its points reached
        if (evento instanceof EvMappaComposto)
            db.aggiornaParametro(tipoParametro.fase_conquista, new MappaConquista(context).fase_conquista_aggiornata);
        if (evento.eventoStorico) {
            db.chiudiEventoStorico(evento.id_datieventopartita, testoEsito, evento.titolo, evento.url_immagine);
        } else {
            db.chiudiEvento(evento.id_datieventopartita, evento.titolo, evento.descrizione_breve,
                    evento.anno, evento.trimestre, evento.url_immagine);
        }
        fermaMusica();
        startActivity(new Intent(this, PageGame.class));
    }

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
     * An outcome on screen is closed first; before it the event stays open in PageGame.
     */
    @Override
    public void onBackPressed() {
        if (esitoMostrato) {
            chiudiEvento();
            return;
        }
        fermaMusica();
        startActivity(new Intent(this, PageGame.class));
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
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.switchActivity(this, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
