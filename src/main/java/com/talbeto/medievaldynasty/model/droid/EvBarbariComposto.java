/*
 * Defines a four-scene composite military event about barbarians. getScene builds the scenes in
 * order, and for each choice it calls getBenefici, getPossibiliCosti and generaDescrizioneSuccesso
 * with the same numeric choice id. Those three switches must therefore stay in step with the ids
 * used in getScene. The tens digit of a choice id is its scene number: 11–14 for scene 1, 21–25
 * for scene 2, 31–35 for scene 3 and 41–45 for scene 4. Scenes 1 to 3 use scenaCompostaSuccessiva
 * and scene 4 uses scenaCompostaEsito. Text placeholders _TITOLO_ and _NOME_ are filled from
 * Generatore.generaTitolo and the inherited soggetto field.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Relies on the inherited context and soggetto fields, so the superclass constructor must have
 * stored the context before any generator method runs.
 */
public class EvBarbariComposto extends Evento {

    /**
     * Forwards every argument unchanged to Evento; no scene data is built here, because getScene
     * builds it on each call.
     */
    public EvBarbariComposto(int id, String titolo, int hashClass, int turno, int probabilita, Context context) {
        super(id, titolo, hashClass, turno, probabilita, context);

    }

    @Override
    public String generaDescrizioneScena(int scelta) {
        // Collects candidate texts and then picks one. Each case adds exactly one string, so
        // scelta 1 to 4 gives a single candidate and any other scelta leaves the list empty.
        ArrayList<String> scene = new ArrayList<>();
        switch (scelta) {
            case 1:
                Generatore.generaNome(tipoNome.città, context);
                Generatore.generaNome(tipoNome.città, context);
                Generatore.generaNome(tipoNome.città, context);
                scene.add(context.getString(R.string.banditi_semplice_scena_1_descrizione_1));
                break;
            case 2:
                scene.add(context.getString(R.string.banditi_semplice_scena_1_successo));
                break;
            case 3:
                scene.add(context.getString(R.string.barbari_composto_registro_fallimento));
                break;
            case 4:
                scene.add(context.getString(R.string.barbari_composto_scena_1_scelta_4));
                break;
        }
        // The index comes from Utility.getNumero(0, size). With one entry, 0 is the only valid
        // index for ArrayList.get.
        String descrizioneCompleta = scene.get(Utility.getNumero(0, scene.size()));
        // Fills _TITOLO_ first and then _NOME_. String.replace changes every occurrence, and a
        // text without the placeholder passes through unchanged.
        descrizioneCompleta = descrizioneCompleta.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizioneCompleta = descrizioneCompleta.replace("_NOME_", soggetto);

        return descrizioneCompleta;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // Starts empty, so ids without a case yield an empty string after the replacements. That
        // covers every id from 21 to 45 that getScene passes.
        String descrizioneScena = "";
        switch (scelta) {
            case 11:
                descrizioneScena = context.getString(R.string.barbari_composto_scena_2_scelta_5);
                break;
            case 12:
                descrizioneScena = context.getString(R.string.banditi_semplice_evento_titolo);
                break;
            case 13:
                descrizioneScena = context.getString(R.string.banchetto_composto_successo);
                break;
            case 14:
                descrizioneScena = context.getString(R.string.banditi_semplice_evento_descrizione);
                break;
        }
        // soggetto must be non-null here, because String.replace throws NullPointerException on a
        // null replacement.
        descrizioneScena = descrizioneScena.replace("_NOME_", soggetto);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizioneScena;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // Gives an empty string for every choice.
        return "";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        // Gives an empty string for every scene, so each Scena built in getScene receives an empty
        // title.
        return "";
    }

