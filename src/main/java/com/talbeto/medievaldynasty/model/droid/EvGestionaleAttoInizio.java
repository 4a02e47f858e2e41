/*
 * Opens a new act with an automatic single-scene event. getTitolo reads the act number from the
 * stored parameters, builds the Atto and runs its progress computation. The scene title,
 * description and image read atto or numAtto afterwards, so getTitolo must be called first.
 * getScene offers two choices in random order, one leading to the strategic map and one that only
 * shows the outcome, followed by the fixed seasonal choice. None of the choices carries benefits
 * or costs.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/*
 * Evento che viene lanciato all'apertura di ogni atto
 * */

public class EvGestionaleAttoInizio extends Evento {

    //Variabili
    int numAtto = 1;
    /**
     * Null until getTitolo builds it.
     */
    Atto atto;

    //Costruttore
    public EvGestionaleAttoInizio(int id, String titolo, int tipo, int probabilita, int ritardo, Context context) {
        super(id, titolo, tipo, probabilita, ritardo, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        return "".replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * _NUM_ in the first template receives the years left in the act, and the act description is
     * appended after a space. _TITOLO_ is then replaced across the joined text, so a placeholder
     * in either part is filled.
     */
    @Override
    public String generaDescrizioneScena(int indice) {
        //Genera la descrizione della scena
        return (context.getString(R.string.mng_esercito_unita_stato_eti).replace("_NUM_", String.valueOf(atto.calcolaAnniRestanti())) + " " + atto.generaDescrizioneAtto(true)).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        return context.getString(R.string.mng_esercito_vigore_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int indice) {
        return getImmagine();
    }

    @Override
    public String generaTitoloScena(int indice) {
        // Reads the act title, so atto must already be set.
        return atto.titolo + ": " + context.getString(R.string.mng_esercito_vittorie_spiegazione);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int indice) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_esercito_unita_stato_1);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        // For example, act 3 gives evento_atto_3_semplice.
        return "evento_atto_" + String.valueOf(numAtto) + "_semplice";
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();

        return modifiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indice) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<>();

        //SOLO MOSTRA OKKEY
        Scelta scelta1 = new Scelta(1 , context.getString(R.string.mng_esercito_unita_stato_2) , "" , false , getBenefici(1) , getPossibiliCosti(1) , 100 , generaDescrizioneFallimento(1) , generaDescrizioneSuccesso(1) , tipoScelta.inizioAttoMappaStrategica , context.getString(R.string.mng_esercito_unita_stato_3) , context);

        //SOLO MOSTRA
        Scelta scelta2 = new Scelta(2 , context.getString(R.string.mng_esercito_unita_stato_4) , "" , false , getBenefici(2) , getPossibiliCosti(2) , 100 , generaDescrizioneFallimento(2) , generaDescrizioneSuccesso(2) , tipoScelta.mostraEsito , context.getString(R.string.mng_esercito_unita_stato_5) , context);

        //Inserisci due scelte tra la 1 e la 2
        ArrayList<Scelta> listaScelte_random = new ArrayList<>();
        ArrayList<Scelta> tutte_le_scelte = new ArrayList<>();
        tutte_le_scelte.add(scelta1);
        tutte_le_scelte.add(scelta2);
        // Equal to the pool size, so the loop ends only when both choices have been drawn, leaving
        // them in random order.
        int num_scelte_ottenute = 2;
        while (listaScelte_random.size()<num_scelte_ottenute) {
            // Draws an index with Utility.getNumero; a choice already in the list is skipped and
            // another draw follows.
            Scelta s = tutte_le_scelte.get(Utility.getNumero(0, tutte_le_scelte.size()));
            if (!listaScelte_random.contains(s)) {
                listaScelte_random.add(s);
            }
        }

        //Scelta costante
        Scelta scelta_costante = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13),getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // The seasonal choice with id 13 always comes last, making three choices in total.
        listaScelte_random.add(scelta_costante);

        //Genera una scena con le scelte random e facle diventare le scelte della scena
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte_random , context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.epica_corta);
        return suono.url_suono;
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
    public String getTitolo() {
        //Recupero i parametri con l'atto
        numAtto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        atto = new Atto(numAtto,context);
        //Recupero il progresso dell'atto
        atto.calcolaProgressoAtto();
        // The title joins the act title with a fixed resource string.
        return atto.titolo + ": " + context.getString(R.string.mng_eti_centri);
    }
}
