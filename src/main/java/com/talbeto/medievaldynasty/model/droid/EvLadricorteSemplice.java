/*
 * Builds a one-scene event of type criminalita, with its texts taken from string resources and
 * every _TITOLO_ placeholder filled by Generatore.generaTitolo. getScene creates three numbered
 * choices and calls getBenefici and getPossibiliCosti for each, so their random stat draws are
 * fixed when the scene is built. It then shuffles the three and appends a final choice with id 13.
 * Title, description and image are all requested for scene 1, and the class keeps no state beyond
 * the inherited context.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvLadricorteSemplice extends Evento {
    public EvLadricorteSemplice(int Id, String nome, int livelloRarieta, int massimoRipetizioni, int indiceTrattiPerazione, Context c) {
        super(Id, nome, livelloRarieta, massimoRipetizioni, indiceTrattiPerazione, c);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String generaDescrizioneScena(int scena)
    {
        ArrayList<String> possibiliFrasi = new ArrayList<String>();
        // Only scene 1 has phrases, and getScene only ever asks for scene 1.
        if (scena == 1)
        {
            possibiliFrasi.add(context.getString(R.string.invasione_composto_scena_3_scelta_2).replace("_TITOLO_",Generatore.generaTitolo(context)));
            possibiliFrasi.add(context.getString(R.string.invasione_composto_scena_3_scelta_3).replace("_TITOLO_",Generatore.generaTitolo(context)));
        }
        // Picks one phrase at random; the code relies on Utility.getNumero(0, n) returning an
        // index below n.
        return possibiliFrasi.get(Utility.getNumero(0,possibiliFrasi.size())).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaTitoloScena(int scena)
    {
        ArrayList<String> possibiliFrasi = new ArrayList<String>();
        if (scena == 1)
        {
            possibiliFrasi.add(context.getString(R.string.invasione_composto_scena_4_scelta_3));
            possibiliFrasi.add(context.getString(R.string.invasione_composto_scena_4_scelta_4));
        }
        return possibiliFrasi.get(Utility.getNumero(0,possibiliFrasi.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // The choice number is ignored: all choices share one success text, and
        // generaDescrizioneFallimento likewise returns one failure text for all.
        return context.getString(R.string.invasione_composto_scena_4_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return context.getString(R.string.invasione_composto_scena_3_scelta_4).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {
        String immagine = "evento_ladriacorte_semplice";
        return immagine;
    }

    @Override
    public ArrayList<Scena> getScene()
    {
        ArrayList<Scena> arr = new ArrayList<Scena>();
        Scelta s;
        ArrayList<Scelta> nuoveScelte = new ArrayList<Scelta>();
        ArrayList<Scelta> scelteBase = new ArrayList<Scelta>();

        // Choices 1 to 3 take their benefits, costs and texts from the methods keyed by the same
        // number, and pass 100, 80 and 100 unchanged before the texts. Because getBenefici and
        // getPossibiliCosti draw at random, each getScene call fixes a fresh set of stats.
        scelteBase.add(s = new Scelta(1, context.getString(R.string.invasione_composto_scena_3_scelta_5), "", false, getBenefici(1) , getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        scelteBase.add(new Scelta(2, context.getString(R.string.invasione_composto_scena_4_descrizione_1), "", false, getBenefici(2) , getPossibiliCosti(2), 80, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        scelteBase.add(new Scelta(3, context.getString(R.string.invasione_composto_scena_4_scelta_1), "", false, getBenefici(3) , getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));

        // Draws base choices and discards any already taken until three are collected. With
        // exactly three in scelteBase, and none equal under Scelta.equals, the loop stops only
        // when all three are in, so the result is the same three choices in random order.
        while (nuoveScelte.size() < 3)
        {
            Scelta candidata = scelteBase.get(Utility.getNumero(0, scelteBase.size()));
            boolean bAddare = true;
            // Controllo se già esiste nella lista
            if (nuoveScelte.contains(candidata))
                bAddare = false;

            if (bAddare)
                nuoveScelte.add(candidata);
        }

        // Aggiungo scelta finale
        nuoveScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13) , getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),  context));

        // The list now holds four choices: the shuffled three plus the impegniStagionali entry
        // with id 13, always last, whose benefits and costs are empty because no case matches 13.
        Scena sc1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", nuoveScelte, context);
        arr.add(sc1);
        return arr;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta)
    {
        ArrayList<tipoCaratteristica> arr = new ArrayList<tipoCaratteristica>();
        return arr;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.invasione_composto_scena_3_descrizione_1);
    }

    @Override
    public String getImmagine() {
        return "evento_ladriacorte_semplice";
    }

    @Override
    public String getSoundtrack()
    {
        Suono s = new Suono(tipoSuono.malinconica_corta);
        return s.url_suono;
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta)
    {
        ArrayList<InfluenzaCaratteristiche> elementi= new ArrayList<>();
        ArrayList<tipoCaratteristica> cars = new ArrayList<>();
        // These defaults are for numbers without a case, such as 13: cars stays empty, so an empty
        // list is returned and the default punti goes unused.
        int numeroCaratteristiche = 1;
        int punti = Generatore.getValore(0);
        switch (scelta)
        {
            // Choice 1 adds no candidates, so it also yields an empty list.
            case 1:
                numeroCaratteristiche = 0;
                punti = Generatore.getValore(0);
                break;
            // Choices 2 and 3 share the candidates oro and cultura and differ only in the
            // Generatore.getValore argument; with numeroCaratteristiche 1, one of the two is
            // picked at random.
            case 2:
                cars.add(tipoCaratteristica.oro);
                cars.add(tipoCaratteristica.cultura);
                punti = Generatore.getValore(2);
                break;
            case 3:
                cars.add(tipoCaratteristica.oro);
                cars.add(tipoCaratteristica.cultura);
                punti = Generatore.getValore(3);
                break;
        }

        ArrayList<tipoCaratteristica> addate = new ArrayList<>();
        if (cars.size() > 0)
        {
            // Repeats until numeroCaratteristiche distinct candidates are picked, which can only
            // end if that count does not exceed the distinct entries in cars; here it is 1 of 2.
            while (addate.size() != numeroCaratteristiche) {
                tipoCaratteristica tc = cars.get(Utility.getNumero(0, cars.size()));
                // Controllo se già esiste nella lista
                boolean bAddare = !addate.contains(tc);
                if (bAddare)
                    addate.add(tc);
            }

            for (int i = 0; i < addate.size(); i++) {
                // Every picked characteristic gets the same punti, computed once before the loop.
                InfluenzaCaratteristiche lic = new InfluenzaCaratteristiche(0 , punti, addate.get(i));
                elementi.add(lic);
            }
        }
        return  elementi;
    }

    @Override
    public tipoEvento getTipoEvento()
    {
        return tipoEvento.criminalita;
    }

    @Override
    public tipoScena getTipoScena()
    {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.invasione_composto_scena_3_scelta_1);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta)
    {
        ArrayList<InfluenzaCaratteristiche> elementi= new ArrayList<>();
        ArrayList<tipoCaratteristica> cars = new ArrayList<>();
        // Same shape as getBenefici: one candidate is drawn from the case's pool and gets the
        // shared punti, and unmatched numbers such as 13 yield an empty list.
        int numeroCaratteristiche = 1;
        int punti = Generatore.getValore(0);
        switch (scelta)
        {
            // Choice 1 draws one of five resources with getValore(-3); choices 2 and 3 draw one of
            // the same four groups with getValore(-1) and getValore(-2).
            case 1:
                cars.add(tipoCaratteristica.cibo);
                cars.add(tipoCaratteristica.ferro);
                cars.add(tipoCaratteristica.pietra);
                cars.add(tipoCaratteristica.oro);
                cars.add(tipoCaratteristica.cultura);
                punti = Generatore.getValore(-3);
                break;
            case 2:
                cars.add(tipoCaratteristica.popolo);
                cars.add(tipoCaratteristica.nobilta);
                cars.add(tipoCaratteristica.esercito);
                cars.add(tipoCaratteristica.servi);
                punti = Generatore.getValore(-1);
                break;
            case 3:
                cars.add(tipoCaratteristica.popolo);
                cars.add(tipoCaratteristica.nobilta);
                cars.add(tipoCaratteristica.esercito);
                cars.add(tipoCaratteristica.servi);
                punti = Generatore.getValore(-2);
                break;
        }

        ArrayList<tipoCaratteristica> addate = new ArrayList<>();
        if (cars.size() > 0)
        {
            // With numeroCaratteristiche 1, the first draw is always new to the empty addate, so
            // this ends after one pass.
            while (addate.size() != numeroCaratteristiche) {
                tipoCaratteristica tc = cars.get(Utility.getNumero(0, cars.size()));
                // Controllo se già esiste nella lista
                boolean bAddare = !addate.contains(tc);
                if (bAddare)
                    addate.add(tc);
            }

            for (int i = 0; i < addate.size(); i++) {
                InfluenzaCaratteristiche lic = new InfluenzaCaratteristiche(0 , punti, addate.get(i));
                elementi.add(lic);
            }
        }
        return  elementi;
    }
}
