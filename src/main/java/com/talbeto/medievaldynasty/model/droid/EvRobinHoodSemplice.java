/*
 * Builds a simple catastrophe event with subject robinhood and one scene drawn from fixed title
 * and description resources. The scene offers one answer that shows its outcome, followed by the
 * seasonal-commitments choice 13. No answer grants benefits, and every answer number, 13 included,
 * carries the same two costs on nobilta and oro. Text methods fill _TITOLO_ through
 * Generatore.generaTitolo on each call, and the getters mark the event as a non-historical
 * catastrophe with a short negative soundtrack.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvRobinHoodSemplice extends Evento {

    public EvRobinHoodSemplice(int id, String titolo, int durata, int probabilità, int durata_azzeramento, Context context) {
        super(id, titolo, durata, probabilità, durata_azzeramento, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroEvento) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroEvento) {
        String descrizione = context.getString(R.string.risorse_composto_scena_4_descrizione_2);
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroEvento) {
        String descrizione =  context.getString(R.string.risorse_composto_scena_4_scelta_2);
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int numeroEvento) {
        return "evento_robinhood_semplice";
    }

    @Override
    public String generaTitoloScena(int numeroEvento) {
        return context.getString(R.string.risorse_composto_scena_4_descrizione_1);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int ritorno_successo) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int ritorno_successo) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.risorse_composto_scena_3_scelta_5);
    }

    @Override
    public boolean getEventoStorico() {
        boolean evento = false;
        return evento;
    }

    @Override
    public String getImmagine() {
        return "evento_robinhood_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int ritorno_successo) {
        ArrayList<InfluenzaCaratteristiche> possibiliCosti = new ArrayList<>();
        possibiliCosti.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-3),tipoCaratteristica.nobilta));
        possibiliCosti.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-3),tipoCaratteristica.oro));
        return possibiliCosti;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> tempScelta = new ArrayList<>();
        tempScelta.add(new Scelta(1,context.getString(R.string.risorse_composto_scena_4_scelta_1),"",false,getBenefici(1),getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsito,"",context));

        ArrayList<Scelta> sceltaFinale = new ArrayList<>();
        sceltaFinale.addAll(tempScelta);
        sceltaFinale.add(new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",sceltaFinale,context));
        return scene;
    }

    @Override
    public String getSoggetto() {
        // String.valueOf yields the toString text of the robinhood constant.
        return String.valueOf(tipoCatastrofe.robinhood);
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.risorse_composto_scena_4_descrizione_1);
    }
}
