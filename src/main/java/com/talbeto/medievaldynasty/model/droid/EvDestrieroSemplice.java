/*
 * A ceremonial event with a single scene. Its title, description, image and church soundtrack are
 * fixed. getScene builds three choices, each naming a freshly generated character. For every
 * choice it calls getBenefici and getPossibiliCosti with that choice's id, so each choice raises
 * one characteristic and risks a cost on one of the other two. It then puts the three choices in
 * random order, appends a seasonal-commitments choice, and wraps them in one scene whose title and
 * description are picked at random from resource strings, with their placeholders filled.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Relies on the inherited context field for every resource lookup and for generating names and
 * titles.
 */
public class EvDestrieroSemplice extends Evento {
    public EvDestrieroSemplice(int id, String titolo, int prior, int sceglibile, int giocabile,Context cont) {
        super(id, titolo, prior, sceglibile, giocabile, cont);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.cst_tratto_passione_5);
    }
    @Override
    public String getImmagine(){
        return "evento_destriero_semplice";
    }
    @Override
    public String getDescrizione() {
        return context.getString(R.string.cst_tratto_passione_4);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.cerimonie;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoundtrack() {
        // A new Suono is built on each call and only its url is returned.
        Suono s = new Suono(tipoSuono.chiesa_cerimonia_corta);
        return s.url_suono;
    }

    @Override
    public String getSoggetto() {
        // No subject for this event; an empty string is returned.
        return "";
    }

    @Override
    public ArrayList<Scena> getScene() {
        //scelte possibili
        ArrayList<Scelta> scelte = new ArrayList<>();
        Scelta scelta;
        // The benefits, costs and outcome texts are computed once here, so their random values
        // stay fixed for this scene build; calling getScene again rerolls them.
        scelta = new Scelta(1,
                context.getString(R.string.cst_tratto_sesso_1).replace("_NOME_",new Personaggio(tipoPersonaggio.nobile,context).nomeCompleto),
                "", false,
                getBenefici(1),getPossibiliCosti(1),
                100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito, "",context);
        scelte.add(scelta);
        // Choice 2 fills _NOME_ with a vassal's name, while choices 1 and 3 use a noble's.
        scelta = new Scelta(2,
                context.getString(R.string.cst_tratto_sesso_2).replace("_NOME_",new Personaggio(tipoPersonaggio.vassallo,context).nomeCompleto),
                "", false,
                getBenefici(2),getPossibiliCosti(2),
                100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito, "",context);
        scelte.add(scelta);
        scelta = new Scelta(3,
                context.getString(R.string.cst_tratto_sesso_3).replace("_NOME_",new Personaggio(tipoPersonaggio.nobile,context).nomeCompleto),
                "", false,
                getBenefici(3),getPossibiliCosti(3),
                100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito, "",context);
        scelte.add(scelta);
        ArrayList<Scelta> selezionate = new ArrayList<>();
        // Draws random indices and skips repeats until all three choices are collected, which
        // yields a random order. The target count must not exceed the size of scelte, or the loop
        // never ends.
        while (selezionate.size() < 3) {
            Scelta sel = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!selezionate.contains(sel)) {
                selezionate.add(sel);
            }
        }
        // Choice 13 is added after the shuffle, so it always comes last. Its success and failure
        // texts are empty, and it carries an extra string of its own.
        selezionate.add(new Scelta(13,
                context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "", false,
                getBenefici(13),getPossibiliCosti(13),
                100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
        ArrayList<Scena> scene = new ArrayList<>();
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1), "", selezionate,context));
        return scene;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche>  inf = new ArrayList<>();
        ArrayList<tipoCaratteristica> sce = new ArrayList<>();
        // The default value only matters for ids outside 1–3, such as 13. For those ids sce stays
        // empty and an empty list is returned anyway.
        int n = Generatore.getValore(0);
        switch (scelta){
            case 1:
                n = Generatore.getValore(2);
                sce.add(tipoCaratteristica.fazioni);
                break;
            case 2:
                n = Generatore.getValore(2);
                sce.add(tipoCaratteristica.vassalli);
                break;
            case 3:
                n = Generatore.getValore(2);
                sce.add(tipoCaratteristica.nobilta);
                break;
        }
        ArrayList<tipoCaratteristica> selezionate = new ArrayList<>();
        // For example, choice 2 puts only vassalli in sce, so the loop picks it and the result is
        // one InfluenzaCaratteristiche(0, n, vassalli).
        if(sce.size() > 0) {
            while (selezionate.size() != 1) {
                tipoCaratteristica sel = sce.get(Utility.getNumero(0, sce.size()));
                if (!selezionate.contains(sel)) {
                    selezionate.add(sel);
                }
            }
            for(int i = 0; i < selezionate.size(); i++){
                InfluenzaCaratteristiche in = new InfluenzaCaratteristiche(0,n,selezionate.get(i));
                inf.add(in);
            }
        }
        return inf;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche>  inf = new ArrayList<>();
        ArrayList<tipoCaratteristica> sce = new ArrayList<>();
        // Each choice lists as possible costs the two characteristics it does not gain. For
        // example, choice 1 gains fazioni and risks vassalli or nobilta.
        int n = Generatore.getValore(0);
        switch (scelta){
            case 1:
                n = Generatore.getValore(-1);
                sce.add(tipoCaratteristica.vassalli);
                sce.add(tipoCaratteristica.nobilta);
                break;
            case 2:
                n = Generatore.getValore(-1);
                sce.add(tipoCaratteristica.fazioni);
                sce.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                n = Generatore.getValore(-1);
                sce.add(tipoCaratteristica.vassalli);
                sce.add(tipoCaratteristica.fazioni);
                break;
        }
        ArrayList<tipoCaratteristica> selezionate = new ArrayList<>();
        if(sce.size() > 0) {
            // Exactly one of the two candidates is kept, chosen by a random index.
            while (selezionate.size() != 1) {
                tipoCaratteristica sel = sce.get(Utility.getNumero(0, sce.size()));
                if (!selezionate.contains(sel)) {
                    selezionate.add(sel);
                }
            }
            for(int i = 0; i < selezionate.size(); i++){
                InfluenzaCaratteristiche in = new InfluenzaCaratteristiche(0,n,selezionate.get(i));
                inf.add(in);
            }
        }
        return inf;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {
        // No characteristics are tied to any scene, so the list is always empty.
        ArrayList<tipoCaratteristica> ris = new ArrayList<>();
        return ris;
    }

    @Override
    public String generaTitoloScena(int scena_corrente) {
        ArrayList<String> sce = new ArrayList<>();
        // Only scene 1 fills the list, so callers must pass 1, as getScene does; any other value
        // leaves nothing to pick from.
        switch (scena_corrente){
            case 1:
                sce.add(context.getString(R.string.cst_vita_sociale_descrizione));
                sce.add(context.getString(R.string.cst_vita_sociale_eti));
                break;
        }
        // One of the two texts is chosen at random, and its _TITOLO_ is filled with a newly
        // generated title.
        return sce.get(Utility.getNumero(0,sce.size())).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int scena_corrente) {
        ArrayList<String> sce = new ArrayList<>();
        switch (scena_corrente){
            case 1:
                sce.add(context.getString(R.string.cst_tratto_passione_6));
                sce.add(context.getString(R.string.cst_tratto_passione_eti));
                break;
        }
        // The church character's name fills _NOME_, and a generated city name fills _CITTA_. A
        // placeholder that the chosen text lacks leaves that text unchanged.
        Personaggio p = new Personaggio(tipoPersonaggio.chiesa,context);
        String tes = sce.get(Utility.getNumero(0,sce.size())).replace("_TITOLO_",Generatore.generaTitolo(context));
        tes = tes.replace("_NOME_",p.nomeCompleto);
        tes = tes.replace("_CITTA_",Generatore.generaNome(tipoNome.città,context));
        return tes;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta_corrente) {
        // Every choice has an empty failure text.
        String ris = "";
        return ris;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta_corrente) {
        // Every choice gets the same success text, but a new random title is generated on each
        // call.
        return context.getString(R.string.cst_tratto_sesso_eti).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scelta_scena_corrente) {
        // The argument is ignored, and the same image as getImmagine is returned.
        return "evento_destriero_semplice";
    }
}
