package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * Felicità del partner, from its loyalty: up to 30 unhappy, 70 and above happy, 31 to 69 neutral
 * (same bands as LeaderAmicizia). A happy partner raises a child's personality by
 * RELAZIONI_MODIFICATORE_TRATTI, an unhappy one lowers it.
 */
public class PartnerFelicita {

    public int punteggio;
    public String etichetta;
    public int modificatoreTratti;

    Context context;

    public PartnerFelicita(int lealta, Context context) {
        this.context = context;
        this.punteggio = lealta;

        tipoAtteggiamento atteggiamento;
        if (this.punteggio <= 30) {
            atteggiamento = tipoAtteggiamento.ostile;
            modificatoreTratti = -Parametri.RELAZIONI_MODIFICATORE_TRATTI();
        } else if (this.punteggio >= 70) {
            atteggiamento = tipoAtteggiamento.amichevole;
            modificatoreTratti = Parametri.RELAZIONI_MODIFICATORE_TRATTI();
        } else {
            atteggiamento = tipoAtteggiamento.neutrale;
            modificatoreTratti = 0;
        }
        etichetta = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_atteggiamento_" + atteggiamento, context);
    }
}
