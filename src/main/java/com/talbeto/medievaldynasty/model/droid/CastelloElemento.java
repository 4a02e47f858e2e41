package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * Base of the castle cards (heirloom, title, guest, reward). Each subclass sets codice and the
 * other ids, fills its own data and then calls generaDescrizioniCarta itself; this constructor
 * only stores the context and id and sets tipo through setTipo.
 */
public abstract class CastelloElemento {

    /** Id of the stored DatiCastelloElementi row; 0 when the element is not owned. */
    public int ID_riferimento;

    public int codice;

    /** Holder character id for heirlooms and titles (0 = unassigned); mission state for rewards. */
    public int id_soggetto_1;

    public int durata;

    public int durataRestante;

    public int rarita;

    public int costo;

    public int parametro1;
    public int parametro2;
    public int parametro3;
    public int parametro4;
    public int parametro5;
    public int parametro6;

    public tipoElementoCastello tipo;

    public String tipologia;

    public String titolo;

    public String descrizione;

    public String descCosto;

    public String descDurata;

    public String rapportoDettagliato;

    public String spiegazione;

    public String spiegazioneDettagliata;

    public String url_immagine;

    Context context;

    public CastelloElemento(int id_riferimento, Context context){
        super();
        this.context = context;
        this.ID_riferimento = id_riferimento;
        this.tipo = setTipo();
    }

    public abstract tipoElementoCastello setTipo();

    public abstract void generaDescrizioniCarta();

}
