/*
 * Defines a miglioramenti Evento with one simple scene: three choices in random order, then the
 * shared choice 13. Choices 1 and 2 each draw two benefit kinds from the same five-kind pool and
 * one cost kind from ferro, oro and scienza. Choice 2 passes getValore(3) and getValore(-3) where
 * choice 1 passes getValore(2) and getValore(-1), and choice 3 has no effects. The scene title and
 * description are each picked from two resource strings, and "_TITOLO_" placeholders in them and
 * in the outcome texts are filled from Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvNuovoUtensileSemplice extends Evento {

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.miglioramenti;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mtrl_picker_announce_current_selection);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mtrl_picker_a11y_prev_month);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id) {
        ArrayList<tipoCaratteristica> caratteristiche=new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getImmagine() {
        // Same name that generaImmagine returns.
        return "evento_nuovoutensile_semplice";
    }

    @Override
    public String getSoundtrack() {
        // The Suono is built only to read url_suono for the decisioni_corta type.
        Suono soundtrack=new Suono(tipoSuono.decisioni_corta);

        return soundtrack.url_suono;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        ArrayList<InfluenzaCaratteristiche> benefici=new ArrayList<>();

        // gualaglu is how many distinct kinds to draw, and iconag is the amount shared by every
        // entry.
        int gualaglu;
        int iconag=Generatore.getValore(0);
        ArrayList<tipoCaratteristica> poss=new ArrayList<>();

        // Ids 1 and 2 share a pool of five kinds and differ only in amount.
        switch (id){
            case 1:
                gualaglu=2;
                iconag=Generatore.getValore(2);
                poss.add(tipoCaratteristica.pietra);
                poss.add(tipoCaratteristica.cibo);
                poss.add(tipoCaratteristica.commercio);
                poss.add(tipoCaratteristica.infrastrutture);
                poss.add(tipoCaratteristica.cultura);
                break;
            case 2:
                gualaglu=2;
                iconag=Generatore.getValore(3);
                poss.add(tipoCaratteristica.pietra);
                poss.add(tipoCaratteristica.cibo);
                poss.add(tipoCaratteristica.commercio);
                poss.add(tipoCaratteristica.infrastrutture);
                poss.add(tipoCaratteristica.cultura);
                break;
            case 3:
                // Case 3 asks for zero kinds from an empty pool, so the size check below skips the
                // draw and choice 3 gets no benefits.
                gualaglu=0;
                iconag=Generatore.getValore(0);
                break;

            default:
                // Any other id, such as 13 from getScene, has an empty pool and gives an empty
                // list.
                gualaglu=1;
                break;

        }

        int ltnow;
        //pescare il tipo da riga
        ArrayList<tipoCaratteristica> pesc=new ArrayList<>();
        // gualaglu must not exceed the pool size, or the loop below cannot collect enough distinct
        // kinds.
        if (poss.size()>0){
            // Repeats are thrown away. Example for id 1: draws cibo, cibo, cultura give [cibo,
            // cultura], and the loop stops at two.
            while (pesc.size()!=gualaglu) {
                ltnow = Utility.getNumero(0, poss.size());
                tipoCaratteristica exItem = poss.get(ltnow);
                if (!pesc.contains(exItem)) {
                    pesc.add(exItem);
                }
            }


            // One InfluenzaCaratteristiche per drawn kind, each with first argument 0 and the same
            // amount.
            for (int f=0;f<pesc.size();f++){
                benefici.add(new InfluenzaCaratteristiche(0,iconag,pesc.get(f)));

            }
        }

        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id) {
        ArrayList<InfluenzaCaratteristiche> costi=new ArrayList<>();

        int gualaglu;
        int iconag=Generatore.getValore(0);
        ArrayList<tipoCaratteristica> poss=new ArrayList<>();

        // Ids 1 and 2 each take one of the same three kinds, at getValore(-1) and getValore(-3).
        switch (id){
            case 1:
                // With gualaglu 1 the first draw can never be a repeat, so the loop runs exactly
                // once.
                gualaglu=1;
                iconag=Generatore.getValore(-1);
                poss.add(tipoCaratteristica.ferro);
                poss.add(tipoCaratteristica.oro);
                poss.add(tipoCaratteristica.scienza);
                break;
            case 2:
                gualaglu=1;
                iconag=Generatore.getValore(-3);
                poss.add(tipoCaratteristica.ferro);
                poss.add(tipoCaratteristica.oro);
                poss.add(tipoCaratteristica.scienza);
                break;
            case 3:
                // Case 3 has no cost kinds, so choice 3 also gets no costs.
                gualaglu=0;
                iconag=Generatore.getValore(0);
                break;

            default:
                // Other ids return an empty list because the pool stays empty.
                gualaglu=1;
                break;

        }

        int ltnow;
        //pescare il tipo da riga
        ArrayList<tipoCaratteristica> pesc=new ArrayList<>();
        if (poss.size()>0){
            // Same rejection draw as in getBenefici.
            while (pesc.size()!=gualaglu) {
                ltnow = Utility.getNumero(0, poss.size());
                tipoCaratteristica exItem = poss.get(ltnow);
                if (!pesc.contains(exItem)) {
                    pesc.add(exItem);
                }
            }


            // Entries follow draw order, each with the shared amount.
            for (int f=0;f<pesc.size();f++){
                costi.add(new InfluenzaCaratteristiche(0,iconag,pesc.get(f)));

            }
        }

        return costi;
    }

    @Override
    public String generaTitoloScena(int id) {
        ArrayList<String> titoli=new ArrayList<>();
        // Only id 1 adds titles, so callers must pass 1, as getScene does.
        switch (id){
            case 1:
                titoli.add(context.getString(R.string.mtrl_picker_invalid_format_example));
                titoli.add(context.getString(R.string.mtrl_picker_invalid_format_use));
                break;
        }

        //in ogni caso ritorna un titolo random come risultato
        int myrand=Utility.getNumero(0,titoli.size());
        return titoli.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneScena(int id) {
        ArrayList<String> desc=new ArrayList<>();
        // Two descriptions for id 1, picked separately from the title.
        switch (id){
            case 1:
                desc.add(context.getString(R.string.mtrl_picker_cancel));
                desc.add(context.getString(R.string.mtrl_picker_confirm));
                break;
        }

        //in ogni caso ritorna una descrizione random come risultato
        int myrand=Utility.getNumero(0,desc.size());
        return desc.get(myrand).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {
        // The placeholder is filled on each call, so each of choices 1 to 3 gets its own filled
        // success text.
        return context.getString(R.string.mtrl_picker_invalid_format).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneFallimento(int id) {

        // The failure text is a resource as well, with its placeholder filled the same way.
        return context.getString(R.string.mtrl_picker_date_header_selected).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_nuovoutensile_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene=new ArrayList<>();

        ArrayList<Scelta> scelteprim=new ArrayList<>();
        Scelta nuovascelta;
        // Each of choices 1 to 3 passes its own id to the generators, so building the pool runs
        // the random draws for choices 1 and 2.
        nuovascelta =new Scelta(1, context.getString(R.string.mtrl_picker_date_header_title),"",false,
                getBenefici(1),getPossibiliCosti(1),
                70,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
        scelteprim.add(nuovascelta);
        scelteprim.add(new Scelta(2, context.getString(R.string.mtrl_picker_date_header_unselected),"",false,
                getBenefici(2),getPossibiliCosti(2),
                40,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",context));
        scelteprim.add(new Scelta(3, context.getString(R.string.mtrl_picker_day_of_week_column_header),"",false,
                getBenefici(3),getPossibiliCosti(3),
                100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context));

        //seleziona le scelte in modo random
        ArrayList<Scelta> scelteDef=new ArrayList<>();
        //scegli a caso una delle scelte
        while (scelteDef.size()<3){
            // Three distinct choices and a target of three, so the loop ends with all of them in
            // random order and skips repeat draws.
            Scelta missnow=scelteprim.get(Utility.getNumero(0,scelteprim.size()));
            if (!scelteDef.contains(missnow)){
                scelteDef.add(missnow);
            }
        }


        // Choice 13 always comes after the three shuffled choices, with texts from the shared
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
    public EvNuovoUtensileSemplice(int id, String titolo, int rarita, int priorita, int probabilita, Context cont){
        super(id, titolo, rarita, priorita, probabilita,cont);
    }
}
