/*
 * Builds a greeting for a leader by choosing a resource key prefix from the faction state and the
 * relative's loyalty, then appending a number from Utility.getNumero before looking up the text.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

public class LeaderChat {
    /**
     * The upper bound passed to Utility.getNumero for the key suffix, so the greeting resources
     * for each tier are numbered against it.
     */
    public int NUM_SALUTI=10;
    Parente parente;
    int stato_fazione;
    Context context;


    public LeaderChat(Parente parente,int stato_fazione,Context context){
        this.context=context;
        this.parente=parente;
        this.stato_fazione=stato_fazione;

    }




    public String getFraseInterazione(int tipoInterazione){



        return getFraseSaluto();


    };

    public String getFraseSaluto(){

        // War is checked first, so loyalty matters only in peace: 30 or below is hostile, 31 to 69
        // is neutral, and 70 or above is friendly.
        if(stato_fazione==Parametri.STATO_GUERRA()){
            return  Utility.getValoreDaChiaveRisorsaFile("wof_chat_saluto_leader_guerra_"+String.valueOf(Utility.getNumero(1,NUM_SALUTI)),context);
        }
        else{
            if(parente.lealtà<=30){
                return  Utility.getValoreDaChiaveRisorsaFile("wof_chat_saluto_leader_ostile_"+String.valueOf(Utility.getNumero(1,NUM_SALUTI)),context);
            }
            else{
                if(parente.lealtà>30&&parente.lealtà<70){
                    return  Utility.getValoreDaChiaveRisorsaFile("wof_chat_saluto_leader_neutrale_"+String.valueOf(Utility.getNumero(1,NUM_SALUTI)),context);
                }
                else{
                    return  Utility.getValoreDaChiaveRisorsaFile("wof_chat_saluto_leader_amichevole_"+String.valueOf(Utility.getNumero(1,NUM_SALUTI)),context);
                }

            }

        }
    }

}
