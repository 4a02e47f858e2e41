/*
 * Builds a family event around one relative's passion trait. getSoggetto must run first: it resets
 * the per-event fields, picks the relative and loads the ParentePassione data. getScene then works
 * out the skill bonus, adds it to the base success chance, and assembles one scene with three
 * choices. The description, benefit, cost and management-change methods supply each choice's
 * content, and most of them read the dp, par and datiPassione fields that getSoggetto fills, so
 * calling them earlier hits null fields.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvParentiEventoPassione extends Evento{

    /**
     * Relative's stored data, loaded in getSoggetto by the character Id of dp; its lealta value is
     * shown in the subject line.
     */
    DatiParente dpPar;
    Parente par;
    DatiPersonaggio dp;
    /**
     * Passion data built from the relative's tratto_passione; it supplies the resource code,
     * skill, benefit and cost lists, image and death-risk flag.
     */
    ParentePassione datiPassione;

    int minIndDescrizione = 0;
    int maxIndDescrizione = 0;
    /**
     * Random variant picked in getSoggetto between minIndDescrizione and maxIndDescrizione; it
     * selects which scene description resource is loaded.
     */
    int indInterventoDescrizione = 0;
    int numCarBonus = 0;
    int valoreBonus = 0;
    int numCarMalus = 0;
    int valoreMalus = 0;
    /**
     * Success chance of choice 1; getSoggetto resets it to the base parameter and getScene adds
     * bonusAbilita to it.
     */
    int percBaseSuccesso = Parametri.PARENTI_EVENTISOCIALI_PERCBASE();
    int bonusAbilita = 0;

    public EvParentiEventoPassione(int idx, String titolo, int maniglia, int durataMin, int durataMax, String peso_tipi, int automatico, Context context) {
        super(idx, titolo, maniglia, durataMin, durataMax, peso_tipi, automatico, context);
    }

    /**
     * Metodo che restituisce la descrizione dell' evento in caso di fallimento
     *
     * @param val Codice della scelta da analizzare per la descrizione (se applicabile)
     */
    @Override
    public String generaDescrizioneFallimento(int val) {
        String strOut;
        // Resource key built from the passion code, e.g. code 5 gives
        // "cst_evs_parenti_passione_5_fallimento".
        String strRes = "cst_evs_parenti_passione_" + String.valueOf(datiPassione.codice) + "_fallimento";
        strOut = Utility.getValoreDaChiaveRisorsaFile(strRes, context);
        strOut = strOut.replace("_NOME_", soggetto);
        strOut = strOut.replace("_TITOLO_", Generatore.generaTitolo(context));
        return strOut;
    }

    /**
     * Metodo che restituisce la descrizione dell' evento da utilizzare all'interno della scena
     */
    @Override
    public String generaDescrizioneScena(int val) {
        String strOut;
        String strRes = "cst_";
        // Context-localized texts use a separate key family with a "loc_" infix, e.g.
        // "cst_loc_evs_parenti_passione_5_3_descrizione" for trait 5, variant 3.
        if (datiPassione.localizzatoPerContesto) strRes += "loc_";
        strRes += "evs_parenti_passione_" + String.valueOf(par.caratteristiche.tratto_passione) + "_" + String.valueOf(indInterventoDescrizione) + "_descrizione";
        strOut = Utility.getValoreDaChiaveRisorsaFile(strRes, context);
        strOut = strOut.replace("_TITOLO_", Generatore.generaTitolo(context));
        strOut = strOut.replace("_NOME_", soggetto);
        strOut = strOut.replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
        strOut = strOut.replace("_PIANURA_", Generatore.generaNome(tipoNome.pianura, context));
        strOut = strOut.replace("_LOCANDA_", Generatore.generaNome(tipoNome.taverna, context));
        strOut = strOut.replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context));
        strOut = strOut.replace("_NOME2_", Personaggio.getNomeMaschile() + " " + Personaggio.getCognome());

        // Appends a skill line to the description; the _NUM_ and _ABILITA_ replacements below run
        // on the whole joined string, so they also fill placeholders in the description itself.
        String strAb = context.getString(R.string.cst_evs_parenti_passione_5_titolo);
        strOut += "\n" + strAb;
        strOut = strOut.replace("_NUM_", "50");
        String strAb2 = "cst_skill_" + datiPassione.abilita.toString() + "_eti";
        // Skill label followed by the zero-padded bonus, e.g. bonusAbilita 7 gives "<label> +07
        // %"; bonusAbilita is only set once getScene has run, which happens before this method is
        // called there.
        String strCar = Utility.getValoreDaChiaveRisorsaFile(strAb2, context) + " +" + String.format(Locale.US, "%02d", bonusAbilita) + " %";
        strOut = strOut.replace("_ABILITA_", strCar);

        return strOut;
    }


    /**
     * Metodo che restituisce la descrizione dell' evento in caso di successo
     *
     * @param val Codice della scelta da analizzare per la descrizione (se applicabile)
     */
    @Override
    public String generaDescrizioneSuccesso(int val) {
        String strOut;
        String strRes = "cst_evs_parenti_passione_" + String.valueOf(datiPassione.codice) + "_successo";
        strOut = Utility.getValoreDaChiaveRisorsaFile(strRes, context);
        strOut = strOut.replace("_NOME_", soggetto);
        strOut = strOut.replace("_TITOLO_", Generatore.generaTitolo(context));
        return strOut;
    }

    /**
     * Metodo che restituisce l'immagine utilizzabile per l'evento se è necessario sostituirne una
     */
    @Override
    public String generaImmagine(int val) {
        // Portrait name is assembled from age group, sex and image number, e.g. an adult male with
        // numImg 3 gives "par_male_03" and a female child with numImg 12 gives
        // "par_child_female_12".
        String strImg = "";
        if (par != null) {
            strImg = "par";
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
                strImg = "par_child";
            if (par.isMaschio == 1) strImg += "_male";
            else strImg += "_female";
            strImg += "_" + String.format(Locale.US, "%02d", par.numImg);
        } else strImg = "evento_lealta_semplice";
        return strImg;
    }

    /**
     * Metodo che restituisce il titolo da utilizzare per la scena
     */
    @Override
    public String generaTitoloScena(int val) {
        String strRes = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_passione_" + String.valueOf(datiPassione.codice) + "_titolo", context);
        return strRes;
    }

    /**
     * Elenco dei benefici previsti per ogni scelta
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idx) {
        ArrayList<InfluenzaCaratteristiche> strOut = new ArrayList<InfluenzaCaratteristiche>();
        // Only choice 1 carries benefits; numCarBonus only gates the list, whose length comes from
        // listaBenefici, each entry getting the same rolled valoreBonus.
        if (idx == 1) {
            if (numCarBonus > 0)
                for (int i = 0; i < datiPassione.listaBenefici.size(); i++)
                    strOut.add(new InfluenzaCaratteristiche(0, valoreBonus,
                            datiPassione.listaBenefici.get(i)));
        }

        return strOut;
    }

    /**
     * Elenco delle caratteristiche applicabili all'evento
     */
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idx) {
        ArrayList<tipoCaratteristica> strOut = new ArrayList<tipoCaratteristica>();
        return strOut;
    }

    /**
     * Metodo che restituisce la descrizione dell' evento da utilizzare all'interno del popup (solo per l'evento)
     */
    @Override
    public String getDescrizione() {
        String strOut = "";
        strOut = context.getString(R.string.cst_evs_parenti_passione_5_fallimento);
        // The _NOME_ placeholder is filled with title and full name from dp rather than with the
        // soggetto string.
        strOut = strOut.replace("_NOME_", (dp.titolo + " " + dp.nomeCompleto));
        return strOut;
    }

    /**
     * Metodo che restituisce l'indicazione se l'evento appartiene (true) o meno (false) alla categoria degli eventi storici
     */
    @Override
    public boolean getEventoStorico() {
        return false;
    }

    /**
     * Metodo che restituisce l'url per l'immagine rappresentativa dell' evento
     */
    @Override
    public String getImmagine() {
        String strOut = "evento_lealta_semplice";
        // Falls back to the default event image when the passion data has an empty image URL.
        if (!datiPassione.url_img.equals("")) strOut = datiPassione.url_img;
        return strOut;
    }

    /**
     * Restituisce l'insieme delle possibili modifiche gestionali necessarie in funzione della scelta dell'utente
     *
     * @param idx Indice della scelta da considerare
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int idx) {
        ArrayList<InfluenzaElementoGestionale> strOut = new ArrayList<InfluenzaElementoGestionale>();
        // Choice 1 raises loyalty and sovereign attitude by 15 each; choice 2 lowers both by 15;
        // any other index, such as the seasonal choice 13, yields no changes.
        if (idx == 1)
        {
            //abbracciare la passione -> personaggio guadagna punti lealtà (+15), sovrano è più favorevole (+15)
            strOut.add(new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_cambia_immagine), 15, dp.Id));
            InfluenzaElementoGestionale ins = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), 15, dp.Id);
            // Marker code on the attitude change that tells the embraced outcome (1001) apart from
            // the rejected one (1002).
            ins.parametro1 = 1001;
            strOut.add(ins);
        }
        if (idx == 2)
        {
            //respingere la passione -> personaggio perde punti lealtà (-15), sovrano è meno favorevole (-15)
            strOut.add(new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_cambia_immagine), -15, dp.Id));
            InfluenzaElementoGestionale ins = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), -15, dp.Id);
            ins.parametro1 = 1002;
            strOut.add(ins);
        }
        return strOut;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idx) {
        ArrayList<InfluenzaCaratteristiche> strOut = new ArrayList<InfluenzaCaratteristiche>();
        if (idx == 1) {
            // Mirrors getBenefici: costs only for choice 1, one entry per listaCosti element, all
            // with valoreMalus, and none when numCarMalus is 0.
            if (numCarMalus > 0)
                for (int i = 0; i < datiPassione.listaCosti.size(); i++)
                    strOut.add(new InfluenzaCaratteristiche(0, valoreMalus,
                            datiPassione.listaCosti.get(i)));
        }
        return strOut;
    }

    @Override
    /**
     * Metodo che restituisce l'insieme delle scene relative all' evento
     */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> strOut = new ArrayList<Scena>();
        ArrayList<Scelta> sce = new ArrayList<Scelta>();
        tipoScelta tsc = tipoScelta.mostraEsito;

        // Takes the relative's rating in the skill named by the passion data; any other skill
        // value leaves bonusAbilita at 0.
        if (datiPassione.abilita == tipoAbilita.difesa ) bonusAbilita = par.caratteristiche.skill_difesa;
        else if (datiPassione.abilita == tipoAbilita.diplomazia ) bonusAbilita = par.caratteristiche.skill_diplomazia;
        else if (datiPassione.abilita == tipoAbilita.gestione ) bonusAbilita = par.caratteristiche.skill_gestione;
        else if (datiPassione.abilita == tipoAbilita.intrigo ) bonusAbilita = par.caratteristiche.skill_intrigo;
        else if (datiPassione.abilita == tipoAbilita.potere ) bonusAbilita = par.caratteristiche.skill_potere;
        else if (datiPassione.abilita == tipoAbilita.tattica ) bonusAbilita = par.caratteristiche.skill_tattica;

        // Adds to the current value rather than setting it, so a second getScene call without a
        // new getSoggetto adds the bonus twice; e.g. base 40 and diplomazia 12 give 52.
        percBaseSuccesso += bonusAbilita;

        // Passions flagged with death risk switch choice 1's outcome type so that failure can
        // involve the relative's death.
        if (datiPassione.rischioMorte) tsc = tipoScelta.mostraEsitoMorteParente;
        // Choice 1 succeeds with the skill-adjusted chance, while choice 2 always succeeds (100).
        sce.add(new Scelta(1, context.getString(R.string.cst_evs_parenti_passione_5_6_descrizione), "", false, getBenefici(1), getPossibiliCosti(1), percBaseSuccesso, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tsc, "", getModificheElementiGestionale(1), context));
        sce.add(new Scelta(2, context.getString(R.string.cst_evs_parenti_passione_5_successo), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context));

        // Choice 13 at a fixed 100 with empty outcome texts and the seasonal-commitments type.
        sce.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        strOut.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sce, context));
        return strOut;
    }

    /**
     * Metodo che restituisce il soggetto da utilizzare nella descrizione dell' evento
     */
    @Override
    public String getSoggetto() {
        // Clears all per-event fields so that reusing this instance does not carry over values
        // from a previous event.
        minIndDescrizione = 0;
        maxIndDescrizione = 0;
        indInterventoDescrizione = 0;
        numCarBonus = 0;
        valoreBonus = 0;
        numCarMalus = 0;
        valoreMalus = 0;
        percBaseSuccesso = Parametri.PARENTI_EVENTISOCIALI_PERCBASE();
        bonusAbilita = 0;
        String strOut = "";
        boolean defaultEvento = false;
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // When valoreCar matches no character, a random living relative with the sovereign is used
        // instead; the list must be non-empty, since get on an empty list throws.
        if (dp == null) {
            defaultEvento = true;
            ArrayList<Parente> lP = DatiParente.getDatiParentiViviConSovrano(context);
            dp = DatiPersonaggio.getDatiPersonaggio(lP.get(Utility.getNumero(0, lP.size())).id_personaggio, context);
        }
        dpPar = DatiParente.getDatiParente(context, dp.Id);
        par = new Parente(dpPar, context);

        minIndDescrizione = 1;
        maxIndDescrizione = 6;
        // Loads the passion data before the bonus and malus counts and values are copied from it;
        // the values are rolled through Generatore.getValore once per event.
        datiPassione = new ParentePassione(par.caratteristiche.tratto_passione, context);
        numCarBonus = datiPassione.numBonus;
        valoreBonus = Generatore.getValore(datiPassione.valoreBonus);
        numCarMalus = datiPassione.numMalus;
        valoreMalus = Generatore.getValore(datiPassione.valoreMalus);
        indInterventoDescrizione = Utility.getNumero(minIndDescrizione, maxIndDescrizione);

        strOut = dp.titolo + " " + dp.nomeCompleto + " (";
        strOut += context.getString(R.string.albgen_eti_parente_albero_eta) + ": " + String.format(Locale.US, "%02d", par.percTrattiPositivi) + "; ";
        strOut += context.getString(R.string.albgen_eti_cambia_immagine) + ": " + String.format(Locale.US, "%02d", dpPar.lealta) + " %; ";
        strOut += context.getString(R.string.cst_parenti_relazioni_3_disapprova) + ": " + String.format(Locale.US, "%02d", par.atteggiamento.punteggio) + "% - " + par.atteggiamento.etichetta_atteggiamento + ")";

        // Appends a marker to flag that the relative came from the random fallback rather than
        // from valoreCar.
        if (defaultEvento) strOut += " [***]";
        return strOut;
    }

    /**
     * Metodo che restituisce l'url del file della soundtrack associata all' evento (se esiste e deve essere riprodotta)
     */
    @Override
    public String getSoundtrack() {
        Suono sn = new Suono(tipoSuono.famigliareale_corta);
        return sn.url_suono;
    }

    /**
     * Metodo che restituisce la tipologia di attivazione dell' evento
     */
    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    /**
     * Metodo che definisce la tipologia (semplice o animata) della scena associata all' evento
     */
    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    /**
     * Metodo che restituisce il titolo da utilizzare per l'evento
     */
    @Override
    public String getTitolo() {
        // Same key as generaTitoloScena, so the event title and the scene title match.
        String strRes = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_passione_" + String.valueOf(datiPassione.codice) + "_titolo", context);
        return strRes;
    }

}
