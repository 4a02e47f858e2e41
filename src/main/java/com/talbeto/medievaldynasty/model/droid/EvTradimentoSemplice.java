/*
 * Builds a one-scene intrigo event from fixed string resources and randomly drawn rewards.
 * getScene drives the work: it makes three numbered choices, asks getBenefici, getPossibiliCosti
 * and the success and failure text methods for each number, puts the three in random order and
 * appends a fixed choice 13 of type impegniStagionali. The scene title and description each pick
 * one of two resource strings at random and fill their placeholders. Costs are always empty, so
 * the three choices differ in their texts and in how large their reward value is.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Passes every constructor argument to Evento unchanged and adds content only through overrides.
 */
public class EvTradimentoSemplice extends Evento {
    public EvTradimentoSemplice(int coefficienteRealismo, String immagine, int caratteristicheScelta, int caratteristicheBeneciMaggiori, int numeroMaxCostiValoreAlto, Context chiamante) {
        super(coefficienteRealismo, immagine, caratteristicheScelta, caratteristicheBeneciMaggiori, numeroMaxCostiValoreAlto, chiamante);
    }

    @Override
    public String getTitolo() {
        return this.context.getString(R.string.titolo_sovrano_terribile_fem);
    }

    @Override
    public String getDescrizione() {
        return this.context.getString(R.string.titolo_sovrano_taciturno_mas);
    }

    @Override
    public String getImmagine() {
        return "evento_tradimento_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.intrigo;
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
        // A new Suono is created on each call only to read its url_suono.
        return new Suono(tipoSuono.malinconica_corta).url_suono;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelte) {
        // No characteristics are attached to this event, and each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelte) {
        // Choices 1 to 3 share one pool of four characteristics, and each always gets two distinct
        // ones from it. Only the argument to Generatore.getValore changes: 3 for choice 1, 2 for
        // choice 2 and 1 for choice 3. Any other number, such as 13 from getScene, leaves the pool
        // empty and returns an empty list.
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBenefici = new ArrayList<>();
        int valoreCaratteristica = Generatore.getValore(0);
        int numeroCaratteristiche = 1;

        switch (numeroScelte) {
            case 1:
                valoreCaratteristica = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.vassalli);
                listaBenefici.add(tipoCaratteristica.fazioni);
                listaBenefici.add(tipoCaratteristica.chiesa);
                listaBenefici.add(tipoCaratteristica.barbari);
                numeroCaratteristiche = 2;
                break;
            case 2:
                valoreCaratteristica = Generatore.getValore(2);
                listaBenefici.add(tipoCaratteristica.vassalli);
                listaBenefici.add(tipoCaratteristica.fazioni);
                listaBenefici.add(tipoCaratteristica.chiesa);
                listaBenefici.add(tipoCaratteristica.barbari);
                numeroCaratteristiche = 2;
                break;
            case 3:
                valoreCaratteristica = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.vassalli);
                listaBenefici.add(tipoCaratteristica.fazioni);
                listaBenefici.add(tipoCaratteristica.chiesa);
                listaBenefici.add(tipoCaratteristica.barbari);
                numeroCaratteristiche = 2;
                break;
        }

        ArrayList<tipoCaratteristica> listaFinale = new ArrayList<>();
        if (listaBenefici.size() > 0) {
            // Draws random indices until numeroCaratteristiche distinct entries are collected and
            // redraws any duplicate, so the pool must hold at least that many distinct values for
            // the loop to end. For example, drawing fazioni, fazioni, chiesa gives [fazioni,
            // chiesa].
            while (listaFinale.size() != numeroCaratteristiche) {
                tipoCaratteristica caratteristica = listaBenefici.get(Utility.getNumero(0, listaBenefici.size()));
                if (!listaFinale.contains(caratteristica)) {
                    listaFinale.add(caratteristica);
                }
            }
            for (int indice = 0; indice < listaFinale.size(); indice++) {
                // Every chosen characteristic gets the single value computed above, not a new draw
                // per entry.
                possibiliRisultati.add(new InfluenzaCaratteristiche(0, valoreCaratteristica, listaFinale.get(indice)));
            }
        }

        return possibiliRisultati;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelte) {
        ArrayList<InfluenzaCaratteristiche> possibiliRisultati = new ArrayList<>();

        return possibiliRisultati;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        ArrayList<String> possibiliRisultati = new ArrayList<>();

        // Only scene 1 has candidates. For any other number the list stays empty, and get then
        // throws IndexOutOfBoundsException.
        switch (numeroScena) {
            case 1:
                possibiliRisultati.add(this.context.getString(R.string.titolo_sovrano_vigliacco_fem));
                possibiliRisultati.add(this.context.getString(R.string.titolo_sovrano_vigliacco_mas));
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
                possibiliRisultati.add(this.context.getString(R.string.titolo_sovrano_terribile_mas));
                possibiliRisultati.add(this.context.getString(R.string.titolo_sovrano_timido_fem));
                break;
            default:
                break;
        }
        // _NOME_ is filled with the full name of a spia character created for this call.
        return possibiliRisultati.get(Utility.getNumero(0, possibiliRisultati.size())).replace("_TITOLO_", Generatore.generaTitolo(this.context)).replace("_NOME_", new Personaggio(tipoPersonaggio.spia, this.context).nomeCompleto);
    }

    @Override
    public String generaImmagine(int numeroScena) {
        return "evento_tradimento_semplice";
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScena) {
        return this.context.getString(R.string.titolo_sovrano_umile_mas).replace("_TITOLO_", Generatore.generaTitolo(this.context));
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScena) {
        return this.context.getString(R.string.titolo_sovrano_timido_mas).replace("_TITOLO_", Generatore.generaTitolo(this.context));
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
        String descrizione = this.context.getString(R.string.titolo_sovrano_tiranno_fem);

        // Arguments are evaluated left to right. The number argument reads 1,
        // getBenefici(numeroScelta++) also receives 1 and leaves numeroScelta at 2, and each
        // numeroScelta - 1 gives 1 again, so every part of this Scelta refers to the same choice.
        scelteTotali.add(new Scelta(numeroScelta, descrizione, "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 70, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, this.context.getString(R.string.titolo_sovrano_tiranno_mas), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 80, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));
        scelteTotali.add(new Scelta(numeroScelta, this.context.getString(R.string.titolo_sovrano_umile_fem), "", false, getBenefici(numeroScelta++), getPossibiliCosti(numeroScelta - 1), 100, generaDescrizioneFallimento(numeroScelta - 1), generaDescrizioneSuccesso(numeroScelta - 1), tipoScelta.mostraEsito, "", this.context));

        // Redraws until three candidates that contains treats as different are held. With exactly
        // three candidates, the loop ends with all of them in random order.
        while (sceltePossibili.size() < 3) {
            Scelta potenzialeScelta = scelteTotali.get(Utility.getNumero(0, scelteTotali.size()));
            if (!sceltePossibili.contains(potenzialeScelta)) {
                sceltePossibili.add(potenzialeScelta);
            }
        }

        // Added after the random draw so it is always last. With number 13, getBenefici and
        // getPossibiliCosti both return empty lists.
        sceltePossibili.add(new Scelta(13, this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, this.context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
        sceneEvento.add(new Scena(generaTitoloScena(numeroScena), generaDescrizioneScena(numeroScena), generaImmagine(numeroScena), "", sceltePossibili, this.context));
        return sceneEvento;
    }
}
