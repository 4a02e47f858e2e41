/*
 * Builds a one-scene automatic event whose texts advertise a dynasty-point reward, taken from
 * Parametri.PUNTI_DINASTICI_VIDEO_REWARD(), through the _PPP_ placeholder. getScene assembles
 * three shuffled choices plus a fixed fourth one. Only choice 1 carries a reward, and no choice
 * has a cost. The event uses no subject.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPubblicitaSemplice extends Evento {

    public EvPubblicitaSemplice(int id_evento, String soggetto, int id_regione, int id_provincia,
                                int anno, Context context) {
        super(id_evento, soggetto, id_regione, id_provincia, anno, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scena) {
        return context.getString(R.string.popoloindigeno_semplice_scena_1_scelta_1)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        ArrayList<String> lista = new ArrayList<>();
        if (scena == 1) {
            // Each candidate's _PPP_ is replaced before one is drawn, so whichever text is picked
            // shows the current reward amount.
            lista.add(context.getString(R.string.popoloindigeno_semplice_scena_1_descrizione_1)
                    .replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
            lista.add(context.getString(R.string.popoloindigeno_semplice_scena_1_descrizione_2)
                    .replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
        }

        String descrizione = lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int scena) {
        return context.getString(R.string.popoloindigeno_semplice_scena_1_titolo_1)
                .replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD()))
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {
        return "evento_pubblicita_semplice";
    }

    /**
     * Only scene 1 has a candidate, and there is just one, so the draw can only return that text;
     * other scenes leave the list empty.
     */
    @Override
    public String generaTitoloScena(int scena) {
        ArrayList<String> lista = new ArrayList<>();
        if (scena == 1) {
            lista.add(context.getString(R.string.prigioni_composto_evento_descrizione)
                    .replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
        }

        String titolo = lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo;

    }

    /**
     * Only choice 1 yields a benefit: dynasty points with an upper bound of the literal 50,
     * independent of the PUNTI_DINASTICI_VIDEO_REWARD value shown in the texts. Every other
     * scelta, including 13, returns an empty list, so the initial getValore(0) result is never
     * used.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> listaCaratteristiche = new ArrayList<>();

        int pp_max = Generatore.getValore(0);
        if (scelta == 1) {
            pp_max = 50;
            InfluenzaCaratteristiche or = new InfluenzaCaratteristiche(0, pp_max, tipoCaratteristica.dinastia);
            listaCaratteristiche.add(or);
        }

        return listaCaratteristiche;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.popoloindigeno_semplice_evento_descrizione);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_pubblicita_semplice";
    }

    /**
     * Returns an empty list for every scelta, so no choice in this event costs anything.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> listaCaratteristiche = new ArrayList<>();
        return listaCaratteristiche;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> lista = new ArrayList<>();

        ArrayList<Scelta> listaPreSelezione = new ArrayList<>();

        Scelta s;
        // Choice 1 is the one with type videoRewardDinastia and the dynasty benefit from
        // getBenefici(1). Choices 2 and 3 only show an outcome.
        s = new Scelta(1, context.getString(R.string.popoloindigeno_semplice_scena_1_scelta_2),
                "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1), tipoScelta.videoRewardDinastia, "", context);
        listaPreSelezione.add(s);
        listaPreSelezione.add(new Scelta(2, context.getString(R.string.popoloindigeno_semplice_scena_1_scelta_3),
                "", false, getBenefici(2), getPossibiliCosti(2), 0, generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        listaPreSelezione.add(new Scelta(3, context.getString(R.string.popoloindigeno_semplice_scena_1_successo),
                "", false, getBenefici(3), getPossibiliCosti(3), 0, generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // seleziona le 3 scelte in ordine casuale
        while (listaScelte.size() < 3) {
            Scelta scelta = listaPreSelezione.get(Utility.getNumero(0, listaPreSelezione.size()));
            if (!listaScelte.contains(scelta)) {
                listaScelte.add(scelta);
            }
        }

        // Choice 13 is added after the shuffle, so it always sits last; its benefit and cost lists
        // are empty.
        listaScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context);
        lista.add(scena);

        return lista;
    }

    /**
     * Returns an empty subject; none of this class's texts or lists read the soggetto field.
     */
    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.positiva_corta);
        return s.url_suono;
    }

    /**
     * Classified as automatico rather than as a player-driven event type like intrigo.
     */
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
        return context.getString(R.string.popoloindigeno_semplice_evento_titolo);
    }
}
