/*
 * Builds a four-scene composite event driven by the state of the conquest map. getScene creates
 * scenes 1–3 with one continuing choice each (ids 11, 21, 31), then a final scene with five ending
 * choices (ids 41–45). Which ending set appears depends on whether MappaConquista reports
 * fase_conquista_aggiornata above fase_conquista_attuale: if it does, each choice carries only
 * gains from getBenefici, otherwise only losses from getPossibiliCosti. generaDescrizioneScena and
 * generaImmagine each build their own MappaConquista from the same context, repeating the
 * comparison or reading its map URLs, so the texts and pictures of scenes 2–4 follow the same map
 * data. Scene titles and failure texts are empty strings.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMappaComposto extends Evento {

    public EvMappaComposto(int id, String titolo, int priorita, int priorita_evento, int max_eventi, Context context) {
        super(id, titolo, priorita, priorita_evento, max_eventi, context);
    }

    @Override
    public String getTitolo() {

        return context.getString(R.string.locanda_composto_scena_1_scelta_1);
    }

    @Override
    public String getDescrizione() {

        return context.getString(R.string.locanda_composto_scena_1_descrizione_1);
    }

    @Override
    public ArrayList<Scena> getScene() {

        // scelte is replaced with a new list after each scene rather than cleared, so no two Scena
        // objects receive the same list object.
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();

        // Choices 11, 21 and 31 use tipoScelta.scenaCompostaSuccessiva and the value 100; their
        // ids match no case in getBenefici or getPossibiliCosti, so both lists are empty. The
        // eighth argument is the String.valueOf text of tipoCaratteristica.dinastia, not a
        // generated failure description.
        scelte.add( new Scelta(11, context.getString(R.string.locanda_composto_scena_1_scelta_3), "", false, getBenefici(11), getPossibiliCosti(11), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(11), tipoScelta.scenaCompostaSuccessiva, "", context) );
        scene.add( new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context) );
        scelte = new ArrayList<>();

        // Scene 2 follows the same pattern with id 21; through generaImmagine(2) its picture is
        // the current map URL.
        scelte.add( new Scelta(21, context.getString(R.string.locanda_composto_scena_2_descrizione_1), "", false, getBenefici(21), getPossibiliCosti(21), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(21), tipoScelta.scenaCompostaSuccessiva, "", context) );
        scene.add( new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context) );
        scelte = new ArrayList<>();

        // Scene 3 shows the updated map URL through generaImmagine(3).
        scelte.add( new Scelta(31, context.getString(R.string.locanda_composto_scena_2_scelta_3), "", false, getBenefici(31), getPossibiliCosti(31), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(31), tipoScelta.scenaCompostaSuccessiva, "", context) );
        scene.add( new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context) );
        scelte = new ArrayList<>();

        // A new MappaConquista is built from the context; its two phase fields decide which set of
        // ending choices scene 4 offers.
        MappaConquista mappaConquista = new MappaConquista(context);
        // When the updated phase is higher (for example aggiornata 3 and attuale 2), choices 41–45
        // get four gains each, and getPossibiliCosti(0) adds no costs. Equal phases (2 and 2) or a
        // lower updated phase take the else branch.
        if(mappaConquista.fase_conquista_aggiornata>mappaConquista.fase_conquista_attuale){
            // Each ending choice carries the text of a different tipoCaratteristica constant and
            // uses tipoScelta.scenaCompostaEsito.
            scelte.add( new Scelta(41, context.getString(R.string.locanda_composto_scena_3_scelta_1), "", false, getBenefici(41), getPossibiliCosti(0), 100, String.valueOf(tipoCaratteristica.cultura), generaDescrizioneSuccesso(41), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(42, context.getString(R.string.locanda_composto_scena_3_scelta_3), "", false, getBenefici(42), getPossibiliCosti(0), 100, String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(42), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(43, context.getString(R.string.locanda_composto_scena_3_scelta_5), "", false, getBenefici(43), getPossibiliCosti(0), 100, String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(43), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(44, context.getString(R.string.locanda_composto_scena_4_scelta_1), "", false, getBenefici(44), getPossibiliCosti(0), 100, String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(44), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(45, context.getString(R.string.locanda_composto_scena_4_scelta_3), "", false, getBenefici(45), getPossibiliCosti(0), 100, String.valueOf(tipoCaratteristica.commercio), generaDescrizioneSuccesso(45), tipoScelta.scenaCompostaEsito, "", context) );
        }else{
            // Here the ids go to getPossibiliCosti while getBenefici(0) returns an empty list, so
            // each choice only lowers four characteristics; the same ids 41–45 are reused with
            // different labels and tags.
            scelte.add( new Scelta(41, context.getString(R.string.locanda_composto_scena_3_descrizione_1), "", false, getBenefici(0), getPossibiliCosti(41), 100, String.valueOf(tipoCaratteristica.scienza), generaDescrizioneSuccesso(41), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(42, context.getString(R.string.locanda_composto_scena_3_scelta_2), "", false, getBenefici(0), getPossibiliCosti(42), 100, String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(42), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(43, context.getString(R.string.locanda_composto_scena_3_scelta_4), "", false, getBenefici(0), getPossibiliCosti(43), 100, String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(43), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(44, context.getString(R.string.locanda_composto_scena_4_descrizione_1), "", false, getBenefici(0), getPossibiliCosti(44), 100, String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(44), tipoScelta.scenaCompostaEsito, "", context) );
            scelte.add( new Scelta(45, context.getString(R.string.locanda_composto_scena_4_scelta_2), "", false, getBenefici(0), getPossibiliCosti(45), 100, String.valueOf(tipoCaratteristica.fazioni), generaDescrizioneSuccesso(45), tipoScelta.scenaCompostaEsito, "", context) );
        }

        // Scene 4 is added last, so the returned list always holds four scenes in the order 1 to
        // 4.
        scene.add( new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context) );

        return scene;
    }

    @Override
    public String generaTitoloScena(int caso) {

        // Every scene gets an empty title, whatever caso is passed.
        return "";
    }

    @Override
    public String generaDescrizioneScena(int caso) {

        ArrayList<String> descrizioni = new ArrayList<>();

        // Built on every call, even for cases 1 and 2, which do not read it.
        MappaConquista mappaConquista = new MappaConquista(context);

        // Each case adds exactly one text, so 0 is the only valid index for the pick below; a caso
        // outside 1–4 leaves the list empty, and get then throws IndexOutOfBoundsException.
        switch (caso){
            case 1:
                descrizioni.add(context.getString(R.string.locanda_composto_scena_1_scelta_2));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.locanda_composto_scena_1_scelta_4));
                break;
            case 3:
                // Uses the same comparison as getScene, so the scene 3 text follows the same
                // branch as scene 4's choices.
                if(mappaConquista.fase_conquista_aggiornata>mappaConquista.fase_conquista_attuale){
                    descrizioni.add(context.getString(R.string.locanda_composto_scena_2_scelta_2));
                }else{
                    descrizioni.add(context.getString(R.string.locanda_composto_scena_2_scelta_1));
                }
                break;
            case 4:
                // Scene 4's text is chosen by the same phase comparison, with one text for each
                // branch.
                if(mappaConquista.fase_conquista_aggiornata>mappaConquista.fase_conquista_attuale){
                    descrizioni.add(context.getString(R.string.locanda_composto_scena_2_scelta_5));
                }else{
                    descrizioni.add(context.getString(R.string.locanda_composto_scena_2_scelta_4));
                }
                break;
        }

        // Every "_TITOLO_" in the chosen text is replaced with Generatore.generaTitolo(context).
        return descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int caso) {

        // No failure text is produced; in that argument position getScene passes a characteristic
        // name instead.
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int caso) {

        // caso is ignored, so choices 11 to 45 all receive the same success text, with the title
        // filled in on each call.
        return context.getString(R.string.locanda_composto_scena_4_scelta_4).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {

        // Scene 1 uses a fixed image; scenes 2–4 use URLs read from a MappaConquista built for
        // this call.
        MappaConquista mappaConquista = new MappaConquista(context);

        // Scenes 3 and 4 both show the updated map, and any other scene number yields an empty
        // string.
        switch (scena){
            case 1:
                return "evento_mappa_composto";
            case 2:
                return mappaConquista.url_mappa_attuale;
            case 3:
                return mappaConquista.url_mappa_aggiornata;
            case 4:
                return mappaConquista.url_mappa_aggiornata;
        }

        return "";
    }

    @Override
    public tipoEvento getTipoEvento() {

        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {

        // Marks the event as composite, which matches the four chained scenes that getScene
        // returns.
        return tipoScena.composta;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {

        // Takes the URL stored for the long epic sound type by constructing a Suono.
        return new Suono(tipoSuono.epica_lunga).url_suono;
    }

    @Override
    public String getImmagine() {

        return "evento_mappa_composto";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {

        // No characteristics are attached to any scene.
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

        // Only ids 41–45 add entries; any other id, including the 0, 11, 21 and 31 that getScene
        // passes, returns an empty list.
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        switch (scelta){
            case 41:

                // Each entry makes its own Generatore.getValore(-2) call, so the four losses of a
                // choice are computed separately, unlike EvMalattiaSemplice.getPossibiliCosti,
                // where both picks share one value.
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.servi));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.popolo));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.chiesa));

                break;
            case 42:

                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.esercito));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.ferro));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.infrastrutture));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.pietra));

                break;
            case 43:

                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.ferro));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.cibo));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.pietra));

                break;
            case 44:

                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.scienza));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.infrastrutture));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.cultura));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.commercio));

                break;
            case 45:

                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.vassalli));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.fazioni));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.chiesa));

                break;
        }

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        // Ids 41–45 each give four fixed gains, each from its own Generatore.getValore(2) call;
        // getScene asks for them only when the updated conquest phase is higher, and any other id
        // returns an empty list.
        switch (scelta){
            case 41:

                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.cibo));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.popolo));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.nobilta));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.cultura));

                break;
            case 42:

                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.pietra));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.ferro));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.servi));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.chiesa));

                break;
            case 43:

                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.ferro));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.esercito));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));

                break;
            case 44:

                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.oro));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.vassalli));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.scienza));

                break;
            case 45:

                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.cibo));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.oro));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.commercio));
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.infrastrutture));

                break;
        }

        return benefici;
    }
}
