/*
 * Builds a four-scene composite ceremony event on top of the Evento base class, using the
 * inherited context for strings and names. getScene assembles every scene in play order. For each
 * choice it calls back into getBenefici, getPossibiliCosti and generaDescrizioneSuccesso with that
 * choice's id, so those switch tables must use the same ids. Scene descriptions come from
 * generaDescrizioneScena, while scene titles and scene images are empty strings. The first three
 * scenes hold choices of type scenaCompostaSuccessiva and the fourth holds the outcome choices;
 * rewards sit in the first and last scenes and costs in the middle two.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;

/**
 * Composite event whose scenes, rewards and costs are all fixed in code here; the base class
 * supplies context and the shared event fields.
 */
public class EvArazzoBattagliaComposto extends Evento {

    /**
     * Forwards every argument unchanged to Evento and adds no state of its own.
     */
    public EvArazzoBattagliaComposto(int idEvento, String parmRegno, int parmTipoRegno, int parmDinastia, int parmTipoDinastia, Context parmContext) {
        super(idEvento, parmRegno, parmTipoRegno, parmDinastia, parmTipoDinastia, parmContext);
    }

    @Override
    public String getImmagine() {
        // One fixed image key serves the whole event, since generaImmagine returns an empty string
        // for each scene.
        return "evento_arazzobattaglia_composto";
    }

