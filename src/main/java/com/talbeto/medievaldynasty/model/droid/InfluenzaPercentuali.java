package com.talbeto.medievaldynasty.model.droid;

/**
 * Variazione della percentuale di un tipo di evento (e.g. a ruler's trait making feste likelier).
 */
public class InfluenzaPercentuali {

    public tipoEvento tipo;
    public int perc;

    public InfluenzaPercentuali(tipoEvento tipo, int perc) {
        this.tipo = tipo;
        this.perc = perc;
    }
}
