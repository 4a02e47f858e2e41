/*
 * Builds a simple intrigue event with one scene and four choices, drawing all text from string
 * resources through the `Context` handed to the `Evento` base class. `getScene` drives the rest:
 * it calls `getBenefici`, `getPossibiliCosti` and the outcome-text methods for choices 1 to 3,
 * shuffles those three, then appends a fixed choice 13. The scene title and description are each
 * picked at random from two candidates. Their placeholders are filled with generated character
 * names and a generated title. Benefits and costs are drawn at random from lists of
 * characteristics, so each call to `getScene` can yield different effects.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvIntrigoSemplice extends Evento {

    /**
     * Forwards every argument to `Evento` unchanged and adds no state of its own.
     */
    public EvIntrigoSemplice(int id, String titolo_condizione, int probabilita, int periodi_cooldown, int bonus_csplot, Context context) {
        super(id, titolo_condizione, probabilita, periodi_cooldown, bonus_csplot, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // Choices other than 1 and 2 leave the message empty, so the replace finds no placeholder
        // and returns an empty string; choice 3 in `getScene` gets this empty failure text.
        String messaggio = "";

        switch (scelta) {
            case 1:
                messaggio = context.getString(R.string.infrastrutture_composto_scena_3_scelta_2);
                break;

            case 2:
                messaggio = context.getString(R.string.infrastrutture_composto_scena_3_scelta_3);
                break;
        }

        // `generaTitolo` is called anew for each text, independently of the other generation
        // methods.
        return messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        String messaggio = "";
        ArrayList<String> scelte = new ArrayList<>();
        Personaggio p;

        // Only scene 1 fills the candidates: a description built around a newly created noble and
        // an alternative built around a newly created knight, each with `_NOME_` replaced by that
        // character's full name.
        switch (scena) {
            case 1:

                p = new Personaggio(tipoPersonaggio.nobile, context);
                messaggio = context.getString(R.string.infrastrutture_composto_scena_3_descrizione_1);
                messaggio = messaggio.replace("_NOME_", p.nomeCompleto);
                scelte.add(messaggio);

                p = new Personaggio(tipoPersonaggio.cavaliere, context);
                messaggio = context.getString(R.string.infrastrutture_composto_scena_3_scelta_1);
                messaggio = messaggio.replace("_NOME_", p.nomeCompleto);
                scelte.add(messaggio);

                break;
        }

        // One of the two candidates is picked at random before the title placeholder is filled;
        // `getScene` only ever asks for scene 1.
        messaggio = scelte.get(Utility.getNumero(0, scelte.size()));
        return messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // The same success text is returned whatever the choice, since `scelta` is not read.
        String messaggio = context.getString(R.string.infrastrutture_composto_scena_4_scelta_1);
        return messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {
        // The scene number is ignored; this is the same key that `getImmagine` returns.
        return "evento_intrigo_semplice";
    }

    @Override
    public String generaTitoloScena(int scena) {
        String messaggio = "";
        ArrayList<String> scelte = new ArrayList<>();

        switch (scena) {

            case 1:
                // Both candidate titles belong to scene 1, and one of them is chosen at random
                // below.
                scelte.add(context.getString(R.string.infrastrutture_composto_scena_4_scelta_2));
                scelte.add(context.getString(R.string.infrastrutture_composto_scena_4_scelta_3));
                break;
        }

        messaggio = scelte.get(Utility.getNumero(0, scelte.size()));
        return messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        // These defaults apply only to choices the switch does not handle, where the
        // characteristics list stays empty and they are never used.
        int valore = Generatore.getValore(0), numero = 2;
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheUniche = new ArrayList<>();

        switch (scelta) {

            // Choice 1 picks 2 distinct characteristics out of 6, all sharing the value from
            // `getValore(2)`. Choice 2 picks 1 of `cultura` or `oro` with `getValore(3)`. Choice 3
            // and any other number produce no benefits.
            case 1:
                valore = Generatore.getValore(2);
                numero = 2;
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.esercito);
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.vassalli);
                caratteristiche.add(tipoCaratteristica.chiesa);
                break;

            case 2:
                valore = Generatore.getValore(3);
                numero = 1;
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.oro);
                break;

            case 3:
                valore = Generatore.getValore(0);
                numero = 0;
                break;

        }

        //scegli casualmente le caratteristiche da influenzare
        if (caratteristiche.size() > 0) {
            // Random entries are drawn, and only those not already held are kept, until `numero`
            // distinct ones are collected; `numero` must not exceed the number of distinct entries
            // in the list or the loop never ends.
            while (caratteristicheUniche.size() != numero) {

                tipoCaratteristica t = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));

                if (!caratteristicheUniche.contains(t)) {
                    caratteristicheUniche.add(t);
                }
            }

            for (int i = 0; i < caratteristicheUniche.size(); i++) {
                // Every selected characteristic receives the single `valore` computed for the
                // choice.
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, valore, caratteristicheUniche.get(i));
                benefici.add(ic);
            }
        }
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        // No characteristics are listed for any choice.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.infrastrutture_composto_scena_2_scelta_4);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_intrigo_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        int valore = Generatore.getValore(0), numero = 2;
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheUniche = new ArrayList<>();

        switch (scelta) {

            // With only `oro` in the list, choice 1 always costs gold at `getValore(-3)`.
            case 1:
                valore = Generatore.getValore(-3);
                numero = 1;
                caratteristiche.add(tipoCaratteristica.oro);
                break;

            // Choice 2 draws 2 of 4 characteristics at `getValore(-1)`, and choice 3 draws 1 of 6
            // at the same value. Choice 4 and any unlisted number, such as 13, produce no costs.
            case 2:
                valore = Generatore.getValore(-1);
                numero = 2;
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.vassalli);
                caratteristiche.add(tipoCaratteristica.chiesa);
                break;

            case 3:
                valore = Generatore.getValore(-1);
                numero = 1;
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.esercito);
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.vassalli);
                caratteristiche.add(tipoCaratteristica.chiesa);
                break;

            case 4:
                break;
        }

        //scegli casualmente le caratteristiche da influenzare
        if (caratteristiche.size() > 0) {
            // Same distinct-draw loop as in `getBenefici`, with the same rule that `numero` fits
            // the list.
            while (caratteristicheUniche.size() != numero) {
                tipoCaratteristica t = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if (!caratteristicheUniche.contains(t)) {
                    caratteristicheUniche.add(t);
                }
            }

            for (int i = 0; i < caratteristicheUniche.size(); i++) {
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, valore, caratteristicheUniche.get(i));
                costi.add(ic);
            }
        }

        return costi;

    }

    @Override
    public ArrayList<Scena> getScene() {

        //genero le scelte utente
        ArrayList<Scelta> scelte = new ArrayList<>();
        // Benefits, costs and outcome texts are computed here, so their random picks are fixed
        // once the scene is built. The numeric argument differs per choice: 70, 80 and 100.
        Scelta s = new Scelta(1, context.getString(R.string.infrastrutture_composto_scena_3_scelta_4), "", false, getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        scelte.add(s);
        s = new Scelta(2, context.getString(R.string.infrastrutture_composto_scena_3_scelta_5), "", false, getBenefici(2), getPossibiliCosti(2), 80, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        scelte.add(s);
        s = new Scelta(3, context.getString(R.string.infrastrutture_composto_scena_4_descrizione_1), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        scelte.add(s);

        //mescolo le tre scelte in ordine casuale
        ArrayList<Scelta> scelte_casuali = new ArrayList<>();
        // Random indices are drawn until all three choices are in, which yields a random order;
        // this relies on the three `Scelta` objects being distinct under `equals`.
        while(scelte_casuali.size()<3){
            Scelta temp = scelte.get(Utility.getNumero(0,scelte.size()));
            if(!scelte_casuali.contains(temp)){
                scelte_casuali.add(temp);
            }
        }

        // Choice 13 is added after the shuffle, so it is always last. No switch case handles 13,
        // so its benefit and cost lists are empty, and its outcome texts are passed as empty
        // strings.
        Scelta sc = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelte_casuali.add(sc);

        ArrayList<Scena> scene = new ArrayList<>();
        // The scene is built with index 1, the only index the title and description generators
        // fill.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte_casuali, context));

        return scene;

    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // A new `Suono` is created on each call and only its URL is returned.
        return new Suono(tipoSuono.misteriosa_corta).url_suono;
    }

    /**
     * Classifies the event as an intrigue; `getTipoScena` marks it as a simple scene.
     */
    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.intrigo;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.infrastrutture_composto_scena_2_scelta_5);
    }
}
