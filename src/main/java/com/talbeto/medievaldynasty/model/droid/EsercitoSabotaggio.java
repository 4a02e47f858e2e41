package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * A spy's sabotage of a foreign army (codes: 0 equipment, 1 vigour, 2 morale) and the turns it
 * takes.
 */
public class EsercitoSabotaggio {

    public int codice;
    public int idEsercito;
    public String titolo;
    public int turniCompletamento;

    public EsercitoSabotaggio(int id_codice, int idEsercito, Context context) {
        this.codice = id_codice;
        this.idEsercito = idEsercito;
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_esercito_sabotaggio_" + id_codice + "_titolo", context);
        turniCompletamento = Parametri.SPIA_MISSIONE_SABOTA_ESERCITO();
    }
}
