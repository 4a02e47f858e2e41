/*
 * Builds a single-scene event in which a randomly created noble is the subject of a letter.
 * getSoggetto returns only that noble's full name, which the scene description and the choice
 * texts insert for _NOME_. No other state is kept between calls. getScene creates three choices,
 * shuffles them and appends a fixed seasonal-commitments choice. Each choice's benefits and costs
 * are drawn at that moment, and no choice carries a list of management changes.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvLetteraSemplice extends Evento {

    public EvLetteraSemplice(int id, String soggetto, int peso, int numScene, int durata_stagioni, Context context) {
        super(id, soggetto, peso, numScene, durata_stagioni, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizione;
        ArrayList<String> elDescrizioni = new ArrayList<>();
        // Only scene 1 has texts. One of two is drawn, _TITOLO_ is filled with a generated title
        // and _NOME_ with the whole soggetto.
        if (numeroScena == 1) {
            elDescrizioni.add(context.getString(R.string.ksad_click_immediate));
            elDescrizioni.add(context.getString(R.string.ksad_data_error_toast));
        }
        descrizione = elDescrizioni.get(Utility.getNumero(0, elDescrizioni.size()));
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", this.soggetto);
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // Every choice gets the same success text, with _TITOLO_ replaced by a generated title.
        String descrizione = context.getString(R.string.ksad_half_page_loading_error_tip);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int numeroScena) {
        // Fixed picture name, whatever the scene number, identical to the one getImmagine returns.
        String ind = "evento_lettera_semplice";
        return ind;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String titolo = "";
        ArrayList<String> elTitoliScene = new ArrayList<>();
        // Only scene 1 has titles; one of the two is drawn at random before _TITOLO_ is filled.
        if (numeroScena == 1) {
            elTitoliScene.add(context.getString(R.string.ksad_install_tips));
            elTitoliScene.add(context.getString(R.string.ksad_launch_tips));
        }
        titolo = elTitoliScene.get(Utility.getNumero(0, elTitoliScene.size()));
        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaNumero) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        //Caratteristiche possibili per la scelta
        ArrayList<tipoCaratteristica> elTipoBeneficio = new ArrayList<>();
        int valore = Generatore.getValore(0);

        int numeri_valori = 1;
        // Every choice offers the same two types, fazioni and nobilta, with numeri_valori 2, so
        // both are always granted. Only the strength changes: getValore(3) at choice 1,
        // getValore(2) at choice 2 and getValore(1) at choice 3. Choice 13 matches no case and
        // gets no benefit.
        switch (sceltaNumero) {
            case 1:
                valore = Generatore.getValore(3);
                elTipoBeneficio.add(tipoCaratteristica.fazioni);
                elTipoBeneficio.add(tipoCaratteristica.nobilta);
                numeri_valori = 2;
                break;
            case 2:
                valore = Generatore.getValore(2);
                elTipoBeneficio.add(tipoCaratteristica.fazioni);
                elTipoBeneficio.add(tipoCaratteristica.nobilta);
                numeri_valori = 2;
                break;
            case 3:
                valore = Generatore.getValore(1);
                elTipoBeneficio.add(tipoCaratteristica.fazioni);
                elTipoBeneficio.add(tipoCaratteristica.nobilta);
                numeri_valori = 2;
                break;
        }
        ArrayList<tipoCaratteristica> beneficiScelti = new ArrayList<>();
        //Scelgo a caso i benefici fra le caratteristiche possibili per la scelta
        if (elTipoBeneficio.size() > 0) {

            //Cicla finché non sono stati scelti numeri_valori benefici distinti
            while (beneficiScelti.size() != numeri_valori) {
                // Draws repeat until numeri_valori distinct types are held; with two candidates
                // and two wanted, this only sets their order.
                tipoCaratteristica tipoTemp = elTipoBeneficio.get(Utility.getNumero(0, elTipoBeneficio.size()));
                if (!beneficiScelti.contains(tipoTemp)) {
                    beneficiScelti.add(tipoTemp);
                }
            }
            for (int h = 0; h < beneficiScelti.size(); h++) {
                // All entries share the single valore of the choice.
                InfluenzaCaratteristiche ben = new InfluenzaCaratteristiche(0, valore, beneficiScelti.get(h));
                benefici.add(ben);
            }
        }

        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaNumero) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        //Non ci sono caratteristiche richieste per l'evento
        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.ksad_card_tips_interested);
        return descrizione;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String ind = "evento_lettera_semplice";
        return ind;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaNumero) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        //Caratteristiche possibili per la scelta
        ArrayList<tipoCaratteristica> elTipoCosti = new ArrayList<>();
        int valore = Generatore.getValore(0);

        int numeri_valori = 1;
        // Choices 1 and 2 each cost two different types out of oro, cultura, scienza and servi, at
        // getValore(-2) and getValore(-1) respectively. Choices 3 and 13 match no case and cost
        // nothing.
        switch (sceltaNumero) {
            case 1:
                valore = Generatore.getValore(-2);
                elTipoCosti.add(tipoCaratteristica.oro);
                elTipoCosti.add(tipoCaratteristica.cultura);
                elTipoCosti.add(tipoCaratteristica.scienza);
                elTipoCosti.add(tipoCaratteristica.servi);
                numeri_valori = 2;
                break;
            case 2:
                valore = Generatore.getValore(-1);
                elTipoCosti.add(tipoCaratteristica.oro);
                elTipoCosti.add(tipoCaratteristica.cultura);
                elTipoCosti.add(tipoCaratteristica.scienza);
                elTipoCosti.add(tipoCaratteristica.servi);
                numeri_valori = 2;
                break;
        }
        ArrayList<tipoCaratteristica> costiScelti = new ArrayList<>();
        //Scelgo a caso i costi fra le caratteristiche possibili per la scelta
        if (elTipoCosti.size() > 0) {

            //Cicla finché non sono stati scelti numeri_valori costi distinti
            while (costiScelti.size() != numeri_valori) {
                // Repeats are skipped, so choices 1 and 2 end with exactly two distinct cost
                // types.
                tipoCaratteristica tipoTemp = elTipoCosti.get(Utility.getNumero(0, elTipoCosti.size()));
                if (!costiScelti.contains(tipoTemp)) {
                    costiScelti.add(tipoTemp);
                }
            }
            for (int h = 0; h < costiScelti.size(); h++) {
                InfluenzaCaratteristiche cost = new InfluenzaCaratteristiche(0, valore, costiScelti.get(h));
                costi.add(cost);
            }
        }
        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        //Inizializza elenco scelte
        ArrayList<Scelta> elScelte = new ArrayList<>();
        ArrayList<Scelta> elDefScelte = new ArrayList<>();

        //Scelta 1
        Scelta scelta1;
        // Each choice text is a string resource with _NOME_ replaced by the noble's name. This
        // Scelta constructor takes no management-changes argument.
        String testoDescrizione = context.getString(R.string.ksad_deep_link_dialog_content).replace("_NOME_", this.soggetto);
        scelta1 = new Scelta(1, testoDescrizione, "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        elDefScelte.add(scelta1);
        //Scelta 2
        testoDescrizione = context.getString(R.string.ksad_default_no_more_tip_or_toast_txt).replace("_NOME_", this.soggetto);
        Scelta scelta2 = new Scelta(2, testoDescrizione, "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        elDefScelte.add(scelta2);
        //Scelta 3
        testoDescrizione = context.getString(R.string.ksad_download_kwai_waiting).replace("_NOME_", this.soggetto);
        Scelta scelta3 = new Scelta(3, testoDescrizione, "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        elDefScelte.add(scelta3);

        //Distribuisce le 3 possibili scelte
        while (elScelte.size() < 3) {
            // Random picks repeat until all three choices are in, which shuffles their order.
            Scelta epTemp = elDefScelte.get(Utility.getNumero(0, elDefScelte.size()));
            if (!elScelte.contains(epTemp)) {
                elScelte.add(epTemp);
            }
        }
        //Aggiunge scelta impegni stagionali
        Scelta impegno = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        elScelte.add(impegno);

        //Creazione della scena
        Scena nuovaScena = new Scena(this.generaTitoloScena(1), this.generaDescrizioneScena(1), this.generaImmagine(1), "", elScelte, context);
        scene.add(nuovaScena);
        return scene;
    }

    @Override
    public String getSoggetto() {
        String soggetto;
        //Scelgo un nobile qualunque
        Personaggio genitore = new Personaggio(tipoPersonaggio.nobile, context);
        soggetto = genitore.nomeCompleto;
        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono musica = new Suono(tipoSuono.positiva_corta);
        return musica.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.fortuna;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        String titolo = context.getString(R.string.ksad_card_tips_pre);
        return titolo;
    }
}
