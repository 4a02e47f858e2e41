/*
 * Builds one simple fortune event with a single scene. The scene offers three choices drawn at
 * random from nine candidates, plus one fixed choice with id 13. getScene asks getBenefici and
 * getPossibiliCosti for each candidate by id, but getPossibiliCosti always returns an empty list,
 * so choices here only grant benefits. The title, description and image of the scene come from the
 * genera methods called with scene id 1. All text is read through the context field from Evento,
 * and the constructor passes its Context on to Evento's constructor.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCavaliereVestizioneSemplice extends Evento {
    /**
     * Classifies the event as fortuna, which matches the positive sound returned by getSoundtrack.
     */
    @Override public tipoEvento getTipoEvento() {
        return tipoEvento.fortuna;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_1);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.cavaliereindegno_semplice_scena_1_descrizione_2);
    }

    /**
     * Passes every argument unchanged to Evento. This subclass adds no fields.
     */
    public EvCavaliereVestizioneSemplice(int _id_evento, String _soggetto, int _lvl_min, int _lvl_max, int _difficolta, Context _context) {
        super(_id_evento, _soggetto, _lvl_min, _lvl_max, _difficolta, _context);
    }

    @Override
    public ArrayList<Scena> getScene(){
        ArrayList<Scena> listaScene = new ArrayList<>();
        ArrayList<Scelta> listaScelte = new ArrayList<>();
        ArrayList<Scelta> listaScelte2 = new ArrayList<>();
        Scelta scelta = null;
        Scena scena = null ;

        // Candidate ids 1 to 9 must match the cases in getBenefici. Benefits are drawn for all
        // nine candidates, even those that the random pick later leaves out.
        scelta = new Scelta(1,
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_4),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_5),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_6),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_7),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_8),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_9),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_successo),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_titolo_1),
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
                context.getString(R.string.cavaliereindegno_semplice_scena_1_titolo_2),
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
            // The loop ends only after three distinct candidates are collected. Repeated draws are
            // skipped, so drawing 9, 2, 9, 5 gives [9, 2, 5]. The candidate list must keep at
            // least three distinct entries, or the loop never ends.
            Scelta sceltaCasuale = listaScelte.get(Utility.getNumero(0, listaScelte.size()));
            if(!listaScelte2.contains(sceltaCasuale)) listaScelte2.add(sceltaCasuale);
        }
        // The choice is appended after the draw, so it is always the fourth and last. Id 13 falls
        // into the default branch of getBenefici, and costs are always empty, so it changes
        // nothing. Its success and failure texts are empty strings, and its type is
        // impegniStagionali.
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
        // Only scene id 1 has title and description text, so this call must keep using 1.
        scena = new Scena(generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                listaScelte2,
                context);
        listaScene.add(scena);

        return listaScene;
    }

    @Override
    public String getImmagine() {
        // Matches generaImmagine, which returns this same name whatever idScena it receives.
        return "evento_cavalierevestizione_semplice";
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_cavalierevestizione_semplice";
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
        // Each call builds a new Suono of the short positive type and returns only its url_suono.
        Suono soundtrack = new Suono(tipoSuono.positiva_corta);
        return soundtrack.url_suono;
    }

    /**
     * Only idScena 1 fills the list. Any other id leaves it empty, and get throws. "_TITOLO_" is
     * replaced with a title from Generatore.
     */
    @Override
    public String generaTitoloScena(int idScena){
        ArrayList<String> listaTitoli = new ArrayList<>();
        if (idScena == 1){
            listaTitoli.add(context.getString(R.string.cavalierevestizione_semplice_evento_titolo));
            listaTitoli.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_descrizione_1));
        }
        return listaTitoli.get(Utility.getNumero(0, listaTitoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int idScena){
        ArrayList<String>  listaDescrizioni = new ArrayList<>();
        if (idScena == 1){
            listaDescrizioni.add(context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_2));
            listaDescrizioni.add(context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_3));
        }
        // A new cavaliere Personaggio is made on every call, and its nomeCompleto fills each
        // _NOME_ after _TITOLO_ has been replaced. For any idScena other than 1 it is still
        // created, and the get on the empty list then throws.
        Personaggio personaggioCasuale = new Personaggio(tipoPersonaggio.cavaliere, context);
        String nomeCavaliere = personaggioCasuale.nomeCompleto;
        return listaDescrizioni.get(Utility.getNumero(0, listaDescrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nomeCavaliere);
    }

    @Override
    public String generaDescrizioneSuccesso(int idScena){
        // idScena is ignored, so all candidates share one template. Each invocation asks
        // Generatore.generaTitolo again for the replacement of _TITOLO_.
        return context.getString(R.string.cavalierevestizione_semplice_evento_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int idScena){
        // The same empty string is returned for every id.
        return "";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScena) {
        // A new empty list is returned for every id, so no choice in this event has a cost.
        ArrayList<InfluenzaCaratteristiche> lista_costi = new ArrayList<>();
        return lista_costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScena) {
        ArrayList<InfluenzaCaratteristiche> lista_benefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista_benefici_scelti = new ArrayList<>();
        int valore_beneficio = Generatore.getValore(0);
        // Three is the default count. Cases 1, 3, 8 and 9 keep it and add three types, so all
        // three are always taken. Cases that add one type set it to 1. The count must never exceed
        // the number of distinct types listed, or the draw loop never ends.
        int numero_benifici = 3;
        switch (idScena) {
            case 1:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.esercito);
                listaBenefici.add(tipoCaratteristica.chiesa);
                listaBenefici.add(tipoCaratteristica.nobilta);
                break;
            case 2:
                valore_beneficio = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.chiesa);
                numero_benifici = 1;
                break;
            case 3:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.esercito);
                listaBenefici.add(tipoCaratteristica.popolo);
                listaBenefici.add(tipoCaratteristica.servi);
                break;
            case 4:
                valore_beneficio = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.cultura);
                numero_benifici = 1;
                break;
            case 5:
                valore_beneficio = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.esercito);
                numero_benifici = 1;
                break;
            case 6:
                valore_beneficio = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.barbari);
                numero_benifici = 1;
                break;
            case 7:
                valore_beneficio = Generatore.getValore(3);
                listaBenefici.add(tipoCaratteristica.nobilta);
                numero_benifici = 1;
                break;
            case 8:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.esercito);
                listaBenefici.add(tipoCaratteristica.nobilta);
                listaBenefici.add(tipoCaratteristica.fazioni);
                break;
            case 9:
                valore_beneficio = Generatore.getValore(1);
                listaBenefici.add(tipoCaratteristica.esercito);
                listaBenefici.add(tipoCaratteristica.vassalli);
                listaBenefici.add(tipoCaratteristica.chiesa);
                break;
            default:
                // Id 13 and any id outside 1 to 9 add no type. The guard below then skips the
                // draw, and the method returns an empty list.
                numero_benifici = 1;
                break;
        }
        if (listaBenefici.size() > 0){
            // Draws until numero_benifici distinct types are held. For example, id 9 starts from
            // [esercito, vassalli, chiesa]; drawing chiesa, chiesa, esercito, vassalli yields
            // [chiesa, esercito, vassalli], so only the order is random.
            while (lista_benefici_scelti.size() != numero_benifici) {
                tipoCaratteristica beneficioCasuale = listaBenefici.get(Utility.getNumero(0, listaBenefici.size()));
                if(!lista_benefici_scelti.contains(beneficioCasuale)) lista_benefici_scelti.add(beneficioCasuale);
            }
            for (int i = 0; i < lista_benefici_scelti.size(); i++){
                // All chosen types get the same valore_beneficio. For example, id 1 yields three
                // influences, for esercito, chiesa and nobilta, each with the value from
                // Generatore.getValore(1).
                lista_benefici.add(new InfluenzaCaratteristiche(0, valore_beneficio, lista_benefici_scelti.get(i)));
            }
        }
        return lista_benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScena) {
        // An empty list is returned for every id.
        ArrayList<tipoCaratteristica> lista_caratteristiche = new ArrayList<>();

        return lista_caratteristiche;
    }

}
