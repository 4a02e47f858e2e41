/*
 * Builds a one-scene event whose outcome choices trade resources for gains. Both benefits and
 * costs are drawn as random distinct subsets from per-chapter pools. getScene makes three choices
 * numbered 1 to 3, orders them by repeated draws and appends a closing choice 13 with no effects.
 * The scene description fills _NOME_ from the inherited soggetto field, while getSoggetto builds a
 * separate name from a new Personaggio. The texts with _TITOLO_ get a title from
 * Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMecenatismoSemplice extends Evento {


    public EvMecenatismoSemplice(int numero, String tipoEvento, int probabilitaPositiva, int probabilitaNeutra, int probabilitaNegativa, Context context) {
        super(numero, tipoEvento, probabilitaPositiva, probabilitaNeutra, probabilitaNegativa, context);
    }

    /**
     * Always empty, so the outcome choices carry no failure text.
     */
    public String generaDescrizioneFallimento(int capitolo) {
        return "";
    }

    /**
     * Only chapter 1 adds candidates; any other chapter leaves the list empty and the later get
     * throws. _TITOLO_ is replaced in each candidate as it is added, so a title is generated for
     * both even though only one is returned.
     */
    public String generaDescrizioneScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        if (capitolo == 1) {
            lista.add(context.getString(R.string.material_timepicker_minute).replace("_TITOLO_", Generatore.generaTitolo(context)));
            lista.add(context.getString(R.string.material_timepicker_pm).replace("_TITOLO_", Generatore.generaTitolo(context)));

        }

       // _NOME_ takes the inherited soggetto field, not the value of getSoggetto. If soggetto is
       // null, String.replace throws NullPointerException.
       return lista.get(Utility.getNumero(0, lista.size())).replace("_NOME_",soggetto);
    }

    /**
     * Returns one success text for all chapters; capitolo is not read.
     */
    public String generaDescrizioneSuccesso(int capitolo) {
        return context.getString(R.string.matrimonio_composto_evento_descrizione_reale).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    public String generaImmagine(int capitolo) {
        return "evento_mecenatismo_semplice";
    }

    /**
     * Only chapter 1 fills the list, so other chapter numbers make lista.get throw.
     */
    public String generaTitoloScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        if (capitolo == 1) {
            lista.add(context.getString(R.string.matrimonio_composto_evento_titolo));
            lista.add(context.getString(R.string.matrimonio_composto_fallimento));
        }

        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Example: chapter 1 keeps the initial conto of 2 and draws 2 of cultura, scienza, commercio
     * and infrastrutture, each with getValore(3). Chapter 2 draws 1 of the same four. Chapter 3,
     * and any other number such as 13, return an empty list because their pool stays empty.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheBase = new ArrayList<>();
        int variazione = Generatore.getValore(0);
        // Starts conto at 2. Only chapter 1 keeps it; chapter 2 and the default lower it to 1, and
        // chapter 3 to 0.
        int conto = 2;
        switch (capitolo) {
            case 1:
                variazione = Generatore.getValore(3);
                caratteristicheBase.add(tipoCaratteristica.cultura);
                caratteristicheBase.add(tipoCaratteristica.scienza);
                caratteristicheBase.add(tipoCaratteristica.commercio);
                caratteristicheBase.add(tipoCaratteristica.infrastrutture);
                break;
            case 2:
                variazione = Generatore.getValore(3);
                caratteristicheBase.add(tipoCaratteristica.cultura);
                caratteristicheBase.add(tipoCaratteristica.scienza);
                caratteristicheBase.add(tipoCaratteristica.commercio);
                caratteristicheBase.add(tipoCaratteristica.infrastrutture);
                conto = 1;
                break;
            case 3:
                conto = 0;
                variazione = Generatore.getValore(0);
                break;
            default:
                conto = 1;
                break;
        }

        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        if (caratteristicheBase.size() > 0) {
            // Repeated draws are skipped, so each chosen characteristic appears once. conto must
            // stay at or below the pool size for the loop to end.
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
        return context.getString(R.string.material_timepicker_clock_mode_description);
    }

    public boolean getEventoStorico() {
        return false;
    }

    public String getImmagine() {
        return "evento_mecenatismo_semplice";
    }

    /**
     * Chapter 1 draws 2 of the five resources at getValore(-2). Chapter 2 keeps the initial conto
     * of 3 and draws 3 of the same five at getValore(-1). Chapter 3 draws 1 of cultura, scienza,
     * commercio and infrastrutture at getValore(-1), so that choice costs one of the
     * characteristics the other choices can raise. Other chapters return an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheBase = new ArrayList<>();
        int variazione = Generatore.getValore(0);
        // Starts conto at 3. Only chapter 2 keeps it; chapter 1 lowers it to 2, and chapter 3 and
        // the default lower it to 1.
        int conto = 3;
        switch (capitolo) {
            case 1:
                caratteristicheBase.add(tipoCaratteristica.oro);
                caratteristicheBase.add(tipoCaratteristica.servi);
                caratteristicheBase.add(tipoCaratteristica.ferro);
                caratteristicheBase.add(tipoCaratteristica.pietra);
                caratteristicheBase.add(tipoCaratteristica.cibo);
                variazione = Generatore.getValore(-2);
                conto = 2;
                break;
            case 2:
                variazione = Generatore.getValore(-1);
                caratteristicheBase.add(tipoCaratteristica.oro);
                caratteristicheBase.add(tipoCaratteristica.servi);
                caratteristicheBase.add(tipoCaratteristica.ferro);
                caratteristicheBase.add(tipoCaratteristica.pietra);
                caratteristicheBase.add(tipoCaratteristica.cibo);
                break;
            case 3:
                variazione = Generatore.getValore(-1);
                caratteristicheBase.add(tipoCaratteristica.cultura);
                caratteristicheBase.add(tipoCaratteristica.scienza);
                caratteristicheBase.add(tipoCaratteristica.commercio);
                caratteristicheBase.add(tipoCaratteristica.infrastrutture);
                conto = 1;
                break;
            default:
                conto = 1;
                break;
        }

        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        if (caratteristicheBase.size() > 0) {
            // With five entries and conto 3, draws continue until three different resources are
            // held.
            while (listaOK.size() != conto) {
                tipoCaratteristica c = caratteristicheBase.get(Utility.getNumero(0, caratteristicheBase.size()));
                if (!listaOK.contains(c))
                    listaOK.add(c);
            }


            // Every drawn resource gets the same negative variazione.
            for (int i = 0; i < listaOK.size(); i++) {
                listaInfluenze.add(new InfluenzaCaratteristiche(0, variazione, listaOK.get(i)));
            }
        }
        return listaInfluenze;
    }

    /**
     * Benefits and costs are computed while each choice is constructed, so each Scelta keeps its
     * own random draw.
     */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaFinale = new ArrayList<>();

        ArrayList<Scelta> listaTemp = new ArrayList<>();
        Scelta s;
        s = new Scelta(1, context.getString(R.string.material_timepicker_select_time), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        listaTemp.add(s);
        listaTemp.add(new Scelta(2, context.getString(R.string.material_timepicker_text_input_mode_description), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        listaTemp.add(new Scelta(3, context.getString(R.string.matrimonio_composto_evento_descrizione), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        ArrayList<Scelta> listaTempOK = new ArrayList<>();
        // Keeps drawing until all three choices are present, skipping any already taken, which
        // gives them in drawn order.
        while (listaTempOK.size() < 3) {
            Scelta scelta = listaTemp.get(Utility.getNumero(0, listaTemp.size()));
            if (!listaTempOK.contains(scelta))
                listaTempOK.add(scelta);
        }
        // Choice 13 is always last. Both effect methods return empty lists for chapter 13, so it
        // changes nothing. It is marked tipoScelta.impegniStagionali and carries an extra string
        // resource.
        listaTempOK.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        // The title and description use chapter 1, the only chapter they fill.
        listaFinale.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaTempOK, context));

        return listaFinale;
    }

    /**
     * Creates a new popolano Personaggio on each call and returns its nomeCompleto.
     */
    public String getSoggetto() {
        return new Personaggio(tipoPersonaggio.popolano, context).nomeCompleto;
    }

    /**
     * Builds a new Suono on each call to read its url_suono.
     */
    public String getSoundtrack() {
        return new Suono(tipoSuono.decisioni_corta).url_suono;
    }
    public tipoEvento getTipoEvento() {
        return tipoEvento.investimenti;
    }

    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    public String getTitolo() {
        return context.getString(R.string.material_timepicker_hour);
    }
}
