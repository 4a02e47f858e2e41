package com.talbeto.medievaldynasty.model.droid;

/**
 * Handed through statics to PageGestioneUnita and PageUnita: which list of cards to offer
 * (buildings or army units) and the city or army they are for.
 */
public class ParametriPannelloUnita {

    public tipoPannelloUnita tipoPannello;
    public ElementoGestionale elemento;

}
