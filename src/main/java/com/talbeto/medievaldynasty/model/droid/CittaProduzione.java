package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * One of the CITTA_NUM_PRODUZIONI_DISPONIBILI productions a city can run (codes 1..9): how many
 * turns it takes there and whether it can be queued again once done. The mayor shortens it by
 * his turn bonus (the accumulation plan by its own bonus).
 */
public class CittaProduzione {

    public static final int ROTTA_COMMERCIALE = 1;
    public static final int SPEDIZIONE_ESPLORATIVA = 2;
    public static final int NUOVO_ESERCITO = 3;
    public static final int INFLUENZA_PROVINCIA = 4;
    public static final int RIPRISTINO_ORDINE = 5;
    public static final int RIPRISTINO_INFLUENZA = 6;
    public static final int BONUS_RICERCA = 7;
    public static final int STATO_EMERGENZA = 8;
    public static final int PIANO_ACCUMULO = 9;

    public int codice;
    public String titolo;
    public int turniStandard;
    public int turniCompletamento;
    public boolean sceltaRipetibile;

    public CittaProduzione(int id_codice, int idCitta, Context context) {
        codice = id_codice;
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_" + id_codice + "_titolo", context);
        DatiCitta dc = DatiCitta.getCittaByID(idCitta, context);

        turniStandard = getTurniStandard(id_codice);
        int bonusPerc = 0;
        if (dc.sindaco != 0) {
            Sindaco sindaco = new Sindaco(dc.sindaco, context);
            bonusPerc = (id_codice == PIANO_ACCUMULO) ? sindaco.bonusPercTurniPianoAccumulo : sindaco.bonusPercTurniProduzionecitta;
        }
        turniCompletamento = applicaBonusTurni(turniStandard, bonusPerc);
        sceltaRipetibile = isRipetibile(id_codice, dc);
    }

    static int getTurniStandard(int codice) {
        switch (codice) {
            case ROTTA_COMMERCIALE: return Parametri.CITTA_TURNI_ROTTACOMMERCIALE();
            case SPEDIZIONE_ESPLORATIVA: return Parametri.CITTA_TURNI_SPEDIZIONE_ESPLORATIVA();
            case NUOVO_ESERCITO: return Parametri.CITTA_TURNI_NUOVO_ESERCITO();
            case INFLUENZA_PROVINCIA: return Parametri.CITTA_TURNI_INFLUENZA_PROVINCIA();
            case RIPRISTINO_ORDINE: return Parametri.CITTA_TURNI_RIPRISTINO_ORDINE();
            case RIPRISTINO_INFLUENZA: return Parametri.CITTA_TURNI_RIPRISTINO_INFLUENZA();
            case BONUS_RICERCA: return Parametri.CITTA_TURNI_BONUS_RICERCA();
            case STATO_EMERGENZA: return Parametri.CITTA_TURNI_STATO_EMERGENZA();
            default: return Parametri.PIANO_ACCUMULO_TURNI_STANDARD();
        }
    }

    /**
     * Turns less the bonus %, truncated: 28 turns at 15% lose 4 (28*15/100 = 4.2), so 24.
     */
    static int applicaBonusTurni(int turni, int bonusPerc) {
        return turni - turni * bonusPerc / 100;
    }

    /**
     * A besieged or rebel city repeats nothing; the emergency state and the accumulation plan are
     * one-off; order and influence restoration repeat only while below 100.
     */
    static boolean isRipetibile(int codice, DatiCitta dc) {
        if (dc.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || dc.stato == Parametri.CITTA_STATO_RIBELLATA())
            return false;
        switch (codice) {
            case STATO_EMERGENZA:
            case PIANO_ACCUMULO:
                return false;
            case RIPRISTINO_ORDINE:
                return dc.ordine < 100;
            case RIPRISTINO_INFLUENZA:
                return dc.influenza < 100;
            default:
                return true;
        }
    }
}
