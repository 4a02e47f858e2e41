/*
 * Builds one display record for a research type. The constructor first loads the type's point cap
 * and modifier from a fixed table, then reads the current score through DatiParametri and fills
 * the title, label, description and effect text from localized resources keyed by the type's enum
 * name. The effect text depends on the cap and the modifier, so the table lookup must run before
 * any string is built. getRicerche returns a fixed, ordered list of types that a caller can
 * iterate to create one record per type.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class Ricerca {
    /**
     * Type chosen at construction; every other field below is derived from it.
     */
    public tipoRicerca tipo;
    public String url_immagine;
    public String titolo;
    public String etichetta;
    public String descrizione;
    public String descrizioneEffetti;
    /**
     * Point cap and per-point modifier, both 0 for any type without a case in
     * inizializzaParametri.
     */
    public int max_punti;
    public int punti_disponibili;
    public int modificatore;
    /**
     * Current score for the type, shown before the cap in the title.
     */
    public int punteggio;


    Context context;


    public Ricerca(tipoRicerca ric, Context context ) {
        this.context = context;
        tipo = ric;
        // Must run before the string building below, which reads max_punti and modificatore; if it
        // ran later, both would still be 0 there.
        inizializzaParametri();

       // The image key is the enum constant's name, for example ricerca_muratura.
       url_immagine = url_immagine = String.valueOf(tipo );
       punteggio = DatiParametri.getValoreParametro(tipo, context);

       // Resource keys are "mng_loc_" plus the enum name plus a suffix; for ricerca_fortificazione
       // with a score of 2, the title becomes the localized text followed by " [2/4]".
       titolo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" +  String.valueOf(ric)+ "_titolo",context )   + " [" + String.valueOf(punteggio) + "/" + String.valueOf(max_punti) + "]";
       // The same localized title in upper case, without the score bracket.
       etichetta = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" +  String.valueOf(ric)+ "_titolo",context ).toUpperCase() ;
       descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" +  String.valueOf(ric)+ "_descrizione",context );
       // _NUM1_ becomes the per-point modifier and _NUM2_ the modifier at the full cap, so
       // ricerca_muratura gives 5 and 25, and ricerca_leggi gives 1 and 3.
       descrizioneEffetti = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" +  String.valueOf(ric)+ "_effetto",context ).replace("_NUM1_", String.valueOf(modificatore)).replace("_NUM2_", String.valueOf(modificatore* max_punti));

    }



    /**
     * Builds a new list of 22 types on each call, in a fixed order, so edits here change both
     * which types appear and their order for every caller.
     */
    public static ArrayList<tipoRicerca> getRicerche() {
        ArrayList<tipoRicerca> ret = new ArrayList<>();
        ret.add(tipoRicerca.ricerca_muratura);
        ret.add(tipoRicerca.ricerca_fortificazione);

        ret.add(tipoRicerca.ricerca_costruzione);
        ret.add(tipoRicerca.ricerca_leggi);
        ret.add(tipoRicerca.ricerca_spettacoli);
        ret.add(tipoRicerca.ricerca_strade);

        ret.add(tipoRicerca.ricerca_esercito);
        ret.add(tipoRicerca.ricerca_flotta);
        ret.add(tipoRicerca.ricerca_carrucola);
        ret.add(tipoRicerca.ricerca_matematica);

        ret.add(tipoRicerca.ricerca_addrapido);
        ret.add(tipoRicerca.ricerca_addefficace);
        ret.add(tipoRicerca.ricerca_medicina);
        ret.add(tipoRicerca.ricerca_spionaggio);

        ret.add(tipoRicerca.ricerca_espansioneurbana);
        ret.add(tipoRicerca.ricerca_cartografia);
        ret.add(tipoRicerca.ricerca_commercio);
        ret.add(tipoRicerca.ricerca_logistica);

        ret.add(tipoRicerca.ricerca_tattiche);
        ret.add(tipoRicerca.ricerca_oratoria);
        ret.add(tipoRicerca.ricerca_trattative);
        ret.add(tipoRicerca.ricerca_amministrazione);

        return ret;
    }



    /**
     * Sets max_punti and modificatore from tipo: most types get a cap of 5 and a modifier of 5,
     * ricerca_fortificazione gets 4 and 1, and ricerca_leggi and ricerca_spettacoli get 3 and 1.
     */
    private void inizializzaParametri() {
        switch (tipo) {
            case ricerca_muratura: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_fortificazione: {
                max_punti = 4;
                modificatore = 1;
                break;
            }
            case ricerca_costruzione: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_leggi: {
                max_punti = 3;
                modificatore = 1;
                break;
            }
            case ricerca_spettacoli: {
                max_punti = 3;
                modificatore = 1;
                break;
            }
            case ricerca_strade: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_esercito: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_flotta: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_favoredei: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_carrucola: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_matematica: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_addefficace: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_addrapido: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_medicina: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_commercio: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_espansioneurbana: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_spionaggio: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_cartografia: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_logistica: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_tattiche: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_oratoria: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_trattative: {
                max_punti = 5;
                modificatore = 5;
                break;
            }
            case ricerca_amministrazione: {
                max_punti = 5;
                modificatore = 5;
                break;
            }






            // Unlisted types keep both values at 0, so the title ends in "/0]" and both effect
            // placeholders become 0.
            default:{
            }
        }

    }

}
