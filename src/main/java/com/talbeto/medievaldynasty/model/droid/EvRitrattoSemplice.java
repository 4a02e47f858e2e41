/*
 * Builds a simple feast-type event with one scene. The scene offers all three portrait choices in
 * random order, followed by the fixed choice 13 of type impegniStagionali. Each portrait choice
 * raises two of three related groups; costs and failure texts are always empty. The scene
 * description fills both _TITOLO_ and _NOME_, taking the name from a new popolano Personaggio,
 * while the other texts fill only _TITOLO_.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvRitrattoSemplice extends Evento
{
    public EvRitrattoSemplice(int id, String titolo, int imagResource, int idRisorseFutura, int idCaratteristiche, Context context)
    {
        super(id, titolo, imagResource, idRisorseFutura, idCaratteristiche, context);
    }

    @Override
    public String generaDescrizioneFallimento(int indiceScelta)
    {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int indiceScena)
    {
        // Only scene 1 adds candidates; any other index leaves the list empty and the later get
        // throws, so getScene passes 1.
        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        switch (indiceScena)
        {
            case 1:
            {
                possibiliDescrizioni.add(context.getString(R.string.risorse_composto_evento_titolo));
                possibiliDescrizioni.add(context.getString(R.string.risorse_composto_fallimento));
                break;
            }
        }

        // A new Personaggio is created on each call, and its nomeCompleto replaces _NOME_, a
        // placeholder no other method here fills.
        Personaggio nuovo_personaggio = new Personaggio(tipoPersonaggio.popolano, context);
        String nome = nuovo_personaggio.nomeCompleto;

        int numero = Utility.getNumero(0, possibiliDescrizioni.size());

        String descrizione = possibiliDescrizioni.get(numero);
        String titolo = Generatore.generaTitolo(context);
        descrizione = descrizione.replace("_TITOLO_", titolo);
        descrizione = descrizione.replace("_NOME_", nome);

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int indiceScelta)
    {
        String descrizione = context.getString(R.string.risorse_composto_scena_1_descrizione_2);
        String titolo = Generatore.generaTitolo(context);
        descrizione = descrizione.replace("_TITOLO_", titolo);

        return descrizione;
    }

    @Override
    public String generaImmagine(int indiceScena)
    {
        return "evento_ritratto_semplice";
    }

    @Override
    public String generaTitoloScena(int indiceScena)
    {
        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        switch (indiceScena)
        {
            case 1:
                possibiliTitoli.add(context.getString(R.string.risorse_composto_scena_1_scelta_1));
                possibiliTitoli.add(context.getString(R.string.risorse_composto_scena_1_scelta_2));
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
        ArrayList<tipoCaratteristica> scelte = new ArrayList<>();
        int influenza = Generatore.getValore(0);
        int numero_scelte = 1;

        switch (indiceScelta)
        {
            case 1:
            {
                influenza = Generatore.getValore(2);
                numero_scelte = 2;
                scelte.add(tipoCaratteristica.nobilta);
                scelte.add(tipoCaratteristica.esercito);
                scelte.add(tipoCaratteristica.barbari);
                break;
            }

            case 2:
            {
                influenza = Generatore.getValore(2);
                numero_scelte = 2;
                scelte.add(tipoCaratteristica.chiesa);
                scelte.add(tipoCaratteristica.popolo);
                scelte.add(tipoCaratteristica.servi);
                break;
            }

            case 3:
            {
                influenza = Generatore.getValore(2);
                numero_scelte = 2;
                scelte.add(tipoCaratteristica.commercio);
                scelte.add(tipoCaratteristica.vassalli);
                scelte.add(tipoCaratteristica.fazioni);
                break;
            }
        }

        ArrayList<tipoCaratteristica> possibiliCaratteristiche = new ArrayList<>();

        // This guard keeps the draw loop from running on an empty pool. There, the default
        // numero_scelte of 1 could never be reached and the loop would never end.
        if (scelte.size() > 0)
        {
            while (possibiliCaratteristiche.size() != numero_scelte)
            {
                int random = Utility.getNumero(0, scelte.size());
                tipoCaratteristica caratteristica_estratta = scelte.get(random);

                if (!possibiliCaratteristiche.contains(caratteristica_estratta))
                {
                    possibiliCaratteristiche.add(caratteristica_estratta);
                }
            }

            for (int i = 0; i < possibiliCaratteristiche.size(); i++)
            {
                benefici.add(new InfluenzaCaratteristiche(0, influenza, possibiliCaratteristiche.get(i)));
            }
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
        return context.getString(R.string.riscatto_semplice_scena_1_titolo_2);
    }

    @Override
    public boolean getEventoStorico()
    {
        return false;
    }

    @Override
    public String getImmagine()
    {
        return "evento_ritratto_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indiceScelta)
    {
        ArrayList<InfluenzaCaratteristiche> risultati = new ArrayList<InfluenzaCaratteristiche>();
        return risultati;
    }

    @Override
    public ArrayList<Scena> getScene()
    {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte_generiche = new ArrayList<>();
        // Each choice's benefits and texts are generated here, when the Scelta is built.
        scelte_generiche.add(new Scelta(1, context.getString(R.string.risorse_composto_registro_fallimento), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(2, context.getString(R.string.risorse_composto_registro_successo), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        scelte_generiche.add(new Scelta(3, context.getString(R.string.risorse_composto_scena_1_descrizione_1), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();
        // The pool holds exactly three choices, so the loop ends only after all of them are taken;
        // the result is a random ordering of the three.
        while (scelte.size() < 3)
        {
            int numero = Utility.getNumero(0, scelte_generiche.size());
            Scelta nuova_scelta = scelte_generiche.get(numero);

            if (!scelte.contains(nuova_scelta))
            {
                scelte.add(nuova_scelta);
            }
        }

        // Always the fourth choice; index 13 gets no benefits, no costs and empty outcome texts.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        // Index 1 is passed because it is the only scene index the text generators fill.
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
        // Uses the short festive sound, where the resource event uses the generic one.
        Suono suono = new Suono(tipoSuono.festa_banchetto_corta);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento()
    {
        return tipoEvento.feste;
    }

    @Override
    public tipoScena getTipoScena()
    {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo()
    {
        return context.getString(R.string.risorse_composto_evento_descrizione);
    }
}
