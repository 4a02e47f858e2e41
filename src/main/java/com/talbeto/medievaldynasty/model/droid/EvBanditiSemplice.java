/*
 * Builds a one-scene event classed as crime, with its texts taken from string resources through
 * the inherited context. getScene assembles that scene from the other overrides. It offers choices
 * 1 to 3 in random order, then a fixed choice 13. Each choice's benefits and costs are rolled
 * once, when getScene builds it. _TITOLO_ placeholders are filled by Generatore.generaTitolo and
 * _NOME_ by a name from Personaggio.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvBanditiSemplice extends Evento {

    /**
     * All arguments go straight to Evento; this class declares no fields, so every override reads
     * only the inherited context and static helpers.
     */
    public EvBanditiSemplice(int id, String immagine, int min_anni, int max_anni, int maxVolte, Context context) {
        super(id, immagine, min_anni, max_anni, maxVolte, context);
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        // Every choice gets this empty failure text, which getScene passes into each Scelta.
        return "";
    }

    @Override
    public String generaDescrizioneScena(int idScena) {
        ArrayList<String> possibiliDescrizioni=new ArrayList<>();

        // Only scene 1 adds candidates. getScene asks for no other scene; with any other id the
        // list stays empty.
        if (idScena==1) {
            possibiliDescrizioni.add(context.getString(R.string.banchetto_composto_scena_3_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context)));
            possibiliDescrizioni.add(context.getString(R.string.banchetto_composto_scena_3_scelta_3).replace("_TITOLO_", Generatore.generaTitolo(context)));
        }
        // One candidate is taken at the index Utility.getNumero returns for the range 0 to the
        // list size.
        String descrizione=possibiliDescrizioni.get(Utility.getNumero(0, possibiliDescrizioni.size()));
        descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        // The _NOME_ placeholder becomes a male first name and a surname from Personaggio, joined
        // by a space.
        descrizione=descrizione.replace("_NOME_",Personaggio.getNomeMaschile()+" " +Personaggio.getCognome());

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        // idScelta is ignored, so choices 1, 2 and 3 share this success text. Each call generates
        // a fresh title for it.
        String descrizione=context.getString(R.string.banchetto_composto_scena_4_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(context));
        return  descrizione;
    }

    @Override
    public String generaImmagine(int idScena) {
        // The same image name is returned for any scene id, matching getImmagine.
        return "evento_banditi_semplice";
    }

    @Override
    public String generaTitoloScena(int idScena) {
        ArrayList<String> possibiliDescrizioni=new ArrayList<>();
        // Like the description, the title has candidates only for scene 1 and is picked the same
        // way.
        if (idScena==1){
            possibiliDescrizioni.add(context.getString(R.string.banchetto_composto_scena_4_scelta_2));
            possibiliDescrizioni.add(context.getString(R.string.banchetto_composto_scena_4_scelta_3));
        }
        String descrizione=possibiliDescrizioni.get(Utility.getNumero(0,possibiliDescrizioni.size()));
        descrizione=descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        return  descrizione;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> influenze=new ArrayList<>();
        ArrayList<tipoCaratteristica> caraInteressate=new ArrayList<>();
        // These defaults hold for ids outside the switch, such as 13; the candidate list then
        // stays empty, so the method returns no benefits.
        int quantita=1;
        int valore = Generatore.getValore(0);
        switch (idScelta){
            // For example, choice 1 may give nobilta a benefit of Generatore.getValore(+2);
            // exactly one of the five social characteristics is picked.
            case 1:
                valore=Generatore.getValore(+2);
                caraInteressate.add(tipoCaratteristica.popolo);
                caraInteressate.add(tipoCaratteristica.nobilta);
                caraInteressate.add(tipoCaratteristica.vassalli);
                caraInteressate.add(tipoCaratteristica.chiesa);
                caraInteressate.add(tipoCaratteristica.fazioni);
                break;
            case 2:
                valore=Generatore.getValore(+2);
                caraInteressate.add(tipoCaratteristica.popolo);
                caraInteressate.add(tipoCaratteristica.nobilta);
                caraInteressate.add(tipoCaratteristica.vassalli);
                caraInteressate.add(tipoCaratteristica.chiesa);
                caraInteressate.add(tipoCaratteristica.fazioni);
                break;
            case 3:
                // Choice 3 asks for zero characteristics, so the loop below ends at once and no
                // benefit is produced.
                quantita=0;
                valore=Generatore.getValore(0);
                break;
        }

        ArrayList<tipoCaratteristica> caratteristicaInfluenzate=new ArrayList<>();
        if (caraInteressate.size()>0) {
            // This draws until quantita distinct characteristics are collected, skipping repeats.
            // quantita must not exceed the number of candidates, or the loop cannot finish.
            while (caratteristicaInfluenzate.size() != quantita) {
                tipoCaratteristica carToInsert = caraInteressate.get(Utility.getNumero(0, caraInteressate.size()));
                if (!caratteristicaInfluenzate.contains(carToInsert)) {
                    caratteristicaInfluenzate.add(carToInsert);
                }
            }
            for (int indice = 0; indice < caratteristicaInfluenzate.size(); indice++) {
                // Every picked characteristic gets the same valore rolled above.
                influenze.add(new InfluenzaCaratteristiche(0, valore, caratteristicaInfluenzate.get(indice)));
            }
        }

        return influenze;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        // No choice of this event lists characteristics; the result is always empty.
        ArrayList<tipoCaratteristica> caratteristiche=new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.banchetto_composto_scena_3_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_banditi_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> costi=new ArrayList<>();
        ArrayList<tipoCaratteristica> possibili = new ArrayList<>();
        int quantita=2;
        int valore=Generatore.getValore(0);
        // Choices 1 and 2 each cost one fixed resource, esercito or cibo, at
        // Generatore.getValore(-2).
        switch (idScelta){
            case 1:
                quantita=1;
                valore=Generatore.getValore(-2);
                possibili.add(tipoCaratteristica.esercito);
                break;
            case 2:
                quantita=1;
                valore=Generatore.getValore(-2);
                possibili.add(tipoCaratteristica.cibo);
                break;
            case 3:
                // Choice 3 costs two different social characteristics, for example popolo and
                // chiesa, each at Generatore.getValore(-2).
                quantita=2;
                valore=Generatore.getValore(-2);
                possibili.add(tipoCaratteristica.popolo);
                possibili.add(tipoCaratteristica.nobilta);
                possibili.add(tipoCaratteristica.vassalli);
                possibili.add(tipoCaratteristica.chiesa);
                possibili.add(tipoCaratteristica.fazioni);
                break;
            // Other ids, such as 13, set quantita to 1 but add no candidates. The block below is
            // then skipped and no cost is returned.
            default:
                quantita=1;
                break;
        }

        ArrayList<tipoCaratteristica> caraInfluenzateDaRisorsa=new ArrayList<>();
        if (possibili.size()>0) {
            // The same distinct-draw loop as in getBenefici. Here quantita is at most the number
            // of candidates in each branch.
            while (caraInfluenzateDaRisorsa.size() != quantita) {
                tipoCaratteristica carToInsert = possibili.get(Utility.getNumero(0, possibili.size()));
                if (!caraInfluenzateDaRisorsa.contains(carToInsert)) {
                    caraInfluenzateDaRisorsa.add(carToInsert);
                }
            }
            for (int indice = 0; indice < caraInfluenzateDaRisorsa.size(); indice++) {
                costi.add(new InfluenzaCaratteristiche(0, valore, caraInfluenzateDaRisorsa.get(indice)));
            }
        }

        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene=new ArrayList<>();
        Scelta scelta4=null;
        Scelta scelta5=null;
        Scelta scelta6=null;
        ArrayList<Scelta> possibiliScelte=new ArrayList<>();
        // getBenefici and getPossibiliCosti run here, so their random rolls are fixed for the
        // Scelta objects this call returns.
        scelta4=new Scelta(1,context.getString(R.string.banchetto_composto_scena_3_scelta_4),"",false,getBenefici(1),getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
        possibiliScelte.add(scelta4);
        scelta5=new Scelta(2,context.getString(R.string.banchetto_composto_scena_3_scelta_5),"",false,getBenefici(2),getPossibiliCosti(2),100,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",context);
        possibiliScelte.add(scelta5);
        scelta6=new Scelta(3,context.getString(R.string.banchetto_composto_scena_4_descrizione_1),"",false,getBenefici(3),getPossibiliCosti(3),100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context);
        possibiliScelte.add(scelta6);
        ArrayList<Scelta> scelte=new ArrayList<>();
        // This keeps drawing until all three choices are in, which gives them a random order,
        // provided no two of them compare equal.
        while (scelte.size() < 3){
            Scelta scelta=possibiliScelte.get(Utility.getNumero(0, possibiliScelte.size()));
            if (!scelte.contains(scelta)){
                scelte.add(scelta);
            }
        }
        // Choice 13 is always appended last, after the shuffle. Its benefit and cost lists are
        // both empty, since 13 matches no case in either method.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","", tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
        // The event has this single scene. Its title, description and image all come from the
        // scene 1 generators.
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context));

        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // The soundtrack is the url_suono of a Suono built for the giustizia_corta sound type.
        Suono suono=new Suono(tipoSuono.giustizia_corta);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.criminalita;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.banchetto_composto_scena_3_scelta_1);
    }

}
