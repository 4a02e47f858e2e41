/*
 * Picks chat lines for a relative. The constructor decides whether the relative counts as a
 * partner and builds a list of wish sentences from resource strings. getFraseInterazione then
 * routes by liveness, sovereign type and a phase number to the greeting, dialogue, joke or flirt,
 * death or sovereign method. Each of those, except getFraseSalutoIniziale, builds a resource key
 * from a prefix, relationship or attitude parts and a random number bounded by the matching NUM_
 * field, then resolves it through Utility.getValoreDaChiaveRisorsaFile with the stored Context.
 * isPartner and listaDesideri are set once at construction and read by the later calls.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class ParenteChat {
    Parente parente;
    Context context;
    /**
     * Upper bounds passed to Utility.getNumero when drawing the numeric suffix of a resource key.
     * The key is assembled without checking, so raising one without adding matching numbered
     * strings produces keys that may not exist.
     */
    public int NUM_SALUTI=30;
    public int NUM_DIALOGO=5;
    public int NUM_SCHERZI=10;
    public int NUM_SOVRANO=5;
    public int NUM_MORTE=5;
    public int NUM_SALUTI_PARTNER=10;
    public int NUM_FLIRT=10;
    /**
     * Set by the constructor. It chooses the partner variants of greetings, dialogue and jokes,
     * and it empties the wish list.
     */
    public boolean isPartner=false;
    ArrayList<String> listaDesideri;

    public ParenteChat(Parente _parente, Context _ctx){
        this.context=_ctx;
        this.parente=_parente;

        // Matches the partner relationship grade, or descParentela compared case-insensitively
        // against three localized resource strings, so the text match follows the device language.
        if(this.parente.gradoParentela==tipoParente.partner || this.parente.descParentela.toLowerCase().equals(context.getString(R.string.albgen_eti_idoneita_idoneo).toLowerCase())
                || this.parente.descParentela.toLowerCase().equals(context.getString(R.string.albgen_eti_comando).toLowerCase())
                || this.parente.descParentela.toLowerCase().equals(context.getString(R.string.cst_albero_1_spiegazione).toLowerCase())){
            this.isPartner=true;
        }

        // Must run after isPartner is set, because the wish builder skips partners.
        this.listaDesideri=inizializzaFrasiDesideriParente();
    }

    /**
     * Collects the wish sentences the relative qualifies for. The list is empty when descParentela
     * is "---" or the relative is a partner, and each of the five conditions adds at most one
     * string.
     */
    private ArrayList<String> inizializzaFrasiDesideriParente(){
        ArrayList<String> temp=new ArrayList<>();
        if(!parente.descParentela.equals("---") && !this.isPartner) {
            if(parente.caratteristiche.titoloIndossato==null){
                temp.add(this.context.getString(R.string.vino_semplice_scena_1_descrizione_2));
            }

            if(parente.caratteristiche.cimelioIndossato==null){
                temp.add(this.context.getString(R.string.villaggiabbandonati_composto_successo));
            }

            //desiderio di conoscenza
            if(parente.educazione<50){
                temp.add(this.context.getString(R.string.vino_semplice_evento_descrizione));
            }

            //desiderio di pace
            if(parente.atteggiamento.atteggiamento!=tipoAtteggiamento.amichevole){
                if(parente.caratteristiche.parametro_1==0){
                    temp.add(this.context.getString(R.string.vino_semplice_scena_1_descrizione_1));
                }

                if(parente.caratteristiche.parametro_2==0) {
                    temp.add(this.context.getString(R.string.vino_semplice_evento_titolo));
                }
            }
        }

        return temp;
    }

    /**
     * Example: a fratellastro with isMaschio 0 and a draw of 3 gives "wof_chat_dialogo_sorella_3".
     * Children use "figlio" regardless of sex, and every other relative splits on isPartner.
     */
    public String getFraseDialogo(){
        String chiave="wof_chat_dialogo_";
        if(parente.gradoParentela==tipoParente.fratellastro || parente.gradoParentela==tipoParente.fratello){
            if(parente.isMaschio==0){
                chiave+="sorella";
            }else{
                chiave+="fratello";
            }
        }else if(parente.gradoParentela==tipoParente.figlio || parente.gradoParentela==tipoParente.figlio_illegittimo){
            chiave+="figlio";
        }else{
            if(this.isPartner) chiave+="partner"; else chiave+="parente";
        }

        chiave+="_"+Utility.getNumero(1,this.NUM_DIALOGO);

        return Utility.getValoreDaChiaveRisorsaFile(chiave,this.context);
    }

    /**
     * Sovereign and death checks come before the phase, so a living sovereign or any dead relative
     * gets the same kind of line in every phase. A dead sovereign falls through to the death line.
     * Phases below 2, including negative ones, give a greeting plus a wish; 2–3 a greeting; 4–7
     * dialogue; 8–11 jokes or flirts; 12 and above fall back to a greeting.
     */
    public String getFraseInterazione(int fase){
        if(parente.tipo==tipoPersonaggio.sovrano && parente.isVivo==1){
            return this.getFraseSovrano();
        }

        if(parente.isVivo==0){
            return this.getFraseMorte();
        }

        //Prima fase (genera saluto iniziale con idea azione)
        if(fase<2){
            return this.getFraseSalutoIniziale();
        }

        //Seconda fase (ricevi solo un saluto)
        if(fase>=2 && fase<4){
            return this.getFraseSaluto();
        }

        //terza fase (dialoghi)
        if(fase>=4 && fase<8){
            return this.getFraseDialogo();
        }


        //quarta fase (scherzi)
        if(fase>=8 && fase<12){
            return this.getFraseScherzo();
        }

        //oltre le fasi previste, torna ai saluti
        return this.getFraseSaluto();
    }

    public String getFraseMorte(){
        String chiave="wof_chat_morte_";

        chiave+=String.valueOf(Utility.getNumero(1,this.NUM_MORTE));

        return Utility.getValoreDaChiaveRisorsaFile(chiave,this.context);
    }

    public String getFraseSaluto(){
        String chiave="wof_chat_saluto_";

        if(isPartner){
            chiave+="partner_";
            // Partners use their own prefix and the NUM_SALUTI_PARTNER bound. In both branches the
            // attitude value's string form is part of the key, as in
            // "wof_chat_saluto_partner_<attitude>_4".
            chiave+=parente.atteggiamento.atteggiamento+"_"+String.valueOf(Utility.getNumero(1,this.NUM_SALUTI_PARTNER));
        }else {
            chiave += parente.atteggiamento.atteggiamento+"_"+String.valueOf(Utility.getNumero(1,this.NUM_SALUTI));
        }

        return Utility.getValoreDaChiaveRisorsaFile(chiave,this.context);
    }

    public String getFraseSalutoIniziale(){
        String testo=getFraseSaluto();

        // With no wishes the plain greeting is returned. Otherwise one wish, picked by a random
        // index, is appended after a space and a newline.
        if(this.listaDesideri.size()>0){
            testo+=" \n";
            testo+=this.listaDesideri.get(Utility.getNumero(0,this.listaDesideri.size()));
        }

        return testo;
    }

    public String getFraseScherzo(){
        String chiave="wof_chat_";

        // Partners get flirt lines instead of jokes, keyed "wof_chat_flirt_<n>" versus
        // "wof_chat_scherzo_<n>".
        if(isPartner){
            chiave+="flirt_";
            chiave+=String.valueOf(Utility.getNumero(1,this.NUM_FLIRT));
        }else {
            chiave += "scherzo_" + String.valueOf(Utility.getNumero(1, this.NUM_SCHERZI));
        }

        return Utility.getValoreDaChiaveRisorsaFile(chiave,this.context);
    }

    public String getFraseSovrano(){
        String chiave="wof_chat_sovrano_";
        chiave+=String.valueOf(Utility.getNumero(1,this.NUM_SOVRANO));
        return Utility.getValoreDaChiaveRisorsaFile(chiave,this.context);
    }
}
