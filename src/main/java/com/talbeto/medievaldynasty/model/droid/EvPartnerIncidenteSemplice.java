/*
 * Builds a misfortune event about an incident between the ruler and a lover. getSoggetto picks one
 * of the ruler's romantic relations at random, or makes up a name when there are none, and stores
 * the partner's name, data, image and years together in fields. getScene then builds one scene
 * whose two partner choices appear in random order, followed by a fixed seasonal-duties choice.
 * The texts, the image and the management changes all read those fields, so getSoggetto needs to
 * run before getScene, getDescrizione and generaImmagine, or they see blank values and no partner.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

//evento relativo all'incidente tra il sovrano e il suo amante/amanti
public class EvPartnerIncidenteSemplice extends Evento {

    /**
     * A blank name and image and an idPartner of 0 mean no partner has been picked yet;
     * getModificheElementiGestionale checks idPartner for exactly this.
     */
    public EvPartnerIncidenteSemplice(int id1, String soggetto_1, int eventoStorico_1, int livelloParentale_1, int min_anno_inizio_1, String testo_1, int valore_1, Context ctx) {
        super(id1,soggetto_1,eventoStorico_1,livelloParentale_1,min_anno_inizio_1,testo_1,valore_1,ctx);

        this.nomePartner = "";
        this.urlImmaginePartner = "";

        this.idPartner = 0;
    }

    /**
     * These fields stay unset until getSoggetto finds a relation whose character and relative data
     * both exist; dp must be non-null for the management changes to be produced.
     */
    int idPartner;
    String nomePartner;
    String urlImmaginePartner;
    Parente par;
    DatiParente dpPar;
    DatiPersonaggio dp;

    /**
     * Years the relation has lasted, shown through the _NUM_ placeholder of the scene description;
     * getSoggetto resets it to 1 before trying to read a relation.
     */
    int anniAnniversario;

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.sfortuna;
    }

    @Override
    public String getDescrizione() {
        // Shows a blank name if getSoggetto has not filled nomePartner yet.
        return this.context.getString(R.string.wof_chat_saluto_partner_neutrale_5).replace("_NOME_", nomePartner );
    }

    @Override
    public String getTitolo() {
        return this.context.getString(R.string.wof_chat_saluto_partner_neutrale_6);
    }

    @Override
    public String getImmagine() {
        return "evento_partner_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoundtrack() {
        Suono sound = new Suono(tipoSuono.decisioni_corta);
        return sound.url_suono;
    }

    /**
     * Picks the partner and returns a label of the form name (label: loyalty %, happiness label),
     * filling the fields the rest of the event reads as a side effect.
     */
    public String getSoggetto() {
        DatiPersonaggio sovr = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        // Falls back to the last dead ruler so the sex check below still has a value when no ruler
        // is alive.
        if( sovr == null) sovr = DatiPersonaggio.getUltimoSovranoMorto(context);

        urlImmaginePartner = "evento_partner_semplice";

        // Loyalty shown when no real partner is found, together with the default happiness label
        // set just below.
        int livelloPartner = 50;
        ArrayList<Parente> rels = Sovrano.getRelazioniSentimentaliSovrano(context);

        anniAnniversario = 1;

        String eticPartner = context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_3);
        if( rels.size()>0) {
            // Uses Utility.getNumero with the list size as its upper bound to choose which
            // relation is drawn.
            Parente r = rels.get(Utility.getNumero(0, rels.size() ) );
            idPartner = r.id_personaggio;
            dp = DatiPersonaggio.getDatiPersonaggio(idPartner, context );
            if( dp != null) {
                dpPar = DatiParente.getDatiParente(context, dp.Id);
                // If either lookup returns null, every default stays, including the previous
                // nomePartner, which starts as an empty string.
                if(dpPar != null) {
                    par = new Parente(dpPar, context);
                    eticPartner = new PartnerFelicita( r.lealtà, context).etichetta;
                    livelloPartner = r.lealtà;
                    nomePartner = dp.nomeCompleto;
                    // For example, a relation recorded with an initial age of 20 and a current age
                    // of 27 gives 7 years.
                    anniAnniversario = r.età - r.etàIniziale;
                    // For example, isMaschio 0 and numImg 7 give "villager_female_07"; %02d pads
                    // single digits to two places.
                    urlImmaginePartner = (par.isMaschio==1?"villager_male":"villager_female") + "_" + String.format(Locale.US, "%02d", par.numImg);
                }
            }
        } else {
            // With no relation, a name is invented: a female first name when the ruler's sesso is
            // 1, otherwise a male one, plus a random surname; idPartner stays 0, so no management
            // change follows.
            if (sovr != null && sovr.sesso == 1)
                nomePartner = Personaggio.getNomeFemminile() + " " + Personaggio.getCognome();
            else
                nomePartner = Personaggio.getNomeMaschile() + " " + Personaggio.getCognome();
        }

        // With the default loyalty of 50, the result reads like "Name (label: 50 %, default label)
        // "; a loyalty of 5 would be printed as "05".
        return nomePartner + " (" + this.context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo)+ ": " + String.format(Locale.US, "%02d",livelloPartner) + " %, " + eticPartner + ") ";
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //scena 1
        ArrayList<Scelta> scelte = new ArrayList<>();

        // The choice text embeds nomePartner at construction time, so it must already have been
        // set by getSoggetto.
        scelte.add( new Scelta(1, context.getString(R.string.wof_chat_saluto_partner_neutrale_8).replace("_NOME_", nomePartner ), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", getModificheElementiGestionale(1), context));
        scelte.add( new Scelta(2, context.getString(R.string.wof_chat_saluto_partner_neutrale_9), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context));


        //le scelte vengono proposte in ordine casuale
        ArrayList<Scelta> sceltePartenza = new ArrayList<>();
        // Keeps drawing until both choices are in, which shuffles their order; it ends once both
        // distinct Scelta objects have been drawn.
        while (sceltePartenza.size() < 2) {
            Scelta in = scelte.get(Utility.getNumero(0, scelte.size() ) );
            if (!sceltePartenza.contains(in)) sceltePartenza.add(in);
        }

        // The seasonal-duties choice is added after the shuffle, so it always comes last.
        sceltePartenza.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        scene.add( new Scena( generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePartenza, context) );
        return scene;
    }

    @Override
    public String generaTitoloScena(int id) {
        String out = context.getString(R.string.wof_chat_saluto_partner_ostile_10);
        return out;
    }

    @Override
    public String generaDescrizioneScena(int id) {
        // _NOME_ is filled from the inherited soggetto field, not from nomePartner.
        return context.getString(R.string.wof_chat_saluto_partner_neutrale_7).replace("_NOME_", soggetto).replace("_NUM_", String.valueOf(anniAnniversario));
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        ArrayList<InfluenzaCaratteristiche> out = new ArrayList<>();
        return out;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        int numCosti = 0;
        // Default cost size; only choice 1 has a non-empty list of candidate costs, so every other
        // id returns an empty list.
        int valore = Generatore.getValore( 0);

        ArrayList<tipoCaratteristica> possibiliCostiScelta = new ArrayList<>();

        switch (id) {
            case 1:
                numCosti = 3;
                // One value is drawn here and reused for all three costs, so they share the same
                // amount.
                valore = Generatore.getValore( -3);
                possibiliCostiScelta.add( tipoCaratteristica.oro);
                possibiliCostiScelta.add( tipoCaratteristica.cibo);
                possibiliCostiScelta.add( tipoCaratteristica.pietra);
                possibiliCostiScelta.add( tipoCaratteristica.ferro);
                possibiliCostiScelta.add( tipoCaratteristica.commercio);
                possibiliCostiScelta.add( tipoCaratteristica.cultura);
                possibiliCostiScelta.add( tipoCaratteristica.infrastrutture);
                possibiliCostiScelta.add( tipoCaratteristica.servi);
                possibiliCostiScelta.add( tipoCaratteristica.popolo);
                possibiliCostiScelta.add( tipoCaratteristica.nobilta);
                possibiliCostiScelta.add( tipoCaratteristica.esercito);
                possibiliCostiScelta.add( tipoCaratteristica.chiesa);
                possibiliCostiScelta.add( tipoCaratteristica.scienza);
                // cultura and commercio each appear twice, so they are drawn more often; 16
                // distinct types remain, more than the 3 needed.
                possibiliCostiScelta.add( tipoCaratteristica.cultura);
                possibiliCostiScelta.add( tipoCaratteristica.commercio);
                possibiliCostiScelta.add( tipoCaratteristica.fazioni);
                possibiliCostiScelta.add( tipoCaratteristica.barbari);
                possibiliCostiScelta.add( tipoCaratteristica.vassalli);
                break;
            case 2:
                numCosti = 0;
                valore = Generatore.getValore( 0);
                break;
            default:
                numCosti = 0;
        }

        //scelgo a caso tra i possibili costi
        ArrayList<tipoCaratteristica> costiScelti = new ArrayList<>();
        if( possibiliCostiScelta.size() > 0) {
            // Redraws until numCosti distinct types are collected; this only ends because the list
            // holds at least numCosti distinct entries.
            while (costiScelti.size() != numCosti) {
                tipoCaratteristica in = possibiliCostiScelta.get(Utility.getNumero(0, possibiliCostiScelta.size() ) );
                if (!costiScelti.contains(in)) costiScelti.add(in);
            }

            for( int i = 0; i< costiScelti.size(); i++) {
                // The first constructor argument is always 0; only the value and the type change
                // between costs.
                costi.add( new InfluenzaCaratteristiche( 0, valore, costiScelti.get(i)));
            }
        }
        return costi;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int idScelta) {
        ArrayList<InfluenzaElementoGestionale> out = new ArrayList<>();
        // With no real partner, both choices produce no change.
        if(idPartner != 0 && dp != null ) {
            int incremento;
            switch (idScelta) {
                case 1:
                    incremento = 25;
                    // Choice 1 raises the partner_anniversario variable of the partner's marriage
                    // entry by 25 and tags it with parametro2 "1".
                    InfluenzaElementoGestionale iegE = new InfluenzaElementoGestionale(  tipoEntitaCoda.matrimonio, tipoVariabileGestionale.partner_anniversario, context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), incremento, this.dp.Id);
                    iegE.parametro2 = "1";
                    out.add( iegE);
                    break;
                case 2:
                    incremento = -100;
                    // Choice 2 lowers the same variable by 100 and tags it with parametro2 "2";
                    // any other choice id adds nothing.
                    InfluenzaElementoGestionale iegA = new InfluenzaElementoGestionale(  tipoEntitaCoda.matrimonio, tipoVariabileGestionale.partner_anniversario, context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), incremento, this.dp.Id);
                    iegA.parametro2 = "2";
                    out.add( iegA);
                    break;
            }
        }
        return out;
    }

    @Override
    public String generaImmagine(int id) {
        // Returns the partner portrait chosen in getSoggetto; it is empty until that method runs.
        return  urlImmaginePartner;
    }

    @Override
    public String generaDescrizioneFallimento(int id) {
        String out = "";
        return out;
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {
        String out = "";
        // The same success text is used for both choices, with the partner's name and a generated
        // title filled in.
        out = context.getString(R.string.wof_chat_saluto_partner_ostile_1).replace("_NOME_",  nomePartner ).replace("_TITOLO_", Generatore.generaTitolo(context) );
        return out;
    }
}
