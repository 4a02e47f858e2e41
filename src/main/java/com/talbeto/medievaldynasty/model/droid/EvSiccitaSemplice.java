/*
 * Defines a catastrophe-type Evento subclass that builds one simple scene with two choices. The
 * first is a shown-outcome choice numbered 1, and the second is a fixed choice numbered 13 of type
 * impegniStagionali. getScene is the entry point and calls the title, description, image and
 * effect methods below, so each call reads the string resources from the inherited context again
 * and builds new choice lists. getPossibiliCosti ignores its argument, so both choices carry the
 * same four cost entries, while getBenefici always returns an empty list.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvSiccitaSemplice extends Evento {

    /**
     * Passes every argument unchanged to Evento; this subclass declares no fields of its own.
     */
    public EvSiccitaSemplice(int idEvento, String nomeEvento, int priorita, int durata, int potereF, Context context) {

        super(idEvento, nomeEvento, priorita, durata, potereF, context);
    }

    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }



    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        int numeroScelte=0;
        Scelta scelta;
        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        numeroScelte++;
        // Choice 1 gets an empty failure text, because generaDescrizioneFallimento returns "" for
        // every number, and a success text with the _TITOLO_ placeholder filled in.
        scelta = new Scelta(numeroScelte, context.getString(R.string.sartoria_semplice_scena_1_scelta_1), "", false, getBenefici(numeroScelte),
                getPossibiliCosti(numeroScelte), 100, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);

        // The id 13 is a literal rather than the counter, so it stays 13 whatever comes before it.
        // It still receives the four cost entries, because getPossibiliCosti does not look at its
        // argument.
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelte.add(scelta);

        // Scene number 1 is passed to the generator methods, but none of them in this class reads
        // that number.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
        scene.add(scena);

        return scene;
    }


    public String generaTitoloScena(int scena) {

        return context.getString(R.string.sartoria_semplice_scena_1_descrizione_1);
    }


    public String generaDescrizioneScena(int scena) {

        String descrizione = context.getString(R.string.sartoria_semplice_scena_1_descrizione_2);

        //sostituisco
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }


    public String generaDescrizioneSuccesso(int numeroScelta) {

        String successo = context.getString(R.string.sartoria_semplice_scena_1_scelta_2);

        //sostituisco
        successo = successo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return successo;
    }


    public String generaImmagine(int scena) {
        return "evento_siccita_semplice";
    }


    public String generaDescrizioneFallimento(int numeroScelta) {
        return "";
    }


    public String getImmagine() {
        return "evento_siccita_semplice";
    }


    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
        return new ArrayList<InfluenzaCaratteristiche>();
    }

    /**
     * Builds a new list on each call with four entries. Each value comes from its own
     * Generatore.getValore(-3) call, so the four values are computed separately rather than
     * shared.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {

        ArrayList<InfluenzaCaratteristiche> infCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
        infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.popolo));
        infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.nobilta));
        infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.servi));
        infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.cibo));

        return infCaratteristiche;
    }

    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
        return new ArrayList<tipoCaratteristica>();
    }

    public String getTitolo() {
        return context.getString(R.string.sartoria_semplice_scena_1_descrizione_1);
    }

    public String getDescrizione() {
        return context.getString(R.string.sartoria_semplice_evento_titolo);
    }

    public String getSoggetto() {
        // Returns the string form of the tipoCatastrofe constant, where the classes with no
        // catastrophe subject return "".
        return String.valueOf(tipoCatastrofe.siccita);
    }

    public boolean getEventoStorico(){
        return true;
    }

}
