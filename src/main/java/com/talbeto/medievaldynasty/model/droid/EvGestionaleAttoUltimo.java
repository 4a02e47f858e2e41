/*
 * An automatic event with a single simple scene. getTitolo reads the current act number from the
 * stored parameters and builds an Atto from it. generaTitoloScena later reads that Atto's title,
 * so getTitolo must run before getScene or generaTitoloScena. The scene offers two choices: one
 * that shows an outcome, with the progress maximum written into its explanation, and the seasonal
 * commitments choice with id 13. Costs, benefits, characteristics and management changes are all
 * returned as new empty lists.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleAttoUltimo extends Evento {

    /**
     * The default of 1 is replaced on each getTitolo call. atto stays null until getTitolo has run
     * at least once.
     */
    int numAtto = 1;
    Atto atto;

    public EvGestionaleAttoUltimo(int inId,
                                  String inTitolo,
                                  int inId_personaggio,
                                  int inRegioneAtto,
                                  int inAttoColpito,
                                  Context inc) {
        super(inId, inTitolo, inId_personaggio, inRegioneAtto, inAttoColpito, inc);
    }

    @Override
    public String getTitolo() {
        // The act is re-read on every title request, so the Atto reflects the parameter's value at
        // that moment.
        numAtto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        atto = new Atto(numAtto,context);
        return context.getString(R.string.mng_eti_minore_regno);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_eti_eserciti);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getImmagine() {
        return "evento_atto_6_semplice";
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
    public String getSoundtrack() {
        return (new Suono(tipoSuono.epica_corta)).url_suono;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int inRandom) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciChiede = new ArrayList<>();
        return ciChiede;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciDaRitorno = new ArrayList<>();
        return ciDaRitorno;
    }

    @Override
    public String generaImmagine(int inIdScena) {
        return "evento_atto_6_semplice";
    }

    /**
     * Reads atto.titolo, which only exists after getTitolo. The same fixed civilisation label
     * follows the act title.
     */
    @Override
    public String generaTitoloScena(int inIdScena) {
        return atto.titolo + ": " + context.getString(R.string.mng_eti_minore_civilta);
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> sceltePossibiliScena1 = new ArrayList<>();
        // The explanation's "_NUM_" placeholder is filled with
        // Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX(). The success and failure texts are
        // generated while the Scelta is built, so each scene build draws a fresh generated title.
        sceltePossibiliScena1.add(new Scelta(1, context.getString(R.string.mng_eti_fazione), "", false, getBenefici(1), getPossibiliCosti(1), 40, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_eti_fazioni).replace("_NUM_", String.valueOf(Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX())), context));
        // Choice 13 has no success or failure text and routes to the seasonal commitments flow.
        // Its cost and benefit lists are empty, like choice 1's.
        sceltePossibiliScena1.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePossibiliScena1, context));
        return scene;
    }

    @Override
    public String generaDescrizioneScena(int inIdScena) {
        // "_TITOLO_" in the forces label is replaced with a title from Generatore, generated anew
        // on each call.
        return context.getString(R.string.mng_eti_forze_totali).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int inIdScena) {
        return context.getString(R.string.mng_eti_minore_citta).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int inIdScena) {
        return "".replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Not an override; it returns a new empty list whatever the choice id.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int inIdScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();
        return modifiche;
    }
}
