/*
 * Defines a simple economy event with one scene whose text, image and sound come from Android
 * string resources and fixed names. The base Evento constructor calls the getters and getScene
 * here while the object is still being built, so they rely only on the inherited context field.
 * getScene builds three main choices, each pairing the getBenefici and getPossibiliCosti lists
 * with the success and failure texts for the same choice number. It shows those choices in random
 * order and then appends a fixed seasonal-commitments choice. Scene titles and descriptions fill
 * the _TITOLO_ placeholder with a value from Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvVinoSemplice extends Evento {

    /**
     * Uses the base constructor without a production queue or plot, so dcpCodaGestione and trama
     * are never assigned for this event.
     */
    public EvVinoSemplice(int id, String id_classe,int anno,int trimestre,int ctx, Context context) {
        super(id, id_classe, anno, trimestre, ctx, context);
    }



    // region implementazione elementi astratti
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idevento) {
        // Returns a new empty list on every call, whatever idevento is.
        return new ArrayList<tipoCaratteristica>();
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.economia;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.valore_caratteristica_zero_commercio_titolo);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.valore_caratteristica_zero_commercio_fase_1);
    }

    @Override
    public String getImmagine() {
        return "evento_vino_semplice";
    }

    @Override
    public String getSoundtrack() {
        // The sound is resolved on each call through a new Suono built for the short banquet
        // track, and its url_suono is returned.
        Suono s= new Suono(tipoSuono.festa_banchetto_corta);
        return s.url_suono;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String generaImmagine(int fase) {
        return "evento_vino_semplice";
    }

    @Override
    public String generaTitoloScena(int fase) {
        ArrayList<String> titoli = new ArrayList<String>();
        if (fase==1) {
            titoli.add(context.getString(R.string.valore_caratteristica_zero_fazioni_descrizione));
            titoli.add(context.getString(R.string.valore_caratteristica_zero_fazioni_fase_1));
        }
        // Only phase 1 has candidate titles; one of the two is chosen by using
        // Utility.getNumero(0, size) as the index, and _TITOLO_ is then replaced with a newly
        // generated title.
        return titoli.get(Utility.getNumero(0,titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int fase) {
        ArrayList<String> descrizioni = new ArrayList<String>();
        if (fase==1) {
            descrizioni.add(context.getString(R.string.valore_caratteristica_zero_cultura_descrizione));
            descrizioni.add(context.getString(R.string.valore_caratteristica_zero_cultura_fase_1));
        }

        // Same selection as the title: one of the two phase 1 descriptions is picked by index and
        // its _TITOLO_ placeholder is filled.
        return descrizioni.get(Utility.getNumero(0,descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));

    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {

        // Every choice gets the same success text regardless of scelta, with _TITOLO_ replaced on
        // each call.
        String descrizioni = context.getString(R.string.valore_caratteristica_zero_esercito_titolo);
        descrizioni=descrizioni.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizioni;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // No choice has a failure text, so every Scelta built in getScene receives an empty string
        // here.
        return "";
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {


        // Starting value for an unmatched idscelta; cases 1 to 3 overwrite it, and the default
        // case adds no candidate types, so an empty list comes back (as for choice 13 in
        // getScene).
        int valore= Generatore.getValore(0);

        ArrayList<tipoCaratteristica> listTipi=new ArrayList<tipoCaratteristica>();
        int numero_caratteristiche=0;
        // Cases 1 and 2 draw Generatore.getValore(2) and case 3 draws getValore(1); the one drawn
        // value is applied to every characteristic chosen below.
        switch (idscelta) {
            case 1:
                valore= Generatore.getValore(2);
                listTipi.add(tipoCaratteristica.popolo);
                listTipi.add(tipoCaratteristica.nobilta);
                listTipi.add(tipoCaratteristica.vassalli);
                numero_caratteristiche=3;
                break;

            case 2:
                valore= Generatore.getValore(2);
                listTipi.add(tipoCaratteristica.nobilta);
                numero_caratteristiche=1;
                break;

            case 3:
                valore= Generatore.getValore(1);
                listTipi.add(tipoCaratteristica.nobilta);
                numero_caratteristiche=1;
                break;

            default:
                numero_caratteristiche=1;
                break;


        }
        ArrayList<InfluenzaCaratteristiche> elements = new ArrayList<>();

        // scelgo a caso caratteristiche distinte tra quelle possibili
        ArrayList<tipoCaratteristica> listCar=new ArrayList<tipoCaratteristica>();
        // Each case sets numero_caratteristiche equal to its number of candidates, so the loop
        // keeps drawing until every candidate is taken and the random draws only decide the order;
        // for case 1 that is popolo, nobilta and vassalli in some order. The count must not exceed
        // the distinct candidates or the loop cannot end.
        if (listTipi.size()>0) {
            do {
                tipoCaratteristica tipo= listTipi.get(Utility.getNumero(0,listTipi.size()));
                if (!listCar.contains(tipo) ) {
                    listCar.add(tipo);
                }

            } while (listCar.size()!=numero_caratteristiche);

            for (int i = 0 ; i < listCar.size(); i++) {
                // Every entry gets 0 as its first constructor argument and the same valore.
                elements.add(new InfluenzaCaratteristiche(0, valore, listCar.get(i)));
            }

        }

        return elements;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {


        // Mirrors getBenefici: the cases pass -2 or -1 to Generatore.getValore, and the default
        // case leaves the candidate list empty, so the result is empty.
        int valore= Generatore.getValore(0);
        ArrayList<tipoCaratteristica> listTipi=new ArrayList<tipoCaratteristica>();
        int numero_caratteristiche=0;

        switch (idscelta) {
            case 1:
                valore= Generatore.getValore(-2);
                listTipi.add(tipoCaratteristica.infrastrutture);
                listTipi.add(tipoCaratteristica.cibo);
                numero_caratteristiche=2;
                break;
            case 2:
                valore= Generatore.getValore(-1);
                listTipi.add(tipoCaratteristica.infrastrutture);
                listTipi.add(tipoCaratteristica.cibo);
                numero_caratteristiche=2;
                break;

            case 3:
                valore= Generatore.getValore(-1);
                listTipi.add(tipoCaratteristica.infrastrutture);
                numero_caratteristiche=1;
                break;

            default:
                numero_caratteristiche=1;
                break;


        }
        ArrayList<InfluenzaCaratteristiche> elements = new ArrayList<>();

        // scelgo a caso caratteristiche distinte tra quelle possibili
        ArrayList<tipoCaratteristica> listCar=new ArrayList<tipoCaratteristica>();
        // As in getBenefici the count equals the candidate count, so cases 1 and 2 yield both
        // infrastrutture and cibo in random order and case 3 yields only infrastrutture.
        if (listTipi.size()>0) {
            do {
                tipoCaratteristica tipo= listTipi.get(Utility.getNumero(0,listTipi.size()));
                if (!listCar.contains(tipo) ) {
                    listCar.add(tipo);
                }

            } while (listCar.size()!=numero_caratteristiche);

            for (int i = 0 ; i < listCar.size(); i++) {
                elements.add(new InfluenzaCaratteristiche(0, valore, listCar.get(i)));
            }

        }

        return elements;

    }

    // endregion

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene=new ArrayList<Scena>();

        //*******************************************************************************************************
        // elenco di tutte le possibili scelte
        int idscena=1;

        ArrayList<Scelta> scelte=new ArrayList<>();

        // Each choice uses one number for its id and for its benefit, cost and outcome-text calls,
        // so these stay matched; the 100 and the empty strings go unchanged to Scelta.
        Scelta primasc = new Scelta(1,context.getString(R.string.valore_caratteristica_zero_cultura_titolo), "",false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,"",context);
        scelte.add(primasc);
        primasc = new Scelta(2,context.getString(R.string.valore_caratteristica_zero_esercito_descrizione), "",false,
                getBenefici(2),
                getPossibiliCosti(2),
                100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,"",context);
        scelte.add(primasc);
        primasc = new Scelta(3,context.getString(R.string.valore_caratteristica_zero_esercito_fase_1), "",false,
                getBenefici(3),
                getPossibiliCosti(3),
                100,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito,"",context);
        scelte.add(primasc);

        ArrayList<Scelta> sceltepresentate=new ArrayList<>();
        // Drawing repeats until all three choices are in, so the loop only shuffles their order;
        // the stop count must equal the number of entries in scelte.
        do {
            Scelta sc= scelte.get(Utility.getNumero(0,scelte.size()));
            if (!sceltepresentate.contains(sc))  sceltepresentate.add(sc);
        } while (sceltepresentate.size()!=3);

        // Choice 13 falls to the default cases, so its benefits and costs are empty lists; it is
        // always appended last, after the shuffled three.
        Scelta secondasc=new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "",false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        sceltepresentate.add(secondasc);

        // The scene's title, description and image are all generated for phase 1, matching
        // idscena.
        Scena prima =new Scena(generaTitoloScena(idscena),generaDescrizioneScena(idscena),generaImmagine(idscena),"",sceltepresentate,context);
        scene.add(prima);

        return  scene;
    }

}
