/*
 * Builds a simple automatic spying event whose title, scene text and image follow the current
 * quarter. getTitolo reads the quarter and copies tipoPar into descEventi. generaTitoloScena,
 * generaDescrizioneScena, getImmagine and generaImmagine depend on those two fields, so getTitolo
 * must run before them. The scene holds one choice that closes the event plus a fixed choice 13,
 * and none of the methods adds costs, benefits or management changes.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

//evento semplice
//non ha elementi gestionale
public class EvGestionaleSpionaggioSemplice extends Evento {
    /**
     * Separate from the constructor's trimestre argument, which goes only to the superclass; stays
     * 0 until getTitolo loads it from DatiParametri.
     */
    int trimestre;
    /**
     * Text placed under the scene description on its own line; getTitolo fills it from tipoPar.
     */
    String descEventi = "";

    public EvGestionaleSpionaggioSemplice(int id, String titolo, int anno, int mese, int trimestre, String tipoParametro, int caratteristica, Context context) {
        super(id, titolo, anno, mese, trimestre, tipoParametro, caratteristica, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";

        return descrizione;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        Scelta scelta = new Scelta(1, context.getString(R.string.mng_evs_fazione_roundia_3_scelte_spiegazione)/*titolo*/, "", false, getBenefici(1),
                getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, "", getModificheElementiGestionale(1), context);
        scelte.add(scelta);

        ArrayList<Scelta> scelteMescolate = new ArrayList<Scelta>();
        // With one choice in the list, the first draw ends the loop, provided getNumero returns 0.
        while (scelteMescolate.size() < 1) {
            Scelta sceltaCasuale = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!scelteMescolate.contains(sceltaCasuale))
                scelteMescolate.add(sceltaCasuale);
        }
        // Added after the single main choice, so choice 13 comes second.
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)/*titolo*/, "", false, getBenefici(13),
                getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelteMescolate.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteMescolate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getImmagine() {
        // Quarters 1 to 4 each have their own image; 0 (before getTitolo) or any other value falls
        // back to evento_spionaggio_semplice.
        switch (trimestre) {
            case 1:
                return "evento_intrigo_semplice";
            case 2:
                return "evento_edificio_5_semplice";
            case 3:
                return "evento_mappa_composto";
            case 4:
                return "evento_edificio_6_semplice";
        }
        return "evento_spionaggio_semplice";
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
    public String getDescrizione() {
        return context.getString(R.string.mng_evs_fazione_roundia_3_scelta_2);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.misteriosa_corta).url_suono;
    }

    @Override
    public String getTitolo() {
        // Loads the state that the scene and image methods read later.
        trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        descEventi = tipoPar;
        // For example, quarter 2 gives the key mng_evs_fazione_spionaggio_avversari_trim_2_titolo,
        // which Utility looks up by name.
        String chiaveRisorsa = "mng_evs_fazione_spionaggio_avversari_trim_" + String.valueOf(trimestre) + "_titolo";
        return Utility.getValoreDaChiaveRisorsaFile(chiaveRisorsa, context);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        return costi;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        return "";
    }

    @Override
    public String generaTitoloScena(int sc) {
        // Builds the same key as getTitolo, but from the stored quarter instead of reading it
        // again.
        String chiaveRisorsa = "mng_evs_fazione_spionaggio_avversari_trim_" + String.valueOf(trimestre) + "_titolo";
        return Utility.getValoreDaChiaveRisorsaFile(chiaveRisorsa, context);
    }

    @Override
    public String generaDescrizioneScena(int sc) {
        String chiaveRisorsa = "mng_evs_fazione_spionaggio_avversari_trim_" + String.valueOf(trimestre) + "_descrizione_1";
        // _TITOLO_ is filled first, then descEventi follows on a new line.
        String descrizione = Utility.getValoreDaChiaveRisorsaFile(chiaveRisorsa, context).replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n" + descEventi;
        return descrizione;
    }

    @Override
    public String generaImmagine(int sc) {
        // Uses the same quarter-to-image mapping as getImmagine.
        switch (trimestre) {
            case 1:
                return "evento_intrigo_semplice";
            case 2:
                return "evento_edificio_5_semplice";
            case 3:
                return "evento_mappa_composto";
            case 4:
                return "evento_edificio_6_semplice";
        }
        return "evento_spionaggio_semplice";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int opzione) {
        // Always empty, since this event makes no management changes.
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();

        return modifiche;
    }
}
