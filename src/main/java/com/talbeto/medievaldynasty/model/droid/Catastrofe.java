/*
 * Turns a catastrophe type into a timed Effetto that lowers a fixed set of characteristics, with a
 * text summing up the losses. The constructor takes the hit characteristics from
 * getCaratteristicheColpite, gets one modifier per characteristic from the negated base loss,
 * writes the summary and then builds the effect. The effect's subject is the catastrophe's name,
 * its image is keyed by that name, and its length is always NUM_TRIMESTRI_CATASTROFI quarters, a
 * single parameter rather than a range as for characteristic effects.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * Catastrofe: a temporary effect that lowers some characteristics every quarter for
 * NUM_TRIMESTRI_CATASTROFI quarters. The ten catastrophes that have an event hit the same
 * characteristics as that event's costs.
 */
public class Catastrofe {

    // perdita base per trimestre, passata (negativa) a Generatore.getModificatoreTratto
    private static final int MODIFICATORE_CATASTROFE = 2;

    /**
     * Built once in the constructor; its modifiers are the same InfluenzaCaratteristiche objects
     * that descrizioneEffetti sums up.
     */
    public Effetto effetto;
    public String descrizioneEffetti;

    Context context;

    /**
     * Generatore.getModificatoreTratto is called anew on each construction, so two catastrophes of
     * one type may differ in the size of their losses but never in which characteristics they hit.
     */
    public Catastrofe(tipoCatastrofe tipo, Context context) {
        this.context = context;

        ArrayList<InfluenzaCaratteristiche> aturni = new ArrayList<>();
        for (tipoCaratteristica tc : getCaratteristicheColpite(tipo)) {
            // Each characteristic gets its own call from the same base of -2, so the losses of one
            // catastrophe can differ between the characteristics it hits.
            aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-MODIFICATORE_CATASTROFE), 0, tc));
        }

        // "<titolo> -3; " per ogni caratteristica colpita
        this.descrizioneEffetti = "";
        for (InfluenzaCaratteristiche mod : aturni) {
            // The value is printed as it is, with no sign added: a modifier of -3 on a
            // characteristic titled "Cibo" appends "Cibo -3; ".
            this.descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + mod.tipoCar + "_titolo", context) + " " + String.valueOf(mod.modificatore) + "; ";
        }

        // Texts are keyed by the constant's name, e.g. "catastrofe_alluvione_titolo".
        this.effetto = new Effetto(String.valueOf(tipo),
                Utility.getValoreDaChiaveRisorsaFile("catastrofe_" + tipo + "_titolo", context),
                Utility.getValoreDaChiaveRisorsaFile("catastrofe_" + tipo + "_descrizione", context),
                "evento_" + tipo + "_semplice",
                Parametri.NUM_TRIMESTRI_CATASTROFI(),
                aturni, null, tipoEffetto.aturni);
    }

    private static ArrayList<tipoCaratteristica> getCaratteristicheColpite(tipoCatastrofe tipo) {
        ArrayList<tipoCaratteristica> colpite = new ArrayList<>();
        // Seventeen types are listed, each hitting two to four characteristics; any other type
        // gets an empty list, which yields an effect with no modifiers and an empty
        // descrizioneEffetti.
        switch (tipo) {
            case alluvione:
                colpite.add(tipoCaratteristica.cibo);
                colpite.add(tipoCaratteristica.ferro);
                colpite.add(tipoCaratteristica.oro);
                colpite.add(tipoCaratteristica.pietra);
                break;
            case siccita:
                colpite.add(tipoCaratteristica.cibo);
                colpite.add(tipoCaratteristica.nobilta);
                // popolo is the characteristic hit most often, by seven of the seventeen
                // catastrophes.
                colpite.add(tipoCaratteristica.popolo);
                colpite.add(tipoCaratteristica.servi);
                break;
            case eruzione:
                colpite.add(tipoCaratteristica.barbari);
                colpite.add(tipoCaratteristica.chiesa);
                colpite.add(tipoCaratteristica.fazioni);
                colpite.add(tipoCaratteristica.vassalli);
                break;
            case vichinghi:
                colpite.add(tipoCaratteristica.commercio);
                colpite.add(tipoCaratteristica.infrastrutture);
                break;
            case robinhood:
                colpite.add(tipoCaratteristica.nobilta);
                colpite.add(tipoCaratteristica.oro);
                break;
            case rivolte:
                colpite.add(tipoCaratteristica.popolo);
                colpite.add(tipoCaratteristica.servi);
                break;
            case valanga:
                colpite.add(tipoCaratteristica.chiesa);
                colpite.add(tipoCaratteristica.nobilta);
                colpite.add(tipoCaratteristica.popolo);
                colpite.add(tipoCaratteristica.vassalli);
                break;
            case spiritimalvagi:
                colpite.add(tipoCaratteristica.ferro);
                colpite.add(tipoCaratteristica.pietra);
                break;
            case streghe:
                colpite.add(tipoCaratteristica.cultura);
                colpite.add(tipoCaratteristica.popolo);
                break;
            // The barbari catastrophe and the barbari characteristic are separate constants of
            // different enums; here the first lowers the second.
            case barbari:
                colpite.add(tipoCaratteristica.barbari);
                colpite.add(tipoCaratteristica.vassalli);
                break;
            case terremoto:
                colpite.add(tipoCaratteristica.infrastrutture);
                colpite.add(tipoCaratteristica.pietra);
                colpite.add(tipoCaratteristica.popolo);
                break;
            case peste:
                colpite.add(tipoCaratteristica.popolo);
                colpite.add(tipoCaratteristica.servi);
                colpite.add(tipoCaratteristica.esercito);
                break;
            case scissione:
                colpite.add(tipoCaratteristica.chiesa);
                colpite.add(tipoCaratteristica.fazioni);
                break;
            case incendio:
                colpite.add(tipoCaratteristica.infrastrutture);
                colpite.add(tipoCaratteristica.cibo);
                colpite.add(tipoCaratteristica.commercio);
                break;
            case tornado:
                colpite.add(tipoCaratteristica.cibo);
                colpite.add(tipoCaratteristica.infrastrutture);
                break;
            case interdizione:
                colpite.add(tipoCaratteristica.chiesa);
                colpite.add(tipoCaratteristica.nobilta);
                break;
            case invernorigido:
                colpite.add(tipoCaratteristica.cibo);
                colpite.add(tipoCaratteristica.popolo);
                // Along with peste, this is the only catastrophe that lowers esercito.
                colpite.add(tipoCaratteristica.esercito);
                break;
            default: {}
        }
        return colpite;
    }
}
