/*
 * Builds the single-scene diplomatic event about taking on a new leader, with its text, images,
 * choices and random benefits and costs. getSoggetto sets the leaderDisponibili flag when
 * ParenteGenerazione.generaSceltaLeaders returns any entry, and getScene and
 * generaDescrizioneScena read that flag. So getSoggetto has to run before them; otherwise the flag
 * is still false and the no-leader branch is used. Whatever the branch, the scene ends with the
 * seasonal-commitments choice.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvLeaderNuovoSemplice extends Evento {
    public EvLeaderNuovoSemplice(int ID, String titolo, int giono_min, int giorno_max, int probabilita, Context context) {
        super(ID, titolo, giono_min, giorno_max, probabilita, context);
    }

    /**
     * Assigned only in getSoggetto, and only ever set to true. While it is false, the scene gets
     * the no-leader description and two closing choices instead of the leader-creation choice.
     */
    boolean leaderDisponibili = false;

    @Override
    public String generaTitoloScena(int numero) {
        // Only scene 1 has title strings, and getScene only asks for 1. Any other numero leaves
        // the list empty, and the get below would throw on it.
        ArrayList<String> lista = new ArrayList<>();
        switch (numero) {
            case 1:
                lista.add(context.getString(R.string.wof_chat_saluto_ostile_6));
                lista.add(context.getString(R.string.wof_chat_saluto_ostile_7));
                break;
        }
        // One of the two titles is drawn at random, then _TITOLO_ is filled with a freshly
        // generated title.
        int id = Utility.getNumero(0, lista.size());
        return lista.get(id).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numero) {
        // The default text is for when leaders are available. The string below replaces it when
        // the flag is still false.
        String s = context.getString(R.string.wof_chat_saluto_ostile_26);
        // nessun leader disponibile
        if (!leaderDisponibili) s = context.getString(R.string.wof_chat_saluto_ostile_27);
        return s.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String getSoggetto() {
        // Called for its side effect of refreshing the flag from the current leader candidates.
        // The subject text itself is always empty.
        if (ParenteGenerazione.generaSceltaLeaders(context).size() > 0) leaderDisponibili = true;
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int numero) {
        return context.getString(R.string.wof_chat_saluto_ostile_5).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int numero) {
        return "";
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numero) {
        // Only numero 3 produces benefits. getScene also calls it with 0, 4 and 13, which all get
        // an empty list.
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        switch (numero) {
            case 3:
                ArrayList<tipoCaratteristica> listaTipiCar = new ArrayList<>();
                // Drawn once and shared by all three chosen characteristics, so they rise by the
                // same amount.
                int valore = Generatore.getValore(2);
                listaTipiCar.add(tipoCaratteristica.servi);
                listaTipiCar.add(tipoCaratteristica.popolo);
                listaTipiCar.add(tipoCaratteristica.nobilta);
                listaTipiCar.add(tipoCaratteristica.esercito);
                listaTipiCar.add(tipoCaratteristica.chiesa);
                listaTipiCar.add(tipoCaratteristica.fazioni);
                listaTipiCar.add(tipoCaratteristica.barbari);
                listaTipiCar.add(tipoCaratteristica.vassalli);
                ArrayList<tipoCaratteristica> listaScelte = new ArrayList<>();
                if (listaTipiCar.size() > 0) {
                    // Draws random positions until three distinct types are collected, skipping
                    // repeats. The loop ends because the list holds eight distinct types. For
                    // example, draws of servi, chiesa, servi, vassalli give servi, chiesa,
                    // vassalli.
                    while (listaScelte.size() != 3) {
                        int numSel = Utility.getNumero(0, listaTipiCar.size());
                        tipoCaratteristica tipoEsito = listaTipiCar.get(numSel);
                        if (!listaScelte.contains(tipoEsito)) {
                            listaScelte.add(tipoEsito);
                        }
                    }
                    for (int i = 0; i < listaScelte.size(); i++) {
                        lista.add(new InfluenzaCaratteristiche(0, valore, listaScelte.get(i)));
                    }
                }
                break;
        }
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numero) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        switch (numero) {
            case 3:
                ArrayList<tipoCaratteristica> listaTipiCar = new ArrayList<>();
                // Mirrors getBenefici over the resource-like types, with the value drawn from
                // getValore(-2). Again only numero 3 yields entries.
                int valore = Generatore.getValore(-2);
                listaTipiCar.add(tipoCaratteristica.oro);
                listaTipiCar.add(tipoCaratteristica.cibo);
                listaTipiCar.add(tipoCaratteristica.pietra);
                listaTipiCar.add(tipoCaratteristica.ferro);
                listaTipiCar.add(tipoCaratteristica.commercio);
                listaTipiCar.add(tipoCaratteristica.cultura);
                listaTipiCar.add(tipoCaratteristica.infrastrutture);
                listaTipiCar.add(tipoCaratteristica.scienza);
                ArrayList<tipoCaratteristica> listaScelte = new ArrayList<>();
                if (listaTipiCar.size() > 0) {
                    while (listaScelte.size() != 3) {
                        int numSel = Utility.getNumero(0, listaTipiCar.size());
                        tipoCaratteristica tipoEsito = listaTipiCar.get(numSel);
                        if (!listaScelte.contains(tipoEsito)) {
                            listaScelte.add(tipoEsito);
                        }
                    }
                    for (int i = 0; i < listaScelte.size(); i++) {
                        lista.add(new InfluenzaCaratteristiche(0, valore, listaScelte.get(i)));
                    }
                }
                break;
        }
        return lista;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numero) {
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<>();
        ArrayList<Scelta> listaScelte1 = new ArrayList<>(); // LISTA SCELTE DELLA SCENA
        if (leaderDisponibili) {
            // With leaders available, the player can open leader creation, whose extra text is
            // wof_chat_saluto_ostile_29, or close the event. Both of these choices use id 0, so
            // their benefit and cost lists are empty.
            Scelta s = new Scelta(0, context.getString(R.string.wof_chat_saluto_ostile_28), "", false, getBenefici(0), getPossibiliCosti(0), 100,
                    "",
                    "", tipoScelta.creazioneLeader,
                    context.getString(R.string.wof_chat_saluto_ostile_29), context);
            listaScelte1.add(s);
            s = new Scelta(0, context.getString(R.string.wof_chat_saluto_ostile_3), "", false, getBenefici(0), getPossibiliCosti(0), 100,
                    "",
                    "",
                    tipoScelta.chiudiEvento, "", context);
            listaScelte1.add(s);
        } else {
            // Without leaders, only this id 3 choice carries random benefits and costs. The id 4
            // choice below closes the event with empty lists.
            Scelta s = new Scelta(3, context.getString(R.string.wof_chat_saluto_ostile_30), "", false, getBenefici(3), getPossibiliCosti(3), 100,
                    "",
                    "",
                    tipoScelta.chiudiEvento, "", context);
            listaScelte1.add(s);
            s = new Scelta(4, context.getString(R.string.wof_chat_saluto_ostile_4), "", false, getBenefici(4), getPossibiliCosti(4), 100,
                    "",
                    "",
                    tipoScelta.chiudiEvento, "", context);
            listaScelte1.add(s);
        }
        // Added in both branches, so the scene always has a seasonal-commitments option. Id 13
        // gives it empty benefits and costs here.
        Scelta s = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        listaScelte1.add(s);
        // The title and description are generated only now, after the choices, so the description
        // reflects the flag at this moment.
        Scena ss = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte1, context);
        listaScene.add(ss);
        return listaScene;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.wof_chat_saluto_ostile_25);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public String generaImmagine(int numero) {
        return "evento_leader_nuovo";
    }

    @Override
    public String getImmagine() {
        return "evento_leader_nuovo";
    }


    @Override
    public String getDescrizione() {
        return context.getString(R.string.wof_chat_saluto_ostile_24);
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
    public String getSoundtrack() {
        // The soundtrack is the url of the short announcement sound.
        Suono s = new Suono(tipoSuono.annuncio_corta);
        return s.url_suono;
    }
}
