/*
 * Defines a single-scene event: getScene builds one Scena whose title and description are each
 * drawn at random from two string resources, with placeholders filled by a generated title and a
 * new knight's name. The scene offers three outcome-showing choices in shuffled order, then a
 * fixed seasonal-commitments choice that always comes last. Each of the three main choices grants
 * one benefit, drawn from a group of four characteristics keyed by the choice id, and none carries
 * a cost. The other overrides return fixed values: image name, soundtrack, event type, scene type
 * and resource texts.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCavalieriSemplice extends Evento {

    public EvCavalieriSemplice(int id_, String soggetto_, int anno_evento_mondo_, int anno_fine_mondo_, int anno_morte_, Context context_) {
        super(id_, soggetto_, anno_evento_mondo_, anno_fine_mondo_, anno_morte_, context_);
    }

    @Override
    public String generaDescrizioneFallimento(int scenaNumero) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int scenaNumero) {
        String descrizione = "";
        ArrayList<String> descrizioni = new ArrayList<>();

        // Only scene 1 fills the candidate list. Any other number leaves it empty, and the get
        // below then throws, so callers must pass 1.
        if (scenaNumero == 1) {
            descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_2));
            descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_3));
        }

        // The result is used directly as a list index, so it must lie between 0 and size minus
        // one. With two candidates that means 0 or 1.
        int id = Utility.getNumero(0, descrizioni.size());
        descrizione = descrizioni.get(id);

        // A knight character is created on every call only so that its full name can fill the
        // _NOME_ placeholder.
        Personaggio pers = new Personaggio(tipoPersonaggio.cavaliere, context);
        String nome = pers.nomeCompleto;

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", nome);

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaInt) {
        String descrizione = "";

        descrizione = context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_7);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaImmagine(int scenaNumero) {
        String url = "";
        url = "evento_cavalieri_semplice";
        return url;
    }

    @Override
    public String generaTitoloScena(int scenaNumero) {
        String titolo = "";
        ArrayList<String> descrizioni = new ArrayList<>();

        if (scenaNumero == 1) {
            descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_8));
            descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_9));
        }

        int id = Utility.getNumero(0, descrizioni.size());
        titolo = descrizioni.get(id);

        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));

        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaInt) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

        // This default is kept only when no case matches, and then the candidate list is empty, so
        // it never reaches an influence.
        int valore = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        switch (sceltaInt) {
            case 1:
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.esercito);
                caratteristiche.add(tipoCaratteristica.servi);
                break;
            case 2:
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.scienza);
                caratteristiche.add(tipoCaratteristica.commercio);
                caratteristiche.add(tipoCaratteristica.infrastrutture);
                break;
            case 3:
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.vassalli);
                caratteristiche.add(tipoCaratteristica.fazioni);
                caratteristiche.add(tipoCaratteristica.barbari);
                caratteristiche.add(tipoCaratteristica.chiesa);
                break;
        }

        // one characteristic is picked at random among the candidates
        ArrayList<tipoCaratteristica> caratteristiche_scelte = new ArrayList<>();
        // The loop stops once exactly one characteristic is collected, which happens on its first
        // pass because the chosen list starts empty. Example: for choice 2, one of cultura,
        // scienza, commercio or infrastrutture is drawn, and a single influence with value
        // getValore(2) is returned.
        if (caratteristiche.size() > 0) {
            while (caratteristiche_scelte.size() != 1) {
                int id = Utility.getNumero(0, caratteristiche.size());
                tipoCaratteristica caratteristica = caratteristiche.get(id);
                if (!caratteristiche_scelte.contains(caratteristica)) {
                    caratteristiche_scelte.add(caratteristica);
                }
            }

            for (int i = 0; i < caratteristiche_scelte.size(); i++) {
                influenze.add(new InfluenzaCaratteristiche(0, valore, caratteristiche_scelte.get(i)));
            }
        }
        return influenze;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaInt) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        String descrizione = "";
        descrizione = context.getString(R.string.cavalierevestizione_semplice_scena_1_descrizione_2);
        return descrizione;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String url = "";
        url = "evento_cavalieri_semplice";
        return url;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaInt) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        return influenze;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte = new ArrayList<>();
        // Benefits are computed while the scene is built, so the characteristic drawn for each
        // choice is fixed for that Scena.
        Scelta scelta = new Scelta(1, context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_4),
                "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);

        scelta = new Scelta(2, context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_5),
                "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);

        scelta = new Scelta(3, context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_6),
                "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);

        // all three choices, in random order
        ArrayList<Scelta> scelte_scelte = new ArrayList<>();
        // Draws indices until three distinct choices, as compared by contains, are collected. The
        // result is the three choices in random order, and the loop ends only because scelte holds
        // three that contains tells apart.
        while (scelte_scelte.size() < 3) {
            int id = Utility.getNumero(0, scelte.size());
            scelta = scelte.get(id);
            if (!scelte_scelte.contains(scelta)) {
                scelte_scelte.add(scelta);
            }
        }



        // Added after the shuffle, so it is always the fourth and last option. getBenefici(13) and
        // getPossibiliCosti(13) both return empty lists here.
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "", false, getBenefici(13), getPossibiliCosti(13), 100,
                "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelte_scelte.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1),
                generaImmagine(1), "", scelte_scelte, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        // Always returns an empty string.
        String soggetto = "";
        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.positiva_corta);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.fortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        String titolo = "";
        titolo = context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_1);
        return titolo;
    }
}
