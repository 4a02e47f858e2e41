/*
 * Produces the automatic event for the current phase of a plot, taking texts, image and reward and
 * cost tables from the trama object, which this class reads but never assigns. Resource keys are
 * built at run time from trama.fase: with fase 1 the title key is
 * trama_semplice_scena_1_evento_titolo, resolved through Utility.getValoreDaChiaveRisorsaFile.
 * getScene assembles one scene with three choices in random order, each fed by the scelta_1 to
 * scelta_3 fields of trama. In phase "2" those three are replaced by a single castle choice, and
 * choice 13 is always appended last.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Unlike the constructors of the other events here, this one passes the extra evento flag through
 * to Evento.
 */
public class EvTramaSemplice extends Evento {
    public EvTramaSemplice(int coefficienteRealismo, String immagine, int caratteristicheScelta, int caratteristicheCostoMaggiori, int numeroMaxCostiValoreAlto, Context chiamante, boolean evento) {
        super(coefficienteRealismo, immagine, caratteristicheScelta, caratteristicheCostoMaggiori, numeroMaxCostiValoreAlto, chiamante, evento);
    }

    @Override
    public String getTitolo() {
        return Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_evento_titolo", this.context);
    }

    @Override
    public String getDescrizione() {
        return Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_evento_descrizione", this.context);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.epica_corta).url_suono;
    }

