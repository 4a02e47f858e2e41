/*
 * Builds a one-scene "simple" event about a prisoner whose kind, taken from the subject string,
 * decides the choices' rewards, costs and outcome types. getSoggetto produces a subject of the
 * form "name|id|kind", with kind "1" to "3" for a generated character or "4" for a relative in the
 * line of succession. getNomeSoggetto and getTipoPrigioniero read that format back from the
 * soggetto field. getScene calls getBenefici and getPossibiliCosti once per choice and the text
 * generators for scene 1, so every scene-dependent method here only has content for scene 1.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPrigionieroSemplice extends Evento {

    public EvPrigionieroSemplice(int id_evento, String soggetto, int id_regione, int id_provincia,
                                 int anno, Context context) {
        super(id_evento, soggetto, id_regione, id_provincia, anno, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scena) {
        // The same failure text is returned whatever scena is passed; only the _TITOLO_
        // placeholder changes, filled by a freshly generated title on each call.
        return context.getString(R.string.ponte_semplice_evento_titolo)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        // Only scene 1 supplies candidate texts; for any other scena the list stays empty and the
        // get call below has no element to return.
        ArrayList<String> lista = new ArrayList<>();
        if (scena == 1) {
            lista.add(context.getString(R.string.peste_semplice_scena_1_successo));
            lista.add(context.getString(R.string.ponte_semplice_evento_descrizione));
        }

        // A new kingdom name is generated on every call and goes into the _REGNO_ placeholder of
        // whichever text is drawn.
        String nomeRegno = Generatore.generaNome(tipoNome.regno, context);

        // One of the two scene-1 texts is picked by index through Utility.getNumero; _NOME_
        // receives only the name part of the subject, so the "|id|kind" suffix never reaches the
        // player.
        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_NOME_", getNomeSoggetto()).replace("_REGNO_", nomeRegno);
    }

    @Override
    public String generaDescrizioneSuccesso(int scena) {
        return context.getString(R.string.ponte_semplice_scena_1_scelta_1)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int scena) {
        return "evento_prigioniero_semplice";
    }

    @Override
    public String generaTitoloScena(int scena) {
        // As in generaDescrizioneScena, only scene 1 fills the candidate list.
        ArrayList<String> lista = new ArrayList<>();
        if (scena == 1) {
            lista.add(context.getString(R.string.ponte_semplice_scena_1_scelta_2));
            lista.add(context.getString(R.string.ponte_semplice_scena_1_scelta_3));
        }
        return lista.get(Utility.getNumero(0, lista.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * Choice 1 always gets an empty list, because contatore is 0 and no candidates are added.
     * Choices 2 and 3 map the prisoner kind to a fixed pair of characteristics and differ only in
     * the value passed to Generatore.getValore (2 or 3). Any other scelta, such as the 13 used by
     * getScene, also yields an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> listaCaratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaPossibili = new ArrayList<>();
        String tipoPrigioniero = getTipoPrigioniero();
        // These defaults apply only to a scelta outside 1 to 3, which leaves the candidate list
        // empty, so they are never used to build an entry.
        int valore_max = Generatore.getValore(0);
        int contatore = 0;
        if (scelta == 1) {
            valore_max = Generatore.getValore(0);
            contatore = 0;
        } else if (scelta == 2) {
            valore_max = Generatore.getValore(2);
            contatore = 2;
            // Kinds "1", "2" and "3" each have their own pair; every other value, including "4"
            // and a whole subject returned because it had no "|", falls through to nobilta and
            // vassalli.
            if (tipoPrigioniero.equals("1")) {
                listaPossibili.add(tipoCaratteristica.popolo);
                listaPossibili.add(tipoCaratteristica.servi);
            } else if (tipoPrigioniero.equals("2")) {
                listaPossibili.add(tipoCaratteristica.esercito);
                listaPossibili.add(tipoCaratteristica.barbari);
            } else if (tipoPrigioniero.equals("3")){
                listaPossibili.add(tipoCaratteristica.chiesa);
                listaPossibili.add(tipoCaratteristica.fazioni);
            } else {
                listaPossibili.add(tipoCaratteristica.nobilta);
                listaPossibili.add(tipoCaratteristica.vassalli);
            }
        } else if (scelta == 3) {
            valore_max = Generatore.getValore(3);
            contatore = 2;
            if (tipoPrigioniero.equals("1")) {
                listaPossibili.add(tipoCaratteristica.popolo);
                listaPossibili.add(tipoCaratteristica.servi);
            } else if (tipoPrigioniero.equals("2")) {
                listaPossibili.add(tipoCaratteristica.esercito);
                listaPossibili.add(tipoCaratteristica.barbari);
            } else if (tipoPrigioniero.equals("3")) {
                listaPossibili.add(tipoCaratteristica.chiesa);
                listaPossibili.add(tipoCaratteristica.fazioni);
            } else {
                listaPossibili.add(tipoCaratteristica.nobilta);
                listaPossibili.add(tipoCaratteristica.vassalli);
            }
        }

        ArrayList<tipoCaratteristica> listaSelezione = new ArrayList<>();
        if (listaPossibili.size() > 0) {
            // Draws until contatore distinct characteristics are collected, so contatore must not
            // exceed the number of distinct candidates or the loop never ends. With two candidates
            // and contatore 2, the result is both of them in random order.
            while (listaSelezione.size() != contatore) {
                tipoCaratteristica caratteristica = listaPossibili.get(Utility.getNumero(0, listaPossibili.size()));
                if (!listaSelezione.contains(caratteristica)) {
                    listaSelezione.add(caratteristica);
                }
            }

            // Every selected characteristic gets the same valore_max as the upper bound, with 0 as
            // the first argument.
            for (int i = 0; i<listaSelezione.size(); i++) {
                InfluenzaCaratteristiche or = new InfluenzaCaratteristiche(0, valore_max, listaSelezione.get(i));
                listaCaratteristiche.add(or);
            }
        }


        return listaCaratteristiche;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scena) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.peste_semplice_scena_1_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_prigioniero_semplice";
    }

    /**
     * Returns the text before the first "|", e.g. "Anna|0|3" gives "Anna"; a subject without "|"
     * is returned whole.
     */
    public String getNomeSoggetto() {
        if (this.soggetto.contains("|")) {
            String[] componenti = this.soggetto.split("\\|");
            return componenti[0];
        } else {
            return this.soggetto;
        }
    }

    /**
     * Mirrors getBenefici, but choice 1 also costs something and choices 2 and 3 draw from
     * resources instead of groups. Kind "4" (and any unmatched kind) gets its own getValore
     * argument in each branch. As there, a scelta outside 1 to 3 returns an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> listaCaratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaPossibili = new ArrayList<>();
        String tipoPrigioniero = getTipoPrigioniero();
        int valore_max = Generatore.getValore(0);
        int contatore = 0;
        if (scelta == 1) {
            valore_max = Generatore.getValore(-2);
            contatore = 2;
            if (tipoPrigioniero.equals("1")) {
                listaPossibili.add(tipoCaratteristica.popolo);
                listaPossibili.add(tipoCaratteristica.servi);
            } else if (tipoPrigioniero.equals("2")) {
                listaPossibili.add(tipoCaratteristica.esercito);
                listaPossibili.add(tipoCaratteristica.barbari);
            } else if (tipoPrigioniero.equals("3")) {
                listaPossibili.add(tipoCaratteristica.chiesa);
                listaPossibili.add(tipoCaratteristica.fazioni);
            } else {
                // For the fallback kind, choice 1 overrides the value set above and passes -3
                // instead of -2.
                valore_max = Generatore.getValore(-3);
                listaPossibili.add(tipoCaratteristica.nobilta);
                listaPossibili.add(tipoCaratteristica.vassalli);
            }
        } else if (scelta == 2) {
            valore_max = Generatore.getValore(-1);
            contatore = 2;
            if (tipoPrigioniero.equals("1")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.cibo);
            } else if (tipoPrigioniero.equals("2")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.scienza);
            } else if (tipoPrigioniero.equals("3")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.cultura);
            } else {
                // This branch lists three candidates while contatore stays 2, so the selection
                // loop leaves one of cultura, scienza or oro out at random, each chosen entry
                // using getValore(-2).
                valore_max = Generatore.getValore(-2);
                listaPossibili.add(tipoCaratteristica.cultura);
                listaPossibili.add(tipoCaratteristica.scienza);
                listaPossibili.add(tipoCaratteristica.oro);
            }
        } else if (scelta == 3) {
            valore_max = Generatore.getValore(-2);
            contatore = 2;
            if (tipoPrigioniero.equals("1")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.cibo);
            } else if (tipoPrigioniero.equals("2")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.scienza);
            } else if (tipoPrigioniero.equals("3")) {
                listaPossibili.add(tipoCaratteristica.oro);
                listaPossibili.add(tipoCaratteristica.cultura);
            } else {
                // Choice 3 takes the same three-candidate path as choice 2, but with
                // getValore(-3).
                valore_max = Generatore.getValore(-3);
                listaPossibili.add(tipoCaratteristica.cultura);
                listaPossibili.add(tipoCaratteristica.scienza);
                listaPossibili.add(tipoCaratteristica.oro);
            }
        }

        ArrayList<tipoCaratteristica> listaSelezione = new ArrayList<>();
        if (listaPossibili.size() > 0) {
            while (listaSelezione.size() != contatore) {
                tipoCaratteristica caratteristica = listaPossibili.get(Utility.getNumero(0, listaPossibili.size()));
                if (!listaSelezione.contains(caratteristica)) {
                    listaSelezione.add(caratteristica);
                }
            }

            for (int i = 0; i<listaSelezione.size(); i++) {
                InfluenzaCaratteristiche or = new InfluenzaCaratteristiche(0, valore_max, listaSelezione.get(i));
                listaCaratteristiche.add(or);
            }
        }

        return listaCaratteristiche;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> lista = new ArrayList<>();
        // Read once from the soggetto field; it decides below whether choices 1 and 2 switch to
        // relative-specific outcome types.
        String tipoPrigioniero = getTipoPrigioniero();
        ArrayList<Scelta> listaPreSelezione = new ArrayList<>();

        Scelta s1 = new Scelta(1, context.getString(R.string.ponte_semplice_scena_1_descrizione_1), "",
                false, getBenefici(1), getPossibiliCosti(1), 0, generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
        // When the prisoner is a relative (kind "4"), choice 1 changes its outcome type after
        // construction; choice 2 does the same just below with a different type.
        if (tipoPrigioniero.equals("4")) {
            s1.tipo = tipoScelta.morteParente;
        }
        listaPreSelezione.add(s1);
        Scelta s2 = new Scelta(2, context.getString(R.string.ponte_semplice_scena_1_descrizione_2), "",
                false, getBenefici(2), getPossibiliCosti(2), 40, generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);

        if (tipoPrigioniero.equals("4")) {
            s2.tipo = tipoScelta.mostraEsitoMorteParente;
        }
        listaPreSelezione.add(s2);
        Scelta s3 = new Scelta(3, context.getString(R.string.ponte_semplice_scena_1_fallimento),
                "", false, getBenefici(3), getPossibiliCosti(3), 80, generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);

        listaPreSelezione.add(s3);
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // seleziona le 3 scelte in ordine casuale
        while (listaScelte.size() < 3) {
            Scelta scelta = listaPreSelezione.get(Utility.getNumero(0, listaPreSelezione.size()));
            if (!listaScelte.contains(scelta)) {
                listaScelte.add(scelta);
            }
        }


        // Choice 13 is appended after the shuffle, so it is always the fourth and last choice.
        // getBenefici(13) and getPossibiliCosti(13) match no branch and return empty lists.
        listaScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));




        // The single scene is built with scene number 1, the only number the text generators
        // provide content for.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context);
        lista.add(scena);

        return lista;
    }

    @Override
    public String getSoggetto() {
        // Values 1 to 3 pick a generated character whose kind is appended as the last field.
        // Larger values pick a relative from the line of succession. The result follows the
        // "name|id|kind" layout that getNomeSoggetto and getTipoPrigioniero split on "|".
        int valore = Utility.getNumero(1, 6);
        String nome = "";
        if (valore == 1) {
            Personaggio personaggio = new Personaggio(tipoPersonaggio.popolano, context);
            nome = personaggio.nomeCompleto + "|0|1";
        } else if (valore == 2) {
            Personaggio personaggio = new Personaggio(tipoPersonaggio.esercito, context);
            nome = personaggio.nomeCompleto + "|0|2";
        } else if (valore == 3) {
            Personaggio personaggio = new Personaggio(tipoPersonaggio.chiesa, context);
            nome = personaggio.nomeCompleto + "|0|3";
        } else if (valore > 3) {
            // ottengo una lista di parenti in asse ereditario
            ArrayList<DatiParente> lista = DatiParente.getDatiParentePerSuccessione(context);
            // With no relatives available, nome stays "". getTipoPrigioniero then returns that
            // empty string, which lands in the fallback branches of getBenefici and
            // getPossibiliCosti.
            if (lista.size()>0) {

                int indice = Utility.getNumero(0, lista.size());
                // scelgo un soggetto a caso
                DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(lista.get(indice).id_personaggio, context);
                Parente p = new Parente(lista.get(indice), context);


                // Example: with percTrattiPositivi 7 and Id 42, this gives "Name (label:
                // 07)|42|4"; %02d pads single digits to two.
                nome = dp.nomeCompleto + " (" +
                        context.getString(R.string.albgen_eti_parente_albero_eta) + ": " +
                        String.format("%02d", p.percTrattiPositivi) + ")" +
                        "|" + String.valueOf(dp.Id) + "|4";
            }
        }
        return nome;
    }

    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.misteriosa_corta);
        return s.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.intrigo;
    }

    /**
     * Returns the third "|" field, e.g. "Anna|0|3" gives "3". Without "|", the whole subject is
     * returned, which then matches none of "1" to "4".
     */
    public String getTipoPrigioniero() {
        if (this.soggetto.contains("|")) {
            String[] componenti = this.soggetto.split("\\|");
            return componenti[2];
        } else {
            return this.soggetto;
        }
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.peste_semplice_scena_1_scelta_1);
    }
}
