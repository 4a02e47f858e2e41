package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * Generatore casuale di valori, titoli e nomi usati dagli eventi.
 * Titles and names are drawn from numbered string resources:
 * "generatore_titolo_1".."generatore_titolo_NUM_TITOLI" and
 * "generatore_nome_"+tipoNome+"_1".."_NUM_NOMI" (e.g. generatore_nome_città_3).
 */
public class Generatore {

    // punti di caratteristica per ogni livello passato a getValore
    static final int PASSO_VALORE = 10;

    private static final int NUM_TITOLI = 10;
    private static final int NUM_NOMI = 10;

    /**
     * Valore casuale attorno al livello: livello*PASSO_VALORE, give or take half a step, with the
     * sign of the level. Level 0 gives 0, 3 gives 25..35, -2 gives -25..-15.
     */
    public static int getValore(int livello) {
        if (livello == 0) return 0;
        int centro = Math.abs(livello) * PASSO_VALORE;
        int valore = Utility.getNumero(centro - PASSO_VALORE / 2, centro + PASSO_VALORE / 2 + 1);
        return livello > 0 ? valore : -valore;
    }

    /**
     * Modificatore per trimestre di un tratto: from the base up to twice the base, with the sign
     * of the base. A base of 2 gives 2..4, -3 gives -6..-3, 0 gives 0.
     */
    public static int getModificatoreTratto(int modificatoreBase) {
        int base = Math.abs(modificatoreBase);
        int valore = Utility.getNumero(base, 2 * base + 1);
        return modificatoreBase >= 0 ? valore : -valore;
    }

    /**
     * Titolo casuale con cui ci si rivolge al sovrano (fills _TITOLO_ in the texts).
     */
    public static String generaTitolo(Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("generatore_titolo_" + Utility.getNumero(1, NUM_TITOLI + 1), context);
    }

    /**
     * Nome casuale di una città, un regno, un fiume, ... (fills _CITTA_, _REGNO_, _FIUME_, ...).
     */
    public static String generaNome(tipoNome tipo, Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("generatore_nome_" + tipo + "_" + Utility.getNumero(1, NUM_NOMI + 1), context);
    }
}
