/*
 * Builds a simple economy event whose single scene offers three choices in random order, followed
 * by a fixed seasonal-commitments choice. Choices 1 and 2 trade gold for losses in other
 * characteristics, and choice 3 changes nothing. getScene drives everything: for each choice
 * number it calls getBenefici, getPossibiliCosti and the success and failure text methods, then
 * shuffles the three by random picking and appends choice 13. Scene title and description are
 * drawn at random from string resources. Every _TITOLO_ placeholder is filled by a fresh
 * Generatore.generaTitolo value.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvUsuraiSemplice extends Evento {

    public EvUsuraiSemplice(int id, String nome, int requisito, int priorita, int tipoEvento, Context context) {
        super(id, nome, requisito, priorita, tipoEvento, context);
    }

    /**
     * Choices 1 to 3 all get an empty failure text from here; choice 13 is given empty strings
     * directly in getScene.
     */
    @Override
    public String generaDescrizioneFallimento(int fallimento) {
        return "";
    }


    @Override
    public String generaDescrizioneScena(int scelta) {

        ArrayList<String> listaStringhe = new ArrayList<>();

        // Only choice 1 fills the list. Any other value leaves it empty, and the get call below
        // then throws IndexOutOfBoundsException. getScene passes only 1.
        if (scelta == 1) {

            listaStringhe.add(context.getString(R.string.tutorial_semplice_scena_10_descrizione_1));
            listaStringhe.add(context.getString(R.string.tutorial_semplice_scena_10_scelta_1));

        }

        // Picks one of the two candidate texts with an index from Utility.getNumero(0, size). It
        // then substitutes a newly generated title for _TITOLO_, so two calls may return different
        // text.
        return listaStringhe.get(Utility.getNumero(0, listaStringhe.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int successo) {

        // The success text is the same for every choice, but each call draws its own title, so
        // choices 1, 2 and 3 may show different titles.
        return context.getString(R.string.tutorial_semplice_scena_11_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scelta) {
        return "evento_usurai_semplice";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        ArrayList<String> listaStringhe = new ArrayList<>();

        // As in generaDescrizioneScena, only choice 1 yields candidates, and the title is one of
        // two strings picked at random.
        if (scelta == 1) {


            listaStringhe.add(context.getString(R.string.tutorial_semplice_scena_11_scelta_2));

            listaStringhe.add(context.getString(R.string.tutorial_semplice_scena_11_titolo));
        }

        return listaStringhe.get(Utility.getNumero(0, listaStringhe.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Choices 1 and 2 gain gold by one Generatore.getValore(3) value. Choice 3 and any other
     * number, such as 13, gain nothing, because the candidate list stays empty and the block below
     * is skipped.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

            ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

            int influenza = Generatore.getValore(0);

            int numeroCaratteristiche = 1;

            switch (scelta) {
                case 1:
                    caratteristiche.add(tipoCaratteristica.oro);
                    influenza = Generatore.getValore(3);
                    break;

                case 2:
                    caratteristiche.add(tipoCaratteristica.oro);
                    influenza = Generatore.getValore(3);
                    break;

                case 3:
                    numeroCaratteristiche = 0;
                    influenza = Generatore.getValore(0);
                    break;
            }

            ArrayList<tipoCaratteristica> caratteristicheCoinvolte = new ArrayList<>();

            // The loop draws random candidates and keeps only new ones until it holds
            // numeroCaratteristiche distinct ones. The count must not exceed the number of
            // distinct candidates, or the loop never ends.
            if (caratteristiche.size() > 0) {

                while (caratteristicheCoinvolte.size() != numeroCaratteristiche) {

                    tipoCaratteristica caratteristica = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));

                    if (!caratteristicheCoinvolte.contains(caratteristica))
                        caratteristicheCoinvolte.add(caratteristica);

                }

                // All chosen characteristics share the single influenza value drawn in the switch.
                for (int i = 0; i < caratteristicheCoinvolte.size(); i++) {

                    influenze.add(new InfluenzaCaratteristiche(0, influenza, caratteristicheCoinvolte.get(i)));
                }

            }

        return influenze;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.tutorial_semplice_evento_descrizione);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_usurai_semplice";
    }

    /**
     * Choice 1 costs scienza and cultura, and choice 2 costs infrastrutture and commercio. In each
     * case one Generatore.getValore(-3) value is shared by both characteristics.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        int influenza = Generatore.getValore(0);

        // The count of two matches the two candidates added for choices 1 and 2, so the loop below
        // keeps both, in random order.
        int numeroCaratteristiche = 2;

        switch (scelta) {
            case 1:
                caratteristiche.add(tipoCaratteristica.scienza);
                caratteristiche.add(tipoCaratteristica.cultura);
                influenza = Generatore.getValore(-3);
                break;

            case 2:
                caratteristiche.add(tipoCaratteristica.infrastrutture);
                caratteristiche.add(tipoCaratteristica.commercio);
                influenza = Generatore.getValore(-3);
                break;

            case 3:
                numeroCaratteristiche = 0;
                influenza = Generatore.getValore(0);
                break;

            // The default sets a count of one but adds no candidate, so choice 13 and any other
            // number get an empty cost list.
            default:
                numeroCaratteristiche = 1;
                break;
        }

        ArrayList<tipoCaratteristica> caratteristicheCoinvolte = new ArrayList<>();

        if (caratteristiche.size() > 0) {

            while (caratteristicheCoinvolte.size() != numeroCaratteristiche) {

                tipoCaratteristica caratteristica = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));

                if (!caratteristicheCoinvolte.contains(caratteristica))
                    caratteristicheCoinvolte.add(caratteristica);

            }

            for (int i = 0; i < caratteristicheCoinvolte.size(); i++) {

                influenze.add(new InfluenzaCaratteristiche(0, influenza, caratteristicheCoinvolte.get(i)));
            }


        }

        return influenze;
    }


    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> listaScene = new ArrayList<>();

        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // Benefits, costs and success texts are drawn once, when each Scelta is built, so every
        // getScene call yields fresh random values.
        Scelta scelta = new Scelta(1, context.getString(R.string.tutorial_semplice_scena_10_scelta_2), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);

        listaScelte.add(scelta);

        Scelta scelta2 = new Scelta(2, context.getString(R.string.tutorial_semplice_scena_10_titolo), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);

        listaScelte.add(scelta2);

        Scelta scelta4 = new Scelta(3, context.getString(R.string.tutorial_semplice_scena_11_descrizione_1), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);

        listaScelte.add(scelta4);

        ArrayList<Scelta> scelteSelezionate = new ArrayList<>();

        // Random picks repeat until all three choices are held, which leaves them in shuffled
        // order. This needs at least three distinct entries in listaScelte.
        do {

            Scelta scelta3 = listaScelte.get(Utility.getNumero(0, listaScelte.size()));

            if (!scelteSelezionate.contains(scelta3))
                scelteSelezionate.add(scelta3);

        } while (scelteSelezionate.size() < 3);

        // Choice 13 is added after the shuffle, so it always sits last. It uses the
        // impegniStagionali type and an extra resource string, has no success or failure text, and
        // its benefit and cost lists come out empty.
        scelteSelezionate.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        // The scene text uses variant 1, the only one that generaDescrizioneScena and
        // generaTitoloScena fill.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteSelezionate, context);

        listaScene.add(scena);

        return listaScene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.udienza_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.economia;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.tutorial_semplice_evento_titolo);
    }
}
