package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * The conquest map: the phase shown now and the phase the conquest points reached, one phase every
 * NUM_PUNTI_CONQUISTA_AGGIORNA_MAPPA points, at most NUM_MAX_FASI_CONQUISTA. Reading only: the
 * phase is written by whoever moves the map on, so every instance built in between agrees.
 */
public class MappaConquista {

    public int fase_conquista_attuale;
    public int fase_conquista_aggiornata;
    public String url_mappa_attuale;
    public String url_mappa_aggiornata;

    public MappaConquista(Context context) {
        fase_conquista_attuale = DatiParametri.getValoreParametro(tipoParametro.fase_conquista, context);
        fase_conquista_aggiornata = calcolaFase(fase_conquista_attuale, DatiParametri.getValoreParametro(tipoParametro.punti_conquista, context));
        url_mappa_attuale = "mappa_conquista_" + fase_conquista_attuale;
        url_mappa_aggiornata = "mappa_conquista_" + fase_conquista_aggiornata;
    }

    /**
     * Phase reached by the points (7 points give phase 2), never below the phase already shown.
     */
    static int calcolaFase(int faseAttuale, int puntiConquista) {
        int fase = Math.min(Parametri.NUM_MAX_FASI_CONQUISTA(), puntiConquista / Parametri.NUM_PUNTI_CONQUISTA_AGGIORNA_MAPPA());
        return Math.max(faseAttuale, fase);
    }
}
