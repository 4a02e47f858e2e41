package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * A help the player can buy with XP for one characteristic: it stores an Effetto that raises the
 * characteristic every quarter for some quarters. Three levels exist: the advisers (cheap, uncertain),
 * the balance of the realm (dearer, uncertain) and the sure help (dearest, always succeeds).
 */
public class Aiuto {

    // prezzo in XP del primo livello; i livelli successivi costano il doppio del precedente
    private static final int PREZZO_BASE_XP = 20;
    private static final int NUM_LIVELLI = 3;

    public String titolo;
    public String url_immagine;
    public int percSuccesso;
    public int prezzo;
    public String costo;
    public String probabilita;
    public Effetto effetto;
    public String effetti;

    Context context;

    private Aiuto(tipoCaratteristica tipoCar, int livello, Context context) {
        this.context = context;
        String titoloCar = Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipoCar + "_titolo", context);
        this.titolo = titoloCar + ": " + Utility.getValoreDaChiaveRisorsaFile("aiuto_livello_" + livello + "_titolo", context);
        this.url_immagine = "evento_caratteristica_" + tipoCar;

        // 20, 40, 80 XP
        this.prezzo = PREZZO_BASE_XP << (livello - 1);
        switch (livello) {
            case 1:
                this.percSuccesso = Utility.getNumero(Parametri.PERC_SUCCESSO_MIN_AIUTO_CONSIGLIERI_XP(), Parametri.PERC_SUCCESSO_MAX_AIUTO_CONSIGLIERI_XP() + 1);
                break;
            case 2:
                this.percSuccesso = Utility.getNumero(Parametri.PERC_SUCCESSO_MIN_AIUTO_BILANCIA_CARATTERISTICHE(), Parametri.PERC_SUCCESSO_MAX_AIUTO_BILANCIA_CARATTERISTICHE() + 1);
                break;
            default:
                this.percSuccesso = 100;
        }
        this.costo = this.prezzo + " XP";
        this.probabilita = this.percSuccesso + "%";

        // The quarterly bonus grows with the level: TRATTI_INVITA_COEFF_MOD times the level.
        ArrayList<InfluenzaCaratteristiche> aturni = new ArrayList<>();
        aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(Parametri.TRATTI_INVITA_COEFF_MOD() * livello), 0, tipoCar));
        this.effetti = "";
        for (InfluenzaCaratteristiche mod : aturni) {
            this.effetti += titoloCar + " " + (mod.modificatore > 0 ? "+" : "") + mod.modificatore + "; ";
        }
        int numTrimestri = Utility.getNumero(Parametri.MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE(), Parametri.MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() + 1);
        // The subject is the characteristic's name, as for the effects of Caratteristica.
        this.effetto = new Effetto(String.valueOf(tipoCar), this.titolo, this.effetti, this.url_immagine, numTrimestri, aturni, null, tipoEffetto.aturni);
    }

    /**
     * The helps on sale for one characteristic, or for all sixteen with tutte (or with a type that
     * is not a playable characteristic), cheapest first within each characteristic.
     */
    public static ArrayList<Aiuto> generaAiutiGioco(tipoCaratteristica tipoCar, Context context) {
        ArrayList<tipoCaratteristica> lista = Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte);
        if (lista.contains(tipoCar)) {
            lista.clear();
            lista.add(tipoCar);
        }
        ArrayList<Aiuto> aiuti = new ArrayList<>();
        for (tipoCaratteristica tc : lista) {
            for (int livello = 1; livello <= NUM_LIVELLI; livello++) {
                aiuti.add(new Aiuto(tc, livello, context));
            }
        }
        return aiuti;
    }
}
