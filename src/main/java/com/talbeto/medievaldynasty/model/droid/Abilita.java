package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.Locale;

/**
 * One skill of a relative (potere, difesa, …) with its score in percent. Texts come from the
 * resource keys "cst_skill_<tipo>_eti" and "cst_skill_<tipo>_descrizione".
 */
public class Abilita {

    /**
     * Each ABILITA_PUNTI_PER_BONUS points of the ruler's skill lower the success roll by one.
     */
    private static final int ABILITA_PUNTI_PER_BONUS = 10;

    public String titolo;
    public String descrizioneEstesa;

    /**
     * bonus is what a worn heirloom or title adds to the base score; it is shown only when not 0.
     */
    public Abilita(tipoAbilita tipo, int punteggio, int bonus, Context context) {
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo + "_eti", context);
        String valore = String.format(Locale.US, "%02d", punteggio) + "%";
        if (bonus != 0) {
            valore += " (" + (bonus > 0 ? "+" : "") + bonus + "%)";
        }
        descrizioneEstesa = titolo.toUpperCase() + ": " + valore + "\n" + Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo + "_descrizione", context);
    }

    /**
     * The skill of the living ruler that helps with this kind of event, as an amount to add to the
     * success roll (success is roll <= percSuccesso, so the bonus is 0 or negative). Event types
     * no skill helps with, or no living ruler, give 0. Example: tattica 45 on a militare event
     * gives -4.
     */
    public static int getBonusPercSuccessoDaAbilitaSovrano(tipoEvento tipoEv, Context context) {
        int bonus = 0;
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (sovrano != null) {
            DatiParenteCaratteristiche car = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, sovrano.Id);
            if (car != null) {
                int punteggio = 0;
                switch (tipoEv) {
                    case militare: punteggio = car.skill_tattica; break;
                    case diplomatico: punteggio = car.skill_diplomazia; break;
                    case intrigo: punteggio = car.skill_intrigo; break;
                    case rivolta: punteggio = car.skill_potere; break;
                    case economia:
                    case investimenti:
                    case costruzione:
                    case miglioramenti: punteggio = car.skill_gestione; break;
                    case catastrofe:
                    case sfortuna: punteggio = car.skill_difesa; break;
                    default: {}
                }
                bonus = -(punteggio / ABILITA_PUNTI_PER_BONUS);
            }
        }
        return bonus;
    }
}
