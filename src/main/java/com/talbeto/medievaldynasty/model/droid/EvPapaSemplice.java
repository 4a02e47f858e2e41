/*
 * Builds a one-scene tipoEvento.fortuna event with no subject. Its three choices each grant two
 * distinct characteristics from a group of four at Generatore.getValore(3), carry no costs and
 * have no failure text. getScene assembles these choices, shuffles them and appends a
 * tipoScelta.impegniStagionali choice numbered 13, which gets empty effect lists. The scene
 * description fills _NOME_ with a freshly composed male name and surname instead of the event
 * subject.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPapaSemplice  extends Evento {

    public EvPapaSemplice(int id, String soggetto, int carId, int anno, int tipo, Context context) {
        super(id, soggetto, carId, anno, tipo, context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mtrl_picker_text_input_day_abbr);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mtrl_picker_text_input_date_range_start_hint);
    }

    @Override
    public String getImmagine() {
        return "evento_papa_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.fortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.chiesa_cerimonia_corta);
        return s.url_suono;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        // The subject is always empty. The description text therefore fills _NOME_ from
        // Personaggio's name generators rather than from soggetto.
        return "";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaNum){
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        int numCaratteristiche = 1;
        // These defaults cover any sceltaNum outside 1 to 3, such as 13. The candidate list stays
        // empty, so the result is empty.
        int valore = Generatore.getValore(0);
        switch (sceltaNum){
            case 1:
                // Each choice draws two distinct entries from its own four. For example, choice 2
                // might give oro and cibo, each with the same getValore(3) value. The count of 2
                // must stay at or below the four distinct candidates, or the drawing loop below
                // never ends.
                numCaratteristiche = 2;
                valore = Generatore.getValore(3);
                caratteristiche.add(tipoCaratteristica.esercito);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.servi);
                caratteristiche.add(tipoCaratteristica.popolo);
                break;
            case 2:
                numCaratteristiche = 2;
                valore = Generatore.getValore(3);
                caratteristiche.add(tipoCaratteristica.ferro);
                caratteristiche.add(tipoCaratteristica.cibo);
                caratteristiche.add(tipoCaratteristica.pietra);
                caratteristiche.add(tipoCaratteristica.oro);
                break;
            case 3:
                numCaratteristiche = 2;
                valore = Generatore.getValore(3);
                caratteristiche.add(tipoCaratteristica.scienza);
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.commercio);
                caratteristiche.add(tipoCaratteristica.infrastrutture);
                break;
        }
        ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
        if(caratteristiche.size() > 0){
            // Draws repeat until the required number of different characteristics is collected;
            // duplicates are skipped.
            while (caratteristicheScelte.size() != numCaratteristiche){
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if(!caratteristicheScelte.contains(c)) caratteristicheScelte.add(c);
            }
            for(int i=0; i< caratteristicheScelte.size(); i++){
                listaBenefici.add(new InfluenzaCaratteristiche(0, valore, caratteristicheScelte.get(i)));
            }
        }
        return listaBenefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaNum){
        // No choice has any cost, whatever sceltaNum is.
        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<>();

        return listaCosti;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaNum){
        // Always empty.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String generaTitoloScena(int numScena){
        // Titolo
        ArrayList<String> listaTitoli2 = new ArrayList<>();
        // Scena 1
        if (numScena == 1) {
            listaTitoli2.add(context.getString(R.string.nascita_semplice_evento_descrizione));
            listaTitoli2.add(context.getString(R.string.nascita_semplice_evento_descrizione_nomefiglio));
        }
        // Only numScena 1 supplies candidates. Any other value leaves the list empty, so the
        // random get has nothing to return and callers must pass 1.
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
            listaTitoli2.add(context.getString(R.string.mtrl_picker_text_input_month_abbr));
            listaTitoli2.add(context.getString(R.string.mtrl_picker_text_input_year_abbr));
        }
        // A new name is composed on every call, so each description can name a different person.
        String nomePapa = Personaggio.getNomeMaschile() + " " + Personaggio.getCognome();
        String testoScena = listaTitoli2.get(Utility.getNumero(0, listaTitoli2.size()));
        testoScena = testoScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        // _TITOLO_ and _NOME_ are replaced after the pick, so whichever of the two texts is chosen
        // gets both.
        testoScena = testoScena.replace("_NOME_", nomePapa);
        return testoScena;
    }

    @Override
    public String generaImmagine(int numScena){
        // One image name serves every scene number.
        return "evento_papa_semplice";
    }

    @Override
    public String generaDescrizioneFallimento(int sceltaNum){
        // No choice shows failure text.
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaNum){

        // The text is the same for all choices apart from the generated title.
        String ordaConsiglieraString = context.getString(R.string.mtrl_timepicker_confirm);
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
                context.getString(R.string.mtrl_picker_toggle_to_calendar_input_mode),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                context);
        listaSceltePossibili.add(s);
        // Scelta 2
        s = new Scelta(2,
                context.getString(R.string.mtrl_picker_toggle_to_day_selection),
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
                context.getString(R.string.mtrl_picker_toggle_to_text_input_mode),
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

        // Three candidates and a target of three mean every candidate ends up in the list, in
        // random order. contains keeps a choice from being added twice.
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
        // Choice 13 is added after the random ordering, so it is always the fourth and last
        // choice.
        listaScelte.add(s);

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context));
        return scene;
    }

}
