package com.talbeto.medievaldynasty.model.droid;

/**
 * A battle gauge (e.g. morale of a side): label, value text, icon and a 0..100 score for the bar.
 */
public class BattagliaIndicatore {

    public String titolo;
    public String indicatore;
    public String url_immagine;
    public int punteggio;

}
