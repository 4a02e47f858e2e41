/*
 * Builds a simple automatic event for a successful spying action in which the spy escapes, on
 * either a city or an army. getSoggetto loads the target, its faction text and the spy, and sets
 * tipoSpionaggio. getScene, getDescrizione and generaDescrizioneScena read those fields, so
 * getSoggetto has to run first. The two shuffled choices either open the management panel for the
 * target kind or just show the outcome. They carry no costs, benefits or management changes, and a
 * fixed choice 13 always comes last.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

//evento semplice. Azione spionaggio riuscita - spia fugge
//non ha elementi gestionale
public class EvGestionaleSpiaFugaRiuscitaSemplice extends Evento {
    /**
     * getSoggetto loads only one of dc and de, depending on its branch.
     */
    DatiCitta dc;
    DatiEsercito de;
    Spia spia;
    String soggettoTarget = "";
    String fazione = "";
    /**
     * 1 for a city, 2 for an army; 0 before getSoggetto runs.
     */
    int tipoSpionaggio;

    public EvGestionaleSpiaFugaRiuscitaSemplice(int id, String titolo, int anno, int mese, int trimestre, String tipoParametro, int caratteristica, Context context) {
        super(id, titolo, anno, mese, trimestre, tipoParametro, caratteristica, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        // The template is empty, so the result is always an empty string.
        descrizione = "".replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        // Any value other than 1, including 0 when getSoggetto has not run, opens the army panel
        // instead.
        tipoScelta tipoSceltaTipologiaSpionaggio = tipoScelta.gestionalePannelloCitta;
        if (tipoSpionaggio != 1)
            tipoSceltaTipologiaSpionaggio = tipoScelta.gestionalePannelloEsercito;

        // Choice 1 opens the panel for the target kind and shows a button text; its modification
        // list is empty.
        Scelta scelta = new Scelta(1, context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_3_descrizione_1)/*titolo*/, "", false, getBenefici(1),
                getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoSceltaTipologiaSpionaggio, context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_2), getModificheElementiGestionale(1), context);
        scelte.add(scelta);
        // Choice 2 only shows the success text from generaDescrizioneSuccesso.
        scelta = new Scelta(2, context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_3_titolo)/*titolo*/, "", false, getBenefici(2),
                getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context);
        scelte.add(scelta);

        //le scelte vengono proposte in ordine casuale
        ArrayList<Scelta> scelteMescolate = new ArrayList<Scelta>();
        // Draws random indices until both choices are taken once, skipping repeats; assumes
        // getNumero yields an index inside the list.
        while (scelteMescolate.size() < 2) {
            Scelta sceltaCasuale = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!scelteMescolate.contains(sceltaCasuale))
                scelteMescolate.add(sceltaCasuale);
        }
        // Added after the shuffle, so choice 13 stays last.
        scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)/*titolo*/, "", false, getBenefici(13),
                getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelteMescolate.add(scelta);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteMescolate, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getImmagine() {
        // A fixed name, whereas the failed-spy event builds its image from the faction's stemma.
        return "evento_sabotaggio_semplice";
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
    public String getDescrizione() {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_2_titolo).replace("_SOGGETTO_", soggettoTarget).replace("_NOME_", spia.nomeCompleto.toUpperCase());
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.positiva_corta).url_suono;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_evs_fazione_spionaggio_azconquista_nuovo_esercito);
    }

    @Override
    public String getSoggetto() {
        // Besides "citta", a tipoPar containing "automatico" also reads valoreCar as a city id;
        // any other value reads it as an army id.
        if (tipoPar.contains("citta") || tipoPar.contains("automatico")) {
            dc = DatiCitta.getCittaByID(valoreCar, context);
            tipoSpionaggio = 1;
            soggettoTarget = dc.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(dc.regione, context) + ")";
            DatiFazione fazione_coinvolta = DatiFazione.getFazioneByID(dc.fazione, context);
            // The faction object stays local here; "%02d" under Locale.US pads the agreement
            // score, so 5 shows as "05% )".
            fazione = fazione_coinvolta.dinastia.toUpperCase() + " (" + fazione_coinvolta.nome + ", " + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " + String.format(Locale.US, "%02d", fazione_coinvolta.punteggioIntesa) + "% )";
            spia = new Spia(dc.spia, context);
        } else {
            de = DatiEsercito.getDatiEsercitoByID(valoreCar, context);
            soggettoTarget = de.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(de.regione, context) + ")";
            DatiFazione fazione_coinvolta = DatiFazione.getFazioneByID(de.fazione, context);
            fazione = fazione_coinvolta.dinastia.toUpperCase() + " (" + fazione_coinvolta.nome + ", " + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " + String.format(Locale.US, "%02d", fazione_coinvolta.punteggioIntesa) + "% )";
            tipoSpionaggio = 2;
            spia = new Spia(de.spia, context);
        }

        // The subject is always empty; callers get the fields set above as side effects.
        return "";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        return costi;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        return context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_4_titolo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaTitoloScena(int sc) {
        return context.getString(R.string.mng_evs_fazione_spionaggio_azconquista_nuovo_esercito);
    }

    @Override
    public String generaDescrizioneScena(int sc) {
        // Fills _SOGGETTO_, _TITOLO_ and _NOME_, the last with the spy's name followed by its
        // skill description in brackets.
        String descrizione = context.getString(R.string.mng_evs_fazione_spionaggio_avversari_trim_4_descrizione_1).replace("_SOGGETTO_", soggettoTarget).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", spia.nomeCompleto + " (" + spia.descSkill + ")");
        return descrizione;
    }

    @Override
    public String generaImmagine(int sc) {
        return "evento_sabotaggio_semplice";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int opzione) {
        // Always empty, since this success event changes no management values.
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();

        return modifiche;
    }
}
