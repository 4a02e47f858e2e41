/*
 * Builds the display data for one talent from its enum type: the stored score comes from
 * DatiParametri, the cap and per-point modifier come from a switch on the type, and every text
 * comes from a resource key formed from the type's string form plus a suffix. getTalenti supplies
 * the fixed list of fourteen types, so a caller can walk it and build one Talento per entry.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

public class Talento {

    public tipoTalento tipo;
    public String titolo;
    public String etichetta;
    public String url_immagine;
    public String descrizione;
    public String descrizioneEffetti;
    public int punteggio;
    public int punti_disponibili;
    public int max_punti;
    public int modificatore;
    Context context;

    /**
     * inizializzaParametri must run before the text fields are built, because titolo and
     * descrizioneEffetti read max_punti and modificatore; before it runs both are still 0.
     */
    public Talento(tipoTalento tipoTalento, Context context1) {
        context=context1;
        tipo = tipoTalento;

        inizializzaParametri();

        url_immagine = tipo+"";
        punteggio= DatiParametri.getValoreParametro(tipo,context);
        // With talento_comando and a stored score of 2, the title ends in " [2/5]".
        titolo = Utility.getValoreDaChiaveRisorsaFile(tipo+"_titolo", context) + " [" + punteggio + "/" + max_punti + "]";
        etichetta = Utility.getValoreDaChiaveRisorsaFile(tipo+"_titolo", context).toUpperCase();
        descrizione = Utility.getValoreDaChiaveRisorsaFile(tipo+"_descrizione", context);
        // _NUM1_ becomes the per-point modifier and _NUM2_ the value at full points; for
        // talento_comando that is 3 and 5*3=15.
        descrizioneEffetti = Utility.getValoreDaChiaveRisorsaFile(tipo+"_effetto", context).replace("_NUM1_",modificatore+"").replace("_NUM2_",(max_punti*modificatore)+"");
    }


    /**
     * Returns a new list on each call, with the fourteen types in this fixed order.
     */
    public static ArrayList<tipoTalento> getTalenti(){
        ArrayList<tipoTalento> lista=new ArrayList<>();
        lista.add(tipoTalento.talento_comando);
        lista.add(tipoTalento.talento_diplomazia);
        lista.add(tipoTalento.talento_discendenza);
        lista.add(tipoTalento.talento_fortuna);
        lista.add(tipoTalento.talento_geometria);
        lista.add(tipoTalento.talento_logistica);
        lista.add(tipoTalento.talento_longevita);
        lista.add(tipoTalento.talento_negoziazione);
        lista.add(tipoTalento.talento_resistenza);
        lista.add(tipoTalento.talento_strategia);
        lista.add(tipoTalento.talento_retorica);
        lista.add(tipoTalento.talento_arteguerra);
        lista.add(tipoTalento.talento_spionaggio);
        lista.add(tipoTalento.talento_amministrazione);
        return lista;
    }

    /**
     * A type with no case here keeps max_punti and modificatore at 0, which makes the title read
     * "[n/0]" and both effect numbers 0.
     */
    private void inizializzaParametri(){
        switch (tipo){
            case talento_comando:
                max_punti=5;
                modificatore=3;
                break;
            case talento_diplomazia:
                max_punti=5;
                modificatore=3;
                break;
            case talento_discendenza:
                max_punti=5;
                modificatore=2;
                break;
            case talento_fortuna:
                max_punti=5;
                modificatore=3;
                break;
            case talento_geometria:
                max_punti=5;
                modificatore=3;
                break;
            case talento_longevita:
                max_punti=5;
                modificatore=5;
                break;
            case talento_negoziazione:
                max_punti=5;
                modificatore=2;
                break;
            case talento_logistica:
                max_punti=5;
                modificatore=1;
                break;
            case talento_resistenza:
                max_punti=5;
                modificatore=5;
                break;
            case talento_strategia:
                max_punti=5;
                modificatore=3;
                break;
            // These four talents allow 10 points, and their per-point value comes from Parametri
            // rather than being fixed here.
            case talento_retorica:
                max_punti=10;
                modificatore= Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;
            case talento_arteguerra:
                max_punti=10;
                modificatore=Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;
            case talento_spionaggio:
                max_punti=10;
                modificatore=Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;
            case talento_amministrazione:
                max_punti=10;
                modificatore=Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;


        }
    }
}
