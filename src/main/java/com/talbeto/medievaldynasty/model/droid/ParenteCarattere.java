package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * A character trait of a relative (codes 1 to NUM_TRATTI_CARATTERIALI). It gives the title, the
 * characteristics the relative's actions can touch, and how many of them a good or bad action
 * changes and by which Generatore level. Like ParentePassione, but the caller draws the
 * characteristics itself from listaCaratterisstiche.
 */
public class ParenteCarattere {

    public String titolo;
    public int numBonus;
    public int valoreBonus;
    public int numMalus;
    public int valoreMalus;
    /**
     * Spelled with "ss" as its caller reads it. It always holds at least numBonus and numMalus
     * distinct entries, because the caller draws until it has that many distinct ones.
     */
    public ArrayList<tipoCaratteristica> listaCaratterisstiche;

    public ParenteCarattere(int codice, Context context) {
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + codice, context);
        listaCaratterisstiche = new ArrayList<>();

        // Odd codes are milder (Generatore level 2), even codes stronger (level 3).
        numBonus = 2;
        numMalus = 2;
        valoreBonus = (codice % 2 == 0) ? 3 : 2;
        valoreMalus = -valoreBonus;

        // Five groups of four codes, each tied to three characteristics; an unknown code falls
        // into the first group.
        switch ((codice - 1) / 4) {
            case 1:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.barbari);
                listaCaratterisstiche.add(tipoCaratteristica.ferro);
                break;
            case 2:
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                break;
            case 3:
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                break;
            case 4:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                listaCaratterisstiche.add(tipoCaratteristica.cibo);
                break;
            default:
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                listaCaratterisstiche.add(tipoCaratteristica.infrastrutture);
        }
    }
}
