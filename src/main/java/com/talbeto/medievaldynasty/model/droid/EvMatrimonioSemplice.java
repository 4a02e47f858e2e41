/*
 * Builds a one-scene event from string resources. getScene makes three outcome choices, puts them
 * in an order drawn through Utility.getNumero and appends a fixed closing choice 13. Each choice
 * stores the effects that getBenefici and getPossibiliCosti return for its chapter number, and the
 * scene gets a title, description and image from the genera* methods. Text placeholders are filled
 * from Generatore and Personaggio each time a text is generated. The event type, scene kind,
 * soundtrack and history flag are fixed values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMatrimonioSemplice extends Evento {

    /**
     * Passes every argument unchanged to the Evento constructor; all behaviour here comes from the
     * overriding methods.
     */
    public EvMatrimonioSemplice(int numero, String tipoEvento, int probabilitaPositiva, int probabilitaNeutra, int probabilitaNegativa, Context context) {
        super(numero, tipoEvento, probabilitaPositiva, probabilitaNeutra, probabilitaNegativa, context);
    }

    /**
     * Always empty, so every outcome choice built in getScene gets an empty failure description.
     */
    public String generaDescrizioneFallimento(int capitolo) {
        return "";
    }

    /**
     * Only chapter 1 adds candidates. For any other chapter the list stays empty and lista.get
     * throws IndexOutOfBoundsException, so callers must pass 1, as getScene does.
     */
    public String generaDescrizioneScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        if (capitolo == 1) {
            lista.add(context.getString(R.string.material_motion_easing_accelerated));
            lista.add(context.getString(R.string.material_motion_easing_decelerated));
        }

        // Picks one of the two texts by the index from Utility.getNumero(0, size). _TITOLO_ then
        // gets a generated title, _XXX_ a male first name plus surname and _YYY_ a female first
        // name plus surname. Each surname comes from its own getCognome call.
        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", Personaggio.getNomeMaschile() + " " + Personaggio.getCognome()).replace("_YYY_",Personaggio.getNomeFemminile()+" "+Personaggio.getCognome());

    }

    /**
     * Returns the same success text for every chapter; capitolo is not read, and only _TITOLO_ is
     * filled.
     */
    public String generaDescrizioneSuccesso(int capitolo) {
        return context.getString(R.string.material_slider_range_end).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Returns the same image name as getImmagine, whatever the chapter.
     */
    public String generaImmagine(int capitolo) {
        return "evento_matrimonio_semplice";
    }

    /**
     * Has the same chapter 1 precondition as generaDescrizioneScena; only the title placeholder is
     * replaced.
     */
    public String generaTitoloScena(int capitolo) {
        ArrayList<String> lista = new ArrayList<>();

        if (capitolo == 1) {
            lista.add(context.getString(R.string.material_slider_range_start));
            lista.add(context.getString(R.string.material_timepicker_am));
        }

        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Each chapter sets a pool of characteristics, a count conto and an amount variazione. conto
     * distinct entries are then drawn from the pool, and each gets the same variazione. Example:
     * chapter 3 keeps conto 2 and draws 2 of the 6 characteristics, each with getValore(3).
     * Chapter 1 draws 1 of them with getValore(1). Chapter 2, and any other number such as the 13
     * used in getScene, leave the pool empty, so the result is an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristicheBase = new ArrayList<>();
        int variazione = Generatore.getValore(0);
        int conto = 2;
        switch (capitolo) {
            case 1:
                variazione = Generatore.getValore(1);
                caratteristicheBase.add(tipoCaratteristica.popolo);
                caratteristicheBase.add(tipoCaratteristica.nobilta);
                caratteristicheBase.add(tipoCaratteristica.esercito);
                caratteristicheBase.add(tipoCaratteristica.vassalli);
                caratteristicheBase.add(tipoCaratteristica.fazioni);
                caratteristicheBase.add(tipoCaratteristica.chiesa);
                conto = 1;

                break;
            case 2:
                conto = 0;
                variazione = Generatore.getValore(0);
                break;
            case 3:
                variazione = Generatore.getValore(3);
                caratteristicheBase.add(tipoCaratteristica.popolo);
                caratteristicheBase.add(tipoCaratteristica.nobilta);
                caratteristicheBase.add(tipoCaratteristica.esercito);
                caratteristicheBase.add(tipoCaratteristica.vassalli);
                caratteristicheBase.add(tipoCaratteristica.fazioni);
                caratteristicheBase.add(tipoCaratteristica.chiesa);
                break;
            default:
                conto = 1;
                break;
        }

        // Draws until listaOK holds conto distinct entries, skipping repeats. conto must not
        // exceed the pool size, or the loop never ends.
        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        if (caratteristicheBase.size() > 0) {
            while (listaOK.size() != conto) {
                tipoCaratteristica c = caratteristicheBase.get(Utility.getNumero(0, caratteristicheBase.size()));
                if (!listaOK.contains(c))
                    listaOK.add(c);
            }


            // All chosen characteristics share the single variazione computed for the chapter,
            // with 0 as the first constructor argument.
            for (int i = 0; i < listaOK.size(); i++) {
                listaInfluenze.add(new InfluenzaCaratteristiche(0, variazione, listaOK.get(i)));
            }
        }
        return listaInfluenze;
    }

    /**
     * Returns a new empty list for every chapter.
     */
    public ArrayList<tipoCaratteristica> getCaratteristiche(int capitolo) {
        ArrayList<tipoCaratteristica> listaOK = new ArrayList<>();
        return listaOK;
    }

    public String getDescrizione() {
        return context.getString(R.string.material_minute_selection);

    }

    public boolean getEventoStorico() {
        return false;
    }

    public String getImmagine() {
        return "evento_matrimonio_semplice";
    }

    /**
     * Costs are fixed per chapter, with no random choice of characteristic. Chapter 1 costs oro
     * and cibo with getValore(-1), chapter 2 costs chiesa with getValore(-2), and chapter 3 costs
     * oro and cibo with getValore(-2). Each entry makes its own getValore call. Any other chapter,
     * including 13, returns an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int capitolo) {
        ArrayList<InfluenzaCaratteristiche> listaInfluenze = new ArrayList<>();

        switch (capitolo) {
            case 1:
                listaInfluenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                listaInfluenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 2:
                listaInfluenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.chiesa));
                break;
            case 3:
                listaInfluenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                listaInfluenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.cibo));
                break;
        }
        return listaInfluenze;
    }

    /**
     * Builds the event's only scene. Each choice calls getBenefici and getPossibiliCosti while it
     * is constructed, so its effects are drawn once here and kept in that Scelta.
     */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaFinale = new ArrayList<>();

        ArrayList<Scelta> listaTemp = new ArrayList<>();
        Scelta s;
        s = new Scelta(1, context.getString(R.string.material_motion_easing_emphasized), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        listaTemp.add(s);
        listaTemp.add(new Scelta(2, context.getString(R.string.material_motion_easing_linear), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        listaTemp.add(new Scelta(3, context.getString(R.string.material_motion_easing_standard), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        ArrayList<Scelta> listaTempOK = new ArrayList<>();
        // Keeps drawing from listaTemp and skips choices already taken. The loop ends once all
        // three are in listaTempOK, which then holds them in drawn order.
        while (listaTempOK.size() < 3) {
            Scelta scelta = listaTemp.get(Utility.getNumero(0, listaTemp.size()));
            if (!listaTempOK.contains(scelta))
                listaTempOK.add(scelta);
        }
        // Choice 13 is always appended last. getBenefici(13) and getPossibiliCosti(13) reach cases
        // with an empty pool, so it carries no effects. It uses tipoScelta.impegniStagionali plus
        // an extra string resource in place of success and failure texts.
        listaTempOK.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        // The title and description are requested with chapter 1, the only chapter their methods
        // fill. The scene gets four choices.
        listaFinale.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaTempOK, context));

        return listaFinale;
    }

    public String getSoggetto() {
        return "";
    }

    /**
     * Builds a new Suono on each call only to read its url_suono.
     */
    public String getSoundtrack() {
        return new Suono(tipoSuono.chiesa_cerimonia_corta).url_suono;
    }

    public tipoEvento getTipoEvento() {
        return tipoEvento.cerimonie;
    }

    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    public String getTitolo() {
        return context.getString(R.string.material_minute_suffix);

    }
}
