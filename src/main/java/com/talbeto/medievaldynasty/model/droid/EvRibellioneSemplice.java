/*
 * Defines a single-scene rebellion event (tipoEvento.rivolta, tipoScena.semplice). getScene builds
 * three choices with ids 1–3 and success chances of 70, 80 and 100, shuffles them, and then
 * appends a fourth choice, id 13, of type impegniStagionali. getBenefici and getPossibiliCosti
 * pick their affected characteristics at random from small candidate lists, and every picked entry
 * in a call shares one value. Title and description each choose at random between two string
 * resources and fill _TITOLO_ and _CITTA_ with generated names. Success and failure texts are the
 * same for every choice.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvRibellioneSemplice extends Evento {

    public EvRibellioneSemplice(int id_evento, String dinastia, int week, int anno, int id_templare_messaggio, Context _context) {
        super(id_evento, dinastia, week, anno, id_templare_messaggio, _context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.pugnalato_semplice_scena_1_descrizione_1);
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.pugnalato_semplice_evento_titolo);
        return descrizione;
    }

    @Override
    public String getImmagine() {
        String immagine = "evento_ribellione_semplice";
        return immagine;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.battaglia_corta).url_suono;
    }

    @Override
    public String getSoggetto() {
        // The event has no subject, so an empty string is returned.
        return "";
    }

    @Override
    public tipoEvento getTipoEvento() {
        tipoEvento evento = tipoEvento.rivolta;
        return evento;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id_scelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id_scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        // This starting value is replaced in cases 1 and 2. Ids 3, 13 and any others have no
        // candidates, so they return no benefits.
        int valore = Generatore.getValore(0);
        int cicli = 1;
        switch (id_scelta) {
            case 1:
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.vassalli);
                cicli = 2;
                break;
            case 2:
                valore = Generatore.getValore(2);
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.esercito);
                cicli = 2;
                break;
            case 3:
                valore = Generatore.getValore(0);
                cicli = 0;
                break;
        }
        ArrayList<tipoCaratteristica> mixe = new ArrayList<>();
        tipoCaratteristica selezione = null;
        int contatore = 0;
        // Skipping the loop when there are no candidates keeps it from spinning, since cicli is 1
        // for unmatched ids.
        if (caratteristiche.size()> 0) {
            // Rejection sampling keeps drawing until cicli distinct picks are collected. It ends
            // only if cicli does not exceed the number of distinct candidates.
            while (contatore != cicli) {
                selezione = caratteristiche.get(Utility.getNumero(0,caratteristiche.size()));
                if (!mixe.contains(selezione)) {
                    mixe.add(selezione);
                    contatore = contatore + 1;
                }
            }
            for (int i=0; i < mixe.size();i++) {
                benefici.add(new InfluenzaCaratteristiche(0,valore,mixe.get(i)));
            }
        }



        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        int valore = Generatore.getValore(0);
        int cicli = 2;
        switch (id_scelta) {
            case 1:
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.esercito);
                valore = Generatore.getValore(-2);
                break;
            case 2:
                valore = Generatore.getValore(-2);
                caratteristiche.add(tipoCaratteristica.vassalli);
                caratteristiche.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                valore = Generatore.getValore(-2);
                caratteristiche.add(tipoCaratteristica.servi);
                cicli = 1;
                break;
            default:
                cicli = 1;
                break;
        }
        ArrayList<tipoCaratteristica> mixe = new ArrayList<>();
        tipoCaratteristica selezione = null;
        int contatore = 0;
        if (caratteristiche.size()> 0) {
            // Draws until cicli distinct candidates are held; this needs cicli to be no more than
            // the number of candidates.
            while (contatore != cicli) {
                selezione = caratteristiche.get(Utility.getNumero(0,caratteristiche.size()));
                if (!mixe.contains(selezione)) {
                    mixe.add(selezione);
                    contatore = contatore + 1;
                }
            }
            for (int i=0; i < mixe.size();i++) {
                costi.add(new InfluenzaCaratteristiche(0,valore,mixe.get(i)));
            }
        }

        return costi;
    }

    @Override
    public String generaImmagine(int numero_scena) {
        String immagine = "evento_ribellione_semplice";
        return immagine;
    }

    @Override
    public String generaTitoloScena(int numero_scena) {
        String titolo = "";
        ArrayList<String> stringhe = new ArrayList<>();
        switch (numero_scena) {
            case 1:
                stringhe.add(context.getString(R.string.pugnalato_semplice_scena_1_titolo_2));
                stringhe.add(context.getString(R.string.pulsante_chiudi));
                break;

        }
        titolo = stringhe.get(Utility.getNumero(0,stringhe.size()));
        // generaTitolo is called once, so every _TITOLO_ gets the same title.
        titolo = titolo.replace("_TITOLO_",Generatore.generaTitolo(context));
        return titolo;
    }

    @Override
    public String generaDescrizioneScena(int numero_scena) {
        String descrizione = "";
        ArrayList<String> stringhe = new ArrayList<>();
        switch (numero_scena) {
            case 1:
                stringhe.add(context.getString(R.string.pugnalato_semplice_scena_1_descrizione_2));
                stringhe.add(context.getString(R.string.pugnalato_semplice_scena_1_fallimento));
                break;

        }
        descrizione = stringhe.get(Utility.getNumero(0,stringhe.size()));
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        // A city name is generated for each description, so _CITTA_ is not tied to any stored
        // value.
        descrizione = descrizione.replace("_CITTA_",Generatore.generaNome(tipoNome.città,context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int id_scelta) {
        String descrizione = "";
        descrizione = context.getString(R.string.pugnalato_semplice_scena_1_titolo_1);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int id_scelta) {
        String descrizione = "";
        descrizione = context.getString(R.string.pugnalato_semplice_scena_1_scelta_1);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        ArrayList<Scelta> temp = new ArrayList<>();
        int id_scelta = 1;
        String titolo_scelta = context.getString(R.string.pugnalato_semplice_scena_1_scelta_2);
        // Chances rise across the three choices: 70, 80 and 100.
        int chance = 70;
        String descrizione_success = generaDescrizioneSuccesso(id_scelta);
        String descrizione_failure =  generaDescrizioneFallimento(id_scelta);
        // The failure text is passed before the success text; the same order is repeated for
        // choices 2 and 3.
        Scelta scelta = new Scelta(id_scelta,titolo_scelta,"",false,getBenefici(id_scelta),getPossibiliCosti(id_scelta),chance,descrizione_failure,descrizione_success,tipoScelta.mostraEsito,"",context);
        scelte.add(scelta);

        id_scelta = 2;
        titolo_scelta = context.getString(R.string.pugnalato_semplice_scena_1_scelta_3);
        chance = 80;
        descrizione_success = generaDescrizioneSuccesso(id_scelta);
        descrizione_failure =  generaDescrizioneFallimento(id_scelta);
        scelta = new Scelta(id_scelta,titolo_scelta,"",false,getBenefici(id_scelta),getPossibiliCosti(id_scelta),chance,descrizione_failure,descrizione_success,tipoScelta.mostraEsito,"",context);
        scelte.add(scelta);

        id_scelta = 3;
        titolo_scelta = context.getString(R.string.pugnalato_semplice_scena_1_successo);
        chance = 100;
        descrizione_success = generaDescrizioneSuccesso(id_scelta);
        descrizione_failure =  generaDescrizioneFallimento(id_scelta);
        scelta = new Scelta(id_scelta,titolo_scelta,"",false,getBenefici(id_scelta),getPossibiliCosti(id_scelta),chance,descrizione_failure,descrizione_success,tipoScelta.mostraEsito,"",context);
        scelte.add(scelta);

        // Shuffle the three choices into random order
        while (temp.size() <3) {
            // Draws until all three choices are in temp. This relies on scelte holding three
            // entries that contains tells apart; a new random index is taken each pass.
            Scelta selezione = scelte.get(Utility.getNumero(0,scelte.size()));
            if (!temp.contains(selezione)) {
                temp.add(selezione);
            }
        }
        // scelte now refers to the shuffled list, so the choice appended below lands after all
        // three.
        scelte = temp;

        // Choice 13 is added after the shuffle and so always comes last; getBenefici and
        // getPossibiliCosti give it nothing.
        id_scelta = 13;
        titolo_scelta = context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento);
        chance = 100;

        // Passes empty success and failure texts and fills the slot before context with a resource
        // string, where the other choices pass an empty string.
        scelta = new Scelta(id_scelta,titolo_scelta,"",false,getBenefici(id_scelta),getPossibiliCosti(id_scelta),chance,"","", tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelte.add(scelta);


        // The scene takes its title, description and image from the generators for scene number 1.
        Scena scena = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context);
        scene.add(scena);
        return scene;
    }
}
