/*
 * Defines a bad-luck event with one scene. getScene builds three Scelta options and passes each
 * one's id to getBenefici, getPossibiliCosti and the success and failure text generators, so every
 * option's effects and texts come from the same switch cases. It shuffles those three options,
 * then appends a fixed option with id 13. The text methods pick one of two localized strings at
 * random and fill placeholders such as _TITOLO_ through Generatore, so repeated calls can word
 * things differently. All lookups use the context inherited from Evento.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvBurrascaSemplice extends Evento {

    //region Costruttore

    public EvBurrascaSemplice(int annoEvento, String soggetto, int idPartita, int idPadreFinale, int idGiocatore, Context con) {
        super(annoEvento, soggetto, idPartita, idPadreFinale, idGiocatore, con);
    }

    //endregion

    //region Override

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        // The same text is returned for every choice id; only the _TITOLO_ placeholder changes,
        // because each call refills it through Generatore.
        return context.getString(R.string.benilusso_composto_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int idScena) {
        ArrayList<String> frasi = new ArrayList<>();

        // Only scene 1 has candidate sentences, and it is the only id getScene passes; the list
        // must hold at least one entry before the random get below.
        if (idScena == 1) {
            frasi.add(context.getString(R.string.benilusso_composto_scena_4_scelta_4));
            frasi.add(context.getString(R.string.benilusso_composto_scena_4_scelta_5));
        }

        // Utility.getNumero(0, frasi.size()) picks the index, so either of the two sentences may
        // appear; all three replacements run on every call, whether or not the chosen text holds
        // those placeholders.
        return frasi.get(Utility.getNumero(0, frasi.size()))
                .replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_CITTA_", Generatore.generaNome(tipoNome.città, context))
                .replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context));
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        return context.getString(R.string.bttn_continuapartita_titolo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int idScelta) {
        String url = "evento_burrasca_semplice";

        return url;
    }

    @Override
    public String generaTitoloScena(int idScena) {
        ArrayList<String> frasi = new ArrayList<>();

        if (idScena == 1) {
            frasi.add(context.getString(R.string.bttn_halloffame_titolo));
            frasi.add(context.getString(R.string.bttn_nuovapartita_titolo));
        }

        return frasi.get(Utility.getNumero(0, frasi.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipo = new ArrayList<>();
        int bonus = Generatore.getValore(0);
        int bonusMultiplo = 0;

        // Choice 1 rewards three different groups out of four with the same
        // Generatore.getValore(1). Choices 2 and 3 leave tipo empty. Any other id, such as the
        // fixed option 13, reaches default, where bonusMultiplo 1 has no effect because tipo is
        // still empty, so the result is an empty list.
        switch (idScelta) {
            case 1:
                bonus = Generatore.getValore(1);
                bonusMultiplo = 3;
                tipo.add(tipoCaratteristica.chiesa);
                tipo.add(tipoCaratteristica.nobilta);
                tipo.add(tipoCaratteristica.popolo);
                tipo.add(tipoCaratteristica.servi);
                break;
            case 2:
                bonus = Generatore.getValore(0);
                bonusMultiplo = 0;
                break;
            case 3:
                bonus = Generatore.getValore(0);
                bonusMultiplo = 0;
                break;
            default:
                bonusMultiplo = 1;
                break;
        }

        ArrayList<tipoCaratteristica> prand = new ArrayList<>();
        if (tipo.size() > 0) {
            // Keeps drawing random groups and adds only unseen ones until exactly bonusMultiplo
            // distinct groups are collected, so bonusMultiplo must not exceed tipo's size. For
            // choice 1 the loop stops at three, so one of the four groups gets no bonus.
            do {
                tipoCaratteristica prandom = tipo.get(Utility.getNumero(0, tipo.size()));
                if (!prand.contains(prandom))
                    prand.add(prandom);
            }
            while (prand.size() != bonusMultiplo);

            for (int i = 0; i < prand.size(); i++) {
                // Every entry carries the same bonus value, and the first constructor argument is
                // always 0 here.
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, bonus, prand.get(i));
                benefici.add(ic);
            }
        }

        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.benilusso_composto_scena_4_scelta_2);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_burrasca_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipo = new ArrayList<>();
        int malus = Generatore.getValore(0);
        int malusMultiplo = 0;

        // Choice 1 costs nothing. Choice 2 hits church and nobility and choice 3 hits people and
        // servants, each with Generatore.getValore(-2). Because malusMultiplo equals the size of
        // the list, the loop below takes both groups, in random order.
        switch (idScelta) {
            case 1:
                malus = Generatore.getValore(0);
                malusMultiplo = 0;
                break;
            case 2:
                malus = Generatore.getValore(-2);
                malusMultiplo = 2;
                tipo.add(tipoCaratteristica.chiesa);
                tipo.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                malus = Generatore.getValore(-2);
                malusMultiplo = 2;
                tipo.add(tipoCaratteristica.popolo);
                tipo.add(tipoCaratteristica.servi);
                break;
            default:
                malusMultiplo = 1;
                break;
        }

        ArrayList<tipoCaratteristica> prand = new ArrayList<>();
        if (tipo.size() > 0) {
            do {
                tipoCaratteristica prandom = tipo.get(Utility.getNumero(0, tipo.size()));
                if (!prand.contains(prandom))
                    prand.add(prandom);
            } while (prand.size() != malusMultiplo);

            for (int i = 0; i < prand.size(); i++) {
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, malus, prand.get(i));
                costi.add(ic);
            }
        }

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        Scelta s;

        // The integers 40, 90 and 70 differ per option, while the other flags and the tipoScelta
        // are shared by all three.
        s = new Scelta(1, context.getString(R.string.bottom_sheet_behavior), "", false, getBenefici(1), getPossibiliCosti(1), 40, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsitoMorte, "", context);
        scelte.add(s);

        s = new Scelta(2, context.getString(R.string.bottomsheet_action_expand_halfway), "", false, getBenefici(2), getPossibiliCosti(2), 90, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsitoMorte, "", context);
        scelte.add(s);

        s = new Scelta(3, context.getString(R.string.bttn_conferma_titolo), "", false, getBenefici(3), getPossibiliCosti(3), 70, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsitoMorte, "", context);
        scelte.add(s);

        ArrayList<Scelta> sceltePrand = new ArrayList<>();

        // Mescola le scelte in ordine casuale
        do {
            Scelta sprandom = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!sceltePrand.contains(sprandom))
                sceltePrand.add(sprandom);
        }
        while (sceltePrand.size() != 3);

        // Id 13 falls into the default branch of both getBenefici and getPossibiliCosti, so this
        // option has no effects. Because it is added after the shuffle, it always comes last.
        s = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        sceltePrand.add(s);

        // The single scene uses id 1 for its title, description and image, which is the only case
        // the text generators fill.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePrand, context));

        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.negativa_corta);
        return s.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.sfortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.benilusso_composto_scena_4_scelta_3);
    }

    //endregion

}
