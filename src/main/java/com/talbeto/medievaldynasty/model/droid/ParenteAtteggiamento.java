package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * Attitude of one character towards another, from their relationship history. Bands as in the
 * ruler card legend: below 0 ostile, 0 to 49 neutrale, 50 and above amichevole.
 */
public class ParenteAtteggiamento {

    public int punteggio;
    public tipoAtteggiamento atteggiamento;
    public String etichetta_atteggiamento;

    public ParenteAtteggiamento(int id_personaggio, int id_riferimento, Context context) {
        punteggio = DatiParenteRelazioni.calcolaIntesaEventiConParente(id_personaggio, id_riferimento, context);

        if (punteggio >= 50) {
            atteggiamento = tipoAtteggiamento.amichevole;
        } else if (punteggio >= 0) {
            atteggiamento = tipoAtteggiamento.neutrale;
        } else {
            atteggiamento = tipoAtteggiamento.ostile;
        }

        // Same labels as the factions' attitude, keyed by the enum's name.
        etichetta_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_atteggiamento_" + atteggiamento, context);
    }
}
