/*
 * Builds a one-scene event with three outcome choices that give at most one fixed gain (esercito)
 * for a fixed cost (oro). Unlike the others, it has a failure text. getScene makes the choices
 * numbered 1 to 3, orders them by repeated draws through Utility.getNumero and appends the closing
 * choice 13. Choice 1 passes 0, choice 2 passes 100 and choice 3 passes 50 as the seventh Scelta
 * argument. The scene description names a newly generated barbaro character.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMercenariSemplice extends Evento {
    public EvMercenariSemplice(int numero, String tipoEvento, int probabilitaPositiva, int probabilitaNeutra, int probabilitaNegativa, Context context) {
        super(numero, tipoEvento, probabilitaPositiva, probabilitaNeutra, probabilitaNegativa, context);
    }

    /**
     * Returns the same failure text for every chapter, with _TITOLO_ filled; capitolo is not read.
     */
    public String generaDescrizioneFallimento(int capitolo) {
        return context.getString(R.string.matrimonio_semplice_evento_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Only case 1 adds candidates. Any other chapter leaves the list empty, so lista.get throws
     * IndexOutOfBoundsException.
     */
    public String generaDescrizioneScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        switch (capitolo) {
            case 1:
                lista.add(context.getString(R.string.matrimonio_composto_successo));
                lista.add(context.getString(R.string.matrimonio_composto_successo_reale));
                break;
        }
        // _NOME_ gets the full name of a new barbaro Personaggio, built on each call.
        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", new Personaggio(tipoPersonaggio.barbaro, context).nomeCompleto);

    }

    public String generaDescrizioneSuccesso(int capitolo) {
        return context.getString(R.string.matrimonio_semplice_scena_1_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    public String generaImmagine(int capitolo) {
        return "evento_mercenari_semplice";
    }

    /**
     * Has the same chapter 1 precondition as generaDescrizioneScena.
     */
    public String generaTitoloScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        switch (capitolo) {

            case 1:
                lista.add(context.getString(R.string.matrimonio_semplice_scena_1_scelta_2));
                lista.add(context.getString(R.string.matrimonio_semplice_scena_1_scelta_3));
                break;
        }
        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));

    }

    /**
     * Chapter 1 sets conto to 0 and leaves the pool empty, so it gives nothing. Chapters 2 and 3
     * both give esercito with getValore(3). For other chapters conto stays 1, but the pool is
     * empty, so the result is empty.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheBase = new ArrayList<>();
        int variazione = Generatore.getValore(0);
        int conto = 1;
        switch (capitolo) {
            case 1:
                conto = 0;
                break;
            case 2:
                variazione = Generatore.getValore(3);
                caratteristicheBase.add(tipoCaratteristica.esercito);
                break;
            case 3:
                variazione = Generatore.getValore(3);
                caratteristicheBase.add(tipoCaratteristica.esercito);
                break;
        }

        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        // The pool holds at most one entry, so the only valid index is 0 and a single draw fills
        // listaOK.
        if (caratteristicheBase.size() > 0) {
            while (listaOK.size() != conto) {
                tipoCaratteristica c = caratteristicheBase.get(Utility.getNumero(0, caratteristicheBase.size()));
                if (!listaOK.contains(c))
                    listaOK.add(c);
            }


            for (int i = 0; i < listaOK.size(); i++) {
                listaInfluenze.add(new InfluenzaCaratteristiche(0, variazione, listaOK.get(i)));
            }
        }
        return listaInfluenze;
    }

    public ArrayList<tipoCaratteristica> getCaratteristiche(int capitolo) {
        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        return listaOK;
    }

    public String getDescrizione() {
        return context.getString(R.string.matrimonio_composto_scena_4_scelta_4);
    }

    public boolean getEventoStorico() {
        return false;
    }

    public String getImmagine() {
        return "evento_mercenari_semplice";
    }

    /**
     * Only chapters 2 and 3 cost oro, at getValore(-3) and getValore(-1) respectively. The two
     * choices give the same esercito benefit, but choice 2 costs the larger amount. Chapter 1 and
     * other chapters return an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheBase = new ArrayList<>();
        int variazione = Generatore.getValore(0);

        int conto = 1;
        switch (capitolo) {
            case 1:
                conto = 0;
                break;
            case 2:
                variazione = Generatore.getValore(-3);
                caratteristicheBase.add(tipoCaratteristica.oro);
                break;
            case 3:
                variazione = Generatore.getValore(-1);
                caratteristicheBase.add(tipoCaratteristica.oro);
                break;
        }

        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        if (caratteristicheBase.size() > 0) {
            while (listaOK.size() != conto) {
                tipoCaratteristica c = caratteristicheBase.get(Utility.getNumero(0, caratteristicheBase.size()));
                if (!listaOK.contains(c))
                    listaOK.add(c);
            }


            for (int i = 0; i < listaOK.size(); i++) {
                listaInfluenze.add(new InfluenzaCaratteristiche(0, variazione, listaOK.get(i)));
            }
        }
        return listaInfluenze;
    }

    /**
     * Each choice draws its benefits and costs when it is constructed, here in getScene.
     */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaFinale = new ArrayList<>();

        ArrayList<Scelta> listaTemp = new ArrayList<>();
        Scelta s;
        // Choice 1 gets empty benefits and costs, because chapter 1 has no pool in either effect
        // method. It is also the only choice here that passes 0 as the seventh argument.
        s = new Scelta(1, context.getString(R.string.matrimonio_semplice_evento_titolo), "", false, getBenefici(1), getPossibiliCosti(1), 0, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        listaTemp.add(s);
        listaTemp.add(new Scelta(2, context.getString(R.string.matrimonio_semplice_scena_1_descrizione_1), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        listaTemp.add(new Scelta(3, context.getString(R.string.matrimonio_semplice_scena_1_descrizione_2), "", false, getBenefici(3), getPossibiliCosti(3), 50, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        ArrayList<Scelta> listaTempOK = new ArrayList<>();
        // Repeats draws until all three choices are in listaTempOK, skipping any already present.
        while (listaTempOK.size() < 3) {
            Scelta scelta = listaTemp.get(Utility.getNumero(0, listaTemp.size()));
            if (!listaTempOK.contains(scelta))
                listaTempOK.add(scelta);
        }
        // Choice 13 is appended last. It has no effects, because chapter 13 has an empty pool in
        // both effect methods.
        listaTempOK.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        listaFinale.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaTempOK, context));

        return listaFinale;
    }

    /**
     * Always returns an empty string. The scene description gets its name from a new Personaggio
     * instead.
     */
    public String getSoggetto() {
        return "";
    }

    public String getSoundtrack() {
        return new Suono(tipoSuono.udienza_corta).url_suono;
    }

    public tipoEvento getTipoEvento() {
        return tipoEvento.richieste;
    }

    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    public String getTitolo() {
        return context.getString(R.string.matrimonio_composto_scena_4_scelta_5);
    }
}
