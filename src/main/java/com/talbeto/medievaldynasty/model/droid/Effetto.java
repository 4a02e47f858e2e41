package com.talbeto.medievaldynasty.model.droid;

import java.util.ArrayList;

/**
 * A timed effect on the realm: the texts and image shown for it, how many quarters it lasts and
 * the quarterly modifiers it applies. Callers store it as a DatiEffetto row followed by one
 * DatiEffettoModifiche row per entry of listaInfluenzaCaratteristiche.
 */
public class Effetto {

    public String id_soggetto;
    public String titolo;
    public String descrizione;
    public String url_immagine;
    public int numTrimestri;
    public ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche;
    /**
     * Changes to the chance of each event type (only the ruler's traits fill it).
     */
    public ArrayList<InfluenzaPercentuali> listaInfluenzaPercentuali;

    /**
     * listaAzioni may be null (TrattoInVita passes null); no caller reads it back, so it is not
     * kept. A null list of modifiers becomes an empty one, so callers can always iterate it.
     */
    public Effetto(String id_soggetto, String titolo, String descrizione, String url_immagine, int numTrimestri,
                   ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche, ArrayList<AzioneSpeciale> listaAzioni, tipoEffetto tipo) {
        this.id_soggetto = id_soggetto;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.url_immagine = url_immagine;
        this.numTrimestri = numTrimestri;
        this.listaInfluenzaCaratteristiche = listaInfluenzaCaratteristiche;
        if (this.listaInfluenzaCaratteristiche == null) {
            this.listaInfluenzaCaratteristiche = new ArrayList<>();
        }
        this.listaInfluenzaPercentuali = new ArrayList<>();
    }
}
