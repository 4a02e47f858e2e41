/*
 * Builds a simple automatic event for a failed spying action in which the spy escapes, aimed at
 * either a city or an army. getSoggetto resolves the target from tipoPar and valoreCar and fills
 * the shared fields: target and faction text, spy, faction, queue type, management variable and
 * target id. The scene, description, image and modification methods read those fields, so
 * getSoggetto has to run before them. getScene offers two shuffled choices, each lowering the
 * target's management variable, plus a fixed closing choice. The second choice's outcome depends
 * on the spy's character record.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

//evento semplice. Azione spionaggio fallita - spia fugge
//ha elementi gestionale
public class EvGestionaleSpiaFugaFallitaSemplice extends Evento {
    /**
     * Queue (city or army) that the management changes go to; getSoggetto assigns it together with
     * varges and idSoggetto.
     */
    tipoEntitaCoda coda;
    /**
     * getSoggetto loads only one of dc and de, depending on its branch; the other stays null.
     */
    DatiCitta dc;
    DatiEsercito de;
    /**
     * Faction that owns the target; its stemma builds the image name, so getImmagine and
     * generaImmagine need it loaded first.
     */
    DatiFazione faz;
    int idSoggetto;
    Spia spia;
    tipoVariabileGestionale varges;
    String soggettoTarget = "";
    String fazione = "";
    /**
     * 1 for a city target, 2 for an army target; 0 until getSoggetto runs.
     */
    int tipoSpionaggio;
    /**
     * Returned by getSoggetto as the spy's nomeCompleto, id and 4, joined by "|".
     */
    String patternSpia = "";

    public EvGestionaleSpiaFugaFallitaSemplice(int id, String titolo, int anno, int mese, int trimestre, String tipoParametro, int caratteristica, Context context) {
        super(id, titolo, anno, mese, trimestre, tipoParametro, caratteristica, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        // The template is empty, so the result is always an empty string, whatever generaTitolo
        // returns.
        descrizione = "".replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<Scena>();

        //tipo di scelta in base al personaggio che fa da spia
        DatiPersonaggio datiPersonaggio = DatiPersonaggio.getDatiPersonaggio(spia.id, context);
        // Outcome of choice 2: with no character record for the spy the event just closes. A
        // character whose tipo equals TIPO_PERS_PARENTE goes to morteParente, and any other to
        // gestionaleMorteFunzionario.
        tipoScelta tipoSceltaMorteSpia = tipoScelta.chiudiEvento;
        if (datiPersonaggio != null) {
            if (datiPersonaggio.tipo == Parametri.TIPO_PERS_PARENTE())
                tipoSceltaMorteSpia = tipoScelta.morteParente;
            else
                tipoSceltaMorteSpia = tipoScelta.gestionaleMorteFunzionario;
        }

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        // Choice 1 shows the outcome, applies a -15 change to varges and charges two random
        // resource costs.
        Scelta scelta = new Scelta(1, context.getString(R.string.mng_evs_fazione_spionaggio_avversari_descrizione)/*titolo*/, "", false, getBenefici(1),
                getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "",//testo_bottone
                getModificheElementiGestionale(1), context);
        scelte.add(scelta);
        // Choice 2 applies the larger -30 change and a fazioni cost, then continues with the
        // outcome picked above.
        scelta = new Scelta(2, context.getString(R.string.mng_evs_fazione_spionaggio_avversari_scelta_1)/*titolo*/, "", false, getBenefici(2),
                getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoSceltaMorteSpia, "", getModificheElementiGestionale(2), context);
        scelte.add(scelta);

        //le scelte vengono proposte in ordine casuale
        ArrayList<Scelta> scelteMescolate = new ArrayList<Scelta>();
        // Draws random indices until both choices are taken once, skipping repeats, so the order
        // varies; relies on Utility.getNumero(0, size) giving an index inside the list.
        while (scelteMescolate.size() < 2) {
            Scelta sceltaCasuale = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!scelteMescolate.contains(sceltaCasuale))
                scelteMescolate.add(sceltaCasuale);
        }
        // Appended after the shuffle, so choice 13 always comes last; it uses the constructor
        // without management changes and has empty success and failure texts.
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)/*titolo*/, "", false, getBenefici(13),
                getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelteMescolate.add(scelta);

        // Only one scene; its description and image read soggettoTarget, spia, fazione and faz.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteMescolate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getImmagine() {
        // For example, stemma 4 gives "evento_fazione_4_semplice", the same name that
        // generaImmagine returns.
        return "evento_fazione_" + String.valueOf(faz.stemma) + "_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getDescrizione() {
        // Uses the target text and the spy's name in upper case, both set in getSoggetto.
        return context.getString(R.string.mng_evs_fazione_sconfitta_titolo).replace("_SOGGETTO_", soggettoTarget).replace("_NOME_", spia.nomeCompleto.toUpperCase());
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_2_descrizione_1);
    }

    @Override
    public String getSoggetto() {
        // Any tipoPar containing "citta" reads valoreCar as a city id; every other value reads it
        // as an army id.
        if (tipoPar.contains("citta")) {
            dc = DatiCitta.getCittaByID(valoreCar, context);
            tipoSpionaggio = 1;
            soggettoTarget = dc.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(dc.regione, context) + ")";
            faz = DatiFazione.getFazioneByID(dc.fazione, context);
            // "%02d" with Locale.US pads the agreement score to two digits, so a score of 7 ends
            // the text as "07% )".
            fazione = faz.dinastia.toUpperCase() + " (" + faz.nome + ", " + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " + String.format(Locale.US, "%02d", faz.punteggioIntesa) + "% )";
            spia = new Spia(dc.spia, context);
            idSoggetto = dc.Id;
            coda = tipoEntitaCoda.citta;
            varges = tipoVariabileGestionale.citta_sabotaggio_fallimento;
        } else {
            de = DatiEsercito.getDatiEsercitoByID(valoreCar, context);
            soggettoTarget = de.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(de.regione, context) + ")";
            faz = DatiFazione.getFazioneByID(de.fazione, context);
            fazione = faz.dinastia.toUpperCase() + " (" + faz.nome + ", " + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " + String.format(Locale.US, "%02d", faz.punteggioIntesa) + "% )";
            tipoSpionaggio = 2;
            spia = new Spia(de.spia, context);
            idSoggetto = de.Id;
            coda = tipoEntitaCoda.eserciti;
            varges = tipoVariabileGestionale.esercito_sabotaggio_fallimento;
        }
        // For example, a spy with id 12 gives its nomeCompleto followed by "|12|4".
        patternSpia = spia.nomeCompleto + "|" + String.valueOf(spia.id) + "|4";
        return patternSpia;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
        //non ci sono benefici

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
        ArrayList<tipoCaratteristica> tipicosto = new ArrayList<tipoCaratteristica>();
        // Default for choice numbers without a case; those leave tipicosto empty, so choice 13
        // gets no costs.
        int valore = Generatore.getValore(0);
        // The pick loop below ends only if tipicosto holds at least this many distinct types; case
        // 1 offers four types for two picks, case 2 one type for one pick.
        int numero_risorse_consumate = 2;

        switch (scelta) {
            case 1:
                valore = Generatore.getValore(-3);
                tipicosto.add(tipoCaratteristica.cibo);
                tipicosto.add(tipoCaratteristica.oro);
                tipicosto.add(tipoCaratteristica.ferro);
                tipicosto.add(tipoCaratteristica.pietra);
                break;
            case 2:
                valore = Generatore.getValore(-3);
                numero_risorse_consumate = 1;
                tipicosto.add(tipoCaratteristica.fazioni);
                break;
        }

        ArrayList<tipoCaratteristica> tipiInteressati = new ArrayList<tipoCaratteristica>();
        if (tipicosto.size() > 0) {
            // Keeps drawing random types until enough distinct ones are held; for example, choice
            // 1 may end with oro and pietra.
            while (tipiInteressati.size() != numero_risorse_consumate) {
                tipoCaratteristica tc = tipicosto.get(Utility.getNumero(0, tipicosto.size()));
                if (!tipiInteressati.contains(tc))
                    tipiInteressati.add(tc);
            }

            for (int c = 0; c < tipiInteressati.size(); c++) {
                // Every picked type gets the same valore, which comes from
                // Generatore.getValore(-3) for choices 1 and 2.
                InfluenzaCaratteristiche costo = new InfluenzaCaratteristiche(0, valore, tipiInteressati.get(c));
                costi.add(costo);
            }
        }
        return costi;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_1_titolo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaTitoloScena(int sc) {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_2_descrizione_1);
    }

    @Override
    public String generaDescrizioneScena(int sc) {
        String descrizione = context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_1_descrizione_1).replace("_SOGGETTO_", soggettoTarget).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", spia.nomeCompleto + " (" + spia.descSkill + ")").replace("_FAZIONE_", fazione);
        return descrizione;
    }

    @Override
    public String generaImmagine(int sc) {
        return "evento_fazione_" + String.valueOf(faz.stemma) + "_semplice";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int opzione) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
        // Only options 1 and 2 change anything: -15 or -30 on varges for entity idSoggetto in
        // queue coda. Any other option returns an empty list.
        switch (opzione) {
            case 1:
                InfluenzaElementoGestionale modifica = new InfluenzaElementoGestionale(coda, varges, context.getString(R.string.mng_fazione_ag_relazioni_spiegazione), -15, idSoggetto);
                modifiche.add(modifica);
                break;
            case 2:
                InfluenzaElementoGestionale modifica2 = new InfluenzaElementoGestionale(coda, varges, context.getString(R.string.mng_fazione_ag_relazioni_spiegazione), -30, idSoggetto);
                modifiche.add(modifica2);
                break;
        }

        return modifiche;
    }
}
