/*
 * Defines a single-scene barbarian catastrophe: getScene returns one scene with two choices, and
 * both carry the same costs, losses to barbari and vassalli. Texts come from string resources, and
 * _TITOLO_ is filled from Generatore.generaTitolo. Benefit and characteristic lists are always
 * empty, and the subject is the catastrophe type name rather than a character.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvBarbariSemplice extends Evento {


    /**
     * Passes every argument unchanged to Evento.
     */
    public EvBarbariSemplice(int id, String nome, int costoOro, int costoCibo, int danno, Context context) {
        super(id, nome, costoOro, costoCibo, danno, context);
    }

    @Override
    public String generaDescrizioneScena(int scelta) {
        // Ignores scelta and always reads the same resource, then replaces _TITOLO_ with a title
        // from Generatore.
        String descrizioneCompleta = context.getString(R.string.barbari_composto_scena_3_scelta_2);
        descrizioneCompleta = descrizioneCompleta.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizioneCompleta;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String descrizioneCompleta = context.getString(R.string.barbari_composto_scena_3_scelta_4);
        descrizioneCompleta = descrizioneCompleta.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizioneCompleta;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        // Reads the same resource as getTitolo, so the scene title and the event title match.
        return context.getString(R.string.barbari_composto_scena_3_scelta_1);
    }

    @Override
    public String generaImmagine(int scelta) {
        return "evento_barbari_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        // Ignores scelta. Each call returns a fresh list that hits barbari and vassalli, each with
        // getValore(-3), so both choices in getScene get equal costs.
        ArrayList<InfluenzaCaratteristiche> caratteristicheColpite = new ArrayList<>();
        caratteristicheColpite.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.barbari));
        caratteristicheColpite.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.vassalli));
        return caratteristicheColpite;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        return new ArrayList<>();
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public String getImmagine() {
        return "evento_barbari_semplice";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoggetto() {
        // The subject is the String.valueOf form of tipoCatastrofe.barbari.
        return String.valueOf(tipoCatastrofe.barbari);
    }

    @Override
    public boolean getEventoStorico() {
        return true;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.barbari_composto_scena_3_descrizione_1);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.barbari_composto_scena_3_scelta_1);
    }


    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte;

        // Choice 1 passes generaDescrizioneFallimento(1), which is an empty string, in the slot
        // where the composite event passes a characteristic name. It also passes 100 and
        // mostraEsito.
        Scelta sceltaSuccesso = new Scelta(
                1, context.getString(R.string.barbari_composto_scena_3_scelta_3), "",
                false, getBenefici(1), getPossibiliCosti(1), 100,
                generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito, "", context);
        scelte = new ArrayList<>();
        scelte.add(sceltaSuccesso);
        String testoFallimento = context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento);
        // Choice 13 passes empty strings for both texts, impegniStagionali as its type, and a
        // second resource string in the final text slot. Its costs equal those of choice 1.
        scelte.add(new Scelta(
                13, testoFallimento, "",
                false, getBenefici(13), getPossibiliCosti(13), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        // The single scene takes its title, description and image from the generators with index
        // 1; each of these ignores the index.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "",
                scelte, context));
        return scene;

    }
}
