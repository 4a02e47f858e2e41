package com.talbeto.medievaldynasty.model.droid;

/**
 * Un potenziamento caricato da CaricaModuli: id, tipologia and the XP it costs.
 */
public class elementoPotenziamento {

    public String id;
    public tipologia tipoPotenziamento;
    public int xp;

    public elementoPotenziamento(String id, tipologia tipo, int xp) {
        this.id = id;
        this.tipoPotenziamento = tipo;
        this.xp = xp;
    }
}
