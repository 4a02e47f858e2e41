/*
 * Builds a simple catastrophe event, marked historical, with tipoCatastrofe.alluvione as its
 * subject. Its single scene has one fixed choice plus the usual choice 13. The fixed choice costs
 * each of the four resources getValore(-3) and grants nothing. Unlike the other simple events,
 * nothing here picks choices or templates at random; between calls only the Generatore values and
 * titles can vary.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvAlluvioneSemplice extends Evento {
    public EvAlluvioneSemplice(int idDb, String box, int caratteristicaPrincipale, int pr, int r, Context context) {
        super(idDb, box, caratteristicaPrincipale, pr, r, context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.albgen_lealta_spiegazione);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.albgen_grado_zio);
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.negativa_corta).url_suono;
    }

    @Override
    public boolean getEventoStorico() {
        return true;
    }

    @Override
    public String getSoggetto() {
        // The subject is the enum constant's String.valueOf form, which is its name unless
        // tipoCatastrofe overrides toString.
        return String.valueOf(tipoCatastrofe.alluvione);
    }

    @Override
    public String getImmagine() {
        return "evento_alluvione_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> risultato = new ArrayList<>();
        String titoloMod;
        String descrizioneMod;
        String immagine = generaImmagine(1);
        // There is a single choice and no pool to shuffle. Its id 1 is passed as the level, but
        // neither getBenefici nor getPossibiliCosti reads its argument.
        Scelta s = new Scelta(1
                , context.getString(R.string.albgen_modifica_linea_msg_conferma)
                , ""
                , false
                ,this.getBenefici(1)
                ,this.getPossibiliCosti(1)
                , 100
                , this.generaDescrizioneFallimento(1)
                , this.generaDescrizioneSuccesso(1)
                ,
                tipoScelta.mostraEsito,
                "",
                context);
        ArrayList<Scelta> inScena = new ArrayList<>();
        inScena.add(s);
        // Because getPossibiliCosti ignores its argument, choice 13 carries the same four resource
        // losses as choice 1.
        inScena.add(
                new Scelta(13
                        , context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)
                        , ""
                        , false
                        ,this.getBenefici(13)
                        ,this.getPossibiliCosti(13)
                        , 100
                        , ""
                        , ""
                        ,
                        tipoScelta.impegniStagionali,
                        context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                        context));
        titoloMod = generaTitoloScena(1);
        descrizioneMod = generaDescrizioneScena(1);
        Scena scena = new Scena(titoloMod,
                descrizioneMod,
                immagine,
                "",
                inScena,
                context);
        risultato.add(scena);

        return risultato;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int valoreAggiuntivo) {
        return new ArrayList<>();
    }

    @Override
    public String generaImmagine(int livelloRegno) {
        return "evento_alluvione_semplice";
    }

    @Override
    public String generaTitoloScena(int livelloRegno) {
        // The scene title reuses the event-title resource, with no placeholder replacement.
        return context.getString(R.string.albgen_lealta_spiegazione);
    }

    @Override
    public String generaDescrizioneScena(int livelloRegno) {
        return context.getString(R.string.albgen_modifica_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int livelloRegno) {
        // There are no benefits at any level.
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int livelloRegno) {
        // Each resource gets its own getValore(-3) call, so the four losses come from separate
        // calls rather than one shared value.
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        influenze.add(new InfluenzaCaratteristiche(0,
                Generatore.getValore(-3),
                tipoCaratteristica.cibo));
        influenze.add(new InfluenzaCaratteristiche(0,
                Generatore.getValore(-3),
                tipoCaratteristica.ferro));
        influenze.add(new InfluenzaCaratteristiche(0,
                Generatore.getValore(-3),
                tipoCaratteristica.pietra));
        influenze.add(new InfluenzaCaratteristiche(0,
                Generatore.getValore(-3),
                tipoCaratteristica.oro));
        return influenze;
    }

    @Override
    public String generaDescrizioneSuccesso(int livelloRegno) {
        // The success text fills only _TITOLO_; the failure text below is always empty.
        return context.getString(R.string.albgen_nuovo_sovrano_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int livelloRegno) {
        return "";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }
}