    @Override
    public String getImmagine() {
        // Returns whatever trama.url_immagine holds at call time, so the image follows the plot
        // state.
        return trama.url_immagine;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
        // The variables start from the scelta_1 fields, and the switch overrides them only for 2
        // and 3. Any other number therefore draws from the choice 1 table, including 0 for the
        // phase 2 choice and 13 for the impegniStagionali choice built in getScene.
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBenefici = trama.listaBenefici_scelta_1;
        int numCar = trama.numCarBenefici_scelta_1;
        int valCar = trama.valoreBenefici_scelta_1;

        switch (numScelta) {
            case 1:
                listaBenefici = trama.listaBenefici_scelta_1;
                numCar = trama.numCarBenefici_scelta_1;
                valCar = trama.valoreBenefici_scelta_1;
                break;
            case 2:
                listaBenefici = trama.listaBenefici_scelta_2;
                numCar = trama.numCarBenefici_scelta_2;
                valCar = trama.valoreBenefici_scelta_2;
                break;
            case 3:
                listaBenefici = trama.listaBenefici_scelta_3;
                numCar = trama.numCarBenefici_scelta_3;
                valCar = trama.valoreBenefici_scelta_3;
                break;
        }

        ArrayList<tipoCaratteristica> listaFinale = new ArrayList<>();
        if (listaBenefici.size() > 0) {
            // Collects numCar distinct characteristics and redraws duplicates, so trama must give
            // a list with at least numCar distinct entries or the loop never ends. An empty list
            // skips the draw and yields no rewards, whatever numCar is.
            while (listaFinale.size() != numCar) {
                tipoCaratteristica caratteristica = listaBenefici.get(Utility.getNumero(0, listaBenefici.size()));
                if (!listaFinale.contains(caratteristica)) {
                    listaFinale.add(caratteristica);
                }
            }
            for (int indice = 0; indice < listaFinale.size(); indice++) {
                // All selected characteristics share the single valCar taken from trama.
                possibiliRisultati.add(new InfluenzaCaratteristiche(0, valCar, listaFinale.get(indice)));
            }
        }

        return possibiliRisultati;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        // Makes the same selection as getBenefici but over the cost tables. Again, numbers other
        // than 2 and 3, such as 0 and 13, fall back to the scelta_1 cost fields.
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCosti = trama.listaCosti_scelta_1;
        int numCar = trama.numCarCosti_scelta_1;
        int valCar = trama.valoreCosti_scelta_1;

        switch (numScelta) {
            case 1:
                listaCosti = trama.listaCosti_scelta_1;
                numCar = trama.numCarCosti_scelta_1;
                valCar = trama.valoreCosti_scelta_1;
                break;
            case 2:
                listaCosti = trama.listaCosti_scelta_2;
                numCar = trama.numCarCosti_scelta_2;
                valCar = trama.valoreCosti_scelta_2;
                break;
            case 3:
                listaCosti = trama.listaCosti_scelta_3;
                numCar = trama.numCarCosti_scelta_3;
                valCar = trama.valoreCosti_scelta_3;
                break;
        }

        ArrayList<tipoCaratteristica> listaFinale = new ArrayList<>();
        if (listaCosti.size() > 0) {
            // Same distinct draw as for rewards: listaCosti needs at least numCar distinct entries
            // for the loop to end.
            while (listaFinale.size() != numCar) {
                tipoCaratteristica caratteristica = listaCosti.get(Utility.getNumero(0, listaCosti.size()));
                if (!listaFinale.contains(caratteristica)) {
                    listaFinale.add(caratteristica);
                }
            }
            for (int indice = 0; indice < listaFinale.size(); indice++) {
                possibiliRisultati.add(new InfluenzaCaratteristiche(0, valCar, listaFinale.get(indice)));
            }
        }

        return possibiliRisultati;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        ArrayList<String> possibiliRisultati = new ArrayList<>();

        // Only scene 1 yields a title. Any other number leaves the list empty, and get throws
        // IndexOutOfBoundsException.
        switch (numeroScena) {
            case 1:
                possibiliRisultati.add(Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_evento_titolo", this.context));
                break;
            default:
                break;
        }
        return possibiliRisultati.get(Utility.getNumero(0, possibiliRisultati.size())).replace("_TITOLO_", Generatore.generaTitolo(this.context));
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        ArrayList<String> possibiliRisultati = new ArrayList<>();

        switch (numeroScena) {
            case 1:
                String descrizioneCastelloStandard = Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_descrizione", this.context);
                // Only in phase "1" is the text changed: String.replace swaps every literal "20"
                // for ANNO_FINE_CASTELLO() minus ANNO_INIZIO_CASTELLO(). For example, with years
                // 1100 and 1125 each "20" becomes "25", so that text must use "20" only where the
                // duration belongs.
                String descrizioneCastelloFinale = trama.fase.equals("1") ? descrizioneCastelloStandard.replace("20", String.valueOf(Parametri.ANNO_FINE_CASTELLO() - Parametri.ANNO_INIZIO_CASTELLO())) : descrizioneCastelloStandard;
                possibiliRisultati.add(descrizioneCastelloFinale);
                break;
            default:
                break;
        }
        // Any _TITOLO_ left in the chosen text is filled by Generatore.generaTitolo.
        return possibiliRisultati.get(Utility.getNumero(0, possibiliRisultati.size())).replace("_TITOLO_", Generatore.generaTitolo(this.context));
    }

    @Override
    public String generaImmagine(int numeroScena) {
        return trama.url_immagine;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScena) {
        // Every choice gets the same success text from one fixed resource, whatever numeroScena or
        // phase is.
        return this.context.getString(R.string.trama_semplice_scena_1_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(this.context));
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScena) {
        // Failure text is always empty for this event.
        return "";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> sceneEvento = new ArrayList<>();

        //aggiungo le scene

        //costruisco la scena 1 (3 scelte random + impegni pg)
        int numeroScena = 1;
        ArrayList<Scelta> sceltePossibili = new ArrayList<>();
        ArrayList<Scelta> scelteTotali = new ArrayList<>();
        int numeroScelta = 1;

        //costruisco le scelte random standard per tutte le scene (+ impegni pg)
        scelteTotali.add(new Scelta(numeroScelta, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_scelta_" + 1, this.context), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_scelta_" + 2, this.context), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_scelta_" + 3, this.context), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));

        //costruisco le scelte random del castello
        while (sceltePossibili.size() < 3) {
            // Redraws until three candidates that contains treats as distinct are held. With
            // exactly three candidates, this only shuffles them.
            Scelta potenzialeScelta = scelteTotali.get(Utility.getNumero(0, scelteTotali.size()));
            if (!sceltePossibili.contains(potenzialeScelta)) {
                sceltePossibili.add(potenzialeScelta);
            }
        }

        //se sono nella trama castello 2 lascio solo una scelta
        if (trama.fase.equals("2")) {
            // Drops the shuffled choices just built, although their reward and cost draws have
            // already run.
            sceltePossibili.clear();
            // Choice 0 is of type mostraEsitoCastello and, through the fallback in getBenefici and
            // getPossibiliCosti, uses the scelta_1 tables. Phase "2" thus ends with two choices
            // and the other phases with four.
            sceltePossibili.add(new Scelta(0, this.context.getString(R.string.cst_ospiti_personaggio_7_effetto), "", false, getBenefici(0), getPossibiliCosti(0), 100, generaDescrizioneFallimento(0), generaDescrizioneSuccesso(0), tipoScelta.mostraEsitoCastello, this.context.getString(R.string.cst_ospiti_personaggio_8_effetto), this.context));
        }

        //aggiungo comunque sempre l'impegno dei pg
        sceltePossibili.add(new Scelta(13, this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, this.context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
        // The scene is built only after the choice list is final, so the phase "2" replacement and
        // choice 13 are included.
        sceneEvento.add(new Scena(generaTitoloScena(numeroScena), generaDescrizioneScena(numeroScena), generaImmagine(numeroScena), "", sceltePossibili, this.context));
        return sceneEvento;
    }
}