    @Override
    public ArrayList<Scena> getScene() {

        // Choice ids follow scene number times ten plus position. For example, 23 is the third
        // choice of scene 2, and that id selects its rows in getBenefici and getPossibiliCosti.
        ArrayList<Scena> scene;
        ArrayList<Scelta> scelte;
        Scena scena;

        scene = new ArrayList<>();

        // *** SCENA 1 ***
        scelte = new ArrayList<>();
        // Scene 1 choice texts have no placeholders. Each choice is tied to one characteristic,
        // passed as the String.valueOf of the enum constant, and its benefit in getBenefici
        // targets that same characteristic.
        scelte.add(new Scelta(11, context.getString(R.string.api_login), "", false, getBenefici(11), getPossibiliCosti(11), 100, String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(11), tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(12, context.getString(R.string.api_my_account), "", false, getBenefici(12), getPossibiliCosti(12), 100, String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(12), tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(13, context.getString(R.string.api_register), "", false, getBenefici(13), getPossibiliCosti(13), 100, String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(13), tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(14, context.getString(R.string.api_reset_password), "", false, getBenefici(14), getPossibiliCosti(14), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(14), tipoScelta.scenaCompostaSuccessiva, "", context));
        scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
        scene.add(scena);

        // *** SCENA 2 ***
        scelte = new ArrayList<>();
        Scelta scelta;
        // A new Personaggio is built for this text alone, so each choice that shows a name gets
        // its own character rather than one shared across the scene.
        scelta = new Scelta(21, context.getString(R.string.appbar_scrolling_view_behavior).replace("_NOME_", new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto), "", false, getBenefici(21), getPossibiliCosti(21), 100, String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(21), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        // The replacements run in a chain, _REGNO_ first and then _NOME_; String.replace leaves
        // the text as it is when a placeholder is absent, so an edited resource without it still
        // works.
        scelta = new Scelta(22, context.getString(R.string.appellativo_sovrano_altezza).replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context)).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto), "", false, getBenefici(22), getPossibiliCosti(22), 100, String.valueOf(tipoCaratteristica.fazioni), generaDescrizioneSuccesso(22), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(23, context.getString(R.string.appellativo_sovrano_grazia).replace("_NOME_", new Personaggio(tipoPersonaggio.chiesa, context).nomeCompleto), "", false, getBenefici(23), getPossibiliCosti(23), 100, String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(23), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        // Only this choice fills _PIANURA_, with a name from Generatore for the plain name type.
        scelta = new Scelta(24, context.getString(R.string.appellativo_sovrano_maesta).replace("_PIANURA_", Generatore.generaNome(tipoNome.pianura, context)), "", false, getBenefici(24), getPossibiliCosti(24), 100, String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(24), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(25, context.getString(R.string.appellativo_sovrano_magnificienza), "", false, getBenefici(25), getPossibiliCosti(25), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scena = new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context);
        scene.add(scena);

        // *** SCENA 3 ***
        scelte = new ArrayList<>();
        // Scene 3 repeats the scene 2 pattern: placeholder texts, no benefits and a single cost
        // per choice in getPossibiliCosti.
        scelta = new Scelta(31, context.getString(R.string.arazzobattaglia_composto_evento_titolo).replace("_NOME_", new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto), "", false, getBenefici(31), getPossibiliCosti(31), 100, String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(31), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(32, context.getString(R.string.arazzobattaglia_composto_scena_1_descrizione_1).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto), "", false, getBenefici(32), getPossibiliCosti(32), 100, String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(32), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(33, context.getString(R.string.arazzobattaglia_composto_scena_1_scelta_1).replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context)).replace("_NOME_", new Personaggio(tipoPersonaggio.cavaliere, context).nomeCompleto), "", false, getBenefici(33), getPossibiliCosti(33), 100, String.valueOf(tipoCaratteristica.fazioni), generaDescrizioneSuccesso(33), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(34, context.getString(R.string.arazzobattaglia_composto_scena_1_scelta_2).replace("_NOME_", new Personaggio(tipoPersonaggio.chiesa, context).nomeCompleto), "", false, getBenefici(34), getPossibiliCosti(34), 100, String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(34), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scelta = new Scelta(35, context.getString(R.string.arazzobattaglia_composto_scena_1_scelta_3), "", false, getBenefici(35), getPossibiliCosti(35), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35), tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);
        scena = new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context);
        scene.add(scena);

        // *** SCENA 4: Esito ***
        scelte = new ArrayList<>();
        // Scene 4 choices use scenaCompostaEsito instead of scenaCompostaSuccessiva, which marks
        // them as the outcome step of the composite event.
        scelta = new Scelta(41, context.getString(R.string.arazzobattaglia_composto_scena_2_descrizione_1).replace("_NOME_", new Personaggio(tipoPersonaggio.chiesa, context).nomeCompleto), "", false, getBenefici(41), getPossibiliCosti(41), 100, String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(41), tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);
        scelta = new Scelta(42, context.getString(R.string.arazzobattaglia_composto_scena_2_scelta_1).replace("_NOME_", new Personaggio(tipoPersonaggio.cavaliere, context).nomeCompleto), "", false, getBenefici(42), getPossibiliCosti(42), 100, String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(42), tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);
        scelta = new Scelta(43, context.getString(R.string.arazzobattaglia_composto_scena_2_scelta_2).replace("_NOME_", new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto).replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context)), "", false, getBenefici(43), getPossibiliCosti(43), 100, String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(43), tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);
        scelta = new Scelta(44, context.getString(R.string.arazzobattaglia_composto_scena_2_scelta_3).replace("_NOME_", new Personaggio(tipoPersonaggio.barbaro, context).nomeCompleto), "", false, getBenefici(44), getPossibiliCosti(44), 100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(44), tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);
        // Choice 45 names a real relative from the stored succession data when one exists, unlike
        // the other choices, which use generated characters.
        ArrayList<DatiParente> elencoParentiSuccessione = DatiParente.getDatiParentePerSuccessione(context);
        // Reads the dynasty surname saved in app settings under the Dinastia_Cognome key.
        String cognome_dinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
        // The fallback name is built even when a relative is found, joining a male first name from
        // Personaggio with the dynasty surname and a single space.
        String nomeDinastia = Personaggio.getNomeMaschile() + " " + cognome_dinastia;
        String nomePersonaggio = "";
        // senza parenti in linea di successione si usa un nome generato con il cognome della dinastia
        if (elencoParentiSuccessione.size() > 0) {
            // The index comes from Utility.getNumero over 0 and the list size. The chosen
            // relative's id_personaggio is then looked up through DatiPersonaggio to get the full
            // name, and the size check above keeps get from running on an empty list.
            nomePersonaggio = DatiPersonaggio.getDatiPersonaggio(elencoParentiSuccessione.get(Utility.getNumero(0, elencoParentiSuccessione.size())).id_personaggio, context).nomeCompleto;
        } else {
            nomePersonaggio = nomeDinastia;
        }
        // The text gets whichever name the branch above chose, either the relative's full name or
        // the surname-based fallback.
        scelta = new Scelta(45, context.getString(R.string.arazzobattaglia_composto_scena_2_scelta_4).replace("_NOME_", nomePersonaggio), "", false, getBenefici(45), getPossibiliCosti(45), 100, String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(45), tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);
        scena = new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context);
        scene.add(scena);

        // The list order is the play order, with index 0 as scene 1 and index 3 as the outcome
        // scene.
        return scene;
    }

