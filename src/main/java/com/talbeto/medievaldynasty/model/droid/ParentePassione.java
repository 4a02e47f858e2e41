/*
 * Builds a passion trait from its code. A switch sets the death risk, the image name, the ability,
 * the bonus and malus counts and values, and fills pools of candidate positive and negative
 * characteristics. The constructor then draws at random from those pools until listaBenefici holds
 * numBonus distinct entries and listaCosti holds numMalus distinct entries. The chosen
 * characteristics can therefore vary between instances with the same code. The title comes from a
 * resource key built from the code.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class ParentePassione {
    public int codice;
    Context context;

    public tipoAbilita abilita;
    public boolean rischioMorte;
    /**
     * Set true only for code 3.
     */
    public boolean localizzatoPerContesto;
    public ArrayList<tipoCaratteristica> listaBenefici;
    public ArrayList<tipoCaratteristica> listaCosti;
    /**
     * Number of distinct benefits and costs to draw. Every listed code asks for 2 and 1, and an
     * unlisted code leaves both at zero, so both lists stay empty.
     */
    public int numBonus;
    public int numMalus;
    /**
     * Bonus is 3 for codes 1, 3 and 6 and 2 for the others; malus is -2 for every listed code.
     */
    public int valoreMalus;
    public int valoreBonus;
    /**
     * Image name chosen per code; it stays null for unlisted codes, as does abilita.
     */
    public String url_img;
    public String titolo;

    public ParentePassione(int codice,Context currentContext) {
        this.context = currentContext;
        this.codice=codice;
        // Example: codice 4 reads key "cst_tratto_passione_4".
        titolo=Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_"+String.valueOf(this.codice),this.context);
        this.listaBenefici = new ArrayList<>();
        this.listaCosti=new ArrayList<>();
        // Candidate pools local to the constructor, read only by the draw loops below.
        ArrayList<tipoCaratteristica> _pos=new ArrayList<>();
        ArrayList<tipoCaratteristica> _neg=new ArrayList<>();

        this.rischioMorte=false;
        this.localizzatoPerContesto=false;
        switch(codice){
            case 1:
                this.rischioMorte=true;
                this.url_img="evento_ribellione_semplice";
                _pos.add(tipoCaratteristica.barbari);
                _pos.add(tipoCaratteristica.fazioni);
                _pos.add(tipoCaratteristica.nobilta);
                _neg.add(tipoCaratteristica.esercito);
                _neg.add(tipoCaratteristica.vassalli);
                _neg.add(tipoCaratteristica.ferro);
                this.valoreBonus=3;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.tattica;
                break;
            case 2:
                this.rischioMorte=false;
                this.url_img="evento_banchetto_composto";
                _pos.add(tipoCaratteristica.fazioni);
                _pos.add(tipoCaratteristica.vassalli);
                _pos.add(tipoCaratteristica.chiesa);
                _pos.add(tipoCaratteristica.nobilta);
                _neg.add(tipoCaratteristica.oro);
                _neg.add(tipoCaratteristica.servi);
                _neg.add(tipoCaratteristica.infrastrutture);
                _neg.add(tipoCaratteristica.cibo);
                this.valoreBonus=2;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.intrigo;
                break;
            case 3:
                this.localizzatoPerContesto=true;
                this.rischioMorte=true;
                this.url_img="evento_battutacaccia_semplice";
                _pos.add(tipoCaratteristica.nobilta);
                _pos.add(tipoCaratteristica.fazioni);
                // A repeated entry in a pool raises that characteristic's chance of being drawn,
                // since the draw indexes the pool directly.
                _pos.add(tipoCaratteristica.nobilta);
                _pos.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.oro);
                _neg.add(tipoCaratteristica.cultura);
                _neg.add(tipoCaratteristica.ferro);
                _neg.add(tipoCaratteristica.cibo);
                this.valoreBonus=3;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.difesa;
                break;
            case 4:
                this.localizzatoPerContesto=false;
                this.rischioMorte=false;
                this.url_img="evento_mecenatismo_semplice";
                _pos.add(tipoCaratteristica.cultura);
                _pos.add(tipoCaratteristica.infrastrutture);
                _pos.add(tipoCaratteristica.vassalli);
                _pos.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.oro);
                _neg.add(tipoCaratteristica.ferro);
                _neg.add(tipoCaratteristica.pietra);
                _neg.add(tipoCaratteristica.servi);
                this.valoreBonus=2;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.gestione;
                break;
            case 5:
                this.localizzatoPerContesto=false;
                this.rischioMorte=false;
                this.url_img="evento_giustizia_composto";
                _pos.add(tipoCaratteristica.servi);
                _pos.add(tipoCaratteristica.popolo);
                _pos.add(tipoCaratteristica.nobilta);
                _pos.add(tipoCaratteristica.esercito);
                _pos.add(tipoCaratteristica.vassalli);
                _pos.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.fazioni);
                _neg.add(tipoCaratteristica.cultura);
                _neg.add(tipoCaratteristica.scienza);
                _neg.add(tipoCaratteristica.infrastrutture);
                _neg.add(tipoCaratteristica.oro);
                this.valoreBonus=2;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.gestione;
                break;
            case 6:
                this.localizzatoPerContesto=false;
                this.rischioMorte=true;
                this.url_img="evento_reliquie_composto";
                _pos.add(tipoCaratteristica.oro);
                _pos.add(tipoCaratteristica.ferro);
                _pos.add(tipoCaratteristica.pietra);
                _pos.add(tipoCaratteristica.cibo);
                _neg.add(tipoCaratteristica.servi);
                _neg.add(tipoCaratteristica.popolo);
                _neg.add(tipoCaratteristica.vassalli);
                _neg.add(tipoCaratteristica.fazioni);
                _neg.add(tipoCaratteristica.esercito);
                this.valoreBonus=3;
                this.numBonus=2;
                this.valoreMalus=-2;
                this.numMalus=1;
                this.abilita=tipoAbilita.diplomazia;
                break;
        }

        // Rejection sampling: a drawn entry already in the list is discarded and the loop draws
        // again. It ends only if the pool holds at least numBonus distinct values reachable by the
        // draws, and every listed code's positive pool has at least three.
        while(this.listaBenefici.size()<this.numBonus){
            tipoCaratteristica temp=_pos.get(Utility.getNumero(0,_pos.size()));
            if(!this.listaBenefici.contains(temp)){
                this.listaBenefici.add(temp);
            }
        }

        // Same loop for costs, one distinct entry per listed code. In every case the positive and
        // negative pools share no value, so a characteristic never lands in both lists.
        while(this.listaCosti.size()<this.numMalus){
            tipoCaratteristica temp=_neg.get(Utility.getNumero(0,_neg.size()));
            if(!this.listaCosti.contains(temp)){
                this.listaCosti.add(temp);
            }
        }
    }
}
