/*
 * Builds a simple catastrophe event whose single scene holds one choice taken from a string
 * resource, followed by the fixed seasonal-commitments choice 13. getScene builds each Scelta from
 * getBenefici, which is always empty, and from getPossibiliCosti, which ignores the choice number.
 * Both choices therefore carry the same four kinds of loss. The event is marked historical and
 * gives the avalanche catastrophe type as its subject.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvValangaSemplice extends Evento {

    public EvValangaSemplice(int id, String nome, int requisito, int priorita, int tipoEvento, Context context) {
        super(id, nome, requisito, priorita, tipoEvento, context);
    }

    @Override
    public String generaDescrizioneFallimento(int fallimento) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int scena) {

        // Ignores its argument; each call inserts a freshly generated title for _TITOLO_.
        return context.getString(R.string.tutorial_semplice_scena_12_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int successo) {

        // Only choice 1 uses this text; choice 13 gets empty strings in getScene.
        return context.getString(R.string.tutorial_semplice_scena_13_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scelta) {
        return "evento_valanga_semplice";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        // The scene title is the same resource that getTitolo returns.
        return context.getString(R.string.tutorial_semplice_scena_12_scelta_1);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.tutorial_semplice_scena_12_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        // Marked historical, unlike the simple usurers' event.
        return true;
    }

    @Override
    public String getImmagine() {
        return "evento_valanga_semplice";
    }

    /**
     * Ignores scelta, so every choice, including 13, loses popolo, chiesa, nobilta and vassalli.
     * Each loss comes from its own Generatore.getValore(-3) draw, so the four amounts may differ.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

        influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.popolo));

        influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.chiesa));

        influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.nobilta));

        influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.vassalli));

        return influenze;
    }


    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> listaScene = new ArrayList<>();

        // The choices are not shuffled: choice 1 comes first and choice 13 last. Costs are drawn
        // when each Scelta is built, so every getScene call gives new amounts.
        Scelta scelta = new Scelta(1, context.getString(R.string.tutorial_semplice_scena_12_titolo), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);

        ArrayList<Scelta> listaScelte = new ArrayList<>();

        listaScelte.add(scelta);

        listaScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context);

        listaScene.add(scena);

        return listaScene;
    }

    @Override
    public String getSoggetto() {
        // String.valueOf yields the enum constant's toString text, which serves as the subject.
        return String.valueOf(tipoCatastrofe.valanga);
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
        return context.getString(R.string.tutorial_semplice_scena_12_scelta_1);
    }
}
