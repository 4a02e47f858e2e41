/*
 * Builds a simple one-scene event whose texts, image and choices come from string resources read
 * through the inherited context. getScene is the entry point. It builds three choices, each taking
 * its rewards from getBenefici, its costs from getPossibiliCosti and its outcome texts from the
 * generaDescrizione methods. It shuffles those three and then appends a fixed choice 13. Every
 * returned text has its _TITOLO_ placeholder filled by a fresh call to Generatore.generaTitolo,
 * and reward and cost lists are random draws, so repeated calls with the same code can return
 * different results.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvBattutacacciaSemplice extends Evento {

    /**
     * Passes month, opponent and the three starting characteristic values straight to Evento; the
     * context given here is the one every resource lookup in this class reads.
     */
    public EvBattutacacciaSemplice(int _mese, String _avversario, int _nobilta,
                                   int _vassalli, int _chiesa, Context _context) {
        super(_mese, _avversario, _nobilta, _vassalli, _chiesa, _context);
    }

    @Override
    public String generaDescrizioneFallimento(int codiceScelta) {

        return context.getString(R.string.battagliacitta_composto_scena_3_scelta_4)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {

        ArrayList<String> descrizioni = new ArrayList<>();

        //        SCENA 1
        if (numeroScena == 1) {

            descrizioni.add(context.getString(R.string.battagliacitta_composto_scena_3_scelta_2));
            descrizioni.add(context.getString(R.string.battagliacitta_composto_scena_3_scelta_3));

        }


        // Only scene 1 fills the list, so callers must pass 1; for any other number the list stays
        // empty. The index of the chosen variant comes from Utility.getNumero(0, size).
        return descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int codiceScelta) {

        return context.getString(R.string.battagliacitta_composto_scena_4_scelta_2)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int codiceScena) {
        return "evento_battutacaccia_semplice";
    }

    @Override
    public String generaTitoloScena(int codiceScena) {

        ArrayList<String> titoli = new ArrayList<>();
//        SCENA 1
        if (codiceScena == 1) {

            titoli.add(context.getString(R.string.battagliacitta_composto_scena_4_scelta_3));
            titoli.add(context.getString(R.string.battagliacitta_composto_scena_4_scelta_4));
        }


        // Same two-variant random pick as generaDescrizioneScena; only code 1 has titles, any
        // other leaves the list empty.
        return titoli.get(Utility.getNumero(0, titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));

    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int codiceScelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        ArrayList<tipoCaratteristica> possibili = new ArrayList<>();
        ArrayList<tipoCaratteristica> finali = new ArrayList<>();
        int numeroCarat = 1;
        tipoCaratteristica tipoCarat;

        int valore = Generatore.getValore(0);

        switch (codiceScelta) {

            case 1:

                numeroCarat = 2;
                valore = Generatore.getValore(3);

                possibili.add(tipoCaratteristica.nobilta);
                possibili.add(tipoCaratteristica.vassalli);
                possibili.add(tipoCaratteristica.chiesa);
                possibili.add(tipoCaratteristica.fazioni);

                break;

            case 2:

                numeroCarat = 2;
                valore = Generatore.getValore(1);

                possibili.add(tipoCaratteristica.nobilta);
                possibili.add(tipoCaratteristica.vassalli);
                possibili.add(tipoCaratteristica.chiesa);
                possibili.add(tipoCaratteristica.fazioni);

                break;


            case 3:

                numeroCarat = 0;
                valore = Generatore.getValore(0);

                break;
        }

        // picks numeroCarat distinct characteristics at random
        while (possibili.size() > 0 && finali.size() != numeroCarat) {

            // Repeats are redrawn rather than removed from possibili, so the loop ends only once
            // numeroCarat distinct entries are held; asking for 2 of 4 makes that reachable.
            tipoCarat = possibili.get(Utility.getNumero(0, possibili.size()));
            if (!finali.contains(tipoCarat))
                finali.add(tipoCarat);
        }

        // Every picked characteristic carries the same valore: choice 1 yields two entries, both
        // built with getValore(3).
        for (int i = 0; i < finali.size(); i++)
            benefici.add(new InfluenzaCaratteristiche(0, valore, finali.get(i)));


        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int codiceScelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.battagliacitta_composto_scena_3_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_battutacaccia_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int codiceScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        ArrayList<tipoCaratteristica> possibili = new ArrayList<>();
        ArrayList<tipoCaratteristica> finali = new ArrayList<>();

        int numeroCarat = 1;
        tipoCaratteristica tipoCarat;

        int valore = Generatore.getValore(0);
        switch (codiceScelta) {

            case 1:

                valore = Generatore.getValore(0);
                numeroCarat = 0;
                break;

            case 2:

                numeroCarat = 0;
                valore = Generatore.getValore(0);

                break;


            case 3:

                numeroCarat = 2;
                valore = Generatore.getValore(-2);

                possibili.add(tipoCaratteristica.nobilta);
                possibili.add(tipoCaratteristica.vassalli);
                possibili.add(tipoCaratteristica.chiesa);
                possibili.add(tipoCaratteristica.fazioni);

                break;
        }

        // picks numeroCarat distinct characteristics at random
        while (possibili.size() > 0 && finali.size() != numeroCarat) {

            tipoCarat = possibili.get(Utility.getNumero(0, possibili.size()));
            if (!finali.contains(tipoCarat))
                finali.add(tipoCarat);
        }

        for (int i = 0; i < finali.size(); i++)
            costi.add(new InfluenzaCaratteristiche(0, valore, finali.get(i)));

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> eventi = new ArrayList<>();
        ArrayList<Scelta> possibiliScelte = new ArrayList<>();


//        SCENA 1
        {

            // The numbers 40, 60 and 90 for choices 1 to 3 sit in the argument position that
            // choice 13 fills with its variable percentuale.
            Scelta scelta = new Scelta(1, context.getString(R.string.battagliacitta_composto_scena_3_scelta_5),
                    "", false, getBenefici(1), getPossibiliCosti(1),
                    40, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
                    tipoScelta.mostraEsitoMorte, "", context);


            possibiliScelte.add(scelta);

            scelta = new Scelta(2, context.getString(R.string.battagliacitta_composto_scena_4_descrizione_1),
                    "", false, getBenefici(2), getPossibiliCosti(2),
                    60, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2),
                    tipoScelta.mostraEsitoMorte, "", context);


            possibiliScelte.add(scelta);

            scelta = new Scelta(3, context.getString(R.string.battagliacitta_composto_scena_4_scelta_1),
                    "", false, getBenefici(3), getPossibiliCosti(3),
                    90, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3),
                    tipoScelta.mostraEsitoMorte, "", context);


            possibiliScelte.add(scelta);
        }

        ArrayList<Scelta> scelte = new ArrayList<>();

        // Draws until all three built choices are taken, skipping repeats, so scelte ends up
        // holding them in random order; the loop depends on possibiliScelte holding at least three
        // distinct entries.
        while (scelte.size() < 3) {

            Scelta scelta = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if (!scelte.contains(scelta))
                scelte.add(scelta);
        }


        {

            // Added after the shuffle, so choice 13 is always last; code 13 matches no switch
            // case, so its benefits and costs are both empty, and its outcome texts are empty
            // strings.
            tipoScelta caratteristica = tipoScelta.impegniStagionali;

            ArrayList<InfluenzaCaratteristiche> benefici = getBenefici(13);
            ArrayList<InfluenzaCaratteristiche> costi = getPossibiliCosti(13);

            int percentuale = 100;


            Scelta scelta = new Scelta(13,
                    context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                    "", false,
                    benefici, costi, percentuale,
                    "", "", caratteristica,
                    context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);

            scelte.add(scelta);
        }

        // The event has one scene, and it must use number 1 because only that number gives the
        // title and description methods a non-empty list.
        eventi.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1),
                generaImmagine(1), "", scelte, context));


        return eventi;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // Builds a new Suono on each call and returns only its url_suono.
        return new Suono(tipoSuono.decisioni_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        // The event type is feste.
        return tipoEvento.feste;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        // The title reads the same resource on each call, with no _TITOLO_ substitution.
        return context.getString(R.string.battagliacitta_composto_scena_3_scelta_1);
    }
}
