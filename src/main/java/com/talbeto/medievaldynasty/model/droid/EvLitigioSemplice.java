/*
 * Builds a one-scene event of type rivolta whose choices trade one characteristic against others.
 * getScene defines three candidate choices, and its pick loop wants three distinct ones, so all
 * three always appear in random order. A fixed choice 13 is appended after them. Each candidate
 * draws its gains from getBenefici and its losses from getPossibiliCosti. The scene description
 * fills in names from a new nobile and a new vassallo Personaggio.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvLitigioSemplice extends Evento {

    /**
     * All arguments are passed straight to Evento.
     */
    public EvLitigioSemplice(int evento, String tipoCaratteristica, int id, int podereDinastiaBp, int ordine, Context ctx) {
        super(evento, tipoCaratteristica, id, podereDinastiaBp, ordine, ctx);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        return descrizione;
    }

    /**
     * Only scene 1 has candidate descriptions; any other number leaves the list empty and the get
     * call throws.
     */
    @Override
    public String generaDescrizioneScena(int scena) {
        String descrizione = "";
        ArrayList<String> possibiliDescrizioni = new ArrayList<>();
        switch (scena) {
            case 1:
                possibiliDescrizioni.add(context.getString(R.string.ksad_watch_continue));
                possibiliDescrizioni.add(context.getString(R.string.label));
                break;
        }
        // Both characters are built on every call, and their full names replace _NOME_ and
        // _VASNOME_ after the title is filled in.
        String nome = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;
        String nomevassallo = new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto;
        //Scelgo a random una delle possibili descrizioni
        descrizione = possibiliDescrizioni.get(Utility.getNumero(0, possibiliDescrizioni.size()));
        //Sostituisco nome e cognome del personaggio e i titoli
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nome).replace("_VASNOME_",nomevassallo);
        return descrizione;
    }

    /**
     * The shared default branch gives every choice the same success text apart from the generated
     * title.
     */
    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String descrizione = "";
        switch (scelta) {
            case 1:
            default:
                //Recupero il dato come stringa
                descrizione = context.getString(R.string.ladricorte_semplice_scena_1_descrizione_2);
                //Sostituisco i titoli
                descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
                break;
        }
        return descrizione;
    }


    @Override
    public String generaImmagine(int scena) {
        String immagine = "";
        switch (scena) {
            case 1:
            default:
                immagine = "evento_litigio_semplice";
                break;
        }
        return immagine;
    }

    /**
     * Scene 1 is the only scene with candidate titles; one of two is picked at random.
     */
    @Override
    public String generaTitoloScena(int scena) {
        String titoloScena = "";
        ArrayList<String> possibiliTitoli = new ArrayList<>();
        switch (scena) {
            case 1:
                possibiliTitoli.add(context.getString(R.string.ladricorte_semplice_scena_1_fallimento));
                possibiliTitoli.add(context.getString(R.string.ladricorte_semplice_scena_1_scelta_1));
                break;
        }
        //Scelgo a random uno dei possibili titoli
        titoloScena = possibiliTitoli.get(Utility.getNumero(0, possibiliTitoli.size()));
        //Sostituisco i titoli
        titoloScena = titoloScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titoloScena;
    }

    /**
     * Choice 1 gains nobilta and choice 2 gains vassalli, each with Generatore.getValore(3) for
     * its single characteristic. Choice 3 has an empty lista, so no benefit is created. Any other
     * number, such as 13, also returns an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        int quantita = Generatore.getValore(0);
        int caratteristiche_da_assegnare = 1;
        switch (scelta) {
            case 1:
                quantita = Generatore.getValore(3);
                lista.add(tipoCaratteristica.nobilta);
                break;
            case 2:
                quantita = Generatore.getValore(3);
                lista.add(tipoCaratteristica.vassalli);
                break;
            case 3:
                quantita = Generatore.getValore(0);
                // Lista stays empty in this case, so the target of 0 is never consulted.
                caratteristiche_da_assegnare = 0;
                break;
        }
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        // Choices 1 and 2 each list one characteristic against a target of 1, so the distinct-draw
        // loop ends after the first draw.
        if (lista.size() > 0) {
            while (caratteristiche.size() != caratteristiche_da_assegnare) {
                tipoCaratteristica caratteristica = lista.get(Utility.getNumero(0, lista.size()));
                if(!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int i = 0; i < caratteristiche.size(); i++) {
                benefici.add(new InfluenzaCaratteristiche(0, quantita, caratteristiche.get(i)));
            }
        }

        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.ksad_see_detail);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_litigio_semplice";
    }

    /**
     * Costs mirror the benefits crosswise. Choice 1 loses vassalli and choice 2 loses nobilta,
     * each by Generatore.getValore(-3). Choice 3 keeps the target of 3 with three candidates, so
     * vassalli, nobilta and esercito are all charged getValore(-1) in random order. Other numbers
     * hit the default and get no costs.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        int quantita = Generatore.getValore(0);
        // The starting target of 3 survives only in case 3; cases 1, 2 and the default lower it to
        // 1.
        int caratteristiche_da_assegnare = 3;
        switch (scelta) {
            case 1:
                quantita = Generatore.getValore(-3);
                caratteristiche_da_assegnare = 1;
                lista.add(tipoCaratteristica.vassalli);
                break;
            case 2:
                quantita = Generatore.getValore(-3);
                caratteristiche_da_assegnare = 1;
                lista.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                quantita = Generatore.getValore(-1);
                lista.add(tipoCaratteristica.vassalli);
                lista.add(tipoCaratteristica.nobilta);
                lista.add(tipoCaratteristica.esercito);
                break;
            default:
                // Lista stays empty here, so the block below is skipped; choice 13 gets an empty
                // cost list this way.
                caratteristiche_da_assegnare = 1;
                break;
        }
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        if (lista.size() > 0) {
            // Each case's target equals its number of distinct candidates, so the loop always
            // finishes, though case 3 may need repeated draws.
            while (caratteristiche.size() != caratteristiche_da_assegnare) {
                tipoCaratteristica caratteristica = lista.get(Utility.getNumero(0, lista.size()));
                if(!caratteristiche.contains(caratteristica)) {
                    caratteristiche.add(caratteristica);
                }
            }
            for (int i = 0; i < caratteristiche.size(); i++) {
                costi.add(new InfluenzaCaratteristiche(0, quantita, caratteristiche.get(i)));
            }
        }

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //SCENA 1
        ArrayList<Scelta> possibiliScelte = new ArrayList<>();
        ArrayList<Scelta> listaFinaleScelte = new ArrayList<>();
        // Choice 1's label replaces _NOME_ with the cognome of a new nobile, not with the full
        // name used in the scene description.
        possibiliScelte.add(new Scelta(1, context.getString(R.string.ladricorte_semplice_evento_descrizione).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).cognome), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(2, context.getString(R.string.ladricorte_semplice_evento_titolo), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context));
        possibiliScelte.add(new Scelta(3, context.getString(R.string.ladricorte_semplice_scena_1_descrizione_1), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context));
        // With exactly three candidates and a target of three, the loop keeps drawing until all
        // are taken, which only shuffles their order.
        while (listaFinaleScelte.size() < 3) {
            Scelta scelta = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if(!listaFinaleScelte.contains(scelta)) {
                listaFinaleScelte.add(scelta);
            }
        }

        // Choice 13 is always fourth, with no benefits or costs, empty outcome texts and type
        // impegniStagionali.
        listaFinaleScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        //Carico la lista completa di scelte su scene già formata
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "",listaFinaleScelte, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        String soggetto = "";
        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        // The soundtrack URL comes from a new Suono of type malinconica_corta.
        return new Suono(tipoSuono.malinconica_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Classified as rivolta; getEventoStorico marks it as not historical.
        return tipoEvento.rivolta;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.ksad_skip_text);
    }
}
