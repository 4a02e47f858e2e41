/*
 * Turns an operation code and its target ids into a title and a turn count. The constructor looks
 * up the title by code. Only for a city attack on a non-zero city does it read that city's walls.
 * It then passes the code and the walls flag to getTurni, which maps the code to one Parametri
 * constant.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * An army operation (Parametri.ES_OPER_*) and the turns it takes. Attacking a city is a siege, or
 * the shorter assault once its walls are down; changing region takes the time of one quadrant.
 */
public class EsercitoOperazione {

    /**
     * The target ids are kept exactly as passed; idCitta 0 stands for no city and skips the walls
     * lookup below.
     */
    public int operazione;
    public int idEsercito;
    public int idCitta;
    public int idRegione;
    public String titolo;
    public int turniCompletamento;

    public EsercitoOperazione(int operazione, int idEsercito, int idCitta, int idRegione, Context context) {
        this.operazione = operazione;
        this.idEsercito = idEsercito;
        this.idCitta = idCitta;
        this.idRegione = idRegione;
        // The resource key is built from the code, so operation 3 reads
        // "mng_esercito_operazione_3_titolo".
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_esercito_operazione_" + operazione + "_titolo", context);

        // The flag starts false, so every operation other than a city attack, and an attack with
        // idCitta 0, counts as walls standing.
        boolean muraAbbattute = false;
        // Walls count as down when difese_integrita is zero or below, not only at exactly zero.
        if (operazione == Parametri.ES_OPER_ATTACCA_CITTA() && idCitta != 0)
            muraAbbattute = DatiCitta.getCittaByID(idCitta, context).difese_integrita <= 0;
        turniCompletamento = getTurni(operazione, muraAbbattute);
    }

    /**
     * Codes are tested in order and the first match returns. A code that matches none of the tests
     * falls through to the wait-for-orders turns at the end.
     */
    static int getTurni(int operazione, boolean muraAbbattute) {
        if (operazione == Parametri.ES_OPER_ACCAMPAMENTO())
            return Parametri.ESERCITO_CREA_ACCAMPAMENTO_MILITARE();
        // The per-quadrant turns are returned as they are, with no multiplier for distance applied
        // here.
        if (operazione == Parametri.ES_OPER_CAMBIA_REGIONE())
            return Parametri.ESERCITO_TURNI_CAMBIA_PROVINCIA_PER_QUADRANTE();
        if (operazione == Parametri.ES_OPER_DIFENDI_CITTA())
            return Parametri.ESERCITO_TURNI_OPERAZIONE_DIFENDI_CITTA();
        if (operazione == Parametri.ES_OPER_DIFENDI_TERRITORIO())
            return Parametri.ESERCITO_TURNI_OPERAZIONE_CONTROLLA_PROVINCIA();
        if (operazione == Parametri.ES_OPER_ATTACCA_CITTA())
            return muraAbbattute ? Parametri.ESERCITO_TURNI_ASSALTA_CITTA() : Parametri.ESERCITO_TURNI_OPERAZIONE_ASSEDIA_CITTA();
        if (operazione == Parametri.ES_OPER_CONGEDA())
            return Parametri.ESERCITO_TURNI_OPERAZIONE_CONGEDA();
        if (operazione == Parametri.ES_OPER_RICHIAMA())
            return Parametri.ESERCITO_TURNI_OPERAZIONE_RICHIAMA();
        return Parametri.ESERCITO_TURNI_OPERAZIONE_ATTENDI_ORDINI();
    }
}
