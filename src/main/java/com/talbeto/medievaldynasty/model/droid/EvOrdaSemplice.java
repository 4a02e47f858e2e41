/*
 * Builds a one-scene diplomatic event whose subject is a generated Personaggio of type barbaro.
 * getScene creates three choices and one tipoScelta.impegniStagionali choice. For each choice it
 * calls getBenefici, getPossibiliCosti and the outcome-text methods with the same choice number,
 * so those methods must agree on numbers 1 to 3; choice 13 falls through to their defaults and
 * gets empty effect lists. Scene title and description are picked at random from two string
 * resources each, with placeholders filled by Generatore, so repeated calls can give different
 * text and values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvOrdaSemplice extends Evento {

    public EvOrdaSemplice(int id, String soggetto, int carId, int anno, int tipo, Context context) {
        super(id, soggetto, carId, anno, tipo, context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mtrl_picker_navigate_to_year_description);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mtrl_picker_invalid_range);
    }

    @Override
    public String getImmagine() {
        return "evento_orda_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.decisioni_corta);
        return s.url_suono;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        // A new Personaggio is built on every call, so two calls can return different names. The
        // scene texts read the inherited soggetto field instead of calling this method.
        Personaggio p = new Personaggio(tipoPersonaggio.barbaro, context);
        return p.nomeCompleto;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaNum){
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        // These defaults apply to any sceltaNum other than 1 to 3, such as the 13 passed for the
        // last choice. The candidate list then stays empty and an empty list is returned.
        int numCaratteristiche = 1;
        int valore = Generatore.getValore(0);
        switch (sceltaNum){
            case 1:
                numCaratteristiche = 1;
                valore = Generatore.getValore(3);
                caratteristiche.add(tipoCaratteristica.barbari);
                break;
            case 2:
                // Choice 2 grants nothing: no characteristic is added, so the block below is
                // skipped and the result is empty.
                numCaratteristiche = 0;
                valore = Generatore.getValore(0);
                break;
            case 3:
                numCaratteristiche = 1;
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.barbari);
                break;
        }
        ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
        if(caratteristiche.size() > 0){
            // Random entries are drawn until numCaratteristiche distinct ones are collected, so
            // numCaratteristiche must not exceed the number of distinct candidates or the loop
            // never ends. Here each case has a single candidate, so the first draw finishes it.
            while (caratteristicheScelte.size() != numCaratteristiche){
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if(!caratteristicheScelte.contains(c)) caratteristicheScelte.add(c);
            }
            for(int i=0; i< caratteristicheScelte.size(); i++){
                // Every chosen characteristic gets the same valore. For example, choice 1 yields
                // one barbari entry carrying Generatore.getValore(3), and choice 3 yields one
                // barbari entry with getValore(2).
                listaBenefici.add(new InfluenzaCaratteristiche(0, valore, caratteristicheScelte.get(i)));
            }
        }
        return listaBenefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaNum){
        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        int numCaratteristiche = 1;
        int valore = Generatore.getValore(0);
        // Each of choices 1 to 3 costs exactly one fixed characteristic: fazioni, barbari or oro.
        // Choice 2 is the only one that costs barbari, at getValore(-3), and that is also the
        // choice that grants nothing.
        switch (sceltaNum){
            case 1:
                numCaratteristiche = 1;
                valore = Generatore.getValore(-2);
                caratteristiche.add(tipoCaratteristica.fazioni);
                break;
            case 2:
                numCaratteristiche = 1;
                valore = Generatore.getValore(-3);
                caratteristiche.add(tipoCaratteristica.barbari);
                break;
            case 3:
                numCaratteristiche = 1;
                valore = Generatore.getValore(-2);
                caratteristiche.add(tipoCaratteristica.oro);
                break;
        }
        ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
        if(caratteristiche.size() > 0){
            while (caratteristicheScelte.size() != numCaratteristiche){
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if(!caratteristicheScelte.contains(c)) caratteristicheScelte.add(c);
            }
            for(int i=0; i< caratteristicheScelte.size(); i++){
                listaCosti.add(new InfluenzaCaratteristiche(0, valore, caratteristicheScelte.get(i)));
            }
        }
        return listaCosti;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaNum){
        // The result is empty for every sceltaNum.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String generaTitoloScena(int numScena){
        // Titolo
        ArrayList<String> listaTitoli2 = new ArrayList<>();
        // Scena 1
        if (numScena == 1) {
            listaTitoli2.add(context.getString(R.string.mtrl_picker_text_input_date_hint));
            listaTitoli2.add(context.getString(R.string.mtrl_picker_text_input_date_range_end_hint));
        }
        // Only numScena 1 fills the candidates. Any other value leaves the list empty, so the
        // random get has no index to use and callers must pass 1.
        String testoScena = listaTitoli2.get(Utility.getNumero(0, listaTitoli2.size()));
        testoScena = testoScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        return testoScena;
    }

    @Override
    public String generaDescrizioneScena(int numScena){
        // Descrizione
        ArrayList<String> listaTitoli2 = new ArrayList<>();
        // Scena 1
        if (numScena == 1) {
            // Each placeholder is replaced while the candidate is built, so a generated pianura
            // name and a generated fiume name are both produced even though only one text is kept.
            listaTitoli2.add(context.getString(R.string.mtrl_picker_out_of_range).replace("_PIANURA_",Generatore.generaNome(tipoNome.pianura, context)));
            listaTitoli2.add(context.getString(R.string.mtrl_picker_range_header_only_end_selected).replace("_FIUME_",Generatore.generaNome(tipoNome.fiume, context)));
        }
        String testoScena = listaTitoli2.get(Utility.getNumero(0, listaTitoli2.size()));
        testoScena = testoScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        // _NOME_ takes the soggetto field set in the constructor, not the name from getSoggetto.
        testoScena = testoScena.replace("_NOME_", soggetto);
        return testoScena;
    }

    @Override
    public String generaImmagine(int numScena){
        switch (numScena){
            // Every numScena, including 1, gives the same image name.
            case 1: return "evento_orda_semplice";
        }
        return "evento_orda_semplice";
    }

    @Override
    public String generaDescrizioneFallimento(int sceltaNum){
        // The text ignores sceltaNum, so all three choices share one failure text and one success
        // text, differing only in the title Generatore inserts on each call.
        String ordaConsiglieraString = context.getString(R.string.mtrl_picker_range_header_only_start_selected);
        ordaConsiglieraString = ordaConsiglieraString.replace("_TITOLO_", Generatore.generaTitolo(context));
        return ordaConsiglieraString;
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaNum){
        String ordaConsiglieraString = context.getString(R.string.mtrl_picker_save);
        ordaConsiglieraString = ordaConsiglieraString.replace("_TITOLO_", Generatore.generaTitolo(context));
        return ordaConsiglieraString;
    }

    @Override
    public ArrayList<Scena> getScene(){
        ArrayList<Scena> scene = new ArrayList<>();
        Scelta s;
        // SCENA
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // SCELTA
        ArrayList<Scelta> listaSceltePossibili = new ArrayList<>();
        // Scelta 1
        s = new Scelta(1,
                context.getString(R.string.mtrl_picker_range_header_selected).replace("_NOME_", soggetto),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                70,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                context);
        listaSceltePossibili.add(s);
        // Scelta 2
        s = new Scelta(2,
                context.getString(R.string.mtrl_picker_range_header_title).replace("_NOME_", soggetto),
                "",
                false,
                getBenefici(2),
                getPossibiliCosti(2),
                100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,
                "", context);
        listaSceltePossibili.add(s);
        // Scelta 3
        s = new Scelta(3,
                context.getString(R.string.mtrl_picker_range_header_unselected),
                "",
                false,
                getBenefici(3),
                getPossibiliCosti(3),
                100,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito,
                "", context);
        listaSceltePossibili.add(s);

        // With three candidates and a target of three, the loop ends only after each candidate has
        // been drawn once, so the net effect is the three choices in random order. It relies on
        // contains to reject a choice already taken.
        while (listaScelte.size() < 3) {
            s = listaSceltePossibili.get(Utility.getNumero(0, listaSceltePossibili.size()));
            // Controllo se e' presente
            if(!listaScelte.contains(s)){
                // Aggiungo la scelta
                listaScelte.add(s);
            }
        }
        // Scelta avanzata
        s = new Scelta(13,
                context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                context);
        // Choice 13 is appended after the random ordering, so it always comes last, as the fourth
        // choice.
        listaScelte.add(s);

        // The event has exactly one scene; its title, description and image all come from the
        // scene-1 generators.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context));
        return scene;
    }

}
