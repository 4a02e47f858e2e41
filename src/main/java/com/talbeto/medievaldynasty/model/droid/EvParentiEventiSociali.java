/*
 * Builds a single-scene automatic event whose picture depends on the castle level and whose
 * description ends with the text passed in as tipoPar. getSoggetto stores the castle level in
 * livCastello, which generaImmagine and getImmagine then read. getTitolo copies tipoPar into
 * descEventi, which generaDescrizioneScena appends. So getSoggetto and getTitolo have to run
 * before getScene for the scene to show the right picture and text. Neither choice carries
 * benefits, costs or management changes.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvParentiEventiSociali extends Evento {

    /**
     * Filled only by getTitolo from tipoPar; until then it is empty, and the scene description
     * ends with a bare newline.
     */
    String descEventi = "";
    /**
     * Starts at 1 and is replaced in getSoggetto by the castle parameter; a castle level of 3, for
     * example, yields the image name "evento_castello_3".
     */
    int livCastello = 1;

    public EvParentiEventiSociali(int _id, String _titolo, int _anno, int _mese, int _giorno, String _tipoPar, int _priorita, Context _context) {
        super(_id, _titolo, _anno, _mese, _giorno, _tipoPar, _priorita, _context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        // Choice 1 has 100 as its chance value, and this empty text is what it receives as its
        // failure description.
        String desc = "";
        return desc;
    }

    @Override
    public String generaDescrizioneScena(int numeroScelta) {
        // The localized template's _TITOLO_ placeholder is filled with a freshly generated title
        // on each call.
        String desc = context.getString(R.string.cst_evs_parenti_carattere_8_4_descrizione)
                .replace("_TITOLO_", Generatore.generaTitolo(context));

        desc = desc + "\n" + this.descEventi;
        return desc;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        String desc = context.getString(R.string.nascita_semplice_scena_1_successo_spiegazione);
        return desc;
    }

    @Override
    public String generaImmagine(int numeroScelta) {
        // Builds a drawable name from livCastello, so the result depends on whether getSoggetto
        // has already run; getImmagine uses the same formula.
        String img = "evento_castello_" + String.valueOf(livCastello);
        return img;
    }

    @Override
    public String generaTitoloScena(int numeroScelta) {
        String titolo = context.getString(R.string.cst_evs_parenti_carattere_9_1_descrizione);
        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        // Every choice number gets an empty list, so no choice raises any characteristic.
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
        return listaBenefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<tipoCaratteristica>();
        return listaCaratteristiche;
    }

    @Override
    public String getDescrizione() {
        String desc = context.getString(R.string.cst_evs_parenti_carattere_8_2_descrizione);
        return desc;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String img = "evento_castello_" + String.valueOf(livCastello);
        return img;
    }

    /**
     * No management changes for any choice; the list is still built and passed to choice 1.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> listaModifiche = new ArrayList<InfluenzaElementoGestionale>();


        return listaModifiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<InfluenzaCaratteristiche>();
        return listaCosti;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        ArrayList<Scelta> listaScelte = new ArrayList<>();
        // Choice 1 shows its outcome using the success text; its failure text is empty.
        Scelta scelta = new Scelta(1
                , this.context.getString(R.string.cst_evs_parenti_carattere_8_3_descrizione)
                , ""
                , false
                , getBenefici(1)
                , getPossibiliCosti(1)
                , 100
                , generaDescrizioneFallimento(1)
                , generaDescrizioneSuccesso(1)
                , tipoScelta.mostraEsito
                , ""
                , getModificheElementiGestionale(1)
                , this.context
        );
        listaScelte.add(scelta);

        // Choice 13 is of type impegniStagionali and carries an extra localized label in place of
        // a management-change list.
        scelta = new Scelta(13
                , this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)
                , ""
                , false
                , getBenefici(13)
                , getPossibiliCosti(13)
                , 100
                , ""
                , ""
                , tipoScelta.impegniStagionali
                , this.context.getString(R.string.risorse_semplice_scena_1_scelta_8)
                , context);
        listaScelte.add(scelta);

        // Title, description and image are all taken for choice number 1, whichever choice the
        // player later picks.
        Scena scena = new Scena(this.generaTitoloScena(1)
                , this.generaDescrizioneScena(1)
                , this.generaImmagine(1)
                , ""
                , listaScelte
                , context);

        listaScene.add(scena);

        return listaScene;
    }


    @Override
    public String getSoggetto() {
        // Besides returning an empty subject name, this stores the current castle level for the
        // image methods.
        livCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
        String nomeSoggetto = "";

        return nomeSoggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.udienza_corta);
        String soundTrack = suono.url_suono;
        return soundTrack;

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
        // Side effect that generaDescrizioneScena relies on: without this call, the scene text
        // lacks the tipoPar content.
        this.descEventi = this.tipoPar;
        String titolo = context.getString(R.string.cst_evs_parenti_carattere_9_1_descrizione);
        return titolo;
    }

}
