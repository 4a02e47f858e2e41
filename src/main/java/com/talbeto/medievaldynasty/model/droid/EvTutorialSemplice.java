/*
 * Builds the sixteen-scene tutorial event. Each scene's title, description, image and choice texts
 * are looked up from resource keys built from the scene number. getScene loops over scenes 1 to 16
 * and decides, per scene, how many choices appear and whether each one moves on to the next scene
 * or ends the event by showing the outcome. Titles carry a fixed total of 16, which has to stay in
 * step with the loop bound of 17.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvTutorialSemplice extends Evento  {
    public EvTutorialSemplice(int id, String codcar, int provenienza, int inizio, int fine, Context context) {
        super(id, codcar, provenienza, inizio, fine, context);
    }
    @Override
    public String getTitolo() {
        return context.getString(R.string.trama_semplice_scena_8_descrizione);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getDescrizione() {
        String ret = context.getString(R.string.trama_semplice_scena_7_scelta_3);
        return ret;
    }

    @Override
    public String generaTitoloScena(int numScena) {
        String ret ="";
        // Must equal the number of scenes getScene builds (1 to 16); scene 3, for example, gets
        // the suffix " - 3/16".
        int totScene = 16;
        // Keys follow tutorial_semplice_scena_N_titolo, so each scene from 1 to 16 needs a
        // matching entry for Utility.getValoreDaChiaveRisorsaFile.
        String chiave="tutorial_semplice_scena_"+String.valueOf(numScena)+"_titolo";
        ret= Utility.getValoreDaChiaveRisorsaFile(chiave,context);
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        ret = ret+" - "+String.valueOf(numScena)+"/"+String.valueOf(totScene);

        return ret;
    }

    @Override
    public String generaDescrizioneScena(int numScena) {
        String ret ="";
        String chiave="tutorial_semplice_scena_"+String.valueOf(numScena)+"_descrizione_1";
        ret= Utility.getValoreDaChiaveRisorsaFile(chiave,context);
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));

        return ret;
    }

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {
        String ret="";
        ret = context.getString(R.string.tt_appdownloader_notification_download_complete_open);
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        return ret;
    }

    @Override
    public String generaDescrizioneFallimento(int numScelta) {
        String ret="";
        return ret;
    }

    @Override
    public String getImmagine() {
        return "evento_tutorial_semplice";
    }

    @Override
    public String generaImmagine(int numScena) {
        // Image names are numbered like the scenes, e.g. evento_tutorial_semplice_5 for scene 5.
        return "evento_tutorial_semplice_"+String.valueOf(numScena);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {

        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();

        return ret;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();

        return ret;
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte1;
        int numScena = 1;

        // Routing per scene: scene 1 has two choices, where the first goes on and the second ends.
        // Scenes 2 to 15 go on with their first two choices and add a third that ends. Scene 16
        // has two choices, and both end.
        while (numScena<17){
            scelte1 = new ArrayList<Scelta>();
            tipoScelta scenaDue = tipoScelta.scenaSuccessiva;
            tipoScelta scenaTre = tipoScelta.scenaSuccessiva;
            // the last scene closes the tutorial
            if (numScena==(17-1)){
                scenaDue = tipoScelta.mostraEsito;
                scenaTre = tipoScelta.mostraEsito;

            }
            String nomeScelta1 = context.getString(R.string.tratto_fede_nome);
            String nomeScelta2 = context.getString(R.string.tratto_fede_nome);
            // Only scene 1 labels its second choice with the fortezza name; every other first or
            // second choice uses the fede name.
            if (numScena==1){
                nomeScelta1 = context.getString(R.string.tratto_fede_nome);
                nomeScelta2 = context.getString(R.string.tratto_fortezza_nome);
                scenaTre=tipoScelta.mostraEsito;
            }
            // getBenefici and getPossibiliCosti receive the scene number rather than a choice
            // number, but both return empty lists for any input. generaDescrizioneSuccesso ignores
            // its argument.
            Scelta scelta1 = new Scelta(1,Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(numScena)+"_scelta_1",context),"",false,getBenefici(numScena),getPossibiliCosti(numScena),100,
                    generaDescrizioneFallimento(numScena),generaDescrizioneSuccesso(1), scenaDue,nomeScelta1,context);
            scelte1.add(scelta1);
            Scelta scelta2 = new Scelta(2,Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(numScena)+"_scelta_2",context),"",false,getBenefici(numScena),getPossibiliCosti(numScena),100,
                    generaDescrizioneFallimento(numScena),generaDescrizioneSuccesso(2), scenaTre,nomeScelta2,context);
            scelte1.add(scelta2);
            // Scene 1 and the last scene keep two choices. The third choice's texts come from
            // fixed strings rather than from per-scene keys.
            if (numScena!=1 && numScena !=(17-1)){
                String nomeScelta3 = context.getString(R.string.trama_semplice_scena_7_scelta_2);
                tipoScelta scenaTre1 = tipoScelta.mostraEsito;
                Scelta scelta3 = new Scelta(3,context.getString(R.string.trama_semplice_scena_7_scelta_1),"",false,getBenefici(numScena),getPossibiliCosti(numScena),100,
                        generaDescrizioneFallimento(numScena),generaDescrizioneSuccesso(numScena), scenaTre1,nomeScelta3,context);
                scelte1.add(scelta3);
            }

            Scena scena = new Scena(generaTitoloScena(numScena),generaDescrizioneScena(numScena),generaImmagine(numScena),"",scelte1,context);
            scene.add(scena);
            numScena++;
        }

        return scene;
    }


    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {

        return new ArrayList <tipoCaratteristica>();
    }


    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }


    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.tutorial).url_suono;
    }

}
