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
package com.talbeto.medievaldynasty;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import com.talbeto.medievaldynasty.model.droid.Abilita;
import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.BattagliaAssedioCitta;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCastelloElementi;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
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
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.EvMatrimonioComposto;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.medievaldynasty.model.droid.InfluenzaCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.InfluenzaElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.ParentePolitica;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.Talento;
import com.talbeto.medievaldynasty.model.droid.Trama;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoEffetto;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoEvento;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoParente;
import com.talbeto.medievaldynasty.model.droid.tipoScelta;
import com.talbeto.medievaldynasty.model.droid.tipoTalento;
import com.talbeto.medievaldynasty.model.droid.tipoVariabileGestionale;

import java.util.ArrayList;

/**
 * Game page activity; mostraEsitoScena relies on the fields below being set for the current event
 * and scene before it is called.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener  {

    /**
     * Database helper that receives every persistent write in mostraEsitoScena. It starts as null
     * and is dereferenced without a check, so it has to be assigned before any outcome that writes
     * through it.
     */
    private DataBaseBOT db = null;
    /**
     * Context used for resource strings, settings lookups and every static data accessor called in
     * mostraEsitoScena.
     */
    public Context context;

    /**
     * Set to true only when the closing choice built by mostraEsitoScena is turned into a
     * morteSovrano choice. It marks that the ruler's death is still waiting to be handled after
     * the scene closes.
     */
    private boolean gestioneMorteSospesa = false;
    /**
     * Set to true at the start of every mostraEsitoScena call, whichever branch that call takes.
     */
    boolean mostraEsitoAttivato;
    /**
     * Question label; mostraEsitoScena overwrites its text directly when a failure is not followed
     * by a pending death, appending an explanation to the failure text.
     */
    TextView lblDomanda;
    /**
     * Index into stagioneCorrente.listaEventi for the event being resolved. The marriage branch
     * appends to that list, and an append at the end leaves this index pointing at the same event.
     */
    int indEventoCorrente;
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
     * Current season; it supplies the event list and also annoCorrente and numTrimestre for
     * several relation records.
     */
    Stagione stagioneCorrente;
    /**
     * Current ruler. The death-risk roll checks it for null, but the relative branches read its id
     * and nomeCompleto without a check, so those effects need it set.
     */
    Sovrano sovranoAttuale;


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
                    String ac3lk = context.getString(R.string.monumento_composto_scena_1_scelta_1);

                    if(morteInFallimento_abilita == 1){
                        ac3lk = ac3lk
                                +" ("+context.getString(R.string.sudditi_semplice_scena_1_scelta_1)+": "
                                +context.getString(R.string.svago_composto_scena_4_scelta_2)+")";
                    } else if(morteInFallimento_abilita == 2){
                        ac3lk = ac3lk
                                +" ("+context.getString(R.string.mng_fazione_missione_spia_citta_1_registro)+": "
                                +context.getString(R.string.cst_skill_abilita_nessuna)+")";
                    } else{
                        ac3lk = ac3lk
                                +" ("+context.getString(R.string.svago_composto_scena_1_scelta_4)+")";
                    }

                    // Replaces the failure text shown earlier with the failure text plus the
                    // explanation.
                    lblDomanda.setText(sceltaEffettuata.descFallimento + " " + ac3lk);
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
                            int sdd07b3 = dc1.difese_integrita - Math.abs(item1.perc);

                            //Si modificano le difese della città
                            this.db.modificaDifeseCitta(dc1.Id, sdd07b3);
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
                                int hjr01 = mis1.effettoInfluenzaCulturaleG2;
                                int lk111 = mis1.effettoIntesaDiplomatica;

                                //con un personaggio di tipo 0 gli effetti raddoppiano
                                if(dati_personaggio_prescelto.tipo == 0) {hjr01*= 2; lk111*= 2; }

                                //si verifica se esiste l'ospite Bufè
                                if(DatiCastelloElementi.verificaEsistenzaOspite(4, this.context)){
                                    // The guest boost raises only the influence value; with
                                    // parametro1 25, 20 becomes 25 while goodwill stays 30.
                                    CastelloOspite ospite1 = new CastelloOspite(0, 4, 0, 0, this.context);
                                    //si rende la modifica permanente e diventa + X%
                                    hjr01+= (int) (((double) hjr01 * ospite1.parametro1) / 100);
                                }

                                // The influence gain goes to the proposing faction in parametro1.
                                this.db.aumentaInfluenzaMatrimonioFazione(item1.parametro1, hjr01);

                                // The goodwill computed above replaces item1.perc as the relation
                                // change.
                                aggiornaFazioneRelazione(0, idFazioneBersaglio, anno, trimestre, lk111, new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), idFazioneMissione, this.context));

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

                    if(item1.variabileGestionale == tipoVariabileGestionale.funzionario_obbedienza){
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
                            aggiornaFazioneRelazione(0, item1.Id, this.stagioneCorrente.annoCorrente, this.stagioneCorrente.numTrimestre, item1.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), 0, this.context));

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

}
