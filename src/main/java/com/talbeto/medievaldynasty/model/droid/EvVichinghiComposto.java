/*
 * Builds a four-scene composite diplomatic event around a barbarian character and, where one
 * exists, the first relative in the line of succession. getSoggetto packs both names into one
 * "|"-separated string, and getNomeVichingo and getNomeParente split the stored soggetto back
 * apart when texts are filled in. getScene is the central method. It builds every choice from a
 * numeric id (scene number times ten plus the choice's position) and uses that same id to look up
 * benefits in getBenefici, costs in getPossibiliCosti and the success text in
 * generaDescrizioneSuccesso, so an id has to match across all three switches.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvVichinghiComposto extends Evento {

    /**
     * Everything is handed to Evento. The soggetto stored there is the string that getNomeVichingo
     * and getNomeParente split later.
     */
    public EvVichinghiComposto(int idEvento, String soggetto, int cp, int durata, int priorita, Context c) {
        super(idEvento, soggetto, cp, durata, priorita, c);
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int idScena) {
        // A list is used so that one entry is picked from it. Each case adds exactly one string,
        // so scenes 1 to 4 always get that one text.
        ArrayList<String> descrizioni = new ArrayList<>();

        switch (idScena) {
            case 1:
                descrizioni.add(context.getString(R.string.udienze_vassalli_scena_1_descrizione_2));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.usurai_semplice_scena_1_descrizione_1));
                break;
            case 3:
                descrizioni.add(context.getString(R.string.usurai_semplice_scena_1_titolo_1));
                break;
            case 4:
                descrizioni.add(context.getString(R.string.valanga_semplice_scena_1_successo));
                break;
        }

        String descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));

        // The _TITOLO_ placeholder gets a freshly generated title. _NOME_ gets the part of
        // soggetto before the first "|".
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", getNomeVichingo());

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        // Only ids 11 and 13 have a text. Every other id stays "", and replacing a placeholder in
        // "" still gives "".
        String descrizione = "";


        switch (idScelta){
            case 11: descrizione = context.getString(R.string.valore_caratteristica_bassa_descrizione_1);break;
            case 13: descrizione = context.getString(R.string.udienze_vassalli_scena_1_descrizione_1);break;
        }

        // Unlike the scene text, this text has only _TITOLO_ replaced, so any _NOME_ in it is left
        // as is.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));


        return descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        return "";
    }

    @Override
    public String generaTitoloScena(int idScena) {
        String titolo = "";


        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        // Only scenes 3 and 4 have benefits, so every id from 11 to 25 returns an empty list.
        // Benefits pass a positive argument to Generatore.getValore, while costs pass a negative
        // one.
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        switch (idScelta) {
            //scena 3
            case 31:
                // In scene 3 each choice raises a different characteristic by the same amount
                // (argument 3).
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.barbari));
                break;
            case 32:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.fazioni));
                break;
            case 33:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.popolo));
                break;
            case 34:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.commercio));
                break;
            case 35:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.servi));
                break;

            //scena 4
            case 41:
                // In scene 4 the amount falls with the position of the choice: 3 for 41, 2 for 42
                // and 43, 1 for 44 and 45.
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCaratteristica.nobilta));
                break;
            case 42:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));
                break;
            case 43:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.chiesa));
                break;
            case 44:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 45:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.dinastia));
                break;

        }


        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.udienze_servi_scena_1_descrizione_2);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_vichinghi_composto";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        // Only scenes 1 and 2 have costs. Id 13 is the only one with two entries (esercito and
        // vassalli), and ids 25 and 31 to 45 return an empty list.
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        switch (idScelta) {
            //scena 1
            case 11:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.esercito));
                break;
            case 12:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.esercito));
                break;
            case 13:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.esercito));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.vassalli));
                break;
            case 14:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3),tipoCaratteristica.oro));
                break;

            //scena 2
            case 21:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.oro));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.cibo));
                break;
            case 23:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1),tipoCaratteristica.ferro));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),tipoCaratteristica.cultura));
                break;

        }


        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        // The four scenes are added in order 1 to 4. Each scene gets the choices built just before
        // it.
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        // These two variables are reassigned for every choice. Each get call returns a new list,
        // so no two choices share a list.
        ArrayList<InfluenzaCaratteristiche> benefici, costi;

        //scena 1
        benefici = getBenefici(11);
        costi = getPossibiliCosti(11);
        // Scene 1 uses the fixed values 10, 15, 20 and 20, while scenes 2 to 4 draw theirs from
        // Utility.getNumero.
        scelte.add(new Scelta(11, context.getString(R.string.udienze_vassalli_scena_1_descrizione_3),
                "", false, benefici, costi,
                10, String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(11), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(12);
        costi = getPossibiliCosti(12);
        scelte.add(new Scelta(12, context.getString(R.string.user_Agreement),
                "", false, benefici, costi, 15,
                String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(12), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(13);
        costi = getPossibiliCosti(13);
        scelte.add(new Scelta(13, context.getString(R.string.usurai_semplice_evento_descrizione),
                "", false, benefici, costi,
                20, String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(13), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(14);
        costi = getPossibiliCosti(14);
        scelte.add(new Scelta(14, context.getString(R.string.usurai_semplice_evento_titolo),
                "", false, benefici, costi,
                20, String.valueOf(tipoCaratteristica.oro), generaDescrizioneSuccesso(14), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        // Scene 1 keeps a reference to scelte. That is why the next scene starts from a new list
        // rather than clearing this one.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));
        //--

        //scena 2
        scelte = new ArrayList<>();

        benefici = getBenefici(21);
        costi = getPossibiliCosti(21);
        // Choices 21 and 24 draw from the range 15 to 25, and choices 22 and 23 from 5 to 15.
        scelte.add(new Scelta(21, context.getString(R.string.usurai_semplice_scena_1_descrizione_2),
                "", false, benefici, costi,
                Utility.getNumero(15, 25), String.valueOf(tipoCaratteristica.oro), generaDescrizioneSuccesso(21), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(22);
        costi = getPossibiliCosti(22);
        scelte.add(new Scelta(22, context.getString(R.string.usurai_semplice_scena_1_scelta_1),
                "", false, benefici, costi,
                Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.cibo), generaDescrizioneSuccesso(22), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(23);
        costi = getPossibiliCosti(23);
        scelte.add(new Scelta(23, context.getString(R.string.usurai_semplice_scena_1_scelta_2),
                "", false, benefici, costi,
                Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(23), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(24);
        costi = getPossibiliCosti(24);
        scelte.add(new Scelta(24, context.getString(R.string.usurai_semplice_scena_1_scelta_3),
                "", false, benefici, costi,
                Utility.getNumero(15, 25), String.valueOf(tipoCaratteristica.cultura), generaDescrizioneSuccesso(24), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(25);
        costi = getPossibiliCosti(25);
        // Choice 25 has a fixed value of 0, and both its benefit and cost lists are empty.
        scelte.add(new Scelta(25, context.getString(R.string.usurai_semplice_scena_1_successo),
                "", false, benefici, costi,
                0, String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));
        //--

        //scena 3
        scelte = new ArrayList<>();

        // In scene 3 all five choices draw their value from the range 1 to 10.
        benefici = getBenefici(31);
        costi = getPossibiliCosti(31);
        scelte.add(new Scelta(31, context.getString(R.string.usurai_semplice_scena_1_titolo_2),
                "", false, benefici, costi,
                Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(31), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(32);
        costi = getPossibiliCosti(32);
        scelte.add(new Scelta(32, context.getString(R.string.valanga_semplice_evento_descrizione),
                "", false, benefici, costi,
                Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.servi), generaDescrizioneSuccesso(32), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(33);
        costi = getPossibiliCosti(33);
        scelte.add(new Scelta(33, context.getString(R.string.valanga_semplice_evento_titolo),
                "", false, benefici, costi,
                Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(33), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(34);
        costi = getPossibiliCosti(34);
        scelte.add(new Scelta(34, context.getString(R.string.valanga_semplice_scena_1_descrizione_1),
                "", false, benefici, costi,
                Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(34), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        benefici = getBenefici(35);
        costi = getPossibiliCosti(35);
        scelte.add(new Scelta(35, context.getString(R.string.valanga_semplice_scena_1_scelta_1),
                "", false, benefici, costi,
                Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35), tipoScelta.scenaCompostaSuccessiva,
                "", context));

        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context));
        //--

        //scena 4
        scelte = new ArrayList<>();

        benefici = getBenefici(41);
        costi = getPossibiliCosti(41);
        // Only choice 41 fills _NOME_ from the relative part of soggetto. It is also the only
        // choice whose type is mostraEsitoMorteParente, while the other scene 4 choices use
        // scenaCompostaEsito.
        scelte.add(new Scelta(41, context.getString(R.string.valore_caratteristica_alta_descrizione_1).replace("_NOME_", getNomeParente()),
                "", false, benefici, costi,
                Utility.getNumero(10, 30), String.valueOf(tipoCaratteristica.vassalli), generaDescrizioneSuccesso(41), tipoScelta.mostraEsitoMorteParente,
                "", context));

        benefici = getBenefici(42);
        costi = getPossibiliCosti(42);
        // Choices 42 to 44 create a new Personaggio each time getScene runs, so these names can
        // change between builds.
        scelte.add(new Scelta(42, context.getString(R.string.valore_caratteristica_alta_descrizione_2).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto),
                "", false, benefici, costi,
                Utility.getNumero(10, 30), String.valueOf(tipoCaratteristica.fazioni), generaDescrizioneSuccesso(42), tipoScelta.scenaCompostaEsito,
                "", context));

        benefici = getBenefici(43);
        costi = getPossibiliCosti(43);
        scelte.add(new Scelta(43, context.getString(R.string.valore_caratteristica_alta_scena_1_scelta_1).replace("_NOME_", new Personaggio(tipoPersonaggio.chiesa, context).nomeCompleto),
                "", false, benefici, costi,
                Utility.getNumero(10, 30), String.valueOf(tipoCaratteristica.chiesa), generaDescrizioneSuccesso(43), tipoScelta.scenaCompostaEsito,
                "", context));

        benefici = getBenefici(44);
        costi = getPossibiliCosti(44);
        scelte.add(new Scelta(44, context.getString(R.string.valore_caratteristica_alta_titolo_1).replace("_NOME_", new Personaggio(tipoPersonaggio.cavaliere, context).nomeCompleto),
                "", false, benefici, costi,
                Utility.getNumero(10, 30), String.valueOf(tipoCaratteristica.barbari), generaDescrizioneSuccesso(44), tipoScelta.scenaCompostaEsito,
                "", context));

        benefici = getBenefici(45);
        costi = getPossibiliCosti(45);
        // Choice 45 has no name substitution, and it draws from the narrower range 20 to 30.
        scelte.add(new Scelta(45, context.getString(R.string.valore_caratteristica_alta_titolo_2),
                "", false, benefici, costi,
                Utility.getNumero(20, 30), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(45), tipoScelta.scenaCompostaEsito,
                "", context));

        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context));
        //--

        return scene;
    }

    @Override
    public String getSoggetto() {
        //primo parente in linea di successione, altrimenti un nobile generato
        ArrayList<DatiParente> parenti = DatiParente.getDatiParentePerSuccessione(context);
        // A generated noble name is used as the fallback when the succession list is empty.
        String nomeParente = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;

        // Only the first relative in the returned order is used.
        if (parenti.size() > 0){
            DatiPersonaggio datiPersonaggio = DatiPersonaggio.getDatiPersonaggio(parenti.get(0).id_personaggio, context);
            nomeParente = datiPersonaggio.nomeCompleto;
            Parente p = new Parente(parenti.get(0), context);
            // With percTrattiPositivi 7 the part reads "<name> (<label>: 07)|<id>", because %02d
            // pads to two digits. soggetto then holds two "|" separators.
            nomeParente = nomeParente + " (" + context.getString(R.string.albgen_eti_parente_albero_eta) + ": " +
                    String.format("%02d", p.percTrattiPositivi) + ")|" + String.valueOf(datiPersonaggio.Id);
        }
        //--
        String soggetto = new Personaggio(tipoPersonaggio.barbaro, context).nomeCompleto + "|" +
                nomeParente;

        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.decisioni_lunga).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.udienze_servi_scena_1_descrizione_3);
    }

    //soggetto nel formato "vichingo|parente"
    public String getNomeVichingo(){
        String soggetto = this.soggetto;

        // Without a "|" the whole soggetto is returned unchanged. With one, the text before the
        // first "|" is returned.
        if (soggetto.contains("|")) {
            String[] nuovoSoggetto = soggetto.split("\\|");
            soggetto = nuovoSoggetto[0];
        }

        return soggetto;
    }

    public String getNomeParente(){
        String soggetto = this.soggetto;

        if (soggetto.contains("|")) {
            String[] nuovoSoggetto = soggetto.split("\\|");
            // Index 1 is the text between the first and second "|". For a relative, that is the
            // name with its label, without the trailing id.
            soggetto = nuovoSoggetto[1];
        }

        return soggetto;
    }

}
