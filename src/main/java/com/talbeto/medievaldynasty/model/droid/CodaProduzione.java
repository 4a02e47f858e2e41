/*
 * Turns one stored queue row into what the queue screen shows. The constructor copies the row,
 * works out progress and remaining turns, then uses tipo_coda to pick three things: the per-turn
 * XP price, the discount of the official serving the entity, and the message template. It then
 * fills the template with the order name, turns and cost. The queue type also decides what
 * id_padre points to: a city for city sabotage and the city's own orders, an army for army
 * sabotage and operations, and a faction for missions.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * A row of the production queue: the order, the element it belongs to, its progress (completed
 * over total turns) and the XP it would cost to finish now: remaining turns times the per-turn
 * cost, less the % bonus of the official in charge (mayor, spy, general or ambassador), as on the
 * summary page.
 */
public class CodaProduzione {

    public int idCoda;
    public int idElemento;
    public String tipo_entita;
    public String tipo_coda;
    public String titolo;
    public String descrizione;
    public String spiegazione;
    public String url_immagine;
    public int punteggioBarra;
    public int maxPuntiBarra;
    public int turniRestanti;
    public int costoAccelerazione;

    public CodaProduzione(DatiCodaProduzione dC, Context context) {
        idCoda = dC.Id;
        idElemento = dC.id_padre;
        tipo_entita = dC.tipo_entita;
        tipo_coda = dC.tipo_coda;
        titolo = dC.titolo;
        descrizione = dC.descrizione;
        url_immagine = dC.url_immagine;
        punteggioBarra = dC.turni_completati;
        // the adapter divides by it
        maxPuntiBarra = Math.max(1, dC.turni_totali);
        // Clamped at 0, so a row with more completed than total turns shows no turns left, and
        // calcolaCostoAccelerazione then gives a cost of 0.
        turniRestanti = Math.max(0, dC.turni_totali - dC.turni_completati);

        String nomeOrdine = titolo;
        String testo;
        // City rate by default, used for city, army-operation and faction orders; only the two
        // sabotage branches switch to the spy rate.
        int costoPerTurno = Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
        int bonusPerc = 0;

        if (tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio))) {
            DatiCitta dc = DatiCitta.getCittaByID(idElemento, context);
            costoPerTurno = Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
            // An entity with no official (id 0) leaves bonusPerc at 0, so the full price applies;
            // the same check guards each branch below.
            if (dc.spia != 0) bonusPerc = new Spia(dc.spia, context).bonusPercCostoSabotaggio;
            nomeOrdine = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_" + dC.id_codice + "_titolo", context);
            testo = context.getString(R.string.mng_regione_citta_ordina_1);
        } else if (tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio))) {
            DatiEsercito de = DatiEsercito.getDatiEsercitoByID(idElemento, context);
            costoPerTurno = Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
            if (de.spia != 0) bonusPerc = new Spia(de.spia, context).bonusPercCostoSabotaggio;
            nomeOrdine = Utility.getValoreDaChiaveRisorsaFile("mng_esercito_sabotaggio_" + dC.id_codice + "_titolo", context);
            testo = context.getString(R.string.mng_regione_citta_ordina_1);
        } else if (tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione))) {
            DatiEsercito de = DatiEsercito.getDatiEsercitoByID(idElemento, context);
            if (de.generale != 0) bonusPerc = new Generale(de.generale, context).bonusPercCostoOperazioneEsercito;
            // Army operations are named by the row's own description, not by a resource title.
            nomeOrdine = descrizione;
            testo = context.getString(R.string.mng_colore_0);
        } else if (tipo_coda.equals(String.valueOf(tipoCodaProduzione.fazione_missione))) {
            DatiFazione df = DatiFazione.getFazioneByID(idElemento, context);
            if (df.ambasciatore != 0) bonusPerc = new Ambasciatore(df.ambasciatore, context).bonusPercCostoMissione;
            nomeOrdine = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + dC.id_codice + "_titolo", context);
            testo = context.getString(R.string.mng_evs_tutorial_atto_scena_1_scelta_1);
        } else {
            // the city's own orders: production, buildings, defences
            DatiCitta dc = DatiCitta.getCittaByID(idElemento, context);
            if (dc.sindaco != 0) bonusPerc = new Sindaco(dc.sindaco, context).bonusPercCostoProduzioneCitta;
            // Only citta_produzione rows get a resource title; building and defence rows keep the
            // title stored on the row.
            if (tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
                nomeOrdine = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_" + dC.id_codice + "_titolo", context);
            testo = context.getString(R.string.mng_citta_ag_difese_descrizione);
        }

        costoAccelerazione = calcolaCostoAccelerazione(turniRestanti, costoPerTurno, bonusPerc);
        // The template's _NOME_, _NUM1_ and _NUM2_ receive the upper-cased order name, the
        // remaining turns and the acceleration cost; String.valueOf turns a null name into the
        // text null instead of throwing.
        spiegazione = testo.replace("_NOME_", String.valueOf(nomeOrdine).toUpperCase())
                .replace("_NUM1_", String.valueOf(turniRestanti))
                .replace("_NUM2_", String.valueOf(costoAccelerazione));
    }

    /**
     * Remaining turns times the per-turn XP, less the bonus % with integer division: 5 turns at 6
     * are 30, and a 25% bonus takes off 7, leaving 23.
     */
    static int calcolaCostoAccelerazione(int turniRestanti, int costoPerTurno, int bonusPerc) {
        int costo = turniRestanti * costoPerTurno;
        // Multiplying before dividing by 100 truncates only the discount: 3 turns at 7 XP make 21,
        // a 10% bonus removes 2 (2.1), so the cost is 19.
        return costo - costo * bonusPerc / 100;
    }
}
