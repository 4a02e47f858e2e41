/*
 * Builds a one-scene fortune event. Three choices grant randomly ordered gains in characteristics
 * and are shown in random order, followed by a fixed last choice of type impegniStagionali.
 * getScene calls getBenefici for choice numbers 1 to 3, which decides which characteristics rise
 * and by how much. It also calls generaDescrizioneSuccesso for the outcome text of each of those
 * choices. The scene title and description are each drawn at random from two resource strings,
 * with _TITOLO_ replaced through Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCiviltaPerdutaSemplice extends Evento {
    public EvCiviltaPerdutaSemplice(int evento_id, String evento_category, int num_cities,
                      int popolo, int trimestre, Context context){
        super( evento_id,  evento_category,  num_cities,
                 popolo,  trimestre,  context);
    }

    @Override
    public String getTitolo() {        return context.getString(R.string.chiusura_stagione_seguici);    }

    @Override
    public String getSoggetto() {        return "";    }

    @Override
    public String getDescrizione() {
        return  context.getString(R.string.chiusura_stagione_prossimo_trimestre);    }

    @Override    public String generaDescrizioneFallimento(int numeroScena) {return  "";    }

    /**
     * The same success text is returned for every scene number; only the _TITOLO_ placeholder
     * varies.
     */
    @Override    public String generaDescrizioneSuccesso(int numeroScena) {return context.getString(R.string.chiusura_stagione_talenti_dinastia).replace("_TITOLO_", Generatore.generaTitolo(context));    }

    @Override    public String generaDescrizioneScena(int numeroScena){
        ArrayList<String> descrizioni = new ArrayList<>();
        if (numeroScena == 1){
            descrizioni.add(context.getString(R.string.chiusura_stagione_seguici_descrizione));
            descrizioni.add(context.getString(R.string.chiusura_stagione_situazione));
        }
        // Utility.getNumero(0, size) is used as a list index, so its result has to fall in
        // 0..size-1; with scene 1 that means 0 or 1.
        return  descrizioni.get(Utility.getNumero(0,descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));    }

    @Override    public String generaTitoloScena(int numeroScena) {
        ArrayList<String> titoli = new ArrayList<>();
        if (numeroScena == 1){
            titoli.add(context.getString(R.string.chiusura_stagione_talenti_dinastia_descrizione));
            titoli.add(context.getString(R.string.chiusura_stagione_tutorial));
        }
        // Picks one of two titles in the same way as generaDescrizioneScena, filling _TITOLO_ as
        // well.
        return  titoli.get(Utility.getNumero(0,titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));    }

    @Override    public String getImmagine(){return  "evento_civiltaperduta_semplice";    }
    @Override    public String generaImmagine(int numeroScena){return  "evento_civiltaperduta_semplice";    }
    @Override    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {return new ArrayList<tipoCaratteristica>(); }
    @Override   public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta){
        ArrayList<InfluenzaCaratteristiche> influenze_positive=new ArrayList<InfluenzaCaratteristiche>();
        ArrayList<tipoCaratteristica > caratteristiche_possibili=new ArrayList<tipoCaratteristica >();
        // Default amount, kept for choice numbers other than 1 to 3 such as 13; those cases add no
        // candidates, so an empty list is returned.
        int valore=Generatore.getValore(0);
        int numero_possibili_caratteristiche=3;
        // Each case sets the amount from Generatore.getValore(n) and a target count equal to the
        // number of candidates added; for example, choice 2 gives nobilta and vassalli, both with
        // getValore(2).
        switch (numeroScelta){
            case 1: valore=Generatore.getValore(1);
                caratteristiche_possibili.add (tipoCaratteristica.oro);
                caratteristiche_possibili.add (tipoCaratteristica.cultura);
                caratteristiche_possibili.add (tipoCaratteristica.scienza);
                numero_possibili_caratteristiche=3;
                break;
            case 2: valore=Generatore.getValore(2);
                caratteristiche_possibili.add (tipoCaratteristica.nobilta);
                caratteristiche_possibili.add (tipoCaratteristica.vassalli);
                numero_possibili_caratteristiche=2;
                break;
            case 3:
                valore=Generatore.getValore(3);
                caratteristiche_possibili.add (  tipoCaratteristica.chiesa);
                numero_possibili_caratteristiche=1;
                break;
            default:break;
        }
        ArrayList<tipoCaratteristica > caratteristiche_effettive=new ArrayList<tipoCaratteristica >();
        if (caratteristiche_possibili.size()>0){
            // Draws random candidates, skipping repeats, until the target count is reached;
            // because the count equals the candidate count, the result holds every candidate in
            // random order. A count larger than the candidate list would never end the loop.
            while (caratteristiche_effettive.size()!=numero_possibili_caratteristiche){
                tipoCaratteristica c=caratteristiche_possibili.get(Utility.getNumero(0,caratteristiche_possibili.size()));
                if (!caratteristiche_effettive.contains(c)){
                    caratteristiche_effettive.add(c);
                }
            }
            for(int i=0; i<caratteristiche_effettive.size(); i++){
                // Each influence gets the same amount and 0 as its first argument, so one choice
                // raises all its characteristics equally.
                InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, valore, caratteristiche_effettive.get(i));
                influenze_positive.add(influenza);
            }
        }
        return  influenze_positive;    }
    @Override   public boolean getEventoStorico(){return  false;}
    @Override   public ArrayList<Scena> getScene(){
        ArrayList<Scena> scene=new ArrayList<Scena>();
        ArrayList<Scelta> scelte_iniziali=new  ArrayList<Scelta>();
        String img="";
        Scelta scelta_errore;
        // The three initial choices share score 100, an empty image and type mostraEsito; their
        // failure text is empty and their success text comes from generaDescrizioneSuccesso.
        scelta_errore= new Scelta(1, context.getString(R.string.chiusura_stagione_situazione_descrizione),"",   false,  getBenefici(1),getPossibiliCosti(1), 100,  generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, img, context);
        scelte_iniziali.add(scelta_errore);
        scelta_errore= new Scelta(2, context.getString(R.string.chiusura_stagione_sovrano),"",   false,  getBenefici(2),getPossibiliCosti(2), 100,  generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, img, context);
        scelte_iniziali.add(scelta_errore);
        scelta_errore= new Scelta(3, context.getString(R.string.chiusura_stagione_sovrano_descrizione),"",   false,  getBenefici(3),getPossibiliCosti(3), 100,  generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, img, context);
        scelte_iniziali.add(scelta_errore);
        ArrayList<Scelta> scelte_successive= new ArrayList<Scelta>();
        // Picks random entries until all three distinct Scelta instances are included, which
        // shuffles them; contains can tell them apart because each is a separate object.
        while (scelte_successive.size()<3){
            Scelta scelta=scelte_iniziali.get(Utility.getNumero(0,scelte_iniziali.size()));
            if (!scelte_successive.contains(scelta)) {
                scelte_successive.add(scelta);
            }
        }
        // Always appended after the shuffled three; getBenefici(13) falls to the default case and
        // returns an empty list.
        scelta_errore= new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",   false,  getBenefici(13),getPossibiliCosti(13), 100,  "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelte_successive.add(scelta_errore);
        // Only one scene is built, always with scene number 1, the only number that fills the
        // title and description candidates.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1), "", scelte_successive, context));
        return  scene;    }

    @Override    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {        return new ArrayList<InfluenzaCaratteristiche>();    }
    /**
     * Event type fortuna with scene type semplice, as opposed to the automatico event above.
     */
    @Override   public com.talbeto.medievaldynasty.model.droid.tipoEvento getTipoEvento() {        return tipoEvento.fortuna;    }
    @Override    public tipoScena getTipoScena() {     return  tipoScena.semplice;    }
    /**
     * The soundtrack is the URL from a Suono built for positiva_corta.
     */
    @Override    public String getSoundtrack(){     return new Suono(tipoSuono.positiva_corta).url_suono;    }
}
