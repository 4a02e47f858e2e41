/*
 * Builds one simple misfortune event with a single scene. The scene offers three choices drawn at
 * random from nine candidates, plus one fixed choice with id 13. getScene builds each candidate
 * Scelta from its id by calling getBenefici, getPossibiliCosti and the shared success and failure
 * text methods. It then wraps the kept choices in a Scena whose title, description and image come
 * from generaTitoloScena, generaDescrizioneScena and generaImmagine, each called with scene id 1.
 * Every text lookup reads the context field from Evento, and the constructor passes its Context on
 * to Evento's constructor.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCavaliereIndegnoSemplice extends Evento {
    /**
     * Classifies the event as sfortuna. The sibling event class returns fortuna for the same
     * method.
     */
    @Override public tipoEvento getTipoEvento() {
        return tipoEvento.sfortuna;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.castello_semplice_scena_1_titolo_1);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.castello_semplice_scena_1_successo);
    }

    /**
     * Passes every argument unchanged to Evento. This subclass keeps no state of its own.
     */
    public EvCavaliereIndegnoSemplice(int _id_evento, String _soggetto, int _lvl_min, int _lvl_max, int _difficolta, Context _context) {
        super(_id_evento, _soggetto, _lvl_min, _lvl_max, _difficolta, _context);
    }

    @Override
    public ArrayList<Scena> getScene(){
        // listaScelte collects all nine candidates. listaScelte2 receives the three drawn ones
        // plus the fixed choice, and it becomes the choice list of the scene.
        ArrayList<Scena> listaScene = new ArrayList<>();
        ArrayList<Scelta> listaScelte = new ArrayList<>();
        ArrayList<Scelta> listaScelte2 = new ArrayList<>();
        Scelta scelta = null;
        Scena scena = null ;

        // Each candidate passes its own id to getBenefici, getPossibiliCosti and the description
        // methods, so ids 1 to 9 here must match the cases in those switches. Their random draws
        // run for all nine candidates, even though only three of them reach the scene.
        scelta = new Scelta(1,
                context.getString(R.string.catapulta_semplice_evento_titolo),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);
        scelta = new Scelta(2,
                context.getString(R.string.catapulta_semplice_scena_1_descrizione_1),
                "",
                false,
                getBenefici(2),
                getPossibiliCosti(2),
                100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(3,
                context.getString(R.string.catapulta_semplice_scena_1_descrizione_2),
                "",
                false,
                getBenefici(3),
                getPossibiliCosti(3),
                100,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(4,
                context.getString(R.string.catapulta_semplice_scena_1_scelta_1),
                "",
                false,
                getBenefici(4),
                getPossibiliCosti(4),
                100,
                generaDescrizioneFallimento(4),
                generaDescrizioneSuccesso(4),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(5,
                context.getString(R.string.catapulta_semplice_scena_1_scelta_2),
                "",
                false,
                getBenefici(5),
                getPossibiliCosti(5),
                100,
                generaDescrizioneFallimento(5),
                generaDescrizioneSuccesso(5),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(6,
                context.getString(R.string.catapulta_semplice_scena_1_scelta_3),
                "",
                false,
                getBenefici(6),
                getPossibiliCosti(6),
                100,
                generaDescrizioneFallimento(6),
                generaDescrizioneSuccesso(6),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(7,
                context.getString(R.string.catapulta_semplice_scena_1_successo),
                "",
                false,
                getBenefici(7),
                getPossibiliCosti(7),
                100,
                generaDescrizioneFallimento(7),
                generaDescrizioneSuccesso(7),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(8,
                context.getString(R.string.catapulta_semplice_scena_1_titolo_1),
                "",
                false,
                getBenefici(8),
                getPossibiliCosti(8),
                100,
                generaDescrizioneFallimento(8),
                generaDescrizioneSuccesso(8),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        scelta = new Scelta(9,
                context.getString(R.string.catapulta_semplice_scena_1_titolo_2),
                "",
                false,
                getBenefici(9),
                getPossibiliCosti(9),
                100,
                generaDescrizioneFallimento(9),
                generaDescrizioneSuccesso(9),
                tipoScelta.mostraEsito,
                "", context);
        listaScelte.add(scelta);

        // pick three distinct random choices
        while (listaScelte2.size() < 3){
            // The loop stops only once three different candidates are held, so listaScelte must
            // keep at least three distinct entries or it never ends. The contains check drops
            // repeats: for example, drawing candidates 4, 4, 7, 2 leaves [4, 7, 2].
            Scelta sceltaCasuale = listaScelte.get(Utility.getNumero(0, listaScelte.size()));
            if(!listaScelte2.contains(sceltaCasuale)) listaScelte2.add(sceltaCasuale);
        }

        // This choice is appended after the draw, so it always sits last and the scene always has
        // four choices. Id 13 falls into the default branch of getBenefici and getPossibiliCosti,
        // so it carries no benefits and no costs. Its success and failure texts are empty strings,
        // and its type is impegniStagionali instead of mostraEsito.
        scelta = new Scelta(13,
                context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                context);
        listaScelte2.add(scelta);

        // Scene id 1 is the only id that generaTitoloScena and generaDescrizioneScena fill with
        // text. Any other id would leave their lists empty, and the get call would throw.
        scena = new Scena(generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                listaScelte2,
                context);
        listaScene.add(scena);

        // The returned list always holds exactly one scene.
        return listaScene;
    }

    @Override
    public String getImmagine() {
        // Returns the same image name as generaImmagine, which ignores its idScena.
        return "evento_cavaliereindegno_semplice";
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_cavaliereindegno_semplice";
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
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack(){
        // Each call builds a new Suono of the short negative type and returns only its url_suono
        // string.
        Suono soundtrack = new Suono(tipoSuono.negativa_corta);
        return soundtrack.url_suono;
    }

    /**
     * Only idScena 1 fills the list. For any other id the list is empty, and get throws whatever
     * index is drawn. The "_TITOLO_" placeholder in the chosen text is replaced with a title from
     * Generatore.
     */
    @Override
    public String generaTitoloScena(int idScena){
        ArrayList<String> listaTitoli = new ArrayList<>();
        if (idScena == 1){
            listaTitoli.add(context.getString(R.string.cavaliereindegno_semplice_evento_titolo));
            listaTitoli.add(context.getString(R.string.cavaliereindegno_semplice_scena_1_descrizione_1));
        }
        return listaTitoli.get(Utility.getNumero(0, listaTitoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int idScena){
        ArrayList<String>  listaDescrizioni = new ArrayList<>();
        if (idScena == 1){
            listaDescrizioni.add(context.getString(R.string.castello_semplice_scena_1_titolo_2));
            listaDescrizioni.add(context.getString(R.string.catapulta_semplice_evento_descrizione));
        }
        // Each call creates a new cavaliere Personaggio, and its nomeCompleto replaces every
        // _NOME_ in the chosen text after _TITOLO_ has been replaced. The Personaggio is built
        // even when idScena is not 1, and in that case the get on the empty list then throws.
        Personaggio personaggioCasuale = new Personaggio(tipoPersonaggio.cavaliere, context);
        String nomeCavaliere = personaggioCasuale.nomeCompleto;
        return listaDescrizioni.get(Utility.getNumero(0, listaDescrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nomeCavaliere);
    }

    @Override
    public String generaDescrizioneSuccesso(int idScena){
        // Ignores idScena, so every candidate gets the same template. _TITOLO_ is replaced by the
        // result of a fresh Generatore.generaTitolo call on each invocation.
        return context.getString(R.string.cavaliereindegno_semplice_evento_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int idScena){
        // Returns an empty string for every id, so no choice in this event carries failure text.
        String emotermometro = "";

        return emotermometro;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScena) {
        // listaCosti holds the candidate types for this id, lista_costi_scelti the types drawn
        // from it, and lista_costi the influences returned.
        ArrayList<InfluenzaCaratteristiche> lista_costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCosti = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista_costi_scelti = new ArrayList<>();
        int valore_costo = Generatore.getValore(0);
        // Two is the default count. Cases that add a single type lower it to 1, while cases 4, 6
        // and 7 keep 2 with two types, so both of those types are always taken. numero_costi must
        // never exceed the number of distinct types in listaCosti, or the draw loop below never
        // ends.
        int numero_costi = 2;
        switch (idScena) {
            case 1:
                valore_costo = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.esercito);
                numero_costi = 1;
                break;
            case 2:
                valore_costo = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.esercito);
                numero_costi = 1;
                break;
            case 3:
                valore_costo = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.esercito);
                numero_costi = 1;
                break;
            case 4:
                valore_costo = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.esercito);
                listaCosti.add(tipoCaratteristica.nobilta);
                break;
            case 5:
                valore_costo = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.chiesa);
                numero_costi = 1;
                break;
            case 6:
                valore_costo = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.chiesa);
                listaCosti.add(tipoCaratteristica.popolo);
                break;
            case 7:
                valore_costo = Generatore.getValore(-2);
                listaCosti.add(tipoCaratteristica.nobilta);
                listaCosti.add(tipoCaratteristica.esercito);
                break;
            case 8:
                valore_costo = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.nobilta);
                numero_costi = 1;
                break;
            case 9:
                valore_costo = Generatore.getValore(-3);
                listaCosti.add(tipoCaratteristica.vassalli);
                numero_costi = 1;
                break;
            default:
                // Id 13 and any other id outside 1 to 9 add no type. The guard below then skips
                // the draw, and the method returns an empty list.
                numero_costi = 1;
                break;
        }
        if (listaCosti.size() > 0){
            // Draws until numero_costi distinct types are held. For example, id 4 starts from
            // [esercito, nobilta]; drawing nobilta, nobilta, esercito ends with [nobilta,
            // esercito], so the order of the result is random.
            while (lista_costi_scelti.size() != numero_costi){
                tipoCaratteristica costoCasuale = listaCosti.get(Utility.getNumero(0, listaCosti.size()));
                if(!lista_costi_scelti.contains(costoCasuale)) lista_costi_scelti.add(costoCasuale);
            }
            // Every chosen type shares the single valore_costo computed in its case. For example,
            // id 7 yields two influences of equal value, one for nobilta and one for esercito.
            for (int i = 0; i < lista_costi_scelti.size(); i++){
                lista_costi.add(new InfluenzaCaratteristiche(0, valore_costo, lista_costi_scelti.get(i)));
            }
        }
        return lista_costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScena) {
        ArrayList<InfluenzaCaratteristiche> lista_benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista_benefici_scelti = new ArrayList<>();
        int valore_beneficio = Generatore.getValore(0);
        // Each case adds exactly one type and the count stays at 1, so ids 2 to 9 return exactly
        // one benefit.
        int numero_benifici = 1;
        switch (idScena) {
            case 2:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.popolo);
                break;
            case 3:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.chiesa);
                break;
            case 4:
                valore_beneficio = Generatore.getValore(2);
                listaBenefici.add(tipoCaratteristica.oro);
                break;
            case 5:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.oro);
                break;
            case 6:
                valore_beneficio = Generatore.getValore(2);
                listaBenefici.add(tipoCaratteristica.nobilta);
                break;
            case 7:
                valore_beneficio = Generatore.getValore(2);
                listaBenefici.add(tipoCaratteristica.barbari);
                break;
            case 8:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.ferro);
                break;
            case 9:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.fazioni);
                break;
            default:
                // Id 1, id 13 and any other id outside 2 to 9 add no type and return an empty
                // list. Candidate 1 therefore brings only its esercito cost.
                break;
        }
        if (listaBenefici.size() > 0){
            while (lista_benefici_scelti.size() != numero_benifici) {
                tipoCaratteristica beneficioCasuale = listaBenefici.get(Utility.getNumero(0, listaBenefici.size()));
                if(!lista_benefici_scelti.contains(beneficioCasuale)) lista_benefici_scelti.add(beneficioCasuale);
            }
            for (int i = 0; i < lista_benefici_scelti.size(); i++){
                // The single chosen type receives valore_beneficio. For example, id 4 yields one
                // oro influence with the value from Generatore.getValore(2).
                lista_benefici.add(new InfluenzaCaratteristiche(0, valore_beneficio, lista_benefici_scelti.get(i)));
            }
        }
        return lista_benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScena) {
        // Returns a new empty list for every id.
        ArrayList<tipoCaratteristica> lista_caratteristiche = new ArrayList<>();

        return lista_caratteristiche;
    }

}
