/*
 * Builds a single-scene audience event for the characteristic tipoCar inherited from Evento. The
 * scene description is picked from three keyed texts for that characteristic and names a generated
 * character whose type follows tipoCar. Choice 1 gains Generatore.getValore(2) on tipoCar against
 * two resource costs; choice 2 gains getValore(1) against two smaller costs; choice 3 gains
 * nothing and costs only tipoCar. getScene adds those three in shuffled order and then appends a
 * fixed seasonal-commitments choice, id 13, at the end.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvUdienzeSemplice extends Evento  {


    public EvUdienzeSemplice(int id, String codcar, int provenienza, int inizio, int fine, String storico, int grado, Context context) {
        super(id, codcar, provenienza, inizio, fine, storico, grado, context);
    }

    @Override
    public String getTitolo() {

        return context.getString(R.string.tt_appdownloader_notification_downloading);

    }

    @Override
    public String getSoggetto() {

        return "";
    }

    @Override
    public String getDescrizione() {

        String ret = context.getString(R.string.tt_appdownloader_notification_download_waiting_wifi);

        return ret;
    }

    @Override
    public String generaTitoloScena(int numScena) {
        ArrayList<String> titoli = new ArrayList<String>();
        if (numScena==1) {
            titoli.add(context.getString(R.string.tt_appdownloader_resume_in_wifi));
            titoli.add(context.getString(R.string.tt_appdownloader_tip));
        }
        String ret= titoli.get(Utility.getNumero(0,titoli.size()));
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        return ret;
    }

    @Override
    public String generaDescrizioneScena(int numScena) {


        ArrayList<String> titoli = new ArrayList<String>();
        if (numScena==1) {
            // Keys embed tipoCar's string form, so each characteristic needs
            // udienze_<tipoCar>_scena_1_descrizione_1 to _3 entries.
            titoli.add( Utility.getValoreDaChiaveRisorsaFile("udienze_"+tipoCar+"_scena_1_descrizione_1",context));
            titoli.add( Utility.getValoreDaChiaveRisorsaFile("udienze_"+tipoCar+"_scena_1_descrizione_2",context));
            titoli.add( Utility.getValoreDaChiaveRisorsaFile("udienze_"+tipoCar+"_scena_1_descrizione_3",context));
        }
        // Maps the characteristic to who appears. servi shares popolano with popolo, fazioni
        // shares nobile with nobilta, and vassalli gets cavaliere. Any value not listed keeps
        // popolano.
        tipoPersonaggio tp = tipoPersonaggio.popolano;
        switch (tipoCar) {

            case popolo:
                tp = tipoPersonaggio.popolano;
                break;
            case nobilta:
                tp = tipoPersonaggio.nobile;
                break;
            case esercito:
                tp = tipoPersonaggio.esercito;
                break;
            case servi:
                tp = tipoPersonaggio.popolano;
                break;
            case chiesa:
                tp = tipoPersonaggio.chiesa;
                break;
            case vassalli:
                tp = tipoPersonaggio.cavaliere;
                break;
            case fazioni:
                tp = tipoPersonaggio.nobile;
                break;

        }
        Personaggio personaggio = new Personaggio(tp,context);
        // A new Personaggio is built on every call, and its full name replaces _NOME_.
        String ret= titoli.get(Utility.getNumero(0,titoli.size()));
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        ret = ret.replace("_NOME_",personaggio.nomeCompleto);
        return ret;
    }

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {

        String ret = context.getString(R.string.tt_appdownloader_notification_waiting_download_complete_handler);
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));

        return ret;
    }

    @Override
    public String generaDescrizioneFallimento(int numScelta) {

        String ret = "";
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));

        return ret;
    }

    @Override
    public String getImmagine() {
        return "evento_udienze_semplice";
    }

    @Override
    public String generaImmagine(int numScena) {

        return "evento_udienze_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {

        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();
        // Choice 3 and any other number, such as the id 13 choice, add no entry, so their list
        // comes back empty.
        int influenza= Generatore.getValore(0);
        tipoCaratteristica tInfluenza = tipoCar;
        switch (numScelta) {

            case 1:
                influenza= Generatore.getValore(2);
                ret.add(new InfluenzaCaratteristiche(0,influenza,tInfluenza));
                break;

            case 2:
                influenza= Generatore.getValore(1);
                ret.add(new InfluenzaCaratteristiche(0,influenza,tInfluenza));
                break;
            case 3:
                influenza= Generatore.getValore(0);
                break;

        }

        return ret;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();
        ArrayList<InfluenzaCaratteristiche> attFinali = new ArrayList <InfluenzaCaratteristiche>();
        // These defaults serve choice 3: one cost at Generatore.getValore(-1). Choice 1 gives two
        // costs at -2, choice 2 gives two at -1, and any other number, such as 13, gives two at 0.
        int influenza=-1;
        int numCosti= 1;

        switch (numScelta) {

            case 1:
                influenza=-2;
                numCosti= 2;

                break;

            case 2:
                influenza=-1;
                numCosti= 2;
                break;
            case 3:
                break;
            default:
                influenza=0;
                numCosti= 2;
                break;

        }
        // The four resource costs are listed in a fixed order, so with numCosti 2 the selection
        // below keeps cibo and pietra.
        ret.add(new InfluenzaCaratteristiche(0, Generatore.getValore(influenza), tipoCaratteristica.cibo));
        ret.add(new InfluenzaCaratteristiche(0, Generatore.getValore(influenza), tipoCaratteristica.pietra));
        ret.add(new InfluenzaCaratteristiche(0, Generatore.getValore(influenza), tipoCaratteristica.ferro));
        ret.add(new InfluenzaCaratteristiche(0, Generatore.getValore(influenza), tipoCaratteristica.oro));
        // Choice 3 replaces the resource list with a single cost on tipoCar, which matches its
        // numCosti of 1.
        if (numScelta==3){
            ret.clear();
            ret.add(new InfluenzaCaratteristiche(0, Generatore.getValore(influenza), tipoCar));

        }

        // take the first numCosti distinct costs in order
        if (ret.size()>0){
            // The outer loop ends only once numCosti entries are collected. ret must therefore
            // hold at least numCosti entries that contains does not treat as equal; here ret holds
            // 4 for a need of 2, or 1 for a need of 1.
            while (attFinali.size()<numCosti){
                for (InfluenzaCaratteristiche ic : ret){
                    if (!attFinali.contains(ic) && attFinali.size()<numCosti){

                        attFinali.add(ic);
                    }
                }
            }
        }
        return attFinali;
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();
        String nomeScelta;
        String descScelta;

        // All three answer choices end the event by showing the outcome.
        tipoScelta scena1 = tipoScelta.mostraEsito;

        int numScelte=3;
        nomeScelta = context.getString(R.string.tt_appdownloader_notification_request_btn_yes);
        Scelta scelta = new Scelta(1,nomeScelta,"",false,getBenefici(1),getPossibiliCosti(1),100,
                generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), scena1,"",context);
        scelte.add(scelta);
        nomeScelta = context.getString(R.string.tt_appdownloader_notification_request_message);
        Scelta scelta2 = new Scelta(2,nomeScelta,"",false,getBenefici(2),getPossibiliCosti(2),100,
                generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2), scena1,"",context);
        scelte.add(scelta2);

        nomeScelta = context.getString(R.string.tt_appdownloader_notification_request_title);
        Scelta scelta3 = new Scelta(3,nomeScelta,"",false,getBenefici(3),getPossibiliCosti(3),100,
                generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3), scena1,"",context);
        scelte.add(scelta3);

        ArrayList<Scelta> scelteDefinitive = new ArrayList<>();

        // shuffle the choices by random picks without repetition
        while (scelteDefinitive.size()<numScelte){
            // Draws repeat until all three choices are in; the contains check throws away draws of
            // a choice already taken.
            Scelta sceltaFin = scelte.get(Utility.getNumero(0,scelte.size() ));
            if (!scelteDefinitive.contains(sceltaFin))
                scelteDefinitive.add(sceltaFin );
        }
        nomeScelta = context.getString(R.string.risorse_semplice_scena_1_scelta_8);
        descScelta = context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento);
        // Added after the shuffle, so the seasonal-commitments choice is always last. Id 13 gets
        // empty benefits and the default branch of two zero-valued costs.
        Scelta scelta4 = new Scelta(13,descScelta,"",false,getBenefici(13),getPossibiliCosti(13),100,
                "","",tipoScelta.impegniStagionali,nomeScelta,context);
        scelteDefinitive.add(scelta4);
        Scena scena = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelteDefinitive,context);
        scene.add(scena);

        return scene;
    }


    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
        return new ArrayList <tipoCaratteristica>();
    }


    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }


    @Override
    public tipoEvento getTipoEvento() {
        // Unlike the other simple events here, this one reports the richieste event type rather
        // than automatico.
        return tipoEvento.richieste;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.udienza_corta).url_suono;
    }

}
