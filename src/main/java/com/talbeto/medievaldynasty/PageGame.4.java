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
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.Personaggio;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.TrattoInVita;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoPersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoTrattoInVita;

public class PageGame
        extends CulturaAppCompatActivity
        implements DialogInterface.OnDismissListener {

    // region Variabili
    public Context context;

    /**
     * Holds the raw resource name last given to vidEvento as a video. It is reset to "" whenever a
     * static background is shown or playback fails, so the next checkVideoOrImage call for that
     * name reloads the clip instead of treating it as already playing.
     */
    private String nowVideoPlayinhg = "";
    /**
     * Starts null and is dereferenced without checks by chiudiEventoAttuale,
     * continua_partita_con_XP, creaFiglio, creaTrattoSovranoInVita and the marriage method, so it
     * must be assigned before any of them runs.
     */
    private DataBaseBOT db = null;
    /**
     * Read by creaTrattoSovranoInVita for isMaschio, id and soprannome; its soprannome is kept in
     * step with the stored value when a trait is added.
     */
    Sovrano sovranoAttuale;
    /**
     * Rebuilt on every caricaStagioneAttuale call; its listaEventi is indexed with
     * indEventoCorrente, so a reload changes which event that index points at.
     */
    Stagione stagioneCorrente;
    /**
     * Position in stagioneCorrente.listaEventi of the event being handled; it is reset to 0 on
     * each reload and must stay below the list size, or get() throws IndexOutOfBoundsException.
     */
    int indEventoCorrente;
    int indScenaCorrente;
    boolean mostraEsitoAttivato;
    // endregion

    // region Variabili interfaccia grafica 
    TextView txtAnnoCorrente;
    /**
     * All these views stay null until collegaElementi binds them; only continua_partita_con_XP
     * guards txtDinastia and txtXP against null, and the other methods use the views directly.
     */
    TextView txtDinastia;
    TextView txtSovrano;
    TextView txtXP;
    TextView txtSovranoAnni;
    TextView lblEvento;
    TextView lblDomanda;
    ScrollView scrollViewlblDomanda;
    ImageView imgEvento;
    /**
     * Used for both videos and still pictures: checkVideoOrImage always shows it and hides
     * imgEvento, and draws still pictures as its background resource.
     */
    VideoView vidEvento;
    LinearLayout gridTestata;
    LinearLayout gridProgresso;
    LinearLayout gridCaratteristiche;
    LinearLayout gridEffetti;
    LinearLayout gridTitoloEvento;
    LinearLayout gridImmagineEvento;
    LinearLayout gridTestoEvento;
    LinearLayout gridScelteEvento;
    HorizontalListView lstCaratteristiche;
    HorizontalListView lstEffetti;
    ListView lstAzioni;
    // endregion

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

}