    @Override
    public String getTitolo() {
        // The event title is a single string resource and takes no placeholders.
        return context.getString(R.string.api_host);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.api_app);
    }

    @Override
    public String generaTitoloScena(int idScena) {

        // Scene titles are empty for every id, so each Scena built in getScene receives an empty
        // title.
        String titolo = "";

        return titolo;
    }

    @Override
    public String generaDescrizioneScena(int idScena) {

        String descrizione = "";
        ArrayList<String> elenco;
        elenco = new ArrayList<>();

        // Each case adds candidate texts for one scene. The pick below draws from this list, so
        // more variants can be added to a case without other changes.
        switch (idScena) {
            case 1:
                elenco.add(context.getString(R.string.api_leader_board));
                break;
            case 2:
                elenco.add(context.getString(R.string.app_name));
                break;
            case 3:
                elenco.add(context.getString(R.string.arazzobattaglia_composto_evento_descrizione));
                break;
            case 4:
                elenco.add(context.getString(R.string.arazzobattaglia_composto_scena_1_scelta_4));
                break;
        }

        // Ids 1 to 4, the only ones getScene passes, each leave exactly one entry. The chosen text
        // then has _TITOLO_ replaced by a title from Generatore.generaTitolo.
        int numero = Utility.getNumero(0, elenco.size());
        descrizione = elenco.get(numero).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        // Failure descriptions are empty for every choice, and the Scelta objects in getScene are
        // built only with the success description.
        String descrizione = "";

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizione = "";

        // idScelta is not used, so every choice gets this same resource text with its own _TITOLO_
        // replacement, filled by a separate generaTitolo call each time.
        descrizione = context.getString(R.string.arazzobattaglia_composto_scena_2_scelta_5).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {

        // Scene images are empty for every id; the event-wide image comes from getImmagine.
        String urlImmagine = "";

        return urlImmagine;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> beneficiCaratteristiche;

        beneficiCaratteristiche = new ArrayList<>();

        // Ids with no case return an empty list, as do the scene 2 and 3 cases that add nothing.
        // For example, id 12 gives one influence of Generatore.getValore(3) on nobilta.
        switch (idScelta) {

            case 11:
                // benefici scelta 1: Chiesa
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.chiesa));
                break;
            case 12:
                // benefici scelta 1: Nobiltà
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.nobilta));
                break;
            case 13:
                // benefici scelta 1: Vassalli
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.vassalli));
                break;
            case 14:
                // benefici scelta 1: Dinastia
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.dinastia));
                break;
            case 21:
                // benefici scelta 2: nessun beneficio

                break;
            case 22:
                // benefici scelta 2: nessun beneficio

                break;
            case 23:
                // benefici scelta 2: nessun beneficio

                break;
            case 24:
                // benefici scelta 2: nessun beneficio

                break;
            case 25:
                // benefici scelta 2: nessun beneficio

                break;
            case 31:
                // benefici scelta 3: nessun beneficio

                break;
            case 32:
                // benefici scelta 3: nessun beneficio

                break;
            case 33:
                // benefici scelta 3: nessun beneficio

                break;
            case 34:
                // benefici scelta 3: nessun beneficio

                break;
            case 35:
                // benefici scelta 3: nessun beneficio

                break;
            case 41:
                // benefici scelta 4: Chiesa
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 42:
                // benefici scelta 4: Esercito
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 43:
                // benefici scelta 4: Fazioni
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 44:
                // benefici scelta 4: Dinastia
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.dinastia));
                break;
            case 45:
                // benefici scelta 4: Nobiltà
                beneficiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
        }
        return beneficiCaratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {

        ArrayList<InfluenzaCaratteristiche> costiCaratteristiche;

        costiCaratteristiche = new ArrayList<>();

        // Only scenes 2 and 3 carry costs, one getValore(-1) influence per choice, and unmatched
        // ids return an empty list. For example, id 25 costs popolo even though the choice itself
        // is tied to dinastia.
        switch (idScelta) {

            case 11:
                // costi scelta 1: nessun costo

                break;
            case 12:
                // costi scelta 1: nessun costo

                break;
            case 13:
                // costi scelta 1: nessun costo

                break;
            case 14:
                // costi scelta 1: nessun costo

                break;
            case 21:
                // costi scelta 2: Barbari
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.barbari));
                break;
            case 22:
                // costi scelta 2: Fazioni
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                break;
            case 23:
                // costi scelta 2: Chiesa
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.chiesa));
                break;
            case 24:
                // costi scelta 2: Nobiltà
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 25:
                // costi scelta 2: Popolo
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 31:
                // costi scelta 3: Vassalli
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 32:
                // costi scelta 3: Barbari
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.barbari));
                break;
            case 33:
                // costi scelta 3: Esercito
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.esercito));
                break;
            case 34:
                // costi scelta 3: Chiesa
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.chiesa));
                break;
            case 35:
                // costi scelta 3: Popolo
                costiCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 41:
                // costi scelta 4: nessun costo

                break;
            case 42:
                // costi scelta 4: nessun costo

                break;
            case 43:
                // costi scelta 4: nessun costo

                break;
            case 44:
                // costi scelta 4: nessun costo

                break;
            case 45:
                // costi scelta 4: nessun costo

                break;

        }
        return costiCaratteristiche;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        // Returns a new empty list for every id; the characteristic of each choice is passed to
        // Scelta directly in getScene.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getSoundtrack() {
        // The soundtrack is the url_suono of a Suono built for the chiesa_cerimonia_lunga sound
        // type.
        return new Suono(tipoSuono.chiesa_cerimonia_lunga).url_suono;
    }

    @Override
    public String getSoggetto() {
        // No subject is set for this event.
        String soggetto = "";
        return soggetto;
    }

    @Override
    public boolean getEventoStorico() {
        // Marks the event as not historical.
        return false;
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Files the event under the cerimonie event type.
        return tipoEvento.cerimonie;
    }

    @Override
    public tipoScena getTipoScena() {
        // Declares the composite scene type, which matches the four linked scenes built in
        // getScene.
        return tipoScena.composta;
    }

}
