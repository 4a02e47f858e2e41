/*
 * Builds a single-scene diplomatic request from one randomly chosen faction leader, which the
 * player accepts or refuses. getSoggetto picks the leader and stores its name, portrait, faction
 * id and records in fields. getScene, the descriptions, the images and the influences then read
 * those fields, so getSoggetto must run first. The accept and refuse choices are placed in random
 * order, followed by the seasonal-commitments choice. Accepting costs three random characteristics
 * and raises the leader's attitude by 25, while refusing lowers it by 100.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvLeaderRichiestaSemplice extends Evento {
    String nomeLeader = "";
    String urlImmagineLeader = "";
    /**
     * dp, dpPar and par are set only by getSoggetto, and only when a leader is found. The later
     * parts read dp only after checking that listaLeaders is not empty.
     */
    DatiPersonaggio dp;
    DatiParente dpPar;
    Parente par;
    ArrayList<DatiPersonaggio> listaLeaders;
    /**
     * Stays 0 when there are no leaders. getImmagine treats 0 as the fallback image.
     */
    int idFazione = 0;

    public EvLeaderRichiestaSemplice(int ID, String titolo, int giono_min, int giorno_max, int probabilita, String soggetto, int fazione, Context context) {
        super(ID, titolo, giono_min, giorno_max, probabilita, soggetto, fazione, context);
    }

    @Override
    public String generaTitoloScena(int numero) {
        String s = context.getString(R.string.wof_chat_saluto_ostile_12);
        return s.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numero) {
        String s = context.getString(R.string.wof_chat_saluto_neutrale_9);
        return s.replace("_NOME_", soggetto).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String getSoggetto() {
        // Loads the leaders and seeds defaults that are used when no leader data is found: generic
        // label and faction strings, loyalty 50, and the generic event image.
        listaLeaders = DatiPersonaggio.getLeadersFazioni(context);
        urlImmagineLeader = "evento_leader_richiesta";
        String etichettaLeader = context.getString(R.string.mng_fazione_ag_mappa_descrizione);
        String nomeFazione = context.getString(R.string.mng_esercito_stato_3);
        int numeroLeader = 50;
        if (listaLeaders.size() > 0) {
            // Picks one leader at random. Its faction id is recorded even when it has no relative
            // record, in which case the defaults above remain.
            dp = listaLeaders.get(Utility.getNumero(0, listaLeaders.size()));
            if (dp != null) {
                DatiFazione df = DatiFazione.getFazioneByID(dp.indiceTrattiSovrano, context);
                idFazione = df.Id;
                dpPar = DatiParente.getDatiParente(context, dp.Id);
                if (dpPar != null) {
                    par = new Parente(dpPar, context);
                    LeaderAmicizia LA = new LeaderAmicizia(par.lealtà, df.stato, context);
                    etichettaLeader = LA.etichetta;
                    numeroLeader = par.lealtà;
                    nomeLeader = dp.nomeCompleto;
                    nomeFazione = df.nome;
                    String immPartner = "par_female";
                    if (par.isMaschio == 1) immPartner = "par_male";
                    String immP = String.format(Locale.US, "%02d", par.numImg);
                    // Portrait name such as "par_male_07_re" for a male relative with image 7,
                    // otherwise "par_female_..". generaImmagine returns it.
                    urlImmagineLeader = immPartner + "_" + immP + "_re";
                }
            }
        } else {
            // With no faction leaders, the name is taken from a newly generated noble character,
            // and no faction data is set.
            new Personaggio(tipoPersonaggio.nobile, context);
            nomeLeader = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;
        }
        // Builds the subject line from the name, the slot label, the two-digit loyalty, the
        // friendship label and the faction. With defaults and no leader data this reads "<name>
        // (<label>: 50 %, <label>, <faction>) ".
        return nomeLeader + " (" + context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore) + ": " + String.format(Locale.US, "%02d", numeroLeader) + " %, " + etichettaLeader + ", " + nomeFazione + ") ";
    }

    @Override
    public String generaDescrizioneSuccesso(int numero) {
        // The same success text is used for both choices, with _NOME_ filled by the chosen
        // leader's name.
        String s = context.getString(R.string.wof_chat_saluto_ostile_11);
        return s.replace("_NOME_", nomeLeader).replace("_TITOLO_", Generatore.generaTitolo(context));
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

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int azioneScelta) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        // Without leaders, both choices carry no influence, which also keeps dp, possibly null,
        // from being read.
        if (listaLeaders.size() > 0) {
            InfluenzaElementoGestionale IEG = null;
            switch (azioneScelta) {
                // ACCETTA
                case 1:
                    // Accepting raises the chosen leader's attitude by 25 and tags the influence
                    // "1".
                    IEG = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, tipoVariabileGestionale.leader_atteggiamento, context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore),
                            25,
                            dp.Id);
                    IEG.parametro2 = "1";
                    lista.add(IEG);
                    break;
                case 2:
                    // Refusing lowers the attitude by 100 and tags the influence "2".
                    IEG = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, tipoVariabileGestionale.leader_atteggiamento, context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore), -100, dp.Id);
                    IEG.parametro2 = "2";
                    lista.add(IEG);
                    break;
            }
        }
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int azioneScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaTipiCar = new ArrayList<>();
        // Defaults mean no costs. Any azioneScelta other than 1, including 2 and the seasonal id
        // 13, leaves listaTipiCar empty, so the sampling below is skipped and the list stays
        // empty.
        int valore = Generatore.getValore(0);
        int caratteristiche = 0;
        switch (azioneScelta) {
            // ACCETTA
            case 1:
                valore = Generatore.getValore(-2);
                // Accepting costs three distinct random characteristics that all share one value
                // from getValore(-2).
                caratteristiche = 3;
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
                listaTipiCar.add(tipoCaratteristica.cultura);
                listaTipiCar.add(tipoCaratteristica.commercio);
                listaTipiCar.add(tipoCaratteristica.fazioni);
                listaTipiCar.add(tipoCaratteristica.barbari);
                listaTipiCar.add(tipoCaratteristica.vassalli);
                break;
            case 2:
                valore = Generatore.getValore(0);
                break;
        }
        ArrayList<tipoCaratteristica> listaScelte = new ArrayList<>();
        if (listaTipiCar.size() > 0) {
            // Draws until three distinct types are collected. cultura and commercio are listed
            // twice, but each is added only once.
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
        ArrayList<Scelta> listaScelteIniziali = new ArrayList<>(); // LISTA SCELTE DELLA SCENA
        // SCELTA 1 ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        Scelta si = null;
        // The accept label gets the leader's name through _NOME_, which stays empty when no leader
        // was named.
        si = new Scelta(1, context.getString(R.string.wof_chat_saluto_ostile_1).replace("_NOME_", nomeLeader), "", false,
                getBenefici(1),
                getPossibiliCosti(1), 100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                getModificheElementiGestionale(1),
                context);
        listaScelteIniziali.add(si);
        // SCELTA 2 ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        si = new Scelta(2, context.getString(R.string.wof_chat_saluto_ostile_10), "", false,
                getBenefici(2),
                getPossibiliCosti(2), 100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,
                "",
                getModificheElementiGestionale(2),
                context);
        listaScelteIniziali.add(si);
        // ORDINE CASUALE DELLE SCELTE ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        ArrayList<Scelta> listaScelte1 = new ArrayList<>(); // LISTA SCELTE DELLA SCENA
        // Draws random entries from the two choices until both are in the list, skipping repeats,
        // so accept and refuse appear in random order.
        while (listaScelte1.size() < 2) {
            si = listaScelteIniziali.get(Utility.getNumero(0, listaScelteIniziali.size()));
            if (!listaScelte1.contains(si)) {
                listaScelte1.add(si);
            }
        }
        // Always appended last, after the shuffled pair, so the seasonal-commitments option keeps
        // a fixed position.
        Scelta s = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        listaScelte1.add(s);
        Scena ss = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte1, context);
        listaScene.add(ss);
        return listaScene;
    }

    @Override
    public String generaImmagine(int numero) {
        String s = "evento_leader_richiesta";
        // Uses the leader portrait when leaders exist. That is still the generic image if the
        // chosen leader had no relative record.
        if (listaLeaders.size() > 0) s = urlImmagineLeader;
        return s;
    }

    @Override
    public String getImmagine() {
        String s;
        // The faction id selects the image: faction 4 gives "evento_fazione_4_semplice", and 0
        // falls back to the allied-factions image.
        if (idFazione != 0) s = "evento_fazione_" + idFazione + "_semplice";
        else s = "evento_fazioni_alleate_composto";
        return s;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.wof_chat_saluto_neutrale_8);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public String getDescrizione() {
        // The event description embeds the chosen leader's name, so it also depends on getSoggetto
        // having run.
        return context.getString(R.string.wof_chat_saluto_neutrale_7).replace("_NOME_", nomeLeader);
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
        Suono s = new Suono(tipoSuono.annuncio_corta);
        return s.url_suono;
    }
}
