/*
 * Builds a simple event of type richieste with one scene. The scene offers three answer choices in
 * random order, each with its own randomly drawn benefits and costs, followed by a fixed choice 13
 * of kind impegniStagionali. getScene drives everything: it passes each choice's id as the level
 * argument to getBenefici, getPossibiliCosti and the outcome-text methods, then asks for the scene
 * title and description at level 1. Texts come from the Context string resources, with _TITOLO_
 * and _CITTA_ placeholders filled by Generatore, so each call to getScene builds fresh content.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvAccoglienzaSemplice extends Evento {


    public EvAccoglienzaSemplice(int idDb, String box, int caratteristicaPrincipale, int pr, int r, Context context) {
        super(idDb, box, caratteristicaPrincipale, pr, r, context);
    }

    @Override
    public String getTitolo() {
        // Title and description are read from string resources on every call, so they follow the
        // Context's current resource configuration.
        return context.getString(R.string.abc_menu_sym_shortcut_label);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.abc_menu_space_shortcut_label);
    }

    @Override
    public String getSoundtrack() {
        // A new Suono is built on each call and only its url_suono field is returned.
        return new Suono(tipoSuono.udienza_corta).url_suono;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        // Unlike the catastrophe event, this event is not historical and reports an empty subject.
        return "";
    }

    @Override
    public String getImmagine() {
        return "evento_accoglienza_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> risultato = new ArrayList<>();
        String titoloMod;
        String descrizioneMod;
        // generaImmagine ignores its argument, so the image name is fixed.
        String immagine = generaImmagine(1);
        // Pool of candidate choices. Each choice's id doubles as the level for its benefit, cost
        // and outcome-text tables, so choice 2 gets the level-2 tables.
        ArrayList<Scelta> possibiliScelte = new ArrayList<>();
        // Choice 1 gains on 2 of popolo, nobilta, esercito and servi at getValore(3). It costs 2
        // of cibo, ferro, pietra and oro at getValore(-2).
        Scelta s = new Scelta(1
                , context.getString(R.string.abc_searchview_description_clear)
                , ""
                , false
                ,this.getBenefici(1)
                ,this.getPossibiliCosti(1)
                , 100
                , this.generaDescrizioneFallimento(1)
                , this.generaDescrizioneSuccesso(1)
                ,
                tipoScelta.mostraEsito,
                "",
                context);
        possibiliScelte.add(s);

        // Choice 2 draws from the same benefit pool at getValore(2) and pays a single resource
        // cost at getValore(-1).
        s = new Scelta(2
                , context.getString(R.string.abc_searchview_description_query)
                , ""
                , false
                ,this.getBenefici(2)
                ,this.getPossibiliCosti(2)
                , 100
                , this.generaDescrizioneFallimento(2)
                , this.generaDescrizioneSuccesso(2)
                ,
                tipoScelta.mostraEsito,
                "",
                context);
        possibiliScelte.add(s);

        // Choice 3 has no benefits, because level 3 adds no candidates. Its single cost is drawn
        // from popolo, nobilta, esercito and servi at getValore(-1).
        s = new Scelta(3
                , context.getString(R.string.abc_searchview_description_search)
                , ""
                , false
                ,this.getBenefici(3)
                ,this.getPossibiliCosti(3)
                , 100
                , this.generaDescrizioneFallimento(3)
                , this.generaDescrizioneSuccesso(3)
                ,
                tipoScelta.mostraEsito,
                "",
                context);
        possibiliScelte.add(s);
        ArrayList<Scelta> inScena = new ArrayList<>();
        // Picks are drawn from the pool and repeats are rejected until three distinct choices are
        // in. The pool holds exactly three, so when the loop ends the scene has all of them and
        // only their order is random.
        while (inScena.size() < 3) {
            Scelta scelta = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if (!inScena.contains(scelta)) {
                inScena.add(scelta);
            }
        }
        // Choice 13 is appended last, outside the shuffle. Level 13 matches no case in getBenefici
        // or getPossibiliCosti, so both of its lists come back empty. Its outcome texts are empty,
        // and an extra resource string is passed as its last text argument.
        inScena.add(
                new Scelta(13
                        , context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)
                        , ""
                        , false
                        ,this.getBenefici(13)
                        ,this.getPossibiliCosti(13)
                        , 100
                        , ""
                        , ""
                        ,
                        tipoScelta.impegniStagionali,
                        context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                        context));
        // Title and description are requested at level 1, the only level for which their template
        // lists are filled.
        titoloMod = generaTitoloScena(1);
        descrizioneMod = generaDescrizioneScena(1);
        Scena scena = new Scena(titoloMod,
                descrizioneMod,
                immagine,
                "",
                inScena,
                context);
        risultato.add(scena);

        return risultato;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int valoreAggiuntivo) {
        // Returns an empty list whatever valoreAggiuntivo is.
        return new ArrayList<tipoCaratteristica>();
    }

    @Override
    public String generaImmagine(int livelloRegno) {
        return "evento_accoglienza_semplice";
    }

    @Override
    public String generaTitoloScena(int livelloRegno) {
        ArrayList<String> scene = new ArrayList<>();
        String result;
        // Only level 1 adds candidate templates, and getScene always passes 1. One of the two is
        // picked at random and every _TITOLO_ is replaced by a title from Generatore.
        if (livelloRegno == 1) {
            scene.add(context.getString(R.string.abc_searchview_description_voice));
            scene.add(context.getString(R.string.abc_shareactionprovider_share_with));
        }
        int posizione = Utility.getNumero(0, scene.size());
        result = scene.get(posizione);
        return result.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int livelloRegno) {
        ArrayList<String> scene = new ArrayList<>();
        String result;
        if (livelloRegno == 1) {
            scene.add(context.getString(R.string.abc_prepend_shortcut_label));
            scene.add(context.getString(R.string.abc_search_hint));
        }
        int posizione = Utility.getNumero(0, scene.size());
        result = scene.get(posizione);
        // Two placeholders are filled: _TITOLO_ from Generatore.generaTitolo and _CITTA_ from a
        // name generated with tipoNome.città.
        result = result.replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
        return result;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int livelloRegno) {
        // Adds one InfluenzaCaratteristiche per picked characteristic, and all of them share the
        // same valore. contatore sets how many distinct characteristics are picked. Example: level
        // 1 picks 2 of the 4, say nobilta and servi, and returns two entries, each with
        // getValore(3).
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipoCaratteristiche = new ArrayList<>();
        // These defaults matter only for unmatched levels such as 13. There the candidate list
        // stays empty, the draw is skipped and the result is empty.
        int valore = Generatore.getValore(0);
        int contatore = 1;
        switch (livelloRegno) {
            case 1:
                valore = Generatore.getValore(3);
                tipoCaratteristiche.add(tipoCaratteristica.popolo);
                tipoCaratteristiche.add(tipoCaratteristica.nobilta);
                tipoCaratteristiche.add(tipoCaratteristica.esercito);
                tipoCaratteristiche.add(tipoCaratteristica.servi);
                contatore = 2;
                break;
            case 2:
                valore = Generatore.getValore(2);
                tipoCaratteristiche.add(tipoCaratteristica.popolo);
                tipoCaratteristiche.add(tipoCaratteristica.nobilta);
                tipoCaratteristiche.add(tipoCaratteristica.esercito);
                tipoCaratteristiche.add(tipoCaratteristica.servi);
                contatore = 2;
                break;
            case 3:
                valore = Generatore.getValore(0);
                // Level 3 yields no benefits. Its candidate list is empty, so the value and
                // contatore set here are never used.
                contatore = 0;
                break;
        }
        ArrayList<tipoCaratteristica> utilizzaCaratteristiche = new ArrayList<>();
        // The guard keeps the draw from running on an empty candidate list.
        if (tipoCaratteristiche.size() > 0) {
            // Redraws until contatore distinct characteristics are collected, so contatore must
            // not exceed the number of candidates.
            do {
                tipoCaratteristica caratteristica = tipoCaratteristiche.get(Utility.getNumero(0, tipoCaratteristiche.size()));
                if (!utilizzaCaratteristiche.contains(caratteristica)) {
                    utilizzaCaratteristiche.add(caratteristica);
                }
            } while (utilizzaCaratteristiche.size() != contatore);
            for (int i = 0; i < utilizzaCaratteristiche.size(); i++) {
                influenze.add(new InfluenzaCaratteristiche(0,
                        valore,
                        utilizzaCaratteristiche.get(i)));
            }
        }
        return influenze;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int livelloRegno) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        int valore = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipoCaratteristiche = new ArrayList<>();
        // The default contatore of 2 survives only at level 1. Levels 2 and 3 lower it to 1.
        int contatore = 2;
        switch (livelloRegno) {
            case 1:
                // Level 1 costs 2 of the four resources, each at getValore(-2).
                valore = Generatore.getValore(-2);
                tipoCaratteristiche.add(tipoCaratteristica.cibo);
                tipoCaratteristiche.add(tipoCaratteristica.ferro);
                tipoCaratteristiche.add(tipoCaratteristica.pietra);
                tipoCaratteristiche.add(tipoCaratteristica.oro);
                break;
            case 2:
                valore = Generatore.getValore(-1);
                tipoCaratteristiche.add(tipoCaratteristica.cibo);
                tipoCaratteristiche.add(tipoCaratteristica.ferro);
                tipoCaratteristiche.add(tipoCaratteristica.pietra);
                tipoCaratteristiche.add(tipoCaratteristica.oro);
                contatore = 1;
                break;
            case 3:
                // Level 3 takes its single cost from the social characteristics instead of from
                // resources.
                valore = Generatore.getValore(-1);
                contatore = 1;
                tipoCaratteristiche.add(tipoCaratteristica.popolo);
                tipoCaratteristiche.add(tipoCaratteristica.nobilta);
                tipoCaratteristiche.add(tipoCaratteristica.esercito);
                tipoCaratteristiche.add(tipoCaratteristica.servi);
                break;
        }
        ArrayList<tipoCaratteristica> utilizzaCaratteristiche = new ArrayList<>();
        // Uses the same distinct draw as getBenefici. An unmatched level such as 13 returns an
        // empty list.
        if (tipoCaratteristiche.size() > 0) {
            do {
                tipoCaratteristica caratteristica = tipoCaratteristiche.get(Utility.getNumero(0, tipoCaratteristiche.size()));
                if (!utilizzaCaratteristiche.contains(caratteristica)) {
                    utilizzaCaratteristiche.add(caratteristica);
                }
            } while (utilizzaCaratteristiche.size() != contatore);

            for (int i = 0; i < utilizzaCaratteristiche.size(); i++) {
                influenze.add(new InfluenzaCaratteristiche(0,
                        valore,
                        utilizzaCaratteristiche.get(i)));
            }
        }
        return influenze;
    }

    @Override
    public String generaDescrizioneSuccesso(int livelloRegno) {
        // The success text is the same at every level; livelloRegno is ignored and only _TITOLO_
        // is filled.
        String result = context.getString(R.string.abc_searchview_description_submit);
        return result.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int livelloRegno) {
        // The failure text is empty at all levels.
        return "";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.richieste;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }
}
