/*
 * Builds a simple economy-type event with one scene whose texts, benefits and costs are partly
 * drawn at random. getScene builds ten generic choices and passes each choice's index to
 * getBenefici, getPossibiliCosti and the two outcome-text methods. It then keeps three distinct
 * choices at random and appends a fixed choice 13 of type impegniStagionali. The scene title and
 * description come from generaTitoloScena and generaDescrizioneScena with index 1, the only index
 * those methods fill. Every text method replaces the _TITOLO_ placeholder with a value from
 * Generatore.generaTitolo and reads its strings through the inherited context.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvRisorseSemplice extends Evento
{
    /**
     * Passes every argument unchanged to Evento; this class adds no state of its own.
     */
    public EvRisorseSemplice(int id, String titolo, int imagResource, int idRisorseFutura, int idCaratteristiche, Context context)
    {
        super(id, titolo, imagResource, idRisorseFutura, idCaratteristiche, context);
    }

    @Override
    public String generaDescrizioneFallimento(int indiceScelta)
    {
        // Starts empty so that choices 1, 4, 5, 6, 10 and 13 fall through with an empty failure
        // text; replace on an empty string returns it as is.
        String descrizione = "";

        switch (indiceScelta)
        {
            case 2:
                descrizione = context.getString(R.string.ricerca_semplice_scena_1_successo);
                break;
            case 3:
                descrizione = context.getString(R.string.ricerca_semplice_scena_1_successo);
                break;
            case 7:
                descrizione = context.getString(R.string.riscatto_semplice_scena_1_descrizione_2);
                break;
            case 8:
                descrizione = context.getString(R.string.riscatto_semplice_scena_1_descrizione_2);
                break;
            case 9:
                descrizione = context.getString(R.string.riscatto_semplice_scena_1_scelta_2);
                break;
        }

        String titolo = Generatore.generaTitolo(context);
        descrizione = descrizione.replace("_TITOLO_", titolo);

        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int indiceScena)
    {
        // Only scene 1 adds candidates; with any other index the list stays empty and the later
        // get throws IndexOutOfBoundsException, so callers must pass 1, as getScene does.
        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        switch (indiceScena)
        {
            case 1:
            {
                possibiliDescrizioni.add(context.getString(R.string.ricerca_semplice_scena_1_scelta_5));
                possibiliDescrizioni.add(context.getString(R.string.ricerca_semplice_scena_1_scelta_6));
                break;
            }
        }

        // The result is used as an index, so it has to fall in [0, size); with two candidates
        // either text can be chosen.
        int numero = Utility.getNumero(0, possibiliDescrizioni.size());

        String descrizione = possibiliDescrizioni.get(numero);
        String titolo = Generatore.generaTitolo(context);
        descrizione = descrizione.replace("_TITOLO_", titolo);

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int indiceScelta)
    {
        String descrizione;

        descrizione = context.getString(R.string.riscatto_semplice_scena_1_scelta_3);

        String titolo = Generatore.generaTitolo(context);
        descrizione = descrizione.replace("_TITOLO_", titolo);

        return descrizione;
    }

    @Override
    public String generaImmagine(int indiceScena)
    {
        return "evento_risorse_semplice";
    }

    @Override
    public String generaTitoloScena(int indiceScena)
    {
        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        switch (indiceScena)
        {
            case 1:
                possibiliTitoli.add(context.getString(R.string.riscatto_semplice_scena_1_successo));
                possibiliTitoli.add(context.getString(R.string.riscatto_semplice_scena_1_titolo_1));
                break;
        }

        int numero = Utility.getNumero(0, possibiliTitoli.size());

        String titolo = possibiliTitoli.get(numero);
        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));

        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int indiceScelta)
    {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        int influenzaPositiva = Generatore.getValore(0);
        // The starting count of 3 survives only for choices 8 and 9; every other case, default
        // included, overrides it.
        int numeroBenefici = 3;

        switch (indiceScelta)
        {
            case 1: influenzaPositiva = Generatore.getValore(1); numeroBenefici = 2; break;
            case 2: influenzaPositiva = Generatore.getValore(2); numeroBenefici = 2; break;
            case 3: influenzaPositiva = Generatore.getValore(3); numeroBenefici = 2; break;
            case 4: influenzaPositiva = Generatore.getValore(2); numeroBenefici = 2; break;
            case 5: influenzaPositiva = Generatore.getValore(2); numeroBenefici = 2; break;
            case 6: influenzaPositiva = Generatore.getValore(2); numeroBenefici = 1; break;
            case 7: influenzaPositiva = Generatore.getValore(1); numeroBenefici = 2; break;
            case 8: influenzaPositiva = Generatore.getValore(2); break;
            case 9: influenzaPositiva = Generatore.getValore(4); break;
            case 10:influenzaPositiva = Generatore.getValore(0); numeroBenefici = 0; break;
            default: numeroBenefici = 2; break;
        }

        ArrayList<tipoCaratteristica> possibiliCaratteristiche = new ArrayList<>();
        possibiliCaratteristiche.add(tipoCaratteristica.cibo);
        possibiliCaratteristiche.add(tipoCaratteristica.ferro);
        possibiliCaratteristiche.add(tipoCaratteristica.oro);
        possibiliCaratteristiche.add(tipoCaratteristica.pietra);

        ArrayList<tipoCaratteristica> caratteristiche_estratte = new ArrayList<>();
        // Draws repeat and duplicates are discarded until numeroBenefici distinct resources are
        // held. The count therefore has to stay between 0 and the four candidates, or the loop
        // never ends; with 0 it exits at once.
        while (caratteristiche_estratte.size() != numeroBenefici)
        {
            int random = Utility.getNumero(0, possibiliCaratteristiche.size());
            tipoCaratteristica caratteristica_estratta = possibiliCaratteristiche.get(random);

            if (!caratteristiche_estratte.contains(caratteristica_estratta))
            {
                caratteristiche_estratte.add(caratteristica_estratta);
            }
        }

        // All chosen resources share the single influenzaPositiva computed above, so a choice
        // never mixes amounts.
        for (int i = 0; i < caratteristiche_estratte.size(); i++)
        {
            benefici.add(new InfluenzaCaratteristiche(0, influenzaPositiva, caratteristiche_estratte.get(i)));
        }

        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int indiceScena)
    {
        return new ArrayList<tipoCaratteristica>();
    }

    @Override
    public String getDescrizione()
    {
        return context.getString(R.string.ricerca_semplice_scena_1_scelta_4);
    }

    @Override
    public boolean getEventoStorico()
    {
        return false;
    }

    @Override
    public String getImmagine()
    {
        return "evento_risorse_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indiceScelta)
    {
        ArrayList<InfluenzaCaratteristiche> risultati = new ArrayList<InfluenzaCaratteristiche>();

        switch (indiceScelta)
        {
            case 1:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 2:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.scienza));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 3:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.scienza));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 4:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.cultura));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.scienza));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 5:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.esercito));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 6:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.servi));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 7:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.commercio));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 8:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.commercio));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
            case 9:
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.commercio));
                risultati.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.infrastrutture));
                break;
        }

        return risultati;
    }

    @Override
    public ArrayList<Scena> getScene()
    {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte_generiche = new ArrayList<>();
        // Each Scelta is built eagerly: getBenefici, the costs and both outcome texts run for all
        // ten choices, and their random draws happen here, before the three survivors are picked.
        scelte_generiche.add(new Scelta(1, context.getString(R.string.ricerca_semplice_scena_1_scelta_7), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(2, context.getString(R.string.ricerca_semplice_scena_1_scelta_9), "", false, getBenefici(2), getPossibiliCosti(2), 70, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(3, context.getString(R.string.ricerca_semplice_scena_1_titolo_1), "", false, getBenefici(3), getPossibiliCosti(3), 40, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(4, context.getString(R.string.ricerca_semplice_scena_1_titolo_2), "", false, getBenefici(4), getPossibiliCosti(4), 100, generaDescrizioneFallimento(4), generaDescrizioneSuccesso(4), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(5, context.getString(R.string.riscatto_semplice_evento_descrizione), "", false, getBenefici(5), getPossibiliCosti(5), 100, generaDescrizioneFallimento(5), generaDescrizioneSuccesso(5), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(6, context.getString(R.string.riscatto_semplice_evento_titolo), "", false, getBenefici(6), getPossibiliCosti(6), 100, generaDescrizioneFallimento(6), generaDescrizioneSuccesso(6), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(7, context.getString(R.string.riscatto_semplice_scena_1_descrizione_1), "", false, getBenefici(7), getPossibiliCosti(7), 75, generaDescrizioneFallimento(7), generaDescrizioneSuccesso(7), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(8, context.getString(R.string.riscatto_semplice_scena_1_fallimento), "", false, getBenefici(8), getPossibiliCosti(8), 50, generaDescrizioneFallimento(8), generaDescrizioneSuccesso(8), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(9, context.getString(R.string.riscatto_semplice_scena_1_scelta_1), "", false, getBenefici(9), getPossibiliCosti(9), 25, generaDescrizioneFallimento(9), generaDescrizioneSuccesso(9), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(10, context.getString(R.string.ricerca_semplice_scena_1_scelta_8), "", false, getBenefici(10), getPossibiliCosti(10), 100, generaDescrizioneFallimento(10), generaDescrizioneSuccesso(10), tipoScelta.mostraEsito, "", context));

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();
        // Draws until three distinct choices are held. The pool must keep at least three entries,
        // or the loop never ends.
        while (scelte.size() < 3)
        {
            int numero = Utility.getNumero(0, scelte_generiche.size());
            Scelta nuova_scelta = scelte_generiche.get(numero);

            if (!scelte.contains(nuova_scelta))
            {
                scelte.add(nuova_scelta);
            }
        }

        // Added after the random three, so it is always the fourth choice. Index 13 gets default
        // benefits (two resources at getValore(0)), no costs and empty outcome texts, and its
        // extra text argument is filled in.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        // Uses index 1 for the title, description and image, which is the only index the
        // generators fill.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto()
    {
        return "";
    }

    @Override
    public String getSoundtrack()
    {
        Suono suono = new Suono(tipoSuono.generica_corta);
        // A Suono is built only to read its url_suono field.
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento()
    {
        // Classifies this event as economia, unlike the portrait event's feste.
        return tipoEvento.economia;
    }

    @Override
    public tipoScena getTipoScena()
    {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo()
    {
        return context.getString(R.string.ricerca_semplice_scena_1_scelta_4_5_fallimento);
    }
}
