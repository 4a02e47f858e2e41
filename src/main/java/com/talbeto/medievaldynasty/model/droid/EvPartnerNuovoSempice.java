/*
 * Builds a feast event in which the ruler may take a new lover. getTitolo loads the living ruler,
 * or the last dead one, and keeps that ruler's age. getScene then uses the age to choose between a
 * single closing choice, for a ruler younger than the child-age threshold, and a pair of choices
 * that either create a lover or close the event. A seasonal-duties choice is always added, and
 * titles and descriptions each pick one of two phrases at random and fill in a generated title.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPartnerNuovoSempice extends Evento {

    public EvPartnerNuovoSempice(int id1, String soggetto_1, int eventoStorico_1, int livelloParentale_1, int min_anno_inizio_1, Context ctx) {
        super(id1,soggetto_1,eventoStorico_1,livelloParentale_1,min_anno_inizio_1,ctx);

        // An age of 0 is what getScene compares against the threshold if getTitolo has not run
        // first.
        anniSovrano = 0;
    }

    DatiPersonaggio dpSovr;

    int anniSovrano;

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.feste;
    }

    @Override
    public String getDescrizione() {
        String out = context.getString(R.string.wof_chat_saluto_ostile_13);
        return out;
    }

    @Override
    public String getTitolo() {
        // Besides returning the title, this stores the ruler's age, which getScene needs; it stays
        // 0 if neither a living ruler nor a dead one is found.
        this.dpSovr    = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if( this.dpSovr == null ) this.dpSovr    = DatiPersonaggio.getUltimoSovranoMorto(context);
        if( this.dpSovr != null ) anniSovrano = dpSovr.eta;
        return context.getString(R.string.wof_chat_saluto_ostile_14);
    }

    @Override
    public String getImmagine() {
        return "evento_partner_nuovo";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoundtrack() {
        Suono sound = new Suono(tipoSuono.festa_banchetto_corta);
        return sound.url_suono;
    }

    @Override
    public String getSoggetto() {
        String out = "";
        return out;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //scena 1
        ArrayList<Scelta> scelte = new ArrayList<>();

        // Young rulers get only a choice that shows their age and closes the event; older rulers
        // can start a lover creation. For example, if the threshold were 14, a ruler of 10 would
        // see the age text with _NUM_ replaced by 10.
        if( anniSovrano < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
            scelte.add(new Scelta(0, context.getString(R.string.wof_chat_saluto_ostile_2).replace("_NUM_", String.valueOf(anniSovrano) ), "", false, getBenefici(0), getPossibiliCosti(0), 100, "", "", tipoScelta.chiudiEvento, "", context));
        } else {
            // All partner choices share id 0, so they draw the same empty benefits and costs.
            scelte.add(new Scelta(0, context.getString(R.string.wof_chat_saluto_ostile_17), "", false, getBenefici(0), getPossibiliCosti(0), 100, "", "", tipoScelta.creazioneAmante, context.getString(R.string.wof_chat_saluto_ostile_18), context));
            scelte.add(new Scelta(0, context.getString(R.string.wof_chat_saluto_ostile_19), "", false, getBenefici(0), getPossibiliCosti(0), 100, "", "", tipoScelta.chiudiEvento, "", context));
        }

        // The seasonal-duties choice is appended after the age-dependent ones in both branches, so
        // it is always last.
        scelte.add( new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));


        scene.add( new Scena( generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context) );
        return scene;
    }

    @Override
    public String generaTitoloScena(int id) {
        String out = "";
        ArrayList<String> frasi = new ArrayList<>();
        // Only scene id 1 has phrases, and getScene only passes 1.
        switch (id) {
            case 1:
                frasi.add(context.getString(R.string.wof_chat_saluto_ostile_21));
                frasi.add(context.getString(R.string.wof_chat_saluto_ostile_22));
                break;
        }
        out = frasi.get(Utility.getNumero(0, frasi.size()));
        out = out.replace("_TITOLO_", Generatore.generaTitolo(context) );
        return out;
    }

    @Override
    public String generaDescrizioneScena(int id) {
        String out = "";
        ArrayList<String> frasi = new ArrayList<>();
        switch (id) {
            case 1:
                frasi.add(context.getString(R.string.wof_chat_saluto_ostile_15));
                frasi.add(context.getString(R.string.wof_chat_saluto_ostile_16));
                break;
        }
        // Draws one of the two descriptions through Utility.getNumero bounded by the list size,
        // then fills in a freshly generated title.
        out = frasi.get(Utility.getNumero(0, frasi.size()));
        out = out.replace("_TITOLO_", Generatore.generaTitolo(context) );
        return out;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        ArrayList<InfluenzaCaratteristiche> out = new ArrayList<>();
        return out;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        // This event has no costs for any choice id, including 13.
        return costi;
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_partner_nuovo";
    }

    @Override
    public String generaDescrizioneFallimento(int id) {
        String out = "";
        return out;
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {
        // The success text gets its own generated title, drawn separately from the ones in the
        // scene title and description.
        String out = context.getString(R.string.wof_chat_saluto_ostile_20);
        out = out.replace("_TITOLO_", Generatore.generaTitolo(context) );
        return out;
    }
}
