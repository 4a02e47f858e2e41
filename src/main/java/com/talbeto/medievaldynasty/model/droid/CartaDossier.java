package com.talbeto.medievaldynasty.model.droid;

/**
 * A dossier card: title, text, a type label (text, not an enum) and an image.
 */
public class CartaDossier {

    public String titolo;
    public String descrizione;
    public String tipo;
    public String url_immagine;

}
