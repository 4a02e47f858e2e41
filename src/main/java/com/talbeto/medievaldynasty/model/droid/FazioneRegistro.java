package com.talbeto.medievaldynasty.model.droid;

/**
 * A row of the political events register: title, text and small icon.
 */
public class FazioneRegistro {

    public String titolo;
    public String descrizione;
    public String url_immagine_small;

}
