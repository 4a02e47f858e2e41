/*
 * Announces the outcome of a siege on a city as an automatic single-scene event. getTitolo parses
 * the event parameters, loads the city, the attacking army and both factions, and sets
 * chiaveRisorse to perdita, conquista or rapporto. Every other method reads those fields, so
 * getTitolo must be called first. The key selects which resource-file texts fill the title,
 * descriptions and choices, and which sound plays. Only the perdita case carries costs: one
 * randomly chosen resource per city level, each reduced by the same amount.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/*
 * Evento che viene lanciato quando una città cambia fazione in seguito a un assedio
 * */

public class EvGestionaleAssedioCittaSemplice extends Evento{

    /**
     * Ids parsed in getTitolo: the city comes from valoreCar, the army and the defeated faction
     * from tipoPar, and the region from the loaded city.
     */
    int id_citta , id_regione, id_fazioneSconfitta, id_esercitoAttacco;
    /**
     * Both faction labels are built as DYNASTY (name). chiaveRisorse is one of perdita, conquista
     * or rapporto and is spliced into resource keys.
     */
    String nomeFazioneVittoriosa , nomeFazioneSconfitta , chiaveRisorse;
    /**
     * Loaded in getTitolo; its nome, livello and regione feed the texts, the image and the costs.
     */
    DatiCitta dc;
    /**
     * The attacking army; its nome fills _NOME1_ and its fazione identifies the winning faction.
     */
    DatiEsercito deAttaccante;


