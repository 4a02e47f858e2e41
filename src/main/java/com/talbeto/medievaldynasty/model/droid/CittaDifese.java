package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * A city's walls. Integrity can be restored up to a ceiling set by the defence level: 100 at the
 * top level (DIFESE_CITTA_MAX_LIVELLO), 10 less for each level below it (level 4 gives 80).
 */
public class CittaDifese {

    static final int INTEGRITA_PER_LIVELLO = 10;

    public int integrita;
    public int livello;
    public int integritaMaxRaggiungibile;

    public CittaDifese(int difese_integrita, int difese_livello, Context context) {
        integrita = difese_integrita;
        livello = difese_livello;
        integritaMaxRaggiungibile = calcolaIntegritaMax(difese_livello);
    }

    static int calcolaIntegritaMax(int livello) {
        return 100 - (Parametri.DIFESE_CITTA_MAX_LIVELLO() - livello) * INTEGRITA_PER_LIVELLO;
    }
}
