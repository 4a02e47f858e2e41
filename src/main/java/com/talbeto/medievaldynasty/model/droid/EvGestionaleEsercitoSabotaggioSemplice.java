/*
 * Builds a simple automatic event in which a spy sabotages an army's equipment, vigour or morale,
 * selected by dcpCodaGestione.id_codice (0, 1 or 2), with texts read from resource keys formed as
 * "mng_evs_esercito_sabotaggio_" + id_codice + a suffix. getSoggetto loads the army, its spy, the
 * sabotage record and the army's display name into fields. getDescrizione, generaDescrizioneScena,
 * getModificheElementiGestionale and getScene read de, spia or nomeEsercito, so getSoggetto has to
 * run before them or they meet null fields. getScene assembles the single scene: three sabotage
 * options, whose effect sizes scale with the spy's effect percentage, in random order, followed by
 * a fixed option 13.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvGestionaleEsercitoSabotaggioSemplice extends Evento {


    /**
     * Army, spy and sabotage record of the current queue entry; in this class only getSoggetto
     * assigns them.
     */
    DatiEsercito de = null;
    Spia spia = null;
    EsercitoSabotaggio es;
    /**
     * Display name in the form "NAME [Region, DYNASTY (faction)]", built in getSoggetto and
     * substituted for _ESERCITO_.
     */
    String nomeEsercito;


    public EvGestionaleEsercitoSabotaggioSemplice(int anno, String stagione, int giorno, int version, int id, int categoria, Context c) {
        super(anno, stagione, giorno, version, id, categoria, c);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String ris = "";

        // The failure text depends only on id_codice; scelta is not read, so all three options
        // share the same text.
        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scena_1_fallimento", context);
        ris = ris.replace("_TITOLO_", Generatore.generaTitolo(context));

        return ris;
    }

    @Override
    public String generaDescrizioneScena(int id) {
        String nomeNumero = "";
        String ris = "";

            ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scena_1_descrizione_1", context);
            ris = ris.replace("_ESERCITO_", nomeEsercito);
            ris = ris.replace("_TITOLO_", Generatore.generaTitolo(context));
            ris = ris.replace("_NOME_", spia.nomeCompleto);

            // id_codice picks which army statistic _NUM_ shows: 0 equipment, 1 vigour, 2 morale.
            // The value is zero-padded to two digits (7 becomes "07"), and Locale.US keeps the
            // digits ASCII. Any other code leaves _NUM_ in the text.
            if (dcpCodaGestione.id_codice == 0) {
                nomeNumero = String.format(Locale.US, "%02d", de.equipaggiamento);
                ris = ris.replace("_NUM_", nomeNumero);
            } else if (dcpCodaGestione.id_codice == 1) {
                nomeNumero = String.format(Locale.US, "%02d", de.vigore);
                ris = ris.replace("_NUM_", nomeNumero);
            } else if (dcpCodaGestione.id_codice == 2) {
                nomeNumero = String.format(Locale.US, "%02d", de.morale);
                ris = ris.replace("_NUM_", nomeNumero);
            }


        return ris;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String ris = "";

        // Like the failure text, the success text ignores scelta and varies only with id_codice.
        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scena_1_successo", context);
        ris = ris.replace("_TITOLO_", Generatore.generaTitolo(context));

        return ris;
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_sabotaggio_semplice";
    }

    @Override
    public String generaTitoloScena(int id) {
        String ris = "";
        // The scene title is taken straight from the queue entry rather than from resources.
        ris = dcpCodaGestione.titolo;
        return ris;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> ris = new ArrayList<>();

        //Nessun beneficio per tutti

        return ris;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id_scelta) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        String ris = "";

        // Only _ESERCITO_ is substituted here, so nomeEsercito must already have been set by
        // getSoggetto.
        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_descrizione", context);
        ris = ris.replace("_ESERCITO_", nomeEsercito);


        return ris;
    }

    @Override
    public String getImmagine() {
        return "evento_sabotaggio_semplice";
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta) {
        ArrayList<InfluenzaElementoGestionale> ris = new ArrayList<>();
        // Derives three magnitudes from spia.percSuccessoEffetto (p), with casts truncating.
        // valore = (int)(10·p/100) + 10. valore1 and valore2 both rescale valore rather than 10:
        // (int)(valore·p/100) plus 20 or plus 30. With p = 50: 10 becomes 5, so valore is 15; 15
        // becomes 7.5, truncated to 7, so valore1 is 27 and valore2 is 37. With p = 100 they are
        // 20, 40 and 50.
        double val = 10;
        int valore = 0;
        int valore1 = 0;
        int valore2 = 0;

        val = val*spia.percSuccessoEffetto/100;
        valore = (int)(val) + 10;
        val = valore;
        val = val*spia.percSuccessoEffetto/100;
        valore1 = (int)(val) + 20;
        val = valore;
        val = val*spia.percSuccessoEffetto/100;
        valore2 = (int)(val) + 30;

        // Option 1 applies the largest amount (valore2), option 2 valore1 and option 3 valore, all
        // aimed at army de.Id. The amount is negated for equipment and vigour but passed positive
        // for morale. An id_codice outside 0–2, or any other option such as 13, returns an empty
        // list.
        if (dcpCodaGestione.id_codice == 0) {
            switch (scelta) {
                case 1:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento,
                            context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione), -valore2, de.Id));
                    break;
                case 2:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento,
                            context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione), -valore1, de.Id));
                    break;
                case 3:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento,
                            context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione), -valore, de.Id));
                    break;
            }
        } else if (dcpCodaGestione.id_codice == 1) {
            switch (scelta) {
                case 1:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_vigore,
                            context.getString(R.string.mng_esercito_ag_rapporto_titolo), -valore2, de.Id));
                    break;
                case 2:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_vigore,
                            context.getString(R.string.mng_esercito_ag_rapporto_titolo), -valore1, de.Id));
                    break;
                case 3:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_vigore,
                            context.getString(R.string.mng_esercito_ag_rapporto_titolo), -valore, de.Id));
                    break;
            }
        } else if (dcpCodaGestione.id_codice == 2) {
            switch (scelta) {
                case 1:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_morale,
                            context.getString(R.string.mng_esercito_ag_prod_annulla_conferma), valore2, de.Id));
                    break;
                case 2:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_morale,
                            context.getString(R.string.mng_esercito_ag_prod_annulla_conferma), valore1, de.Id));
                    break;
                case 3:
                    ris.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_morale,
                            context.getString(R.string.mng_esercito_ag_prod_annulla_conferma), valore, de.Id));
                    break;
            }
        }

        return ris;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> ris = new ArrayList<>();
        int limite = 0;
        ArrayList<tipoCaratteristica> listaTemp = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaScelti = new ArrayList<>();


        //preparo valori
        limite = Generatore.getValore(0);

        // All three options offer the same four characteristics and differ only in limite, from
        // Generatore.getValore(-3) for option 1 to getValore(-1) for option 3. Any other option
        // number, such as 13, leaves listaTemp empty, so no cost is returned.
        switch (scelta) {
            case 1:
                limite = Generatore.getValore(-3);
                listaTemp.add(tipoCaratteristica.fazioni);
                listaTemp.add(tipoCaratteristica.oro);
                listaTemp.add(tipoCaratteristica.commercio);
                listaTemp.add(tipoCaratteristica.vassalli);
                break;
            case 2:
                limite = Generatore.getValore(-2);
                listaTemp.add(tipoCaratteristica.fazioni);
                listaTemp.add(tipoCaratteristica.oro);
                listaTemp.add(tipoCaratteristica.commercio);
                listaTemp.add(tipoCaratteristica.vassalli);
                break;
            case 3:
                limite = Generatore.getValore(-1);
                listaTemp.add(tipoCaratteristica.fazioni);
                listaTemp.add(tipoCaratteristica.oro);
                listaTemp.add(tipoCaratteristica.commercio);
                listaTemp.add(tipoCaratteristica.vassalli);
                break;
        }


        if (listaTemp.size() > 0) {
            //genero caratteristiche su cui abbassare

            int qualiSelezionare = 1;

            // Draws random entries until qualiSelezionare distinct characteristics are chosen.
            // With qualiSelezionare at 1, the first draw ends the loop. It must never exceed
            // listaTemp's size, or the loop cannot end.
            while (listaScelti.size() != qualiSelezionare) {
                tipoCaratteristica temp = listaTemp.get(Utility.getNumero(0, listaTemp.size()));
                if (listaScelti.contains(temp) == false) {
                    listaScelti.add(temp);
                }
            }

            for (int i = 0; i < listaScelti.size(); i++) {
                ris.add(new InfluenzaCaratteristiche(0, limite, listaScelti.get(i)));
            }
        }
        return ris;

    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> ris = new ArrayList<>();
        // Each value is the spy's sabotage percentage plus 25, 45 or 65, passed to option 1, 2 or
        // 3. A spy at 30 gives 55, 75 and 95. Values above 100 appear once the percentage passes
        // 35.
        int probabilita1_fallimento = spia.percSuccessoSabotaggio + 25;
        int probabilita2_fallimento = spia.percSuccessoSabotaggio + 45;
        int probabilita3_fallimento = spia.percSuccessoSabotaggio + 65;

        ArrayList<Scelta> listaSceltaOrig = new ArrayList<>();
        // Each option label comes from its "_scelta_N" key with _NOME_ replaced by the spy's full
        // name. Its benefits, costs, outcome texts and army changes are all computed here by
        // option number.
        listaSceltaOrig.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scelta_1", context).replace("_NOME_", spia.nomeCompleto), "", false,
                getBenefici(1), getPossibiliCosti(1), probabilita1_fallimento, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "",
                getModificheElementiGestionale(1), context));
        listaSceltaOrig.add(new Scelta(2, Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scelta_2", context).replace("_NOME_", spia.nomeCompleto), "", false,
                getBenefici(2), getPossibiliCosti(2), probabilita2_fallimento, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "",
                getModificheElementiGestionale(2), context));
        listaSceltaOrig.add(new Scelta(3, Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_scelta_3", context).replace("_NOME_", spia.nomeCompleto), "", false,
                getBenefici(3), getPossibiliCosti(3), probabilita3_fallimento, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "",
                getModificheElementiGestionale(3), context));


        ArrayList<Scelta> listaScelta = new ArrayList<>();

        // Shuffles the options by drawing random indices and skipping those already taken, until
        // all three are in listaScelta. This relies on Utility.getNumero eventually returning
        // every index.
        while (listaScelta.size() < 3) {
            Scelta sc = listaSceltaOrig.get(Utility.getNumero(0, listaSceltaOrig.size()));
            if (listaScelta.contains(sc) == false) {
                listaScelta.add(sc);
            }
        }

        // Option 13 is always appended last, outside the shuffle, with 100, empty outcome texts
        // and tipoScelta.impegniStagionali. getBenefici and getPossibiliCosti return empty lists
        // for 13.
        listaScelta.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        // Builds the one scene. generaDescrizioneScena reads de and spia, so getSoggetto must
        // already have run.
        ris.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelta, context));


        return ris;
    }

    @Override
    public String getSoggetto() {
        String ris = "";

        // Loads what the other methods depend on: the army from id_padre, its spy from de.spia,
        // the sabotage record from id_codice and id_padre, and the faction for the name. It
        // returns an empty string; its effect lies in these fields.
        de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre, context);
        spia = new Spia(de.spia, context);
        es = new EsercitoSabotaggio(dcpCodaGestione.id_codice, dcpCodaGestione.id_padre, context);

        DatiFazione df = DatiFazione.getFazioneByID(de.fazione, context);
        nomeEsercito = de.nome.toUpperCase() + " [" + DatiRegione.getNomeRegione(de.regione, context) + ", " + df.dinastia.toUpperCase() + " (" + df.nome + ")]";

        return ris;
    }

    @Override
    public String getSoundtrack() {
        String ris = "";
        // The soundtrack is the URL of the short mysterious track.
        Suono s = new Suono(tipoSuono.misteriosa_corta);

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

        // The title key depends only on id_codice, so this method needs nothing that getSoggetto
        // sets.
        ris = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_sabotaggio_" + dcpCodaGestione.id_codice + "_titolo", context);

        return ris;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
