/*
 * Defines a one-scene catastrophe event marked as historical. Its scene holds one fixed option
 * followed by the seasonal-commitments option, with no shuffling. getScene builds each option from
 * getBenefici, getPossibiliCosti and the outcome texts, then wraps them in a Scena titled by
 * generaTitoloScena and described by generaDescrizioneScena. Neither effect method reads idScelta,
 * so every option gets no benefits and the same four cost characteristics.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvEruzioneSemplice extends Evento {


    public EvEruzioneSemplice(int id, String soggetto, int idFamiglia, int idNazione, int idImpero, Context context) {
        super(id, soggetto, idFamiglia, idNazione, idImpero, context);
    }

    @Override
    public String getImmagine() {
        return "evento_eruzione_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    @Override
    public String getDescrizione() {

        return context.getString(R.string.eroeribelle_composto_scena_3_scelta_4);
    }

    @Override
    public boolean getEventoStorico() {
        return  true;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.eroeribelle_composto_scena_3_scelta_5);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.negativa_corta);
        return suono.url_suono;
    }

    @Override
    public String getSoggetto() {
        // The subject is the string form of tipoCatastrofe.eruzione, not the soggetto field passed
        // to the constructor.
        return String.valueOf(tipoCatastrofe.eruzione);
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<>();
        Scelta scelta;

        //1)
        String descrizioneScelta = context.getString(R.string.eroeribelle_composto_scena_4_scelta_1);
        // Costs and outcome texts are computed when the option is built. getPossibiliCosti yields
        // four cost entries for it.
        scelta = new Scelta(1, descrizioneScelta, "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);

        ArrayList<Scelta> listaScelteFinalizate = new ArrayList<>();
        listaScelteFinalizate.add(scelta);

        //Scelta: Impegni stagionali
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // getPossibiliCosti ignores its argument, so this option also carries the four costs; its
        // benefit list is empty.
        listaScelteFinalizate.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelteFinalizate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();
        return listaCaratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        // Each entry gets its own call to Generatore.getValore(-3), made in the order barbari,
        // vassalli, chiesa, fazioni.
        listaConseguenza.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.barbari));
        listaConseguenza.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.vassalli));
        listaConseguenza.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.chiesa));
        listaConseguenza.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.fazioni));

        return listaConseguenza;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> listaConseguenza = new ArrayList<>();
        return listaConseguenza;
    }

    @Override
    public String generaDescrizioneScena(int idScena) {

        // idScena is ignored. The text is fixed apart from _TITOLO_, which Generatore supplies on
        // each call.
        String descrizione = context.getString(R.string.eroeribelle_composto_scena_4_descrizione_1);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {

        String descrizione = context.getString(R.string.eroeribelle_composto_scena_4_scelta_2);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_eruzione_semplice";
    }

    @Override
    public String generaTitoloScena(int idScena) {
        // Uses the same string resource as getTitolo, so the event title and the scene title
        // match.
        String titolo = context.getString(R.string.eroeribelle_composto_scena_3_scelta_5);
        return titolo;
    }

}
