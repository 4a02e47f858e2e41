/*
 * Builds a one-scene event of type fortuna from string resources and random draws. getScene
 * creates nine candidate choices and keeps three distinct ones at random. Each candidate carries
 * benefits from getBenefici, the always-empty costs from getPossibiliCosti and its success text. A
 * fixed fourth choice of type impegniStagionali is then appended. The scene's title, description
 * and image come from the genera* methods, which fill text only for scene 1. Nearly every method
 * reads resources through the inherited context, which the constructor hands to Evento.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvLetturaSemplice extends Evento {

    /**
     * All six arguments go unchanged to Evento; this class adds no state of its own.
     */
    public EvLetturaSemplice(int evento, String tipoCaratteristica, int id, int podereDinastiaBp, int ordine, Context ctx) {
        super(evento, tipoCaratteristica, id, podereDinastiaBp, ordine, ctx);
    }

    /**
     * The failure text is always empty, and getScene passes it into every choice it builds.
     */
    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        return descrizione;
    }

    /**
     * Candidates are added only for scene 1; for any other number the list stays empty and
     * ArrayList.get on an empty list throws, so callers must pass 1.
     */
    @Override
    public String generaDescrizioneScena(int scena) {
        String descrizione = "";
        ArrayList<String> possibiliDescrizioni = new ArrayList<>();
        switch (scena) {
            case 1:
                possibiliDescrizioni.add(context.getString(R.string.ksad_no_title_common_dialog_negativebtn_title));
                possibiliDescrizioni.add(context.getString(R.string.ksad_no_title_common_dialog_positivebtn_title));
                break;
        }
        // A new nobile Personaggio is built on each call, and its nomeCompleto replaces _NOME_
        // after _TITOLO_ has been filled in.
        String nome = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;
        //Scelgo a random una delle possibili descrizioni
        descrizione = possibiliDescrizioni.get(Utility.getNumero(0, possibiliDescrizioni.size()));
        //Sostituisco nome e cognome del personaggio e i titoli
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nome);
        return descrizione;
    }

    /**
     * Every scelta value reaches the same text through the shared default branch, so all nine
     * choices get identical success text apart from the generated title.
     */
    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String descrizione = "";
        switch (scelta) {
            case 1:
            default:
                //Recupero il dato come stringa
                descrizione = context.getString(R.string.ksad_request_install_title);
                //Sostituisco i titoli
                descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
                break;
        }
        return descrizione;
    }

    /**
     * The image name is the same for every scene and matches getImmagine.
     */
    @Override
    public String generaImmagine(int scena) {
        String immagine = "";
        switch (scena) {
            case 1:
            default:
                immagine = "evento_lettura_semplice";
                break;
        }
        return immagine;
    }

    /**
     * Like the description, this only has candidates for scene 1; it picks one of two titles and
     * fills _TITOLO_.
     */
    @Override
    public String generaTitoloScena(int scena) {
        String titoloScena = "";
        ArrayList<String> possibiliTitoli = new ArrayList<>();
        switch (scena) {
            case 1:
                possibiliTitoli.add(context.getString(R.string.ksad_reward_playable_load_error_toast));
                possibiliTitoli.add(context.getString(R.string.ksad_reward_success_tip));
                break;
        }
        //Scelgo a random uno dei possibili titoli
        titoloScena = possibiliTitoli.get(Utility.getNumero(0, possibiliTitoli.size()));
        //Sostituisco i titoli
        titoloScena = titoloScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titoloScena;
    }

    /**
     * Choices 1 to 9 each list two or three characteristics, and quantita is drawn once with
     * Generatore.getValore(2). Two distinct characteristics are then picked at random, and each
     * becomes an InfluenzaCaratteristiche with that same quantita. For example, choice 2 lists
     * ferro, cibo and pietra, so it might yield cibo and pietra with equal amounts.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        // This default amount is kept only by the default branch, whose empty list means it is
        // never used.
        int quantita = Generatore.getValore(0);
        int caratteristiche_da_assegnare = 2;
        switch (scelta) {
            case 1:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.esercito);
                lista.add(tipoCaratteristica.barbari);
                break;
            case 2:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.ferro);
                lista.add(tipoCaratteristica.cibo);
                lista.add(tipoCaratteristica.pietra);
                break;
            case 3:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.scienza);
                lista.add(tipoCaratteristica.infrastrutture);
                lista.add(tipoCaratteristica.servi);
                break;
            case 4:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.nobilta);
                lista.add(tipoCaratteristica.servi);
                break;
            case 5:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.cultura);
                lista.add(tipoCaratteristica.popolo);
                break;
            case 6:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.fazioni);
                lista.add(tipoCaratteristica.vassalli);
                lista.add(tipoCaratteristica.nobilta);
                break;
            case 7:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.chiesa);
                lista.add(tipoCaratteristica.fazioni);
                break;
            case 8:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.infrastrutture);
                lista.add(tipoCaratteristica.popolo);
                break;
            case 9:
                quantita = Generatore.getValore(2);
                lista.add(tipoCaratteristica.commercio);
                lista.add(tipoCaratteristica.oro);
                break;
            default:
                // Here lista stays empty, so the block below is skipped and an empty list is
                // returned; choice 13 from getScene lands here. The value 1 therefore has no
                // effect.
                caratteristiche_da_assegnare = 1;
                break;
        }
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (lista.size() > 0) {
            // Draws repeat until enough distinct entries are collected, so the loop ends only if
            // lista holds at least caratteristiche_da_assegnare distinct values. Each case 1 to 9
            // has two or three distinct entries against a target of 2.
            while (caratteristiche.size() != caratteristiche_da_assegnare) {
                tipoCaratteristica caratteristica = lista.get(Utility.getNumero(0, lista.size()));
                if(!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int i = 0; i < caratteristiche.size(); i++) {
                // The leading 0 is the same for every entry, and all picked characteristics share
                // one quantita.
                benefici.add(new InfluenzaCaratteristiche(0, quantita, caratteristiche.get(i)));
            }
        }
        return benefici;
    }

    /**
     * No characteristics are reported for any choice.
     */
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.ksad_leave_persist);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_lettura_semplice";
    }

    /**
     * Costs are always empty, so none of this event's choices costs anything.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //SCENA 1
        ArrayList<Scelta> possibiliScelte = new ArrayList<>();
        // Holds the choices actually shown, built from the nine candidates below. getBenefici runs
        // for all nine before the pick, so the random draws for discarded candidates are thrown
        // away.
        ArrayList<Scelta> listaFinaleScelte = new ArrayList<>();
        possibiliScelte.add(new Scelta(1, context.getString(R.string.ksad_page_load_no_more_tip), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(2, context.getString(R.string.ksad_page_loading_data_error_sub_title), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(3, context.getString(R.string.ksad_page_loading_data_error_title), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(4, context.getString(R.string.ksad_page_loading_error_retry), "", false, getBenefici(4), getPossibiliCosti(4), 100, generaDescrizioneFallimento(4), generaDescrizioneSuccesso(4), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(5, context.getString(R.string.ksad_page_loading_network_error_sub_title), "", false, getBenefici(5), getPossibiliCosti(5), 100, generaDescrizioneFallimento(5), generaDescrizioneSuccesso(5), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(6, context.getString(R.string.ksad_page_loading_network_error_title), "", false, getBenefici(6), getPossibiliCosti(6), 100, generaDescrizioneFallimento(6), generaDescrizioneSuccesso(6), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(7, context.getString(R.string.ksad_request_install_content), "", false, getBenefici(7), getPossibiliCosti(7), 100, generaDescrizioneFallimento(7), generaDescrizioneSuccesso(7), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(8, context.getString(R.string.ksad_request_install_nagative), "", false, getBenefici(8), getPossibiliCosti(8), 100, generaDescrizioneFallimento(8), generaDescrizioneSuccesso(8), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(9, context.getString(R.string.ksad_request_install_positive), "", false, getBenefici(9), getPossibiliCosti(9), 100, generaDescrizioneFallimento(9), generaDescrizioneSuccesso(9), tipoScelta.mostraEsito, "", context));
        // A random candidate is drawn and kept only if contains does not already find it, until
        // three distinct choices remain.
        while (listaFinaleScelte.size() < 3) {
            Scelta scelta = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if(!listaFinaleScelte.contains(scelta)) {
                listaFinaleScelte.add(scelta);
            }
        }

        // Choice 13 is always appended as the fourth entry. It falls into the default branches of
        // getBenefici and getPossibiliCosti, so it has no benefits and no costs. Its outcome texts
        // are empty, its type is impegniStagionali, and it carries an extra resource string as its
        // second-to-last argument.
        listaFinaleScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        //Carico la lista completa di scelte su scene già formata
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "",listaFinaleScelte, context);
        // The single scene uses the scene-1 title, description and image with the four choices.
        scene.add(scena);
        return scene;
    }

    @Override
    public String getSoggetto() {
        String soggetto = "";
        return soggetto;
    }

    /**
     * A new Suono of type positiva_corta supplies the soundtrack URL.
     */
    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.positiva_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Classified as fortuna; getEventoStorico marks it as not historical.
        return tipoEvento.fortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.ksad_network_error_toast);
    }
}
