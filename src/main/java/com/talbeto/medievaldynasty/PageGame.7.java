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
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.Castello;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Effetto;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

public class PageGame extends CulturaAppCompatActivity implements  DialogInterface.OnDismissListener {

    /**
     * Static reference to the activity; nothing shown here assigns it.
     */
    private static PageGame instance;

    ImageView imgEvento;
    VideoView vidEvento;

    Stagione stagioneCorrente;
    /**
     * Index into stagioneCorrente.listaEventi, and below it the index into that event's
     * listaScene; the methods use them with no bounds check, so both must point at an existing
     * event and scene.
     */
    int indEventoCorrente;
    int indScenaCorrente;

    Sovrano sovranoAttuale;

    /**
     * Display size in pixels, read by ridimensionaImmagineEvento to scale the event picture.
     */
    public int heightDisplay;
    public int widthDisplay;

    /**
     * Every sound in mostraFineGioco depends on this flag; mpSoundTrack holds the player currently
     * in use.
     */
    boolean usaMusica;
    MediaPlayer mpSoundTrack;
    public Context context;

    public int numVideoReward = 0; //numero di video guardati dall'utente in un anno di gioco
    /**
     * Set to 1 by visualizzaVideo just before a rewarded ad is requested.
     */
    int tipoRewardVideo = 0;

    private DataBaseBOT db = null;
    /**
     * Empty when no video is playing; rilasciaImmagineEventoPrecedente recycles the video view's
     * background bitmap only in that case.
     */
    private String nowVideoPlayinhg = "";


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
     * season's open events that reference it, and deletes effects of that type with their
     * modifiers. Afterwards, if guest 5 is present, every at-risk characteristic is set to that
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
                if (de.tipo.equals(dpc.tipo)) {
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
        // The test uses <=, so one more ad is allowed when the count equals the maximum; with a
        // maximum of 3 and a count of 3 an ad is still shown. The count itself is not incremented
        // here.
        if (numVideoReward <= Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {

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




}