    //Costruttore
    public EvGestionaleAssedioCittaSemplice(int id, String titolo, int tipo, int probabilita, int ritardo, String tipoPar, int valoreCar, Context context) {
        super(id, titolo, tipo, probabilita, ritardo, tipoPar, valoreCar, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int indice) {
        //Genera la descrizione della scena
        String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_assediocitta_"+ chiaveRisorse +"_scena_1_descrizione_1",context);
        // Replaces _CITTA_ with the upper-cased city name, _REGIONE_ with the upper-cased region
        // name looked up by id_regione, and _NOME1_ with the upper-cased attacking army name.
        descrizione = descrizione.replace("_CITTA_" , dc.nome.toUpperCase()).replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione , context).toUpperCase()).replace("_NOME1_" , deAttaccante.nome.toUpperCase());
        // In the perdita case _FAZIONE1_ names the winner and _FAZIONE2_ the loser; in the
        // conquista and rapporto cases the two roles are swapped.
        if (chiaveRisorse.equals("perdita")) {
            descrizione = descrizione.replace("_FAZIONE1_", nomeFazioneVittoriosa).replace("_FAZIONE2_", nomeFazioneSconfitta);
        } else {
            descrizione = descrizione.replace("_FAZIONE1_", nomeFazioneSconfitta).replace("_FAZIONE2_", nomeFazioneVittoriosa);
        }
        descrizione = descrizione.replace("_FAZIONE1_", nomeFazioneSconfitta).replace("_FAZIONE2_", nomeFazioneVittoriosa);
        // The title placeholder is filled last, after every faction substitution.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        return "";
    }

    @Override
    public String generaImmagine(int indice) {
        // The image name follows the city level, so livello 2 gives evento_citta_2_semplice;
        // getImmagine builds the same name.
        return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";
    }

    @Override
    public String generaTitoloScena(int indice) {
        // The key depends on chiaveRisorse, for example mng_evs_assediocitta_conquista_titolo, and
        // yields the same text that getTitolo returns.
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_assediocitta_" + chiaveRisorse + "_titolo",context).replace("_CITTA_" , dc.nome.toUpperCase());
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int indice) {
        return new ArrayList<>();
    }

    /**
     * Unlike the scene description, this always puts the defeated faction in _FAZIONE1_ and the
     * victor in _FAZIONE2_, whatever chiaveRisorse is.
     */
    @Override
    public String getDescrizione() {
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_assediocitta_"+chiaveRisorse+"_descrizione",context).replace("_CITTA_",dc.nome.toUpperCase()).replace("_REGIONE_",DatiRegione.getNomeRegione(id_regione,context).toUpperCase()).replace("_FAZIONE1_",nomeFazioneSconfitta).replace("_FAZIONE2_" ,nomeFazioneVittoriosa);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();

        return modifiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indice) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        // Costs exist only for choice 1, and only when the defeated faction has id 0, which is
        // exactly the perdita case; every other index or case returns an empty list.
        if (indice == 1) {
            //La fazione sconfitta è la 0
            if (id_fazioneSconfitta==0) {
                //Sceglie a caso tante caratteristiche quanto il livello della città
                ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
                // Pool of eleven distinct resource kinds that the loss can hit.
                caratteristiche.add(tipoCaratteristica.ferro);
                caratteristiche.add(tipoCaratteristica.oro);
                caratteristiche.add(tipoCaratteristica.cibo);
                caratteristiche.add(tipoCaratteristica.pietra);
                caratteristiche.add(tipoCaratteristica.popolo);
                caratteristiche.add(tipoCaratteristica.nobilta);
                caratteristiche.add(tipoCaratteristica.chiesa);
                caratteristiche.add(tipoCaratteristica.infrastrutture);
                caratteristiche.add(tipoCaratteristica.commercio);
                caratteristiche.add(tipoCaratteristica.cultura);
                caratteristiche.add(tipoCaratteristica.scienza);

                // One resource is chosen per city level. The draw loop below ends only once
                // livello distinct kinds have been picked, so livello must lie between 0 and 11.
                int numCaratteristiche = dc.livello;

                // A single loss value is drawn once and shared by all the chosen resources.
                int perdita = Generatore.getValore(-2);

                ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
                if (caratteristiche.size() > 0) {
                    // Redraws until the chosen list reaches numCaratteristiche, rejecting
                    // duplicates; for example, level 3 yields three different kinds in random
                    // order.
                    while (!(caratteristicheScelte.size()==numCaratteristiche)) {
                        tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                        if (!caratteristicheScelte.contains(c)) {
                            caratteristicheScelte.add(c);
                        }
                    }
                    for (int i = 0; i < caratteristicheScelte.size(); i++) {
                        // Each cost pairs the shared loss with one chosen kind, and the first
                        // argument is 0 for every entry.
                        InfluenzaCaratteristiche ca = new InfluenzaCaratteristiche(0, perdita, caratteristicheScelte.get(i));
                        costi.add(ca);
                    }
                }
            }
        }

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //Scena
        ArrayList<Scelta> scelte = new ArrayList<>();

        //Scelta 1
        Scelta scelta = new Scelta(1 , Utility.getValoreDaChiaveRisorsaFile("mng_evs_assediocitta_"+chiaveRisorse+"_scelta_1" , context) , "" , false , getBenefici(1) , getPossibiliCosti(1) , 100 , generaDescrizioneFallimento(1) , generaDescrizioneSuccesso(1), tipoScelta.mostraEsito , "" , getModificheElementiGestionale(1) , context);
        // The text key follows chiaveRisorse, and this is the only choice that can carry costs,
        // taken from getPossibiliCosti(1).
        scelte.add(scelta);

        //Se la città è stata conquistata: pannello della città conquistata
        if (chiaveRisorse.equals("conquista")){
            Scelta scelta5 = new Scelta(12, context.getString(R.string.mng_esercito_supremazia_andamento_3), "", false, getBenefici(12), getPossibiliCosti(12), 100, "", "", tipoScelta.gestionalePannelloCittaConquistata, context.getString(R.string.mng_esercito_supremazia_andamento_4) , context);
            scelte.add(scelta5);
        }

        //Scelta costante
        Scelta scelta7 = new Scelta(13 , context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento) , "" , false , getBenefici(13) , getPossibiliCosti(13) , 100 , "" , "" , tipoScelta.impegniStagionali , context.getString(R.string.risorse_semplice_scena_1_scelta_8) , context);
        // The seasonal-commitments choice with id 13 is added in every case and always comes last.
        scelte.add(scelta7);

        //Genera una scena
        Scena scena = new Scena(generaTitoloScena(1) , generaDescrizioneScena(1) , generaImmagine(1) , "" , scelte , context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // perdita plays a negative sound, conquista an epic one and rapporto an announcement; the
        // initial epica_corta is always overwritten by one of the branches.
        tipoSuono suono = tipoSuono.epica_corta;
        if (chiaveRisorse.equals("perdita")) {
            suono = tipoSuono.negativa_corta;
        } else if (chiaveRisorse.equals("conquista")) {
            suono = tipoSuono.epica_corta;
        } else {
            suono = tipoSuono.annuncio_corta;
        }
        Suono suoni = new Suono(suono);
        return suoni.url_suono;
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
        //valoreCar = id della città assediata; tipoPar = "idEsercitoAttacco|idFazioneSconfitta"
        String tipoPar1[] = tipoPar.split("\\|");
        // split takes a regex, so the pipe is escaped; for example, tipoPar 5|3 gives army 5 and
        // defeated faction 3. Fewer than two parts throws ArrayIndexOutOfBoundsException, and
        // non-numeric parts throw NumberFormatException.
        id_fazioneSconfitta = Integer.parseInt(tipoPar1[1]);
        id_citta = valoreCar;
        dc = DatiCitta.getCittaByID(id_citta , context);

        id_esercitoAttacco = Integer.parseInt(tipoPar1[0]);
        // The region is taken from the loaded city, not from the parameters.
        id_regione = dc.regione;
        //dall'esercito attaccante trovo la fazione vittoriosa
        deAttaccante = DatiEsercito.getDatiEsercitoByID(id_esercitoAttacco , context);
        DatiFazione fazione = DatiFazione.getFazioneByID(id_fazioneSconfitta , context);
        nomeFazioneSconfitta = fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")";
        // The victor is the faction that owns the attacking army, not a value read from tipoPar.
        DatiFazione fazione1 = DatiFazione.getFazioneByID(deAttaccante.fazione , context);
        nomeFazioneVittoriosa = fazione1.dinastia.toUpperCase() + " (" + fazione1.nome + ")";

        // The checks run in order: a defeated faction with id 0 gives perdita even if the attacker
        // also has id 0. Otherwise an attacker from faction 0 gives conquista, and any other
        // pairing gives rapporto.
        if (id_fazioneSconfitta==0) {
            chiaveRisorse = "perdita";
        } else if (deAttaccante.fazione==0) {
            chiaveRisorse = "conquista";
        } else {
            chiaveRisorse = "rapporto";
        }
        // Returns the title for the chosen key, with the upper-cased city name in place of
        // _CITTA_.
        return Utility.getValoreDaChiaveRisorsaFile("mng_evs_assediocitta_"+chiaveRisorse+"_titolo",context).replace("_CITTA_",dc.nome.toUpperCase());
    }
}
