/*
 * Defines an automatico Evento with one simple scene whose main choice has type
 * creazioneDiscendente. getScene builds that choice from the benefit, cost and outcome generators
 * with id 0, draws it at random from a pool of one, and then appends the shared choice 13. The
 * scene title and description are each picked from two resource strings for id 1. "_TITOLO_"
 * placeholders in the picked text and in the success text are filled from Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvNascitaSemplice extends Evento {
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
        return context.getString(R.string.cst_loc_titoli_rarita_4_eti_fem);
    }

    @Override
    public String getDescrizione() {


        return context.getString(R.string.cst_loc_titoli_rarita_4_eti);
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
        // Same name that generaImmagine returns.
        return "evento_nascita_semplice";
    }

    @Override
    public String getSoundtrack() {
        // The Suono is built only to read url_suono for the famigliareale_corta type.
        Suono soundtrack=new Suono(tipoSuono.famigliareale_corta);

        return soundtrack.url_suono;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        // Benefits and costs are empty for every id, including 0 and 13 as passed by getScene.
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
        // Only id 1 adds titles, so callers must pass 1, as getScene does; any other id leaves
        // nothing to pick.
        switch (id){
            case 1:
                titoli.add(context.getString(R.string.cst_nascita_semplice_adolescente));
                titoli.add(context.getString(R.string.cst_nascita_semplice_adulto));
                break;
        }

        //in ogni caso ritorna un titolo random come risultato
        int myrand=Utility.getNumero(0,titoli.size());
        return titoli.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneScena(int id) {
        ArrayList<String> desc=new ArrayList<>();
        switch (id){
            case 1:
                // Id 1 gives two descriptions; the pick below is independent of the title.
                desc.add(context.getString(R.string.cst_loc_titoli_ruolo_3_desc));
                desc.add(context.getString(R.string.cst_loc_titoli_ruolo_4_desc));
                break;
        }

        //in ogni caso ritorna una descrizione random come risultato
        int myrand=Utility.getNumero(0,desc.size());
        return desc.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {
        // The placeholder is filled on each call; getScene uses the result as the success text of
        // choice 0.
        return context.getString(R.string.cst_missionireward_spiegazione).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneFallimento(int id) {

        // An empty failure text for every id, passed into choice 0.
        return "";
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_nascita_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {

       ArrayList<Scena> scene=new ArrayList<>();

        ArrayList<Scelta> scelteprim=new ArrayList<>();
        Scelta nuovascelta;

        // Choice 0 has type creazioneDiscendente and passes an extra resource text as its eleventh
        // argument, where the plain choices in the other events pass "".
        nuovascelta =new Scelta(0, context.getString(R.string.cst_matrimonio_amante_spiegazione),"",false,
                getBenefici(0),getPossibiliCosti(0),
                100,generaDescrizioneFallimento(0),generaDescrizioneSuccesso(0), tipoScelta.creazioneDiscendente,context.getString(R.string.cst_missionidisponibili_spiegazione),context);
        scelteprim.add(nuovascelta);

        //seleziona le scelte in modo random
        ArrayList<Scelta> scelteDef=new ArrayList<>();
        //scegli a caso una delle scelte
        while (scelteDef.size()<1){
            // The pool holds exactly one choice, so the first draw adds it and the loop stops
            // after one pass; a larger pool would yield one random choice.
            Scelta missnow=scelteprim.get(Utility.getNumero(0,scelteprim.size()));
            if (!scelteDef.contains(missnow)){
                scelteDef.add(missnow);
            }
        }
        // Choice 13 always comes after the drawn choice, with texts from the shared
        // risorse_semplice resources.
        scelteDef.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));

        //aggiungi scena eliminando le scelte doppie
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",
                scelteDef,context));

        // The list holds exactly one scene.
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
    public EvNascitaSemplice(int id, String titolo, int rarita, int priorita, int probabilita, Context cont){
        super(id, titolo, rarita, priorita, probabilita,cont);
    }
}
