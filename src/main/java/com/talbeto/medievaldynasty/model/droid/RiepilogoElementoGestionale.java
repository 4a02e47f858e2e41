/*
 * Builds a flat summary of an ElementoGestionale for display, combining three caller-supplied
 * labelled values with fields four to six of the element, plus a progress-bar score and cap. The
 * estesa flag switches to a longer form that moves field six into the explanation and appends the
 * element's own description.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

public class RiepilogoElementoGestionale {
    public int idElemento;
    public String tipo_entita;
    public String titolo;
    public String url_immagine;
    public String descrizione;
    public String spiegazione;

    public int valoreCampo1;
    public int valoreCampo2;
    public int valoreCampo3;
    public int punteggioBarra;
    public int maxPuntiBarra;


    public RiepilogoElementoGestionale(ElementoGestionale gestionale, tipoEntitaCoda tipoCodaEntita, String spiegazione, int punti, int maxPunti, String etiTitolo, int valCampo1, int valCampo2, int valCampo3, String descCampo1, String descCampo2, String descCampo3,  boolean estesa,   Context context) {
        this.idElemento = gestionale.ID;
        tipo_entita = String.valueOf(tipoCodaEntita);
        titolo = gestionale.titolo + " - " + etiTitolo;
        this.valoreCampo1 = valCampo1;
        this.valoreCampo2 = valCampo2;
        this.valoreCampo3 = valCampo3;

        // The short form lists all six fields as label and value; for example, descCampo1 "A" with
        // valCampo1 3 starts the text with "A: 3, ".
        descrizione = descCampo1 + ": " + this.valoreCampo1 + ", " + descCampo2 + ": " + this.valoreCampo2 + ", " + descCampo3 + ": " + this.valoreCampo3 + ", " + gestionale.etiCampo4 + " " + gestionale.valoreCampo4 + ", " + gestionale.etiCampo5 + " " + gestionale.valoreCampo5 + ", " + gestionale.etiCampo6 + " " + gestionale.valoreCampo6 + " ";
        if (estesa)
        {
            // The extended form replaces the short one: it stops after field five and ends with
            // the element's description.
            descrizione = descCampo1 + ": " + this.valoreCampo1 + ", " + descCampo2 + ": " + this.valoreCampo2 + ", " + descCampo3 + ": " + this.valoreCampo3 + ", " + gestionale.etiCampo4 + " " + gestionale.valoreCampo4 + ", " + gestionale.etiCampo5 + " " + gestionale.valoreCampo5 + " " + gestionale.descrizione;


        }
        url_immagine = gestionale.url_immagine;
        punteggioBarra = punti;
        maxPuntiBarra = maxPunti;
        this.spiegazione = spiegazione;

        if (estesa)
        {
            this.spiegazione = gestionale.etiCampo6 + " " + gestionale.valoreCampo6;
            // The caller's explanation is appended after ". " unless field six's value equals this
            // string resource, in which case only field six is shown.
            if (!gestionale.valoreCampo6.equals(context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1))) {
                 this.spiegazione = this.spiegazione + ". " + spiegazione;
            }
            //Modifico solo l'immagine
            url_immagine = gestionale.url_immagine;
        }
    }



}
