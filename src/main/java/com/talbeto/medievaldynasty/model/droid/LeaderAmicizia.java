/*
 * Turns a leader's relationship score and faction state into fixed display data: a diplomacy
 * modifier with its text, an image name, a localized label, a mood symbol and a greeting key, all
 * chosen once in the constructor.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.Locale;

public class LeaderAmicizia {
    public int punteggio;
    public String url_immagine;
    public String etichetta;
    public int modIntesaDiplomatica;
    public String modificatore;
    public String simboloFelicita;
    public String chiaveSaluto;



    public LeaderAmicizia(int punteggio, int statoFazione, Context context){
        this.punteggio=punteggio;


        // War overrides the score, and a score of 30 or below is also hostile; 70 or above is
        // friendly and anything between is neutral.
        if (this.punteggio<=30||statoFazione==Parametri.STATO_GUERRA()){
            // Half the friendly modifier, negated with integer division: 20 gives -10, and 15
            // gives -7.
            modIntesaDiplomatica=-(Parametri.RELAZIONI_MODIFICATORE_DIPLOMAZIA())/2;
            // The sign counts toward the width of two, so -10 prints as "-10 %" and -5 prints as
            // "-5 %".
            modificatore=String.format(Locale.US,"%02d", modIntesaDiplomatica)+" %";
            url_immagine="fazione_ostile";
            etichetta=context.getString(R.string.mng_fazione_ag_mappa_spiegazione);
            simboloFelicita="\uD83D\uDE14";
            chiaveSaluto="ostile";

        }


        else  {
            if(this.punteggio>=70){
                modIntesaDiplomatica=Parametri.RELAZIONI_MODIFICATORE_DIPLOMAZIA();
                modificatore=" +"+String.format(Locale.US,"%02d", modIntesaDiplomatica)+" %";

                url_immagine="fazione_felice";
                etichetta=context.getString(R.string.mng_fazione_ag_eti_slot_mappa);
                simboloFelicita="\uD83D\uDE0A";
                chiaveSaluto="amichevole";

            }
            else{
                // The neutral tier has no modifier and shows dashes instead of a number.
                modIntesaDiplomatica=0;
                modificatore=" ---";
                url_immagine="fazione_neutra";
                etichetta=context.getString(R.string.mng_fazione_ag_mappa_descrizione);
                simboloFelicita="\uD83D\uDE10";
                chiaveSaluto="neutrale";

            }

        }

    }
}