    @Override
    public String generaImmagine(int scelta) {
        // Gives an empty string for every scene, so each Scena built in getScene receives an empty
        // image.
        return "";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        // Builds a fresh list on each call. Each entry holds 0, a value from Generatore.getValore
        // with a negative argument (-1 or -2), and the characteristic it hits. Ids 12, 31, 32 and
        // 41–45 have no case and get an empty list.
        ArrayList<InfluenzaCaratteristiche> listaPossibiliCosti = new ArrayList<>();
        switch (scelta) {
            case 11:
                // Choice 11 costs two characteristics at once, popolo and nobilta, each drawn with
                // getValore(-1).
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 13:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 14:
                // Choice 14 uses the larger argument -2 on vassalli, while choice 13 spreads -1
                // over oro and ferro.
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.vassalli));
                break;
            case 21:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 22:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 23:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 24:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.esercito));
                break;
            case 25:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.popolo));
                break;
            case 33:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 34:
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 35:
                // Choice 35 uses getValore(-2) on nobilta, the largest cost argument in scene 3.
                // It pairs with the largest benefit argument, getValore(3) on barbari.
                listaPossibiliCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                break;
        }
        return listaPossibiliCosti;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        // Builds a fresh list on each call, with positive getValore arguments from 1 to 3. Ids
        // 21–24 and 31 have no case and get an empty list. Eight of the fourteen cases raise
        // barbari.
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<>();
        switch (scelta) {
            case 11:
                 listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                 break;
            case 12:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 13:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 14:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 25:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.barbari));
                break;
            case 32:
                // Choice 32 is the only scene 3 choice that raises popolo rather than barbari.
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 33:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.barbari));
                break;
            case 34:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.barbari));
                break;
            case 35:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.barbari));
                break;
            case 41:
                // Each of 41–45 raises the same characteristic that getScene passes as that
                // choice's characteristic string. For example, 42 raises esercito and is given
                // String.valueOf(esercito).
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 42:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 43:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 44:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 45:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.dinastia));
                break;
        }
        return listaBenefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        // No choice has a characteristic list; each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public String getSoundtrack() {
        // Builds a Suono for battaglia_lunga and returns only its url_suono field.
        return new Suono(tipoSuono.battaglia_lunga).url_suono;
    }

    @Override
    public ArrayList<Scena> getScene() {
        // Rebuilds every scene and choice on each call. Every Utility.getNumero draw, Personaggio
        // and Generatore call inside is made again each time.
        ArrayList<Scena> scene = new ArrayList<>();
        // A single scelte variable is reused, but it points at a new list before each scene, so
        // each Scena keeps its own list.
        ArrayList<Scelta> scelte;

        scelte = new ArrayList<>();
        // Each Scelta receives its id, a label resource and an empty string. Next come false, the
        // benefit and cost lists for the same id, and a number drawn by Utility.getNumero within
        // the given bounds. Then come the String.valueOf form of a characteristic, the success
        // text for the id, the flow type, an empty string and the context.
        scelte.add(new Scelta(
                11, context.getString(R.string.banditi_semplice_scena_1_descrizione_2), "",
                false, getBenefici(11), getPossibiliCosti(11), Utility.getNumero(10, 20),
                String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(11),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                12, context.getString(R.string.banditi_semplice_scena_1_scelta_1), "",
                false, getBenefici(12), getPossibiliCosti(12), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(12),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                13, context.getString(R.string.banditi_semplice_scena_1_scelta_2), "",
                false, getBenefici(13), getPossibiliCosti(13), Utility.getNumero(10, 20),
                String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(13),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                14, context.getString(R.string.banditi_semplice_scena_1_scelta_3), "",
                false, getBenefici(14), getPossibiliCosti(14), Utility.getNumero(10, 20),
                String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(14),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        // Scene 1 uses index 1 for its title, description and image. Only the description has
        // text, because generaTitoloScena and generaImmagine return empty strings.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "",
                scelte, context));

        scelte = new ArrayList<>();
        // Choices 21–24 have costs but no benefit case, and their success text is empty.
        scelte.add(new Scelta(
                21, context.getString(R.string.banditi_semplice_scena_1_titolo_1), "",
                false, getBenefici(21), getPossibiliCosti(21), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.fazioni), generaDescrizioneSuccesso(21),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                22, context.getString(R.string.banditi_semplice_scena_1_titolo_2), "",
                false, getBenefici(22), getPossibiliCosti(22), Utility.getNumero(10, 15),
                String.valueOf(tipoCaratteristica.oro), generaDescrizioneSuccesso(22),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                23, context.getString(R.string.barbari_composto_evento_descrizione), "",
                false, getBenefici(23), getPossibiliCosti(23), Utility.getNumero(10, 15),
                String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(23),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                24, context.getString(R.string.barbari_composto_evento_titolo), "",
                false, getBenefici(24), getPossibiliCosti(24), Utility.getNumero(15, 20),
                String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(24),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        // This label has _NOME_ replaced with soggetto before it is passed in; the other labels in
        // this scene are used as read.
        scelte.add(new Scelta(
                25, context.getString(R.string.barbari_composto_fallimento).replace("_NOME_", soggetto), "",
                false, getBenefici(25), getPossibiliCosti(25), Utility.getNumero(20, 30),
                String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "",
                scelte, context));

        scelte = new ArrayList<>();
        // Choice 31 is passed 0 as its number, and it gets empty benefit and cost lists because
        // neither switch has a case for 31.
        scelte.add(new Scelta(
                31, context.getString(R.string.barbari_composto_registro_successo), "",
                false, getBenefici(31), getPossibiliCosti(31), 0,
                String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(31),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        // Choice 32 negates its draw, so a draw of 7 is passed as -7. It is the only choice in the
        // event given a negative number.
        scelte.add(new Scelta(
                32, context.getString(R.string.barbari_composto_scena_1_descrizione_1), "",
                false, getBenefici(32), getPossibiliCosti(32), -Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(32),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                33, context.getString(R.string.barbari_composto_scena_1_scelta_1), "",
                false, getBenefici(33), getPossibiliCosti(33), Utility.getNumero(1, 5),
                String.valueOf(tipoCaratteristica.oro), generaDescrizioneSuccesso(33),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                34, context.getString(R.string.barbari_composto_scena_1_scelta_2), "",
                false, getBenefici(34), getPossibiliCosti(34), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(34),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scelte.add(new Scelta(
                35, context.getString(R.string.barbari_composto_scena_1_scelta_3), "",
                false, getBenefici(35), getPossibiliCosti(35), Utility.getNumero(10, 15),
                String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35),
                tipoScelta.scenaCompostaSuccessiva, "", context));
        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "",
                scelte, context));


        scelte = new ArrayList<>();
        // In scene 4, every label except 45 has _NOME_ replaced by the nomeCompleto of a fresh
        // Personaggio. The types are cavaliere, esercito, chiesa and nobile in choice order.
        scelte.add(new Scelta(
                41, context.getString(R.string.barbari_composto_scena_2_descrizione_1).replace("_NOME_", new Personaggio(tipoPersonaggio.cavaliere, context).nomeCompleto), "",
                false, getBenefici(41), getPossibiliCosti(41), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(41),
                tipoScelta.scenaCompostaEsito, "", context));
        scelte.add(new Scelta(
                42, context.getString(R.string.barbari_composto_scena_2_scelta_1).replace("_NOME_", new Personaggio(tipoPersonaggio.esercito, context).nomeCompleto), "",
                false, getBenefici(42), getPossibiliCosti(42), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(42),
                tipoScelta.scenaCompostaEsito, "", context));
        scelte.add(new Scelta(
                43, context.getString(R.string.barbari_composto_scena_2_scelta_2).replace("_NOME_", new Personaggio(tipoPersonaggio.chiesa, context).nomeCompleto), "",
                false, getBenefici(43), getPossibiliCosti(43), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(43),
                tipoScelta.scenaCompostaEsito, "", context));
        scelte.add(new Scelta(
                44, context.getString(R.string.barbari_composto_scena_2_scelta_3).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto), "",
                false, getBenefici(44), getPossibiliCosti(44), Utility.getNumero(5, 10),
                String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(44),
                tipoScelta.scenaCompostaEsito, "", context));
        scelte.add(new Scelta(
                45, context.getString(R.string.barbari_composto_scena_2_scelta_4), "",
                false, getBenefici(45), getPossibiliCosti(45), Utility.getNumero(10, 20),
                String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(45),
                tipoScelta.scenaCompostaEsito, "", context));
        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "",
                scelte, context));
        // List order is scene order: index 0 holds scene 1 and index 3 holds scene 4.
        return scene;
    }

    @Override
    public String getImmagine() {
        // A fixed image key for the whole event, separate from the empty per-scene images from
        // generaImmagine.
        return "evento_barbari_composto";
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Classed as militare, and as composta by getTipoScena, which matches the multi-scene list
        // that getScene returns.
        return tipoEvento.militare;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }

    @Override
    public String getSoggetto() {
        // Each call builds a new barbaro Personaggio and returns its nomeCompleto. This class
        // fills _NOME_ from the soggetto field, not from this method.
        return new Personaggio(tipoPersonaggio.barbaro, context).nomeCompleto;
    }

    @Override
    public boolean getEventoStorico() {
        return true;
    }

    @Override
    public String getDescrizione() {
        // The event's description and title are read from string resources on each call.
        return context.getString(R.string.banchetto_composto_scena_4_scelta_4);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.banchetto_composto_scena_4_scelta_5);
    }
}
