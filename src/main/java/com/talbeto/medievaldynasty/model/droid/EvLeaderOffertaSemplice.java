/*
 * Builds a single-scene diplomatic offer in which the player picks one faction leader to receive a
 * relationship change. getSoggetto loads the faction leaders into listaLeaders, and getScene
 * iterates that list. listaLeaders is only assigned in getSoggetto, so that call must come first.
 * Each leader with a relative record becomes one choice whose id is the leader's Id. That Id also
 * drives the costs and the leader_atteggiamento influence built by getModificheElementiGestionale.
 * An empty leader list gives a single closing choice, and the seasonal-commitments choice is
 * always appended.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvLeaderOffertaSemplice extends Evento {
    public EvLeaderOffertaSemplice(int ID, String titolo, int giono_min, int giorno_max, int probabilita, String soggetto, int fazione, Context context) {
        super(ID, titolo, giono_min, giorno_max, probabilita, soggetto, fazione, context);
    }

    @Override
    public String generaTitoloScena(int numero) {
        String titolo = context.getString(R.string.wof_chat_saluto_neutrale_6);
        return titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numero) {
        String s = context.getString(R.string.wof_chat_saluto_neutrale_30);
        return s.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Filled by getSoggetto and read by getScene; it stays null until getSoggetto runs.
     */
    ArrayList<DatiPersonaggio> listaLeaders;

    @Override
    public String getSoggetto() {
        // Called for the side effect of loading the leaders. The returned subject is always empty.
        listaLeaders = DatiPersonaggio.getLeadersFazioni(context);
        String ss = "";
        return ss;
    }

    @Override
    public String generaDescrizioneSuccesso(int numero) {
        return context.getString(R.string.wof_chat_saluto_neutrale_5).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int numero) {
        return "";
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numero) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        return lista;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int dpID) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        // One influence on the chosen leader's attitude. The amount is RELAZIONI_PAR3_XP() divided
        // by RELAZIONI_DIVISORE_XP(), and dpID identifies the leader.
        InfluenzaElementoGestionale IEG = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, tipoVariabileGestionale.leader_atteggiamento, context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore),
                Parametri.RELAZIONI_PAR3_XP() / Parametri.RELAZIONI_DIVISORE_XP(),
                dpID);
        // Tags this influence with "3". EvLeaderRichiestaSemplice uses "1" and "2" for its accept
        // and refuse outcomes.
        IEG.parametro2 = "3";
        lista.add(IEG);
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numero) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaTipiCar = new ArrayList<>();
        int valore = Generatore.getValore(-2);
        int caratteristiche = 3;
        // numero 0 asks for no characteristics, so the loop below exits at once and the list is
        // empty. This covers the id 0 closing choice and a leader whose Id is 0.
        if (numero == 0) {
            valore = Generatore.getValore(0);
            caratteristiche = 0;
        }
        listaTipiCar.add(tipoCaratteristica.oro);
        listaTipiCar.add(tipoCaratteristica.cibo);
        listaTipiCar.add(tipoCaratteristica.pietra);
        listaTipiCar.add(tipoCaratteristica.ferro);
        listaTipiCar.add(tipoCaratteristica.commercio);
        listaTipiCar.add(tipoCaratteristica.cultura);
        listaTipiCar.add(tipoCaratteristica.infrastrutture);
        listaTipiCar.add(tipoCaratteristica.servi);
        listaTipiCar.add(tipoCaratteristica.popolo);
        listaTipiCar.add(tipoCaratteristica.nobilta);
        listaTipiCar.add(tipoCaratteristica.esercito);
        listaTipiCar.add(tipoCaratteristica.chiesa);
        listaTipiCar.add(tipoCaratteristica.scienza);
        // cultura and commercio appear twice in the list. The contains check below still adds each
        // type at most once.
        listaTipiCar.add(tipoCaratteristica.cultura);
        listaTipiCar.add(tipoCaratteristica.commercio);
        listaTipiCar.add(tipoCaratteristica.fazioni);
        listaTipiCar.add(tipoCaratteristica.barbari);
        listaTipiCar.add(tipoCaratteristica.vassalli);
        ArrayList<tipoCaratteristica> listaScelte = new ArrayList<>();
        if (listaTipiCar.size() > 0) {
            // Collects distinct types until caratteristiche is reached: three for most ids, giving
            // three costs of one shared value. This terminates because the list has far more than
            // three distinct types.
            while (listaScelte.size() != caratteristiche) {
                int numSel = Utility.getNumero(0, listaTipiCar.size());
                tipoCaratteristica tipoEsito = listaTipiCar.get(numSel);
                if (!listaScelte.contains(tipoEsito)) {
                    listaScelte.add(tipoEsito);
                }
            }
            for (int i = 0; i < listaScelte.size(); i++) {
                lista.add(new InfluenzaCaratteristiche(0, valore, listaScelte.get(i)));
            }
        }
        return lista;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numero) {
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<>();
        ArrayList<Scelta> listaScelte1 = new ArrayList<>(); // LISTA SCELTE DELLA SCENA
        // SCELTA 1 ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        Scelta si = null;
        // One choice per leader, labelled as name followed by faction name in parentheses.
        for (DatiPersonaggio DP : listaLeaders) {
            DatiFazione df = DatiFazione.getFazioneByID(DP.indiceTrattiSovrano, context);
            DatiParente DPP = DatiParente.getDatiParente(context, DP.Id);
            // Leaders without a relative record are skipped. If all of them are skipped, the scene
            // holds only the seasonal choice.
            if (DPP != null) {
                Parente p = new Parente(DPP, context);
                LeaderAmicizia LA = new LeaderAmicizia(p.lealtà, df.stato, context);
                String immLeader = getUrlImmaginePartner(p.isMaschio, p.numImg);
                // The costs come from getPossibiliCosti with the leader Id, so any nonzero Id gets
                // three random costs. The extra text picks the resource named
                // wof_chat_saluto_leader_<chiaveSaluto>_<n>, with n drawn from getNumero(1, 10).
                // It then appends the friendship label and the loyalty in two digits; loyalty 7
                // shows as "07%".
                si = new Scelta(DP.Id, DP.nomeCompleto + " (" + df.nome + ")", "1",
                        false, getBenefici(1), getPossibiliCosti(DP.Id), 100, immLeader,
                        generaDescrizioneSuccesso(DP.Id),
                        tipoScelta.mostraEsito,
                        Utility.getValoreDaChiaveRisorsaFile("wof_chat_saluto_leader_" + LA.chiaveSaluto + "_" + String.valueOf(Utility.getNumero(1, 10)), context) + " (" + LA.etichetta + ": " + String.format(Locale.US, "%02d", p.lealtà) + "%)",
                        getModificheElementiGestionale(DP.Id), context);
                listaScelte1.add(si);
            }
        }
        // SCELTA 2 VUOTA ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        if (listaLeaders.size() == 0) {
            Scelta s = new Scelta(0, context.getString(R.string.wof_chat_saluto_neutrale_4), "", false, getBenefici(0), getPossibiliCosti(0), 100,
                    "",
                    "",
                    tipoScelta.chiudiEvento, "", context);
            listaScelte1.add(s);
        }
        // Id 13 is nonzero, so this option also gets three random costs.
        Scelta s = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        listaScelte1.add(s);
        Scena ss = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte1, context);
        listaScene.add(ss);
        return listaScene;
    }

    /**
     * Builds the portrait name from sex and image number. For example, (1, 7) gives
     * "par_male_07_re", and any other sex value gives "par_female_07_re".
     */
    public String getUrlImmaginePartner(int sesso, int imgID) {
        String immPartner = "par_female";
        if (sesso == 1) immPartner = "par_male";
        String immP = String.format(Locale.US, "%02d", imgID);
        return immPartner + "_" + immP + "_re";
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.wof_chat_saluto_neutrale_3);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public String generaImmagine(int numero) {
        return "evento_leader_richiesta";
    }

    @Override
    public String getImmagine() {
        return "evento_leader_richiesta";
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.wof_chat_saluto_neutrale_29);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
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
}
