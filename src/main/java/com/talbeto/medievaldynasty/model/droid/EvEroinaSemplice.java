/*
 * Defines a one-scene event of type feste whose scene offers three options in shuffled order,
 * followed by a fixed seasonal-commitments option. getScene does the work. For each option id it
 * calls getBenefici and getPossibiliCosti along with the outcome-text methods, then builds the
 * Scena from generaTitoloScena, generaDescrizioneScena and generaImmagine. Each of the three
 * options gets exactly one cost characteristic fixed per option and one benefit characteristic
 * chosen from a shared pool of five. The soggetto field passed to the constructor fills the _NOME_
 * placeholders.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvEroinaSemplice extends Evento {


    public EvEroinaSemplice(int id, String soggetto, int idFamiglia, int idNazione, int idImpero, Context context) {
        super(id, soggetto, idFamiglia, idNazione, idImpero, context);
    }

    @Override
    public String getImmagine() {
        return "evento_eroina_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.feste;
    }

    @Override
    public String getDescrizione() {

        return context.getString(R.string.eroeribelle_composto_scena_1_scelta_4);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.eroeribelle_composto_scena_2_descrizione_1);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.festa_banchetto_corta);
        return suono.url_suono;
    }

    /**
     * The name is built from Personaggio's static helpers, separately from the soggetto field that
     * getScene and generaDescrizioneScena put into their texts.
     */
    @Override
    public String getSoggetto() {
        return Personaggio.getNomeFemminile()+" "+Personaggio.getCognome();
    }

    @Override
    public ArrayList<Scena> getScene() {


        ArrayList<Scena> scene = new ArrayList<>();
        Scelta scelta;

        ArrayList<Scelta> listaScelteFinalizate = new ArrayList<>();
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        //1)
        String descrizioneScelta = context.getString(R.string.eroeribelle_composto_scena_2_scelta_3);
        // Benefits, costs and both outcome texts are computed here, at construction, so each call
        // to getScene builds them again. generaDescrizioneFallimento returns an empty string for
        // every id.
        scelta = new Scelta(1, descrizioneScelta, "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);
        //2)
        descrizioneScelta = context.getString(R.string.eroeribelle_composto_scena_2_scelta_4);
        // Only the second option's text carries a name. Its _NOME_ placeholder takes the
        // constructor-supplied soggetto.
        descrizioneScelta = descrizioneScelta.replace("_NOME_", soggetto);
        scelta = new Scelta(2, descrizioneScelta, "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);
        //3)
        descrizioneScelta = context.getString(R.string.eroeribelle_composto_scena_2_scelta_5);
        scelta = new Scelta(3, descrizioneScelta, "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        listaScelte.add(scelta);

        //Genero casualmente le possibili scelte dei giocatori
        int pos = 0;
        int numScelte = 3;
        // numScelte equals the three options built above and duplicates are skipped. So the loop
        // keeps drawing indexes until every option has been taken once, and the result holds all
        // three in draw order. A numScelte above the candidate count would keep it from ever
        // finishing.
        while(listaScelteFinalizate.size() < numScelte) {
            pos = Utility.getNumero(0, listaScelte.size());
            scelta = listaScelte.get(pos);
            if(!listaScelteFinalizate.contains(scelta)) {
                listaScelteFinalizate.add(scelta);
            }
        }

        //Scelta: Impegni stagionali
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // Added after the shuffle, so the seasonal-commitments option always comes last. Id 13
        // matches no case in getBenefici or getPossibiliCosti, so both lists it receives are
        // empty.
        listaScelteFinalizate.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelteFinalizate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        return listaCaratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        // Each case overwrites this value. For any other id, such as 13, no characteristic is
        // added, the size check fails and an empty list comes back.
        int valore = Generatore.getValore(0);

        switch (idScelta) {
            //SCELTA 1
            case 1:
                // Option 1 costs oro, option 2 nobilta and option 3 cibo. Each produces exactly
                // one entry carrying the value from Generatore.getValore(-2).
                valore = Generatore.getValore(-2);
                listaCaratteristiche.add(tipoCaratteristica.oro);
                break;
            //SCELTA 2
            case 2:
                valore = Generatore.getValore(-2);
                listaCaratteristiche.add(tipoCaratteristica.nobilta);
                break;
            //SCELTA 3
            case 3:
                valore = Generatore.getValore(-2);
                listaCaratteristiche.add(tipoCaratteristica.cibo);
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (listaCaratteristiche.size() > 0) {

            // The loop ends only once exactly one distinct characteristic has been chosen. The
            // size check guarantees there is at least one candidate to draw.
            while (caratteristiche.size() != 1) {
                int pos = Utility.getNumero(0, listaCaratteristiche.size());
                tipoCaratteristica caratteristica = listaCaratteristiche.get(pos);
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int indice = 0; indice < caratteristiche.size(); indice++) {
                // Every chosen characteristic carries the single valore set in the switch.
                listaConseguenza.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(indice)));
            }
        }
        return listaConseguenza;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {


        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        int valore = Generatore.getValore(0);

        switch (idScelta) {
            //SCELTA 1
            case 1:
                // All three options use the same five-entry pool and the same
                // Generatore.getValore(3) value. The loop below keeps exactly one entry: for
                // example, popolo if the drawn index is 4.
                valore = Generatore.getValore(3);
                listaCaratteristiche.add(tipoCaratteristica.cultura);
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                listaCaratteristiche.add(tipoCaratteristica.esercito);
                listaCaratteristiche.add(tipoCaratteristica.popolo);
                break;
            //SCELTA 2
            case 2:
                valore = Generatore.getValore(3);
                listaCaratteristiche.add(tipoCaratteristica.cultura);
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                listaCaratteristiche.add(tipoCaratteristica.esercito);
                listaCaratteristiche.add(tipoCaratteristica.popolo);
                break;
            //SCELTA 3
            case 3:
                valore = Generatore.getValore(3);
                listaCaratteristiche.add(tipoCaratteristica.cultura);
                listaCaratteristiche.add(tipoCaratteristica.commercio);
                listaCaratteristiche.add(tipoCaratteristica.infrastrutture);
                listaCaratteristiche.add(tipoCaratteristica.esercito);
                listaCaratteristiche.add(tipoCaratteristica.popolo);
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (listaCaratteristiche.size() > 0) {

            while (caratteristiche.size() != 1) {
                int pos = Utility.getNumero(0, listaCaratteristiche.size());
                tipoCaratteristica caratteristica = listaCaratteristiche.get(pos);
                if (!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int indice = 0; indice < caratteristiche.size(); indice++) {
                listaConseguenza.add(new InfluenzaCaratteristiche(0, valore, caratteristiche.get(indice)));
            }
        }
        return listaConseguenza;
    }

    @Override
    public String generaDescrizioneScena(int idScena) {

        ArrayList<String> valori = new ArrayList<>();
        // Only scene 1 has candidate texts. Any other id leaves valori empty and the get below
        // would throw, so idScena must be 1, which is what getScene passes.
        if (idScena == 1) {
            valori.add(context.getString(R.string.eroeribelle_composto_scena_2_scelta_1));
            valori.add(context.getString(R.string.eroeribelle_composto_scena_2_scelta_2));
        }
        int pos = Utility.getNumero(0, valori.size());
        String descrizione = valori.get(pos);
        // _TITOLO_ and _CITTA_ are generated by Generatore on this call, and _NOME_ comes from
        // soggetto. A placeholder missing from the chosen text leaves it unchanged.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", soggetto);
        descrizione = descrizione.replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {

        // All three options share this success text; idScelta is ignored.
        String descrizione = context.getString(R.string.eroeribelle_composto_scena_3_descrizione_1);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_eroina_semplice";
    }

    @Override
    public String generaTitoloScena(int idScena) {

        ArrayList<String> valori = new ArrayList<>();
        // Picks one of two title texts for scene 1. It has the same idScena precondition as
        // generaDescrizioneScena.
        if (idScena == 1) {
            valori.add(context.getString(R.string.eroeribelle_composto_scena_3_scelta_1));
            valori.add(context.getString(R.string.eroeribelle_composto_scena_3_scelta_2));
        }
        int pos = Utility.getNumero(0, valori.size());
        String titolo = valori.get(pos);
        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo;
    }

}
