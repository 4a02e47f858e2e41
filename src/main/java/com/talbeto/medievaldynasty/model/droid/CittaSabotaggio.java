/*
 * Describes one spy sabotage order against a city. The constructor keeps the code and target city,
 * reads the title from the resource key built on the code, and takes the turn count from the
 * Parametri value tied to that code.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * A spy's sabotage of a foreign city (codes: 0 defences, 1 public order, 2 cultural influence)
 * and the turns it takes.
 */
public class CittaSabotaggio {

    public static final int DIFESE = 0;
    public static final int ORDINE_PUBBLICO = 1;
    public static final int INFLUENZA_CULTURALE = 2;

    public int codice;
    public int idCitta;
    public String titolo;
    public int turniCompletamento;

    public CittaSabotaggio(int id_codice, int idCitta, Context context) {
        this.codice = id_codice;
        this.idCitta = idCitta;
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_" + id_codice + "_titolo", context);
        // Only DIFESE and ORDINE_PUBBLICO are tested, so INFLUENZA_CULTURALE and any other code
        // end in the last branch and take the corruption mission length.
        if (id_codice == DIFESE)
            turniCompletamento = Parametri.SPIA_MISSIONE_SABOTA_DIFESE();
        else if (id_codice == ORDINE_PUBBLICO)
            turniCompletamento = Parametri.SPIA_MISSIONE_RIVOLTA();
        else
            turniCompletamento = Parametri.SPIA_MISSIONE_CORRUZIONE();
    }
}
