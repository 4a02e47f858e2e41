/*
 * Builds a simple automatic army event with one scene, two options and a fixed option 13, whose
 * wording and effects depend on dcpCodaGestione.id_codice. getTitolo loads the army into de and
 * picks the commander's name. generaDescrizioneScena and getDescrizione, and through them
 * getScene, read de, so getTitolo has to be called first. For code 6, the first two options raise
 * the characteristic with the lowest or second lowest punteggio. For code 7, they cost the highest
 * or second highest, ranked by the two comparators at the end. Other codes carry no benefits or
 * costs, and getModificheElementiGestionale returns nothing for any code.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EvGestionaleEsercitoSemplice extends Evento {


    /**
     * All three fields are assigned only in getTitolo; esOp only when id_codice is 0.
     */
    DatiEsercito de = null;
    String ufficialeComando;
    EsercitoOperazione esOp;


    public EvGestionaleEsercitoSemplice(int anno, String stagione, int giorno, int version, int id, int categoria, Context c) {
        super(anno, stagione, giorno, version, id, categoria, c);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String ris = "";


        return ris;
    }

    @Override
    public String generaDescrizioneScena(int id) {
        String ris = "";


        // Both branches build the same text from the commander sentence and the code's scene
        // description. Only when the army is in a city (de.citta not 0) is _CITTA_ replaced by the
        // city's uppercase name.
        if (de.citta != 0) {
            DatiCitta dc = DatiCitta.getCittaByID(de.citta, context);
            ris = context.getString(R.string.mng_evs_citta_sabotaggio_2_scelta_1).replace("_GENERALE_", ufficialeComando) + " " +
                    Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_scena_1_descrizione_1", context);
            ris = ris.replace("_CITTA_", dc.nome.toUpperCase());
        } else {
            ris = context.getString(R.string.mng_evs_citta_sabotaggio_2_scelta_1).replace("_GENERALE_", ufficialeComando) + " " +
                    Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_scena_1_descrizione_1", context);

        }

        ris = ris.replace("_NOME_", de.nome.toUpperCase());
        ris = ris.replace("_TITOLO_", Generatore.generaTitolo(context));
        ris = ris.replace("_REGIONE_", DatiRegione.getNomeRegione(de.regione, context).toUpperCase());

        // Only for an "esercito_operazione" queue entry with code 5 does _NUM_ become the siege
        // turn count from BattagliaAssedioCitta. Otherwise _NUM_ stays in the text.
        if (dcpCodaGestione.tipo_coda.equals("esercito_operazione") && dcpCodaGestione.id_codice ==5){
            BattagliaAssedioCitta bac = new BattagliaAssedioCitta(de.citta, de.regione, context);
            ris = ris.replace("_NUM_", String.valueOf(bac.turniAssedio));
        }

        // The closing sentence is appended after all replacements, so any placeholder in it stays
        // as written.
        ris = ris + context.getString(R.string.mng_evs_citta_sabotaggio_2_scelta_2);

        return ris;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String ris = "";


        // Both options share this success text whatever scelta is.
        ris = context.getString(R.string.mng_evs_esercito_6_titolo);
        ris = ris.replace("_TITOLO_", Generatore.generaTitolo(context));

        return ris;
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_esercito_semplice";
    }

    @Override
    public String generaTitoloScena(int id) {
        String ris = "";
        ris = dcpCodaGestione.titolo;
        return ris;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> ris = new ArrayList<>();
        ArrayList<tipoCaratteristica> tempCar = new ArrayList<>();


        // For code 6 and options 1 and 2, wraps every characteristic, sorts them ascending by
        // punteggio and grants Generatore.getValore(2) to the lowest (option 1) or second lowest
        // (option 2). Collections.sort is stable, so ties keep getCaratteristicaPerRaggruppo's
        // order. Option 13 and other codes get an empty list.
        if (scelta <= 2 && dcpCodaGestione.id_codice == 6) {
            tempCar = Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte);
            ArrayList<Caratteristica> lista = new ArrayList<>();
            for (tipoCaratteristica tc : tempCar) {
                lista.add(new Caratteristica(tc, true, context));
            }

            Collections.sort(lista, new caratteristicaComparator_PUNTEGGIO());


            switch (scelta) {
                case 1:
                    ris.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), lista.get(0).tipo));
                    break;
                case 2:
                    ris.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), lista.get(1).tipo));
                    break;
            }
        }

        return ris;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id_scelta) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        String ris = "";

        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_descrizione", context);
        if (de.citta != 0) {
            DatiCitta dc = DatiCitta.getCittaByID(de.citta, context);
            ris = ris.replace("_CITTA_", dc.nome.toUpperCase());
        }
        ris = ris.replace("_REGIONE_", DatiRegione.getNomeRegione(de.regione, context).toUpperCase());
        ris = ris.replace("_NOME_", de.nome.toUpperCase());

        return ris;
    }

    @Override
    public String getImmagine() {
        return "evento_esercito_semplice";
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta) {
        ArrayList<InfluenzaElementoGestionale> ris = new ArrayList<>();


        return ris;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> ris = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaTemp = new ArrayList<>();

        // Mirrors getBenefici for code 7: sorted descending, option 1 costs
        // Generatore.getValore(-3) on the highest punteggio and option 2 on the second highest.
        if (scelta <= 2 && dcpCodaGestione.id_codice == 7) {
            listaTemp = Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte);
            ArrayList<Caratteristica> lista = new ArrayList<>();
            for (tipoCaratteristica tc : listaTemp) {
                lista.add(new Caratteristica(tc, true, context));
            }

            Collections.sort(lista, new caratteristicaComparator_PUNTEGGIO_DESC());


            switch (scelta) {
                case 1:
                    ris.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), lista.get(0).tipo));
                    break;
                case 2:
                    ris.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), lista.get(1).tipo));
                    break;
            }
        }

        return ris;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> ris = new ArrayList<>();
        // Defaults: option 1 opens the army panel and option 2 shows the outcome.
        String descrizione_scelta_1 = context.getString(R.string.mng_evs_esercito_6_descrizione_scelta_1);
        String descrizione_scelta_2 = context.getString(R.string.mng_evs_esercito_6_scena_1_descrizione_1);
        String titolo_scelta_1 = context.getString(R.string.mng_evs_esercito_6_descrizione_scelta_2);
        String titolo_scelta_2 = context.getString(R.string.mng_evs_citta_produzione_descrizione);
        tipoScelta ts1 = tipoScelta.gestionalePannelloEsercito;
        tipoScelta ts2 = tipoScelta.mostraEsito;


        // Code 1 only retitles option 1. Codes 6 and 7 load both descriptions from
        // "_descrizione_scelta_N" keys and make both options show the outcome. Code 7 then
        // switches both back to the army panel with the repair title.
        if (dcpCodaGestione.id_codice == 1) {
            titolo_scelta_1 = context.getString(R.string.mng_evs_citta_ripara_difese_titolo);
        } else if (dcpCodaGestione.id_codice == 6 || dcpCodaGestione.id_codice == 7) {
            descrizione_scelta_1 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_descrizione_scelta_1", context);
            descrizione_scelta_2 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_descrizione_scelta_2", context);
            titolo_scelta_1 = context.getString(R.string.mng_evs_citta_produzione_descrizione);
            ts1 = tipoScelta.mostraEsito;
            ts2 = tipoScelta.mostraEsito;

            if (dcpCodaGestione.id_codice == 7) {
                ts1 = tipoScelta.gestionalePannelloEsercito;
                titolo_scelta_1 = context.getString(R.string.mng_evs_citta_ripara_difese_titolo);
                ts2 = tipoScelta.gestionalePannelloEsercito;
                titolo_scelta_2 = context.getString(R.string.mng_evs_citta_ripara_difese_titolo);
            }
        }



        ArrayList<Scelta> listaSceltaOrig = new ArrayList<>();
        // Both options pass 100. Their benefits and costs are requested by number 1 and 2, which
        // is how the code 6 and 7 rules in getBenefici and getPossibiliCosti reach them.
        listaSceltaOrig.add(new Scelta(1, descrizione_scelta_1, "", false,
                getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), ts1, titolo_scelta_1,
                getModificheElementiGestionale(1), context));
        listaSceltaOrig.add(new Scelta(2, descrizione_scelta_2, "", false,
                getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), ts2, titolo_scelta_2,
                getModificheElementiGestionale(2), context));


        ArrayList<Scelta> listaScelta = new ArrayList<>();

        // Random order by repeated draws until both options are taken. Option 13 is then appended
        // last, outside the shuffle.
        while (listaScelta.size() < 2) {
            Scelta sc = listaSceltaOrig.get(Utility.getNumero(0, listaSceltaOrig.size()));
            if (listaScelta.contains(sc) == false) {
                listaScelta.add(sc);
            }
        }

        listaScelta.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        ris.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelta, context));


        return ris;
    }

    @Override
    public String getSoggetto() {
        String ris = "";





        return ris;
    }

    @Override
    public String getSoundtrack() {
        String ris = "";
        Suono s = new Suono(tipoSuono.epica_corta);

        ris = s.url_suono;
        return ris;
    }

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
        String ris = "";
        // The army is loaded here, not in getSoggetto, which loads nothing, so getTitolo must come
        // first. The commander defaults to a resource text and is replaced by the general's name
        // when de.generale is not 0.
        de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre, context);
        ufficialeComando = context.getString(R.string.mng_evs_citta_sabotaggio_2_scelta_3);
        if (de.generale!=0) {
            DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(de.generale, context);
            ufficialeComando = dp.nome;
        }
        if (dcpCodaGestione.id_codice == 0) {
            esOp = new EsercitoOperazione(de.operazione, de.Id, de.citta, de.regione, context);
        }
        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_" + dcpCodaGestione.id_codice + "_titolo", context);

        return ris;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    /**
     * Orders ascending by punteggio. Integer.compareTo avoids the overflow that subtracting scores
     * could cause. It is an inner, non-static class, so it is created from an instance, as in
     * getBenefici.
     */
    public class caratteristicaComparator_PUNTEGGIO implements Comparator<Caratteristica> {
        public int compare(Caratteristica emp1, Caratteristica emp2) {
            return Integer.valueOf(emp1.punteggio).compareTo(emp2.punteggio);
        }
    }

    /**
     * Same comparison with the arguments swapped for descending order, used by getPossibiliCosti.
     */
    public class caratteristicaComparator_PUNTEGGIO_DESC implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {
            return Integer.valueOf(o2.punteggio).compareTo(o1.punteggio);
        }
    }
}
