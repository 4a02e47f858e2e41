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
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneAzione;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneEffetto;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazioneRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {
    public static Dialog dialog;
    private static PageGame instance;
    private GestoreGame mViewModel;

    String cognomeDinastia;
    /**
     * Index into stagioneCorrente.listaEventi, used together with indScenaCorrente to pick the
     * displayed scene.
     */
    int indEventoCorrente;
    /**
     * Index into the current event's listaScene; aggiornaScena raises a negative value to 0 but
     * does not check the upper bound.
     */
    int indScenaCorrente;
    Scelta sceltaEffettuata;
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
    TextView lblDomanda;
    TextView lblEvento;
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneEffetto adbSCEffetti;
    adapterSelezioneAzione adbSCAzioni;
    /**
     * Gates all soundtrack playback in aggiornaScena.
     */
    boolean usaMusica;
    boolean usaEffSonori;
    /**
     * Player for the current scene's track; aggiornaScena stops it through fermaMusica and
     * replaces it on each scene that plays audio.
     */
    MediaPlayer mpSoundTrack;
    Sovrano sovranoAttuale;
    public Context context;
    /**
     * Passed to the characteristics adapter so it can size its items.
     */
    public int widthDisplay;
    public int heightDisplay;
    Stagione stagioneCorrente;
    public int numVideoReward = 0;
    int tipoRewardVideo = 0;
    int azioneSelezionata = 0;
    /**
     * Stays null until assigned elsewhere; the update methods below call it without a null check.
     */
    private DataBaseBOT db = null;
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
                        int numRandom = Utility.getNumero(1, num);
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

}
