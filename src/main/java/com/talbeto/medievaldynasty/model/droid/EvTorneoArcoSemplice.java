/*
 * Defines a simple feast event with a single scene. It fills localized string templates with
 * generated titles and character names. getScene assembles the scene: it builds three fixed
 * choices, each carrying the benefits, costs and outcome texts the other methods compute for its
 * id. It adds them in the order drawn by Utility.getNumero, appends a fixed choice 13, and wraps
 * them with the scene-1 title, description and image. Benefits are rolled when the scene is built,
 * so each getScene call produces fresh values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * The getters at the end return the event's fixed metadata: the feste type, a simple scene, a
 * non-historical flag and an empty subject.
 */
public class EvTorneoArcoSemplice extends Evento {

    public EvTorneoArcoSemplice(int minima_nobilta, String lsoggetto, int lpeso, int limite_eta, int lidpersonaggio, Context lcontext) {
        super(minima_nobilta, lsoggetto, lpeso, limite_eta, lidpersonaggio, lcontext);
    }

    @Override
    public String generaDescrizioneFallimento(int idscelta) {
        // The choice id is ignored, so every choice shares this failure text, with _TITOLO_
        // replaced by a title from Generatore.
        return context.getString(R.string.titolo_sovrano_spietato_fem).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int idscena) {
        ArrayList<String> descrizioni = new ArrayList<>();
        // Only scene 1 adds candidates to the list. getScene requests only scene 1, so the draw
        // below picks from two strings.
        if (idscena == 1) {
            descrizioni.add(context.getString(R.string.titolo_sovrano_sognatore_fem));
            descrizioni.add(context.getString(R.string.titolo_sovrano_sognatore_mas));
        }
        String descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
        // A new barbaro Personaggio is built on each call to supply the full name that replaces
        // _NOME_.
        return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", (new Personaggio(tipoPersonaggio.barbaro, context)).nomeCompleto);
    }

    @Override
    public String generaDescrizioneSuccesso(int idscelta) {
        // Like the failure text, this ignores idscelta and only fills _TITOLO_.
        return context.getString(R.string.titolo_sovrano_superstizioso_fem).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int idscena) {
        // This returns the same resource name as getImmagine, whatever the scene id.
        return "evento_torneoarco_semplice";
    }

    @Override
    public String generaTitoloScena(int idscena) {
        ArrayList<String> descrizioni = new ArrayList<>();
        if (idscena == 1) {
            descrizioni.add(context.getString(R.string.titolo_sovrano_superstizioso_mas));
            descrizioni.add(context.getString(R.string.titolo_sovrano_taciturno_fem));
        }
        return descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipi = new ArrayList<>();
        // Each known choice overwrites this starting value. For any other id, such as 13, tipi
        // stays empty and an empty list is returned.
        int valore = Generatore.getValore(0);
        switch (idscelta) {
            case 1:
                // Choice 1 rolls getValore(3) and applies it to one characteristic drawn from
                // four.
                valore = Generatore.getValore(3);
                tipi.add(tipoCaratteristica.nobilta);
                tipi.add(tipoCaratteristica.fazioni);
                tipi.add(tipoCaratteristica.popolo);
                tipi.add(tipoCaratteristica.esercito);
                break;
            case 2:
                valore = Generatore.getValore(5);
                tipi.add(tipoCaratteristica.oro);
                break;
            case 3:
                valore = Generatore.getValore(1);
                tipi.add(tipoCaratteristica.oro);
                break;
            default:
        }
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (tipi.size() > 0) {
            // The loop draws until one distinct characteristic is held, so with a nonempty tipi
            // the first draw ends it. For example, choice 2 always yields a single
            // InfluenzaCaratteristiche(0, valore, oro).
            while (caratteristiche.size() != 1) {
                tipoCaratteristica caratteristica = tipi.get(Utility.getNumero(0, tipi.size()));
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int i = 0; i < caratteristiche.size(); i++) {
                benefici.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(i)));
            }
        }
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {
        // No characteristics are reported for any choice.
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.titolo_sovrano_sciettico_fem);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_torneoarco_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        // Nothing is ever added to tipi in this method, so the block under the if is skipped and
        // every id returns an empty cost list. limite would only matter if tipi had entries, and
        // it must not exceed their distinct count or the loop cannot end.
        ArrayList<tipoCaratteristica> tipi = new ArrayList<>();
        int valore = Generatore.getValore(0);
        int limite = 1;
        switch (idscelta) {
            case 1:
                valore = Generatore.getValore(0);
                limite = 0;
                break;
            case 2:
                valore = Generatore.getValore(0);
                limite = 0;
                break;
            case 3:
                valore = Generatore.getValore(0);
                limite = 0;
                break;
            default:
        }
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (tipi.size() > 0) {
            while (caratteristiche.size() != limite) {
                tipoCaratteristica caratteristica = tipi.get(Utility.getNumero(0, tipi.size()));
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int i = 0; i < caratteristiche.size(); i++) {
                costi.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(i)));
            }
        }
        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        ArrayList<Scelta> possibili = new ArrayList<>();
        // Each Scelta is given its benefits, costs and outcome texts at construction, so the
        // random rolls in getBenefici are fixed for this scene. A new popolano supplies _NOME_ for
        // each choice text.
        possibili.add(new Scelta(1, context.getString(R.string.titolo_sovrano_spietato_mas).replace("_NOME_", (new Personaggio(tipoPersonaggio.popolano, context)).nomeCompleto), "", false, getBenefici(1), getPossibiliCosti(1), 50, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        possibili.add(new Scelta(2, context.getString(R.string.titolo_sovrano_superbo_fem).replace("_NOME_", (new Personaggio(tipoPersonaggio.popolano, context)).nomeCompleto), "", false, getBenefici(2), getPossibiliCosti(2), 25, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        possibili.add(new Scelta(3, context.getString(R.string.titolo_sovrano_superbo_mas).replace("_NOME_", (new Personaggio(tipoPersonaggio.popolano, context)).nomeCompleto), "", false, getBenefici(3), getPossibiliCosti(3), 75, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        // scelte a caso (3)
        while (scelte.size() < 3) {
            // The loop keeps drawing from the three-item pool and skips entries already taken
            // until it holds three. The result is all three choices in draw order, and ending the
            // loop relies on Utility.getNumero eventually reaching every index.
            Scelta possibile = possibili.get(Utility.getNumero(0, possibili.size()));
            if (!scelte.contains(possibile)) {
                scelte.add(possibile);
            }
        }
        // Choice 13 is added after the drawn ones, so it comes last. Its id falls to the default
        // branches, which give empty benefit and cost lists. It uses the impegniStagionali type
        // with blank outcome texts.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        // The title, description and image all come from the scene-1 generators.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));
        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // A Suono is built for the short feast-banquet track and its url_suono is returned.
        return new Suono(tipoSuono.festa_banchetto_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.feste;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.titolo_sovrano_sciettico_mas);
    }

}
