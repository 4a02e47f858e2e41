/*
 * Provides a one-scene costruzione event from fixed string resources and hard-coded reward and
 * cost tables. getScene creates three numbered choices, each with rewards from getBenefici, costs
 * from getPossibiliCosti and a shared success text. It puts them in random order and appends
 * choice 13 of type impegniStagionali. Choices 1 and 2 trade ferro for cibo and popolo, with
 * smaller values for choice 2, while choice 3 gives no reward and costs both cibo and popolo. The
 * scene description fills _TITOLO_, _MONTAGNA_ and _PIANURA_ with generated text.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvTrappolaSemplice extends Evento {
    public EvTrappolaSemplice(int coefficienteRealismo, String immagine, int caratteristicheScelta, int caratteristicheBeneciMaggiori, int numeroMaxCostiValoreAlto, Context chiamante) {
        super(coefficienteRealismo, immagine, caratteristicheScelta, caratteristicheBeneciMaggiori, numeroMaxCostiValoreAlto, chiamante);
    }

    @Override
    public String getTitolo() {
        return this.context.getString(R.string.trama_semplice_scena_1_scelta_3);
    }

    @Override
    public String getDescrizione() {
        return this.context.getString(R.string.trama_semplice_scena_1_scelta_2);
    }

    @Override
    public String getImmagine() {
        return "evento_trappola_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.costruzione;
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
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // A new Suono is built on each call only to read its url_suono.
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelte) {
        return new ArrayList<>();
    }

    /**
     * Choices 1 and 2 always reward both cibo and popolo, because two distinct entries are drawn
     * from a pool of two. Only the value differs: getValore(2) for choice 1 and getValore(1) for
     * choice 2. Choice 3 sets zero characteristics with an empty pool, and other numbers such as
     * 13 also leave the pool empty, so both return an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelte) {
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBenefici = new ArrayList<>();
        int valoreCaratteristica = Generatore.getValore(0);
        int numeroCaratteristiche = 2;

        switch (numeroScelte) {
            case 1:
                valoreCaratteristica = Generatore.getValore(2);
                listaBenefici.add(tipoCaratteristica.cibo);
                listaBenefici.add(tipoCaratteristica.popolo);
                break;
            case 2:
                valoreCaratteristica = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.cibo);
                listaBenefici.add(tipoCaratteristica.popolo);
                break;
            case 3:
                valoreCaratteristica = Generatore.getValore(0);
                numeroCaratteristiche = 0;
                break;
            default:
                numeroCaratteristiche = 1;
                break;
        }

        ArrayList<tipoCaratteristica> listaFinale = new ArrayList<>();
        if (listaBenefici.size() > 0) {
            // Redraws duplicates until numeroCaratteristiche distinct entries are gathered. With
            // two entries and a target of two, this only decides the order: popolo, popolo, cibo
            // gives [popolo, cibo].
            while (listaFinale.size() != numeroCaratteristiche) {
                tipoCaratteristica caratteristica = listaBenefici.get(Utility.getNumero(0, listaBenefici.size()));
                if (!listaFinale.contains(caratteristica)) {
                    listaFinale.add(caratteristica);
                }
            }
            for (int indice = 0; indice < listaFinale.size(); indice++) {
                possibiliRisultati.add(new InfluenzaCaratteristiche(0, valoreCaratteristica, listaFinale.get(indice)));
            }
        }

        return possibiliRisultati;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelte) {
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCosti = new ArrayList<>();
        int valoreCaratteristica = Generatore.getValore(0);
        // The starting value of two is what choice 3 uses, since that case does not reset it.
        int numeroCaratteristiche = 2;

        switch (numeroScelte) {
            case 1:
                valoreCaratteristica = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.ferro);
                numeroCaratteristiche = 1;
                break;
            case 2:
                valoreCaratteristica = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.ferro);
                numeroCaratteristiche = 1;
                break;
            case 3:
                valoreCaratteristica = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.cibo);
                listaCosti.add(tipoCaratteristica.popolo);
                break;
            default:
                numeroCaratteristiche = 1;
                break;
        }

        ArrayList<tipoCaratteristica> listaFinale = new ArrayList<>();
        if (listaCosti.size() > 0) {
            // Each non-empty pool here holds at least numeroCaratteristiche distinct entries (one
            // of one, or two of two), so the loop always ends.
            while (listaFinale.size() != numeroCaratteristiche) {
                tipoCaratteristica caratteristica = listaCosti.get(Utility.getNumero(0, listaCosti.size()));
                if (!listaFinale.contains(caratteristica)) {
                    listaFinale.add(caratteristica);
                }
            }
            for (int indice = 0; indice < listaFinale.size(); indice++) {
                possibiliRisultati.add(new InfluenzaCaratteristiche(0, valoreCaratteristica, listaFinale.get(indice)));
            }
        }

        return possibiliRisultati;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        ArrayList<String> possibiliRisultati = new ArrayList<>();

        // Only scene 1 has candidates. Any other number leaves the list empty, and get throws
        // IndexOutOfBoundsException.
        switch (numeroScena) {
            case 1:
                possibiliRisultati.add(this.context.getString(R.string.trama_semplice_scena_3_descrizione));
                possibiliRisultati.add(this.context.getString(R.string.trama_semplice_scena_3_effetto_descrizione));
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
                possibiliRisultati.add(this.context.getString(R.string.trama_semplice_scena_2_descrizione));
                possibiliRisultati.add(this.context.getString(R.string.trama_semplice_scena_2_evento_descrizione));
                break;
            default:
                break;
        }
        // The three placeholders are replaced in sequence, each with a value Generatore produces
        // for this call.
        return possibiliRisultati.get(Utility.getNumero(0, possibiliRisultati.size())).replace("_TITOLO_", Generatore.generaTitolo(this.context)).replace("_MONTAGNA_", Generatore.generaNome(tipoNome.montagna, this.context)).replace("_PIANURA_", Generatore.generaNome(tipoNome.pianura, this.context));
    }

    @Override
    public String generaImmagine(int numeroScena) {
        return "evento_trappola_semplice";
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScena) {
        // All three choices share this success text, and the failure text is always empty.
        return this.context.getString(R.string.trama_semplice_scena_2_scelta_3).replace("_TITOLO_", Generatore.generaTitolo(this.context));
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScena) {
        return "";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> sceneEvento = new ArrayList<>();

        //aggiungo le scene

        //costruisco la scena 1
        int numeroScena = 1;
        ArrayList<Scelta> sceltePossibili = new ArrayList<>();
        ArrayList<Scelta> scelteTotali = new ArrayList<>();
        int numeroScelta = 1;
        String descrizione = this.context.getString(R.string.trama_semplice_scena_2_evento_titolo);

        // Left-to-right evaluation makes the number, getBenefici, getPossibiliCosti and the texts
        // all use 1 here, while numeroScelta moves on to 2 for the next line.
        scelteTotali.add(new Scelta(numeroScelta, descrizione, "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, this.context.getString(R.string.trama_semplice_scena_2_scelta_1), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, this.context.getString(R.string.trama_semplice_scena_2_scelta_2), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));

        // Redraws until three candidates that contains treats as distinct are held. With exactly
        // three candidates, this just shuffles them.
        while (sceltePossibili.size() < 3) {
            Scelta potenzialeScelta = scelteTotali.get(Utility.getNumero(0, scelteTotali.size()));
            if (!sceltePossibili.contains(potenzialeScelta)) {
                sceltePossibili.add(potenzialeScelta);
            }
        }

        //possibili scelte sempre randomizzate + impegni pg
        sceltePossibili.add(new Scelta(13, this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, this.context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
        // The scene gets its title, description and image only after the choice list, including
        // choice 13, is complete.
        sceneEvento.add(new Scena(generaTitoloScena(numeroScena), generaDescrizioneScena(numeroScena), generaImmagine(numeroScena), "", sceltePossibili, this.context));
        return sceneEvento;
    }
}
