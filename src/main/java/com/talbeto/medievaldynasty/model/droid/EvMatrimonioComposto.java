/*
 * Builds a two-scene composed ceremony whose texts come from string resources. Their _TITOLO_,
 * _FAZIONE_ and _DINASTIA_ placeholders are filled by sostituisci. getScene reads the faction and
 * the candidates afresh on every call. The choice ids it hands out are the same ids getBenefici,
 * getPossibiliCosti and generaDescrizioneSuccesso test, so any change to one id range must be made
 * in all of them.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Royal marriage with another faction, after the player's proposal was accepted. Scene 1 announces
 * it; scene 2 offers one choice per unmarried living relative of age (the ruler included, at most
 * MAX_CANDIDATI) and a choice to call the wedding off. Marrying a relative gives that relative a
 * spouse of the faction's dynasty (relation 1010, resolved by PageGame with parametro2
 * "name|surname"). The faction's id arrives as the last int of the constructor and is kept in
 * IDdodaGestione, because the scenes are built inside Evento's constructor.
 */
public class EvMatrimonioComposto extends Evento {

    /**
     * Candidate choices take the ids 21 up to 21 + MAX_CANDIDATI - 1. With a value of 9 the last
     * id would be 29 and collide with SCELTA_RINUNCIA, so it must stay at 8 or below.
     */
    private static final int MAX_CANDIDATI = 3;
    /**
     * Id 11 falls outside every range tested below, so it gets no benefits, no costs and the
     * generic success text.
     */
    private static final int SCELTA_PROSEGUI = 11;
    private static final int PRIMA_SCELTA_SPOSO = 21;
    private static final int SCELTA_RINUNCIA = 29;
    // codice della relazione che crea il coniuge del parente (vedi PageGame)
    private static final int RELAZIONE_NUOVO_CONIUGE = 1010;
    /**
     * This is the value of the attitude change applied to the relative who marries.
     */
    private static final int LEALTA_MATRIMONIO = 10;

