package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * The lasting effect of a relative's political act (codes from the relatives' politics events,
 * e.g. 2 and 8; the same code plus 100 is the act gone wrong, with the opposite sign). The size
 * of the effect grows with the relative's skill for that kind of act. Texts are keyed
 * "cst_evento_politica_<codice>_…"; the description keeps _NOME_ for the caller.
 */
public class ParentePolitica {

    // ogni PUNTI_SKILL_PER_MOD punti di abilità aggiungono 1 al modificatore
    private static final int PUNTI_SKILL_PER_MOD = 20;

    public String titEffetto;
    public String descEffetto;
    public String url_img_effetto;
    public String descrizioneEffetti;
    public ArrayList<InfluenzaCaratteristiche> listaEffetti;

    public ParentePolitica(int codice, Parente par, Context context) {
        titEffetto = Utility.getValoreDaChiaveRisorsaFile("cst_evento_politica_" + codice + "_titolo", context);
        descEffetto = Utility.getValoreDaChiaveRisorsaFile("cst_evento_politica_" + codice + "_descrizione", context);
        url_img_effetto = par.url_immagine;

        int skill;
        tipoCaratteristica car1;
        tipoCaratteristica car2;
        switch (codice % 100) {
            case 2: // diplomazia
                skill = par.caratteristiche.skill_diplomazia;
                car1 = tipoCaratteristica.fazioni;
                car2 = tipoCaratteristica.vassalli;
                break;
            case 8: // gestione
                skill = par.caratteristiche.skill_gestione;
                car1 = tipoCaratteristica.commercio;
                car2 = tipoCaratteristica.infrastrutture;
                break;
            default: // potere
                skill = par.caratteristiche.skill_potere;
                car1 = tipoCaratteristica.nobilta;
                car2 = tipoCaratteristica.popolo;
        }
        int modificatoreBase = Parametri.TRATTI_INVITA_COEFF_MOD() + skill / PUNTI_SKILL_PER_MOD;
        if (codice >= 100) {
            modificatoreBase = -modificatoreBase;
        }

        listaEffetti = new ArrayList<>();
        listaEffetti.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, car1));
        listaEffetti.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, car2));

        // "<titolo> +3; " per ogni caratteristica
        descrizioneEffetti = "";
        for (InfluenzaCaratteristiche mod : listaEffetti) {
            descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + mod.tipoCar + "_titolo", context) + " " + (mod.modificatore > 0 ? "+" : "") + mod.modificatore + "; ";
        }
    }

    /**
     * The living relatives an act of relative idParente touches: everyone alive but that
     * relative, and the ruler only when includiSovrano is true.
     */
    public static ArrayList<Parente> getListaParentiTarget(boolean includiSovrano, int idParente, int idSovrano, Context context) {
        ArrayList<Parente> lista = new ArrayList<>();
        for (Parente p : DatiParente.getDatiParentiViviConSovrano(context)) {
            if (p.id_personaggio != idParente && (includiSovrano || p.id_personaggio != idSovrano)) {
                lista.add(p);
            }
        }
        return lista;
    }
}
