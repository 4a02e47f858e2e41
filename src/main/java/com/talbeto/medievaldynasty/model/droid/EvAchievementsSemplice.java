/*
 * Builds a simple automatic event whose single scene offers three resource-gaining choices in
 * random order, then the fixed choice 13. Each choice's id is the level passed to getBenefici,
 * which raises 3 of the 4 resources cibo, ferro, pietra and oro by getValore(1), getValore(3) or
 * getValore(5) as the level rises. No choice carries costs. The scene description can embed the
 * number of years elapsed since Parametri.ANNO_INIZIALE(), read from the stored anno parameter
 * through DatiParametri.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvAchievementsSemplice extends Evento {
    public EvAchievementsSemplice(int idDb, String box, int caratteristicaPrincipale, int pr, int r, Context context) {
        super(idDb, box, caratteristicaPrincipale, pr, r, context);
    }

    @Override
    public String getTitolo() {
        // Title and description come straight from string resources, with no placeholders to fill.
        return this.context.getString(R.string.abc_toolbar_collapse_description);
    }

    @Override
    public String getDescrizione() {
        return this.context.getString(R.string.abc_shareactionprovider_share_with_application);
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.positiva_corta).url_suono;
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
    public String getImmagine() {
        return "evento_achievements_semplice";
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> risultato = new ArrayList<>();
        String titoloMod;
        String descrizioneMod;
        String immagine = generaImmagine(1);
        // Pool order follows rising reward: choice 1 uses getValore(1), choice 2 getValore(3) and
        // choice 3 getValore(5).
        ArrayList<Scelta> possibiliScelte = new ArrayList<>();
        Scelta s = new Scelta(1
                , this.context.getString(R.string.accoglienza_semplice_scena_1_descrizione_2)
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
                this.context);
        possibiliScelte.add(s);
        // Apart from text and level, the three choices differ only in the seventh argument, which
        // is 100, 70 and 40.
        s = new Scelta(2
                , this.context.getString(R.string.accoglienza_semplice_scena_1_scelta_1)
                , ""
                , false
                ,this.getBenefici(2)
                ,this.getPossibiliCosti(2)
                , 70
                , this.generaDescrizioneFallimento(2)
                , this.generaDescrizioneSuccesso(2)
                ,
                tipoScelta.mostraEsito,
                "",
                this.context);
        possibiliScelte.add(s);
        s = new Scelta(3
                , this.context.getString(R.string.accoglienza_semplice_scena_1_scelta_2)
                , ""
                , false
                ,this.getBenefici(3)
                ,this.getPossibiliCosti(3)
                , 40
                , this.generaDescrizioneFallimento(3)
                , this.generaDescrizioneSuccesso(3)
                ,
                tipoScelta.mostraEsito,
                "",
                this.context);
        possibiliScelte.add(s);
        ArrayList<Scelta> inScena = new ArrayList<>();
        // Uses the same distinct draw as the other simple events. Three picks without repeats from
        // a pool of three means only the order varies.
        while (inScena.size() < 3) {
            Scelta scelta = possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if (!inScena.contains(scelta)) {
                inScena.add(scelta);
            }
        }
        // Choice 13 gets no benefits, because level 13 matches no case in getBenefici. It also
        // gets no costs, because getPossibiliCosti here always returns an empty list.
        inScena.add(
                new Scelta(13
                        , this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)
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
                        this.context));
        titoloMod = generaTitoloScena(1);
        descrizioneMod = generaDescrizioneScena(1);
        Scena scena = new Scena(titoloMod,
                descrizioneMod,
                immagine,
                "",
                inScena,
                this.context);
        risultato.add(scena);

        return risultato;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int valoreAggiuntivo) {
        return new ArrayList<>();
    }

    @Override
    public String generaImmagine(int livelloRegno) {
        return "evento_achievements_semplice";
    }

    @Override
    public String generaTitoloScena(int livelloRegno) {
        ArrayList<String> scene = new ArrayList<>();
        String result;
        // At level 1, one of two templates is picked at random and _TITOLO_ is replaced. Other
        // levels leave the list empty, but getScene only passes 1.
        if (livelloRegno == 1) {
            scene.add(this.context.getString(R.string.accoglienza_semplice_scena_1_successo));
            scene.add(this.context.getString(R.string.accoglienza_semplice_scena_1_titolo_1));
        }
        int posizione = Utility.getNumero(0, scene.size());
        result = scene.get(posizione);
        return result.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int livelloRegno) {
        ArrayList<String> scene = new ArrayList<>();
        String result;
        if (livelloRegno == 1) {
            scene.add(this.context.getString(R.string.accoglienza_semplice_evento_descrizione));
            scene.add(this.context.getString(R.string.accoglienza_semplice_evento_titolo));
        }
        int posizione = Utility.getNumero(0, scene.size());
        result = scene.get(posizione);
        // numero is the elapsed years: the stored anno minus Parametri.ANNO_INIZIALE(). For a
        // stored year ten past the starting year, _NUM_ becomes "10". A template without _NUM_ is
        // left unchanged by that replace.
        int numero = DatiParametri.getValoreParametro(tipoParametro.anno, context) - Parametri.ANNO_INIZIALE();
        result = result.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(numero));
        return result;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int livelloRegno) {
        // Every matched level draws 3 distinct resources out of 4, so exactly one resource gets no
        // gain, and all three entries share one valore. Example: level 2 could return ferro, oro
        // and cibo, each with getValore(3).
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipoCaratteristiche = new ArrayList<>();
        // These defaults apply only to unmatched levels such as 13. There the empty candidate list
        // skips the draw and the result is empty.
        int valore = Generatore.getValore(0);
        int contatore = 1;
        switch (livelloRegno) {
            case 1:
                valore = Generatore.getValore(1);
                tipoCaratteristiche.add(tipoCaratteristica.cibo);
                tipoCaratteristiche.add(tipoCaratteristica.ferro);
                tipoCaratteristiche.add(tipoCaratteristica.pietra);
                tipoCaratteristiche.add(tipoCaratteristica.oro);
                contatore = 3;
                break;
            case 2:
                valore = Generatore.getValore(3);
                tipoCaratteristiche.add(tipoCaratteristica.cibo);
                tipoCaratteristiche.add(tipoCaratteristica.ferro);
                tipoCaratteristiche.add(tipoCaratteristica.pietra);
                tipoCaratteristiche.add(tipoCaratteristica.oro);
                contatore = 3;
                break;
            case 3:
                valore = Generatore.getValore(5);
                tipoCaratteristiche.add(tipoCaratteristica.cibo);
                tipoCaratteristiche.add(tipoCaratteristica.ferro);
                tipoCaratteristiche.add(tipoCaratteristica.pietra);
                tipoCaratteristiche.add(tipoCaratteristica.oro);
                contatore = 3;
                break;
        }
        ArrayList<tipoCaratteristica> utilizzaCaratteristiche = new ArrayList<>();
        if (tipoCaratteristiche.size() > 0) {
            // A contatore of 3 out of 4 candidates can be reached, so the loop ends once three
            // distinct resources have been drawn.
            do {
                tipoCaratteristica caratteristica = tipoCaratteristiche.get(Utility.getNumero(0, tipoCaratteristiche.size()));
                if (!utilizzaCaratteristiche.contains(caratteristica)) {
                    utilizzaCaratteristiche.add(caratteristica);
                }
            } while (utilizzaCaratteristiche.size() != contatore);

            for (int i = 0; i < utilizzaCaratteristiche.size(); i++) {
                influenze.add(new InfluenzaCaratteristiche(0,
                        valore,
                        utilizzaCaratteristiche.get(i)));
            }
        }
        return influenze;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int livelloRegno) {
        // Costs are empty at every level, so choices here only gain resources.
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>();
        return influenze;
    }

    @Override
    public String generaDescrizioneSuccesso(int livelloRegno) {
        String result = this.context.getString(R.string.accoglienza_semplice_scena_1_scelta_3);
        return result.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int livelloRegno) {
        // The failure text, like the success text, ignores the level and fills only _TITOLO_.
        String result = this.context.getString(R.string.accoglienza_semplice_scena_1_descrizione_1);
        return result.replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Typed as automatico, unlike the richieste type of the welcome event.
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }
}
