/*
 * Builds an automatic, non-historical event that shows one simple scene with two choices: one that
 * closes the event and one of kind impegniStagionali. getScene assembles both choices from the
 * empty benefit, cost and management-modification lists below, then builds the scene from the
 * title, description and image helpers. The scene description ends with descEventi, which only
 * getTitolo fills from tipoPar, so getTitolo must run before getScene for that text to appear.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionalePoliticheEstere extends Evento {

    /**
     * Stays empty until getTitolo runs, so a scene built earlier ends with a bare newline.
     */
    String descEventi = "";

    public EvGestionalePoliticheEstere(int livello, String nomeFortezza, int costo, int rendita,
                                        int conquistatoIn, String fatto, int livelloRichiesto, Context context) {
        super(livello, nomeFortezza, costo, rendita, conquistatoIn, fatto, livelloRichiesto, context);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String generaImmagine(int sceltaFatta) {
        return "evento_fazioni_alleate_composto";
    }

    @Override
    public String generaDescrizioneFallimento(int sceltaFatta) {
        return "".replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaFatta) {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_4_titolo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaTitoloScena(int sceltaFatta) {
        return context.getString(R.string.mng_evs_fazione_4_scelte_spiegazione);
    }

    @Override
    public String generaDescrizioneScena(int sceltaFatta) {
        // The _TITOLO_ placeholder is swapped for a title from Generatore, then descEventi is
        // appended after a newline.
        return context.getString(R.string.mng_evs_fazione_4_scelta_3).replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n" + descEventi;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_evs_fazione_4_scelta_1);
    }

    @Override
    public String getTitolo() {
        // Caches tipoPar as a side effect so that a later generaDescrizioneScena can append it.
        descEventi = tipoPar;
        return context.getString(R.string.mng_evs_fazione_4_scelte_spiegazione);
    }

    @Override
    public String getImmagine() {
        return "evento_fazioni_alleate_composto";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        String testo = "";
        ArrayList<Scelta> sceltaDate = new ArrayList<>();
        // Choice 1, of kind chiudiEvento, takes its benefits, costs and modifications from this
        // class's helpers, which all return empty lists.
        sceltaDate.add(new Scelta(1, context.getString(R.string.mng_evs_fazione_4_scelta_2), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, "", getModificheElementiGestionale(1), context));
        ArrayList<Scelta> scelte = new ArrayList<>(3);

        // pick distinct random choices from the available ones
        while (scelte.size() < 1) {
            Scelta sce = sceltaDate.get(Utility.getNumero(0, sceltaDate.size()));
            if (scelte.contains(sce)) {
                continue;
            }
            scelte.add(sce);
        }
        // Appended after the drawn choice, so the scene offers two choices in all; choice 13 has
        // empty failure and success text and passes a string resource where choice 1 passes its
        // modification list.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "",
                "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        // Each helper is called with 1, but the title, description and image helpers ignore that
        // argument.
        scene.add(new Scena(generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                testo,
                scelte, context));
        return scene;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaFatta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaFatta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getSoundtrack() {
        // The soundtrack URL comes from a Suono built for udienza_corta.
        Suono suono = new Suono(tipoSuono.udienza_corta);
        return suono.url_suono;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int sceltaFatta) {
        ArrayList<InfluenzaElementoGestionale> influenze = new ArrayList<>();
        return influenze;
    }

    @Override
    public String getSoggetto() {
        return "";
    }
}
