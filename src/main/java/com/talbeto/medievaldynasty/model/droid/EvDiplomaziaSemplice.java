/*
 * Builds a simple diplomatic event with one scene. getScene creates ten candidate choices, draws
 * three different ones at random and appends a fixed seasonal-commitments choice. Each candidate
 * bundles a label, the benefits from getBenefici, the costs from getPossibiliCosti and the failure
 * and success texts, all looked up by the choice id. All text comes from Android string resources
 * through the inherited context, and the generated texts have _TITOLO_ replaced by a title from
 * Generatore. Ids 1 to 9 have cases in the benefit and cost switches; ids 10 and 13 match no case,
 * so they carry empty lists.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Concrete Evento with no fields of its own. The getters at the end return fixed metadata: type
 * diplomatico, scene kind semplice, not historical and an empty subject.
 */
public class EvDiplomaziaSemplice extends Evento {

    /**
     * All arguments go unchanged to Evento, which supplies the context that every text and sound
     * method here reads.
     */
    public EvDiplomaziaSemplice(int id, String punti_evento, int valore1, int valore2, int valore3, Context context) {
        super(id, punti_evento, valore1, valore2, valore3, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        switch (scelta){
            case 1:
                descrizione = context.getString(R.string.diplomazia_composto_scena_4_descrizione_1);
                break;
            case 2:
                descrizione = context.getString(R.string.diplomazia_composto_scena_4_descrizione_1);
                break;
            case 3:
                descrizione = context.getString(R.string.diplomazia_composto_scena_4_descrizione_1);
                break;
            case 4:
                descrizione = context.getString(R.string.diplomazia_composto_scena_4_descrizione_1);
                break;
            case 5:
                descrizione = context.getString(R.string.diplomazia_composto_scena_4_scelta_5);
                break;
            case 6:
                descrizione = context.getString(R.string.diplomazia_semplice_evento_descrizione);
                break;
            case 7:
                descrizione = context.getString(R.string.diplomazia_semplice_scena_1_descrizione_1);
                break;
            case 8:
                descrizione = context.getString(R.string.diplomazia_semplice_scena_1_scelta_1);
                break;
            case 9:
                descrizione = context.getString(R.string.diplomazia_semplice_scena_1_scelta_1_2_3_4_fallimento);
                break;
        }
        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
         */
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        ArrayList<String> descrizione = new ArrayList<>();
        switch (scena){
            case 1:
                descrizione.add(context.getString(R.string.diplomazia_composto_scena_3_scelta_2));
                descrizione.add(context.getString(R.string.diplomazia_composto_scena_3_scelta_3));
                break;
        }

        // The value from Utility.getNumero(0, size) is used directly as a list index, so it must
        // stay below the size. With two candidates, each call can return either description.
        String selezione = descrizione.get(Utility.getNumero(0,descrizione.size()));
        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
         */
        selezione = selezione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return selezione;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        //Si restituisce il testo che indica il successo
        String descrizione = context.getString(R.string.diplomazia_semplice_scena_1_scelta_2);

        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
         */
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int soggetto) {
        return "evento_diplomazia_semplice";
    }

    @Override
    public String generaTitoloScena(int scena) {
        // Built the same way as generaDescrizioneScena: two title resources for scene 1, one
        // picked by index, then _TITOLO_ replaced. Any other scene leaves nothing to pick.
        ArrayList<String> titoli = new ArrayList<>();
        switch (scena){
            case 1:
                titoli.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_3));
                titoli.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_4));
                break;
        }
        String titolo_selezionato = titoli.get(Utility.getNumero(0,titoli.size()));
        /*
        Sostisuisce parole chiave
        _TITOLO - il titolo del protagonista del paese
         */
        titolo_selezionato = titolo_selezionato.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo_selezionato;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int indece) {
        // Benefits for a choice id, each entry built with first argument 0. Ids 1 to 6 use
        // getValore(2) and ids 7 to 9 use getValore(3). Example: id 6 adds two entries, vassalli
        // and fazioni, each from a separate getValore(2) call. Ids with no case, such as 10 and 13
        // from getScene, get an empty list.
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();
        Generatore.getValore(0);
        switch (indece){
            case 1:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));
                break;
            case 2:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 3:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.vassalli));
                break;
            case 4:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.chiesa));
                break;
            case 5:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 6:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.vassalli));
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));
                break;
            case 7:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.fazioni));
                break;
            case 8:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.vassalli));
                break;
            case 9:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.barbari));
                break;
        }
        return caratteristiche;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int tipo_scena) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.diplomazia_composto_scena_3_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_diplomazia_semplice";
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int indece) {
        // Costs for a choice id, with negative magnitudes. Ids 1 to 4 take getValore(-2) from oro,
        // 5 from pietra and 6 from servi. Ids 7 and 8 take -2 from nobilta plus -1 from cultura,
        // and id 9 takes -1 from nobilta plus -2 from esercito. Any other id returns an empty
        // list.
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();
        switch (indece){
            case 1:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 2:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 3:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 4:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 5:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.pietra));
                break;
            case 6:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.servi));
                break;
            case 7:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cultura));
                break;
            case 8:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cultura));
                break;
            case 9:
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.esercito));
                break;
        }

        return caratteristiche;
    }

    @Override
    public ArrayList<Scena> getScene() {
        // Candidates are built eagerly. Each Scelta constructor call evaluates the benefit, cost
        // and both description methods for its id, so every getScene call re-runs those
        // generators, even for the seven candidates that are not drawn.
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> possibili_scelte = new ArrayList<>();

        // Every candidate follows the same argument order: id, label resource, an empty string,
        // false, benefits, costs, an integer that differs between choices, failure text, success
        // text, tipoScelta.mostraEsito, an empty string and the context.
        Scelta scelta = new Scelta(1,
                context.getString(R.string.diplomazia_composto_scena_3_scelta_4),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(2,
                context.getString(R.string.diplomazia_composto_scena_4_scelta_1),
                "",
                false,
                getBenefici(2),
                getPossibiliCosti(2),
                70,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(3,
                context.getString(R.string.diplomazia_composto_scena_4_scelta_2),
                "",
                false,
                getBenefici(3),
                getPossibiliCosti(3),
                40,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(4,
                context.getString(R.string.diplomazia_composto_scena_4_scelta_3),
                "",
                false,
                getBenefici(4),
                getPossibiliCosti(4),
                100,
                generaDescrizioneFallimento(4),
                generaDescrizioneSuccesso(4),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(5,
                context.getString(R.string.diplomazia_composto_scena_4_scelta_4),
                "",
                false,
                getBenefici(5),
                getPossibiliCosti(5),
                100,
                generaDescrizioneFallimento(5),
                generaDescrizioneSuccesso(5),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);


        scelta = new Scelta(6,
                context.getString(R.string.diplomazia_composto_successo),
                "",
                false,
                getBenefici(6),
                getPossibiliCosti(6),
                100,
                generaDescrizioneFallimento(6),
                generaDescrizioneSuccesso(6),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(7,
                context.getString(R.string.diplomazia_semplice_evento_titolo),
                "",
                false,
                getBenefici(7),
                getPossibiliCosti(7),
                75,
                generaDescrizioneFallimento(7),
                generaDescrizioneSuccesso(7),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(8,
                context.getString(R.string.diplomazia_semplice_scena_1_descrizione_2),
                "",
                false,
                getBenefici(8),
                getPossibiliCosti(8),
                50,
                generaDescrizioneFallimento(8),
                generaDescrizioneSuccesso(8),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);
        scelta = new Scelta(9,
                context.getString(R.string.diplomazia_semplice_scena_1_scelta_10),
                "",
                false,
                getBenefici(9),
                getPossibiliCosti(9),
                25,
                generaDescrizioneFallimento(9),
                generaDescrizioneSuccesso(9),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);

        // Id 10 has no case in getBenefici, getPossibiliCosti or generaDescrizioneFallimento. This
        // choice therefore carries empty benefit and cost lists and an empty failure text.
        scelta = new Scelta(10,
                context.getString(R.string.diplomazia_composto_scena_3_scelta_5),
                "",
                false,
                getBenefici(10),
                getPossibiliCosti(10),
                100,
                generaDescrizioneFallimento(10),
                generaDescrizioneSuccesso(10),
                tipoScelta.mostraEsito,
                "",
                context
        );

        possibili_scelte.add(scelta);

        /*
        Si scelgono tre scelte casuali distinte
         */
        ArrayList<Scelta> scelte_scena = new ArrayList<>();

        // Draws until three different candidates are held, retrying any draw already present. This
        // only terminates because the ten candidates exceed three. Example: draws 4, 4, 9, 1 give
        // choices 4, 9 and 1 in that order.
        while(scelte_scena.size()<3) {
            scelta = possibili_scelte.get(Utility.getNumero(0, possibili_scelte.size()));
            if (!scelte_scena.contains(scelta)) {
                scelte_scena.add(scelta);
            }
        }

        /*
        Si aggiunge una scelta fissa di impegni stagionali
         */
        scelta = new Scelta(13,
                context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                context
        );
        // Because it is appended after the random draw, the seasonal choice always sits fourth. Id
        // 13 matches no benefit or cost case, so both lists are empty. Its failure and success
        // texts are empty strings, and an extra resource fills the last text slot.
        scelte_scena.add(scelta);

        // Title, description and image are all requested for scene 1, the only scene those
        // generators handle. The returned list always has exactly one scene.
        Scena scena = new Scena(
                generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                scelte_scena,
                context
        );
        scene.add(scena);
        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // Returns the url_suono field of a Suono built for tipoSuono.festa_banchetto_corta,
        // creating a new Suono on every call.
        Suono suono = new Suono(tipoSuono.festa_banchetto_corta);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        // Fixed title resource, independent of the scene title that generaTitoloScena draws at
        // random.
        return context.getString(R.string.diplomazia_composto_scena_3_scelta_1);
    }
}
