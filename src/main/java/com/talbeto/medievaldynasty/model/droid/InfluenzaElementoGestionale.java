package com.talbeto.medievaldynasty.model.droid;

/**
 * Modifica a un elemento gestionale (città, esercito, fazione, funzionario...) prodotta da una
 * scelta. parametro1/parametro2 carry extra data set by some events; fazMittente is the sending
 * faction (0 = none).
 */
public class InfluenzaElementoGestionale {

    public tipoEntitaCoda tipoEntita;
    public tipoVariabileGestionale variabileGestionale;
    public String etichetta;
    public int perc;
    public int Id;

    public int parametro1 = 0;
    public String parametro2 = "";
    public int fazMittente = 0;

    public InfluenzaElementoGestionale(tipoEntitaCoda tipoEntita, tipoVariabileGestionale variabileGestionale, String etichetta, int perc, int Id) {
        this.tipoEntita = tipoEntita;
        this.variabileGestionale = variabileGestionale;
        this.etichetta = etichetta;
        this.perc = perc;
        this.Id = Id;
    }
}
