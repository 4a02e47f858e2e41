package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * Base of the management elements (Citta, Esercito, Fazione): the texts of their card and of their
 * summary row. Fields 1..3 are the card's main values, 4..6 the extra values the summary appends;
 * every valore is text. valoreCampo6 equal to R.string.mecenatismo_semplice_scena_1_descrizione_1
 * means "nothing to add" (see RiepilogoElementoGestionale).
 */
public abstract class ElementoGestionale {

    /**
     * Page that last opened a management panel: 1 queue, 2 game page, 3 summary. Static, so the
     * panel can read it after the caller set it on any element.
     */
    public static int aperturaDaPagina;

    public int ID;
    public String titolo;
    public String descrizione;
    public String url_immagine;
    public String url_immagine_small_left;
    public String url_immagine_small_rigth;
    public String etiSuperiore;
    public String etiInferiore;

    public String etiCampo1, etiCampo2, etiCampo3, etiCampo4, etiCampo5, etiCampo6;
    public String valoreCampo1, valoreCampo2, valoreCampo3, valoreCampo4, valoreCampo5, valoreCampo6;

    Context context;

    public ElementoGestionale(int id, Context context) {
        this.ID = id;
        this.context = context;
    }

    /**
     * "DYNASTY (name)" of a faction; a faction with no record (the rebels) takes its name from the
     * resource "mng_loc_fazione_nome_"+id, as the battle texts do.
     */
    static String getNomeFazione(int idFazione, Context context) {
        DatiFazione df = DatiFazione.getFazioneByID(idFazione, context);
        if (df.nome.isEmpty())
            return Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + idFazione, context);
        return df.dinastia.toUpperCase() + " (" + df.nome + ")";
    }
}
