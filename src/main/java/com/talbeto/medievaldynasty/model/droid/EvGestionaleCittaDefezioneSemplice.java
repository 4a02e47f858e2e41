/*
 * Reports a city changing hands. getTitolo splits tipoPar into attacker and defeated faction ids,
 * takes the city id from valoreCar, loads the city and both faction display names, and picks a key
 * fragment. The fragment is "ultima" when faction 0 loses its last city, "perdita" when faction 0
 * loses any other city, and "conquista" when faction 0 is the attacker. That fragment builds every
 * title, description and choice-text key and decides the soundtrack and which choices appear, so
 * getTitolo must run before the other methods.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleCittaDefezioneSemplice extends Evento {
    DatiCitta dc;
    int id_fazioneSconfitta;
    int id_fazioneAttacco;
    int id_citta;
    int id_regione;
    /**
     * Set only when one side is faction 0; otherwise it keeps its previous value.
     */
    String chiaveRisorse;
    String nomeFazioneVittoriosa;
    String nomeFazioneSconfitta;

    public EvGestionaleCittaDefezioneSemplice(int inId,
                                              String inTitolo,
                                              int inId_personaggio,
                                              int inRegioneAtto,
                                              int inAttoColpito,
                                              String inTipoPar,
                                              int inValoreCar,
                                              Context inc) {
        super(inId, inTitolo, inId_personaggio, inRegioneAtto, inAttoColpito, inTipoPar, inValoreCar, inc);
    }

    @Override
    public String getTitolo() {
        // The pipe is escaped because split takes a regular expression. For example, "3|0" gives
        // attacker 3 and defeated faction 0.
        String[] tpar = tipoPar.split("\\|");
        id_fazioneSconfitta = Integer.parseInt(tpar[1]);
        id_citta = valoreCar;
        dc = DatiCitta.getCittaByID(id_citta, context);
        id_fazioneAttacco = Integer.parseInt(tpar[0]);
        id_regione = dc.regione;

        DatiFazione fazioneSconfitta = DatiFazione.getFazioneByID(id_fazioneSconfitta, context);
        // Display form is the uppercased dynasty followed by the faction name in brackets, e.g.
        // "DYNASTY (name)".
        nomeFazioneSconfitta = fazioneSconfitta.dinastia.toUpperCase() + " " + "(" + fazioneSconfitta.nome + ")";
        DatiFazione fazioneAttacco = DatiFazione.getFazioneByID(id_fazioneAttacco, context);
        nomeFazioneVittoriosa = fazioneAttacco.dinastia.toUpperCase() + " " + "(" + fazioneAttacco.nome + ")";

        if (id_fazioneSconfitta == 0) {
            // faction 0 must still list at least one city here, since get(0) on an empty list
            // throws IndexOutOfBoundsException.
            int idPrimaCitta = DatiCitta.getListaCittaByFazione(0, context).get(0).Id;
            // Example: if faction 0 lists only city 7 and city 7 is the one lost, the fragment is
            // "ultima". If it lists cities 7 and 9, the fragment is "perdita".
            if (DatiCitta.getListaCittaByFazione(0, context).size() == 1 && idPrimaCitta == id_citta) {
                chiaveRisorse = "ultima";
            } else {
                chiaveRisorse = "perdita";
            }
        } else if (id_fazioneAttacco == 0) {
            chiaveRisorse = "conquista";
        }

        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezionecitta_" + chiaveRisorse + "_titolo", context)
                .replace("_CITTA_", dc.nome.toUpperCase());
    }

    @Override
    public String getDescrizione() {
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezionecitta_" + chiaveRisorse + "_descrizione", context)
                .replace("_CITTA_", dc.nome.toUpperCase())
                .replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase())
                .replace("_FAZIONE1_", nomeFazioneSconfitta)
                .replace("_FAZIONE2_", nomeFazioneVittoriosa);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getImmagine() {
        // The image depends on city level; a level 2 city gives "evento_citta_2_semplice".
        return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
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
    public String getSoundtrack() {
        tipoSuono suono = tipoSuono.epica_corta;
        // Only the two loss fragments switch to the negative track. The conquest branch sets the
        // same sound as the default.
        if (chiaveRisorse.equals("perdita") || chiaveRisorse.equals("ultima"))
            suono = tipoSuono.negativa_corta;
        else if (chiaveRisorse == "conquista")
            suono = tipoSuono.epica_corta;
        return (new Suono(suono)).url_suono;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int inRandom) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;

    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciChiede = new ArrayList<>();


        // For every id except 13, the lists stay empty and no costs are returned.
        int costoPerLaScelta = 0;
        int quantitaPeroccupazioni = Generatore.getValore(0);
        int numCaratteristiche = 0;
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        // Choice 13 costs both cultura and infrastrutture, each with value
        // Generatore.getValore(-3) and a cost of 0.
        if (inIdScelta == 13) {
            numCaratteristiche = 2;
            quantitaPeroccupazioni = Generatore.getValore(-3);
            caratteristiche.add(tipoCaratteristica.cultura);
            caratteristiche.add(tipoCaratteristica.infrastrutture);
        }

        // Estrae a caso le caratteristiche coinvolte, senza ripetizioni
        ArrayList<tipoCaratteristica> caratteristicheSelezionate = new ArrayList<>();
        if (caratteristiche.size() > 0) {
            // The target count equals the list size (2), so the loop ends once both entries are
            // drawn, in random order. A target above the number of distinct entries would never be
            // reached.
            while (caratteristicheSelezionate.size() != numCaratteristiche) {
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if (!caratteristicheSelezionate.contains(c))
                    caratteristicheSelezionate.add(c);
            }


            for (int i = 0; i < caratteristicheSelezionate.size(); i++) {
                ciChiede.add(new InfluenzaCaratteristiche(costoPerLaScelta, quantitaPeroccupazioni, caratteristicheSelezionate.get(i)));
            }
        }

        return ciChiede;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int inIdScelta) {
        ArrayList<InfluenzaCaratteristiche> ciDaRitorno = new ArrayList<>();
        return ciDaRitorno;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> sceltePossibiliScena1 = new ArrayList<>();

        // Resulting choices per fragment: "perdita" gives 1 and 13; "conquista" gives 1, 2 and 13;
        // "ultima" gives 3 and 13.
        if (!chiaveRisorse.equals("ultima")) {
            sceltePossibiliScena1.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezionecitta_" + chiaveRisorse + "_scelta_1", context), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", getModificheElementiGestionale(1), context));
        }

        if (chiaveRisorse.equals("conquista")) {
            // Only on a conquest does choice 2 open the conquered-city panel.
            sceltePossibiliScena1.add(new Scelta(2, context.getString(R.string.mng_evs_citta_produzione_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.gestionalePannelloCittaConquistata, context.getString(R.string.mng_evs_citta_produzione_scelta_3), getModificheElementiGestionale(2), context));
        }
        if (chiaveRisorse.equals("ultima")) {
            sceltePossibiliScena1.add(new Scelta(3, context.getString(R.string.mng_evs_citta_ripara_difese_scelta_1_spiegazione), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_citta_produzione_scelta_3_spiegazione), getModificheElementiGestionale(3), context));
        }
        // The seasonal commitments choice is always added last.
        sceltePossibiliScena1.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePossibiliScena1, context));

        return scene;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int inIdScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();
        return modifiche;
    }

    @Override
    public String generaImmagine(int inIdScena) {
        return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";
    }

    @Override
    public String generaTitoloScena(int inIdScena) {
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezionecitta_" + chiaveRisorse + "_titolo", context)
                .replace("_CITTA_", dc.nome.toUpperCase());
    }

    @Override
    public String generaDescrizioneScena(int inIdScena) {
        // The scene description uses its own key for the fragment, and also fills "_TITOLO_" with
        // a freshly generated title.
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezionecitta_" + chiaveRisorse + "_scena_1_descrizione_1", context)
                .replace("_CITTA_", dc.nome.toUpperCase())
                .replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase())
                .replace("_FAZIONE1_", nomeFazioneSconfitta)
                .replace("_FAZIONE2_", nomeFazioneVittoriosa)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneSuccesso(int inIdScena) {

        // Both outcome texts are empty for this event.
        return "";
    }

    @Override
    public String generaDescrizioneFallimento(int inIdScena) {

        return "";
    }
}
