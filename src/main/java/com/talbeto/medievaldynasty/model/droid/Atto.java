package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * One act of the campaign (1..NUM_ATTI; 0 = between acts, NUM_ATTI+1 = all acts done). An act
 * is played in the region with its number: conquering that region's cities is its progress, and
 * its historic cities (storica = 1) are its objectives. Acts follow a fixed calendar: act n
 * starts in ANNO_INIZIO_PRIMO_ATTO + (n-1) * (DURATA_ATTO_ANNI + PAUSA_TRA_ATTI_ANNI) and lasts
 * DURATA_ATTO_ANNI years.
 */
public class Atto {

    static final int NUM_ATTI = 5;
    private static final int ANNO_INIZIO_PRIMO_ATTO = 490;
    private static final int DURATA_ATTO_ANNI = 40;
    private static final int PAUSA_TRA_ATTI_ANNI = 10;

    public int num_atto;
    public String titolo;
    public String url_mappa_politica;
    public int numCittaObiettivo;
    public int numCittaObiettivoConquistate;
    public int numTotaliCittaDaConquistare;
    public int numTotaliCittaConquistate;
    public int scoreChiusuraAtto;

    Context context;

    public Atto(int num_atto, Context context) {
        this.context = context;
        this.num_atto = num_atto;
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + num_atto + "_titolo", context);
        // one political map picture serves every act
        this.url_mappa_politica = "scelta_chiusura_mappapolitica";

        // The act's region has the act's number as id, as PageGestioneRiepilogo reads it; outside
        // an act there is nothing to count (region 0 would mean every city).
        if (num_atto >= 1 && num_atto <= NUM_ATTI) {
            for (DatiCitta citta : DatiCitta.getListaCittaByRegione(0, num_atto, 0, context)) {
                numTotaliCittaDaConquistare++;
                if (citta.fazione == 0) numTotaliCittaConquistate++;
                if (citta.storica == 1) {
                    numCittaObiettivo++;
                    if (citta.fazione == 0) numCittaObiettivoConquistate++;
                }
            }
        }
    }

    /**
     * Conquered cities of the act in percent (0 when the act has no city), e.g. 3 of 12 gives 25.
     */
    public int calcolaProgressoAtto() {
        if (numTotaliCittaDaConquistare == 0) {
            return 0;
        }
        return numTotaliCittaConquistate * 100 / numTotaliCittaDaConquistare;
    }

    /**
     * Score of the closing act: ATTO_CONCLUSIONE_PUNTI_OBIETTIVO_CITTA for each objective city
     * taken plus the progress share of ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX, so at most
     * numCittaObiettivo * 100 + 500 (the maximum EvGestionaleAttoFine shows).
     */
    public void calcolaPunteggioScoreChiusuraAtto(int progresso) {
        scoreChiusuraAtto = numCittaObiettivoConquistate * Parametri.ATTO_CONCLUSIONE_PUNTI_OBIETTIVO_CITTA()
                + progresso * Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX() / 100;
    }

    /**
     * Years left before the act ends (0 outside an act or once it is over).
     */
    public int calcolaAnniRestanti() {
        if (num_atto < 1 || num_atto > NUM_ATTI) {
            return 0;
        }
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        return Math.max(0, getAnnoInizio(num_atto) + DURATA_ATTO_ANNI - anno);
    }

    /**
     * Quarters left before the next act starts, counted from the current year and quarter; 0 when
     * no act is left to start.
     */
    public int calcolaInizioProssimoAtto() {
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        for (int n = 1; n <= NUM_ATTI; n++) {
            int inizio = getAnnoInizio(n);
            if (inizio > anno) {
                return (inizio - anno) * 4 - (trimestre - 1);
            }
        }
        return 0;
    }

    /**
     * The act's description ("mng_loc_atto_<n>_descrizione"); with obiettivi the objective cities
     * taken and the progress follow, e.g. "… [2/5 - 40%]".
     */
    public String generaDescrizioneAtto(boolean obiettivi) {
        String testo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + num_atto + "_descrizione", context);
        if (obiettivi) {
            testo += " [" + numCittaObiettivoConquistate + "/" + numCittaObiettivo + " - " + calcolaProgressoAtto() + "%]";
        }
        return testo;
    }

    static int getAnnoInizio(int atto) {
        return ANNO_INIZIO_PRIMO_ATTO + (atto - 1) * (DURATA_ATTO_ANNI + PAUSA_TRA_ATTI_ANNI);
    }
}