    public EvMatrimonioComposto(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, int idFazione, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, idFazione, context);
    }

    /**
     * The faction is read again on each call and may be null; the callers below check for that.
     */
    private DatiFazione getFazione() {
        return DatiFazione.getFazioneByID(IDdodaGestione, context);
    }

    /**
     * With a null faction only _TITOLO_ is replaced, and the faction placeholders stay in the
     * text.
     */
    private String sostituisci(String testo, DatiFazione df) {
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        if (df != null) {
            testo = testo.replace("_FAZIONE_", df.nome).replace("_DINASTIA_", df.dinastia.toUpperCase());
        }
        return testo;
    }

    /**
     * Living relatives (and the ruler) with no partner and at least 16 years, at most
     * MAX_CANDIDATI of them.
     */
    private ArrayList<Parente> getCandidati() {
        ArrayList<Parente> candidati = new ArrayList<>();
        for (Parente p : DatiParente.getDatiParentiViviConSovrano(context)) {
            // Partner 0 means unmarried, and age 16 is accepted. Once three candidates are taken,
            // later matches are skipped even though the loop runs to the end.
            if (p.partner == 0 && p.età >= 16 && candidati.size() < MAX_CANDIDATI) {
                candidati.add(p);
            }
        }
        return candidati;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.matrimonio_composto_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return sostituisci(context.getString(R.string.matrimonio_composto_evento_descrizione), getFazione());
    }

    @Override
    public String getSoggetto() {
        DatiFazione df = getFazione();
        return (df != null) ? df.nome + " (" + df.dinastia.toUpperCase() + ")" : "";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        DatiFazione df = getFazione();

        // Scene 1 has a single choice that leads to the next scene and shows no outcome text.
        ArrayList<Scelta> scelte = new ArrayList<>();
        scelte.add(new Scelta(SCELTA_PROSEGUI, sostituisci(Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_1_scelta_1", context), df), "", false,
                getBenefici(SCELTA_PROSEGUI), getPossibiliCosti(SCELTA_PROSEGUI), 100, "", "", tipoScelta.scenaSuccessiva, "", context));
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

        scelte = new ArrayList<>();
        // With no candidate, scene 2 offers only the choice to call the wedding off.
        ArrayList<Parente> candidati = getCandidati();
        for (int i = 0; i < candidati.size(); i++) {
            Parente p = candidati.get(i);
            // Ids follow list order: the first candidate is 21, the second 22 and the third 23.
            int idScelta = PRIMA_SCELTA_SPOSO + i;
            // il coniuge ha il sesso opposto e il cognome della dinastia della fazione
            String nomeConiuge = (p.isMaschio == 1) ? Personaggio.getNomeFemminile() : Personaggio.getNomeMaschile();
            // The spouse takes the faction's dynasty in upper case; without a faction, a surname
            // from Personaggio is used instead.
            String cognomeConiuge = (df != null) ? df.dinastia.toUpperCase() : Personaggio.getCognome();

            ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();
            // The attitude change is tied to the chosen relative through id_personaggio.
            InfluenzaElementoGestionale nozze = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_atteggiamento_sovrano,
                    Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_2_etichetta", context), LEALTA_MATRIMONIO, p.id_personaggio);
            nozze.parametro1 = RELAZIONE_NUOVO_CONIUGE;
            nozze.parametro2 = nomeConiuge + "|" + cognomeConiuge;
            modifiche.add(nozze);

            // _NOME_ is replaced by the relative's name and _NOME2_ by the spouse's full name.
            // _NOME_ is not a substring of _NOME2_, so the two replacements do not interfere.
            String titolo = sostituisci(Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_2_scelta_1", context), df)
                    .replace("_NOME_", p.nomeCompleto).replace("_NOME2_", nomeConiuge + " " + cognomeConiuge);
            // Probability 100 means the choice always succeeds; the failure text is empty anyway.
            scelte.add(new Scelta(idScelta, titolo, "", false, getBenefici(idScelta), getPossibiliCosti(idScelta), 100,
                    generaDescrizioneFallimento(idScelta), generaDescrizioneSuccesso(idScelta), tipoScelta.mostraEsito, "", modifiche, context));
        }
        // Calling the wedding off also shows an outcome, using its own success text.
        scelte.add(new Scelta(SCELTA_RINUNCIA, sostituisci(Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_2_scelta_rinuncia", context), df), "", false,
                getBenefici(SCELTA_RINUNCIA), getPossibiliCosti(SCELTA_RINUNCIA), 100, generaDescrizioneFallimento(SCELTA_RINUNCIA), generaDescrizioneSuccesso(SCELTA_RINUNCIA),
                tipoScelta.mostraEsito, "", context));
        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));

        return scene;
    }

    @Override
    public String generaTitoloScena(int scena) {
        return Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_" + scena + "_titolo", context);
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        return sostituisci(Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_scena_" + scena + "_descrizione_1", context), getFazione());
    }

    @Override
    public String generaImmagine(int scena) {
        // Both scenes use the event's single image.
        return getImmagine();
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // Every id other than 29 receives the wedding success text.
        if (scelta == SCELTA_RINUNCIA) {
            return sostituisci(Utility.getValoreDaChiaveRisorsaFile("matrimonio_composto_rinuncia", context), getFazione());
        }
        return sostituisci(context.getString(R.string.matrimonio_composto_successo), getFazione());
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }

    /**
     * A wedding raises the factions and the nobility; calling it off gives nothing.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        // Only the candidate ids 21..23 receive benefits.
        if (scelta >= PRIMA_SCELTA_SPOSO && scelta < PRIMA_SCELTA_SPOSO + MAX_CANDIDATI) {
            benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.fazioni));
            benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.nobilta));
        }
        return benefici;
    }

    /**
     * A wedding costs gold for the feast; calling it off offends the factions.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        if (scelta >= PRIMA_SCELTA_SPOSO && scelta < PRIMA_SCELTA_SPOSO + MAX_CANDIDATI) {
            costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
        } else if (scelta == SCELTA_RINUNCIA) {
            costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.fazioni));
        }
        return costi;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {
        // No characteristics are listed for any scene.
        return new ArrayList<>();
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_matrimonio_semplice";
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.chiesa_cerimonia_lunga).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.cerimonie;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }
}
