/*
 * Defines a one-scene event of type investimenti whose scene offers three options in shuffled
 * order plus a trailing seasonal-commitments option. getScene builds each option with failure and
 * success texts and with effects from getBenefici and getPossibiliCosti. Each effect method looks
 * up a candidate pool and a count for the option id, keeps that many distinct characteristics, and
 * gives them all one shared value. The scene title and description are each picked from two
 * candidate texts. The description's _NOME_ is filled from a Personaggio built with
 * tipoPersonaggio.mercante.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvEsplorazioneSemplice extends Evento {


    public EvEsplorazioneSemplice(int id, String soggetto, int idFamiglia, int idNazione, int idImpero, Context context) {
        super(id, soggetto, idFamiglia, idNazione, idImpero, context);
    }

    @Override
    public String getImmagine() {
        return "evento_esplorazione_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.investimenti;
    }

    @Override
    public String getDescrizione() {

        return context.getString(R.string.eroina_semplice_evento_titolo);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.eroina_semplice_scena_1_descrizione_1);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.misteriosa_corta);
        return suono.url_suono;
    }

    @Override
    public String getSoggetto() {
        // The subject is empty. The only name in this event's texts comes from the Personaggio
        // built in generaDescrizioneScena.
        return "";
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<>();
        Scelta scelta;

        ArrayList<Scelta> listaScelteFinalizate = new ArrayList<>();
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        //1)
        String descrizioneScelta = context.getString(R.string.eroina_semplice_scena_1_scelta_3);
        // Benefits, costs and outcome texts are computed once here, when the option is built. Each
        // option id selects different characteristic pools in the switches below.
        scelta = new Scelta(1, descrizioneScelta, "", false, getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);
        //2)
        descrizioneScelta = context.getString(R.string.eroina_semplice_scena_1_successo);
        scelta = new Scelta(2, descrizioneScelta, "", false, getBenefici(2), getPossibiliCosti(2), 70, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);
        //3)
        descrizioneScelta = context.getString(R.string.eroina_semplice_scena_1_titolo_1);
        scelta = new Scelta(3, descrizioneScelta, "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);

        //Genero casualmente le possibili scelte dei giocatori
        int pos = 0;
        int numScelte = 3;
        // numScelte equals the three candidates and duplicates are skipped, so the loop ends only
        // after each option has been drawn once. Every option appears, in draw order.
        while(listaScelteFinalizate.size() < numScelte) {
            pos = Utility.getNumero(0, listaScelte.size());
            scelta = listaScelte.get(pos);
            if(!listaScelteFinalizate.contains(scelta)) {
                listaScelteFinalizate.add(scelta);
            }
        }

        //Scelta: Impegni stagionali
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // Stays last after the shuffle. Id 13 matches no case in either effect method, so its cost
        // and benefit lists are empty.
        listaScelteFinalizate.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelteFinalizate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        return listaCaratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        int valore = Generatore.getValore(0);
        // This is how many distinct characteristics the loop below keeps. It defaults to 1 and
        // must not exceed the candidate count for the chosen case, or the loop cannot end.
        int valoreCostanzaAggiuntiva = 1;

        switch (idScelta) {
            //SCELTA 1
            case 1:
                // Option 1 keeps two of four resources. For example, draws of 1, 1, 3 give ferro,
                // then a skipped duplicate, then oro, and both carry the same valore.
                valore = Generatore.getValore(-2);
                valoreCostanzaAggiuntiva = 2;
                listaCaratteristiche.add(tipoCaratteristica.cibo);
                listaCaratteristiche.add(tipoCaratteristica.ferro);
                listaCaratteristiche.add(tipoCaratteristica.pietra);
                listaCaratteristiche.add(tipoCaratteristica.oro);
                break;
            //SCELTA 2
            case 2:
                // Option 2 keeps two of popolo, nobilta, vassalli and cultura. The value source is
                // the same as option 1's.
                valore = Generatore.getValore(-2);
                valoreCostanzaAggiuntiva = 2;
                listaCaratteristiche.add(tipoCaratteristica.popolo);
                listaCaratteristiche.add(tipoCaratteristica.nobilta);
                listaCaratteristiche.add(tipoCaratteristica.vassalli);
                listaCaratteristiche.add(tipoCaratteristica.cultura);
                break;
            //SCELTA 3
            case 3:
                // Option 3 keeps the default count of one, so it costs either commercio or
                // infrastrutture with the value from Generatore.getValore(-1).
                valore = Generatore.getValore(-1);
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (listaCaratteristiche.size() > 0) {

            // Duplicate draws add nothing, so the loop runs until the requested number of distinct
            // entries is reached.
            while (caratteristiche.size() != valoreCostanzaAggiuntiva) {
                int pos = Utility.getNumero(0, listaCaratteristiche.size());
                tipoCaratteristica caratteristica = listaCaratteristiche.get(pos);
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int indice = 0; indice < caratteristiche.size(); indice++) {
                listaConseguenza.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(indice)));
            }
        }
        return listaConseguenza;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {


        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        int valore = Generatore.getValore(0);
        int valoreCostanzaAggiuntiva = 1;

        switch (idScelta) {
            //SCELTA 1
            case 1:
                // Options 1 and 2 ask for two of two candidates, so the result always holds both
                // commercio and infrastrutture, in draw order, with one shared valore.
                valore = Generatore.getValore(3);
                valoreCostanzaAggiuntiva = 2;
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                break;
            //SCELTA 2
            case 2:
                valore = Generatore.getValore(3);
                valoreCostanzaAggiuntiva = 2;
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                break;
            //SCELTA 3
            case 3:
                valore = Generatore.getValore(0);
                // Option 3 adds no candidates, so the size check below skips the loop and the
                // method returns no benefit.
                valoreCostanzaAggiuntiva = 0;
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (listaCaratteristiche.size() > 0) {

            while (caratteristiche.size() != valoreCostanzaAggiuntiva) {
                int pos = Utility.getNumero(0, listaCaratteristiche.size());
                tipoCaratteristica caratteristica = listaCaratteristiche.get(pos);
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int indice = 0; indice < caratteristiche.size(); indice++) {
                listaConseguenza.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(indice)));
            }
        }
        return listaConseguenza;
    }

    @Override
    public String generaDescrizioneScena(int idScena) {

        ArrayList<String> valori = new ArrayList<>();
        if (idScena == 1) {
            valori.add(context.getString(R.string.eroina_semplice_scena_1_descrizione_2));
            valori.add(context.getString(R.string.eroina_semplice_scena_1_scelta_1));
        }
        // Only idScena 1 has candidate texts. Any other id leaves valori empty and the get below
        // would throw; getScene passes 1.
        int pos = Utility.getNumero(0, valori.size());
        String descrizione = valori.get(pos);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        // A new Personaggio is built on every call and only its nomeCompleto is used. So the name
        // can come from a different instance each time the description is generated.
        descrizione = descrizione.replace("_NOME_", new Personaggio(tipoPersonaggio.mercante, context).nomeCompleto);
        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {

        // Every option shares this failure text, with only _TITOLO_ filled in per call.
        String descrizione = context.getString(R.string.eroina_semplice_scena_1_scelta_2);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {

        // Every option shares this success text; idScelta is ignored.
        String descrizione = context.getString(R.string.eroina_semplice_scena_1_titolo_2);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_esplorazione_semplice";
    }

    @Override
    public String generaTitoloScena(int idScena) {

        ArrayList<String> valori = new ArrayList<>();
        if (idScena == 1) {
            // Picks one of two title texts for scene 1. _TITOLO_ is replaced if it appears in the
            // chosen text.
            valori.add(context.getString(R.string.error_icon_content_description));
            valori.add(context.getString(R.string.eruzione_semplice_evento_descrizione));
        }
        int pos = Utility.getNumero(0, valori.size());
        String titolo = valori.get(pos);
        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo;
    }

}
