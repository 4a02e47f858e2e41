package com.talbeto.medievaldynasty.model.droid;

/**
 * An effect in play during a battle, shown as an icon.
 */
public class BattagliaEffetto {

    public String url_immagine;

}
