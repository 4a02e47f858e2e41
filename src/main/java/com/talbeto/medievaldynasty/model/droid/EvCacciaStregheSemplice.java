/*
 * Builds an event around a captive whose subject string has the form name|id|type. getSoggetto
 * rolls to build that string, either from a relative returned by
 * DatiParente.getDatiParentePerSuccessione (type 4, carrying the character's Id) or from a newly
 * generated character of one of three kinds (types 1 to 3, id 0). getNomeSoggetto and
 * getTipoPrigioniero parse the inherited soggetto field back into its parts. The type decides
 * which group gains or loses in getBenefici and getPossibiliCosti, and whether the first option
 * becomes a morteParente choice. getScene assembles one scene of three shuffled options plus a
 * fixed option with id 13.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Arrays;

/*
Tipo di prigioniero (terzo campo del soggetto):
1 = Malvivente
2 = Esercito
3 = Chiesa
4 = Parente
 */

public class EvCacciaStregheSemplice extends Evento {

    //region Costruttore

    public EvCacciaStregheSemplice(int annoEvento, String soggetto, int idPartita, int idPadreFinale, int idGiocatore, Context con) {
        super(annoEvento, soggetto, idPartita, idPadreFinale, idGiocatore, con);
    }

    //endregion

    //region Override

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        // No option has a failure text; every id yields an empty string.
        return "";
    }

    @Override
    public String generaDescrizioneScena(int idScena) {
        ArrayList<String> frasi = new ArrayList<>();

        // Only scene 1 is filled, which is the only id getScene passes; with an empty list the
        // random get below would have nothing to pick.
        if (idScena == 1) {
            frasi.add(context.getString(R.string.burrasca_semplice_evento_descrizione));
            frasi.add(context.getString(R.string.burrasca_semplice_evento_titolo));
        }

        Generatore.generaNome(tipoNome.regno, context);

        // _NOME_ receives only the name field of the subject, so the id and type fields never
        // appear in the scene text.
        return frasi.get(Utility.getNumero(0, frasi.size()))
                .replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_NOME_", getNomeSoggetto());
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        return context.getString(R.string.burrasca_semplice_scena_1_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int idScelta) {
        String url = "evento_streghe_semplice";

        return url;
    }

    @Override
    public String generaTitoloScena(int idScena) {
        ArrayList<String> frasi = new ArrayList<>();

        if (idScena == 1) {
            frasi.add(context.getString(R.string.burrasca_semplice_scena_1_scelta_2));
            frasi.add(context.getString(R.string.burrasca_semplice_scena_1_scelta_3));
        }

        return frasi.get(Utility.getNumero(0, frasi.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipo = new ArrayList<>();
        int bonus = Generatore.getValore(0);
        int bonusMultiplo = 0;
        // For a subject with no '|', this is the whole string; an empty subject gives "", which
        // matches none of the type tests below and lands in the nobilta branches.
        String tipoPrigioniero = getTipoPrigioniero();

        // Choice 1 rewards the people. Choice 3 rewards the group tied to the captive's type: 1
        // gives vassalli, 2 esercito, 3 chiesa, and anything else, including relatives, gives
        // nobilta. Both use Generatore.getValore(3) on a single group. Choice 2 and unknown ids
        // such as 13 give nothing.
        switch (idScelta) {
            case 1:
                bonus = Generatore.getValore(3);
                bonusMultiplo = 1;
                tipo.add(tipoCaratteristica.popolo);
                break;
            case 2:
                bonus = Generatore.getValore(0);
                bonusMultiplo = 0;
                break;
            case 3:
                bonus = Generatore.getValore(3);
                bonusMultiplo = 1;
                if (tipoPrigioniero.equals("1"))
                    tipo.add(tipoCaratteristica.vassalli);
                else if (tipoPrigioniero.equals("2"))
                    tipo.add(tipoCaratteristica.esercito);
                else if (tipoPrigioniero.equals("3"))
                    tipo.add(tipoCaratteristica.chiesa);
                else
                    tipo.add(tipoCaratteristica.nobilta);
                break;
            default:
                bonusMultiplo = 1;
                break;
        }

        ArrayList<tipoCaratteristica> prand = new ArrayList<>();
        // For choices 1 and 3, tipo holds one group and bonusMultiplo is 1, so the loop ends after
        // the first draw.
        if (tipo.size() > 0) {
            do {
                tipoCaratteristica prandom = tipo.get(Utility.getNumero(0, tipo.size()));
                if (!prand.contains(prandom))
                    prand.add(prandom);
            }
            while (prand.size() != bonusMultiplo);

            for (int i = 0; i < prand.size(); i++) {
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, bonus, prand.get(i));
                benefici.add(ic);
            }
        }

        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.bttn_saladinastia_titolo);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_streghe_semplice";
    }

    public String getNomeSoggetto() {
        // Splitting needs "\\|", because a bare | is alternation in a regex. Field 0 is the name;
        // a subject without '|' is used whole. For a relative, the name keeps the bracketed suffix
        // that getSoggetto appends.
        String nome = this.soggetto;
        if (this.soggetto.contains("|")) {
            ArrayList<String> valori = new ArrayList<>(Arrays.asList(soggetto.split("\\|")));
            nome = valori.get(0);
        }
        return nome;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipo = new ArrayList<>();
        int malus = Generatore.getValore(0);
        int malusMultiplo = 0;
        String tipoPrigioniero = getTipoPrigioniero();

        // Costs mirror the benefits. Choice 1, which rewards the people, costs the captive's group
        // getValore(-3), and choice 3, which rewards that group, costs the people getValore(-3).
        // Choice 2 costs both with getValore(-1); its two entries always differ, so malusMultiplo
        // 2 lets the loop finish. For a subject ending in |2: choice 1 gives popolo +, esercito −;
        // choice 2 gives popolo and esercito smaller −; choice 3 gives esercito +, popolo −.
        switch (idScelta) {
            case 1:
                malus = Generatore.getValore(-3);
                malusMultiplo = 1;
                if (tipoPrigioniero.equals("1"))
                    tipo.add(tipoCaratteristica.vassalli);
                else if (tipoPrigioniero.equals("2"))
                    tipo.add(tipoCaratteristica.esercito);
                else if (tipoPrigioniero.equals("3"))
                    tipo.add(tipoCaratteristica.chiesa);
                else
                    tipo.add(tipoCaratteristica.nobilta);
                break;
            case 2:
                malus = Generatore.getValore(-1);
                malusMultiplo = 2;
                tipo.add(tipoCaratteristica.popolo);
                if (tipoPrigioniero.equals("1"))
                    tipo.add(tipoCaratteristica.vassalli);
                else if (tipoPrigioniero.equals("2"))
                    tipo.add(tipoCaratteristica.esercito);
                else if (tipoPrigioniero.equals("3"))
                    tipo.add(tipoCaratteristica.chiesa);
                else
                    tipo.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                malus = Generatore.getValore(-3);
                malusMultiplo = 1;
                tipo.add(tipoCaratteristica.popolo);
                break;
            default:
                malusMultiplo = 1;
                break;
        }

        ArrayList<tipoCaratteristica> prand = new ArrayList<>();
        if (tipo.size() > 0) {
            do {
                tipoCaratteristica prandom = tipo.get(Utility.getNumero(0, tipo.size()));
                if (!prand.contains(prandom))
                    prand.add(prandom);
            } while (prand.size() != malusMultiplo);

            for (int i = 0; i < prand.size(); i++) {
                InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, malus, prand.get(i));
                costi.add(ic);
            }
        }

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        Scelta s;
        String tipoPrigioniero = getTipoPrigioniero();

        // Option texts show the captive's name. For a relative, meaning type "4", only this first
        // option switches its tipo from mostraEsito to morteParente after it is built.
        s = new Scelta(1, context.getString(R.string.burrasca_semplice_scena_1_descrizione_1).replace("_NOME_", getNomeSoggetto()), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        if (tipoPrigioniero.equals("4"))
            s.tipo = tipoScelta.morteParente;
        scelte.add(s);

        s = new Scelta(2, context.getString(R.string.burrasca_semplice_scena_1_descrizione_2).replace("_NOME_", getNomeSoggetto()), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
        scelte.add(s);

        s = new Scelta(3, context.getString(R.string.burrasca_semplice_scena_1_fallimento).replace("_NOME_", getNomeSoggetto()), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
        scelte.add(s);

        ArrayList<Scelta> sceltePrand = new ArrayList<>();

        // Mescola le scelte in ordine casuale
        do {
            Scelta sprandom = scelte.get(Utility.getNumero(0, scelte.size()));
            if (!sceltePrand.contains(sprandom))
                sceltePrand.add(sprandom);
        }
        while (sceltePrand.size() != 3);

        // Id 13 reaches the default branches of both effect methods, so this option has no
        // effects, and being added after the shuffle, it always stays last.
        s = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        sceltePrand.add(s);

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePrand, context));

        return scene;
    }

    @Override
    public String getSoggetto() {
        int tiro;
        String soggetto = "";

        // A roll above 3 takes a relative; a roll of 1, 2 or 3 generates a character of the
        // matching kind. The trailing type digit is what getTipoPrigioniero later reads.
        tiro = Utility.getNumero(1, 6);
        if (tiro > 3) {
            ArrayList<DatiParente> datiPar = DatiParente.getDatiParentePerSuccessione(context);
            // When no relatives are returned, the subject stays "", and the parsing methods then
            // treat it as a string without '|'.
            if (datiPar.size() > 0) {
                int casuale = Utility.getNumero(0, datiPar.size());
                DatiPersonaggio datiPerPrig = DatiPersonaggio.getDatiPersonaggio(datiPar.get(casuale).id_personaggio, context);
                Parente pp = new Parente(datiPar.get(casuale), context);
                // Builds "name (label: NN)|Id|4", where %02d zero-pads percTrattiPositivi, so 7
                // becomes "07". The relative's character Id fills the middle field.
                soggetto = datiPerPrig.nomeCompleto + " (" + context.getString(R.string.albgen_eti_parente_albero_eta) + ": " + String.format("%02d", pp.percTrattiPositivi) + ")|" + String.valueOf(datiPerPrig.Id) + "|4";
            }
        } else {
            if (tiro == 1) {
                Personaggio per = new Personaggio(tipoPersonaggio.popolano, context);
                // Generated characters have no stored Id, so the middle field is always 0 for
                // types 1 to 3.
                soggetto = per.nomeCompleto + "|0|1";
            } else if (tiro == 2) {
                Personaggio per = new Personaggio(tipoPersonaggio.esercito, context);
                soggetto = per.nomeCompleto + "|0|2";
            } else if (tiro == 3) {
                Personaggio per = new Personaggio(tipoPersonaggio.chiesa, context);
                soggetto = per.nomeCompleto + "|0|3";
            }
        }

        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.misteriosa_corta);
        return s.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.rivolta;
    }

    public String getTipoPrigioniero() {
        // Returns field 2, the type digit, so a subject ending in |3 gives "3". A subject without
        // '|' comes back whole.
        String tipoP = this.soggetto;
        if (this.soggetto.contains("|")) {
            ArrayList<String> valori = new ArrayList<>(Arrays.asList(this.soggetto.split("\\|")));
            tipoP = valori.get(2);
        }
        return tipoP;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.bttn_statistiche_titolo);
    }

    //endregion

}
