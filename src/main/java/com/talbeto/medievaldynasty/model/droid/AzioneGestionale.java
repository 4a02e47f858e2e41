package com.talbeto.medievaldynasty.model.droid;

/**
 * One action of a management panel (city, army, faction). Image, title, description and action
 * are always given; enabled, value and maximum drive the optional progress bar (0/0 = no bar).
 */
public class AzioneGestionale {

    public String titolo;
    public String descrizione;
    public String etichettaPulsante;
    public String url_immagine;
    public tipoAzioneGestionale azione;
    public boolean abilitato;
    public int valore;
    public int valoreMax;

    public AzioneGestionale(String titolo, String descrizione, String etichettaPulsante, String url_immagine,
                            tipoAzioneGestionale azione, boolean abilitato, int valore, int valoreMax) {
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.etichettaPulsante = etichettaPulsante;
        this.url_immagine = url_immagine;
        this.azione = azione;
        this.abilitato = abilitato;
        this.valore = valore;
        this.valoreMax = valoreMax;
    }
}
