/*
 * Builds a one-scene catastrophe event for a Viking raid. The scene has two choices: choice 1
 * shows its outcome, and choice 13 has the impegniStagionali type. Texts come from fixed string
 * resources with the _TITOLO_ placeholder filled by a generated title. Costs do not depend on the
 * choice, and benefits are always empty.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvVichinghiSemplice extends Evento {

    public EvVichinghiSemplice(int idEvento, String soggetto, int cp, int durata, int priorita, Context c) {
        super(idEvento, soggetto, cp, durata, priorita, c);
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int idScena) {
        String descrizione = "";

        // The same text is returned whatever idScena is given.
        descrizione = context.getString(R.string.valore_caratteristica_bassa_scena_1_scelta_1_desc);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizione = "";

        // idScelta is ignored, so every choice gets the same success text.
        descrizione = context.getString(R.string.valore_caratteristica_bassa_scena_1_scelta_2_desc);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        // The same image name as getImmagine is returned for every scene.
        return "evento_vichinghi_semplice";
    }

    @Override
    public String generaTitoloScena(int idScena) {
        // The scene title and the event title (getTitolo) come from the same resource.
        String titolo = context.getString(R.string.valore_caratteristica_bassa_scena_1_scelta_1);

        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();



        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.valore_caratteristica_bassa_descrizione_2);

        return descrizione;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_vichinghi_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        // idScelta is ignored. Both choices 1 and 13 get the same two costs, infrastrutture and
        // commercio, each with argument -3.
        costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3),tipoCaratteristica.infrastrutture));
        costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3),tipoCaratteristica.commercio));

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte = new ArrayList<>();
        ArrayList<InfluenzaCaratteristiche> benefici, costi;

        //Scelta 1
        benefici = getBenefici(1);
        costi = getPossibiliCosti(1);
        // The fallimento argument is generaDescrizioneFallimento(1), which returns "". Choice 1 is
        // of the mostraEsito type.
        Scelta scelta1 = new Scelta(1,context.getString(R.string.valore_caratteristica_bassa_scena_1_scelta_2),"",false, benefici, costi,
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,
                "", context);

        // Choice 1 is added before choice 13, which fixes their order in the scene.
        scelte.add(scelta1);

        //Scelta impegni stagionali
        Scelta scelta2 = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,
                getBenefici(13), getPossibiliCosti(13), 100,"","", tipoScelta.impegniStagionali,
                context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);

        //--
        scelte.add(scelta2);

        // The only scene of this event holds both choices.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1),"", scelte, context));

        return scene;
    }

    @Override
    public String getSoggetto() {
        // The subject is the enum constant's name, with no generated character.
        return String.valueOf(tipoCatastrofe.vichinghi);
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
        return context.getString(R.string.valore_caratteristica_bassa_scena_1_scelta_1);
    }
}
