package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An official (mayor, general, spy, ambassador): the character plus the assignment of that role.
 * skill = competence + training + the ruler's talent for the role (5 per point), capped at 100;
 * its band (0..4, 20 points each) is the level the role bonuses multiply. An id of 0 leaves every
 * value at 0 and the texts empty.
 */
public class Funzionario {

    // Five bands of 20 skill points; the last one also holds 100.
    static final int AMPIEZZA_FASCIA = 20;
    static final int NUM_FASCE = 5;

    public int id;
    public int codice_tipo;
    public int competenza;
    public int formazione;
    public int obbedienza;
    public int skill;
    /** XP paid to appoint him: the training still purchasable. */
    public int costo;

    public String nome = "";
    public String nomeCompleto = "";
    public String url_immagine = "";
    public String descrizione = "";
    public String descEta = "";
    public String descCosto = "";
    public String descCompetenza = "";
    public String descSkill = "";

    Context context;

    public Funzionario(int idPersonaggio, int tipoRuolo, Context context) {
        this.context = context;
        this.id = idPersonaggio;
        this.codice_tipo = tipoRuolo;

        if (idPersonaggio == 0)
            return;

        DatiPersonaggioIncarichi incarico = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(idPersonaggio, tipoRuolo, context);
        if (incarico != null) {
            competenza = incarico.competenza;
            formazione = incarico.formazione;
            obbedienza = incarico.obbedienza;
        }
        skill = calcolaSkill(competenza, formazione, DatiParametri.getValoreParametro(getTalentoRuolo(tipoRuolo), context));

        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(idPersonaggio, context);
        if (dp != null) {
            nome = dp.nome;
            nomeCompleto = dp.nomeCompleto;
            descEta = dp.eta + " " + context.getString(R.string.eruzione_semplice_evento_titolo);
            url_immagine = new Personaggio(idPersonaggio, context).url_immagine;
        }

        descrizione = getEtichettaRuolo(tipoRuolo, context);
        // Training still purchasable, up to MAX_PERCENTUALE_FORMAZIONE points.
        costo = Math.max(0, Parametri.MAX_PERCENTUALE_FORMAZIONE() - formazione) * Parametri.PREZZO_XP_FORMAZIONE_PER_PUNTO();
        descCosto = costo + " XP";
        descCompetenza = context.getString(R.string.mng_fazione_missione_7_titolo) + ": " + String.format(Locale.US, "%02d", competenza) + "%, "
                + context.getString(R.string.mng_fazione_temperamento_3_descrizione) + ": " + String.format(Locale.US, "%02d", obbedienza) + "%";
        descSkill = Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + getLivelloAbilitaDaSkill(skill), context)
                + " (" + String.format(Locale.US, "%02d", skill) + "%)";
    }

    /**
     * Competence plus training plus FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO per talent point,
     * capped at MAX_PUNTI_COMPETENZA: 40 + 10 + 3 points = 65.
     */
    static int calcolaSkill(int competenza, int formazione, int puntiTalento) {
        int s = competenza + formazione + puntiTalento * Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
        return Math.min(s, Parametri.MAX_PUNTI_COMPETENZA());
    }

    /**
     * Band of a skill value, a valid index into getFascieSkill(): 0..19 gives 0, 80..100 gives 4.
     */
    public static int getLivelloAbilitaDaSkill(int skill) {
        int livello = skill / AMPIEZZA_FASCIA;
        if (livello < 0) livello = 0;
        if (livello > NUM_FASCE - 1) livello = NUM_FASCE - 1;
        return livello;
    }

    /**
     * Skill range of each band, in band order ("0-19" … "80-100").
     */
    public static ArrayList<String> getFascieSkill() {
        ArrayList<String> fasce = new ArrayList<>();
        for (int i = 0; i < NUM_FASCE; i++) {
            int max = (i == NUM_FASCE - 1) ? Parametri.MAX_PUNTI_COMPETENZA() : (i + 1) * AMPIEZZA_FASCIA - 1;
            fasce.add("(" + i * AMPIEZZA_FASCIA + "-" + max + ")");
        }
        return fasce;
    }

    /**
     * Ruler's talent that raises the officials of a role.
     */
    static tipoTalento getTalentoRuolo(int tipoRuolo) {
        if (tipoRuolo == Parametri.TIPO_PERS_GENERALE())
            return tipoTalento.talento_arteguerra;
        if (tipoRuolo == Parametri.TIPO_PERS_SPIA())
            return tipoTalento.talento_spionaggio;
        if (tipoRuolo == Parametri.TIPO_PERS_AMBASCIATORE())
            return tipoTalento.talento_retorica;
        return tipoTalento.talento_amministrazione;
    }

    /**
     * Role label, the same texts the career event shows (EvGestionaleFunzionarioCarriera).
     */
    public static String getEtichettaRuolo(int tipoRuolo, Context context) {
        if (tipoRuolo == Parametri.TIPO_PERS_SINDACO())
            return context.getString(R.string.mng_loc_battaglia_evento_8_descrizione);
        if (tipoRuolo == Parametri.TIPO_PERS_GENERALE())
            return context.getString(R.string.mng_esercito_ag_operazione_tempo);
        if (tipoRuolo == Parametri.TIPO_PERS_SPIA())
            return context.getString(R.string.matrimonio_semplice_scena_1_successo);
        if (tipoRuolo == Parametri.TIPO_PERS_AMBASCIATORE())
            return context.getString(R.string.mng_fazione_ag_descrizione_4);
        return "";
    }
}
