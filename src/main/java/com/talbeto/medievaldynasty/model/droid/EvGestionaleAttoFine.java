/*
 * Closes the current act with an automatic single-scene event. getTitolo reads the act number from
 * the stored parameters, builds the Atto, and computes its progress and closing score. It then
 * sets chiaveRisorse to vittoria or sconfitta by comparing the conquered objective cities with the
 * target. getScene and the scene texts read atto, progressoAtto and chiaveRisorse, so getTitolo
 * must run first. The scene offers a choice that closes the act and shows the score against its
 * maximum, followed by the fixed seasonal choice.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/*
 * Evento che viene lanciato alla conclusione di un atto
 * */

public class EvGestionaleAttoFine extends Evento {

    //Variabili
    String chiaveRisorse = "";
    /**
     * Built in getTitolo; null before it runs.
     */
    Atto atto;
    /**
     * Act number read from the parameters in getTitolo; starts at 1 and selects the image
     * evento_atto_N_semplice.
     */
    int numAtto = 1;
    /**
     * Progress computed in getTitolo; it also feeds the closing score and appears as two digits in
     * the scene description.
     */
    int progressoAtto;


    //Costruttore
    public EvGestionaleAttoFine(int id, String titolo, int tipo, int probabilita, int ritardo, Context context) {
        super(id, titolo, tipo, probabilita, ritardo, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        return "".replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * The key ends with chiaveRisorse, so victory and defeat read different texts. _NUM_ receives
     * the progress padded to two digits, so 7 becomes 07.
     */
    @Override
    public String generaDescrizioneScena(int indice) {
        //Genera la descrizione della scena
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_atto_fine_scena_1_"+chiaveRisorse,context).replace("_NUM_",String.format(Locale.US , "%02d" , progressoAtto)).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        return context.getString(R.string.mng_esercito_unita_arruola_terra_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int indice) {
        return getImmagine();
    }

    @Override
    public String generaTitoloScena(int indice) {
        // Reads the act title, so atto must already be built by getTitolo.
        return atto.titolo + ": " + context.getString(R.string.mng_esercito_unita_0_spiegazione);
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
        return context.getString(R.string.mng_esercito_supremazia_titolo);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        // For example, act 2 gives evento_atto_2_semplice.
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
        // Maximum score: each objective city is worth a fixed number of points, plus a fixed
        // maximum for progress; with 3 cities at 10 points and a maximum of 20, it is 50. It fills
        // _NUM2_, next to the achieved score in _NUM1_.
        int punteggioMax = atto.numCittaObiettivo * Parametri.ATTO_CONCLUSIONE_PUNTI_OBIETTIVO_CITTA() + Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX();

        ArrayList<Scena> scene = new ArrayList<>();

        //SOLO MOSTRA mostra
        Scelta scelta1 = new Scelta(1 , Utility.getValoreDaChiaveRisorsaFile("mng_evs_atto_fine_scelta_1_"+chiaveRisorse,context) , "" , false , getBenefici(1) , getPossibiliCosti(1) , 100 , generaDescrizioneFallimento(1) , generaDescrizioneSuccesso(1) , tipoScelta.chiudiAtto , Utility.getValoreDaChiaveRisorsaFile("mng_evs_atto_fine_scena_1_"+chiaveRisorse+"_spiegazione",context).replace("_NUM1_", String.valueOf(atto.scoreChiusuraAtto)).replace("_NUM2_", String.valueOf(punteggioMax)) , context);

        //Inserisci una scelta
        ArrayList<Scelta> listaScelte_random = new ArrayList<>();
        ArrayList<Scelta> tutte_le_scelte = new ArrayList<>();
        tutte_le_scelte.add(scelta1);
        // The pool holds one choice and one is wanted, so the loop ends only after drawing
        // scelta1, and the list holds it alone.
        int num_scelte_ottenute = 1;
        while (listaScelte_random.size()<num_scelte_ottenute) {
            Scelta s = tutte_le_scelte.get(Utility.getNumero(0, tutte_le_scelte.size()));
            if (!listaScelte_random.contains(s)) {
                listaScelte_random.add(s);
            }
        }

        //Scelta costante
        Scelta scelta_costante = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13),getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // The seasonal choice with id 13 is appended last, giving two choices in total.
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
        progressoAtto = atto.calcolaProgressoAtto();
        //Calcola il punteggio di chiusura dell'atto
        atto.calcolaPunteggioScoreChiusuraAtto(progressoAtto);
        //controllo se ha vinto in base alle vittorie sulle città obiettivo
        if (atto.numCittaObiettivoConquistate >= atto.numCittaObiettivo) {
            chiaveRisorse = "vittoria";
        } else {
            chiaveRisorse = "sconfitta";
        }

        // The title joins the act title with a fixed resource string.
        return atto.titolo + ": " + context.getString(R.string.mng_esercito_unita_stato_0);
    }
}
