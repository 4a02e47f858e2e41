package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * Upkeep of the player's armies against what the player's cities can sustain. An army costs one
 * point per 10 soldiers; a city sustains CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO points per size
 * level. totaleCostoMantenimento is the cost as a % of that capacity (with no city the capacity
 * counts as 1). The share of it the player pays decides how many characteristics it burdens and
 * how heavily (inizializzaCosti).
 */
public class EsercitoMantenimento {

    static final int SOLDATI_PER_PUNTO_COSTO = 10;
    // Every 50% of upkeep burdens one more characteristic, every 25% makes the burden one level heavier.
    static final int PERC_PER_CARATTERISTICA = 50;
    static final int PERC_PER_LIVELLO = 25;
    static final int MAX_CARATTERISTICHE = 5;
    static final int MAX_LIVELLO = 5;

    public int totaleCostoEserciti;
    public int totaleSostentamentoCitta;
    public int totaleCostoMantenimento;
    public int numCaratteristiche;
    public int modificatore;

    public EsercitoMantenimento(Context context) {
        for (DatiEsercito e : DatiEsercito.getDatiEsercitoByFazione(0, context))
            totaleCostoEserciti += e.dimensione / SOLDATI_PER_PUNTO_COSTO;
        ArrayList<DatiCitta> citta = DatiCitta.getListaCittaByFazione(0, context);
        for (DatiCitta c : citta)
            totaleSostentamentoCitta += c.livello * Parametri.CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO();
        totaleCostoMantenimento = totaleCostoEserciti * 100 / Math.max(1, totaleSostentamentoCitta);
        inizializzaCosti(100);
    }

    /**
     * Burden of paying the given share (100, 50, 33) of the upkeep: cost 1000 on a capacity of
     * 900 is 111%; paid in full it burdens 3 characteristics at level -4, a third of it (36%) one
     * at -1.
     */
    public void inizializzaCosti(double totaleCosto) {
        int quota = (int) (totaleCostoMantenimento * totaleCosto / 100);
        numCaratteristiche = Math.min(MAX_CARATTERISTICHE, 1 + quota / PERC_PER_CARATTERISTICA);
        modificatore = -Math.min(MAX_LIVELLO, Math.max(1, quota / PERC_PER_LIVELLO));
    }
}
