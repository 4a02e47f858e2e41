/*
 * Builds a one-scene misfortune event: getScene creates three choices (ids 1–3) in random order,
 * then adds a fixed choice (id 13) that always comes last. Each choice gets its gain and loss
 * lists from getBenefici and getPossibiliCosti and its outcome texts from
 * generaDescrizioneFallimento and generaDescrizioneSuccesso, so those methods all run while the
 * scene is built. Texts come from Android string resources through the inherited context, and
 * every "_TITOLO_" in them is replaced with a title from Generatore. For choices 1–3 the loss list
 * holds two distinct characteristics out of four, and the gain list is always empty.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMalattiaSemplice extends Evento {

    public EvMalattiaSemplice(int id, String titolo, int priorita, int priorita_evento, int max_eventi, Context context) {
        super(id, titolo, priorita, priorita_evento, max_eventi, context);
    }

    @Override
    public String getTitolo() {

        return context.getString(R.string.litigio_semplice_scena_1_descrizione_1);
    }

    @Override
    public String getDescrizione() {

        return context.getString(R.string.litigio_semplice_evento_titolo);
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();

        // sceltaRand holds the final display order; it starts empty and is filled from scelte
        // below.
        ArrayList<Scelta> sceltaRand = new ArrayList<>();
        // The three shuffled choices all use the value 70 and tipoScelta.mostraEsitoMorte; each
        // constructor call computes its benefits, costs and both outcome texts right away.
        scelte.add( new Scelta(1, context.getString(R.string.litigio_semplice_scena_1_scelta_3), "", false, getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsitoMorte, "", context) );
        scelte.add( new Scelta(2, context.getString(R.string.litigio_semplice_scena_1_successo), "", false, getBenefici(2), getPossibiliCosti(2), 70, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsitoMorte, "", context) );
        scelte.add( new Scelta(3, context.getString(R.string.litigio_semplice_scena_1_titolo_1), "", false, getBenefici(3), getPossibiliCosti(3), 70, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsitoMorte, "", context) );

        // Draws random indices and keeps only choices not yet taken, until all three are in
        // sceltaRand; the loop ends only because the target equals the number of distinct choices.
        // For example, indices 1, 1 (skipped), 0, 2 give the order 2, 1, 3.
        while (sceltaRand.size() < 3){
            Scelta scelta = scelte.get(Utility.getNumero(0, scelte.size()));
            if(!sceltaRand.contains(scelta)){
                sceltaRand.add(scelta);
            }
        }
        // Choice 13 is appended after the shuffle, so it is always the last option; ids 13 match
        // no case in getBenefici or getPossibiliCosti, so both its lists are empty.
        sceltaRand.add( new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context) );
        // Only one scene is built, using case 1 for its title, description and image.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltaRand, context));

        return scene;
    }

    @Override
    public String generaTitoloScena(int caso) {

        ArrayList<String> titoli = new ArrayList<>();
        // Only caso 1 fills the list; any other caso leaves it empty, and get on an empty
        // ArrayList throws IndexOutOfBoundsException, so callers must pass 1 as getScene does.
        if(caso==1){
            titoli.add(context.getString(R.string.locanda_composto_evento_descrizione));
            titoli.add(context.getString(R.string.locanda_composto_evento_titolo));
        }
        // One of the two texts is picked through Utility.getNumero, and every "_TITOLO_" in it is
        // replaced by Generatore.generaTitolo(context).
        return titoli.get(Utility.getNumero(0, titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int caso) {

        ArrayList<String> descrizioni = new ArrayList<>();
        // As in generaTitoloScena, only caso 1 is filled and any other value makes get throw.
        if(caso==1){
            descrizioni.add(context.getString(R.string.litigio_semplice_scena_1_descrizione_2));
            descrizioni.add(context.getString(R.string.litigio_semplice_scena_1_scelta_1));
        }
        return descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int caso) {

        // caso is ignored, so every choice gets the same failure text, with the title filled in on
        // each call.
        return context.getString(R.string.litigio_semplice_scena_1_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int caso) {

        return context.getString(R.string.litigio_semplice_scena_1_titolo_2).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {

        // Gives the same image name as getImmagine for every scene number.
        return "evento_malattia_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.sfortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public String getImmagine() {
        return "evento_malattia_semplice";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {

        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        // valore is overwritten in cases 1–3; for any other scelta, possibiliScelte stays empty
        // and the method returns an empty list.
        int valore = Generatore.getValore(0);
        int scelte = 1;
        ArrayList<tipoCaratteristica> possibiliScelte = new ArrayList<>();

        // Each of cases 1–3 offers four characteristics and asks for two distinct ones, and both
        // share one value from Generatore.getValore(-2).
        switch (scelta){
            case 1:
                valore = Generatore.getValore(-2);
                possibiliScelte.add(tipoCaratteristica.cultura);
                possibiliScelte.add(tipoCaratteristica.scienza);
                possibiliScelte.add(tipoCaratteristica.commercio);
                possibiliScelte.add(tipoCaratteristica.infrastrutture);
                scelte = 2;
                break;
            case 2:
                valore = Generatore.getValore(-2);
                possibiliScelte.add(tipoCaratteristica.vassalli);
                possibiliScelte.add(tipoCaratteristica.chiesa);
                possibiliScelte.add(tipoCaratteristica.fazioni);
                possibiliScelte.add(tipoCaratteristica.barbari);
                scelte = 2;
                break;
            case 3:
                valore = Generatore.getValore(-2);
                possibiliScelte.add(tipoCaratteristica.popolo);
                possibiliScelte.add(tipoCaratteristica.nobilta);
                possibiliScelte.add(tipoCaratteristica.esercito);
                possibiliScelte.add(tipoCaratteristica.servi);
                scelte = 2;
                break;
        }

        ArrayList<tipoCaratteristica> sceltaCasuale = new ArrayList<>();
        if(possibiliScelte.size()>0){
            // Draws until exactly scelte distinct items are collected; scelte must not exceed
            // possibiliScelte.size() (here it is 2 of 4), or the loop never ends.
            while (sceltaCasuale.size()!=scelte){
                tipoCaratteristica scelta_caratteristica = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
                if(!sceltaCasuale.contains(scelta_caratteristica)){
                    sceltaCasuale.add(scelta_caratteristica);
                }
            }

            // Every picked characteristic gets the same valore, so scelta 2 drawing fazioni and
            // then chiesa yields two entries with equal amounts.
            for (int i=0; i<sceltaCasuale.size(); i++) {
                InfluenzaCaratteristiche valore_caratteristica = new InfluenzaCaratteristiche(0, valore, sceltaCasuale.get(i));
                costi.add(valore_caratteristica);
            }
        }

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        int valore = Generatore.getValore(0);
        int scelte = 1;
        ArrayList<tipoCaratteristica> possibiliScelte = new ArrayList<>();

        // Cases 1–3 set scelte to 0, and nothing adds to possibiliScelte, so the block below is
        // skipped and every call returns an empty list.
        switch (scelta){
            case 1:
                valore = Generatore.getValore(0);
                scelte = 0;
                break;
            case 2:
                valore = Generatore.getValore(0);
                scelte = 0;
                break;
            case 3:
                valore = Generatore.getValore(0);
                scelte = 0;
                break;
        }

        ArrayList<tipoCaratteristica> sceltaCasuale = new ArrayList<>();
        // This guard also keeps the draw loop from indexing an empty list.
        if(possibiliScelte.size()>0){
            while (sceltaCasuale.size()!=scelte){
                tipoCaratteristica scelta_caratteristica = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
                if(!sceltaCasuale.contains(scelta_caratteristica)){
                    sceltaCasuale.add(scelta_caratteristica);
                }
            }

            for (int i=0; i<sceltaCasuale.size(); i++) {
                InfluenzaCaratteristiche valore_caratteristica = new InfluenzaCaratteristiche(0, valore, sceltaCasuale.get(i));
                benefici.add(valore_caratteristica);
            }
        }

        return benefici;
    }
}
