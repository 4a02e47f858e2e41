package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * Una scena di un evento: titolo, testo, immagine (or video), suono and the choices shown.
 * url_suono "" means the event's own soundtrack plays.
 */
public class Scena {

    public String titolo;
    public String testo;
    public String url_immagine;
    public String url_suono;
    public ArrayList<Scelta> listaScelte;

    Context context;

    public Scena(String titolo, String testo, String url_immagine, String url_suono, ArrayList<Scelta> listaScelte, Context context) {
        this.context = context;
        this.titolo = titolo;
        this.testo = testo;
        this.url_immagine = url_immagine;
        this.url_suono = url_suono;
        this.listaScelte = listaScelte;
    }
}
