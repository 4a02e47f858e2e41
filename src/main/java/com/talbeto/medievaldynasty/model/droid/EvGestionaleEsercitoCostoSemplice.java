/*
 * Builds an army-upkeep management event whose choices pay a resource cost to lower army upkeep.
 * getSoggetto must run first to create the EsercitoMantenimento read by every cost and scene
 * method. getScene always offers the first choice, adds stronger ones only when the upkeep total
 * reaches set thresholds, and appends a seasonal-commitments choice. Each choice's cost comes from
 * reinitialising em with a share of the total and then drawing distinct resources from five
 * candidates.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleEsercitoCostoSemplice extends Evento {
    /**
     * Upkeep state created in getSoggetto and reset by each getPossibiliCosti call through
     * inizializzaCosti; it is null until getSoggetto runs.
     */
    EsercitoMantenimento em;
    public EvGestionaleEsercitoCostoSemplice(int id, String titolo, int tipo, int livello, int col, int ctc,Context context) {
        super(id, titolo, tipo, livello, col, ctc,context);
    }

    @Override
    public String generaDescrizioneFallimento(int codice_scelta) {
        // Every choice has a 100 success chance, so no failure text is needed.
        return "";
     }
    @Override
    public String generaDescrizioneScena(int codice_scelta) {
        return context.getString(R.string.mng_evs_citta_storica_descrizione).replace("_TITOLO_",Generatore.generaTitolo(context));
    }
    @Override
    public String generaDescrizioneSuccesso(int codice_scelta) {
        String s=context.getString(R.string.mng_evs_continua).replace("_TITOLO_",Generatore.generaTitolo(context));
        return s;
    }
    @Override
    public String generaImmagine(int codice_scelta) {
        return "evento_tasse_composto";
    }
    @Override
    public String generaTitoloScena(int codice_scelta) {
        return context.getString(R.string.mng_evs_defezionecitta_conquista_descrizione);
    }
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int codice_parametro) {
        ArrayList<InfluenzaCaratteristiche> elencoBenefici = new ArrayList<>();
        return elencoBenefici;
    }
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int codice_parametro) {
        ArrayList<tipoCaratteristica> car = new ArrayList<>();
        return car;
    }
    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_evs_citta_sabotaggio_2_scena_1_descrizione_1);
    }
    @Override
    public boolean getEventoStorico() {
        return false;
    }
    @Override
    public String getImmagine() {
        return "evento_tasse_composto";
    }
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta){
        ArrayList<InfluenzaElementoGestionale> modifiche=new ArrayList<InfluenzaElementoGestionale>();
        // Choice 2 lowers upkeep by 15 and choice 3 by 30 for the whole army entity (id 0); choice
        // 1 and choice 13 make no change.
        if (numeroScelta==2)
            modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_logoramento_costo,context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione)+", "+context.getString(R.string.mng_esercito_ag_prod_annulla_conferma),-15,0));
        else if (numeroScelta==3)
            modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_logoramento_costo,context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione)+", "+context.getString(R.string.mng_esercito_ag_prod_annulla_conferma),-30,0));
        return modifiche;
    };
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
            ArrayList<InfluenzaCaratteristiche> elencoCosti = new ArrayList<>();
            //caratteristiche possibili
            ArrayList<tipoCaratteristica> mk=new ArrayList<>();
            ArrayList<tipoCaratteristica> cost=new ArrayList<>();
            int numeroCaratteristiche=1;
            mk.add(tipoCaratteristica.ferro);
            mk.add(tipoCaratteristica.cibo);
            mk.add(tipoCaratteristica.pietra);
            mk.add(tipoCaratteristica.oro);
            mk.add(tipoCaratteristica.esercito);
            // This default holds for choice 13, which uses em's current modifier with one cost
            // resource.
            int valore = Generatore.getValore(em.modificatore);
            if (numeroScelta==1){
                // Each choice reinitialises em with its own total (100, 50 or 33) and then reads
                // back numCaratteristiche and modificatore, so the cost count and amount follow
                // the last inizializzaCosti call.
                double totaleCosto = 100;
                em.inizializzaCosti(totaleCosto);
                numeroCaratteristiche=em.numCaratteristiche;
                valore = Generatore.getValore(em.modificatore);
            }
            else if (numeroScelta==2){
                double totaleCosto = 50;
                em.inizializzaCosti(totaleCosto);
                numeroCaratteristiche=em.numCaratteristiche;
                valore = Generatore.getValore(em.modificatore);
            }
            else if (numeroScelta==3){
                double totaleCosto = 33;
                em.inizializzaCosti(totaleCosto);
                numeroCaratteristiche=em.numCaratteristiche;
                valore = Generatore.getValore(em.modificatore);
            }
        //scelgo le caratteristiche in costo nel totale possibile
        if (mk.size()>0) {
            // Only distinct resources are added, so numCaratteristiche must not exceed the five
            // candidates or the loop cannot finish.
            while (cost.size()!=numeroCaratteristiche) {
                tipoCaratteristica g = mk.get(Utility.getNumero(0,mk.size()));
                if (!cost.contains(g))
                    cost.add(g);
            }
            for (int x=0;x<cost.size();x++){
                // Every drawn resource gets the same amount, valore.
                elencoCosti.add(new InfluenzaCaratteristiche(0,valore,cost.get(x)));
            }
        }
        return elencoCosti;
    }
    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> storia = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        // Building choice 1 already calls getPossibiliCosti(1), so the threshold checks below see
        // em after inizializzaCosti(100) has run.
        Scelta s1 = new Scelta(1,context.getString(R.string.mng_evs_citta_sabotaggio_2_scena_1_fallimento),"",false,getBenefici(1), getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",getModificheElementiGestionale(1),context);scelte.add(s1);
        // Choice 2 is offered only when the upkeep total is at least 74, and choice 3 only at 111
        // or more; a total of 90, for example, gives choices 1, 2 and 13.
        if (this.em.totaleCostoMantenimento>=74) {
            Scelta s2 = new Scelta(2, context.getString(R.string.mng_evs_citta_sabotaggio_2_scena_1_successo), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context);
            scelte.add(s2);
        }
        if (this.em.totaleCostoMantenimento>=111) {
            Scelta s3 = new Scelta(3, context.getString(R.string.mng_evs_citta_sabotaggio_2_titolo), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", getModificheElementiGestionale(3), context);
            scelte.add(s3);
        }

        // Choice 13 is always offered last, with a fixed 100 chance and the seasonal-commitments
        // type.
        Scelta s7_8 =  new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","", tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelte.add(s7_8);

        Scena p1 = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context);
        storia.add(p1);
        return storia;
    }
    @Override
    public String getSoggetto() {
        // Every cost and scene method reads em, so this call must precede getScene; the subject
        // text itself is always empty.
        this.em = new EsercitoMantenimento(this.context);
        return "";
    }
    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.negativa_corta);
        return s.url_suono;
    }
    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }
    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }
    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_evs_defezionecitta_conquista_descrizione);
    }

}
