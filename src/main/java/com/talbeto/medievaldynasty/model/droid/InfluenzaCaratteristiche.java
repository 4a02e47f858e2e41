package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * Influenza su una caratteristica: valore is applied once (benefit or cost of a choice),
 * modificatore every quarter while an effect lasts.
 */
public class InfluenzaCaratteristiche {

    public int modificatore;
    public int valore;
    public tipoCaratteristica tipoCar;

    public InfluenzaCaratteristiche(int modificatore, int valore, tipoCaratteristica tipoCar) {
        this.modificatore = modificatore;
        this.valore = valore;
        this.tipoCar = tipoCar;
    }

    /**
     * "<titolo> <simboli>; ": one ▲ (or ▼ for a loss) per step of Generatore.getValore, at least
     * one, so the player sees the size of the change but not the exact number.
     */
    public static String getRappresentazioneGraficaTestuale(InfluenzaCaratteristiche influenza, Context context) {
        int numSimboli = Math.max(1, Math.round(Math.abs(influenza.valore) / (float) Generatore.PASSO_VALORE));
        String simbolo = influenza.valore < 0 ? "\u25BC" : "\u25B2";
        String simboli = "";
        for (int i = 0; i < numSimboli; i++) {
            simboli += simbolo;
        }
        return Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + influenza.tipoCar + "_titolo", context) + " " + simboli + "; ";
    }
}
