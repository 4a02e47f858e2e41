/*
 * Builds an automatic single-scene event for a faction's ambassador, shown with a letter image and
 * a short announcement sound. getSoggetto loads the faction named by valoreCar and its ambassador
 * into fields that getDescrizione and generaDescrizioneScena then read, so it must run before them
 * or they dereference null. getScene builds one scene with two faction choices in random order,
 * followed by a fixed seasonal-commitments choice. None of the choices carries benefits, costs or
 * management changes.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/*
 * Evento che viene lanciato quando una missione ambasciatore viene completata
 * */

public class EvGestionaleAmbMisCompleta extends Evento {

    //Variabili
    Ambasciatore amba;
    /**
     * Set by getSoggetto from valoreCar; null until then.
     */
    DatiFazione df;
    /**
     * Upper-cased faction name substituted for _SOGGETTO_; stays empty until getSoggetto runs.
     */
    String soggettoTarget = "";
    /**
     * Filled by getSoggetto with the upper-cased dynasty, the faction name and its agreement
     * score.
     */
    String fazione = "";


    //Costruttore
    public EvGestionaleAmbMisCompleta(int id, String titolo, int tipo, int probabilita, int ritardo, String tipoPar, int valoreCar, Context context) {
        super(id, titolo, tipo, probabilita, ritardo, tipoPar, valoreCar, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        // Always yields an empty string, because replace finds nothing to substitute in it.
        return "".replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Fills the same template as getDescrizione, but here _NOME_ becomes the ambassador's full
     * name followed by his skill in parentheses rather than the upper-cased name. Needs amba to be
     * set by getSoggetto.
     */
    @Override
    public String generaDescrizioneScena(int indice) {
        //Genera la descrizione della scena
        return context.getString(R.string.mng_esercito_superioritaschieramento_eti).replace("_SOGGETTO_", soggettoTarget).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", amba.nomeCompleto + " (" + amba.descSkill+")");
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        return context.getString(R.string.mng_esercito_stato_5).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int indice) {
        return getImmagine();
    }

    @Override
    public String generaTitoloScena(int indice) {
        return context.getString(R.string.mng_esercito_stato_6);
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
     * Replaces _SOGGETTO_ first, then _NOME_ with the upper-cased ambassador name, then _TITOLO_
     * with a freshly generated title.
     */
    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_esercito_superioritaschieramento_eti).replace("_SOGGETTO_", soggettoTarget).replace("_NOME_", amba.nomeCompleto.toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_lettera_semplice";
    }

    /**
     * Returns a new empty list for every choice number, so neither faction choice alters any
     * management element.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();

        return modifiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indice) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //SOLO MOSTRA MOSTRA BUONO
        Scelta scelta1 = new Scelta(1, context.getString(R.string.mng_esercito_stato_7) , "" , false , getBenefici(1) , getPossibiliCosti(1) , 100 , generaDescrizioneFallimento(1) , generaDescrizioneSuccesso(1) , tipoScelta.gestionalePannelloFazione , context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_2) , getModificheElementiGestionale(1) , context);

        //SOLO MOSTRA MOSTRA NEUTRALE
        Scelta scelta2 = new Scelta(2, context.getString(R.string.mng_esercito_stato_99) , "" , false , getBenefici(2) , getPossibiliCosti(2) , 100 , generaDescrizioneFallimento(2) , generaDescrizioneSuccesso(2) , tipoScelta.mostraEsito , "" , getModificheElementiGestionale(2) , context);

        //Inserisci due scelte tra la 1 e la 2
        ArrayList<Scelta> listaScelte_random = new ArrayList<>();
        ArrayList<Scelta> tutte_le_scelte = new ArrayList<>();
        tutte_le_scelte.add(scelta1);
        tutte_le_scelte.add(scelta2);
        // Equal to the pool size, so the loop below cannot stop until both choices are drawn; the
        // result is scelta1 and scelta2 in random order.
        int num_scelte_ottenute = 2;
        while (listaScelte_random.size()<num_scelte_ottenute) {
            // Draws an index with Utility.getNumero and skips a choice already taken, so a
            // repeated draw only costs another iteration.
            Scelta s = tutte_le_scelte.get(Utility.getNumero(0, tutte_le_scelte.size()));
            if (!listaScelte_random.contains(s)) {
                listaScelte_random.add(s);
            }
        }
        //Scelta costante
        Scelta scelta_costante = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13),getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        // Appended after the random part, so the seasonal-commitments choice with id 13 is always
        // last, giving three choices in total.
        listaScelte_random.add(scelta_costante);

        //Genera una scena con le scelte random e facle diventare le scelte della scena
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte_random , context);
        // Title, description and image are computed when the scene is built, so the fields set by
        // getSoggetto must already be filled.
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        // The method's value is the empty string; its effect is to fill df, soggettoTarget,
        // fazione and amba from the faction with id valoreCar.
        df = DatiFazione.getFazioneByID(valoreCar,context);
        soggettoTarget = df.nome.toUpperCase();
        // %02d pads the agreement score to two digits, so 7 becomes 07, followed by a literal
        // percent sign, for example DYNASTY (name, label: 07% ). Locale.US keeps the digits ASCII.
        fazione = df.dinastia.toUpperCase() + " (" + df.nome + ", " + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " + String.format(Locale.US , "%02d" , df.punteggioIntesa) + "% )";
        // The ambassador is built from the faction's ambasciatore value and supplies nomeCompleto
        // and descSkill to the descriptions.
        amba = new Ambasciatore(df.ambasciatore , context);
        return "";
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.annuncio_corta);
        return suono.url_suono;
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
        return context.getString(R.string.mng_esercito_stato_6);
    }


}
