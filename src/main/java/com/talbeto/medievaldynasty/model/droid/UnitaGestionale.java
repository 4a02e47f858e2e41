/*
 * Abstract base for management units: its public fields hold a unit's card data, and subclasses
 * supply setTipo and generaDescrizioniCarta. The id constructors store context and ID_riferimento
 * and then call these overrides, which therefore run before the subclass's own field initializers
 * and constructor body.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

public abstract class UnitaGestionale {

    public int ID_riferimento;

    public int codice;

    public int stato;

    public String tipologia;

    public tipoElementoGestionale tipo;

    public int costo;

    public int ripristino;

    public String descrizione;

    public String titolo;

    public String rapportoDettagliato;

    public String descCosto;

    public String descTurni;

    public String spiegazioneDettagliata;


    public String url_immagine;

    public int turniBonusTecnologia;

    public int turniBonusFunzionario;

    public int id_unita;

    public int codiceTipoUnita;

    public int turniTotali;

    public int turniStandard;

    public String spiegazione;

    public int livello;
    public int livelloMax;

    Context context;


    public UnitaGestionale(int id_riferimento, Context context){
        super();
        this.context = context;
        this.ID_riferimento = id_riferimento;
        this.tipo = setTipo();
        this.generaDescrizioniCarta();
    }

    /**
     * Same as the first constructor, but skips generaDescrizioniCarta when generaCarte is false.
     * The context-only constructor calls neither override, leaving tipo null.
     */
    public UnitaGestionale(int id_riferimento, boolean generaCarte, Context context){
        super();
        this.context = context;
        this.ID_riferimento = id_riferimento;
        this.tipo = setTipo();
        if(generaCarte)
            this.generaDescrizioniCarta();
    }

    public UnitaGestionale(Context context){
        super();
        this.context = context;
    }

    public abstract tipoElementoGestionale setTipo();

    public abstract void generaDescrizioniCarta();

}
