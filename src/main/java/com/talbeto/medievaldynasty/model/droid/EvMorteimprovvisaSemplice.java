/*
 * Defines an Evento of kind sfortuna with one simple scene, read mostly from string resources
 * through the inherited context, with a fixed image and sound. getScene builds that scene by
 * calling the other generators with id 1: choice 1 of type mostraEsitoMorte, then the shared
 * choice 13 of type impegniStagionali. The scene title and description are drawn at random from
 * per-id lists, and any "_TITOLO_" placeholder in them is filled from Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMorteimprovvisaSemplice extends Evento {
    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.sfortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_unita_turni_bonus_generale_eti);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_unita_turni_bonus_funzionario_msg);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id) {
        // No characteristics for any id; each call returns a new empty list.
        ArrayList<tipoCaratteristica> caratteristiche=new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getImmagine() {
        // Same name that generaImmagine returns, so the event and its scene refer to one image.
        return "evento_malattia_semplice";
    }

    @Override
    public String getSoundtrack() {
        // The Suono is built only to read url_suono for the negativa_corta type and is not kept.
        Suono soundtrack=new Suono(tipoSuono.negativa_corta);

        return soundtrack.url_suono;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        // Benefits and costs are empty for every id, so getScene passes empty lists into both
        // choices.
        ArrayList<InfluenzaCaratteristiche> benefici=new ArrayList<>();

        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id) {
        ArrayList<InfluenzaCaratteristiche> costi=new ArrayList<>();


        return costi;
    }

    @Override
    public String generaTitoloScena(int id) {
        ArrayList<String> titoli=new ArrayList<>();
        // Only id 1 fills the list, and getScene passes 1, so the list holds one title and the
        // random pick below can only return it.
        switch (id){
            case 1:
                titoli.add(context.getString(R.string.mng_unita_turni_totali_eti));
                break;
        }

        //in ogni caso ritorna un titolo random come risultato
        int myrand=Utility.getNumero(0,titoli.size());
        // String.replace leaves the text unchanged when it has no "_TITOLO_" placeholder.
        return titoli.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneScena(int id) {
        ArrayList<String> desc=new ArrayList<>();
        // Id 1 gives two candidates, so the scene description is one of two resource strings
        // chosen at random.
        switch (id){
            case 1:
                desc.add(context.getString(R.string.mng_unita_turni_bonus_tecnologia_eti));
                desc.add(context.getString(R.string.mng_unita_turni_bonus_tecnologia_msg));
                break;
        }

        //in ogni caso ritorna una descrizione random come risultato
        int myrand=Utility.getNumero(0,desc.size());
        return desc.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {

        // Same text for every id; getScene uses it as the success text of choice 1.
        return context.getString(R.string.mng_unita_turni_standard_msg);
    }

    @Override
    public String generaDescrizioneFallimento(int id) {

        // Concatenating onto "" yields the resource string itself, which becomes the failure text
        // of choice 1.
        return "".concat(context.getString(R.string.mng_unita_turni_eti));
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_malattia_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene=new ArrayList<>();

        ArrayList<Scelta> scelteprim=new ArrayList<>();
        Scelta nuovascelta;

        // Choice 1 takes its benefits, costs and outcome texts from this class's generators with
        // id 1.
        nuovascelta =new Scelta(1, context.getString(R.string.mng_unita_turni_standard_eti),"",false,
                getBenefici(1),getPossibiliCosti(1),
                40,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsitoMorte,"",context);
        scelteprim.add(nuovascelta);

        ArrayList<Scelta> scelteDef=new ArrayList<>();
        scelteDef.add(nuovascelta);
        // Choice 13 goes last and takes its texts from the shared risorse_semplice resources, not
        // from this class's generators; getBenefici(13) and getPossibiliCosti(13) are empty here
        // too.
        scelteDef.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));

        // Title and description use id 1, the only id those methods fill.
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelteDef,context));

        return scene;
    }

    @Override
    public boolean getEventoStorico() {
        return  false;
    }

    /**
     * Questo metodo instanzia il tipo di evento e le variabili globali
     *
     * @param id
     * @param titolo
     * @param rarita
     * @param priorita
     * @param probabilita
     */
    public EvMorteimprovvisaSemplice(int id, String titolo, int rarita, int priorita, int probabilita, Context cont){
        super(id, titolo, rarita, priorita, probabilita,cont);
    }
}
