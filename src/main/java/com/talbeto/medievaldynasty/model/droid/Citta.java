package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * A city as a management element. Card values: public order, cultural influence and defence
 * integrity (%), then size level, defence level and the official: the mayor for the player's
 * cities, the player's spy for the others.
 */
public class Citta extends ElementoGestionale {

    public DatiCitta dati;

    public Citta(DatiCitta dc, Context context) {
        super(dc.Id, context);
        dati = dc;

        titolo = dc.nome.toUpperCase();
        etiSuperiore = DatiRegione.getNomeRegione(dc.regione, context);
        etiInferiore = getNomeFazione(dc.fazione, context);

        // State text; a besieged city tells how many turns its defences still hold.
        descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_stato_" + dc.stato, context)
                .replace("_NUM_", String.valueOf(BattagliaAssedioCitta.calcolaTurniAssedio(dc.difese_integrita, dc.danni_assedio_per_turno)));

        etiCampo1 = context.getString(R.string.mng_citta_ag_nome_descrizione);
        valoreCampo1 = dc.ordine + "%";
        etiCampo2 = context.getString(R.string.mng_citta_ag_difese_spiegazione);
        valoreCampo2 = dc.influenza + "%";
        etiCampo3 = context.getString(R.string.mng_citta_ag_difese_riparazione_in_corso);
        valoreCampo3 = dc.difese_integrita + "%";

        etiCampo4 = context.getString(R.string.mng_unita_esercito_livello_titolo);
        valoreCampo4 = dc.livello + "/" + Parametri.CITTA_DIMENSIONE_MAX_LIVELLO();
        etiCampo5 = context.getString(R.string.mng_citta_ag_difese_integrita_eti);
        valoreCampo5 = dc.difese_livello + "/" + Parametri.DIFESE_CITTA_MAX_LIVELLO();

        int funzionario = (dc.fazione == 0) ? dc.sindaco : dc.spia;
        etiCampo6 = Funzionario.getEtichettaRuolo(dc.fazione == 0 ? Parametri.TIPO_PERS_SINDACO() : Parametri.TIPO_PERS_SPIA(), context);
        valoreCampo6 = context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1);
        url_immagine_small_rigth = "";
        if (funzionario != 0) {
            Personaggio p = new Personaggio(funzionario, context);
            valoreCampo6 = p.nomeCompleto;
            url_immagine_small_rigth = p.url_immagine;
        }

        url_immagine = "evento_citta_" + dc.livello + "_semplice";
        url_immagine_small_left = (dc.stato == Parametri.CITTA_STATO_PROD_INCORSO()) ? "produzione_citta" : "evento_difesecitta_semplice";
    }
}
