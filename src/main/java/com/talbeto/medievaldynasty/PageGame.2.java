/*
 * Runs the bookkeeping behind a turn of the dynasty game: it raises the competence of spies,
 * mayors and ambassadors, pays out video rewards as XP or dynasty points, turns a named
 * catastrophe into a stored timed effect, and loads the living ruler and the current scene of the
 * main event. Every method writes through the shared `db` and reads the shared `stagioneCorrente`.
 * Scene and event lookups go through `indScenaCorrente` and `indEventoCorrente`. So `db`,
 * `context`, `stagioneCorrente` and the text views must all be set before any of these methods
 * run.
 */
package com.talbeto.medievaldynasty;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneEffetto;
import com.talbeto.medievaldynasty.model.droid.Ambasciatore;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.Catastrofe;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiEffettoModifiche;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sindaco;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Spia;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCatastrofe;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

/**
 * Activity that also receives dialog-dismiss callbacks; its fields carry the current season, ruler
 * and list positions that the methods read and update.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public Context context;
    public int widthDisplay;
    /**
     * Holds the video counter as read before `assegnaXPReward` increments it, so after that call
     * it is one less than the stored parameter.
     */
    public int numVideoReward=0;

    /**
     * Starts as null and every method dereferences it, so it has to be assigned before any game
     * method is called.
     */
    private DataBaseBOT db = null;

    TextView lblEvento,txtDinastia,txtXP;

    /**
     * `indEventoCorrente` indexes `stagioneCorrente.listaEventi`, and `indScenaCorrente` indexes
     * the scenes of `stagioneCorrente.evPrincipale`.
     */
    int indEventoCorrente,indScenaCorrente;

    adapterSelezioneEffetto adbSCEffetti;

    HorizontalListView lstEffetti;

    Sovrano sovranoAttuale;
    Stagione stagioneCorrente;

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
}
