package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * The ruler: the character record plus the ruler's traits. The traits are not stored one by one:
 * the character record keeps only indiceTratti (1..NUM_INDICI_TRATTI) and listaTratti is derived
 * from it, so the same index always gives the same traits. Indices 1-8 give three vices, 9-16 one
 * virtue, 17-24 two virtues and 25-30 three virtues (17..30 is the virtuous band that lowers the
 * risks in PageGame).
 */
public class Sovrano {

    private static final int NUM_INDICI_TRATTI = 30;
    private static final int PRIMO_INDICE_VIRTUOSO = 17;
    private static final int NUM_TRATTI = 3;

    public int id;
    public int età;
    public int etàIniziale;
    public int etàMax;
    public int isMaschio;
    public String nomeCompleto;
    public String soprannome;
    public int indiceTratti;
    public ArrayList<tipoTratto> listaTratti;

    /**
     * The stored ruler with id id.
     */
    public Sovrano(int id, Context context) {
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(id, context);
        caricaDati(dp);
        this.indiceTratti = dp.indiceTrattiSovrano;
        this.listaTratti = getTrattiDaIndice(this.indiceTratti);
    }

    /**
     * A character about to become ruler. The index is drawn now: with percTrattiPositivi % the
     * index falls in the virtuous band 17..30, otherwise in 1..16. The caller stores it with
     * promuoviASovrano.
     */
    public Sovrano(DatiPersonaggio pc, int percTrattiPositivi, Context context) {
        caricaDati(pc);
        if (Utility.getNumero(1, 101) <= percTrattiPositivi) {
            this.indiceTratti = Utility.getNumero(PRIMO_INDICE_VIRTUOSO, NUM_INDICI_TRATTI + 1);
        } else {
            this.indiceTratti = Utility.getNumero(1, PRIMO_INDICE_VIRTUOSO);
        }
        this.listaTratti = getTrattiDaIndice(this.indiceTratti);
    }

    private void caricaDati(DatiPersonaggio dp) {
        this.id = dp.Id;
        this.età = dp.eta;
        this.etàIniziale = dp.etaIniziale;
        this.etàMax = dp.etaMax;
        this.isMaschio = dp.sesso;
        this.nomeCompleto = dp.nomeCompleto;
        this.soprannome = (dp.soprannome != null) ? dp.soprannome : "";
    }

    /**
     * Three distinct traits for an index: the number of virtues comes from the band (see the class
     * comment), and the index picks which virtues and vices, taken consecutively. Example: 20 gives
     * carita and prudenza (virtues 20 % 7 = 6 and 0) and gola (vice 60 % 7 = 4).
     */
    static ArrayList<tipoTratto> getTrattiDaIndice(int indice) {
        ArrayList<tipoTratto> virtu = new ArrayList<>();
        ArrayList<tipoTratto> vizi = new ArrayList<>();
        tipoTratto[] tutti = tipoTratto.values();
        // the first seven constants are the virtues, the other seven the vices
        for (int i = 0; i < tutti.length; i++) {
            if (i < tutti.length / 2) virtu.add(tutti[i]);
            else vizi.add(tutti[i]);
        }
        int numVirtu;
        if (indice >= 25) numVirtu = 3;
        else if (indice >= PRIMO_INDICE_VIRTUOSO) numVirtu = 2;
        else if (indice >= 9) numVirtu = 1;
        else numVirtu = 0;

        ArrayList<tipoTratto> lista = new ArrayList<>();
        for (int i = 0; i < numVirtu; i++) {
            lista.add(virtu.get((indice + i) % virtu.size()));
        }
        for (int i = 0; i < NUM_TRATTI - numVirtu; i++) {
            lista.add(vizi.get((indice * 3 + i) % vizi.size()));
        }
        return lista;
    }

    /**
     * The living ruler's partner, lover and secondary lovers that are stored as relatives.
     */
    public static ArrayList<Parente> getRelazioniSentimentaliSovrano(Context context) {
        ArrayList<Parente> lista = new ArrayList<>();
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (sovrano == null) {
            return lista;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        DatiParente datiSovrano = DatiParente.getDatiParente(context, sovrano.Id);
        if (datiSovrano != null && datiSovrano.partner != 0) {
            ids.add(datiSovrano.partner);
        }
        DatiParenteCaratteristiche car = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, sovrano.Id);
        if (car != null && car.amante != 0 && !ids.contains(car.amante)) {
            ids.add(car.amante);
        }
        for (DatiPersonaggio amante : DatiPersonaggio.getAmantiSecondariSovrano(sovrano.Id, context)) {
            if (!ids.contains(amante.Id)) {
                ids.add(amante.Id);
            }
        }
        for (int idRel : ids) {
            DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(idRel, context);
            DatiParente dpar = DatiParente.getDatiParente(context, idRel);
            // only living people with a family record
            if (dp != null && dp.vivo == 1 && dpar != null) {
                lista.add(new Parente(dpar, context));
            }
        }
        return lista;
    }
}
