/*
 * Runs the main game screen of a dynasty game: it redraws the resource sidebar, the ruler header
 * and the current scene, and records the results of diplomatic missions. aggiornaParametriGioco
 * reads the season and year from stored parameters and calls mostraFineGioco once the final year
 * is reached. Otherwise it can age the ruler by one step and handle death, reloads
 * characteristics, season and effects, and finishes with aggiornaParametri for the header.
 * aggiornaScena finds the scene through indEventoCorrente and indScenaCorrente in
 * stagioneCorrente, fills choices, text and media, restarts audio, and narrows the sidebar to the
 * characteristics those choices touch. context, db, sovranoAttuale, stagioneCorrente and the view
 * fields are shared state and must be set before these methods run.
 */
package com.talbeto.medievaldynasty;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneAzione;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneEffetto;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneTrattiSovrano;
import com.talbeto.medievaldynasty.model.droid.Abilita;
import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.Ambasciatore;
import com.talbeto.medievaldynasty.model.droid.Anno;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.BattagliaAssedioCitta;
import com.talbeto.medievaldynasty.model.droid.BattagliaParametri;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.Castello;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.Catastrofe;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.CittaProduzione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiFazioneRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiParenteCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.DatiParenteRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.medievaldynasty.model.droid.Effetto;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.EvMatrimonioComposto;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Famiglia;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.FazioneGiocatore;
import com.talbeto.medievaldynasty.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.InfluenzaElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.InfluenzaPercentuali;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.ParenteAtteggiamento;
import com.talbeto.medievaldynasty.model.droid.ParentePolitica;
import com.talbeto.medievaldynasty.model.droid.Personaggio;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.SelezioneAiuto;
import com.talbeto.medievaldynasty.model.droid.Sindaco;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Spia;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Talento;
import com.talbeto.medievaldynasty.model.droid.Trama;
import com.talbeto.medievaldynasty.model.droid.Tratto;
import com.talbeto.medievaldynasty.model.droid.TrattoInVita;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoAbilita;
import com.talbeto.medievaldynasty.model.droid.tipoAlberoGenealogico;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoCatastrofe;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoEvento;
import com.talbeto.medievaldynasty.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoPersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.model.droid.tipoTalento;
import com.talbeto.medievaldynasty.model.droid.tipoTratto;
import com.talbeto.medievaldynasty.model.droid.tipoTrattoInVita;
import com.talbeto.medievaldynasty.model.droid.tipoVariabileGestionale;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {
    public static Dialog dialog;
    /**
     * Static reference to the activity; nothing shown here assigns it.
     */
    private static PageGame instance;
    private GestoreGame mViewModel;

    String cognomeDinastia;
    /**
     * Index into stagioneCorrente.listaEventi, used together with indScenaCorrente to pick the
     * displayed scene.
     */
    /**
     * Index into stagioneCorrente.listaEventi for the event being resolved. The marriage branch
     * appends to that list, and an append at the end leaves this index pointing at the same event.
     */
    /**
     * Index into stagioneCorrente.listaEventi, and below it the index into that event's
     * listaScene; the methods use them with no bounds check, so both must point at an existing
     * event and scene.
     */
    int indEventoCorrente;
    /**
     * Index into the current event's listaScene; aggiornaScena raises a negative value to 0 but
     * does not check the upper bound.
     */
    /**
     * `indEventoCorrente` indexes `stagioneCorrente.listaEventi`, and `indScenaCorrente` indexes
     * the scenes of `stagioneCorrente.evPrincipale`.
     */
    /**
     * Index of the scene inside the current event's listaScene.
     */
    int indScenaCorrente;
    /**
     * The choice being resolved. It supplies percSuccesso, the success and failure texts, the cost
     * and benefit lists, the management influences and its tipo.
     */
    Scelta sceltaEffettuata;
    /**
     * Set to true at the start of every mostraEsitoScena call, whichever branch that call takes.
     */
    boolean mostraEsitoAttivato;
    ScrollView scrollViewlblDomanda;
    HorizontalListView lstCaratteristiche;
    HorizontalListView lstEffetti;
    ListView lstAzioni;
    LinearLayout gridProgresso;
    LinearLayout gridCaratteristiche;
    LinearLayout gridEffetti;
    LinearLayout gridImmagineEvento;
    LinearLayout gridTestoEvento;
    LinearLayout gridScelteEvento;
    LinearLayout gridTitoloEvento;
    LinearLayout gridTestata;
    VideoView vidEvento;
    ImageView imgEvento;
    TextView txtAnnoCorrente;
    TextView txtSovrano;
    TextView txtSovranoAnni;
    TextView txtXP;
    TextView txtDinastia;
    /**
     * Question label; mostraEsitoScena overwrites its text directly when a failure is not followed
     * by a pending death, appending an explanation to the failure text.
     */
    TextView lblDomanda;
    TextView lblEvento;
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneEffetto adbSCEffetti;
    adapterSelezioneAzione adbSCAzioni;
    /**
     * Gates all soundtrack playback in aggiornaScena.
     */
    /**
     * Every sound in mostraFineGioco depends on this flag; mpSoundTrack holds the player currently
     * in use.
     */
    boolean usaMusica;
    boolean usaEffSonori;
    /**
     * Player for the current scene's track; aggiornaScena stops it through fermaMusica and
     * replaces it on each scene that plays audio.
     */
    MediaPlayer mpSoundTrack;
    /**
     * Ruler in charge; eleggeNuovoSovranoColpoDiStato reads it as the old ruler before replacing
     * it, and gestisciMorteSovrano skips the death record when it is null.
     */
    /**
     * Current ruler. The death-risk roll checks it for null, but the relative branches read its id
     * and nomeCompleto without a check, so those effects need it set.
     */
    Sovrano sovranoAttuale;
    // variabili comuni
    /**
     * Context used for resource strings, settings lookups and every static data accessor called in
     * mostraEsitoScena.
     */
    /**
     * Context presente a livello di classe.
     */
    public Context context;
    /**
     * Passed to the characteristics adapter so it can size its items.
     */
    /**
     * Larghezza display
     */
    public int widthDisplay;
    /**
     * Display size in pixels, read by ridimensionaImmagineEvento to scale the event picture.
     */
    /**
     * Display height in pixels; the map dialog divides it by 1.3 to size its container, so it must
     * be set before that dialog opens.
     */
    public int heightDisplay;
    // classi valori statici della partita
    /**
     * Current season; it supplies the event list and also annoCorrente and numTrimestre for
     * several relation records.
     */
    Stagione stagioneCorrente;
    /**
     * Holds the video counter as read before `assegnaXPReward` increments it, so after that call
     * it is one less than the stored parameter.
     */
    public int numVideoReward = 0;
    /**
     * Modalità di visualizzazione del RewardVideo (2 = punti dinastici)
     */
    int tipoRewardVideo = 0;
    int azioneSelezionata = 0;
    /**
     * Stays null until assigned elsewhere; the update methods below call it without a null check.
     */
    /**
     * Starts as null and every method dereferences it, so it has to be assigned before any game
     * method is called.
     */
    /**
     * Database helper that receives every persistent write in mostraEsitoScena. It starts as null
     * and is dereferenced without a check, so it has to be assigned before any outcome that writes
     * through it.
     */
    /**
     * Starts null; the confirm action in the effect dialog calls deleteDatiEffetto and
     * deleteDatiEffettoModifiche on it, so it has to be assigned before that action runs.
     */
    private DataBaseBOT db = null;
    /**
     * Set to true only when the closing choice built by mostraEsitoScena is turned into a
     * morteSovrano choice. It marks that the ruler's death is still waiting to be handled after
     * the scene closes.
     */
    private boolean gestioneMorteSospesa = false;
    private String nowVideoPlayinhg = "";

    /**
     * Creates one Caratteristica for each of the fifteen types, then keeps only the wanted ones.
     * With criterioEvento false, all are kept and listaCritEvento is never read, so null is
     * accepted. With criterioEvento true, the list must be non-null and only listed types are
     * kept. For example, [oro, chiesa] yields two entries. The kept entries are sorted by
     * ascending punteggio and bound to a new adapter.
     */
    private void aggiornaCaratteristiche(boolean mostraStabilità, boolean criterioEvento, ArrayList<tipoCaratteristica> listaCritEvento) {
        ArrayList<Caratteristica> listaCharC;
        listaCharC = new ArrayList<>();
        Caratteristica charCibo = new Caratteristica(tipoCaratteristica.cibo, mostraStabilità, context);
        // The test reduces to "not filtering, or the type is listed"; the same pattern repeats for
        // every type below.
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.cibo)) {
            listaCharC.add(charCibo);
        }

        Caratteristica charFerro = new Caratteristica(tipoCaratteristica.ferro, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.ferro)) {
            listaCharC.add(charFerro);
        }

        Caratteristica charPietra = new Caratteristica(tipoCaratteristica.pietra, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.pietra)) {
            listaCharC.add(charPietra);
        }

        Caratteristica charOro = new Caratteristica(tipoCaratteristica.oro, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.oro)) {
            listaCharC.add(charOro);
        }

        Caratteristica charPopolo = new Caratteristica(tipoCaratteristica.popolo, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.popolo)) {
            listaCharC.add(charPopolo);
        }

        Caratteristica charNobili = new Caratteristica(tipoCaratteristica.nobilta, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.nobilta)) {
            listaCharC.add(charNobili);
        }

        Caratteristica charEsercito = new Caratteristica(tipoCaratteristica.esercito, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.esercito)) {
            listaCharC.add(charEsercito);
        }

        Caratteristica charServi = new Caratteristica(tipoCaratteristica.servi, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.servi)) {
            listaCharC.add(charServi);
        }

        Caratteristica charScienza = new Caratteristica(tipoCaratteristica.scienza, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.scienza)) {
            listaCharC.add(charScienza);
        }

        Caratteristica charCultura = new Caratteristica(tipoCaratteristica.cultura, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.cultura)) {
            listaCharC.add(charCultura);
        }

        Caratteristica charCommercio = new Caratteristica(tipoCaratteristica.commercio, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.commercio)) {
            listaCharC.add(charCommercio);
        }

        Caratteristica charInfrastrutture = new Caratteristica(tipoCaratteristica.infrastrutture, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.infrastrutture)) {
            listaCharC.add(charInfrastrutture);
        }

        Caratteristica charVassalli = new Caratteristica(tipoCaratteristica.vassalli, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.vassalli)) {
            listaCharC.add(charVassalli);
        }

        Caratteristica charFazioni = new Caratteristica(tipoCaratteristica.fazioni, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.fazioni)) {
            listaCharC.add(charFazioni);
        }

        Caratteristica charChiesa = new Caratteristica(tipoCaratteristica.chiesa, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.chiesa)) {
            listaCharC.add(charChiesa);
        }

        Caratteristica charBarbari = new Caratteristica(tipoCaratteristica.barbari, mostraStabilità, context);
        if (!criterioEvento || criterioEvento && listaCritEvento.contains(tipoCaratteristica.barbari)) {
            listaCharC.add(charBarbari);
        }

        //Ordino la lista secondo il punteggio
        Collections.sort(listaCharC, new caratteristicaComparator_PROF());

        // The adapter is rebuilt on every call, not updated in place; its width comes from
        // widthDisplay.
        adbSCCaratteristiche = new adapterSelezioneCaratteristiche(this, 0, listaCharC, widthDisplay);
        lstCaratteristiche.setAdapter(adbSCCaratteristiche);
        lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the sorted listaCharC, so the row order shown must
                // match the order of the list passed to the adapter.
                final Caratteristica sel = listaCharC.get(i);
                PageGame.this.ContentDialogCaratteristica_Visualizza(sel);
            }
        });
        // The dynasty counter is refreshed here as well, so it stays current even when only the
        // sidebar is redrawn.
        txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));
    }

    /**
     * Orders characteristics by ascending punteggio, so scores 30 and 70 put the 30 first. It
     * compares boxed values rather than subtracting, which avoids int overflow on extreme scores.
     */
    public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {
        @Override
        public int compare(Caratteristica c1, Caratteristica c2) {
            return Integer.valueOf(c1.punteggio).compareTo(Integer.valueOf(c2.punteggio));
        }
    }

    /**
     * Applies a completed diplomatic mission between two factions. The war check comes first, so
     * it is evaluated before the new diplomatic state and relation record below are written. Code
     * 0 is handled specially, both for the key of the stored state and for the log text chosen.
     */
    private void aggiornaFazioneRelazione(int codFazione, int codFazioneAltraFazione, int trimestre, int anno, int durataEff, FazioneMissioneDiplomatica missioneEffettuata) {

        //Armistizio o pace con una fazione in guerra: si fermano le ostilità di entrambi gli eserciti
        if ((missioneEffettuata.codice == Parametri.MISDIP_ARMISTIZIO() || missioneEffettuata.codice == Parametri.MISDIP_TRATTATO_PACE())
                && DatiFazioneRelazioni.calcolaStatoConFazione(codFazione, codFazioneAltraFazione, context) == Parametri.STATO_GUERRA()) {
            // Ceasefire is applied in both directions: first codFazione's armies stop toward the
            // other faction, then the list is reloaded for the other faction's armies and they
            // stop toward codFazione.
            ArrayList<DatiEsercito> listaEsercito = DatiEsercito.getDatiEsercitoByFazione(codFazione, context);
            fermaOstilitaVersoFazione(codFazioneAltraFazione, listaEsercito);
            listaEsercito = DatiEsercito.getDatiEsercitoByFazione(codFazioneAltraFazione, context);
            fermaOstilitaVersoFazione(codFazione, listaEsercito);
        }

        // The state is keyed by whichever code is not 0 in the first position. For example, (0, 5)
        // updates faction 5, while (3, 5) updates faction 3.
        if (codFazione == 0) {
            db.aggiornaStatoDiplomatico(codFazioneAltraFazione, missioneEffettuata.statoDiplomaticoAggiornato);
        } else {
            db.aggiornaStatoDiplomatico(codFazione, missioneEffettuata.statoDiplomaticoAggiornato);
        }
        // Uses the mission's registro text when codFazione is 0, and registroSoggettoIA otherwise.
        String registroSoggetto = missioneEffettuata.registro;
        if (codFazione != 0) {
            registroSoggetto = missioneEffettuata.registroSoggettoIA;
        }
        DatiFazioneRelazioni rFatto = new DatiFazioneRelazioni(codFazione, codFazioneAltraFazione, trimestre, anno, missioneEffettuata.codice,
                missioneEffettuata.statoDiplomaticoAggiornato, durataEff, missioneEffettuata.titolo, registroSoggetto, 0, 0, 0, context);
        db.inserisciDatiFazioneRelazioni(rFatto);
    }


    /**
     * Refreshes the header: ruler name, years since etàIniziale, experience points and dynasty
     * value. With no current ruler, both ruler labels show dashes.
     */
    private void aggiornaParametri() {
        if (sovranoAttuale != null) {
            String nomeCompleto = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
            // Caps the label at 30 characters. A 35-character name keeps its first 27 characters
            // plus "...", exactly 30.
            if (nomeCompleto.length() > 30) {
                nomeCompleto = nomeCompleto.substring(0, 27) + "...";
            }
            txtSovrano.setText(nomeCompleto);
            int eta = sovranoAttuale.età - sovranoAttuale.etàIniziale;
            txtSovranoAnni.setText(String.valueOf(eta) + " " + context.getString(R.string.eruzione_semplice_evento_titolo));
        } else {
            txtSovrano.setText("---");
            txtSovranoAnni.setText("---");
        }
        // Experience points come from the app settings key "puntiXP", with 0 as the default.
        int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(xp));
        txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));
    }

    /**
     * txtSovrano is first set to the dynasty surname. When the game has not ended,
     * aggiornaParametri overwrites it at the end; at the final year it keeps the surname.
     * avanzaA1TrimestreDopo requires a non-null sovranoAttuale.
     */
    private void aggiornaParametriGioco(boolean caricaInterface, boolean avanzaA1TrimestreDopo) {
        int anno;
        String nomeTrimestre;
        txtSovrano.setText(cognomeDinastia);
        int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        nomeTrimestre = Stagione.getNomeStagione(trimestreCorrente, context);
        anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        if (anno >= Parametri.ANNO_FINALE()) {
            mostraFineGioco();
        } else {
            txtAnnoCorrente.setText(String.valueOf(anno) + " " + context.getString(R.string.eruzione_semplice_scena_1_scelta_1) + " " + nomeTrimestre);

            if (avanzaA1TrimestreDopo) {
                //Invecchiamento Sovrano e controllo eventuale morte dello stesso
                sovranoAttuale.età = sovranoAttuale.età + 1;
                // Death happens only when age exceeds etàMax. For example, with etàMax 60, age 60
                // survives and age 61 triggers gestisciMorteSovrano. After a death the full
                // interface reload is skipped and only caricaEffetti(false) runs.
                if (sovranoAttuale.età > sovranoAttuale.etàMax) {
                    gestisciMorteSovrano(99);
                    caricaInterface = false;
                } else {
                    db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 1);
                    // The portrait is chosen once, on the step where the age equals the configured
                    // value exactly, and the pool depends on isMaschio. For example, a random 7
                    // for a male gives "par_male_07_re". The number goes to the database and the
                    // name to the "ImgSovrano" setting.
                    if (sovranoAttuale.età == Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                        Parametri.NUM_IMG_PARENTI_MASCHI();
                        int num;
                        String nomeSesso;
                        if (sovranoAttuale.isMaschio == 1) {
                            num = Parametri.NUM_IMG_PARENTI_MASCHI();
                            nomeSesso = "par_male_";
                        } else {
                            num = Parametri.NUM_IMG_PARENTI_FEMMINE();
                            nomeSesso = "par_female_";
                        }
                        int numRandom = Utility.getNumero(1, num + 1);
                        String nomeImgSovrano = nomeSesso + String.format(Locale.US, "%02d", numRandom) + "_re";
                        db.aggiornaImmaginePersonaggio(sovranoAttuale.id, numRandom);
                        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, nomeImgSovrano);
                    }
                }
                // These two updates run on every advancing call, including the one where the ruler
                // dies.
                db.aggiornaEtaPersonaggiVivi();
                //aggiorna durata dei cimeli e degli ospiti
                db.aggiornaDurataCimeliEdOspiti();
            }

            // A full reload rebuilds the sidebar unfiltered with stability hidden, then loads the
            // season and effects; otherwise only the effects are reloaded.
            if (caricaInterface) {
                aggiornaCaratteristiche(false, false, null);
                caricaStagioneAttuale(true);
                caricaEffetti(true);
            } else {
                caricaEffetti(false);
            }
            aggiornaParametri();
        }
    }

    /**
     * The scene comes from the indEventoCorrente and indScenaCorrente fields; indScena is only
     * used to detect the first tutorial scene for music. The fields must point to an existing
     * event and scene.
     */
    private void aggiornaScena(int indScena) {
        if (indScenaCorrente < 0) {
            indScenaCorrente = 0;
        }
        Scena sceneCorrenti = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
        caricaScelte(sceneCorrenti.listaScelte);
        lblEvento.setText(sceneCorrenti.titolo.toUpperCase());
        caricaTestoDomanda(sceneCorrenti.testo);
        checkVideoOrImage(sceneCorrenti.url_immagine);
        //Nel tutorial la musica parte solo alla prima scena
        if ((usaMusica && !stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial")) || (usaMusica && stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial") && indScena == 0)) {
            String punt = stagioneCorrente.listaEventi.get(indEventoCorrente).getSoundtrack();
            String punt2 = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente).url_suono;
            if (punt.equals("")) {
                punt = "";
            }
            // A scene sound overrides the event soundtrack. If the event has "a" and the scene has
            // "", "a" plays.
            if (punt2.equals("")) {
                punt2 = punt;
            }
            // The previous track is stopped even when both sources are empty and nothing new
            // starts.
            fermaMusica();
            if (!punt2.equals("")) {
                mpSoundTrack = MediaPlayer.create(context,  Utility.getSuonoDaChiaveRisorsaFile(punt2,context));
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                // Each player is released as soon as its single, non-looping playback finishes.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        // Gathers the distinct characteristic types touched by any choice's benefits or costs, in
        // first-seen order. For example, choice A with benefit oro and cost cibo, and choice B
        // with cost oro, give [oro, cibo].
        ArrayList<tipoCaratteristica> listaCriBen = new ArrayList<>();
        for (Scelta s : sceneCorrenti.listaScelte) {
            if (s.listaBenefici != null && s.listaBenefici.size() > 0) {
                for (InfluenzaCaratteristiche infl : s.listaBenefici) {
                    if (!listaCriBen.contains(infl.tipoCar)) {
                        listaCriBen.add(infl.tipoCar);
                    }
                }
            }
            if (s.listaCosti != null && s.listaCosti.size() > 0) {
                for (InfluenzaCaratteristiche infl : s.listaCosti) {
                    if (!listaCriBen.contains(infl.tipoCar)) {
                        listaCriBen.add(infl.tipoCar);
                    }
                }
            }
        }
        // With at least one affected type, the sidebar shows only those types with stability;
        // otherwise it shows all fifteen with stability.
        if (listaCriBen.size() > 0) {
            aggiornaCaratteristiche(true, true, listaCriBen);
        } else {
            aggiornaCaratteristiche(true, false, null);
        }

    }

    /*
     * Runs the bookkeeping behind a turn of the dynasty game: it raises the competence of spies,
     * mayors and ambassadors, pays out video rewards as XP or dynasty points, turns a named
     * catastrophe into a stored timed effect, and loads the living ruler and the current scene of the
     * main event. Every method writes through the shared `db` and reads the shared `stagioneCorrente`.
     * Scene and event lookups go through `indScenaCorrente` and `indEventoCorrente`. So `db`,
     * `context`, `stagioneCorrente` and the text views must all be set before any of these methods
     * run.
     */
    /**
     * Activity that also receives dialog-dismiss callbacks; its fields carry the current season, ruler
     * and list positions that the methods read and update.
     */

    /**
     * Adds a random competence bonus to the spy, capped at the maximum, then records one
     * escape-outcome event for the place and the persecuted target. Example: competence 40 and
     * bonus 5 against a maximum of 50 gives 45, below 50, so the database gets (40, 5). With
     * competence 47 the sum is 52, so it gets (max, 0). A sum exactly equal to the maximum also
     * takes the capped branch.
     */
    private void aggiornaStatisticheSpia(int id_luogo,int id_spia,boolean successoFuga,String perseguitato){
        Spia infoSpia=new Spia(id_spia,context);
        int puntiCompetenza=0;
        int puntiAggiuntiviCompetenza= Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(),Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
        puntiCompetenza=infoSpia.competenza;
        if((puntiCompetenza+puntiAggiuntiviCompetenza)<Parametri.MAX_PUNTI_COMPETENZA()){
            db.aggiornaCompetenzaPersonaggioIncarico(id_spia,infoSpia.codice_tipo,infoSpia.competenza,puntiAggiuntiviCompetenza);
        }
        else{
            db.aggiornaCompetenzaPersonaggioIncarico(id_spia,infoSpia.codice_tipo,Parametri.MAX_PUNTI_COMPETENZA(),0);
        }

        // An unsuccessful escape gets a second chance. A roll from 1 to 100 plus the spy's escape
        // percentage is compared with `SPIA_FALLIMENTO_FUGA`. For example, a roll of 30 plus 20
        // gives 50; against a threshold of 60 that records the failed-escape event. Reaching 60 or
        // more records the successful one.
        if(!successoFuga) {
            int probabilitaInsuccessoFuga = Utility.getNumero(1, 100);
            if ((probabilitaInsuccessoFuga + infoSpia.percSuccessoFuga) < Parametri.SPIA_FALLIMENTO_FUGA()) {
                DatiEvento evento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugafallita_semplice, context);
                // The event row is stamped with the current year, quarter and season name, and
                // with `id_luogo` as its place. `String.valueOf` on a null `perseguitato` stores
                // the text "null".
                DatiEventoPartita datiEventoPartita=new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline, evento.titolo, evento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, evento.priorita, String.valueOf(perseguitato), evento.url_immagine,Stagione.getNomeStagione(stagioneCorrente.numTrimestre,context),id_luogo,context);
                db.inserisciDatiEventoPartita(datiEventoPartita);


            } else {
                DatiEvento evento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice, context);
                DatiEventoPartita datiEventoPartita=new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline, evento.titolo, evento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, evento.priorita, String.valueOf(perseguitato), evento.url_immagine,Stagione.getNomeStagione(stagioneCorrente.numTrimestre,context),id_luogo,context);
                db.inserisciDatiEventoPartita(datiEventoPartita);
            }
        }
        else{

            // An escape that was already successful skips the roll and records the same success
            // event as a passed roll.
            DatiEvento evento=DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice,context);
            DatiEventoPartita datiEventoPartita=new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline, evento.titolo, evento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, evento.priorita, String.valueOf(perseguitato), evento.url_immagine,Stagione.getNomeStagione(stagioneCorrente.numTrimestre,context),id_luogo,context);
            db.inserisciDatiEventoPartita(datiEventoPartita);
        }
    }
    /**
     * Chooses city or faction handling by comparing the operation string with the enum constant's
     * name. Both cases use the parent id of the current event's `dcpCodaGestione` as the city or
     * faction id. Any other string does nothing.
     */
    private void aggiornaStatisticheSindaciAmbasciatori(String  tipoOperazioneGestionale){

        try {
            int puntiCompetenza = 0;
            if (tipoOperazioneGestionale.equals(String.valueOf(tipoClasse.gestionale_citta_semplice))) {
                DatiCitta infoSindaco = DatiCitta.getCittaByID(stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre, context);
                // A mayor id of 0 means the city has no mayor, so no competence is changed.
                if (infoSindaco.sindaco != 0) {
                    Sindaco infoSind = new Sindaco(infoSindaco.sindaco, context);
                    int puntiAggiuntiviCompetenza = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    puntiCompetenza = infoSind.competenza;
                    if ((puntiCompetenza + puntiAggiuntiviCompetenza) < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(infoSindaco.sindaco, infoSind.codice_tipo, infoSind.competenza, puntiAggiuntiviCompetenza);
                    } else {
                        db.aggiornaCompetenzaPersonaggioIncarico(infoSindaco.sindaco, infoSind.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            } else if (tipoOperazioneGestionale.equals(String.valueOf(tipoClasse.gestionale_fazione_semplice))) {
                DatiFazione infoFazione = DatiFazione.getFazioneByID(stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre, context);
                // Only when the faction has an ambassador does the code record a mission-completed
                // event tied to the faction id, before raising the ambassador's competence with
                // the same cap rule as for spies.
                if (infoFazione.ambasciatore != 0) {

                    DatiEvento evento=DatiEvento.getDatiEvento(tipoClasse.gestionale_amb_miscompleta_semplice,context);
                    DatiEventoPartita datiEventoPartita=new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline, evento.titolo, evento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, evento.priorita, "", evento.url_immagine,Stagione.getNomeStagione(stagioneCorrente.numTrimestre,context),infoFazione.Id,context);
                    db.inserisciDatiEventoPartita(datiEventoPartita);

                    Ambasciatore infoAmb = new Ambasciatore(infoFazione.ambasciatore, context);
                    int puntiAggiuntiviCompetenza = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    puntiCompetenza = infoAmb.competenza;
                    if ((puntiCompetenza + puntiAggiuntiviCompetenza) < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(infoFazione.ambasciatore, infoAmb.codice_tipo, infoAmb.competenza, puntiAggiuntiviCompetenza);
                    } else {
                        db.aggiornaCompetenzaPersonaggioIncarico(infoFazione.ambasciatore, infoAmb.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            }
        }
        catch(Exception ex){

        }
    }

    /**
     * Counts one more watched video and adds `VIDEO_XP_REWARD` to the XP kept in app settings. For
     * example, 120 stored XP plus a reward of 50 writes 170. It then steps back one scene and
     * shows a dialog whose text has its placeholders filled with the reward and a generated title.
     */
    private void assegnaXPReward(){

        numVideoReward=DatiParametri.getValoreParametro(tipoParametro.video,context);
        db.aggiornaParametro(tipoParametro.video,numVideoReward+1);

        int puntiXPReward= Parametri.VIDEO_XP_REWARD();
        int puntiXP=appSettings.getset_integer(context,"puntiXP",0,false,0);
        puntiXP=puntiXP+puntiXPReward;
        appSettings.getset_integer(context,"puntiXP",0,true,puntiXP);
        // The label is refreshed by reading the setting again, so it shows what was actually saved
        // rather than the local sum.
        txtXP.setText(String.valueOf(appSettings.getset_integer(context,"puntiXP",0,false,0)));
        aggiornaParametri();

        // Decrementing before `aggiornaScena` redisplays the previous scene index; if the index is
        // 0, this passes -1.
        indScenaCorrente--;
        aggiornaScena(indScenaCorrente);

        String msgDesc=context.getString(R.string.spionaggio_semplice_scena_1_descrizione_1).replace("_XXX_",String.valueOf(Parametri.VIDEO_XP_REWARD()));
        msgDesc=msgDesc.replace("_TITOLO_",Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK((CulturaAppCompatActivity)this,context.getString(R.string.spionaggio_semplice_scena_1_fallimento),msgDesc).show();
    }

    /**
     * Reads the stored dynasty points, adds `PUNTI_DINASTICI_VIDEO_REWARD`, saves the total and
     * shows it. For example, 30 stored plus a reward of 10 saves and displays 40. It then asks for
     * the scene outcome with only the second flag set.
     */
    private void assegnaPuntiDinasticiReward(){
        int puntiDinastia=DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        int puntiDinastiaReward= Parametri.PUNTI_DINASTICI_VIDEO_REWARD();
        int puntiDinastiaAttuali=puntiDinastia+puntiDinastiaReward;

        db.aggiornaParametro(tipoParametro.dinastia,puntiDinastiaAttuali);
        txtDinastia.setText(String.valueOf(puntiDinastiaAttuali));
        mostraEsitoScena(false,true,false,false);

    }
    /**
     * Rebuilds the horizontal effects list from the database, optionally refreshing the active
     * effects first. The adapter is sized with `widthDisplay`. A tap opens the detail dialog for
     * the effect at that position.
     */
    private void caricaEffetti(boolean aggiornaEffettiAttivi){
        if(aggiornaEffettiAttivi)
            db.aggiornaDatiEffettoAttivi(context);

        // The list is final so the click listener can capture it. Taps index this snapshot until
        // the next call replaces both the list and the adapter.
        final ArrayList<DatiEffetto> finalListaEffetti=DatiEffetto.getListaDatiEffetto(context);
        adbSCEffetti=new adapterSelezioneEffetto(this,0,finalListaEffetti,widthDisplay);
        lstEffetti.setAdapter(adbSCEffetti);
        lstEffetti.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final DatiEffetto effettoSelezionato = finalListaEffetti.get(position);
                ContentDialogEffetto_Visualizza(effettoSelezionato);
            }
        });
    }
    /**
     * Always updates mission 15 first, even for an unknown name. The if-chain maps the catastrophe
     * name, as given by the enum constant's text, to a `Catastrofe`. A name matching no branch
     * keeps the `alluvione` instance built above.
     */
    private void applicaCatastrofe(String nomeCatastrofe){
        CastelloReward.verificaEdAggiornaStatoMissione(15,true,context);
        Catastrofe catastrofe=new Catastrofe(tipoCatastrofe.alluvione,context);
        if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.alluvione)))
            catastrofe=new Catastrofe(tipoCatastrofe.alluvione,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.terremoto)))
            catastrofe=new Catastrofe(tipoCatastrofe.terremoto,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.peste)))
            catastrofe=new Catastrofe(tipoCatastrofe.peste,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.eruzione)))
            catastrofe=new Catastrofe(tipoCatastrofe.eruzione,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.scissione)))
            catastrofe=new Catastrofe(tipoCatastrofe.scissione,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.siccita)))
            catastrofe=new Catastrofe(tipoCatastrofe.siccita,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.incendio)))
            catastrofe=new Catastrofe(tipoCatastrofe.incendio,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.tornado)))
            catastrofe=new Catastrofe(tipoCatastrofe.tornado,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.valanga)))
            catastrofe=new Catastrofe(tipoCatastrofe.valanga,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.interdizione)))
            catastrofe=new Catastrofe(tipoCatastrofe.interdizione,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.invernorigido)))
            catastrofe=new Catastrofe(tipoCatastrofe.invernorigido,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.streghe)))
            catastrofe=new Catastrofe(tipoCatastrofe.streghe,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.barbari)))
            catastrofe=new Catastrofe(tipoCatastrofe.barbari,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.spiritimalvagi)))
            catastrofe=new Catastrofe(tipoCatastrofe.spiritimalvagi,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.robinhood)))
            catastrofe=new Catastrofe(tipoCatastrofe.robinhood,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.vichinghi)))
            catastrofe=new Catastrofe(tipoCatastrofe.vichinghi,context);
        else if(nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.rivolte)))
            catastrofe=new Catastrofe(tipoCatastrofe.rivolte,context);

        // The stored effect is always of type `aturni` and always carries the `alluvione` name as
        // its first field, whatever was matched. The chosen catastrophe shows only in the title,
        // description, number of quarters, image and effect description.
        DatiEffetto effettoInserito=new DatiEffetto(String.valueOf(tipoCatastrofe.alluvione),tipoEffetto.aturni,catastrofe.effetto.titolo,catastrofe.effetto.descrizione,catastrofe.effetto.numTrimestri,catastrofe.effetto.url_immagine,catastrofe.descrizioneEffetti);
        // The returned row id is cast to int and used as the foreign key of every modifier row
        // below.
        long returnEff=db.inserisciDatiEffetto(effettoInserito,context);
        // Inserts one modifier row per characteristic the catastrophe influences, each holding
        // that characteristic's name and its modifier value.
        for(InfluenzaCaratteristiche car:catastrofe.effetto.listaInfluenzaCaratteristiche){
            DatiEffettoModifiche effettoModifica=new DatiEffettoModifiche((int)returnEff,String.valueOf(car.tipoCar),car.modificatore);
            db.inserisciDatiEffettoModifica(effettoModifica,context);
        }
    }
    /**
     * Loads the living ruler into `sovranoAttuale`. With no living ruler, the ruler's death is
     * handled with argument -1, unless a season event carries the monument title. In that case
     * nothing is done and `sovranoAttuale` keeps its previous value.
     */
    private void caricaParametriIniziali(){
        DatiPersonaggio infoSovrano=DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if(infoSovrano==null) {
            boolean presenteMonumento = false;
            // The loop does not stop at the first match; any event whose title matches sets the
            // flag.
            for (Evento ev : stagioneCorrente.listaEventi){
                if(ev.titolo.equals(context.getString(R.string.monumento_composto_evento_titolo))){
                    presenteMonumento=true;
                }
            }
            if(!presenteMonumento)
                gestisciMorteSovrano(-1);
        }
        else{
            sovranoAttuale=new Sovrano(infoSovrano.Id,context);
        }
    }
    /**
     * Shows the scene at `indScenaCorrente` of the main event: its choices, its title in upper
     * case, its question text and its image or video. The index must lie within `listaScene`, or
     * `get` throws.
     */
    private void caricaEventoPrincipale(){
        final Scena scena = stagioneCorrente.evPrincipale.listaScene.get(indScenaCorrente);
        caricaScelte(scena.listaScelte);
        lblEvento.setText(scena.titolo.toUpperCase());
        caricaTestoDomanda(scena.testo);
        checkVideoOrImage(scena.url_immagine);
    }

    /*
     * Drives the game page's list of actions: caricaScelte binds a list of Scelta objects to lstAzioni
     * and turns each tap into a game-state change, a database write or a move to another page. The
     * tapped Scelta is stored in sceltaEffettuata, and its tipo picks the branch. Most branches work
     * on the current event, which is stagioneCorrente.listaEventi at indEventoCorrente, so both must
     * be set before such a choice is tapped. indScenaCorrente tracks the scene inside that event. Some
     * branches call chiudiEventoAttuale before opening another activity; others open a page and leave
     * the event open.
     */
    /**
     * Implements DialogInterface.OnDismissListener, so the activity itself can be passed wherever a
     * dialog takes a dismiss callback.
     */

    /**
     * Installs a new adapter and click handler for the given choices. The list is final because
     * the anonymous listener captures it, and each tap is resolved against that same list. Calling
     * it again replaces both the adapter and the handler, so only the latest list reacts to taps.
     */
    private void caricaScelte(final ArrayList<Scelta> lista) {
        adbSCAzioni = new adapterSelezioneAzione(PageGame.this, 0, lista);
        lstAzioni.setAdapter(adbSCAzioni);
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position comes from lstAzioni, whose adapter was built from this same
                // list, so the lookup maps the tapped row back to its Scelta. It is stored before
                // the switch because several branches read sceltaEffettuata.
                sceltaEffettuata=lista.get(position);
                // Switch on the choice's enum type. A tipo with no case falls to default and does
                // nothing. A null tipo would throw NullPointerException, as any Java switch on an
                // enum does.
                switch (sceltaEffettuata.tipo) {
                    case scenaSuccessiva:
                        // Moves to the next scene with no bounds check here; for example, index 2
                        // becomes 3, and aggiornaScena receives the new value.
                        PageGame.this.indScenaCorrente++;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case scenaPrecedente:
                        PageGame.this.indScenaCorrente--;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case caricaEvento:
                        // The tapped row position becomes the event index. This depends on the
                        // rows lining up one to one with stagioneCorrente.listaEventi; for
                        // example, the third row selects the event at index 2.
                        PageGame.this.indEventoCorrente=position;
                        // Maps a position of -1 to the first event, so a negative index never
                        // reaches listaEventi.get.
                        if (indEventoCorrente==-1) indEventoCorrente=0;
                        // A newly loaded event always starts from its first scene.
                        PageGame.this.indScenaCorrente=0;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case impegniStagionali:
                        // Resets the scene index before caricaEventoPrincipale, so the main event
                        // opens on scene 0.
                        PageGame.this.indScenaCorrente=0;
                        caricaEventoPrincipale();
                        break;
                    case mostraEsito:
                        // The outcome-display cases differ only in the four flags passed to
                        // mostraEsitoScena: mostraEsito passes all false, mostraEsitoMorte sets
                        // the first flag, mostraEsitoMorteParente the third, and morteParente the
                        // third and fourth.
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case disattivaParente:
                        // The relative is deactivated first, then the outcome is shown with all
                        // flags false, so the display runs after the state change.
                        disattivaParente();
                        mostraEsitoScena(false, false, false, false);
                        break;
                    case disattivaFunzionario:
                        disattivaFunzionario();
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case mostraEsitoMorte:
                        mostraEsitoScena(true, false, false,false);
                        break;
                    case mostraEsitoMorteParente:
                        mostraEsitoScena(false, false, true,false);
                        break;
                    case morteParente:
                        mostraEsitoScena(false, false, true,true);
                        break;
                    case gestionaleMorteFunzionario:
                        // Same order as the deactivation cases: morteFunzionario runs first, then
                        // the plain outcome is shown.
                        morteFunzionario();
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case morteSovrano:
                        // The event is captured before chiudiEventoAttuale runs, so
                        // gestisciMorteSovrano still gets this event's id_datieventopartita
                        // whatever closing does to the current index.
                        Evento evento=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Clears the pending ruler-death flag before the death is handled, so the
                        // death is not left marked as pending.
                        gestioneMorteSospesa=false;
                        PageGame.this.chiudiEventoAttuale();
                        gestisciMorteSovrano(evento.id_datieventopartita);
                        break;
                    case nuovoSovrano:
                        // Achievement 1 is checked and updated, the event is closed, and then the
                        // family tree opens in nuovo_sovrano mode.
                        Achievement.verificaEdAggiornaStatoAchievement(1, PageGame.this.context);

                        PageGame.this.chiudiEventoAttuale();
                        // The family-tree page reads its mode from the "tipoAlbero" extra;
                        // alberoGenealogico uses the same page with linea_successione.
                        Intent intent = new Intent(PageGame.this.context, PageAlberoGenealogico.class);
                        intent.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                        PageGame.this.startActivity(intent);
                        break;
                    case eventoTalentiDinastia:
                        PageGame.this.chiudiEventoAttuale();
                        vaiAPaginaTalenti();
                        break;
                    case chiudiEvento:
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case chiudiAtto:
                        // Closing an act: the running total stored in the atto parameter seeds an
                        // Atto. calcolaProgressoAtto returns the target score, which is passed to
                        // calcolaPunteggioScoreChiusuraAtto, and scoreChiusuraAtto is read
                        // afterwards to build the message.
                        int scoreTotaleAtto= DatiParametri.getValoreParametro(tipoParametro.atto, PageGame.this.context);
                        Atto attoDaChiudere= new Atto(scoreTotaleAtto, PageGame.this.context);

                        int scoreObiettivoAtto=attoDaChiudere.calcolaProgressoAtto();
                        attoDaChiudere.calcolaPunteggioScoreChiusuraAtto(scoreObiettivoAtto);

                        // Fills placeholders in a resource string. %02d with Locale.US pads to two
                        // ASCII digits whatever the device locale, so 7 becomes "07" and 123 stays
                        // "123".
                        String strEventoUscita = PageGame.this.context.getString(R.string.mng_esercito_unita_spiegazione)
                                                    .replace("_NOME_", attoDaChiudere.titolo)
                                                    .replace("_NUM1_", String.format(Locale.US, "%02d",  scoreObiettivoAtto))
                                                    .replace("_NUM2_", String.valueOf(attoDaChiudere.scoreChiusuraAtto));
                        //resetta la variabile dell'atto
                        db.aggiornaParametro(tipoParametro.atto, 0);
                        // The parameter is reset only after the message is built from
                        // attoDaChiudere. The current event is then written to history with that
                        // text, its title and its image, and the season is reloaded so the act
                        // event no longer shows.
                        Evento eventoScena=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        PageGame.this.db.chiudiEventoStorico(eventoScena.id_datieventopartita, strEventoUscita, eventoScena.titolo, eventoScena.url_immagine);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case prossimoTrimestre:
                        // Advancing the quarter is handed entirely to vaiAlProssimoTrimestre.
                        PageGame.this.vaiAlProssimoTrimestre();
                        break;
                    case tutorialAtti:
                        // Builds a game event from the gestionale_tutorial_semplice template,
                        // stamped with the current year, quarter and season name, stores it, and
                        // reloads the season so the new event is shown.
                        int annoAttuale =DatiParametri.getValoreParametro(tipoParametro.anno,PageGame.this.context);
                        int trimestreAttuale=DatiParametri.getValoreParametro(tipoParametro.trimestre,PageGame.this.context);
                        DatiEvento deTutorialAtti=DatiEvento.getDatiEvento(tipoClasse.gestionale_tutorial_semplice,PageGame.this.context);
                        DatiEventoPartita depTutorialAtti=new DatiEventoPartita(deTutorialAtti.Id, deTutorialAtti.id_classe,deTutorialAtti.timeline,deTutorialAtti.titolo,deTutorialAtti.descrizione,annoAttuale,trimestreAttuale,0,deTutorialAtti.priorita,"",deTutorialAtti.url_immagine,Stagione.getNomeStagione(trimestreAttuale,PageGame.this.context),0,PageGame.this.context);
                        PageGame.this.db.inserisciDatiEventoPartita(depTutorialAtti);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case tutorial:
                        // Same as tutorialAtti but with the tutorial_semplice template; the two
                        // branches differ only in the template class.
                        DatiEvento de=DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice,PageGame.this.context);
                        int anno =DatiParametri.getValoreParametro(tipoParametro.anno,PageGame.this.context);
                        int trimestre=DatiParametri.getValoreParametro(tipoParametro.trimestre,PageGame.this.context);
                        DatiEventoPartita dep=new DatiEventoPartita(de.Id, de.id_classe,de.timeline,de.titolo,de.descrizione,anno,trimestre,0,de.priorita,"",de.url_immagine,Stagione.getNomeStagione(trimestre,PageGame.this.context),0,PageGame.this.context);
                        PageGame.this.db.inserisciDatiEventoPartita(dep);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case alberoGenealogico:
                        // Opens the family tree in linea_successione mode without closing the
                        // current event.
                        Intent intentAlbero = new Intent(PageGame.this.context, PageAlberoGenealogico.class);
                        intentAlbero.putExtra("tipoAlbero", tipoAlberoGenealogico.linea_successione);
                        PageGame.this.startActivity(intentAlbero);
                        break;
                    case finePartita:
                        // Stores "Partita_inCorso" as false, using the same write form as the XP
                        // update below (fourth argument true, value last), before opening
                        // PageTimeline with the "finePartita" extra set.
                        appSettings.getset_boolean(PageGame.this.context, "Partita_inCorso", false, true,false);
                        Intent intentPartita = new Intent(PageGame.this.context, PageTimeline.class);
                        intentPartita.putExtra("finePartita", true);
                        PageGame.this.startActivity(intentPartita);
                        break;
                    case compraXP:
                        // Opens the store with no section extra and without closing the event;
                        // compare the visitaStore branches below, which close it first.
                        Intent intentAcquisti = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        PageGame.this.startActivity(intentAcquisti);
                        break;
                    case finePartitaXP:
                        // Continuing the game with XP is delegated entirely to
                        // continua_partita_con_XP.
                        continua_partita_con_XP();
                        break;
                    case ripetiProduzioneCitta:
                        // Re-queues a city production only when the event carries a queue record
                        // and that record can still be loaded by its Id. Otherwise nothing is
                        // queued, but the event is still closed at the end.
                        Evento eventoCorrente = PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        if (eventoCorrente.dcpCodaGestione != null) {
                            DatiCodaProduzione datiCodaEvento = DatiCodaProduzione.getDatiCoda(eventoCorrente.dcpCodaGestione.Id, PageGame.this.context);
                            if (datiCodaEvento != null) {
                                //prima di tutto controllo se una produzione è già esistente
                                DatiCodaProduzione datiProduzioneElemento = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), datiCodaEvento.id_padre, PageGame.this.context);
                                // The CittaProduzione is built from the queue's id_codice and
                                // id_padre because its turniCompletamento becomes the completion
                                // turn count of the new queue row.
                                CittaProduzione cittaProduzione=new CittaProduzione(datiCodaEvento.id_codice,datiCodaEvento.id_padre,PageGame.this.context);
                                //se non esiste, ne creo una nuova...
                                if (datiProduzioneElemento == null) {
                                    //creo la nuova produzione in base all'evento
                                    DatiCodaProduzione nuovoDatiProduzione = new DatiCodaProduzione(tipoCodaProduzione.citta_produzione,
                                            datiCodaEvento.id_codice, datiCodaEvento.id_padre, 0, cittaProduzione.turniCompletamento, 0, tipoEntitaCoda.citta, datiCodaEvento.titolo, datiCodaEvento.descrizione, datiCodaEvento.url_immagine);
                                    PageGame.this.db.inserisciDatiCodaProduzione(nuovoDatiProduzione);
                                    // The city's state is switched to production in progress only
                                    // when a new production row was just inserted.
                                    PageGame.this.db.aggiornaStatoCitta(datiCodaEvento.id_padre, Parametri.CITTA_STATO_PROD_INCORSO());
                                }
                            }
                        }
                        // Reached on every path of this branch, so the event always closes even
                        // when nothing was queued.
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case mappaStrategica:
                        // verificaAttoDisponibile gates navigation; when it returns false, nothing
                        // is opened here and the event stays open.
                        if (verificaAttoDisponibile()) {
                            Intent inGestione = new Intent(PageGame.this.context, PageGestione.class);
                            PageGame.this.startActivity(inGestione);
                        }
                        break;
                    case eventoRicerca:
                        PageGame.this.chiudiEventoAttuale();
                        Intent inRicerca2 = new Intent(PageGame.this.context, PageRicerca.class);
                        PageGame.this.startActivity(inRicerca2);
                        break;
                    case listaRicerca:
                        if (verificaAttoDisponibile()) {
                            Intent inRicerca = new Intent(PageGame.this.context, PageRicerca.class);
                            PageGame.this.startActivity(inRicerca);
                        }
                        break;
                    // The event is closed before the check, so it closes even if the management
                    // panel then does not open. The panel receives a ParametriPannelloGestione of
                    // type atto with id_elemento 0 in the "ppg" extra.
                    case inizioAttoMappaStrategica:
                        PageGame.this.chiudiEventoAttuale();
                        if (verificaAttoDisponibile()) {
                            ParametriPannelloGestione ppg = new ParametriPannelloGestione();
                            ppg.tipoPannello = tipoPannelloGestione.atto;
                            ppg.id_elemento = 0;
                            Intent inGestione = new Intent(PageGame.this.context, PageGestione.class);
                            inGestione.putExtra("ppg", ppg);
                            PageGame.this.startActivity(inGestione);
                        }
                        break;
                    case gestionalePannelloCitta:
                        // The city id comes from the queue record's id_padre when one is attached,
                        // otherwise from valoreCar; for example, an event with no queue and
                        // valoreCar 12 opens city 12.
                        Evento eventoPannelloCitta=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        int idCitta=(eventoPannelloCitta.dcpCodaGestione!=null ? eventoPannelloCitta.dcpCodaGestione.id_padre : eventoPannelloCitta.valoreCar);
                        DatiCitta dc=DatiCitta.getCittaByID(idCitta, PageGame.this.context);
                        Citta citta=new Citta(dc, PageGame.this.context);
                        citta.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        // Navigation passes only dc.Id and the element type, after the current
                        // event has been closed.
                        PageGame.this.vaiAPaginaGestioneElemento(dc.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionalePannelloCittaConquistata:
                        Evento eventoCittaConquistata=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // A conquered-city event always takes its city id from valoreCar, never
                        // from a queue record.
                        DatiCitta dcConquistata=DatiCitta.getCittaByID(eventoCittaConquistata.valoreCar, PageGame.this.context);
                        Citta cittaConquistata=new Citta(dcConquistata, PageGame.this.context);
                        cittaConquistata.aperturaDaPagina=2;

                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(dcConquistata.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionalePannelloEsercito:
                        Evento eventoPannelloEsercito=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Same id rule as the city panel: queue id_padre if present, else
                        // valoreCar, here used as an army id.
                        int idEserciro=(eventoPannelloEsercito.dcpCodaGestione!=null ? eventoPannelloEsercito.dcpCodaGestione.id_padre : eventoPannelloEsercito.valoreCar);
                        DatiEsercito datiEsercito=DatiEsercito.getDatiEsercitoByID(idEserciro,PageGame.this.context);
                        Esercito esercito=new Esercito(datiEsercito, PageGame.this.context);
                        esercito.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(datiEsercito.Id, tipoElementoGestionale.esercito);
                        break;
                    case gestionalePannelloFazione:
                        Evento eventoPannelloFazione=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Same id rule again, here used as a faction id.
                        int idFazione=(eventoPannelloFazione.dcpCodaGestione!=null ? eventoPannelloFazione.dcpCodaGestione.id_padre : eventoPannelloFazione.valoreCar);
                        DatiFazione datiFazione=DatiFazione.getFazioneByID(idFazione,PageGame.this.context);
                        Fazione fazione=new Fazione(datiFazione, PageGame.this.context);
                        fazione.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(datiFazione.Id, tipoElementoGestionale.fazione);
                        break;
                    case gestionaleConsiglioCitta:
                        // The council branches take the id from the tapped choice itself rather
                        // than from the event, and do not close the current event.
                        DatiCitta datiCitta=DatiCitta.getCittaByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Citta cittaGestione=new Citta(datiCitta, PageGame.this.context);
                        cittaGestione.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiCitta.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionaleConsiglioEsercito:
                        DatiEsercito datiEserciroConsiglio=DatiEsercito.getDatiEsercitoByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Esercito esercitoConsiglio=new Esercito(datiEserciroConsiglio, PageGame.this.context);
                        esercitoConsiglio.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiEserciroConsiglio.Id, tipoElementoGestionale.esercito);
                        break;
                    case gestionaleConsiglioFazione:
                        DatiFazione datiFazioneConsiglio=DatiFazione.getFazioneByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Fazione fazioneConsiglio=new Fazione(datiFazioneConsiglio, PageGame.this.context);
                        fazioneConsiglio.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiFazioneConsiglio.Id, tipoElementoGestionale.fazione);
                        break;
                    case gestionaleListaCitta:
                        if (verificaAttoDisponibile()) {
                            // The summary list branches pass tipoEntitaCoda and a flag; only
                            // gestionaleListaSpie sets it true, and it reuses the citta type.
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.citta, false);
                        }
                        break;
                    case gestionaleListaEsercito:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.eserciti, false);
                        }
                        break;
                    case gestionaleListaFazioni:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.fazioni, false);
                        }
                        break;
                    case gestionaleListaSpie:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.citta, true);
                        }
                        break;
                    case gestionaleAvviaBattaglia:
                        // For a siege the event's tipoPar string is parsed as the city id and
                        // valoreCar is the gate id. A non-numeric tipoPar makes Integer.parseInt
                        // throw NumberFormatException.
                        Evento eventoGestionaleBattaglia= PageGame.this.stagioneCorrente.listaEventi.get(indEventoCorrente);
                        int idCittaBattagliaGestionale= Integer.parseInt(PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoPar);
                        int idPorta= PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).valoreCar;
                        BattagliaAssedioCitta bac=new BattagliaAssedioCitta(idCittaBattagliaGestionale,idPorta,PageGame.this.context);
                        // BattagliaParametri ties the battle to this event's id and to the city
                        // and armies resolved by BattagliaAssedioCitta. It is passed as
                        // "parametriIniziali", and the event is not closed here.
                        BattagliaParametri bp=new BattagliaParametri(eventoGestionaleBattaglia.id_datieventopartita,bac.dc.Id,bac.idEsercitoAttacco,bac.idEsercitoDifesa,false);
                        Intent in = new Intent(PageGame.this.context, PageBattaglia.class);
                        in.putExtra("parametriIniziali",bp);
                        PageGame.this.startActivity(in);
                        break;
                    case mostraEsitoNascita:
                        //chiamo la funzione che crea il figlio
                        PageGame.this.creaFiglio();
                        break;
                    case creazioneDiscendente:
                        // The three character-generation branches differ only in
                        // tipoGenerazionePersonaggio. Each passes the current event's id so the
                        // generator page can refer back to it.
                        ParametriPannelloGenerazionePg pDisc= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.discendente,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inDisc = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inDisc.putExtra("parametri",pDisc);
                        PageGame.this.startActivity(inDisc);
                        break;
                    case creazioneAmante:
                        ParametriPannelloGenerazionePg pAmante= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.amante,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inAmante = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inAmante.putExtra("parametri",pAmante);
                        PageGame.this.startActivity(inAmante);
                        break;
                    case creazioneLeader:
                        ParametriPannelloGenerazionePg pLeader= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.leader,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inLeader = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inLeader.putExtra("parametri",pLeader);
                        PageGame.this.startActivity(inLeader);
                        break;
                    case caratteristicaZero:
                        // The event is captured before the characteristics are restored, then
                        // ruler death is handled with its id. Unlike morteSovrano, this branch
                        // does not call chiudiEventoAttuale itself.
                        Evento evento2=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        PageGame.this.ripristinaCaratteristicheZero();
                        gestisciMorteSovrano(evento2.id_datieventopartita);
                        break;
                    case caratteristicaBassa:
                        // Applies the low-characteristic effect and closes the event; the helper
                        // branches below either ask for help or pay to avoid it.
                        PageGame.this.produceEffettoCaratteristicaBassa();
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case caratteristicaBassaPersonaggi:
                        // Opens the helpers page filtered on the event's characteristic, passing
                        // the event id with it in a SelezioneAiuto.
                        tipoCaratteristica tcBasso1= PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoCar;
                        SelezioneAiuto sa1=new SelezioneAiuto(tcBasso1, PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inPers1 = new Intent(PageGame.this.context, PageAiuti.class);
                        inPers1.putExtra("selezioneAiuto",sa1);
                        PageGame.this.startActivity(inPers1);
                        break;
                    case caratteristicaBassaConsiglieri:
                        //calcolo i punti che mi servono
                        int costoConsiglieri = -1*PageGame.this.sceltaEffettuata.listaCosti.get(0).valore;
                        //verifico se ci sono punti sufficienti
                        int puntiXP = appSettings.getset_integer(PageGame.this.context, "puntiXP", 0, false, 0);
                        // With 50 XP and a cost of 30 the purchase goes through and 20 is saved
                        // and shown; with 20 XP the warning branch runs instead.
                        if (puntiXP >= costoConsiglieri) {
                            //sottraggo dal totale
                            puntiXP=puntiXP-costoConsiglieri;
                            appSettings.getset_integer(PageGame.this.context, "puntiXP", 0, true, puntiXP);
                            PageGame.this.txtXP.setText(String.valueOf(puntiXP));
                            // The low-characteristic effect is applied only when mostraEsitoScena
                            // returns false.
                            if (! PageGame.this.mostraEsitoScena(false, false, false,false))
                            {
                                PageGame.this.produceEffettoCaratteristicaBassa();
                            }
                        }
                        else {
                            //mostro l'avviso di punti insufficienti...
                            PageGame.this.mostraXPNonDisponibile();
                        }
                        break;
                    case caratteristicaBassaSuddito:
                        // Same rule as the paid counsellor branch, but with no XP cost.
                        if (! PageGame.this.mostraEsitoScena(false, false, false,false))
                        {
                            produceEffettoCaratteristicaBassa();
                        }
                        break;
                    case caratteristicaAlta:
                        // Mirror of caratteristicaBassa: the high-characteristic effect is applied
                        // and the event closed.
                        PageGame.this.produceEffettoCaratteristicaAlta();
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case ingaggiaPersonaggio:
                        // General hiring opens the helpers page for all characteristics with event
                        // id 0, so it is not tied to the current event.
                        SelezioneAiuto sa=new SelezioneAiuto(tipoCaratteristica.tutte,0);
                        Intent in1 = new Intent(PageGame.this.context, PageAiuti.class);
                        in1.putExtra("selezioneAiuto",sa);
                        PageGame.this.startActivity(in1);
                        break;
                    case codaProduzione:
                        if ( verificaAttoDisponibile()) {
                            PageGame.this.visualizzaCodaProduzione();
                        }
                        break;
                    case compraCesta:
                        // Unlike visitaStoreCompraScrigni, this branch keeps the event open and
                        // passes its characteristic, value and id along with section "cesta".
                        // tipoCar goes in as a Serializable, so its type must be serializable.
                        Intent intentCompraCesta = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        Bundle bundleCesta = new Bundle();
                        bundleCesta.putString("section", "cesta");
                        tipoCaratteristica cesta_tipoCar=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoCar;
                        int cesta_valoreCar=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).valoreCar;
                        int cesta_idEvento=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita;
                        bundleCesta.putSerializable("tipoCar", cesta_tipoCar);
                        bundleCesta.putInt("valoreCar", cesta_valoreCar);
                        bundleCesta.putInt("idEvento", cesta_idEvento);
                        intentCompraCesta.putExtras(bundleCesta);

                        PageGame.this.startActivity(intentCompraCesta);
                        break;
                    case mappa:
                        if ( verificaAttoDisponibile()) {
                            PageGame.this.ContentDialogMappa_Visualizza();
                        }
                        break;
                    case scenaCompostaApertura:
                        // Same -1 guard as caricaEvento, but the scene index is left untouched
                        // before vaiAPaginaEvento runs.
                        if(position!=-1){
                            indEventoCorrente=position;
                        }
                        else{
                            indEventoCorrente=0;
                        }
                        PageGame.this.vaiAPaginaEvento();
                        break;
                    case registroEventi:
                        if ( verificaAttoDisponibile()) {
                            Intent intentRegistro = new Intent(PageGame.this.context, PageRegistroEventiPolitici.class);
                            PageGame.this.startActivity(intentRegistro);
                        }
                        break;
                    case listaCaratteristiche:
                        PageGame.this.visualizzaCaratteristiche(tipoRaggruppoCaratteristica.tutte);
                        break;
                    case listaTalentiDinastia:
                        PageGame.this.vaiAPaginaTalenti();
                        break;
                    case castello:
                        //il castello si apre solo se è già disponibile
                        if (DatiParametri.getValoreParametro(tipoParametro.castello, PageGame.this.context) != 0) {
                            Intent intentCastello = new Intent(PageGame.this.context, PageCastello.class);
                            PageGame.this.startActivity(intentCastello);
                        }
                        else {
                            String strCastello = PageGame.this.context.getString(R.string.cst_ospiti_personaggio_6_effetto)
                                                    .replace("_TITOLO_", Generatore.generaTitolo(PageGame.this.context));
                            Toast.makeText(PageGame.this.context, strCastello, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case mostraEsitoCastello:
                        // The event is closed first, so returning from the castle page does not
                        // show the same outcome again.
                        PageGame.this.chiudiEventoAttuale();
                        Intent intentEsitoCastello = new Intent(PageGame.this.context, PageCastello.class);
                        PageGame.this.startActivity(intentEsitoCastello);
                        break;
                    case visitaStoreCompraXP:
                        PageGame.this.chiudiEventoAttuale();
                        // The four store-visit branches all close the event and open
                        // PagePotenziamenti. They differ only in the "section" extra: none,
                        // "cimelio", "cesta" or "ads".
                        Intent in2 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        PageGame.this.startActivity(in2);
                        break;
                    case visitaStoreCompraCimeli:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in3 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in3.putExtra("section", "cimelio");
                        PageGame.this.startActivity(in3);
                        break;
                    case visitaStoreCompraScrigni:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in6= new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in6.putExtra("section", "cesta");
                        PageGame.this.startActivity(in6);
                        break;
                    case visitaStoreCompraRimuoviAds:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in4 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in4.putExtra("section", "ads");
                        PageGame.this.startActivity(in4);
                        break;
                    case listaTratti:
                        // Opens the traits dialog for sovranoAttuale, which must already be set.
                        PageGame.this.ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
                        break;
                    case videoReward:
                        // Both video branches hand everything to their own method and leave the
                        // event open.
                        PageGame.this.visualizzaVideo();
                        break;
                    case videoRewardDinastia:
                        PageGame.this.visualizzaVideoPuntiDinastici();
                        break;
                    case creaTrattoInVita:
                        //ottengo i dati di questo tratto
                        Evento eventoTratto=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        int idTrattoInVita=eventoTratto.valoreCar;
                        creaTrattoSovranoInVita(idTrattoInVita);
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    default:
                        // Any choice type without its own case is ignored.
                        break;
                }
            }
        });
    }

    /*
     * Runs one season of the dynasty game on screen. caricaStagioneAttuale reads the stored year and
     * quarter, builds stagioneCorrente and shows its main event. The question text and the event media
     * (a looping raw video or a drawable background) are loaded into views that collegaElementi binds.
     * Player outcomes are saved through db: closing the current event and reloading the season, adding
     * a child of the living ruler, marrying a spouse from a faction, applying a life trait as a
     * multi-season effect, or spending XP to continue after the ruler dies. stagioneCorrente,
     * indEventoCorrente and sovranoAttuale are shared, so the view binding and the season load must
     * happen before any outcome handler reads them.
     */

    // region Metodi


    /**
     * Carica la stagione attuale
     */
    private void caricaStagioneAttuale(boolean isBonus) {
        // Scene and event indices go back to 0 and the outcome flag to false, so the reloaded
        // season starts from its first event with no outcome pending; a caller that had advanced
        // them loses that position.
        indScenaCorrente = 0;
        indEventoCorrente = 0;
        mostraEsitoAttivato = false;

        // Year and quarter come only from the stored parameters, so code that moves time forward
        // has to write those parameters before calling this method.
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

        // Recupero la stagione in corso
        stagioneCorrente = new Stagione(
                annoCorrente,
                trimestreCorrente,
                isBonus,
                context);

        // Visualizzo i dati dell'evento principale
        caricaEventoPrincipale();
    }


    /**
     * Carica il testo della domanda a seconda della sua lunghezza
     *
     * @param testo
     */
    private void caricaTestoDomanda(String testo) {

        // Text at or below NUM_CARATTERI_FORZA_A_CAPO characters is shown unchanged; a null testo
        // throws NullPointerException at length().
        String strRis = testo;

        // Aggiungo n righe in testa in base alla lunghezza del testo
        if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO()) {
            String strACapo;
            // Leading newlines grow with length. With threshold N, lengths N+1 to N+60 get one
            // newline and N+61 to N+180 get two. Above N+180 the two are followed by three more,
            // so for example a text of N+200 characters gets five newlines before it.
            if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 60) {
                strACapo = "\n\n";
            } else {
                strACapo = "\n";
            }
            if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 180) {
                strACapo = strACapo + "\n\n\n";
            }
            strRis = strACapo + testo;
        }

        // Carico il testo
        lblDomanda.setText(strRis);

    }


    /**
     * Controlla se visualizzare video o immagine
     */
    private void checkVideoOrImage(String url_immagine) {

        // Controllo se devo visualizzare il video
        if (url_immagine.contains("stagione_") ||
                url_immagine.contains("evento_azioni_sovrano"))
        {
            // Visualizzo il video intercambiando le visibilità
            vidEvento.setVisibility(View.VISIBLE);
            // In both branches vidEvento ends up visible and imgEvento gone. Only names containing
            // "stagione_" or "evento_azioni_sovrano" are played as video; any other name is drawn
            // as a static background.
            imgEvento.setVisibility(View.GONE);

            // Reloading is skipped only when the same name is already playing, so repeated calls
            // for one event do not restart the clip. A stopped or failed clip with the same name
            // is loaded again.
            if (!(nowVideoPlayinhg.equals(url_immagine) && vidEvento.isPlaying())){

                // libero il backgound precedente se c'è
                vidEvento.setBackgroundResource(0);

                // gestisco eventuale VideoView aperto precedentemente
                if (vidEvento.isPlaying()){
                    // Stops the earlier clip before the URI is replaced, so two playbacks are
                    // never started on the same view.
                    vidEvento.stopPlayback();
                }

                // compongo l'uri del video
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + url_immagine);

                nowVideoPlayinhg = url_immagine;

                // creo il video
                vidEvento.setVideoURI(uri);
                // avvio il video
                vidEvento.start();

                // VideoView prepares asynchronously, so setting this listener right after start()
                // still takes effect and turns on looping once the clip is ready.
                vidEvento.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);                }
                });

                // gestisco eventuali errori durante la creazione del mediaPlayer
                // visualizzo l'immagine statica
                vidEvento.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {


                        // On a playback error the clip is torn down and the name cleared so a
                        // later call retries. The same key is then looked up as a drawable and
                        // shown as the background, and returning true marks the error handled so
                        // VideoView does not show its own error dialog.
                        if (vidEvento.isPlaying()) {
                            vidEvento.stopPlayback();
                        }
                        nowVideoPlayinhg = "";
                        vidEvento.setOnPreparedListener(null);
                        vidEvento.setVideoURI(null);
                        vidEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(url_immagine, context));
                        return true;
                    }
                });
            }

        }
        else
        {
            // Static branch: any running clip is stopped and the name cleared, so switching back
            // to a video event always starts playback fresh.
            if (vidEvento.isPlaying()) {
                vidEvento.stopPlayback();
            }
            nowVideoPlayinhg = "";
            // Dropping the prepared listener keeps an earlier looping setup from applying once the
            // static picture replaces the video.
            vidEvento.setOnPreparedListener(null);

            vidEvento.setVisibility(View.VISIBLE);
            imgEvento.setVisibility(View.GONE);
            vidEvento.setVideoURI(null);

            // The picture comes from the same key used for video names, resolved through
            // Utility.getDrawableDaChiaveRisorsaFile.
            vidEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(url_immagine, context));
        }

        // Resizing runs after either branch, so it applies to videos and still pictures alike.
        ridimensionaImmagineEvento(url_immagine);
    }




    /**
     * Chiude l'evento attuale
     */
    private void chiudiEventoAttuale() {

        // Carico l'evento scelto
        Evento evScelto = stagioneCorrente.listaEventi.get(indEventoCorrente);

        // Aggiorno i parametri relativi al sindaco e/o ambasciatore in base all'evento scelto
        aggiornaStatisticheSindaciAmbasciatori(evScelto.id_classe);

        // Chiudo l'evento scelto
        db.chiudiEvento(
                evScelto.id_datieventopartita,
                evScelto.titolo,
                evScelto.descrizione_breve,
                evScelto.anno,
                evScelto.trimestre,
                evScelto.url_immagine);

        // Ricarico la stagione
        caricaStagioneAttuale(false);

    }


    /**
     * Collega gli elementi interfaccia grafica
     */
    private void collegaElementi() {
        // Collego i controlli testo
        txtAnnoCorrente = (TextView) findViewById(R.id.lblEtiEffetti);
        // Must run before any method that touches the views. findViewById returns null for an id
        // that is not in the current layout, and each cast throws ClassCastException if the view
        // found has another type.
        txtDinastia = (TextView) findViewById(R.id.lblEtiForzeFerite);
        txtSovrano = (TextView) findViewById(R.id.lblEtiPersonalita);
        txtXP = (TextView) findViewById(R.id.lblEtiSchieramentoClima);
        txtSovranoAnni = (TextView) findViewById(R.id.lblEtiPotere);
        lblEvento = (TextView) findViewById(R.id.ksad_kwad_web_navi_back);
        lblDomanda = (TextView) findViewById(R.id.ksad_app_title);


        // Collego le immagini
        imgEvento = (ImageView) findViewById(R.id.gridTotale);
        vidEvento = (VideoView) findViewById(R.id.lblEtiSchieramentoMorale);

        // Collego le liste
        lstCaratteristiche = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_badge);
        lstEffetti = (HorizontalListView) findViewById(R.id.ksad_reward_live_subscribe_icon);
        lstAzioni = (ListView) findViewById(R.id.ksad_reward_land_page_open_tip);

        // Collego i gridview
        gridTestata = (LinearLayout) findViewById(R.id.gridParentela);
        gridProgresso = (LinearLayout) findViewById(R.id.gridEducazione);
        gridCaratteristiche = (LinearLayout) findViewById(R.id.extra_layout_appTips);

        gridEffetti = (LinearLayout) findViewById(R.id.gridAzioni);
        gridTitoloEvento = (LinearLayout) findViewById(R.id.gridRegaliRelazione);
        gridImmagineEvento = (LinearLayout) findViewById(R.id.gridConfrontoForzeRimaste_riga1);
        gridTestoEvento = (LinearLayout) findViewById(R.id.gridPulsante1);
        gridScelteEvento = (LinearLayout) findViewById(R.id.gridGenitori);

        scrollViewlblDomanda = (ScrollView) findViewById(R.id.layoutImgDinastia);

    }


    /**
     * Builds a noble spouse with the age and sex of pConiugeScelto and names it nomeSovrano. It
     * then stores the new character and a relative record, and links that character to
     * pConiugeScelto.Id as partner.
     */
    private void completaPropostaMatrimonioDaFazione(int idFazioneConiugeScelto, DatiPersonaggio pConiugeScelto, String nomeSovrano) {
        String nomeConiuge;
        String cognomeConiuge;
        int anno;
        long id_personaggio_sposato;

        // Determino l'anno
        anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);

        // Recupero i dati della fazione scelta
        DatiFazione dfScelta = DatiFazione.getFazioneByID(idFazioneConiugeScelto, context);

        // Recupero la dinastia e alcuni dati della fazione scelta
        String strDinastia = dfScelta.dinastia.toUpperCase();
        // The surname joins the uppercased dynasty and the faction name: dynasty "ardena" and
        // faction "Valle" give "ARDENA (Valle)", so the full name becomes nomeSovrano + " ARDENA
        // (Valle)".
        String strFazione = dfScelta.nome;

        // Recupero il nome del coniuge
        nomeConiuge = nomeSovrano;

        // Compongo il cognome con la dinastia della fazione
        cognomeConiuge = strDinastia + " (" + strFazione + ")";

        // Creo il personaggio
        Personaggio pgConiugeSposato = new Personaggio(
                tipoPersonaggio.nobile,
                pConiugeScelto.eta,
                pConiugeScelto.sesso,
                context);

        // Gli imposto il nome
        pgConiugeSposato.nome = nomeConiuge;

        // Gli imposto il cognome
        pgConiugeSposato.cognome = cognomeConiuge;

        // Gli imposto il nome completo
        pgConiugeSposato.nomeCompleto = nomeConiuge + " " + cognomeConiuge;

        // Creo il parente
        Parente parConiugeSposato = new Parente(
                pConiugeScelto.Id,
                tipoParente.partner,
                context);

        // Traduco tutto in dati per il db
        DatiPersonaggio dpConiugeSposato = new DatiPersonaggio(
                pgConiugeSposato.nome,
                pgConiugeSposato.cognome,
                pgConiugeSposato.nomeCompleto,
                "",
                10,
                parConiugeSposato.età,
                parConiugeSposato.etàMax,
                parConiugeSposato.isMaschio,
                parConiugeSposato.numImg,
                parConiugeSposato.vivo,
                0,
                parConiugeSposato.titolo);

        // Scrivo il personaggio
        id_personaggio_sposato = db.inserisciDatiPersonaggio(dpConiugeSposato);

        // Scrivo il rapporto di parentela
        DatiParente dpConiugisposato = new DatiParente(
                (int) id_personaggio_sposato,
                0,
                0,
                parConiugeSposato.etàMax,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                pConiugeScelto.Id,
                anno,
                0);
        // The long id returned when the character was inserted is narrowed to int for both the
        // relative record and the partner update. The character insert must therefore come first,
        // because the later two writes depend on its id.
        db.inserisciDatiParenti(dpConiugisposato);

        // Aggiorno il partner
        db.aggiornaParente_Partner(pConiugeScelto.Id, (int) id_personaggio_sposato);


    }


    /**
     * Continua la partita utilizzando i punti XP
     */
    private void continua_partita_con_XP() {
        // Determino il costo in xp
        int costoEnergia = Parametri.PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() * Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();

        // Recupero i punti XP disponibili
        int puntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        // Controllo se ho sufficienti punti
        if (puntiXP >= costoEnergia) {

            // Chiudo l'evento della partita in corso
            chiudiEventoAttuale();

            // Scalo i punti XP
            puntiXP = puntiXP - costoEnergia;
            // XP is written back only after the deduction. For example, if
            // PUNTI_XP_SCAMBIO_PUNTI_DINASTICI is 10 and PUNTI_DINASTICI_X_NUOVO_SOVRANO is 5, the
            // cost is 50, and a player with 70 XP keeps 20. chiudiEventoAttuale has already closed
            // the event and reloaded the season before this line.
            appSettings.getset_integer(context, "puntiXP", 0, true, puntiXP);

            // Recupero il numero di punti dinastici attuale
            int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);

            // Riporto in positivo i punti dinastici
            puntiDinastici += Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
            // Dynasty points rise by the same count that multiplied the XP cost, so with the
            // numbers above 3 points become 8. The value is read with tipoParametro.dinastia and
            // written with tipoCaratteristica.dinastia.
            db.aggiornaParametro(tipoCaratteristica.dinastia, puntiDinastici);

            // Determino la scena scelta
            DatiEvento deScelto = DatiEvento.getDatiEvento(
                    tipoClasse.mortesovrano_semplice,
                    context);

            // Recupero l'anno e il trimestre corrente
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            // Year and quarter are read after the event was closed, so the new event is dated with
            // whatever values are stored at that point.
            int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

            // Compilo l'evento da salvare nel db
            String strDescBreve = deScelto.descrizione;

            // Builds a new-ruler event from the mortesovrano_semplice class, using its description
            // as the short text and the quarter's season name. It is written before the final
            // caricaStagioneAttuale call, which then rebuilds stagioneCorrente.
            DatiEventoPartita dep = new DatiEventoPartita(
                    deScelto.Id,
                    deScelto.id_classe,
                    deScelto.timeline,
                    deScelto.titolo,
                    strDescBreve,
                    anno,
                    trimestre,
                    0,
                    deScelto.priorita,
                    deScelto.tipo_evento.toString(),
                    deScelto.url_immagine,
                    Stagione.getNomeStagione(trimestre, context),
                    0,
                    context);

            // Scrivo l'evento nel db
            db.inserisciDatiEventoPartita(dep);

            // Aggiorno l'interfaccia grafica
            if (txtDinastia != null) {
                // These views are checked for null because this method can be reached before or
                // without the view binding.
                txtDinastia.setText(String.valueOf(puntiDinastici));
            }
            if (txtXP != null) {
                txtXP.setText(String.valueOf(puntiXP));
            }

            // Ricarico la stagione attuale
            caricaStagioneAttuale(false);

        } else {
            // Se non ho sufficienti punti XP lo segnalo

            // Compongo il messaggio
            String strMess = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1);
            // The message replaces _TITOLO_ with a generated title, then appends a second resource
            // string after a space.
            strMess = strMess.replace("_TITOLO_", Generatore.generaTitolo(context));
            strMess += " ";
            strMess += context.getString(R.string.wof_trattiinvita_semplice_evento_descrizione);

            // Compongo il dialog
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            // The dialog cannot be dismissed by back or outside taps, so the player must pick one
            // of its three buttons.
            dialog.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
            dialog.setMessage(strMess).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog2, final int id) {

                            // Visualizzo la page completa dei potenziamenti
                            Intent myIntent = new Intent(context, PagePotenziamenti.class);
                            // Opens PagePotenziamenti; this page stays on the back stack and its
                            // state is kept.
                            startActivity(myIntent);
                        }
                    })

                    // Video
                    .setNegativeButton(context.getString(R.string.aiuti_descrizione).toUpperCase()
                            .replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())), new DialogInterface.OnClickListener() {
                        // The label is uppercased before _XXX_ is replaced; the placeholder is
                        // already uppercase, so the reward amount is still inserted.
                        public void onClick(final DialogInterface dialog2, final int id) {
                            // Visualizzo il video
                            visualizzaVideo();
                        }
                    })
                    .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Only closes the dialog; XP, dynasty points and the current
                                    // event stay unchanged.
                                    dialog.cancel();

                                }
                            });
            dialog.show();
        }
    }


    /**
     * Crea il figlio del sovrano vivente
     */
    private void creaFiglio() {

        // region Variabili 
        int maschio;
        int anno;

        // endregion

        // region Inizializzazioni variabili
        anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);

        // Recupero il sesso e il nome dal soggetto dell'evento
        String[] strNomeFiglio = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto.split("\\|");
        // soggetto has the form "sex|name": "0|Anna" gives maschio 0 and name Anna, while any
        // other first field, such as "1|Marco", gives 1. A soggetto without "|" throws
        // ArrayIndexOutOfBoundsException here.
        String nomeFiglio = strNomeFiglio[1];

        // Maschio se mi torna qualsiasi cosa diversa da zero
        maschio = strNomeFiglio[0].equals("0") ? 0 : 1;
        // endregion

        // region Inserimento personaggio
        // Recupero i dati del personaggio
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);

        // Carico i dati del parente del sovrano attuale
        DatiParente dpParente = DatiParente.getDatiParente(
                context,
                dp.Id);

        // Compongo il parente figlio
        Parente nuovoFiglio = new Parente(
                dp.Id,
                tipoParente.figlio,
                context);

        // Controllo se si tratta di un figlio illegittimo
        if (dpParente.partner == 0) {
            // Compongo il parente figlio illegittimo
            nuovoFiglio = new Parente(
                    dp.Id,
                    tipoParente.figlio_illegittimo,
                    context);
        }
        // Conservo il sesso
        nuovoFiglio.isMaschio = maschio;

        // Gli imposto il nome
        nuovoFiglio.nome = nomeFiglio;

        // Creo il nome completo (nome + cognome)
        nuovoFiglio.nomeCompleto = nomeFiglio + " " + nuovoFiglio.cognome;

        // Compongo il personaggio per la classe databasebot
        DatiPersonaggio pgProle = new DatiPersonaggio(
                nuovoFiglio.nome,
                nuovoFiglio.cognome,
                nuovoFiglio.nomeCompleto,
                "",
                1,
                0,
                nuovoFiglio.etàMax,
                nuovoFiglio.isMaschio,
                nuovoFiglio.numImg,
                1,
                0,
                nuovoFiglio.titolo);

        // Aggiungo il record personaggio restituendo l'id generato
        long id_personaggio_figlio = db.inserisciDatiPersonaggio(pgProle);
        // endregion

        // region Inserisco anche il parente
        DatiParente dparProle = new DatiParente(
                (int) id_personaggio_figlio,
                Parente.getCodiceDaTipoParente(nuovoFiglio.gradoParentela),
                0,
                nuovoFiglio.etàMax,
                0,
                nuovoFiglio.educazione,
                nuovoFiglio.linea_successione,
                nuovoFiglio.personalità,
                nuovoFiglio.lealtà,
                nuovoFiglio.disponibilità,
                nuovoFiglio.padre,
                nuovoFiglio.madre,
                0,
                anno,
                0);
        // The child's type was set to figlio_illegittimo when the living ruler's relative record
        // has partner 0, otherwise figlio. The sex and name were assigned after construction,
        // overriding what Parente generated. The relative record is written after the character
        // because it needs the new id, and the outcome is then shown with all four flags false.
        db.inserisciDatiParenti(dparProle);
        // endregion

        // Visualizzo l'esito
        mostraEsitoScena(
                false,
                false,
                false,
                false);

    }


    /**
     * Crea il tratto della scena di vita scelta
     *
     * @param codice_tratto
     */
    private void creaTrattoSovranoInVita(int codice_tratto) {

        // Recupero la tipologia di tratto dal codice ricevuto
        tipoTrattoInVita ttvScelto = TrattoInVita.getTrattoDaNumero(codice_tratto);

        // The code is mapped to a tipoTrattoInVita, and isMaschio 1 gives a male trait while any
        // other value gives a female one.
        TrattoInVita ltv = new TrattoInVita(
                ttvScelto,
                (sovranoAttuale.isMaschio == 1) ? true : false,
                context);

        // Creo l'effetto che si protrarrà per diverse stagioni
        DatiEffetto deTratto = new DatiEffetto(
                ltv.effetto.id_soggetto,
                tipoEffetto.aturni,
                ltv.effetto.titolo + " - " + context.getString(R.string.wof_esercito_mercenari_eti),
                ltv.descrizione,
                ltv.effetto.numTrimestri,
                ltv.url_immagine,
                ltv.descrizioneEffetti);

        // Scrivo il tratto come effetto e recupero l'id
        long id_dateffetto = db.inserisciDatiEffetto(deTratto, context);

        // Compilo gli effetti
        DatiEffettoModifiche dem = null;
        // One modifier record is written per characteristic influence, each keyed by the effect id
        // returned above, so the effect must be inserted first. An empty influence list leaves the
        // effect with no modifiers.
        for (InfluenzaCaratteristiche ic : ltv.effetto.listaInfluenzaCaratteristiche) {
            // Creo il record
            dem = new DatiEffettoModifiche(
                    (int) id_dateffetto,
                    String.valueOf(ic.tipoCar),
                    ic.modificatore);

            // Lo aggiungo al db
            db.inserisciDatiEffettoModifica(dem, context);

        }

        // Verifico di non avere già applicato il tratto ricevuto
        if (!sovranoAttuale.soprannome.toLowerCase().contains(ltv.titolo.toLowerCase())) {
            // A case-insensitive substring test keeps a trait title from being added twice. For
            // example, soprannome "the Great" plus trait "Wise" becomes "the Great, Wise", and a
            // second "Wise" leaves it unchanged. Any nickname that already contains the title as
            // text also counts as a match.
            db.aggiornaPersonaggioSoprannome(sovranoAttuale.id, sovranoAttuale.soprannome + ", " + ltv.titolo);
            // The in-memory nickname is updated together with the stored one so later checks in
            // this session see it. Parameters and the effects list are refreshed afterwards so the
            // new effect appears.
            sovranoAttuale.soprannome += ", " + ltv.titolo;
        }

        // Aggiorno i parametri
        aggiornaParametri();

        // Carico gli effetti
        caricaEffetti(false);

    }
    // endregion

    /*
     * Applies the game effects of season events and of a ruler's succession. The event helpers read
     * the event at indEventoCorrente in stagioneCorrente.listaEventi and take the character id from
     * valoreCar or from the second '|' field of soggetto. They then write the result through db and
     * the static Dati* helpers: clearing a departing relative's partner and lover links, cancelling
     * tasks, or starting a funeral. The succession methods replace sovranoAttuale, spend dynasty
     * points and insert new game events. Every method expects context, db and stagioneCorrente to be
     * set before it runs.
     */
    /**
     * Screen that drives a match and listens for dialog dismissals; the private helpers below share
     * the season, ruler and event-index fields.
     */

    /**
     * Cancels the tasks and production queues of the official named by the current event; if
     * neither id source is usable, nothing is changed.
     */
    private void disattivaFunzionario() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;

        // && binds tighter than ||, so this means (soggetto non-empty and containing '|') or
        // valoreCar non-zero; for example soggetto "x|42" with valoreCar 0 passes and gives id 42.
        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {

            int cur_id_funz = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

            // A non-zero valoreCar wins and soggetto is ignored; only a zero value falls back to
            // parsing the text.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                // split takes a regex, so the pipe must be escaped; split[1] must be numeric or
                // parseInt throws NumberFormatException.
                String[] split = soggetto.split("\\|");
                cur_id_funz = Integer.parseInt(split[1]);
            }

            // rimuove incarichi e produzione del personaggio
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(
                    cur_id_funz, context);
        }
    }


    /**
     * Handles a relative leaving the realm: resolves the id as disattivaFunzionario does, drops
     * heirlooms and titles, unlinks partner and lover, then cancels the relative's tasks and
     * production.
     */
    private void disattivaParente() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;


        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {

            int cur_id_parente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                cur_id_parente = Integer.valueOf(soggetto.split("\\|")[1]);
            }


            //verifica se si tratta di un parente o di un figlio eliminato
            DatiParente dp = DatiParente.getDatiParente(context, cur_id_parente);

            //aggiorna l'elenco dei cimeli e titoli posseduti dal personaggio
            Castello.rimuoveCimeliETitoliPersonaggio(cur_id_parente, context);

            // The partner link is reset only when the partner record exists and its tipo is
            // TIPO_PERS_PARTNER; other types keep their link.
            if (dp != null && dp.partner != 0) {
                DatiPersonaggio dpart = DatiPersonaggio.getDatiPersonaggio(dp.partner, context);
                if (dpart != null && dpart.tipo == Parametri.TIPO_PERS_PARTNER()) {
                    db.aggiornaParente_Partner(dp.partner, 0);
                }
            }

            // cerca se il personaggio che scappa o muore ha un amante o un partner
            if (dp != null) {
                Parente pa = new Parente(dp, context);


                // The characteristics may be null, so the lover check is guarded; a lover id of 0
                // means no lover.
                if (pa.caratteristiche != null && pa.caratteristiche.amante != 0) {

                    // se scappando c'era un amante bisogna separarlo
                    // verifica se l'amante è un partner
                    DatiPersonaggio da = DatiPersonaggio.getDatiPersonaggio(pa.caratteristiche.amante, context);
                    if (da != null) {

                        // A lover whose own type is TIPO_PERS_AMANTE has its partner field
                        // cleared; any other type, for example a partner of another relative, has
                        // its lover field cleared instead.
                        if (da.tipo == Parametri.TIPO_PERS_AMANTE())
                            // resetta il parametro amante del parente uscito dal regno
                            db.aggiornaParente_Partner(pa.caratteristiche.amante, 0);
                        else {
                            // resetta il parametro amante del partner del parente uscito dal regno
                            db.aggiornaAmanteParente(pa.caratteristiche.amante, 0);

                        }
                    }
                }
            }

            // rimuove incarichi e produzione del personaggio
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(
                    cur_id_parente, context);
        }
    }


    /**
     * Replaces the ruler after a coup, in this order: the dead ruler and the events tied to that
     * ruler are removed, points are spent, and ps's tasks are cancelled. A Sovrano is then built
     * from pc with ps's positive-trait percentage, saved with a new portrait and given its traits
     * as effects and a family. Exit and coronation events follow, then the field is updated.
     * sovranoAttuale must still be the old, non-null ruler until the assignment near the end,
     * because Famiglia and the exit text read it.
     */
    private void eleggeNuovoSovranoColpoDiStato(Parente ps, DatiPersonaggio pc) {

        String cImg = "";
        String urlImg = "";

        // rimuove il sovrano morto
        rimuoveSovranoMorto();

        // rimuove i eventi legati al vecchio sovrano
        rimuoviEventiLegatiASovranoMorto();

        // diminuisce i punti dinastici
        int cur_val_Dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // The fixed cost is subtracted with no lower bound in this method; for example 30 points
        // with a cost of 10 stores 20.
        cur_val_Dinastia -= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        db.aggiornaParametro(tipoParametro.dinastia, cur_val_Dinastia);

        // rimuove eventuali incarichi o personaggi in coda
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(ps.id_personaggio, context);


        // crea un nuovo sovrano
        Sovrano sov = new Sovrano(pc, ps.percTrattiPositivi, context);

        // carica la nuova immagine del sovrano
        String iset = (sov.età < Parametri.IMG_PARENTI_ETA_BAMBINI() ? "par_child_" : "par_");
        // The portrait name is built as prefix + sex + two-digit image number + "_re": an adult
        // male with numImg 3 gives "par_male_03_re", and a child below IMG_PARENTI_ETA_BAMBINI
        // gives "par_child_male_03_re".
        cImg = (sov.isMaschio == 1 ? iset + "male_" : iset + "female_");
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
        // Locale.US keeps the zero-padded number in ASCII digits whatever the device locale is.
        urlImg = cImg + String.format(Locale.US, "%02d", ps.numImg) + "_re";
        // Same key "ImgSovrano" as the previous call, this time with true and the new name.
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, urlImg);

        // salva il nuovo sovrano
        db.promuoviASovrano(sov.id, sov.indiceTratti, sov.soprannome, sov.età);

        // inserisce i tratti del sovrano come effetti temporanei sull'intero regno
        for (tipoTratto att : sov.listaTratti) {
            // Each trait becomes a separate temporary effect on the whole realm, with its own
            // duration.
            Tratto ptr = new Tratto(att, context);
            // The duration in quarters comes from Utility.getNumero with 20 and
            // MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO.
            int durTratto = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());

            // salva l'effetto sul db
            String effStr = context.getString(R.string.sartoria_semplice_scena_1_titolo_1) + ": " + ptr.effetto.titolo;
            DatiEffetto de = new DatiEffetto("sovrano", tipoEffetto.aturni,
                    effStr, ptr.descrizione,
                    durTratto,
                    ptr.effetto.url_immagine,
                    ptr.descrizioneEffetti);

            // The row id returned by the insert links each characteristic modifier to this effect,
            // so the effect must be inserted before its modifiers.
            long id_ef_inserito = db.inserisciDatiEffetto(de, context);
            // a questo punto salva le modifiche che l'effetto apporta alle
            // caratteristiche del sovrano
            for (InfluenzaCaratteristiche uic : ptr.effetto.listaInfluenzaCaratteristiche) {
                DatiEffettoModifiche dem = new DatiEffettoModifiche((int) id_ef_inserito, String.valueOf(uic.tipoCar), uic.modificatore);
                db.inserisciDatiEffettoModifica(dem, context);
            }

            // a questo punto salva le modifiche che l'effetto apporta alle
            // percentuali degli eventi del sovrano
            for (InfluenzaPercentuali uic : ptr.effetto.listaInfluenzaPercentuali) {
                // Event-type percentages are written directly and are not linked to
                // id_ef_inserito.
                db.aggiornaPercentualeTipoEvento(uic.tipo, uic.perc, context);
            }
        }

        // assegna la famiglia al sovrano
        new Famiglia(sov, sovranoAttuale, context);

        // Year and quarter are read once and shared by both events inserted below, so they get the
        // same date and season name.
        int ann = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int tri = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);


        // registra una fuga del vecchio sovrano
        String descFuga = context.getString(R.string.eti_exit_descrizione).replace("_XXX_", sovranoAttuale.nomeCompleto).replace("_YYY_", sov.nomeCompleto);
        // Records the old ruler's exit: _XXX_ is replaced by the old ruler's full name and _YYY_
        // by the new one.
        DatiEventoPartita dep2 = new DatiEventoPartita(0, "", 1, context.getString(R.string.eti_exit_no), descFuga,
                ann,
                tri,
                1, 0, "", "evento_nuovo_sovrano",
                Stagione.getNomeStagione(tri, context), 0, context);
        db.inserisciDatiEventoPartita(dep2);

        // ATTIVA L'EVENTO CHE INCORONA IL NUOVO SOVRANO

        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
        // salva il nuovo evento
        DatiEventoPartita dep = new DatiEventoPartita(de.Id,
                de.id_classe,
                de.timeline, de.titolo, de.descrizione,
                ann, tri, 0, de.priorita,
                String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(tri, context),
                0, context);
        // Queues the coronation event built from the nuovosovrano_semplice class data for the
        // current quarter.
        db.inserisciDatiEventoPartita(dep);

        // memorizza il nuovo sovrano in una variabile interna
        sovranoAttuale = sov;

        // aggiorna i parametri
        aggiornaParametri();

    }


    /**
     * Ends hostilities against a faction. Each army stationed in one of the faction's cities sets
     * that city to empty production with zero damage per turn and goes into waiting state. The
     * inner loop breaks at the first match, since an army has a single citta id.
     */
    private void fermaOstilitaVersoFazione(int id_fazione, ArrayList<DatiEsercito> listaEserciti_new) {
        //recupero delle citta della fazione data
        ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(id_fazione, context);
        for (DatiEsercito es : listaEserciti_new) {
            for (DatiCitta citta : listaCitta) {
                if (es.citta == citta.Id) {
                    db.aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                    db.aggiornaDannoDifesePerTurno(citta.Id, 0);
                    db.aggiornaStatoEsercito(es.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                    break;
                }
            }
        }

    }

    /**
     * Records the ruler's death with tipomorte and the current year, then removes the ruler and
     * the events tied to the ruler. A successor event is queued only if dynasty points reach the
     * cost; otherwise the shortage is shown. The comparison is >=, so exactly the cost is enough,
     * and no points are spent here.
     */
    private void gestisciMorteSovrano(int tipomorte) {
        //avvisa il parametro che un parente è morto
        if (sovranoAttuale != null) {
            int id_parente_morto = sovranoAttuale.id;
            db.aggiornaParenteMorto(id_parente_morto, tipomorte, 0, stagioneCorrente.annoCorrente);


            rimuoveSovranoMorto();

            rimuoviEventiLegatiASovranoMorto();
        }

        // controlla i punti dinastici
        if (DatiParametri.getValoreParametro(tipoParametro.dinastia, context) >= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()) {
            // attiva l'evento corretto
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);
            int ann = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int tri = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

            String desc = de.descrizione;

            // carica la partita con il nuovo evento
            DatiEventoPartita dep = new DatiEventoPartita(de.Id,
                    de.id_classe,
                    de.timeline, de.titolo, desc,
                    ann, tri, 0, de.priorita, String.valueOf(de.tipo_evento),
                    de.url_immagine, Stagione.getNomeStagione(tri, context), 0, context);
            db.inserisciDatiEventoPartita(dep);

            // Runs after the insert, so reloading the season can include the new death event.
            caricaStagioneAttuale(false);
        } else
            mostraPuntiDinasticiNonDisponibili();

    }

    public static PageGame getInstance() {
        return instance;
    }

    /**
     * Builds a map legend "description: COLOUR" from resource keys; for id 3 with colore 2 it
     * reads mng_loc_fazione_descrizione_3 and mng_colore_2. Faction 0 uses the player's kingdom
     * name instead of the description, and df must be non-null.
     */
    private String getLegendaFazione(int id_fazione) {

        String leg = "";
        DatiFazione df = DatiFazione.getFazioneByID(id_fazione, context);
        leg = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_descrizione_" + String.valueOf(id_fazione), context) + ": ";
        leg += Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(df.colore), context).toUpperCase();

        if (id_fazione == 0) {
            FazioneGiocatore fp = new FazioneGiocatore(context);
            leg = fp.nomeRegno + ": " + Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(df.colore), context).toUpperCase();
        }
        return leg;
    }

    /**
     * Adds modificatore to a characteristic and stores it. Both bounds are applied, and
     * dinastia is exempt: 95 + 10 with a maximum of 100 stores 100, while dinastia stores 105.
     */
    private void modificaCaratteristica(tipoCaratteristica tipoCar, int modificatore) {
        int minCar = Parametri.MIN_PUNTI_CARATTERISTICA();
        int maxCar = Parametri.MAX_PUNTI_CARATTERISTICA();

        // preleva il valore attuale della caratteristica
        int curValCar = DatiParametri.getValoreCaratteristica(tipoCar, context);
        // calcola il valore modificato mantenendolo entro i limiti
        int newVal = curValCar + modificatore;
        if (newVal > maxCar && tipoCar != tipoCaratteristica.dinastia) newVal = maxCar;
        if (newVal < minCar && tipoCar != tipoCaratteristica.dinastia) newVal = minCar;
        // memorizza nel db la nuova caratteristica
        db.aggiornaParametro(tipoCar, newVal);
    }

    /**
     * Starts the funeral of the official named by the current event. Unlike the other helpers, an
     * event whose title matches the spy-mission text always takes the id from soggetto, so
     * soggetto must then hold a numeric second field.
     */
    private void morteFunzionario() {
        String soggetto2 = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        String desc = "";
        desc = soggetto2;
        String titolo = stagioneCorrente.listaEventi.get(indEventoCorrente).titolo;

        if (desc.equals("") == false && soggetto2.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int soggettoId = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0
                    || titolo.equals(context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_2_descrizione_1))

            ) {
                String[] split = soggetto2.split("\\|");
                soggettoId = Integer.parseInt(split[1]);
            }

            db.attivaFuneralePersonaggio(soggettoId);
        }
    }

    /**
     * Handles a relative's death like disattivaParente: heirlooms, titles, partner and lover links
     * are cleared, but it ends by starting a funeral instead of cancelling tasks. Events whose
     * id_classe contains "fugafallita" always take the id from soggetto, even when valoreCar is
     * non-zero.
     */
    private void morteParente() {
        String desc = "";
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        desc = soggetto;

        if (desc.equals("") == false && soggetto.contains("|") == true
                || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0
        ) {
            int soggettoId = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (

                    stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0
                            || stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("fugafallita")

            ) {

                soggetto = desc;
                String[] split = soggetto.split("\\|");
                soggettoId = Integer.parseInt(split[1]);
            }

            //aggiorna l'elenco dei cimeli e titoli posseduti dal personaggio
            Castello.rimuoveCimeliETitoliPersonaggio(soggettoId, context);
            //verifica se si tratta di un parente o di un figlio morto
            DatiParente dp = DatiParente.getDatiParente(context, soggettoId);
            // Same partner rule as in disattivaParente: only a partner of type TIPO_PERS_PARTNER
            // is unlinked.
            if (dp != null && dp.partner != 0) {
                DatiPersonaggio dpart = DatiPersonaggio.getDatiPersonaggio(dp.partner, context);

                if (dpart != null && dpart.tipo == Parametri.TIPO_PERS_PARTNER()) {
                    db.aggiornaParente_Partner(dp.partner, 0);
                }
            }

            // cerca se il personaggio che scappa o muore ha un amante o un partner
            if (dp != null) {
                Parente pa = new Parente(dp, context);


                if (pa.caratteristiche != null && pa.caratteristiche.amante != 0) {

                    // se scappando c'era un amante bisogna separarlo
                    // verifica se l'amante è un partner
                    DatiPersonaggio da = DatiPersonaggio.getDatiPersonaggio(pa.caratteristiche.amante, context);
                    if (da != null) {

                        // Lover handling mirrors disattivaParente: a lover of type
                        // TIPO_PERS_AMANTE loses its partner link, and any other type loses its
                        // lover link.
                        if (da.tipo == Parametri.TIPO_PERS_AMANTE())
                            // resetta il parametro amante del parente uscito dal regno
                            db.aggiornaParente_Partner(pa.caratteristiche.amante, 0);
                        else {
                            // resetta il parametro amante del partner del parente uscito dal regno
                            db.aggiornaAmanteParente(pa.caratteristiche.amante, 0);

                        }
                    }
                }
            }

            // attiva la procedura di mostra funerali
            db.attivaFuneralePersonaggio(soggettoId);
        }
    }

    /*
     * Resolves the outcome of the choice the player made in the current event scene and applies every
     * consequence of that outcome. mostraEsitoScena reads shared fields that other code fills in
     * before the call: stagioneCorrente, indEventoCorrente, indScenaCorrente, sceltaEffettuata and
     * sovranoAttuale. It first rolls success against the choice's percentage, adjusting the roll for
     * talents, abilities and difficulty, and on failure decides whether the ruler's death stays
     * pending. It then applies characteristic costs and benefits and replaces the choices with one
     * closing choice. Finally it records catastrophe and plot effects, walks the choice's list of
     * management effects by entity type (cities, armies, factions, officials, relatives, marriages,
     * relations, relative politics) and reloads the active effects.
     */
    /**
     * Game page activity; mostraEsitoScena relies on the fields below being set for the current event
     * and scene before it is called.
     */

    /**
     * Returns vero1, which is true only when the success roll passed. gestisceMorte lets a failure
     * leave the ruler's death pending. mantieniScenaAttuale skips the roll and shows the success
     * text without changing any characteristics. morteInFallimento and morteInSuccesso decide when
     * morteParente is called. Later effects that are gated on vero1 therefore never apply when
     * mantieniScenaAttuale is true.
     */
    private boolean mostraEsitoScena(boolean gestisceMorte, boolean mantieniScenaAttuale, boolean morteInFallimento, boolean morteInSuccesso){

        // Result flag, set to true only in the success branch. The management-effect loop reads it
        // to decide which effects apply.
        boolean vero1 = false;
        //vale solo in caso di fallimento: la morte del sovrano resta da gestire
        boolean morteInSospeso = false;

        // Marks that an outcome has been shown; this happens before any branching, so it is set on
        // every call.
        mostraEsitoAttivato = true;

        //Sistema il risultato finale della scelta in base alla percentuale, al talento del personaggio e alla difficoltà
        //della scelta
        int num_tirato = Utility.getNumero(0,100);

        // Holds the talent bonus for the event type; it stays 0 when the type has no matching
        // talent or the talent score is not positive.
        int bonus1 = 0;
        // The event type selects the talent checked below and the ability bonus; only military,
        // construction and diplomatic events get a talent reduction.
        tipoEvento tipoEv = stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento();

        // A lower roll is better because success means roll <= percSuccesso. The talent lowers the
        // roll by punteggio * modificatore; for example punteggio 2 and modificatore 5 turn a roll
        // of 55 into 45.
        if(tipoEv == tipoEvento.militare){
            Talento t1 = new Talento(tipoTalento.talento_strategia, context);
            if(t1.punteggio > 0){
                bonus1 = t1.punteggio * t1.modificatore;
                num_tirato-=bonus1;
            }
        } else if(tipoEv == tipoEvento.costruzione){
            Talento t1 = new Talento(tipoTalento.talento_geometria, context);
            if(t1.punteggio > 0){
                bonus1 = t1.punteggio * t1.modificatore;
                num_tirato-=bonus1;
            }
        } else if(tipoEv == tipoEvento.diplomatico){
            Talento t1 = new Talento(tipoTalento.talento_diplomazia, context);
            if(t1.punteggio > 0){
                bonus1 = t1.punteggio * t1.modificatore;
                num_tirato-=bonus1;
            }
        }
        // The ruler's ability bonus for this event type is added to the roll exactly as returned,
        // so its sign decides whether it raises or lowers the roll.
        int bonus_abilita = Abilita.getBonusPercSuccessoDaAbilitaSovrano(tipoEv, context);
        num_tirato+=bonus_abilita;

        // With mantieniScenaAttuale the roll is ignored. The success text is shown, no costs or
        // benefits are applied, vero1 stays false and the death variables stay false.
        if(mantieniScenaAttuale){
            caricaTestoDomanda(sceltaEffettuata.descSuccesso);
        }
        else{

            Scena s1 = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

            // True only on success; it gates whether the choice's benefits are applied after the
            // costs.
            boolean isEventoTerminato = false;

            //Analizza il caso base di esito
            int mod_difficolta_min;  //il range è 1-100. Più il range si restringe, più è difficile per il giocatore fare jackpot nei tiri
            // Both bounds feed getNumero for the extra reduction granted to choices above the
            // difficulty threshold; a narrower, lower range gives a smaller reduction.
            int mod_difficolta_max;
            int soglia_sopportabile;

            // Difficulty setting read from app settings: 0 is easy, 2 is hard, and any other value
            // falls to the normal branch. The same value picks the death-risk thresholds further
            // down.
            int u9bo1021 = appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
            if(u9bo1021 == 0){ //facile
                mod_difficolta_min = 4;
                mod_difficolta_max = 20;
                soglia_sopportabile = 70;
            } else if(u9bo1021 == 2){ //difficile
                mod_difficolta_min = 1;
                mod_difficolta_max = 5;
                soglia_sopportabile = 90;
            } else {  //normale
                mod_difficolta_min = 2;
                mod_difficolta_max = 10;
                soglia_sopportabile = 80;
            }

            // Choices whose percentage exceeds the threshold get a further random reduction of the
            // roll. For example, on normal difficulty percSuccesso 85 is above 80, so a reduction
            // drawn from 2 to 10, say 5, turns a roll of 88 into 83, and 83 <= 85 succeeds.
            if(sceltaEffettuata.percSuccesso > soglia_sopportabile){
                int bonus_oltre_soglia = Utility.getNumero(mod_difficolta_min,mod_difficolta_max);
                num_tirato-= bonus_oltre_soglia;
            }
            //se il risultato è al di sotto della percentuale di successo allora è un successo
            if(num_tirato <= sceltaEffettuata.percSuccesso){

                // On success the death check looks only at morteInSuccesso; morteInSospeso stays
                // false, so the closing choice remains a plain chiudiEvento.
                caricaTestoDomanda(sceltaEffettuata.descSuccesso);

                //controlla se il sovrano muore o meno
                if(morteInSuccesso) { morteParente(); }
                // Success lets the benefit list be applied together with the costs below.
                isEventoTerminato = true;
                vero1 = true;
            }
            else{

                // On failure the failure text is shown first; it may be replaced below when a
                // death-avoidance reason is found.
                caricaTestoDomanda(sceltaEffettuata.descFallimento);

                // Reason code for avoiding the pending death: 0 means none, 1 means the resistance
                // talent roll, 2 means the defence skill roll and 3 means the trait-based risk
                // roll. The checks run in that order and each later hit overwrites the code, so
                // the last passing check picks the explanation appended to the label.
                int morteInFallimento_abilita = 0;

                //se il sovrano ha abilità resistenza
                Talento t1 = new Talento(tipoTalento.talento_resistenza, context);
                // Resistance talent: a draw from getNumero(0,40) must be at most punteggio *
                // modificatore. For example, punteggio 3 and modificatore 4 pass on any draw up to
                // 12.
                if(t1.punteggio > 0){

                    //si tira un dado a 40
                    int risultato = Utility.getNumero(0,40);
                    int bonus_resistenza = t1.punteggio * t1.modificatore;
                    if(risultato <= bonus_resistenza) { morteInFallimento_abilita = 1; }
                }

                // Only military, intrigue, revolt and feast events allow the defence skill roll.
                if(stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.militare
                        || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.intrigo
                            || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.rivolta
                                || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.feste){
                    // Loads the living ruler's character and relative records so that the
                    // skill_difesa characteristic can be read from a Parente.
                    DatiPersonaggio dati_sovrano_attuale = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
                    DatiParente dati_sovrano = DatiParente.getDatiParente(context, dati_sovrano_attuale.Id);
                    Parente p1 = new Parente(dati_sovrano, context);
                    // Passes when a 1 to 100 draw is at most the ruler's skill_difesa; a skill of
                    // 35 passes on draws 1 to 35.
                    if(Utility.getNumero(1,100) <= p1.caratteristiche.skill_difesa){ morteInFallimento_abilita = 2; }
                }

                //estraggo un numero casuale tra 1 e 100
                int num_casuale = Utility.getNumero(1,100);

                // Two thresholds per difficulty level; which one applies depends on the ruler's
                // traits below.
                int mod_rischio_1;
                int mod_rischio_2;
                if(u9bo1021 == 0){ //FACILE
                    mod_rischio_1 = 50;
                    mod_rischio_2 = 70;
                } else if(u9bo1021 == 2){ //DIFFICILE
                    mod_rischio_1 = 20;
                    mod_rischio_2 = 30;
                } else { //MEDIO
                    mod_rischio_1 = 30;
                    mod_rischio_2 = 40;
                }

                //il rischio dipende dai tratti del sovrano
                if(this.sovranoAttuale != null) {
                    // indiceTratti from 17 to 30 uses the first, lower threshold; any other index
                    // uses the second. On normal difficulty that means a draw of 35 passes for
                    // index 20 (35 > 30 fails) and for index 5 (35 <= 40 passes).
                    if (sovranoAttuale.indiceTratti > 16 && sovranoAttuale.indiceTratti < 31) {
                        if (num_casuale <= mod_rischio_1) {
                            morteInFallimento_abilita = 3;
                        }
                    } else {
                        if (num_casuale <= mod_rischio_2) {
                            morteInFallimento_abilita = 3;
                        }
                    }
                }

                //se l'evento non è grave allora non serve controllare, si imposta a 0
                if(stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.equals("morteimprovvisa_semplice")){

                    // Events of class morteimprovvisa_semplice clear any reason found above, so a
                    // pending death is never cancelled for them.
                    morteInFallimento_abilita = 0;
                }

                //se ha abilità e il giocatore non ha gestito la morte..
                if(morteInFallimento_abilita != 0 && gestisceMorte){

                    // Builds the text appended to the failure description, with a suffix chosen by
                    // the reason code; codes 1 and 2 add a labelled pair of strings and code 3
                    // adds a single string.
                    String spiegazioneFallimento = context.getString(R.string.monumento_composto_scena_1_scelta_1);

                    if(morteInFallimento_abilita == 1){
                        spiegazioneFallimento = spiegazioneFallimento
                                +" ("+context.getString(R.string.sudditi_semplice_scena_1_scelta_1)+": "
                                +context.getString(R.string.svago_composto_scena_4_scelta_2)+")";
                    } else if(morteInFallimento_abilita == 2){
                        spiegazioneFallimento = spiegazioneFallimento
                                +" ("+context.getString(R.string.mng_fazione_missione_spia_citta_1_registro)+": "
                                +context.getString(R.string.cst_skill_abilita_nessuna)+")";
                    } else{
                        spiegazioneFallimento = spiegazioneFallimento
                                +" ("+context.getString(R.string.svago_composto_scena_1_scelta_4)+")";
                    }

                    // Replaces the failure text shown earlier with the failure text plus the
                    // explanation.
                    lblDomanda.setText(sceltaEffettuata.descFallimento + " " + spiegazioneFallimento);
                    // Clearing gestisceMorte here makes morteInSospeso false below and keeps the
                    // closing choice from becoming morteSovrano.
                    gestisceMorte = false;
                }

                //controlla se il sovrano muore o meno
                if(morteInFallimento || morteInSuccesso){ morteParente(); }
                // The death stays pending only when the caller asked for death handling and no
                // avoidance reason cleared it.
                morteInSospeso = gestisceMorte;
                isEventoTerminato = false;
                vero1 = false;
            }

            //si sistemano le caratteristiche sia per benefici che per costi in base alle scelte
            ArrayList<tipoCaratteristica> listaCar_aggiornate = new ArrayList<>();

            // Costs are applied on both success and failure; each changed characteristic is
            // recorded so the display refresh can target it.
            if(sceltaEffettuata.listaCosti!= null) {
                for (InfluenzaCaratteristiche ic1 : sceltaEffettuata.listaCosti) { //lista dei costi
                    modificaCaratteristica(ic1.tipoCar, ic1.valore);
                    listaCar_aggiornate.add(ic1.tipoCar);
                }
            }
            // Benefits are applied only when the roll succeeded.
            if(isEventoTerminato) {
                if(sceltaEffettuata.listaBenefici!= null) {
                    for (InfluenzaCaratteristiche ic1 : sceltaEffettuata.listaBenefici) { //lista dei benefici
                        modificaCaratteristica(ic1.tipoCar, ic1.valore);
                        listaCar_aggiornate.add(ic1.tipoCar);
                    }
                }
            }
            // Passes the changed characteristics when there are any; otherwise refreshes with
            // false and null.
            if(listaCar_aggiornate.size() > 0) { aggiornaCaratteristiche(true, true, listaCar_aggiornate); }
            else { aggiornaCaratteristiche(true, false, null); }
        }

        //si prepara la scelta che chiude l'evento
        ArrayList<Scelta> listaScelteVaie = new ArrayList<>();

        // One closing choice with percentage 100 replaces the scene's choices. It starts as
        // chiudiEvento and is labelled with a fixed resource string.
        Scelta s1 = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.eti_evento_criminalita), context);
        // Only a failure with death handling still active turns the closing choice into
        // morteSovrano and raises gestioneMorteSospesa.
        if(gestisceMorte){
            if(morteInSospeso){
                s1.tipo = tipoScelta.morteSovrano;
                gestioneMorteSospesa = true;
            }
        }
        // The list always holds exactly this one closing choice.
        listaScelteVaie.add(s1);

        // Loads the closing choice before the effects below run, so the effects cannot change what
        // the player can pick next.
        caricaScelte(listaScelteVaie);

        //applica la catastrofe
        if( stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.catastrofe){
            // Catastrophe events apply their subject's catastrophe whatever the roll's outcome.
            applicaCatastrofe(stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto);
        }

        //Registra l'effetto della trama
        if(stagioneCorrente.listaEventi.get(indEventoCorrente).isTrama) {
            // Plot events build a Trama for the event's year; an effect is recorded only when the
            // plot produces one.
            Trama trama = new Trama(stagioneCorrente.listaEventi.get(indEventoCorrente).anno, context);
            if(trama.produceEffetto) {
                // The effect is registered only in the quarter the plot names, matched against the
                // event's trimestre.
                if(((Evento) stagioneCorrente.listaEventi.get(indEventoCorrente)).trimestre == trama.trimestre) {
                    DatiEffetto d1 = DatiEffetto.getDatiEffetto_PerTipoSoggetto(String.valueOf(trama.tipo), this.context);
                    // An effect already stored for this plot type is not inserted again, so
                    // repeated outcomes do not stack it.
                    if(d1 == null) {
                        DatiEffetto d2 = new DatiEffetto(String.valueOf(trama.tipo), tipoEffetto.aturni, trama.effetto.titolo, trama.effetto.descrizione, trama.effetto.numTrimestri, trama.effetto.url_immagine, trama.descrizioneEffetti);
                        // The row id returned by the insert links each characteristic modification
                        // to the new effect; it is cast to int for DatiEffettoModifiche.
                        long Id = this.db.inserisciDatiEffetto(d2, this.context);
                        for(InfluenzaCaratteristiche ic1 : trama.effetto.listaInfluenzaCaratteristiche){
                            DatiEffettoModifiche d3 = new DatiEffettoModifiche((int) Id, String.valueOf(ic1.tipoCar), ic1.modificatore);
                            this.db.inserisciDatiEffettoModifica(d3, this.context);
                        }
                    }
                }
            }
        }

        // A null or empty influence list skips every management effect below, and processing goes
        // straight to caricaEffetti.
        if(sceltaEffettuata.listaInfluenzaVariabiliGestionali!= null && sceltaEffettuata.listaInfluenzaVariabiliGestionali.size()>0) {

            for(InfluenzaElementoGestionale item1 : sceltaEffettuata.listaInfluenzaVariabiliGestionali){

                // City effects: item1.Id is the city id and item1.perc is the signed change.
                if(item1.tipoEntita == tipoEntitaCoda.citta){

                    //si estrae la città
                    DatiCitta d1 = DatiCitta.getCittaByID(item1.Id, context);

                    // Cultural influence is clamped to 0..100 before the optional guest boost.
                    if(item1.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale){

                        // For example influenza 95 and perc +10 clamp to 100, which skips the
                        // boost; influenza 60 and perc +10 give 70.
                        int valore_modificato = d1.influenza +  item1.perc;
                        if(valore_modificato > 100) { valore_modificato = 100; }
                        if(valore_modificato < 0) { valore_modificato = 0; }

                        //si verifica se esiste l'ospite Bufè e nehc'è uno in essere
                        if(valore_modificato != 100){
                            // When the castle guest with id 4 exists, the value grows by
                            // parametro1 percent using integer truncation; 70 with parametro1 20
                            // becomes 70 + 14 = 84. The boost is applied after the clamp.
                            if(DatiCastelloElementi.verificaEsistenzaOspite(4, context)){
                                CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, context);
                                //si rende la modifica permanente e diventa + X%
                                valore_modificato+= (int) (((double) valore_modificato * ospite1.parametro1) / 100);
                            }
                        }

                        //si rende la modifica permanente
                        this.db.modificaInfluenzaGiocatore(d1.Id, valore_modificato);

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico){

                        int valore_modificato = d1.ordine +  item1.perc;
                        if(valore_modificato > 100) { valore_modificato = 100; }
                        if(valore_modificato < 0) { valore_modificato = 0; }

                        //si rende la modifica permanente
                        this.db.modificaOrdinePubblico(d1.Id, valore_modificato);

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_creaesercito){

                        // Creating an army always updates achievement 16, regardless of vero1.
                        Achievement.verificaEdAggiornaStatoAchievement(16, context);

                        DatiCitta citta_inAssedio = DatiCitta.getCittaByID(item1.Id, context);
                        DatiFazione fazPosseduta = DatiFazione.getFazioneByID(0, context);
                        int bonusOrdPubb_ifNeeded = item1.perc;

                        int bonusInfl_ifNeeded = 1;

                        // Raises an army for faction 0 in the city. The influence bonus is fixed
                        // at 1, the public-order bonus is item1.perc, and the unit count comes
                        // from Parametri.
                        Esercito.creaEsercito(fazPosseduta, citta_inAssedio, bonusInfl_ifNeeded, bonusOrdPubb_ifNeeded, Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(), this.context);

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_ricerca){

                        // Research adds perc directly to the stored scientific progress with no
                        // bound; progress 120 and perc 15 store 135.
                        int valore_modificato = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, this.context);

                        valore_modificato+=item1.perc;

                        this.db.aggiornaParametro(tipoParametro.progresso_scientifico, valore_modificato);

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_spettacoli){

                        // Shows only raise the influence of the city's region, and only when the
                        // roll succeeded.
                        DatiCitta dc1 = DatiCitta.getCittaByID(item1.Id, context);

                        if(vero1){

                            //aggiorno l'influenza della regione
                            this.db.aumentaInfluenzaRegioneGiocatore(dc1.regione, item1.perc);
                        }
                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese){

                        DatiCitta dc1 = DatiCitta.getCittaByID(item1.Id, context);

                        if(vero1){

                            // Math.abs makes the sign of perc irrelevant here: defences 60 with
                            // perc -15 or +15 both store 45.
                            int integritaDifese = dc1.difese_integrita - Math.abs(item1.perc);

                            //Si modificano le difese della città
                            this.db.modificaDifeseCitta(dc1.Id, integritaDifese);
                        }

                        // Spy statistics are recorded for sabotage on both outcomes, with vero1
                        // passed as the result.
                        aggiornaStatisticheSpia(dc1.Id, dc1.spia, vero1, String.valueOf(item1.variabileGestionale));

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico){

                        DatiCitta dc1 = DatiCitta.getCittaByID(item1.Id, context);

                        if(vero1){

                            //Si modifica l'ordine pubblico
                            this.db.modificaOrdinePubblico(dc1.Id, dc1.ordine - Math.abs(item1.perc));
                        }

                        // The order change above runs only on success; the spy record here is
                        // written either way.
                        aggiornaStatisticheSpia(dc1.Id, dc1.spia, vero1, String.valueOf(item1.variabileGestionale));

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale){

                        DatiCitta dc1 = DatiCitta.getCittaByID(item1.Id, context);

                        if(vero1){

                            // This branch adds the absolute value of perc to influence and then
                            // applies the same guest boost as the plain influence case, with no
                            // clamp to 100.
                            int nuovoInflu = dc1.influenza + Math.abs(item1.perc);

                            //si verifica se esiste l'ospite Bufè e nehc'è uno in essere
                            if(nuovoInflu != 100){
                                if(DatiCastelloElementi.verificaEsistenzaOspite(4, context)){
                                    CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, context);
                                    //si rende la modifica permanente e diventa + X%
                                    nuovoInflu+= (int) (((double) nuovoInflu * ospite1.parametro1) / 100);
                                }
                            }

                            //Si modificano l'influenza culturale
                            this.db.modificaInfluenzaGiocatore(dc1.Id, nuovoInflu);
                        }

                        aggiornaStatisticheSpia(dc1.Id, dc1.spia, vero1, String.valueOf(item1.variabileGestionale));
                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_fallimento){

                        // A failed city sabotage targets the faction that owns the city and the
                        // spy assigned to it.
                        DatiCitta d_CittaBersaglio = DatiCitta.getCittaByID(item1.Id, context);

                        int idFazioneBersaglio = d_CittaBersaglio.fazione;
                        int idSpia = d_CittaBersaglio.spia;
                        String au1 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        DatiFazione d_FazioneBersaglio = DatiFazione.getFazioneByID(d_CittaBersaglio.fazione, context);
                        String nomeEffettiFazione = d_FazioneBersaglio.dinastia.toUpperCase() + " (" + d_FazioneBersaglio.nome + ")";
                        int l1 = d_FazioneBersaglio.stato;
                        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        // The spy is recorded as successful here, and only when the resolved
                        // choice is of type mostraEsito.
                        if(sceltaEffettuata.tipo == tipoScelta.mostraEsito){
                            aggiornaStatisticheSpia(item1.Id, idSpia, true, String.valueOf(item1.variabileGestionale));
                        }

                        //Di base si modifica l'intesa con la fazione
                        //si inserisce l'evento relativo
                        DatiFazioneRelazioni nuovoEvF1 = new DatiFazioneRelazioni(0, idFazioneBersaglio, anno, trimestre, 0, l1,
                                Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(),
                                context.getString(R.string.mng_fazione_ag_relazionifazioni_titolo),
                                context.getString(R.string.mng_fazione_ag_relazionifazioni_descrizione)
                                        .replace("_NOME2_", nomeEffettiFazione).replace("_NOME1_", au1)
                                , 0, 0, 0, context);
                        // A diplomatic-incident relation with the owning faction is inserted every
                        // time, whatever vero1 is. Its text has _NOME2_ set to the faction's
                        // uppercased dynasty and name and _NOME1_ set to the player's uppercased
                        // dynasty surname.
                        this.db.inserisciDatiFazioneRelazioni(nuovoEvF1);

                    }
                } else if(item1.tipoEntita == tipoEntitaCoda.eserciti){

                    // Army effects: item1.Id is the army id. Cost attrition is applied with perc
                    // regardless of vero1.
                    if(item1.variabileGestionale == tipoVariabileGestionale.esercito_logoramento_costo){

                        this.db.applicaDegradoEsercitoPerCosti(item1.perc);

                    }  else if(item1.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento){

                        // Each army sabotage lowers one stat by the absolute value of perc, only
                        // on success, and always records spy statistics.
                        DatiEsercito d_EsercitoBersaglio = DatiEsercito.getDatiEsercitoByID(item1.Id, context);

                        if(vero1){
                            //si esegue la modifica sui parametri dell'esercito
                            this.db.aggiornaEquipaggiamentoEsercito(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.equipaggiamento - Math.abs(item1.perc));
                        }

                        // Spy statistics use the army's id and its assigned spy.
                        aggiornaStatisticheSpia(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.spia, vero1, String.valueOf(item1.variabileGestionale));

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_vigore){

                        DatiEsercito d_EsercitoBersaglio = DatiEsercito.getDatiEsercitoByID(item1.Id, context);

                        if(vero1){
                            //si esegue la modifica sui parametri dell'esercito
                            this.db.aggiornaVigoreEsercito(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.vigore - Math.abs(item1.perc));
                        }

                        aggiornaStatisticheSpia(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.spia, vero1, String.valueOf(item1.variabileGestionale));

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_morale){

                        DatiEsercito d_EsercitoBersaglio = DatiEsercito.getDatiEsercitoByID(item1.Id, context);

                        if(vero1){
                            //si esegue la modifica sui parametri dell'esercito
                            this.db.aggiornaMoraleEsercito(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.morale - Math.abs(item1.perc));
                        }

                        aggiornaStatisticheSpia(d_EsercitoBersaglio.Id, d_EsercitoBersaglio.spia, vero1, String.valueOf(item1.variabileGestionale));

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_fallimento){
                        // A failed army sabotage goes against the faction that owns the army;
                        // d_CittaBersaglio holds that faction despite its name.
                        DatiEsercito d_EsercitoBersaglio = DatiEsercito.getDatiEsercitoByID(item1.Id, context);
                        DatiFazione d_CittaBersaglio = DatiFazione.getFazioneByID(d_EsercitoBersaglio.fazione, context);
                        int idFazioneBersaglio = d_CittaBersaglio.Id;
                        int idSpia = d_EsercitoBersaglio.spia;
                        String au1 = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        String nomeEffettiFazione = d_CittaBersaglio.dinastia.toUpperCase() + " (" + d_CittaBersaglio.nome + ")";
                        int l1 = d_CittaBersaglio.stato;

                        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        // Unlike the city version, the spy result here is vero1 itself, so it is
                        // always false on a failed roll.
                        aggiornaStatisticheSpia(item1.Id, idSpia, vero1, String.valueOf(item1.variabileGestionale));

                        //si inserisce l'evento relativo
                        DatiFazioneRelazioni nuovoEvF1 = new DatiFazioneRelazioni(0, idFazioneBersaglio, anno, trimestre, 0, l1,
                                Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(),
                                context.getString(R.string.mng_fazione_ag_relazionifazioni_titolo),
                                context.getString(R.string.mng_fazione_ag_relazionifazioni_descrizione)
                                        .replace("_NOME2_", nomeEffettiFazione).replace("_NOME1_", au1)
                                , 0, 0, 0, context);
                        this.db.inserisciDatiFazioneRelazioni(nuovoEvF1);

                    }

                } else if(item1.tipoEntita == tipoEntitaCoda.fazioni){

                    // Faction effects date their relation records with the stored year and quarter
                    // rather than the season fields.
                    int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                    int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                    // d2 is the faction named by item1.Id; it is loaded before the mission
                    // bookkeeping below uses its id.
                    DatiFazione d2 = DatiFazione.getFazioneByID(item1.Id, this.context);

                    //assegno la missione all'ambasciatore
                    if(item1.fazMittente == 0){
                        // A mission the player sent (fazMittente 0) resets the faction's mission
                        // assignment by passing 0.
                        this.db.assegnaMissioneFazione(d2.Id, 0);
                    }
                    else{
                        // A mission another faction sent deletes the relation record whose id is
                        // stored in the current event's valoreCar.
                        this.db.deleteDatiFazioneRelazioni(stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar);
                    }

                    // By default the player (0) acts on faction d2, and d2 also sets the mission's
                    // parameters.
                    int idFazioneBersaglio = d2.Id;
                    int idFazioneMissione = d2.Id;
                    int idFazioneMittente = 0;
                    // When another faction sent the mission, it becomes the sender and sets the
                    // parameters, and the target becomes 0. For example fazMittente 7 and item1.Id
                    // 3 give sender 7, target 0 and mission faction 7.
                    if(item1.fazMittente != 0){
                        idFazioneMittente = item1.fazMittente;
                        idFazioneBersaglio = 0;
                        idFazioneMissione = item1.fazMittente;
                    }

                    // War is recorded whatever the roll; the same target, year, quarter and perc
                    // are then used for each ally.
                    if(item1.variabileGestionale == tipoVariabileGestionale.fazione_guerra){

                        //Si sistemano le relazioni con la fazione
                        FazioneMissioneDiplomatica mis1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idFazioneMissione, this.context);
                        aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, mis1);

                        //Si va alla ricerca alleati
                        ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(idFazioneBersaglio, context);

                        // Each ally of idFazioneBersaglio gets its own war relation with a fresh
                        // mission object.
                        if(listaAlleati.size() > 0){
                            for(int contatore22 = 0; contatore22 < listaAlleati.size(); contatore22++){

                                aggiornaFazioneRelazione(idFazioneMittente, listaAlleati.get(contatore22), anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idFazioneMissione, this.context));
                            }
                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_sottomissione){

                        // Submission applies only on success. It records a surrender relation and
                        // then marks the target as subjugated through DatiFazione.soggiogaFazione.
                        if(vero1){

                            Achievement.verificaEdAggiornaStatoAchievement(23, context);

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_RESA(), idFazioneMissione, this.context));

                            //si imposta lo stato di sottomissione (non è una fazione del giocatore ma semplicemente una fazione in sua sudditanza)
                            DatiFazione.soggiogaFazione(idFazioneBersaglio, this.context);

                        }
                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_armistizio){

                        // Armistice, peace, gift, commercial, research and alliance relations
                        // apply only on success; denunciation and tribute apply on any outcome.
                        if(vero1){
                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_ARMISTIZIO(), idFazioneMissione, this.context));
                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_pace){

                        if(vero1){
                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), idFazioneMissione, this.context));
                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_denuncia){

                        //Si sistemano le relazioni con la fazione
                        aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), idFazioneMissione, this.context));

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_tributo){

                        //Si sistemano le relazioni con la fazione
                        FazioneMissioneDiplomatica m1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_RICHIESTA_TRIBUTO(), idFazioneMissione, this.context);
                        // Tribute request relation, applied on any outcome with the sender, target
                        // and mission faction computed above.
                        aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, m1);

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_dono){

                        // Gift relation, recorded only when the roll succeeded.
                        if(vero1){

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), idFazioneMissione, this.context));

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_scambioculturale){

                        // Cultural exchange always uses the player (0) as sender and d2 as target,
                        // ignoring the swap computed above, and applies only on success.
                        if(vero1){

                            Achievement.verificaEdAggiornaStatoAchievement(24, context);

                            //Si sistemano le relazioni con la fazione
                            FazioneMissioneDiplomatica m1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_SCAMBIO_CULTURALE(), idFazioneMissione, this.context);
                            // m1 supplies the influence gains for both sides,
                            // effettoInfluenzaCulturaleG1 for the player and
                            // effettoInfluenzaCulturaleG2 for the faction.
                            aggiornaFazioneRelazione(0, d2.Id, anno, trimestre, item1.perc, m1);

                            //Si va alla ricerca della capitale del Giocatore e si imposta un Bonus %.
                            DatiCitta au1 = (DatiCitta) DatiCitta.getListaCittaPerInfluenza(0, context).get(0);
                            // The player's city is the first entry of the influence list for
                            // faction 0. That list must not be empty, or get(0) throws
                            // IndexOutOfBoundsException.
                            int influnza_av2 = au1.influenza + m1.effettoInfluenzaCulturaleG1;

                            //si verifica se esiste l'ospite Bufè e nehc'è uno in essere
                            if(influnza_av2 != 100){
                                if(DatiCastelloElementi.verificaEsistenzaOspite(4, context)){
                                    CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, context);
                                    //si rende la modifica permanente e diventa + X%
                                    influnza_av2+= (int) (((double) influnza_av2 * ospite1.parametro1) / 100);
                                }
                            }

                            this.db.modificaInfluenzaGiocatore(au1.Id, influnza_av2);

                            //Si va alla ricerca della capitale della fazione e si imposta un Bonus %.
                            if(DatiCitta.getListaCittaPerInfluenza(d2.Id, context).size() > 0){
                                // The faction's first city gets G2 with the same guest boost.
                                // Unlike the player's list, the faction's list is checked for
                                // emptiness first.
                                DatiCitta au2 = (DatiCitta) DatiCitta.getListaCittaPerInfluenza(d2.Id, context).get(0);
                                influnza_av2 = au2.influenza + m1.effettoInfluenzaCulturaleG2;

                                //si verifica se esiste l'ospite Bufè
                                if(influnza_av2 != 100){
                                    if(DatiCastelloElementi.verificaEsistenzaOspite(4, context)){
                                        CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, context);
                                        //si rende la modifica permanente e diventa + X%
                                        influnza_av2+= (int) (((double) influnza_av2 * ospite1.parametro1) / 100);
                                    }
                                }

                                // Writes the faction city's new influence after the optional guest
                                // boost.
                                this.db.modificaInfluenzaGiocatore(au2.Id, influnza_av2);
                            }
                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_accordocommerciale){

                        // A commercial agreement on success also updates castle mission 12 and
                        // achievement 25 before recording the relation.
                        if(vero1){

                            CastelloReward.verificaEdAggiornaStatoMissione(12, true, context);
                            Achievement.verificaEdAggiornaStatoAchievement(25, context);

                            //Si sistemano le relazioni con la fazione
                            FazioneMissioneDiplomatica m1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_COMMERCIALE(), idFazioneMissione, this.context);
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, m1);

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_accordoricerca){

                        // A research agreement on success also adds the mission's bonusRicerca to
                        // the stored scientific progress, with no upper bound.
                        if(vero1){

                            //Si sistemano le relazioni con la fazione
                            FazioneMissioneDiplomatica m1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_RICERCA(), idFazioneMissione, this.context);
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, m1);

                            //si modifica il progresso scientifico!
                            int scientifico = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, this.context);
                            scientifico += m1.bonusRicerca;
                            this.db.aggiornaParametro(tipoParametro.progresso_scientifico, scientifico);

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_alleanza){

                        if(vero1){

                            // An alliance on success updates castle mission 11 before recording
                            // the relation.
                            CastelloReward.verificaEdAggiornaStatoMissione(11, true, this.context);

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(idFazioneMittente, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_ALLEANZA(), idFazioneMissione, this.context));

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_annessione){

                        // Annexation on success uses the player as sender, records the relation
                        // and then subjugates the target faction.
                        if(vero1){

                            Achievement.verificaEdAggiornaStatoAchievement(22, this.context);

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(0, idFazioneBersaglio, anno, trimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_ANNESSIONE(), idFazioneMissione, this.context));

                            //si imposta lo stato di sottomissione (non è una fazione del giocatore ma semplicemente una fazione in sua sudditanza)
                            DatiFazione.soggiogaFazione(idFazioneBersaglio, this.context);

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_guerracongiunta){

                        // A joint war on success links the player with idFazioneBersaglio and then
                        // declares war from d2 on item1.parametro1.
                        if(vero1){


                            //Si sistemano le relazioni con la fazione
                            FazioneMissioneDiplomatica m1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_GUERRA_CONGIUNTA(), idFazioneMissione, context);
                            // The player is always the sender of the joint-war relation, whatever
                            // fazMittente was.
                            aggiornaFazioneRelazione(0, idFazioneBersaglio, anno, trimestre, item1.perc, m1);

                            //Si deve quindi dichiarare guerra alla fazione DESTINATARIO
                            DatiFazioneRelazioni nuovoEvF_GG = new DatiFazioneRelazioni(d2.Id, item1.parametro1, anno, trimestre, 0, 0, Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_esercito_sabotaggio_1_scelta_3), "", item1.parametro1, 0, 0, this.context);
                            // The war relation runs from d2 to the faction in parametro1 with the
                            // war modifier from Parametri; parametro1 is also passed in a later
                            // argument.
                            db.inserisciDatiFazioneRelazioni(nuovoEvF_GG);

                            //Si va alla ricerca alleati
                            ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(item1.parametro1, context);

                            if(listaAlleati.size() > 0){

                                for(int contatore22 = 0; contatore22 < listaAlleati.size(); contatore22++){

                                    // Every ally of the destination faction also gets a war
                                    // relation from d2, built the same way.
                                    DatiFazioneRelazioni nuovoEvF_GG2 = new DatiFazioneRelazioni(d2.Id, listaAlleati.get(contatore22), anno, trimestre, 0, 0, Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_esercito_sabotaggio_1_scelta_3), "", listaAlleati.get(contatore22), 0, 0, this.context);
                                    db.inserisciDatiFazioneRelazioni(nuovoEvF_GG2);

                                }
                            }

                        }

                    }
                    else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_matrimonio){

                        // With fazMittente 0 the player proposed the marriage; any other value
                        // means a faction proposed it.
                        if(item1.fazMittente == 0) {

                            if(vero1) {
                                Achievement.verificaEdAggiornaStatoAchievement(14, this.context);
                                CastelloReward.verificaEdAggiornaStatoMissione(14, true, this.context);

                                // A player-proposed marriage that succeeds stores a new
                                // matrimonio_composto event for the current year and quarter,
                                // carrying the target faction from parametro1.
                                DatiEvento ev5 = DatiEvento.getDatiEvento(tipoClasse.matrimonio_composto, this.context);
                                DatiEventoPartita dep5 = new DatiEventoPartita(ev5.Id, ev5.id_classe, ev5.timeline, ev5.titolo, ev5.descrizione, anno, trimestre, 0, ev5.priorita, String.valueOf(ev5.tipo_evento), ev5.url_immagine, Stagione.getNomeStagione(trimestre, this.context), item1.parametro1, this.context);
                                this.db.inserisciDatiEventoPartita(dep5);
                                //si aggiunge in memoria
                                EvMatrimonioComposto evMatr2 = new EvMatrimonioComposto(dep5.Id, dep5.id_classe, anno, trimestre, dep5.Id, item1.parametro1, this.context);
                                // The event is also appended to the in-memory season list so it is
                                // played this season. Appending at the end keeps indEventoCorrente
                                // valid.
                                stagioneCorrente.listaEventi.add(evMatr2);
                            }
                        }
                        else {

                            // A faction-proposed marriage updates achievement 14 and castle
                            // mission 14 without checking vero1.
                            Achievement.verificaEdAggiornaStatoAchievement(14, this.context);
                            CastelloReward.verificaEdAggiornaStatoMissione(14, true, this.context);

                            //si raccolgono le personaggio in età da matrimonio non sposate
                            DatiPersonaggio dati_personaggio_prescelto = DatiPersonaggio.getDatiPersonaggio(DatiPersonaggio.getDatiPersonaggiPerMatrimonio(this.context), this.context);

                            // Nothing else happens when no character eligible for marriage is
                            // found.
                            if(dati_personaggio_prescelto != null){

                                FazioneMissioneDiplomatica mis1 = new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), item1.parametro1, this.context);

                                // Influence and goodwill both come from the royal-marriage mission
                                // for faction parametro1. Both double for a chosen character of
                                // tipo 0, so 10 and 15 become 20 and 30.
                                int influenzaMatrimonio = mis1.effettoInfluenzaCulturaleG2;
                                int intesaMatrimonio = mis1.effettoIntesaDiplomatica;

                                //con un personaggio di tipo 0 gli effetti raddoppiano
                                if(dati_personaggio_prescelto.tipo == 0) {influenzaMatrimonio*= 2; intesaMatrimonio*= 2; }

                                //si verifica se esiste l'ospite Bufè
                                if(DatiCastelloElementi.verificaEsistenzaOspite(4, this.context)){
                                    // The guest boost raises only the influence value; with
                                    // parametro1 25, 20 becomes 25 while goodwill stays 30.
                                    CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, this.context);
                                    //si rende la modifica permanente e diventa + X%
                                    influenzaMatrimonio+= (int) (((double) influenzaMatrimonio * ospite1.parametro1) / 100);
                                }

                                // The influence gain goes to the proposing faction in parametro1.
                                this.db.aumentaInfluenzaMatrimonioFazione(item1.parametro1, influenzaMatrimonio);

                                // The goodwill computed above replaces item1.perc as the relation
                                // change.
                                aggiornaFazioneRelazione(0, idFazioneMittente, anno, trimestre, intesaMatrimonio, new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), idFazioneMissione, this.context));

                                //si aggiornano i parametri delle fazioni
                                completaPropostaMatrimonioDaFazione(item1.fazMittente, dati_personaggio_prescelto, item1.parametro2);

                            }
                        }

                    } else if(item1.variabileGestionale == tipoVariabileGestionale.leader_atteggiamento){

                        //se questi dati esistono!
                        DatiParente d_Parente = DatiParente.getDatiParente(this.context, item1.Id);

                        // Leader attitude changes loyalty by perc only when a relative record
                        // exists for item1.Id.
                        if(d_Parente != null) {

                            // Loyalty is stored as current plus perc with no clamp.
                            this.db.aggiornaLealtaParentela(item1.Id, d_Parente.lealta + item1.perc);

                            DatiParenteCaratteristiche d_ParenteCarat = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(this.context, item1.Id);

                            if (d_ParenteCarat != null) {
                                // parametro2 is a string naming which counter, "1", "2" or "3",
                                // goes up by one; any other value changes no counter.
                                if(item1.parametro2.equals("1")){
                                    this.db.aggiornaParametro1Parente(item1.Id, d_ParenteCarat.parametro1 + 1);
                                } else if(item1.parametro2.equals("2")){
                                    this.db.aggiornaParametro2Parente(item1.Id, d_ParenteCarat.parametro2 + 1);
                                } else if(item1.parametro2.equals("3")){
                                    this.db.aggiornaParametro3Parente(item1.Id, d_ParenteCarat.parametro3 + 1);
                                }
                            }
                        }
                    } else if(item1.variabileGestionale == tipoVariabileGestionale.leader_funerale){

                        // A leader's funeral applies only when the character exists.
                        DatiPersonaggio dp1 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);

                        if(dp1 != null){

                            // Stores the character again with the same age and 0 as the third
                            // argument.
                            this.db.aggiornaPersonaggio(dp1.Id, dp1.eta, 0);

                            DatiFazione d_CittaBersaglio = DatiFazione.getFazioneByID(item1.parametro1, context);

                            // Records a relation with the faction in parametro1 whose title
                            // carries the dead character's full name and whose change is perc.
                            DatiFazioneRelazioni dataFrelaz = new DatiFazioneRelazioni(0, d_CittaBersaglio.Id, anno, trimestre, 0, 0, item1.perc,
                                    context.getString(R.string.wof_chat_saluto_neutrale_27).replace("_NOME_", dp1.nomeCompleto),
                                    context.getString(R.string.wof_chat_saluto_neutrale_2), 0, 0, 0, context);
                            db.inserisciDatiFazioneRelazioni(dataFrelaz);
                        }

                    }

                } else if(item1.tipoEntita == tipoEntitaCoda.funzionari){

                    // Official effects find the assignment from parametro1 and parametro2.
                    // parametro2 must hold an integer, or Integer.parseInt throws
                    // NumberFormatException.
                    DatiPersonaggioIncarichi p_FunzionarioDaModificare = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(item1.parametro1, Integer.parseInt(item1.parametro2), this.context);

                    // An official who has left the post has no office row, so nothing changes.
                    if(p_FunzionarioDaModificare == null){
                    } else if(item1.variabileGestionale == tipoVariabileGestionale.funzionario_obbedienza){
                        // Obedience is written as current plus perc.
                        this.db.aggiornaObbedienzaPersonaggioIncarico(item1.parametro1, p_FunzionarioDaModificare.obbedienza + item1.perc);
                    } else if(item1.variabileGestionale == tipoVariabileGestionale.funzionario_competenza){
                        // Competence receives the current value and perc as separate arguments;
                        // the database call combines them.
                        this.db.aggiornaCompetenzaPersonaggioIncarico(item1.parametro1, p_FunzionarioDaModificare.id_tipo, p_FunzionarioDaModificare.competenza, item1.perc);
                    }

                } else if(item1.tipoEntita == tipoEntitaCoda.parenti){

                    DatiParente d_Parente = DatiParente.getDatiParente(this.context, item1.Id);
                    DatiPersonaggio dp1 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);

                    // Relative effects need both the relative record and the character record for
                    // item1.Id, otherwise they are skipped.
                    if(d_Parente != null && dp1 != null){
                        if(item1.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano){
                            //Inserisce una nuova relazione
                            int idE7 = item1.parametro1;
                            // The description text comes from the resource key
                            // cst_loc_evento_sociale_<parametro1>_descrizione, with _NOME1_ set to
                            // the ruler's name and _NOME2_ set to the relative's name.
                            String descri1 = Utility.getValoreDaChiaveRisorsaFile("cst_loc_evento_sociale_"+String.valueOf(idE7)+"_descrizione", this.context).replace("_NOME1_", this.sovranoAttuale.nomeCompleto).replace("_NOME2_", dp1.nomeCompleto);
                            DatiParenteRelazioni nuovaP_R = new DatiParenteRelazioni(this.sovranoAttuale.id, d_Parente.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE7, idE7, item1.perc, context.getString(R.string.cst_lealtà_spiegazione), descri1, 0, 0, 0);
                            this.db.inserisciDatiParenteRelazioni(nuovaP_R);
                        }
                        else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_lealta){

                            // Reads the loyalty of the relative in item1.Id and writes the updated
                            // value to the relative whose id is in parametro1.
                            this.db.aggiornaLealtaParentela(item1.parametro1, d_Parente.lealta + item1.perc);
                        }
                    }
                } else if(item1.tipoEntita == tipoEntitaCoda.matrimonio){
                    DatiParente d_Parente = DatiParente.getDatiParente(this.context, item1.Id);
                    DatiPersonaggio dp1 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);
                    // Marriage-entity effects share the relation insert with the relative case and
                    // then act on specific relation ids.
                    if(d_Parente != null && dp1 != null){
                        if(item1.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano){
                            //Inserisce una nuova relazione
                            int idE1 = item1.parametro1;
                            String descri1 = Utility.getValoreDaChiaveRisorsaFile("cst_loc_evento_sociale_"+String.valueOf(idE1)+"_descrizione", this.context).replace("_NOME1_", this.sovranoAttuale.nomeCompleto).replace("_NOME2_", dp1.nomeCompleto);
                            DatiParenteRelazioni nuovaP_R = new DatiParenteRelazioni(this.sovranoAttuale.id, d_Parente.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE1, idE1, item1.perc, context.getString(R.string.cst_lealtà_spiegazione), descri1, 0, 0, 0);
                            this.db.inserisciDatiParenteRelazioni(nuovaP_R);
                            //controlla cosa deve fare
                            if(idE1 == 1010 || idE1 == 1012){

                                //Nuovo partner per il parente
                                Parente parente_N = new Parente(dp1.Id, tipoParente.partner, this.context);
                                // parametro2 has the form "name|surname"; the split pattern
                                // escapes the pipe because split takes a regex.
                                String[] vetNomiParente = item1.parametro2.split("\\|");
                                // Only an exact two-part value replaces the generated partner's
                                // name; otherwise the name generated by Parente is kept.
                                if(vetNomiParente.length == 2){
                                    parente_N.nome = vetNomiParente[0]; parente_N.cognome = vetNomiParente[1];
                                    parente_N.nomeCompleto = vetNomiParente[0]+" "+vetNomiParente[1];
                                }
                                int anno_inizioAlbero = DatiParametri.getValoreParametro(tipoParametro.anno, this.context);
                                DatiPersonaggio dati_PN = new DatiPersonaggio(parente_N.nome, parente_N.cognome, parente_N.nomeCompleto, "", Parametri.TIPO_PERS_PARTNER(), parente_N.età, parente_N.etàMax, parente_N.isMaschio, parente_N.numImg, parente_N.vivo, 0, parente_N.titolo);
                                // The new partner character is inserted with the partner type and
                                // its row id is cast to int. That id links a new relative record
                                // to dp1 from the current year onward and then becomes dp1's
                                // partner.
                                int idNuovoFiglio3 = (int) this.db.inserisciDatiPersonaggio(dati_PN);
                                DatiParente dati_P_Composto = new DatiParente(idNuovoFiglio3, 0, 0, parente_N.etàMax, 0, 0, 0, 0, 0, 0, 0, 0, dp1.Id, anno_inizioAlbero, 0);
                                this.db.inserisciDatiParenti(dati_P_Composto);
                                //si modifica il partner esistente
                                this.db.aggiornaParente_Partner(dp1.Id, idNuovoFiglio3);

                            }
                            // Relation 1011 reads a faction id from parametro2; a value that does
                            // not parse leaves 0 and skips navigation.
                            if(idE1 == 1011){

                                int idF_B1 = 0;
                                try{
                                    idF_B1 = Integer.parseInt(item1.parametro2);
                                }
                                catch(Exception es1){}

                                if(idF_B1 != 0){
                                    DatiFazione d_FazioneBersaglio = DatiFazione.getFazioneByID(idF_B1, this.context);
                                    Fazione cm1 = new Fazione(d_FazioneBersaglio, this.context);
                                    // The page-opening value is set to 2 on the Fazione object
                                    // built here.
                                    cm1.aperturaDaPagina = 2;

                                    //si chiude l'evento attuale e si apre la pagina della fazione
                                    this.chiudiEventoAttuale();
                                    // The current event is closed before opening the faction's
                                    // management page. The loop continues with any remaining
                                    // influences after this call.
                                    this.vaiAPaginaGestioneElemento(d_FazioneBersaglio.Id, tipoElementoGestionale.fazione);

                                }
                            }
                        }
                        else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_lealta){
                            this.db.aggiornaLealtaParentela(item1.parametro1, d_Parente.lealta + item1.perc);
                        } else if(item1.variabileGestionale == tipoVariabileGestionale.partner_anniversario){

                            // An anniversary adds perc to the partner's loyalty and then raises
                            // the counter named by parametro2.
                            this.db.aggiornaLealtaParentela(item1.Id, d_Parente.lealta + item1.perc);
                            DatiParenteCaratteristiche dp_car = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(this.context, item1.Id);

                            // parametro2 "1", "2" or "3" selects which counter is incremented; any
                            // other value changes none.
                            if(item1.parametro2.equals("1")){
                                this.db.aggiornaParametro1Parente(item1.Id, dp_car.parametro1 + 1);
                            } else if(item1.parametro2.equals("2")){
                                this.db.aggiornaParametro2Parente(item1.Id, dp_car.parametro2 + 1);
                            } else if(item1.parametro2.equals("3")){
                                this.db.aggiornaParametro3Parente(item1.Id, dp_car.parametro3 + 1);
                            }
                        }
                    }
                } else if(item1.tipoEntita == tipoEntitaCoda.relazioni){

                    DatiParente d_Parente = DatiParente.getDatiParente(this.context, item1.Id);
                    DatiPersonaggio dp1 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);
                    // Relation effects also require both records; the loyalty branch may rewrite
                    // lover and partner links.
                    if(d_Parente != null && dp1 != null){
                        if(item1.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano){
                            //Inserisce una nuova relazione
                            int idE2 = item1.parametro1;
                            String descri2 = Utility.getValoreDaChiaveRisorsaFile("cst_loc_evento_sociale_"+String.valueOf(idE2)+"_descrizione", this.context).replace("_NOME1_", this.sovranoAttuale.nomeCompleto).replace("_NOME2_", dp1.nomeCompleto);
                            DatiParenteRelazioni nuovaP_R2 = new DatiParenteRelazioni(this.sovranoAttuale.id, d_Parente.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE2, idE2, item1.perc, context.getString(R.string.cst_lealtà_spiegazione), descri2, 0, 0, 0);
                            this.db.inserisciDatiParenteRelazioni(nuovaP_R2);
                        }
                        else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_lealta){

                            // Loyalty is written to the relative in parametro1, and parametro1
                            // also selects the follow-up below (2, 4 or 5).
                            this.db.aggiornaLealtaParentela(item1.parametro1, d_Parente.lealta + item1.perc);

                            int idE3 = item1.parametro1;

                            //si controlla se c'è bisogno di estrarre i dati del personaggio
                            if(item1.parametro2.contains("|")) {
                                //si estraggono i dati del personaggio
                                String[] vetDatiParing = item1.parametro2.split("\\|");
                                // parametro2 holds id|name|surname|flag with an optional fifth
                                // integer field; a fourth field that is missing would throw
                                // ArrayIndexOutOfBoundsException.
                                int idPersonaggioEbreo = Integer.parseInt(vetDatiParing[0]);
                                String nomePers = vetDatiParing[1];
                                String cognoPers = vetDatiParing[2];
                                // Boolean.parseBoolean gives true only for the text "true",
                                // ignoring case; anything else gives false.
                                boolean isMaschio = Boolean.parseBoolean(vetDatiParing[3]);
                                int giàaccaSesso = -1;
                                // The fifth field, when present and numeric, overrides the
                                // generated character's isMaschio; otherwise -1 leaves it
                                // unchanged.
                                if (vetDatiParing.length == 5) {
                                    try {
                                        giàaccaSesso = Integer.parseInt(vetDatiParing[4]);
                                    }catch(Exception es4) {}
                                }


                                // When the flag is true, a new lover character is created and
                                // linked to dp1, and dp1's lover is set to the new id.
                                if(isMaschio){

                                    Parente p1 = new Parente(dp1.Id, tipoParente.partner, this.context);
                                    p1.nome = nomePers; p1.cognome = cognoPers; p1.nomeCompleto = nomePers +" "+cognoPers;
                                    if(giàaccaSesso != -1) { p1.isMaschio = giàaccaSesso; }

                                    int anno_inizioAlbero = DatiParametri.getValoreParametro(tipoParametro.anno, this.context);
                                    //inserisce un nuovo personaggio
                                    DatiPersonaggio dati_PN = new DatiPersonaggio(p1.nome, p1.cognome, p1.nomeCompleto, "", Parametri.TIPO_PERS_AMANTE(), p1.età, p1.etàMax, p1.isMaschio, p1.numImg, p1.vivo, 0, p1.titolo);
                                    // The inserted row id, cast to int, serves both as the new
                                    // relative's id and as dp1's lover.
                                    int idNuovoFiglio = (int) this.db.inserisciDatiPersonaggio(dati_PN);
                                    DatiParente dati_P_Composto = new DatiParente(idNuovoFiglio, 0, 0,p1.etàMax, 0, 0, 0, 0, 0, 0, 0, 0, dp1.Id, anno_inizioAlbero, 0);
                                    this.db.inserisciDatiParenti(dati_P_Composto);
                                    //modifica l'amante esistente
                                    this.db.aggiornaAmanteParente(dp1.Id, idNuovoFiglio);
                                }

                                // Relation 2 makes dp1 and the character from the first field
                                // lovers of each other, provided that character exists.
                                if(idE3 == 2){
                                    DatiPersonaggio dp3 = DatiPersonaggio.getDatiPersonaggio(idPersonaggioEbreo, this.context);
                                    if(dp3 != null){
                                        //amanti
                                        this.db.aggiornaAmanteParente(dp1.Id, idPersonaggioEbreo);
                                        this.db.aggiornaAmanteParente(idPersonaggioEbreo, dp1.Id);
                                        // When that character is of the lover type, their partner
                                        // link is also set to dp1.
                                        if(dp3.tipo == Parametri.TIPO_PERS_AMANTE()){
                                            this.db.aggiornaParente_Partner(idPersonaggioEbreo, dp1.Id);
                                        }

                                        //Relazione tra personaggi
                                        int idE4 = 1041;
                                        String descri3 = Utility.getValoreDaChiaveRisorsaFile("cst_loc_evento_sociale_"+String.valueOf(idE4)+"_descrizione", this.context).replace("_NOME1_", dp1.nomeCompleto).replace("_NOME2_", dp3.nomeCompleto);
                                        // Two relation records with id 1041 and strength 50 are
                                        // inserted: one from the ruler to dp1 and one from dp1 to
                                        // the other character.
                                        DatiParenteRelazioni nuovaP_R3 = new DatiParenteRelazioni(this.sovranoAttuale.id, d_Parente.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE4, idE4, 50, context.getString(R.string.cst_evs_parenti_relazioni_1_1_descrizione), descri3, 0, 0, 0);
                                        this.db.inserisciDatiParenteRelazioni(nuovaP_R3);

                                        DatiParenteRelazioni nuovaP_R4 = new DatiParenteRelazioni(dp1.Id, idPersonaggioEbreo, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE4, idE4, 50, context.getString(R.string.cst_evs_parenti_relazioni_1_1_descrizione), context.getString(R.string.cst_evs_parenti_relazioni_1_1_descrizione), 0, 0, 0);
                                        this.db.inserisciDatiParenteRelazioni(nuovaP_R4);


                                    }
                                }
                                else if(idE3 == 4){

                                    // Relation 4 clears dp1's lover. A lover of a type other than
                                    // the lover type loses its lover link, while one of the lover
                                    // type loses its partner link.
                                    DatiParenteCaratteristiche dati_parenteCarat = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, dp1.Id);

                                    if(dati_parenteCarat != null) {

                                        int idAmante = dati_parenteCarat.amante;
                                        DatiPersonaggio dpAm1 = DatiPersonaggio.getDatiPersonaggio(idAmante, context);

                                        if (dpAm1 != null) {
                                            // Which field is cleared depends on the lover's
                                            // character type.
                                            if(dpAm1.tipo != Parametri.TIPO_PERS_AMANTE()) {
                                                this.db.aggiornaAmanteParente(dpAm1.Id, 0);
                                            } else {
                                                this.db.aggiornaParente_Partner(idAmante, 0);
                                            }
                                        }
                                    }

                                    //l'amante viene messo all'id 0
                                    this.db.aggiornaAmanteParente(dp1.Id, 0);
                                }
                                else if(idE3 == 5){

                                    // Relation 5 clears the partner on both sides. d_Parente was
                                    // loaded before this update, so its partner field still holds
                                    // the previous partner's id.
                                    this.db.aggiornaParente_Partner(dp1.Id, 0);
                                    this.db.aggiornaParente_Partner(d_Parente.partner, 0);
                                }
                            }
                        }
                    }
                } else if(item1.tipoEntita == tipoEntitaCoda.parentipolitica){

                    DatiParente d_Parente = DatiParente.getDatiParente(this.context, item1.Id);
                    DatiPersonaggio dp1 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);
                    if(d_Parente != null && dp1 != null){
                        if(item1.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano){
                            //Inserisce una nuova relazione
                            int idE5 = item1.parametro1;
                            // Political relation text uses the key
                            // cst_evento_politica_<parametro1>_descrizione_log, with the same name
                            // placeholders as the social relations.
                            String chiaveTesto = Utility.getValoreDaChiaveRisorsaFile("cst_evento_politica_"+String.valueOf(idE5)+"_descrizione_log", this.context);
                            String descri4 = chiaveTesto.replace("_NOME1_", this.sovranoAttuale.nomeCompleto).replace("_NOME2_", dp1.nomeCompleto);
                            DatiParenteRelazioni nuovaP_R5 = new DatiParenteRelazioni(this.sovranoAttuale.id, d_Parente.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, idE5, idE5, item1.perc, context.getString(R.string.cst_lealtà_spiegazione), descri4, 0, 0, 0);
                            this.db.inserisciDatiParenteRelazioni(nuovaP_R5);

                            //RELAZIONI SPECIFICHE
                            if(idE5 == 10002) {

                                // Ids 10002, 10102, 10008 and 10108 map to ParentePolitica codes
                                // 2, 102, 8 and 108, which is the id minus 10000. Each creates a
                                // timed effect with one modification row per entry of
                                // listaEffetti.
                                Parente p1 = new Parente(d_Parente, this.context);
                                ParentePolitica pp1 = new ParentePolitica(2, p1, this.context);

                                // The effect's subject key is item1.Id plus a random 100 to 1000,
                                // turned into a string. Its duration comes from Parametri and its
                                // description has _NOME_ set to the relative's name.
                                DatiEffetto d_ef4 = new DatiEffetto(String.valueOf(item1.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp1.titEffetto,
                                        pp1.descEffetto.replace("_NOME_",dp1.nomeCompleto),
                                        Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp1.url_img_effetto, pp1.descrizioneEffetti);
                                int idEffetto4 = (int) db.inserisciDatiEffetto(d_ef4, context);

                                for (InfluenzaCaratteristiche ic1 : pp1.listaEffetti) {
                                    DatiEffettoModifiche d_efMod4 = new DatiEffettoModifiche(idEffetto4, String.valueOf(ic1.tipoCar), ic1.modificatore);
                                    this.db.inserisciDatiEffettoModifica(d_efMod4, this.context);
                                }

                            } else if(idE5 == 10102) {

                                // Same effect creation as the 10002 branch, built with
                                // ParentePolitica code 102.
                                Parente p1 = new Parente(d_Parente, this.context);
                                ParentePolitica pp1 = new ParentePolitica(102, p1, this.context);

                                DatiEffetto d_ef4 = new DatiEffetto(String.valueOf(item1.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp1.titEffetto,
                                        pp1.descEffetto.replace("_NOME_",dp1.nomeCompleto),
                                        Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp1.url_img_effetto, pp1.descrizioneEffetti);
                                int idEffetto4 = (int) db.inserisciDatiEffetto(d_ef4, context);

                                for (InfluenzaCaratteristiche ic1 : pp1.listaEffetti) {
                                    DatiEffettoModifiche d_efMod4 = new DatiEffettoModifiche(idEffetto4, String.valueOf(ic1.tipoCar), ic1.modificatore);
                                    this.db.inserisciDatiEffettoModifica(d_efMod4, this.context);
                                }

                            } else if(idE5 == 10008) {

                                // Same effect creation, built with ParentePolitica code 8.
                                Parente p1 = new Parente(d_Parente, this.context);
                                ParentePolitica pp1 = new ParentePolitica(8, p1, this.context);

                                DatiEffetto d_ef5 = new DatiEffetto(String.valueOf(item1.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp1.titEffetto,
                                        pp1.descEffetto.replace("_NOME_",dp1.nomeCompleto),
                                        Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp1.url_img_effetto, pp1.descrizioneEffetti);
                                int idEffetto5 = (int) db.inserisciDatiEffetto(d_ef5, context);

                                for (InfluenzaCaratteristiche ic1 : pp1.listaEffetti) {
                                    DatiEffettoModifiche d_efMod5 = new DatiEffettoModifiche(idEffetto5, String.valueOf(ic1.tipoCar), ic1.modificatore);
                                    this.db.inserisciDatiEffettoModifica(d_efMod5, this.context);
                                }

                            } else if(idE5 == 10108) {

                                // Same effect creation, built with ParentePolitica code 108.
                                Parente p1 = new Parente(d_Parente, this.context);
                                ParentePolitica pp1 = new ParentePolitica(108, p1, this.context);

                                DatiEffetto d_ef5 = new DatiEffetto(String.valueOf(item1.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp1.titEffetto,
                                        pp1.descEffetto.replace("_NOME_",dp1.nomeCompleto),
                                        Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp1.url_img_effetto, pp1.descrizioneEffetti);
                                int idEffetto5 = (int) db.inserisciDatiEffetto(d_ef5, context);

                                for (InfluenzaCaratteristiche ic1 : pp1.listaEffetti) {
                                    DatiEffettoModifiche d_efMod5 = new DatiEffettoModifiche(idEffetto5, String.valueOf(ic1.tipoCar), ic1.modificatore);
                                    this.db.inserisciDatiEffettoModifica(d_efMod5, this.context);
                                }

                            }
                        }
                        else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_morte){
                            // Only the death with id 10007 starts the character's funeral at once;
                            // other death ids change nothing here.
                            if(item1.parametro1 == 10007) {

                                //Inizia immediatamente il funerale del personaggio
                                int idMorto = item1.Id;
                                db.attivaFuneralePersonaggio(idMorto);
                            }
                        }
                        else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_lealta){

                            // Loyalty here is written to item1.Id itself, unlike the relative and
                            // relation branches, which write to parametro1.
                            this.db.aggiornaLealtaParentela(item1.Id, d_Parente.lealta + item1.perc);

                            //si controlla se ci sono conseguenze nello stato
                            if(item1.parametro1 == 10){
                                //si recupera il parente
                                DatiParente dp4 = DatiParente.getDatiParente(this.context, item1.Id);
                                // When parametro1 is 10, the relative is reloaded after the
                                // loyalty change, built into a Parente and passed with its
                                // character to eleggeNuovoSovranoColpoDiStato.
                                if(dp4 != null) {
                                    Parente p1 = new Parente(dp4, this.context);
                                    DatiPersonaggio dp2 = DatiPersonaggio.getDatiPersonaggio(item1.Id, this.context);
                                    // Hands the relative and their character record to
                                    // eleggeNuovoSovranoColpoDiStato.
                                    this.eleggeNuovoSovranoColpoDiStato(p1, dp2);
                                }
                            }
                        } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico){

                            // In the relative-politics branch the city id comes from parametro1
                            // rather than item1.Id. The variable first holds that id and is then
                            // reused for the clamped order value.
                            int valore_modificato = item1.parametro1;
                            DatiCitta d1 = DatiCitta.getCittaByID(valore_modificato, context);

                            if(d1 != null){
                                valore_modificato =  d1.ordine + item1.perc;
                                if(valore_modificato > 100) { valore_modificato = 100; }
                                if(valore_modificato < 0) { valore_modificato = 0; }

                                //si rende la modifica permanente
                                this.db.modificaOrdinePubblico(item1.parametro1, valore_modificato);
                            }

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale){

                            // Same pattern for influence: the city comes from parametro1, the
                            // value is clamped to 0..100, and no guest boost is applied.
                            int valore_modificato = item1.parametro1;
                            DatiCitta d1 = DatiCitta.getCittaByID(valore_modificato, context);

                            if(d1 != null) {
                                valore_modificato = d1.influenza + item1.perc;
                                if(valore_modificato > 100) { valore_modificato = 100; }
                                if(valore_modificato < 0) { valore_modificato = 0; }
                                //si rende la modifica permanente
                                this.db.modificaInfluenzaGiocatore(item1.parametro1, valore_modificato);
                            }

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico){

                            int valore_modificato = item1.parametro1;
                            DatiCitta d1 = DatiCitta.getCittaByID(valore_modificato, context);

                            if(d1 != null) {
                                // Order falls by the absolute value of perc with no clamp; order
                                // 10 and perc 25 store -15.
                                int nuovoOrdPubb = d1.ordine - Math.abs(item1.perc);
                                //si rende la modifica permanente
                                this.db.modificaOrdinePubblico(item1.parametro1, nuovoOrdPubb);
                            }

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale){

                            int valore_modificato = item1.parametro1;
                            DatiCitta d1 = DatiCitta.getCittaByID(valore_modificato, context);

                            if(d1 != null) {
                                // Adds the absolute value of perc to the city's influence, with no
                                // clamp.
                                int nuovaInflu = d1.influenza + Math.abs(item1.perc);
                                //si rende la modifica permanente
                                this.db.modificaInfluenzaGiocatore(item1.parametro1, nuovaInflu);
                            }

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese){

                            // Here the city is item1.Id and parametro1 holds the relation id that
                            // decides whether rebels appear.
                            DatiCitta d_CittaBersaglio = DatiCitta.getCittaByID(item1.Id, context);
                            int idRegioneBersaglio = item1.parametro1;

                            if(d_CittaBersaglio != null) {
                                // Defences fall by the absolute value of perc before any rebel
                                // check.
                                int difese_nuove = d_CittaBersaglio.difese_integrita - Math.abs(item1.perc);
                                this.db.modificaDifeseCitta(item1.Id, difese_nuove);

                                //Si assegnano gli effetti alla città
                                if(idRegioneBersaglio == 10005 || idRegioneBersaglio == 10105) {

                                    //Si crea l'esercito dei ribelli
                                    ArrayList<DatiEsercito> eserciti_ribelli = DatiEsercito.getDatiEsercitoByFazione(99, context);
                                    // Relation ids 10005 and 10105 raise a rebel army. Its
                                    // strength is the city level plus one, and the number of
                                    // armies faction 99 already has is passed along. The city is
                                    // read again after the defence change.
                                    DatiCitta d_city_r = DatiCitta.getCittaByID(item1.Id, context);

                                    //Il 1° parametro per sapere la forza dell'esercito dei ribelli
                                    Esercito.creaEsercitoRibelliEdImpostaAssedio(d_city_r.livello + 1, 1, d_city_r, eserciti_ribelli.size(), this.context);

                                    //modifica lo stato del territorio/città
                                    this.db.aggiornaStatoCitta(d_city_r.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
                                    // After the city is marked as under siege, the siege battle
                                    // computes per-turn damage to the defences, which is stored
                                    // for the city.
                                    BattagliaAssedioCitta bac1 = new BattagliaAssedioCitta(d_city_r.Id, d_city_r.regione, this.context);

                                    // Stores the siege battle's per-turn damage to the defences
                                    // for this city.
                                    this.db.aggiornaDannoDifesePerTurno(d_city_r.Id, bac1.danniDifesePerTurno);
                                }
                            }
                        } else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_denuncia){

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(0, item1.Id, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), 0, this.context));

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.fazione_pace){

                            //Si sistemano le relazioni con la fazione
                            aggiornaFazioneRelazione(0, item1.Id, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), 0, this.context));

                        } else if(item1.variabileGestionale == tipoVariabileGestionale.parenti_tutti_atteggiamento_sovrano){

                            //Inserisce una nuova relazione per ogni parente coinvolto
                            ArrayList<Parente> listaP = ParentePolitica.getListaParentiTarget(false, d_Parente.id_personaggio, this.sovranoAttuale.id, this.context);
                            // Every target relative returned for this relative and ruler gets a
                            // relation with id 10000 and the same perc; the text names the ruler
                            // and the triggering relative.
                            for(Parente p111 : listaP){

                                String p1Uori = context.getString(R.string.cst_dailyreward_descrizione).replace("_NOME1_", this.sovranoAttuale.nomeCompleto).replace("_NOME2_", dp1.nomeCompleto);
                                DatiParenteRelazioni nuovaP_R6 = new DatiParenteRelazioni(this.sovranoAttuale.id, p111.id_personaggio, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, 10000, 10000, item1.perc, context.getString(R.string.cst_cimelio_eti), p1Uori, 0, 0, 0);
                                this.db.inserisciDatiParenteRelazioni(nuovaP_R6);
                            }

                        }
                    }
                }
            }
        }

        // Reloads the active effects after the effects above have been written, including any
        // timed effects created here.
        caricaEffetti(false);

        // Gives the caller the roll result; it is false whenever mantieniScenaAttuale was set.
        return vero1;
    }

    /*
     * Runs part of the main game screen for a season of events. It ends a match with a closing scene
     * and sound, and offers choices when XP is short. It writes the effects of high or low
     * characteristics to the database, handles a ruler's death, resets characteristics that reached
     * zero, sizes and releases the event picture, and opens other pages or a rewarded ad. The shared
     * state is the current season plus the event and scene indices, which pick the active event
     * through stagioneCorrente.listaEventi. These fields, db and context must be set before the
     * methods run. A scene is shown by passing text to caricaTestoDomanda and then a list of Scelta to
     * caricaScelte.
     */

    /**
     * Builds the final scene: a short one-shot track, the speech picture, text filled with the
     * generated title and the dynasty surname, and a single finePartita choice; it also writes the
     * "Partita_inCorso" setting before the choice is loaded.
     */
    private void mostraFineGioco() {
        Scena sCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        //ferma musica
        if(usaMusica) {
            // The running soundtrack is stopped before a new player replaces the reference in
            // mpSoundTrack.
            fermaMusica();
            String url_suono = new Suono(tipoSuono.festa_banchetto_corta).url_suono;
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(url_suono, context));
            mpSoundTrack.setVolume(0.4f, 0.4f);
            mpSoundTrack.setLooping(false);
            // Looping is off, so the listener fires once and the player releases itself when the
            // track ends.
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                }
            });
            mpSoundTrack.start();
        }

        //imposta sfondo diverso
        String nome_dinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        String urlImmagine = "evento_discorsi_composto";
        checkVideoOrImage(urlImmagine);

        String testo_scena = context.getString(R.string.fazioni_alleate_composto_scena_2_descrizione_1);
        // The same _TITOLO_ and _NOME_ placeholders are filled in both the scene text and the
        // choice text.
        testo_scena = testo_scena.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo_scena = testo_scena.replace("_NOME_",nome_dinastia);

        caricaTestoDomanda(testo_scena);

        //termina partita
        appSettings.getset_boolean(context, "Partita_inCorso", false, true, false);

        ArrayList<Scelta> listaScelte = new ArrayList<>();

        String testo = context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_4);
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo = testo.replace("_NOME_", nome_dinastia);
        Scelta s = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.finePartita, testo, context);
        listaScelte.add(s);

        caricaScelte(listaScelte);
    }

    /**
     * Closes the current event and stores a fine_partita event stamped with the current year,
     * quarter and season name, then reloads the season with false.
     */
    private void mostraPuntiDinasticiNonDisponibili() {
        chiudiEventoAttuale();
        DatiEvento eFine = DatiEvento.getDatiEvento(tipoClasse.fine_partita, context);
        // Copies every field of the fine_partita template and adds the current year, quarter and
        // localized season name.
        DatiEventoPartita dep = new DatiEventoPartita(eFine.Id, eFine.id_classe, eFine.timeline, eFine.titolo, eFine.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, eFine.priorita, eFine.tipo_evento.toString(), eFine.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre,  this.context), 0, this.context);
        db.inserisciDatiEventoPartita(dep);

        caricaStagioneAttuale(false);
    }

    /**
     * Used when XP is short; offers three choices: buy XP, watch a rewarded video for
     * PUNTI_XP_VIDEO_REWARD points, or return to the previous scene.
     */
    private void mostraXPNonDisponibile() {
        Scena sCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        String testo_scena = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1);
        testo_scena = testo_scena.replace("_TITOLO_", Generatore.generaTitolo(this.context));
        caricaTestoDomanda(testo_scena);

        ArrayList<Scelta> listaScelte = new ArrayList<>();
        Scelta sc;

        sc = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.compraXP, this.context.getString(R.string.wof_trattiinvita_eti), this.context);
        listaScelte.add(sc);

        testo_scena = this.context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_2);
        int punti_video_reward = Parametri.PUNTI_XP_VIDEO_REWARD();
        // _XXX_ becomes the point count; if PUNTI_XP_VIDEO_REWARD returned 50, the choice would
        // read 50.
        testo_scena = testo_scena.replace("_XXX_", String.valueOf(punti_video_reward));
        sc = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.videoReward, testo_scena, this.context);
        listaScelte.add(sc);

        testo_scena = this.context.getString(R.string.wof_store_semplice_scena_1_successo);
        sc = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.scenaPrecedente, testo_scena, this.context);
        listaScelte.add(sc);

        caricaScelte(listaScelte);

    }


    /**
     * Builds the characteristic named by the current event's tipoCar and stores its high-value
     * effect as an aturni effect lasting numTrimestri quarters, followed by one modifier row per
     * influenced characteristic.
     */
    private void produceEffettoCaratteristicaAlta() {

        Caratteristica c = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = c.effettoCaratteristicaAlta;

        DatiEffetto de = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);


        //inserisci in db
        long rif_evento = db.inserisciDatiEffetto(de, context);

        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            //inserisci in db
            DatiEffettoModifiche dem = new DatiEffettoModifiche((int) rif_evento, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(dem, context);
        }

    }

    /**
     * Mirror of the high-value case using effettoCaratteristicaBassa; a change to one flow must be
     * repeated in the other.
     */
    private void produceEffettoCaratteristicaBassa() {
        Caratteristica c = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = c.effettoCaratteristicaBassa;

        DatiEffetto de = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);

        //inserisci in db
        long rif_evento = db.inserisciDatiEffetto(de, context);
        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            //inserisci in db
            DatiEffettoModifiche dem = new DatiEffettoModifiche((int) rif_evento, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(dem, context);
        }
    }


    /**
     * Chooses the layout by the resource name. Names containing "par_" or "villager_" are
     * portraits and become squares with a side of 22% of the display height. All others are
     * landscapes 22% of the height tall and 0.23*2.08 of the height wide, capped at 90% of the
     * display width.
     */
    private void ridimensionaImmagineEvento(String urlImmagine) {

        if(urlImmagine.contains("par_") || urlImmagine.contains("villager_")) { //personaggio
            int larghezzaImmagine = (int)(heightDisplay*0.22);

            // The layout params are written only when the width differs, so an already sized view
            // is left alone.
            if(imgEvento.getLayoutParams().width!=larghezzaImmagine) {
                imgEvento.getLayoutParams().width = larghezzaImmagine;
                imgEvento.getLayoutParams().height = larghezzaImmagine;
            }
            // The video view is stretched horizontally by its layout height over width so portrait
            // clips fill it; landscapes reset the scale to 1.
            vidEvento.setScaleX((float)vidEvento.getLayoutParams().height/(float)vidEvento.getLayoutParams().width);
        } else {  //paesaggio
            int altezzaImmagine = (int)(heightDisplay*0.22);
            // Example: a height of 1000 and a width of 400 give 0.23*2.08*1000 = 478, which
            // exceeds 0.9*400 = 360, so the width becomes 360 while the height stays 220.
            int larghezzaImmagine = (int)(heightDisplay*0.23*2.08);

            if (larghezzaImmagine>widthDisplay*0.9) {
                larghezzaImmagine = (int)(widthDisplay*0.9);
            }

            if(imgEvento.getLayoutParams().width!=larghezzaImmagine) {
                imgEvento.getLayoutParams().width = larghezzaImmagine;
                imgEvento.getLayoutParams().height = altezzaImmagine;
            }

            vidEvento.setScaleX(1);
        }

    }




    /**
     * Recycles the bitmap shown by the picture and, when no video is playing, the video view's
     * background bitmap, so the previous event's images are freed before new ones load.
     */
    private void rilasciaImmagineEventoPrecedente() {
        if (imgEvento!=null) {
            if( ((BitmapDrawable)imgEvento.getDrawable())!=null) {
                ((BitmapDrawable) imgEvento.getDrawable()).getBitmap().recycle();
            }
        }
        if (vidEvento!=null) {
            if (nowVideoPlayinhg.isEmpty()) {
                if( ((BitmapDrawable) vidEvento.getBackground())!=null) {
                    ((BitmapDrawable) vidEvento.getBackground()).getBitmap().recycle();
                }
            }
        }
    }


    private void vaiAPaginaTalenti() {
        Intent intent=new Intent(context, PageTalenti.class);
        startActivity(intent);
    }



    /**
     * Opens the management page in pagegame mode with sort and view indices at 0; the element id
     * travels both inside ppg and as its own extra, and the element type is sent as its enum
     * string.
     */
    private void vaiAPaginaGestioneElemento(int id_elemento, tipoElementoGestionale tplElemento) {

        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.id_elemento = id_elemento;
        ppg.tipoPannello = tipoPannelloGestione.pagegame;
        ppg.indiceOrdina= 0;
        ppg.indiceVisualizza = 0;

        Intent intent=new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", ppg);
        intent.putExtra("idElementoGestionale", id_elemento);
        intent.putExtra("tipoElementoGestionale", String.valueOf(tplElemento));
        startActivity(intent);

    }

    /**
     * Metodo che rimuove il sovrano defunto e ne restituisce il nome
     * @return
     */
    private String rimuoveSovranoMorto() {
        //rimuovi sovrano precedente
        String nomeSovrano = "...";
        // Returns "..." when no ruler is known. With a current ruler, it deletes every effect
        // whose subject type is "sovrano" together with its modifiers, stores the ruler as dead at
        // their current age, strips heirlooms and titles, and returns the full name plus nickname.
        // Otherwise it returns the last dead ruler's name if one exists.
        if (sovranoAttuale!=null) {
            //rimuovi effetto sovrano morto
            ArrayList<DatiEffetto> listaEffetti = DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context);
            for(DatiEffetto e: listaEffetti) {
                int id_effetto = DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", context).Id;
                db.deleteDatiEffetto(e.Id, context);
                db.deleteDatiEffettoModifiche(id_effetto, context);
            }
            // The third argument 0 records the character as dead.
            db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 0);  //morto
            Castello.rimuoveCimeliETitoliPersonaggio(sovranoAttuale.id, context);
            nomeSovrano = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
        } else {
            if (DatiPersonaggio.getUltimoSovranoMorto(context)!=null) {
                nomeSovrano = DatiPersonaggio.getUltimoSovranoMorto(context).nomeCompleto;
            }
        }

        return nomeSovrano;
    }


    /**
     * Metodo che rimuove dal db eventi di partita legati al sovrano defunto
     */
    private void rimuoviEventiLegatiASovranoMorto() {
        db.deleteDatiEventoPartitaApertoLegatoSovrano();
    }


    /**
     * For each characteristic at zero, restores PUNTEGGIO_INIZIALE_CARATTERISTICA, closes this
     * season's open events that reference it, and deletes the effects it caused (their subject) with
     * their modifiers. Afterwards, if guest 5 is present, every at-risk characteristic is set to that
     * guest's parametro1.
     */
    private void ripristinaCaratteristicheZero() {

        //elenca i parametri da ripristinare
        ArrayList<DatiParametri> listaParCarZero = DatiParametri.getValoreCaratteristicheZero(context);
        // The open events are read once before the loop, so an event closed for one characteristic
        // is still in the list on later passes.
        ArrayList<DatiEventoPartita> listaDatiEventoPartita = DatiEventoPartita.getEventiApertiStagione(context, stagioneCorrente.numTrimestre, stagioneCorrente.annoCorrente);  //se c'è uno di questi parametri bisogna cancellarlo

        //per ogni caratteristica a zero
        for(DatiParametri dpc : listaParCarZero) {

            //ripristina parametro a valore iniziale
            db.aggiornaParametro(String.valueOf(dpc.tipo), Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA());

            //se una caratteristica a zero è presente in un evento stagionale aperto chiudi il relativo evento
            for(DatiEventoPartita dep : listaDatiEventoPartita) {
                if(dep.rif_parametro.equals(dpc.tipo)) {
                    String id = String.valueOf(dep.Id);
                    db.chiudiEvento(id);
                }
            }

            //se una effetto è dovuto ad una caratteristica a zero allora chiudi l'effetto
            ArrayList<DatiEffetto> listaEffetti = DatiEffetto.getListaDatiEffetto(context);
            for(DatiEffetto de:listaEffetti) {
                if (de.id_tipoSoggetto.equals(dpc.tipo)) {
                    db.deleteDatiEffetto(de.Id, context);
                    db.deleteDatiEffettoModifiche(de.Id, context);
                }
            }

        }

        //se ci sono ospiti
        if (DatiCastelloElementi.verificaEsistenzaOspite(5,context)){
            // Built with the same value 5 used in the presence check, so parametro1 comes from the
            // guest just found.
            CastelloOspite co= new CastelloOspite(0,5, 0,0,context);
            //imposta le caratteristiche a rischio al valore dell'ospite
            ArrayList<DatiParametri> listaPar= DatiParametri.getValoreCaratteristicheARischio(context);
            for(DatiParametri p:listaPar){
                db.aggiornaParametro(p.tipo, co.parametro1);
            }
        }

    }

    /**
     * MainActivity's evSelezionato carries the current event to PageEvento, so a MainActivity
     * instance must exist before this is called.
     */
    private void vaiAPaginaEvento() {
        MainActivity.getInstance().evSelezionato = stagioneCorrente.listaEventi.get(indEventoCorrente);
        Intent intent=new Intent(this, PageEvento.class);
        startActivity(intent);
    }


    private void vaiAlProssimoTrimestre() {
        caller();
    }





    /**
     * Returns true only when the act parameter is neither 0 nor 6. For 0 it shows a toast naming
     * the quarter the next act starts, for 6 a toast naming ANNO_FINALE instead, and in both cases
     * it returns false.
     */
    private boolean verificaAttoDisponibile() {
        boolean bRet = false;

        //forza recupero da parametri
        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        //verifica se azione è disponibile in base all'atto in cui si trova
        if (numAtto==0 || numAtto==6) {

            String messaggio;

            Atto a = new Atto(numAtto, context);
            // Computed in both blocked cases but used only by the act 0 message, since the act 6
            // message replaces it.
            int numTrimestre = a.calcolaInizioProssimoAtto();

            messaggio = context.getString(R.string.mecenatismo_semplice_scena_1_successo);
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(this.context));
            messaggio = messaggio.replace("_NUM_", String.valueOf(numTrimestre));

            //se numAtto==6 --> numeri d'atto finiti!
            if (numAtto==6) {
                messaggio = context.getString(R.string.mecenatismo_semplice_scena_1_titolo_1);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(this.context));
                messaggio = messaggio.replace("_NUM_", String.valueOf(Parametri.ANNO_FINALE()));
            }

            Toast.makeText(context, messaggio, Toast.LENGTH_SHORT).show();
        } else {
            bRet = true;
        }

        return bRet;
    }



    /**
     * Reads the videos watched this year and, while within MAX_NUM_VIDEO_REWARD_ANNUALI, asks
     * MainActivity to show a rewarded ad. XP is granted through assegnaXPVideoReward_fase2 only
     * when the reward is earned. A failed ad or a missing MainActivity shows a toast, and going
     * over the limit opens a dialog stating the limit.
     */
    private void visualizzaVideo() {

        tipoRewardVideo = 1;
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // The test uses <, so no ad is allowed once the count equals the maximum; with a
        // maximum of 3 and a count of 3 the limit dialog is shown. The count itself is not
        // incremented here.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {

            MainActivity ma = MainActivity.getInstance();
            if (ma!=null) {

                ma.rewardedAd_Show(this, new AdTUTTI.AdRewardedListener() {
                    @Override
                    public void failedToShow() {
                        Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void earnedReward() {
                        assegnaXPVideoReward_fase2();
                    }

                });
            } else {
                Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
            }

        } else {
            String messaggio = context.getString(R.string.spionaggio_semplice_evento_titolo);
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
            messaggio = messaggio.replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));

            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.spionaggio_semplice_scena_1_fallimento), messaggio).show();
        }
    }

    /*
     * Game-screen activity code that opens modal dialogs describing a selected characteristic, a
     * selected active effect, or the current act's map and progress, and that starts a rewarded video
     * for dynastic points. Each dialog is built the same way: set a layout, look up its views, fill
     * them from the model object and game constants from Parametri, make the close button dismiss it,
     * then show it. Every dialog registers this activity as its dismiss listener and uses the shared
     * context field for strings, resources and database calls. The effect dialog can also remove the
     * effect from the database after a confirmation alert.
     */
    /**
     * Implements OnDismissListener so that every dialog opened here reports its dismissal back to this
     * same activity instance.
     */

    /**
     * Visualizzazione del RewardedVideo per ottenere i punti dinastici
     */
    private void visualizzaVideoPuntiDinastici() {
        // Set before the ad is shown so the mode is already recorded when the reward callback
        // fires.
        tipoRewardVideo=2;
        // MainActivity.getInstance() may return null; in that case no ad is attempted and the same
        // toast as a failed show is displayed.
        MainActivity lm = MainActivity.getInstance();
        if (lm != null) {
            lm.rewardedAd_Show(PageGame.this, new AdTUTTI.AdRewardedListener() {

                @Override
                public void earnedReward() {
                    // Only a completed reward leads to the second assignment phase; a failed show
                    // only produces a toast and leaves tipoRewardVideo at 2.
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
    }

    /**                             ContentDialogCARATTERISTICA_Visualizza()
     * Visualizza il contentdialog con i dati della caratteristica selezionata
     * @param itemCar la caratteristica selezionata
     */
    public void ContentDialogCaratteristica_Visualizza(final Caratteristica itemCar) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.contentdialog_achievement);
        // The activity receives the dismiss event both when the close button is pressed and when
        // the dialog is closed any other way.
        dialog.setOnDismissListener(this);
        dialog.setTitle(itemCar.titolo.toUpperCase());

        // The root column and the factor 1.3 are passed to the shared helper; the map dialog
        // applies the same 1.3 factor by hand instead.
        adattaLinerLayoutContent((LinearLayout) dialog.findViewById(R.id.column), 1.3);
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView btnContentDialogMenu = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button btnContentDialogAnnuncio = dialog.findViewById(R.id.bttnCarattere);
        ImageView btnContentDialogCondividi = dialog.findViewById(R.id.gridStore);
        //layout specifico
        TextView chiesa_lblImpatto = dialog.findViewById(R.id.ksad_reward_follow_name);
        TextView punteggio_lblCaratteristica = dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_deny);
        TextView modificatoreTrimestrale_lblCaratteristica = dialog.findViewById(R.id.ksad_reward_apk_info_install_start);
        TextView barbari_lblImpatto = dialog.findViewById(R.id.ksad_ad_download_container);
        TextView effHigh_lblImpatto = dialog.findViewById(R.id.ksad_reflux_title);
        TextView perdita_lblImpatto = dialog.findViewById(R.id.ksad_ad_dislike_logo);
        TextView effLow_lblImpatto = dialog.findViewById(R.id.ksad_reflux_recommend);
        TextView chiesa_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_dislike);
        //impostazioni per layout base
        flowdashboardheader.setText(itemCar.titolo.toUpperCase());
        btnContentDialogMenu.setText(itemCar.descrizioneEstesa);
        // Each template's _XXX_ placeholder is replaced with a threshold from Parametri, so the
        // text follows the current constants instead of a fixed number.
        barbari_lblImpatto.setText(context.getString(R.string.caratteristica_barbari_titolo).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        perdita_lblImpatto.setText(context.getString(R.string.caratteristhce_lista_descrizione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        // Score shown against the maximum, e.g. punteggio 7 with a maximum of 10 reads "7/10".
        punteggio_lblCaratteristica.setText(String.valueOf(itemCar.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));
        chiesa_lblImpatto2.setText(context.getString(R.string.caratteristica_chiesa_descrizione).replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())));
        // A plus sign is added only for positive values: 3 gives "+3", while -2 keeps its own
        // minus sign as "-2".
        String modificatoreTrimestrale = (itemCar.modificatoreTrimestrale > 0 ? "+" : "") + String.valueOf(itemCar.modificatoreTrimestrale);
        // A zero modifier is shown as "---" instead of "0"; the string built just above is used
        // only when the value is nonzero.
        modificatoreTrimestrale_lblCaratteristica.setText((itemCar.modificatoreTrimestrale == 0 ? "---" : modificatoreTrimestrale));
        effHigh_lblImpatto.setText(itemCar.effettoCaratteristicaAlta.descrizione);
        effLow_lblImpatto.setText(itemCar.effettoCaratteristicaBassa.descrizione);
        chiesa_lblImpatto.setText(itemCar.desc_raggruppo);
        // The image resource is looked up from the key stored in url_immagine, so the key must
        // match an existing drawable name.
        btnContentDialogCondividi.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(itemCar.url_immagine, context));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        btnContentDialogAnnuncio.setOnClickListener(VisualizzaAnnuncio);
        dialog.show();
    }   //ContentDialogCaratteristica_Visualizza

    /**
     * Shows an active effect's title, description, effects text and duration, and for some subject
     * types offers a button that deletes the effect after confirmation.
     */
    public void ContentDialogEffetto_Visualizza(final DatiEffetto effettoSelezionato) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_aiuto);
        dialog.setTitle(effettoSelezionato.titolo.toUpperCase());
        dialog.setOnDismissListener(this);
        adattaLinerLayoutContent((LinearLayout) dialog.findViewById(R.id.combo1), 1.3);
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView btnContentDialogMenu = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button btnAiuto = dialog.findViewById(R.id.bttnCarattere);
        Button btnAgisciQuestaNotte = dialog.findViewById(R.id.bttnPassione);
        ImageView btnCondividi = dialog.findViewById(R.id.gridStore);
        //layout specifico
        TextView durata_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_desc_layout);
        TextView effetti_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_dislike);
        //impostazioni per layout base
        flowdashboardheader.setText(effettoSelezionato.titolo.toUpperCase());
        btnContentDialogMenu.setText(effettoSelezionato.descrizione);
        effetti_lblImpatto2.setText(effettoSelezionato.descrizioneEffetti);
        // Duration is the effect's number of turns followed by the localized unit label, e.g. 4
        // turns reads "4 " plus that label.
        durata_lblImpatto2.setText(String.valueOf(effettoSelezionato.turni) + " " + context.getString(R.string.eti_anno));
        btnCondividi.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(effettoSelezionato.url_immagine, context));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        btnAiuto.setOnClickListener(VisualizzaAnnuncio);
        //impostazioni di base
        if (effettoSelezionato.id_tipoSoggetto.contains(context.getString(R.string.ag_partner_semplice_scena_2_scelta_3).toLowerCase())) {
            btnAgisciQuestaNotte.setVisibility(View.VISIBLE);
        } else {
            btnAgisciQuestaNotte.setVisibility(View.GONE);
        }
        Button.OnClickListener VisualizzaAgisciQuestaNotte = new Button.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = null;
                // The message template's _TITOLO_ placeholder is filled with a freshly generated
                // title each time the button is pressed.
                String testo = context.getString(R.string.prigioni_composto_scena_3_scelta_2);
                String titolo = Generatore.generaTitolo(context);
                testo = testo.replace("_TITOLO_", titolo);
                builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.prigioni_composto_scena_3_scelta_1));
                builder.setMessage(testo)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes the effect record and then the modification records tied
                                // to the same Id; the content dialog behind the alert stays open
                                // afterwards.
                                db.deleteDatiEffetto(effettoSelezionato.Id, context);
                                db.deleteDatiEffettoModifiche(effettoSelezionato.Id, context);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only closes the alert; nothing is changed in the
                                // database.
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        };
        btnAgisciQuestaNotte.setOnClickListener(VisualizzaAgisciQuestaNotte);
        dialog.show();
    }   //ContentDialogEffetto_Visualizza

    /**
     * Visualizza il contentdialog con la mappa e i progressi dell'atto corrente
     */
    public void ContentDialogMappa_Visualizza() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_indicatorebattaglia);
        dialog.setTitle(context.getString(R.string.m3_ref_typeface_plain_regular));
        dialog.setOnDismissListener(this);
        // Sizes the container to the display divided by 1.3, e.g. 1080 px wide gives 830.77,
        // truncated to 830 when cast below.
        double heightLayout = this.heightDisplay/ 1.3;
        double widthLayout = this.widthDisplay/ 1.3;
        LinearLayout layout = dialog.findViewById(R.id.container);
        layout.getLayoutParams().height = (int) heightLayout;
        layout.getLayoutParams().width = (int) widthLayout;
        layout.requestLayout();
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView lblLegenda_lblScene2 = dialog.findViewById(R.id.ksad_play_again_end_logo);
        TextView lblTitleProgresso_lblScene2 = dialog.findViewById(R.id.ksad_fans_count);
        TextView lblTitleEspansioneUrbana_lblScene2 = dialog.findViewById(R.id.ksad_interstitial_full_bg);
        Button btnContentDialogAnnuncio = dialog.findViewById(R.id.bttnCarattere);
        ImageView btnExportMappa_ContentDialog2layer = dialog.findViewById(R.id.gridStore);
        TextView label_lblScene2 = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        TextView effetto_lblScene2 = dialog.findViewById(R.id.ksad_app_download_btn);
        TextView carta_lblScene2 = dialog.findViewById(R.id.ksad_ad_normal_title);
        ProgressBar progressoAtto_lblScene2 = dialog.findViewById(R.id.ksad_tf_h5_open_btn);
        ProgressBar espansioneUrbana_lblScene2 = dialog.findViewById(R.id.ksad_video_cover_image);
        //Impostazioni per layout base
        tipoParametro step = tipoParametro.atto;
        // The current act number is read from the stored parameters and drives the Atto model, the
        // faction list and the title resource key.
        int step_ordine = DatiParametri.getValoreParametro(step, context);
        Atto atto_view = new Atto((int) step_ordine, context);
        // The legend begins with the entry for id 0 on its own line, then each faction of the act
        // is appended followed by "; ", e.g. factions 3 and 5 give legend(0) + newline + legend(3)
        // + "; " + legend(5) + "; ".
        String fazioni = getLegendaFazione(0) + "\n";
        List<DatiFazione> listaFazioni = DatiFazione.getListaFazioneByAtto((int) step_ordine, 0, context);
        for (DatiFazione fazione_view : listaFazioni) {
            fazioni = fazioni + getLegendaFazione(fazione_view.Id) + "; ";
        }
        lblLegenda_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_titolo).toUpperCase() + "\n" + fazioni);
        // The title resource key is built from the act number, e.g. act 2 looks up
        // "mng_loc_atto_2_titolo".
        flowdashboardheader.setText(Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + String.valueOf(step_ordine) + "_titolo", context));
        label_lblScene2.setText(atto_view.generaDescrizioneAtto(true));
        // The percentage is zero-padded to two digits, so 7 is shown as "07 %" and 45 as "45 %".
        lblTitleProgresso_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_oratoria_effetto).toUpperCase() + ": " + String.format("%02d", atto_view.calcolaProgressoAtto()) + " %");
        carta_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_favoredei_descrizione));
        lblTitleEspansioneUrbana_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_descrizione).toUpperCase());
        effetto_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_effetto).replace("_NUM1_", String.valueOf(atto_view.numTotaliCittaConquistate)).replace("_NUM2_", String.valueOf(atto_view.numTotaliCittaDaConquistare)));
        btnExportMappa_ContentDialog2layer.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(atto_view.url_mappa_politica, context));
        btnExportMappa_ContentDialog2layer.getLayoutParams().width = (int) widthLayout;
        // The map keeps a fixed aspect ratio of 0.48 of the unrounded layout width, e.g. 830.77 *
        // 0.48 = 398.77, giving a height of 398.
        btnExportMappa_ContentDialog2layer.getLayoutParams().height = (int) (widthLayout * 0.48d);
        btnExportMappa_ContentDialog2layer.requestLayout();
        // The scaling from 0..100 to 0..100 leaves the value unchanged, so a progress of 45 sets
        // the bar to 45; calcolaProgressoAtto is called again here rather than reusing the earlier
        // result.
        progressoAtto_lblScene2.setProgress((int) (((Double.valueOf(atto_view.calcolaProgressoAtto()) - 0d) / (100d - 0d)) * (100d - 0d)));
        int totale = atto_view.numTotaliCittaDaConquistare;
        double range = totale - 0;
        // Conquered cities as a percentage of the cities to conquer, e.g. 3 of 12 gives 25. The
        // division is done in double, so a total of zero does not throw: 0/0 gives NaN, which
        // casts to 0, and a positive count over zero gives Infinity, which casts to
        // Integer.MAX_VALUE.
        espansioneUrbana_lblScene2.setProgress((int) (((Double.valueOf(atto_view.numTotaliCittaConquistate) - 0d) / range) * (100d - 0d)));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        // The button only dismisses the dialog; the dismiss event then reaches this activity
        // through the listener set earlier.
        btnContentDialogAnnuncio.setOnClickListener(VisualizzaAnnuncio);
        dialog.show();
    }   //ContentDialogMappa_Visualizza

    /*
     * Builds and shows a modal dialog about the current ruler and lets the player act on it. The
     * header shows the dynasty heraldry, the ruler's name, age, nickname, portrait and trait list. An
     * abdication button spends dynasty points, records the ruler as dead, cuts every remaining
     * relative's loyalty and opens the family tree in successor mode. When the ruler also has a
     * relative record, a second card is filled in with parents, skills, character traits, partner and
     * lover pictures and the chance of a birth; its buttons open info popups or move to the castle or
     * family-tree pages. The fields context, widthDisplay, sovranoAttuale and db are shared with the
     * click handlers, so they must be assigned before the dialog is opened and stay valid while it is
     * on screen.
     */
    /**
     * Implements OnDismissListener so that the dialog built below can report its dismissal back to
     * this activity through setOnDismissListener(this).
     */

    // Dialogo con i tratti del sovrano e la scheda del parente corrispondente
    public void ContentDialogTrattiSovrano_Visualizza(final Sovrano personaggio) {

        // The dialog title comes from the stored dynasty surname setting; the default passed here
        // is used when the key is absent.
        String titoloTrattato = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        // The Dialog is built on the context field rather than on this, so that field must refer
        // to a window-capable context such as this activity.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_seguici);
        dialog.setTitle(titoloTrattato);
        // Closing the dialog, whether through the exit button or the abdication path, reaches this
        // activity's onDismiss.
        dialog.setOnDismissListener(this);

        LinearLayout mLinerLayout = dialog.findViewById(R.id.contenitoreEffetto);
        // The container is handed to the inherited helper with factor 1.3 before any content is
        // filled, so the sizing does not depend on the text set later.
        adattaLinerLayoutContent(mLinerLayout, 1.3);

        //region inizializzazione oggetti
        TextView cd_titolo = dialog.findViewById(R.id.ksad_playable_end_tags);
        // Each local is tied to its view only by the id on the right. The local names and the ids
        // follow different naming, so when the layout changes, follow the id and not the variable
        // name.
        TextView cd_titolo2 = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button cd_esci = dialog.findViewById(R.id.bttnCarattere);
        ImageView cd_imgSeguito = dialog.findViewById(R.id.gridStore);
        ImageView cd_imgPersonaggio = dialog.findViewById(R.id.ignore);
        TextView cd_btnNome = dialog.findViewById(R.id.ksad_reward_apk_info_name);
        TextView cd_btnAnni = dialog.findViewById(R.id.ksad_reflux_title_bar);
        TextView cd_btnSoprannome = dialog.findViewById(R.id.ksad_reward_follow_end_btn_follow);
        ListView lstTratti = dialog.findViewById(R.id.ksad_reward_order_card);
        Button finesovrano = dialog.findViewById(R.id.bloccoLoadingVersione);
        LinearLayout sfondoAbilità = dialog.findViewById(R.id.ksad_video_text_below);
        TextView cd_titoloSkillPassive = dialog.findViewById(R.id.ksad_author_icon_frame);
        TextView cd_titoloOrdine = dialog.findViewById(R.id.ksad_play_right_area_bg_img);
        TextView cd_titoloCimeli = dialog.findViewById(R.id.ksad_card_app_icon);
        TextView cd_cimelioIndossato = dialog.findViewById(R.id.ksad_reflux_card_title_compliance);
        Button ksad_play_right_area_rl = dialog.findViewById(R.id.bttnAssegna);
        TextView ksad_reflux_hb_first_title = dialog.findViewById(R.id.ksad_kwad_titlebar_title);
        TextView ksad_reflux_hb_second_title = dialog.findViewById(R.id.ksad_reward_followed_btn_follow);
        Button ksad_reflux_card_download_btn = dialog.findViewById(R.id.bttnRelazioniPannello);
        TextView ksad_exit_toast_title = dialog.findViewById(R.id.ksad_exit_intercept_content_layout);
        TextView ksad_exit_toast_subtitle = dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_continue);
        Button tglBtnSkillPassiva1 = dialog.findViewById(R.id.bttnLealta);
        TextView ksad_video_title = dialog.findViewById(R.id.ksad_card_tips_title);
        TextView ksad_video_title2 = dialog.findViewById(R.id.ksad_reflux_content);
        Button ksad_short_video_introduce_container = dialog.findViewById(R.id.bttnCambiaAraldica);
        TextView ksad_play_toolbar_straight_danmu = dialog.findViewById(R.id.ksad_interstitial_download_btn);
        TextView ksad_play_count_view_stub = dialog.findViewById(R.id.ksad_reward_follow_kwai_logo);
        Button tglBtnSkillAttivaDiplomazia = dialog.findViewById(R.id.bttnRegaliRelazione);
        TextView tv_ksad_download_success_desc = dialog.findViewById(R.id.ksad_download_container);
        TextView tv_ksad_download_name = dialog.findViewById(R.id.ksad_reward_apk_info_install_action);
        Button tglBtnSkillAttivaIntrigo = dialog.findViewById(R.id.bttnEventiSociali);
        TextView ksad_j_share_btn_reward = dialog.findViewById(R.id.ksad_center);
        TextView tv_ksad_download_success_desc_0 = dialog.findViewById(R.id.ksad_reflux_native);
        Button tglSkillPassivaVagClem = dialog.findViewById(R.id.bttnCambiaCriterio);
        TextView ksad_js_comp_count = dialog.findViewById(R.id.ksad_detail_reward_deep_task_view_playend);
        TextView ksad_action_reward_tips = dialog.findViewById(R.id.ksad_reward_apk_info_desc_2);
        Button tglBtnSkillPassivaVagClem = dialog.findViewById(R.id.bttnContact);
        LinearLayout contenitoreRelazioni = dialog.findViewById(R.id.ksad_video_webview);
        TextView tv_ksad_download_success_desc_1 = dialog.findViewById(R.id.ksad_coupon_dialog_card);
        TextView ksad_enhanced_page_reward_tips = dialog.findViewById(R.id.ksad_playabale_end_desc);
        TextView tglSkillPassivaAmore = dialog.findViewById(R.id.ksad_author_icon_outer);
        Button tglSkillPassivaAmmiccamento = dialog.findViewById(R.id.bttnObbedienza);
        ImageView cd_imgPartner = dialog.findViewById(R.id.guideline);
        ImageView cd_imgCoppia = dialog.findViewById(R.id.gridSuccessione);
        TextView cd_nomeConiuge = dialog.findViewById(R.id.imgSchieramentoVelocita);
        TextView cd_nomeConiuge_4 = dialog.findViewById(R.id.ksad_download_name);
        TextView cd_nomeConiuge_4_0 = dialog.findViewById(R.id.ksad_end_right_call_btn);
        Button cd_btnRelazioniSovranoNascite = dialog.findViewById(R.id.bttnCompetenza);
        TextView cd_infoConiugeDescrizione = dialog.findViewById(R.id.ksad_logo_icon);
        TextView cd_infoConiugePercNascita = dialog.findViewById(R.id.ksad_no_title_common_content_text);
        LinearLayout contenitoreCarattere = dialog.findViewById(R.id.ksad_web_download_progress);
        TextView ksad_playabale_end_title = dialog.findViewById(R.id.ksad_interstitial_playable_timer);
        TextView ksad_playabale_end_desc = dialog.findViewById(R.id.ksad_playabale_end_title);
        Button cd_btnRelazioniSovrano = dialog.findViewById(R.id.bttnCimelio);
        TextView ksad_reward_order_unit = dialog.findViewById(R.id.ksad_download_progress_cover);
        TextView ksad_reward_order_order_status = dialog.findViewById(R.id.ksad_reward_apk_info_tags);
        Button btnImgRelazioni = dialog.findViewById(R.id.bttnImgRelazioni);
        TextView ksad_reward_order_order_id = dialog.findViewById(R.id.ksad_card_app_download_btn);
        TextView ksad_reward_order_order_type = dialog.findViewById(R.id.ksad_reflux_card_logo);
        Button tglBtnSkillAttivaTattica = dialog.findViewById(R.id.bttnAnniversario);
        TextView ksad_reward_order_consignee_address = dialog.findViewById(R.id.ksad_end_reward_icon_layout);
        TextView ksad_reward_order_apps = dialog.findViewById(R.id.ksad_reward_author_view);
        Button ksad_reward_order_btn = dialog.findViewById(R.id.bttnIntrigo);
        TextView ksad_reward_order_download_progress = dialog.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);
        TextView ksad_reward_comment_show_time = dialog.findViewById(R.id.ksad_download_control_btn);
        TextView cd_titoloScheda_genitori_1 = dialog.findViewById(R.id.ksad_detail_reward_deep_task_view);
        TextView cd_titoloScheda_genitori_2 = dialog.findViewById(R.id.ksad_kwad_web_title_bar);
        Button tglBtnOrientamentoSessuale = dialog.findViewById(R.id.bttnOrientamentoSessuale);
        //endregion

        //region Settaggio fondo
        String fondoInformazioni = String.valueOf(appSettings.getset_integer(context, "Dinastia_Araldica", 0, false, 0));
        // The heraldry setting is an integer turned into a drawable key: for example, a stored 3
        // gives "araldica_3", and an unset value gives "araldica_0".
        cd_imgSeguito.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_" + fondoInformazioni, context));
        //endregion

        //region Settaggio display sovrano
        if(personaggio!=null) {
            // The title packs full name and nickname on two lines, both upper-cased. If a relative
            // record is found later, this text is overwritten at the card stage.
            cd_titolo.setText(personaggio.nomeCompleto.toUpperCase() + "\n " + personaggio.soprannome.toUpperCase());
            cd_btnNome.setText(personaggio.nomeCompleto);
            // Age is converted with String.valueOf because TextView.setText(int) would treat the
            // number as a string resource id.
            cd_btnAnni.setText(String.valueOf(personaggio.età));
            cd_btnSoprannome.setText(personaggio.soprannome);
            DatiParente.getDatiParente(context, personaggio.id);
            // The portrait key comes from the ImgSovrano setting and falls back to
            // "par_male_01_re" when nothing is stored.
            String immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
            cd_imgPersonaggio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(immagine, context));
            // Each tipoTratto is wrapped in a Tratto in the same order as personaggio.listaTratti,
            // so the list rows follow the ruler's trait order.
            final ArrayList<Tratto> listaTratti = new ArrayList<>();
            for (tipoTratto tt : personaggio.listaTratti) {
                listaTratti.add(new Tratto(tt, context));
            }

            // widthDisplay is passed to the adapter, so it must be set before this dialog is
            // opened or the rows get a zero width value.
            lstTratti.setAdapter(new adapterSelezioneTrattiSovrano(PageGame.this, 0, listaTratti, widthDisplay));
        }
        else
        {

            // With no ruler, every header field shows "-", the generic logo replaces the portrait,
            // and the abdication button is disabled and greyed so its listener can never run.
            cd_titolo.setText("-");
            cd_btnNome.setText("-");
            cd_btnAnni.setText("-");
            cd_btnSoprannome.setText("-");
            cd_imgPersonaggio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("logo", context));
            //senza sovrano non si può abdicare
            finesovrano.setEnabled(false);
            //rendiamolo grigiastro
            finesovrano.setBackgroundColor(Color.DKGRAY);

        }//endregion

        //region Abdicazione
        finesovrano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dynasty points are read at click time, not when the dialog is built, so the
                // check below sees any change made while the dialog was open.
                int puntiDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                String titolo = context.getString(R.string.crociata_composto_scena_3_scelta_2);
                // Each placeholder token is distinct, so the order of the replace calls does not
                // matter. The message shows current points, abdication cost, points reserved for
                // the new ruler and the loyalty penalty.
                String messaggio = context.getString(R.string.crociata_composto_scena_3_descrizione_1).
                        replace("_NUM2_", String.valueOf(puntiDinastia)).
                        replace("_NUM1_", String.valueOf(Parametri.COSTO_ABDICAZIONE())).
                        replace("_NUM3_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())).
                        replace("_NUM4_", String.valueOf(Parametri.COSTO_ABDICAZIONE_LEALTA())).
                        replace("_TITOLO_", Generatore.generaTitolo(context));

                // The confirmation cannot be dismissed by tapping outside or pressing back, so the
                // player must pick one of the two buttons.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(titolo);
                alertDialog
                        .setMessage(messaggio)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            // The check is strict: if COSTO_ABDICAZIONE() gave 50 and
                            // PUNTI_DINASTICI_X_NUOVO_SOVRANO() gave 20, a balance of 70 is
                            // refused and 71 is accepted. Only the cost is then deducted, so 71
                            // leaves 21, which is still above the 20 kept for the successor.
                            public void onClick(DialogInterface dialogInterface, int id1) {
                                //servono abbastanza punti dinastia per abdicare
                                if (puntiDinastia > (Parametri.COSTO_ABDICAZIONE() + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())) {
                                    //riduco i punti dinastia del costo dell'abdicazione
                                    db.aggiornaParametro(tipoParametro.dinastia, puntiDinastia - Parametri.COSTO_ABDICAZIONE());
                                    // The two inherited cleanup helpers run before the ruler is
                                    // written as dead. Keep this order when adding steps to the
                                    // abdication.
                                    rimuoveSovranoMorto();
                                    rimuoviEventiLegatiASovranoMorto();
                                    // The current year is read from the parameters so that the
                                    // death record carries the year in which the abdication
                                    // happened.
                                    int annoAttuale = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    //e metto morto anche il sovrano!!!
                                    db.aggiornaParenteMorto(sovranoAttuale.id, 100, 0, annoAttuale);
                                    //per tutti i parenti rimasti...abbasso drasticamente la loro lealta
                                    for (Parente p : DatiParente.getDatiParenti(context, true)) {
                                        // The loyalty penalty is subtracted from each relative's
                                        // current value as returned by getDatiParenti(context,
                                        // true). No lower bound is applied here, so a loyalty
                                        // smaller than the penalty goes negative.
                                        db.aggiornaLealtaParentela(p.id_personaggio,p.lealtà - Parametri.COSTO_ABDICAZIONE_LEALTA());
                                    }
                                    // The ruler dialog is dismissed first so that the family-tree
                                    // page in successor mode opens without the stale ruler card
                                    // behind it.
                                    dialog.dismiss();
                                    //E ORA UN BEL ALBERO PER SCEGLIERE IL SUCCESSORE!!!
                                    Intent i = new Intent(context, PageAlberoGenealogico.class);
                                    // The tree page reads the mode from the "tipoAlbero" extra;
                                    // nuovo_sovrano selects successor choice.
                                    i.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                                    startActivity(i);
                                } else {
                                    // With too few points, nothing is written to the DB and only
                                    // an OK message explains the refusal; the ruler dialog stays
                                    // open.
                                    String titolo = context.getString(R.string.crociata_composto_scena_3_scelta_2);
                                    String messaggio = context.getString(R.string.crociata_composto_scena_3_scelta_3);
                                    OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            // The negative button only closes the confirmation; the ruler dialog
                            // under it stays open.
                            public void onClick(DialogInterface dialog, int id2) {
                                //CHIUDO IL DIALOGO
                                dialog.cancel();
                            }
                        });

                //creo e mostro il dialogo
                alertDialog.show();
            }
        });
        //endregion

        if(personaggio !=null) {
            // The relative record is fetched by ruler id. Only when it exists are the parents,
            // skills and relationship card and its buttons set up; otherwise those views keep
            // their layout defaults and their buttons have no listeners.
            DatiParente datiParente = DatiParente.getDatiParente(context, personaggio.id);

            if (datiParente != null) {
                // The object is final because every button listener below reads its ids and skill
                // values after this method has returned.
                final Parente parenteTrattato = new Parente(datiParente, context);
                //scrivo il titolo
                cd_titoloScheda_genitori_1.setText(context.getString(R.string.alben_modifica_tratti_msg_conferma).toUpperCase());
                //e i genitori!!!
                if (parenteTrattato.padre != 0) {
                    // The "?" defaults stay whenever a parent record is missing or the lookup
                    // throws. The empty catch means a failure on the mother still keeps the
                    // father's name if it was already found.
                    String babbo = "?", mamma = "?";

                    try {
                        // Each parent is looked up twice, once for the null check and once for the
                        // name, so both calls must see the same data.
                        if (DatiPersonaggio.getDatiPersonaggio(parenteTrattato.padre, context) != null)
                            babbo = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.padre, context).nomeCompleto;
                        if (DatiPersonaggio.getDatiPersonaggio(parenteTrattato.madre, context) != null)
                            mamma = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.madre, context).nomeCompleto;
                    } catch (Exception ex) {
                    }
                    //genitori formattati
                    cd_titoloScheda_genitori_2.setText(babbo + ", " + mamma);
                } else {
                    // A padre value of 0 means no recorded parents; the mother is then not looked
                    // up at all.
                    cd_titoloScheda_genitori_2.setText("---");
                }

                //personaggio
                cd_titolo.setText(parenteTrattato.nomeCompleto.toUpperCase());
                // The labels below are plain resource strings in upper case. The "***" markers
                // frame the section headings.
                ksad_reward_comment_show_time.setText(context.getString(R.string.albgen_eti_cronologia_re).toUpperCase());
                cd_titoloSkillPassive.setText("*** " + context.getString(R.string.cst_skill_abilita_passiva_max).toUpperCase() + " ***");
                cd_titoloOrdine.setText(context.getString(R.string.cst_reward_ordine_titolo));
                ksad_exit_toast_title.setText(context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase());
                ksad_video_title.setText(context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase());
                ksad_j_share_btn_reward.setText(context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase());
                ksad_js_comp_count.setText(context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase());
                tv_ksad_download_success_desc.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase());
                ksad_play_toolbar_straight_danmu.setText(context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase());
                cd_titoloCimeli.setText(context.getString(R.string.cst_cimeli_scelta_parente_desc).toUpperCase());
                ksad_reflux_hb_first_title.setText(context.getString(R.string.cst_titoli_revoca_eti).toUpperCase());
                ksad_reward_order_order_id.setText(context.getString(R.string.cst_tratto_carattere_16).toUpperCase());
                ksad_reward_order_consignee_address.setText(context.getString(R.string.cst_tratto_carattere_4).toUpperCase());
                ksad_reward_order_unit.setText(context.getString(R.string.cst_tratto_carattere_8).toUpperCase());
                ksad_playabale_end_title.setText("*** "+context.getString(R.string.cst_tratto_carattere_eti).toUpperCase() + " ***");
                ksad_playabale_end_desc.setText(context.getString(R.string.cst_tratto_carattere_9));
                cd_btnRelazioniSovrano.setText(context.getString(R.string.cst_tratto_passione_1).toUpperCase());
                // These two fields first get a default text that stays visible when no heirloom or
                // title is worn; the branch below replaces it only for non-null objects.
                cd_cimelioIndossato.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                ksad_reflux_hb_second_title.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                //se vuoti...
                if (parenteTrattato.caratteristiche != null) {
                    //cimelio
                    if (parenteTrattato.caratteristiche.cimelioIndossato != null)
                        cd_cimelioIndossato.setText(parenteTrattato.caratteristiche.cimelioIndossato.titolo);
                    // Heirloom and title are checked separately, so one can show a name while the
                    // other keeps the default text.
                    if (parenteTrattato.caratteristiche.titoloIndossato != null)
                        ksad_reflux_hb_second_title.setText(parenteTrattato.caratteristiche.titoloIndossato.titolo);
                    // Trait numbers become resource keys: tratto_caratteriale 4 gives
                    // "cst_tratto_carattere_4", and the same pattern applies to passion and
                    // sexuality.
                    ksad_reward_order_order_type.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + String.valueOf(parenteTrattato.caratteristiche.tratto_caratteriale), context));
                    ksad_reward_order_apps.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + String.valueOf(parenteTrattato.caratteristiche.tratto_passione), context));
                    //tratto sessualità
                    ksad_reward_order_order_status.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_" + String.valueOf(parenteTrattato.caratteristiche.tratto_sessuale), context));
                    //valori delle abilità
                    String formatValori = "%02d";
                    // "%02d" pads to at least two digits with US digits, so 7 shows as "07 % "
                    // while 100 shows as "100 % ".
                    ksad_exit_toast_subtitle.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_potere) + " % ");
                    ksad_video_title2.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_difesa) + " % ");
                    tv_ksad_download_success_desc_0.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_diplomazia) + " % ");
                    tv_ksad_download_name.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_intrigo) + " % ");
                    ksad_action_reward_tips.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_gestione) + " % ");
                    ksad_play_count_view_stub.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_tattica) + " % ");
                    //relazioni con parenti
                    tv_ksad_download_success_desc_1.setText("*** "+context.getString(R.string.cst_evs_parenti_relazioni_3_titolo).toUpperCase() + " ***");
                    tglSkillPassivaAmore.setText(context.getString(R.string.valore_caratteristica_zero_titolo_5).toUpperCase());
                    cd_nomeConiuge_4.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione).toUpperCase());
                    cd_nomeConiuge_4_0.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione_0).toUpperCase());
                    ksad_enhanced_page_reward_tips.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_1_descrizione));
                    // This replaces the label set on the same view a few lines above, but only
                    // when the characteristics object exists.
                    cd_titoloOrdine.setText(context.getString(R.string.cst_reward_ricompense_eti));
                    //numero figli
                    cd_infoConiugeDescrizione.setText(String.valueOf(DatiParente.getNumFigliPersonaggio(context, parenteTrattato.id_personaggio)));
                    // This picture stays when there is no partner or the partner record is gone.
                    String fondoParente = "evento_matrimonio_composto_small";
                    //se è presente il partner!!!
                    int percentuale = 0;
                    if (parenteTrattato.partner != 0) {
                        // the ruler's chance, as ParenteGenerazione.verificaNascitaFigli draws it
                        percentuale += Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO() + Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO();
                        if (parenteTrattato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                            percentuale = percentuale / 2;
                        // A partner id that no longer resolves to a person is cleared in the DB,
                        // so just opening this dialog can change saved data.
                        DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.partner, context);
                        if (partner == null) {
                            //il partner non esiste più: lo tolgo
                            db.aggiornaParente_Partner(parenteTrattato.id_personaggio, 0);
                            ksad_reward_order_download_progress.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                        } else {
                            ksad_reward_order_download_progress.setText(partner.nomeCompleto);
                            // The partner picture key defaults to the noble male set and switches
                            // to the villager female set when the relative is male; for example,
                            // image number 3 gives "villager_female_03".
                            String strGenere = "noble_male_";
                            if (parenteTrattato.isMaschio == 1) strGenere = "villager_female_";

                            fondoParente = strGenere + String.format(Locale.US, "%02d", partner.num_immagine);


                        }

                    } else
                        ksad_reward_order_download_progress.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                    // The partner image is applied after both branches so that the default picture
                    // is used whenever no partner image key was built.
                    cd_imgPartner.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(fondoParente, context));
                    String nomeAmanti = "";
                    String fondoAmante = "evento_partner_semplice_small";

                    // Secondary lovers are looked up by the ruler's id, so they are listed even
                    // when the relative record has no main lover.
                    final ArrayList<DatiPersonaggio> amantiSecondariSovrano = DatiPersonaggio.getAmantiSecondariSovrano(personaggio.id, context);
                    //se è presente l'amante!!!
                    if ((parenteTrattato.caratteristiche.amante != 0) || (amantiSecondariSovrano.size() > 0)) {
                        // The lover chance is used only when the partner step left 0, either
                        // because there is no partner or because the halved value was 0; a
                        // non-zero partner chance always wins.
                        if (percentuale == 0) {
                            percentuale = Parametri.PERC_NASCITA_FIGLIO_AMANTE() + Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO() / 2;
                            if (parenteTrattato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                                percentuale = percentuale / 2;
                        }
                        // This branch is also entered when only secondary lovers exist, and the
                        // lookup then runs with the amante id of 0.
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.caratteristiche.amante, context);
                        if (amante == null) {
                            //l'amante non esiste più: lo tolgo
                            cd_nomeConiuge.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                            // A main-lover id that no longer resolves is reset to 0 in the DB. The
                            // label set just above is replaced by the names list after the loop
                            // below.
                            db.aggiornaAmanteParente(parenteTrattato.id_personaggio, 0);
                        } else {
                            //lo scrivo al pubblico!
                            nomeAmanti = amante.nomeCompleto+"; ";

                            // Only the lover's surname is lower-cased; the stored dynasty surname
                            // is compared exactly as saved. A match picks the dynasty ("par_")
                            // picture sets.
                            if (amante.cognome.toLowerCase().equals(appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, ""))) {
                                //amante della dinastia
                                String strGenere = "par_female_";
                                // If tratto_sessuale is 1, the opposite-sex set of the relative is
                                // used. Otherwise the set stays female unless both are male; a
                                // female number above NUM_IMG_PARENTI_FEMMINE() is replaced by
                                // Utility.getNumero(1, 3), only on this in-memory object.
                                String strGenereOpposto = parenteTrattato.isMaschio == 1 ? "par_female_" : "par_male_";
                                if (parenteTrattato.caratteristiche.tratto_sessuale != 1) {
                                    if ((amante.sesso == parenteTrattato.isMaschio) && (parenteTrattato.isMaschio == 1))
                                        strGenere = "par_male_";
                                    else if (amante.num_immagine > Parametri.NUM_IMG_PARENTI_FEMMINE())
                                        amante.num_immagine = Utility.getNumero(1, 3);
                                } else {
                                    strGenere = strGenereOpposto;
                                }
                                fondoAmante = strGenere + String.format(Locale.US, "%02d", amante.num_immagine);

                            } else {
                                //amante esterno alla dinastia
                                String strGenere = "villager_female_";
                                // Lovers outside the dynasty follow the same rules with the
                                // villager and noble sets, capped by NUM_IMG_PARTNER_FEMMINE()
                                // instead.
                                String strGenereOpposto = parenteTrattato.isMaschio == 1 ? "villager_female_" : "noble_male_";
                                if (parenteTrattato.caratteristiche.tratto_sessuale != 1) {
                                    if ((amante.sesso == parenteTrattato.isMaschio) && (parenteTrattato.isMaschio == 1))
                                        strGenere = "noble_male_";
                                    else if (amante.num_immagine > Parametri.NUM_IMG_PARTNER_FEMMINE())
                                        amante.num_immagine = Utility.getNumero(1, 3);
                                } else {
                                    strGenere = strGenereOpposto;
                                }
                                fondoAmante = strGenere + String.format(Locale.US, "%02d", amante.num_immagine);
                            }

                        }

                        // Names are joined with "; ", including after the last one, so two lovers
                        // read "A; B; ".
                        for (DatiPersonaggio ds:amantiSecondariSovrano){
                            nomeAmanti+=ds.nomeCompleto+"; ";
                        }
                        // When the main lover was missing, this text holds only the secondary
                        // lovers, or stays empty if there are none.
                        cd_nomeConiuge.setText(nomeAmanti);
                    } else {
                        //se non esiste amante...scrivo vuoto
                        cd_nomeConiuge.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                    }
                    // The lover picture defaults to the simple partner image whenever no lover
                    // image key was built above.
                    cd_imgCoppia.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(fondoAmante, context));
                    //probabilità di nascita di un figlio
                    cd_infoConiugePercNascita.setText(String.format(Locale.US, "%02d", percentuale) + "%");

                }

                //RELAZIONI CON ALTRI PARENTI!
                cd_btnRelazioniSovrano.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup text starts with a legend of the score bands: below 0%, 0 to
                        // 50%, and 50% and above.
                        String titolo = context.getString(R.string.cst_consiglio_dailyrewards) + ":\n";
                        titolo += "[ < 0% : " + context.getString(R.string.cst_parenti_relazioni_5_disapprova) + "; ";
                        titolo += " 0%-50% : " + context.getString(R.string.cst_parenti_relazioni_4_approva) + "; ";
                        titolo += " >= 50% : " + context.getString(R.string.cst_parenti_relazioni_2_disapprova) + "]";
                        for (Parente p : DatiParente.getDatiParentiViviConSovrano(context)) {
                            // The relative's own entry is skipped; the remaining living relatives
                            // each get an attitude toward the relative, and the ruler's line gets
                            // an extra upper-case tag.
                            if (p.id_personaggio != parenteTrattato.id_personaggio) {
                                //aggiungere qui l'atteggiamento!
                                ParenteAtteggiamento pAtteg = new ParenteAtteggiamento(parenteTrattato.id_personaggio, p.id_personaggio, context);
                                titolo += "\n-" + p.nomeCompleto + ": " + pAtteg.etichetta_atteggiamento + " (" + String.format(Locale.US, "%02d", pAtteg.punteggio) + "%)";
                                if (p.tipo == tipoPersonaggio.sovrano)
                                    titolo += " - " + context.getString(R.string.eti_evento_fortuna).toUpperCase();

                            }
                        }

                        // After the attitudes comes the relation history, read from the relative's
                        // stored records.
                        titolo += "\n\n" + context.getString(R.string.cst_cimelio_gia_indossato_sostituzione);
                        //storico delle relazioni, al massimo 11 voci
                        ArrayList<DatiParenteRelazioni> relazioni = DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(parenteTrattato.id_personaggio, context);
                        // contatore is incremented after each entry and checked with > 10, so at
                        // most 11 entries are written.
                        int contatore = 0;
                        for (DatiParenteRelazioni dpr:relazioni){
                            String segno = "";
                            // Only positive modifiers get an explicit sign: 5 becomes " +05",
                            // while -5 is formatted as "-5" with its own minus.
                            if (dpr.modificatore>0) segno = " +";
                            // The quarter number selects the season label through the key
                            // "eti_stagione_" plus that number.
                            String trimestre = Utility.getValoreDaChiaveRisorsaFile("eti_stagione_"+String.valueOf(dpr.trimestre),context);
                            // Anno turns the stored year into its display text, descAnno.
                            Anno TrimestreDescrizione = new Anno(dpr.anno,context);
                            titolo+="\n-"+trimestre+", "+ TrimestreDescrizione.descAnno +" --> "+dpr.titolo+": "+ dpr.descrizione+" ( "+context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore)+
                            " "+segno+ String.format(Locale.US, "%02d",dpr.modificatore)+"%)";
                            contatore++;
                            if(contatore>10)break;
                        }
                        // An empty history gets a single placeholder line instead of leaving the
                        // section blank.
                        if (relazioni.size()==0)
                            titolo+="\n-"+context.getString(R.string.cst_cimelio_slot_libero);

                        String titolo1 = context.getString(R.string.cst_evs_parenti_carattere_9_1_descrizione);
                        // The text built above is shown as the message of a plain OK dialog on top
                        // of the ruler card.
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                // This button and the next ones only show explanatory text, with _TITOLO_ replaced
                // by a generated title; they change no data.
                btnImgRelazioni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_nascita_semplice_scena_1_descrizione_2).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_8);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                //spiegazione trama palazzo
                ksad_reward_order_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_palazzo_trama_spiegazione).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_4);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                tglBtnSkillAttivaTattica.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_albero_2_desc).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_16);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();

                    }
                });

                cd_btnRelazioniSovranoNascite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The birth rules text is filled from the same parameters used to compute
                        // the chance shown on the card, so the text and the number stay in step.
                        String titolo = context.getString(R.string.cst_evs_parenti_relazioni_4_titolo).
                                replace("_NUM4_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO())).
                                replace("_NUM3_", String.valueOf(Parametri.PARENTI_ETA_DIMEZZA_FIGLI())).
                                replace("_NUM1_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO())).
                                replace("_NUM2_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_AMANTE())).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione_0);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });


                tglSkillPassivaAmmiccamento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.wof_chat_saluto_neutrale_17).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_evs_parenti_relazioni_3_titolo);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                tglBtnOrientamentoSessuale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The family tree opens in romantic-relations mode without dismissing the
                        // ruler dialog.
                        Intent i = new Intent(context, PageAlberoGenealogico.class);
                        i.putExtra("tipoAlbero", tipoAlberoGenealogico.relazioni_sentimentali);

                        startActivity(i);
                    }
                });

                //region BOTTONI ABILITA

                tglBtnSkillPassiva1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each skill button builds an Abilita from the skill type, the relative's
                        // current value and 0, then shows its title and long description.
                        Abilita skill = new Abilita(tipoAbilita.potere, parenteTrattato.caratteristiche.skill_potere, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                ksad_short_video_introduce_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.difesa, parenteTrattato.caratteristiche.skill_difesa, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglBtnSkillPassivaVagClem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.gestione, parenteTrattato.caratteristiche.skill_gestione, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglSkillPassivaVagClem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.diplomazia, parenteTrattato.caratteristiche.skill_diplomazia, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglBtnSkillAttivaIntrigo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.intrigo, parenteTrattato.caratteristiche.skill_intrigo, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                // Whatever its variable name says, this button shows the tattica skill.
                tglBtnSkillAttivaDiplomazia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.tattica, parenteTrattato.caratteristiche.skill_tattica, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });
                //endregion

                //Pulsante per assegnare cimeli ai parenti: rimanda al castello
                ksad_play_right_area_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A castle level of 0 only shows an explanation. Any other level offers a
                        // jump to the castle page, where heirlooms are assigned.
                        int livelloCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                        if (livelloCastello != 0) {

                            String titolo = context.getString(R.string.cst_cimeli_assegnato_eti);
                            String msg = context.getString(R.string.cst_cimeli_riassegna_eti).

                                replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n\n" + context.getString(R.string.cst_ospiti_personaggio_9_effetto);


                            String titoloBottoneSi = context.getString(R.string.eti_evento_feste);
                            String titoloBottoneNo = context.getString(R.string.eti_evento_economia);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            // Setting Dialog Title
                            alertDialog.setTitle(titolo);

                            // Setting Dialog Message
                            alertDialog
                                    .setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(titoloBottoneSi, new DialogInterface.OnClickListener() {
                                        // The castle page opens on top of the ruler dialog, which
                                        // is not dismissed, so it is still showing on return.
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(context, PageCastello.class);
                                            startActivity(i);

                                        }
                                    })

                                    .setNegativeButton(titoloBottoneNo, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //CHIUDO IL DIALOGO DI SELEZIONE
                                            dialog.cancel();

                                        }
                                    });

                            //creo e mostro il dialogo
                            alertDialog.show();
                        } else {
                            // A castle level of 0 gives no way to assign heirlooms from here, so
                            // only this message is shown.
                            String titolo = context.getString(R.string.cst_nascita_semplice_anziano);
                            String msg = context.getString(R.string.cst_ospiti_personaggio_6_effetto).replace("_TITOLO_", Generatore.generaTitolo(context));
                            OkDialog.getMessaggioPulsanteOK(context, titolo, msg).show();
                        }

                    }
                });

                //Pulsante per assegnare titoli ai parenti: rimanda al castello
                ksad_reflux_card_download_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Titles use the same castle-level gate as heirlooms: level 0 shows the
                        // explanation, any other level offers the castle page.
                        int livelloCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                        if (livelloCastello != 0) {

                            String titolo = context.getString(R.string.cst_skill_gestione_eti);
                            String msg = context.getString(R.string.cst_titoli_eti).

                                replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n\n" + context.getString(R.string.cst_ospiti_personaggio_9_effetto);

                            String titoloBottoneSi = context.getString(R.string.eti_evento_feste);
                            String titoloBottoneNo = context.getString(R.string.eti_evento_economia);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            // Setting Dialog Title
                            alertDialog.setTitle(titolo);

                            // Setting Dialog Message
                            alertDialog
                                    .setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(titoloBottoneSi, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(context, PageCastello.class);
                                            startActivity(i);
                                        }
                                    })

                                    .setNegativeButton(titoloBottoneNo, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //CHIUDO IL DIALOGO DI SELEZIONE
                                            dialog.cancel();
                                        }
                                    });

                            //creo e mostro il dialogo
                            alertDialog.show();
                        } else {
                            String titolo = context.getString(R.string.cst_nascita_semplice_anziano);
                            String msg = context.getString(R.string.cst_ospiti_personaggio_6_effetto).replace("_TITOLO_", Generatore.generaTitolo(context));
                            OkDialog.getMessaggioPulsanteOK(context, titolo, msg).show();
                        }
                    }
                });

            }
        }

        //region Pulsante per chiudere il dialogo
        //** PULSANTE ESCI **
        cd_esci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismiss, not cancel, is used here, and it fires the onDismiss listener
                // registered on this dialog.
                dialog.dismiss();
            }
        });
        //endregion

        // now that the dialog is set up, it's time to show it
        dialog.show();
    }

    /*
     * Runs the main game screen. onCreate measures the display first, because adattaLinerLayouts sizes
     * every panel from those pixel values, then links a GestoreGame view model whose integer result
     * LiveData drives screen refreshes. Result codes mean: 1 shows the end of the game, 2 handles the
     * sovereign's death, 101 refreshes effects and parameters, and 102 loads the characteristic strip
     * and starts the season. caller() sets up the view model before asking for the next quarter, and
     * the progress bar stays visible until a positive code arrives. Taps on header fields open OK
     * dialogs built from string templates, and music and video are stopped or paused across lifecycle
     * changes.
     */

	/**
	 * Both sides are divided by percentuale, so 2.0 on a 1080x1920 display gives 960 high and 540
	 * wide; zero would give infinity, which the int cast turns into Integer.MAX_VALUE.
	 */
	public void adattaLinerLayoutContent(LinearLayout livello, double percentuale) {

		double H = heightDisplay;
		double W = widthDisplay;
		livello.getLayoutParams().height = (int) (H / percentuale);
		livello.getLayoutParams().width = (int) (W / percentuale);
		livello.requestLayout();
	}

	public void adattaLinerLayouts() {
		//adatto le tablelayout allo schermo
		getResources().getDimension(R.dimen.dp65);
		double H = heightDisplay;

		// Each panel gets a fixed fraction of the display height; with H = 2000 the header is 40
		// px and the progress row 220 px.
		gridTestata.getLayoutParams().height = (int) (H * (double) 0.02);
		gridProgresso.getLayoutParams().height = (int) (H * (double) 0.11);
		gridCaratteristiche.getLayoutParams().height = (int) (H * (double) 0.16);
		gridEffetti.getLayoutParams().height = (int) (H * (double) 0.07);

		gridTitoloEvento.getLayoutParams().height = (int) (H * (double) 0.03);
		gridImmagineEvento.getLayoutParams().height = (int) (H * (double) 0.23);
		gridTestoEvento.getLayoutParams().height = (int) (H * (double) 0.10);
		gridScelteEvento.getLayoutParams().height = (int) (H * (double) 0.29);

		// The image box is 0.22 of the height, and its width is 0.23 of the height times 2.08,
		// capped at 90% of the width. With H = 2000 and W = 1080 that is 440 by 956; with W = 900
		// the width is capped to 810.
		int hh = (int) (H * (double) 0.22);
		int ww = (int) (H * (double) 0.23 * 2.08);
		if (ww > ((double) widthDisplay * 0.90)) ww = (int) ((double) widthDisplay * 0.90);

		imgEvento.getLayoutParams().width = ww;
		imgEvento.getLayoutParams().height = hh;

		// The video gets the same box as the image, so switching between them keeps the layout
		// unchanged.
		vidEvento.getLayoutParams().width = ww;
		vidEvento.getLayoutParams().height = hh;

		//applico le modifiche
		gridTestata.requestLayout();
		// Changed LayoutParams take effect only after requestLayout.
		gridProgresso.requestLayout();
		gridCaratteristiche.requestLayout();
		gridEffetti.requestLayout();

		gridTitoloEvento.requestLayout();
		gridImmagineEvento.requestLayout();
		gridTestoEvento.requestLayout();
		gridScelteEvento.requestLayout();

	}

	/**
	 * Picks the reward by comparing the current event's title with a localized resource string:
	 * that one event grants dynasty points and every other event grants XP. indEventoCorrente must
	 * be a valid index.
	 */
	public void assegnaXPVideoReward_fase2() {

		if (stagioneCorrente.listaEventi.get(indEventoCorrente).titolo.equals(context.getString(R.string.popoloindigeno_semplice_evento_titolo)) == true) {
			assegnaPuntiDinasticiReward();
		} else {
			assegnaXPReward();
		}
	}

	/**
	 * init must come before vaiAlProssimoTrimestre. The action list is emptied and the progress
	 * bar shown until the observer gets a positive result code.
	 */
	public void caller() {
		txtSovrano.setText(cognomeDinastia);

		//costruisco oggetto di gestione game
		mViewModel.init(MainActivity.getInstance().executorService, db, context, this,
				txtAnnoCorrente, sovranoAttuale);

		// Same bar that the observer in onCreate hides.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.ksad_total_count_down_text);
		lstAzioni.setAdapter(null);
		progressBar.setVisibility(View.VISIBLE);
		mViewModel.vaiAlProssimoTrimestre();

	}

	public void clickAnnoCorrente(View v) {
		final String particella = context.getString(R.string.eruzione_semplice_scena_1_scelta_1);
		// Current and final year each get the same suffix, and they replace _XXX_ and _YYY_ in the
		// template.
		String anno1 = String.valueOf(DatiParametri.getValoreParametro(tipoParametro.anno, context)) + " " + particella;
		String anno2 = String.valueOf(Parametri.ANNO_FINALE()) + " " + particella;

		String p1 = context.getString(R.string.Messaggio_Spiegazione_annoCorrente);
		p1 = p1.replace("_TITOLO_", Generatore.generaTitolo(context));
		p1 = p1.replace("_XXX_", anno1);
		p1 = p1.replace("_YYY_", anno2);
		String descrizione = context.getString(R.string.eruzione_semplice_scena_1_descrizione_1);
		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickDinastia(View v) {

		String p1 = context.getString(R.string.Messaggio_Spiegazione_puntidinastici);
		p1 = p1.replace("_TITOLO_", Generatore.generaTitolo(context));
		p1 = p1.replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()));
		String descrizione = context.getString(R.string.eti_evento_diplomatico);
		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickDomanda(View v) {

		try {

			String titolo = "";
			String corpo = "";


			// Any failure here, such as an index out of range, falls into the empty catch, so the
			// tap simply shows nothing.
			Scena scena = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
			titolo = scena.testo;
			titolo = scena.titolo.toUpperCase();
			corpo = scena.testo;

			//.visualizzo l'evento principale se sto mostrando quell'evento
			if (lblDomanda.getText().toString().equals(stagioneCorrente.evPrincipale.descrizione_breve)) {
				// When the label holds the main event's short description, the dialog shows the
				// main event instead of the current scene.
				titolo = stagioneCorrente.evPrincipale.titolo.toUpperCase();
				corpo = stagioneCorrente.evPrincipale.descrizione_breve;
			}

			OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, titolo, corpo);
			msg.show();
		} catch (Exception ex) {
		}


	}

	public void clickSovrano(View v) {
		ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
	}

	public void clickSovranoAnni(View v) {
		int anni = 0;
		// Years reigned: an age of 47 with a starting age of 30 gives 17.
		anni = sovranoAttuale.età - sovranoAttuale.etàIniziale;
		String p1 = context.getString(R.string.Messaggio_Spiegazione_annoSovrano);
		p1 = p1.replace("_SOVRANO_", sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome);
		p1 = p1.replace("_XXX_", String.valueOf(anni));
		String descrizione = context.getString(R.string.eti_evento_giustizia);

		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickXP(View v) {
		String titolo = "XP";
		String descrizione = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, titolo, descrizione);
		msg.show();
	}

	/**
	 * Stops only a playing track but always releases it, then nulls the field so repeated calls do
	 * nothing. It is called from onPause, onStop, onDestroy and onBackPressed, so it must tolerate
	 * running several times.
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
		}
	}

	@Override
	public void onBackPressed() {

		// A death postponed to the end of the event is handled with -2 before leaving. The flag is
		// cleared first so that handling runs only once.
		if (gestioneMorteSospesa) {
			gestioneMorteSospesa = false;
			gestisciMorteSovrano(-2);
		}

		fermaMusica();
		// An outcome still on screen is closed before navigating away.
		if (mostraEsitoAttivato) chiudiEventoAttuale();

		// super.onBackPressed is not called, so the default finish is skipped and MainActivity is
		// started instead.
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_game);
		instance = this;
		//recupera se chiamato da activiy che ha mostrato l'interstitial
		Intent it = getIntent();
		// The caller sets this extra after an interstitial, and switchActivity then gets true;
		// onResume always passes false.
		if (it.getBooleanExtra("showInterstitial", false)) {
			MainActivity mainActivity = MainActivity.getInstance();

			// Verifica se l'oggetto MainActivity è stato ottenuto correttamente
			if (mainActivity != null) {
				// Esegui il metodo switchActivity
				mainActivity.switchActivity(this, true);
			}
		}

		context = this;
		// gestisco la dimensione dei layout che derivano dalla dimensione del video
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		widthDisplay = size.x;
		heightDisplay = size.y;

		// Reuses MainActivity's database when that instance exists, otherwise opens a new
		// DataBaseBOT.
		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null) {
			db = mainActivity.getDb();
		} else {
			db = new DataBaseBOT(context);
		}

		mViewModel = new ViewModelProvider(this).get(GestoreGame.class);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.ksad_total_count_down_text);

		Observer<Integer> responseObserver = new Observer<Integer>() {
			@Override
			public void onChanged(Integer esito) {
				// Any positive code hides the bar; null or non-positive values change nothing.
				if (esito != null && esito > 0) progressBar.setVisibility(View.GONE);

				if (esito != null && esito == 1) {
					mostraFineGioco();
				} else if (esito != null && esito == 2) {
					gestisciMorteSovrano(99);
				} else if (esito != null && esito == 101) {
					//aggiorno i dati a video
					caricaEffetti(false);
					aggiornaParametri();

				} else if (esito != null && esito == 102) {
					// The click listener reads from the same list the adapter shows, so a tapped
					// position maps to the right Caratteristica.
					ArrayList<Caratteristica> lista = mViewModel.aggiornaCaratteristiche(null);
					adapterSelezioneCaratteristiche a = new adapterSelezioneCaratteristiche(PageGame.this, 0, lista, widthDisplay);
					lstCaratteristiche.setAdapter(a);

					lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, final View view, final int arg2, long arg3) {

							Caratteristica scelta = lista.get(arg2);

							ContentDialogCaratteristica_Visualizza(scelta);
						}
					});

					//attivo il gioco
					txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));

					// Season, effects and parameters are reloaded only after the characteristics
					// are in place.
					caricaStagioneAttuale(true);
					caricaEffetti(true);
					aggiornaParametri();
				}
			}
		};
		// Observing with this activity as lifecycle owner means callbacks arrive only while the
		// activity is active.
		mViewModel.getRetResult().observe(this, responseObserver);


		getSupportActionBar().hide(); //toglie la barra del titolo

		mostraEsitoAttivato = false;

		// Views must be linked before adattaLinerLayouts, which reads their LayoutParams.
		collegaElementi();
		adattaLinerLayouts();

		usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
		usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

		cognomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

		indScenaCorrente = 0;
		indEventoCorrente = 0;

		// Initial screen state is built in this order from stored data, before any caller() run.
		caricaStagioneAttuale(false);
		aggiornaCaratteristiche(true, false, null);
		caricaParametriIniziali();
		aggiornaParametriGioco(false, false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fermaMusica();
		if (instance == this) instance = null;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		fermaMusica();

		// Pausing rather than stopping lets onResume continue the video.
		if (vidEvento.isPlaying()) {
			vidEvento.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null) {
			// Esegui il metodo switchActivity
			mainActivity.switchActivity(this, false);
		}

		// Restarts only when a video is recorded and not already playing.
		if (!nowVideoPlayinhg.isEmpty()) {
			if (!vidEvento.isPlaying())
				vidEvento.start();
		}


	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		fermaMusica();

		// stopPlayback is skipped when no video was ever set.
		if (!nowVideoPlayinhg.isEmpty()) vidEvento.stopPlayback();
	}

	public void visualizzaCaratteristiche(tipoRaggruppoCaratteristica raggruppo) {
		// The grouping travels as the "raggruppo" extra, which PageCaratteristiche reads.
		Intent activity = new Intent(this.context, PageCaratteristiche.class);
		activity.putExtra("raggruppo", raggruppo);
		startActivity(activity);
	}

	public void visualizzaCodaProduzione() {
		Intent activity = new Intent(this.context, PageGestioneCoda.class);
		// Always opens the queue with every entity type.
		activity.putExtra("raggruppo", tipoEntitaCoda.tutte);
		startActivity(activity);

	}

	public void visualizzaGestioneRiepilogo(tipoEntitaCoda entita, boolean aggiornaViewModel) {
		Intent activity = new Intent(this.context, PageGestioneRiepilogo.class);
		activity.putExtra("raggruppo", entita);
		// The boolean travels under the key "spionaggio", whatever the parameter name says.
		activity.putExtra("spionaggio", aggiornaViewModel);
		startActivity(activity);

	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}

}
