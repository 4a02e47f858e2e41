/*
 * Defines a composite event of four consecutive scenes, all built at once by getScene. Each choice
 * id puts the scene number in the tens digit and the choice's position in the units digit, and the
 * same ids key getBenefici and getPossibiliCosti, each of which returns at most one characteristic
 * change. Scene descriptions come from string resources, with placeholders replaced by a generated
 * title, a relative's name from getNomeParente and the inherited soggetto field. Choices in scenes
 * 1 to 3 are marked to lead to the next scene and those in scene 4 as the outcome, while scene
 * titles and images stay empty.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCenaFamigliaComposto extends Evento {

    public EvCenaFamigliaComposto(int id_, String soggetto_, int anno_evento_mondo_, int anno_fine_mondo_, int anno_morte_, Context context_) {
        super(id_, soggetto_, anno_evento_mondo_, anno_fine_mondo_, anno_morte_, context_);
    }

    @Override
    public String generaDescrizioneFallimento(int scenaNumero) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int scenaNumero) {
        String descrizione = "";
        ArrayList<String> descrizioni = new ArrayList<>();

        // Scenes 1 to 4 each have exactly one candidate string, so the draw below always picks it.
        // Any other scene number leaves the list empty and the get throws.
        if (scenaNumero == 1) {
            descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_titolo_2));
        } else if (scenaNumero == 2) {
            descrizioni.add(context.getString(R.string.cavalieri_semplice_scena_1_scelta_1));
        } else if (scenaNumero == 3) {
            descrizioni.add(context.getString(R.string.cenafamiglia_composto_evento_descrizione));
        } else if (scenaNumero == 4) {
            descrizioni.add(context.getString(R.string.cenafamiglia_composto_scena_1_scelta_4));
        }

        int id = Utility.getNumero(0, descrizioni.size());
        descrizione = descrizioni.get(id);

        // getNomeParente runs on every call, even when the text has no _PARENTE_ placeholder,
        // because the argument is evaluated before replace. _NOME_ takes the inherited soggetto
        // field, not the value returned by getSoggetto().
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_PARENTE_", getNomeParente());
        descrizione = descrizione.replace("_NOME_", soggetto);

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaInt) {
        String descrizione = "";

        descrizione = context.getString(R.string.cenafamiglia_composto_scena_2_scelta_5);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaImmagine(int scenaNumero) {
        String url = "";

        return url;
    }

    @Override
    public String generaTitoloScena(int scenaNumero) {
        String titolo = "";
        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaInt) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

        switch (sceltaInt) {
            // Choices 11 and 12 share the same cultura benefit. Choice 13 uses getValore(3) and
            // pairs with the larger getValore(-3) oro cost in getPossibiliCosti.
            case 11:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cultura));
                break;
            case 12:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cultura));
                break;
            case 13:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.cultura));
                break;
            case 21:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 22:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 23:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 24:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 31:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.nobilta));
                break;
            case 32:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.vassalli));
                break;
            case 33:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.oro));
                break;
            case 34:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.esercito));
                break;
            case 41:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.nobilta));
                break;
            case 42:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 43:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.nobilta));
                break;
            case 44:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
                break;
        }

        return influenze;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaInt) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        String descrizione = "";
        descrizione = context.getString(R.string.cavalierevestizione_semplice_scena_1_successo);
        return descrizione;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String url = "";
        url = "evento_cenafamiglia_composto";
        return url;
    }

    /**
     * Returns the full name of a relative drawn at random from the succession candidates, or a
     * newly generated noble's name when there are no candidates.
     */
    public String getNomeParente() {
        String nome = "";
        // size() is called on this result below, so the lookup must return a list and not null.
        ArrayList<DatiParente> datiPossibiliSuccessori = DatiParente.getDatiParentePerSuccessione(context);
        Personaggio pers;

        // a random noble is the fallback when no relative is available
        pers = new Personaggio(tipoPersonaggio.nobile, context) ;
        nome = pers.nomeCompleto;

        // With at least one candidate, one is drawn by index, and its full name is read from the
        // character data loaded by its id_personaggio.
        if (datiPossibiliSuccessori.size() > 0) {
            int id = Utility.getNumero(0, datiPossibiliSuccessori.size());
            DatiParente datiParente = datiPossibiliSuccessori.get(id);
            DatiPersonaggio datiPers = DatiPersonaggio.getDatiPersonaggio(datiParente.id_personaggio, context);
            new Parente(datiParente, context);
            nome = datiPers.nomeCompleto;
        }

        return nome;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaInt) {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();

        switch (sceltaInt) {
            case 11:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 12:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 13:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.oro));
                break;
            case 21:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.servi));
                break;
            case 22:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 23:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.esercito));
                break;
            case 24:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cultura));
                break;
            case 31:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 32:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 33:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.vassalli));
                break;
            case 34:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.vassalli));
                break;
            case 35:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 41:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.chiesa));
                break;
            case 42:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.chiesa));
                break;
            case 43:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.chiesa));
                break;
            case 44:
                influenze.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.chiesa));
                break;
        }
        return influenze;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        //scena 1
        ArrayList<Scelta> scelte = new ArrayList<>();
        // Scene 1 choices 11 to 14 use scenaCompostaSuccessiva. There is no shuffle, so choices
        // keep the order in which they are added. The failure slot receives the text form of
        // tipoCaratteristica.dinastia, produced by String.valueOf.
        Scelta scelta = new Scelta(11, context.getString(R.string.cavalieri_semplice_evento_descrizione),
                "", false, getBenefici(11), getPossibiliCosti(11),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(11),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(12, context.getString(R.string.cavalieri_semplice_evento_titolo),
                "", false, getBenefici(12), getPossibiliCosti(12),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(12),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(13, context.getString(R.string.cavalieri_semplice_scena_1_descrizione_1),
                "", false, getBenefici(13), getPossibiliCosti(13),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(13),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(14, context.getString(R.string.cavalieri_semplice_scena_1_descrizione_2),
                "", false, getBenefici(14), getPossibiliCosti(14),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(14),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        // Scene titles are always empty because generaTitoloScena returns an empty string for
        // every scene number.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1),
                generaImmagine(1), "", scelte, context);
        scene.add(scena);

        //scena 2
        scelte = new ArrayList<>();
        // Scene 2 has five choices, 21 to 25. Choice 25 has no benefit or cost entry.
        scelta = new Scelta(21, context.getString(R.string.cavalieri_semplice_scena_1_scelta_2),
                "", false, getBenefici(21), getPossibiliCosti(21),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(21),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(22, context.getString(R.string.cavalieri_semplice_scena_1_scelta_3),
                "", false, getBenefici(22), getPossibiliCosti(22),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(22),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(23, context.getString(R.string.cavalieri_semplice_scena_1_successo),
                "", false, getBenefici(23), getPossibiliCosti(23),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(23),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(24, context.getString(R.string.cavalieri_semplice_scena_1_titolo_1),
                "", false, getBenefici(24), getPossibiliCosti(24),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(24),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(25, context.getString(R.string.cavalieri_semplice_scena_1_titolo_2),
                "", false, getBenefici(25), getPossibiliCosti(25),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scena = new Scena(generaTitoloScena(2), generaDescrizioneScena(2),
                generaImmagine(2), "", scelte, context);
        scene.add(scena);

        //scena 3
        scelte = new ArrayList<>();
        // Scene 3 has choices 31 to 35. Choice 35 has a cost entry but no benefit entry.
        scelta = new Scelta(31, context.getString(R.string.cenafamiglia_composto_evento_titolo),
                "", false, getBenefici(31), getPossibiliCosti(31),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(31),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(32, context.getString(R.string.cenafamiglia_composto_scena_1_descrizione_1),
                "", false, getBenefici(32), getPossibiliCosti(32),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(32),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(33, context.getString(R.string.cenafamiglia_composto_scena_1_scelta_1),
                "", false, getBenefici(33), getPossibiliCosti(33),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(33),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(34, context.getString(R.string.cenafamiglia_composto_scena_1_scelta_2),
                "", false, getBenefici(34), getPossibiliCosti(34),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(34),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scelta = new Scelta(35, context.getString(R.string.cenafamiglia_composto_scena_1_scelta_3),
                "", false, getBenefici(35), getPossibiliCosti(35),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35),
                tipoScelta.scenaCompostaSuccessiva, "", context);
        scelte.add(scelta);

        scena = new Scena(generaTitoloScena(3), generaDescrizioneScena(3),
                generaImmagine(3), "", scelte, context);
        scene.add(scena);

        //scena 4
        scelte = new ArrayList<>();
        // Scene 4 choices use scenaCompostaEsito instead of scenaCompostaSuccessiva. The choice
        // texts do not pass through generaDescrizioneScena, so _NOME_ is replaced with the
        // soggetto field directly here for choices 41 to 43.
        scelta = new Scelta(41, context.getString(R.string.cenafamiglia_composto_scena_2_descrizione_1).replace("_NOME_", soggetto),
                "", false, getBenefici(41), getPossibiliCosti(41),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(41),
                tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);

        scelta = new Scelta(42, context.getString(R.string.cenafamiglia_composto_scena_2_scelta_1).replace("_NOME_", soggetto),
                "", false, getBenefici(42), getPossibiliCosti(42),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(42),
                tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);

        scelta = new Scelta(43, context.getString(R.string.cenafamiglia_composto_scena_2_scelta_2).replace("_NOME_", soggetto),
                "", false, getBenefici(43), getPossibiliCosti(43),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(43),
                tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);

        // Choices 44 and 45 use their resource texts without any placeholder replacement.
        scelta = new Scelta(44, context.getString(R.string.cenafamiglia_composto_scena_2_scelta_3),
                "", false, getBenefici(44), getPossibiliCosti(44),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(44),
                tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);

        scelta = new Scelta(45, context.getString(R.string.cenafamiglia_composto_scena_2_scelta_4),
                "", false, getBenefici(45), getPossibiliCosti(45),
                100, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(45),
                tipoScelta.scenaCompostaEsito, "", context);
        scelte.add(scelta);

        // The description for scene 4 is filled with the same three placeholders as the earlier
        // scenes.
        scena = new Scena(generaTitoloScena(4), generaDescrizioneScena(4),
                generaImmagine(4), "", scelte, context);
        scene.add(scena);

        return scene;
    }

    @Override
    public String getSoggetto() {
        String soggetto = "";
        Personaggio personaggio = new Personaggio(tipoPersonaggio.chiesa, context);
        soggetto = personaggio.nomeCompleto;
        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.festa_banchetto_lunga);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.feste;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }

    @Override
    public String getTitolo() {
        String titolo = "";
        titolo = context.getString(R.string.cavalierevestizione_semplice_scena_1_titolo_1);
        return titolo;
    }
}
