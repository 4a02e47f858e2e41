/*
 * An automatic, non-historic event built around the sovereign, or the last dead sovereign when
 * none is alive. getSoggetto has to run before the scene is built: it clears descEventi, reads the
 * castle level and loads par, and generaImmagine and getImmagine read those fields. getScene
 * builds one scene with two choices. Choice 1 shows an outcome with the success text. Choice 13 is
 * a seasonal-commitments entry. Benefits, costs, characteristics and management changes are all
 * empty lists, so the choices carry no numeric effect. getTitolo writes descEventi, so the scene
 * description includes that text only when getTitolo is called after getSoggetto and before
 * getScene.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;

public class EvParentiInterventoSovrano extends Evento {
    /**
     * Loaded by getSoggetto; while it is non-null, generaImmagine uses the sovereign image setting
     * instead of the castle picture.
     */
    Parente par;
    /**
     * Extra text appended to the scene description; getSoggetto resets it to empty and getTitolo
     * fills it.
     */
    String descEventi = "";
    /**
     * Castle level used to build image names, defaulting to 1 until getSoggetto reads the castle
     * parameter; level 3, for example, gives "evento_castello_3".
     */
    int livCastello = 1;

    //----------

    public EvParentiInterventoSovrano(int idEvento, String titolo, int minSovrano, int maxSovrano,
                                      int frequenza, String descrizione, int minLivello, Context c) {
        super(idEvento, titolo, minSovrano, maxSovrano, frequenza, descrizione, minLivello, c);

    }

    //----------

    @Override
    public String generaDescrizioneFallimento(int numScelta) {
        String descrizione = "";

        return descrizione;
    }

    //----------

    @Override
    public String generaDescrizioneScena(int numScelta) {
        String descrizione = context.getString(R.string.cst_cimeli_vestito_descrizione);

        // Swaps the _TITOLO_ placeholder for a generated title, then appends descEventi unchanged.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione += descEventi;


        return descrizione;
    }

    //----------

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {
        String descrizione = context.getString(R.string.nascita_semplice_scena_1_successo_spiegazione);

        return descrizione;
    }

    //----------

    @Override
    public String generaImmagine(int numScelta) {
        String urlImmagine = "";
        // par is set by every path through getSoggetto, so after that call this branch is taken
        // and the castle image is reached only if getSoggetto has not run.
        if (par != null) {
            String sovrano = "par_male_01_re";
            // Reads the "ImgSovrano" app setting, falling back to "par_male_01_re" when it holds
            // no value.
            urlImmagine = appSettings.getset_stringa(context, "ImgSovrano", sovrano, false, "");

        } else
            urlImmagine = "evento_castello_" + String.valueOf(livCastello);
        return urlImmagine;
    }

    //----------

    @Override
    public String generaTitoloScena(int numScelta) {
        String descrizione = context.getString(R.string.cst_cimelio_eti);

        return descrizione;
    }

    //----------

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();


        return benefici;
    }

    //----------

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    //----------

    @Override
    public String getDescrizione() {


        return context.getString(R.string.cst_cimeli_spiegazione);
    }

    //----------

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    //----------

    @Override
    public String getImmagine() {
        String urlImmagine = "evento_castello_" + String.valueOf(livCastello);
        return urlImmagine;
    }

    //----------

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numScelta) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();

        return lista;
    }

    //----------

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();


        return costi;
    }

    //----------

    @Override

    public ArrayList<Scena> getScene() {
        //per l'evento è sempre una sola scena
        ArrayList<Scena> scene = new ArrayList<>();


        ArrayList<Scelta> scelte = new ArrayList<>();
        // Choice 1 passes the empty benefit, cost and management-change lists, an empty failure
        // text and the success text, and is marked to show its outcome.
        scelte.add(new Scelta(1, context.getString(R.string.cst_cimeli_vestito_titolo), "",
                false, getBenefici(1),
                getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(1), context));


        // Choice 13 uses the constructor without management changes and has empty outcome texts.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "",
                false, getBenefici(13),
                getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));


        // The scene's title, description and image are all generated for choice number 1; the
        // number does not change what they return.
        Scena sc = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
        scene.add(sc);

        return scene;
    }

    //----------

    @Override
    public String getSoggetto() {
        // Clearing descEventi here keeps text from an earlier getTitolo call out of this run until
        // getTitolo sets it again.
        descEventi = "";

        // Castle level that getImmagine, and generaImmagine when par is unset, turn into an image
        // name.
        livCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);

        // Prefers the living sovereign and otherwise takes the last one who died; both branches
        // load that character's DatiParente by Id and wrap it in a Parente.
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (dp != null) {
            DatiParente dpPar = DatiParente.getDatiParente(context, dp.Id);
            par = new Parente(dpPar, context);
        } else {
            DatiPersonaggio dp2 = DatiPersonaggio.getUltimoSovranoMorto(context);
            DatiParente dpPar = DatiParente.getDatiParente(context, dp2.Id);
            par = new Parente(dpPar, context);
        }
        // The subject string is always empty; the call is made for the fields it sets.
        return "";
    }

    //----------

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.epica_corta);

        return suono.url_suono;
    }

    //----------

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    //----------

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    //----------

    @Override
    public String getTitolo() {
        // Copies tipoPar into descEventi, so the next generaDescrizioneScena appends it to the
        // scene text.
        descEventi = tipoPar;
        return context.getString(R.string.cst_cimelio_eti);
    }

}
