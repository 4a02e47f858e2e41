/*
 * Builds a city-sabotage management event in which the city's assigned spy attempts one of three
 * sabotage strengths against a stat chosen by dcpCodaGestione.id_codice. getSoggetto must run
 * first, because it loads the city, spy and display name that every text, cost and modification
 * method reads. getScene then builds three sabotage choices, each with a success chance from the
 * spy's sabotage percentage, a random single resource cost, and a stat change scaled by the spy's
 * effect percentage. It shuffles them and appends a seasonal-commitments choice. Texts come from
 * resource keys built from id_codice, with placeholders such as _CITTA_, _NOME_, _TITOLO_ and
 * _NUM_ replaced.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

//id = 0 difese, 1 ordine pubblico, 2 influenza culturale

public class EvGestionaleCittaSabotaggioSemplice extends Evento {
    /**
     * City record loaded in getSoggetto from dcpCodaGestione.id_padre; it supplies the _NUM_ value
     * and the Id that each stat change targets, and stays null until getSoggetto runs.
     */
    DatiCitta dc;
    /**
     * Spy built from the city's spia field; its name fills _NOME_, percSuccessoSabotaggio sets the
     * choice success chances and percSuccessoEffetto scales the stat changes.
     */
    Spia spia;
    CittaSabotaggio cs;
    /**
     * Label set in getSoggetto: a city Alba in region North, faction Red of dynasty Vane gives
     * "ALBA [North, VANE (Red)]".
     */
    String nomeCitta;

    public EvGestionaleCittaSabotaggioSemplice(int id, String titolo, int tipo, int livello, int col, int ctc, Context context) {
        super(id, titolo, tipo, livello, col, ctc,context);
    }

    @Override
    public String generaDescrizioneFallimento(int codiceScelta) {
        // The key depends only on id_codice, so all three sabotage choices share one failure text
        // and codiceScelta is not read.
        String chiave = "mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scena_1_fallimento";
        String s=Utility.getValoreDaChiaveRisorsaFile(chiave,context).replace("_TITOLO_",Generatore.generaTitolo(context));
        return s;
    }
    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String chiave = "mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scena_1_descrizione_1";
        String s=Utility.getValoreDaChiaveRisorsaFile(chiave,context).replace("_CITTA_",nomeCitta).replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NOME_",spia.nomeCompleto);
        // _NUM_ becomes the current value of the targeted stat, zero padded to at least two digits
        // (7 gives "07", 120 stays "120"); for any other id_codice the placeholder stays in the
        // text.
        if (this.dcpCodaGestione.id_codice==0)
            s=s.replace("_NUM_",String.format(Locale.US,"%02d",dc.difese_integrita));
        else if (this.dcpCodaGestione.id_codice==1)
            s=s.replace("_NUM_",String.format(Locale.US,"%02d",dc.ordine));
        else if (this.dcpCodaGestione.id_codice==2)
            s=s.replace("_NUM_",String.format(Locale.US,"%02d",dc.influenza));

        return s;
    }
    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        // Like the failure text, the success text is the same for every choice of a given
        // id_codice.
        String chiave = "mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scena_1_successo";
        String s=Utility.getValoreDaChiaveRisorsaFile(chiave,context).replace("_TITOLO_",Generatore.generaTitolo(context));
        return s;
    }
    @Override
    public String generaImmagine(int numeroScelta) {
        return "evento_sabotaggio_semplice";
    }
    @Override
    public String generaTitoloScena(int numeroScelta) {
        return dcpCodaGestione.titolo;
    }
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        // No choice of this event grants benefits, so the list is always empty.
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
        // The key follows the same id_codice pattern, e.g. id_codice 1 reads
        // "mng_evs_citta_sabotaggio_1_descrizione".
        String chiave = "mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_descrizione";
            String s= Utility.getValoreDaChiaveRisorsaFile(chiave,context).replace("_CITTA_",nomeCitta);
        return s;
    }
    @Override
    public boolean getEventoStorico() {
        return false;
    }
    @Override
    public String getImmagine() {
        return "evento_sabotaggio_semplice";
    }
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta){
        ArrayList<InfluenzaElementoGestionale> modifiche=new ArrayList<InfluenzaElementoGestionale>();
        // Example with percSuccessoEffetto 50: mod1 = 10 + 5 = 15, mod2 = 20 + (int)(15*50/100) =
        // 27, mod3 = 30 + 7 = 37; mod2 and mod3 scale mod1, not the base 10.
        int modificatore=10;
        int mod1 = modificatore+(int)((modificatore*spia.percSuccessoEffetto)/100);
        int mod2 = 20+(int)((mod1*spia.percSuccessoEffetto)/100);
        int mod3 = 30+(int)((mod1*spia.percSuccessoEffetto)/100);
        // Choice 1 applies the largest change (mod3) and choice 3 the smallest (mod1); defenses
        // and public order get negative amounts, and any choice other than 1 to 3 returns an empty
        // list.
        if (dcpCodaGestione.id_codice==0){
            if (numeroScelta==1){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_difese,context.getString(R.string.mng_battaglie_tutorial_desc_2),-mod3,dc.Id));
            }
            else if (numeroScelta==2){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_difese,context.getString(R.string.mng_battaglie_tutorial_desc_2),-mod2,dc.Id));
            }
            else if (numeroScelta==3){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_difese,context.getString(R.string.mng_battaglie_tutorial_desc_2),-mod1,dc.Id));
            }
        }
        else if (dcpCodaGestione.id_codice==1){
            if (numeroScelta==1){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_ordinepubblico,context.getString(R.string.mng_citta_ag_nome_descrizione),-mod3,dc.Id));
            }
            else if (numeroScelta==2){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_ordinepubblico,context.getString(R.string.mng_citta_ag_nome_descrizione),-mod2,dc.Id));
            }
            else if (numeroScelta==3){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_ordinepubblico,context.getString(R.string.mng_citta_ag_nome_descrizione),-mod1,dc.Id));
            }
        }
        else if (dcpCodaGestione.id_codice==2){
            // For the cultural influence stat the amounts are added with a positive sign, unlike
            // the two branches above.
            if (numeroScelta==1){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_influenzaculturale,context.getString(R.string.mng_loc_ricerca_muratura_titolo),mod3,dc.Id));
            }
            else if (numeroScelta==2){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_influenzaculturale,context.getString(R.string.mng_loc_ricerca_muratura_titolo),mod2,dc.Id));
            }
            else if (numeroScelta==3){
                modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, tipoVariabileGestionale.citta_sabotaggio_influenzaculturale,context.getString(R.string.mng_loc_ricerca_muratura_titolo),mod1,dc.Id));
            }

        }
        return modifiche;

    };
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> elencoCosti = new ArrayList<>();
        ArrayList<tipoCaratteristica> mk = new ArrayList<>();
        int numeroCaratteristiche=1;
        // This default holds for any choice outside 1 to 3, such as 13, but then mk stays empty
        // and no cost is produced.
        int valore = Generatore.getValore(0);
        if (numeroScelta==1){
            // Choice 1 passes the lowest argument (-3) to Generatore.getValore, choice 3 the
            // highest (-1); the four candidate resources are the same for all three.
            valore = Generatore.getValore(-3);
            mk.add(tipoCaratteristica.fazioni);
            mk.add(tipoCaratteristica.oro);
            mk.add(tipoCaratteristica.cultura);
            mk.add(tipoCaratteristica.nobilta);
        }
        if (numeroScelta==2){
            valore = Generatore.getValore(-2);
            mk.add(tipoCaratteristica.fazioni);
            mk.add(tipoCaratteristica.oro);
            mk.add(tipoCaratteristica.cultura);
            mk.add(tipoCaratteristica.nobilta);
        }
        if (numeroScelta==3){
            valore = Generatore.getValore(-1);
            mk.add(tipoCaratteristica.fazioni);
            mk.add(tipoCaratteristica.oro);
            mk.add(tipoCaratteristica.cultura);
            mk.add(tipoCaratteristica.nobilta);
        }
        ArrayList<tipoCaratteristica> cost=new ArrayList<>();
        //scelgo le caratteristiche in costo nel totale possibile
        if (mk.size()>0) {
            // The loop adds only resources not yet drawn and stops at numeroCaratteristiche
            // entries; with 1 here, the first draw settles the single cost.
            while (cost.size()!=numeroCaratteristiche) {
                tipoCaratteristica g = mk.get(Utility.getNumero(0,mk.size()));
                if (!cost.contains(g))
                    cost.add(g);
            }
            for (int x=0;x<cost.size();x++){
                elencoCosti.add(new InfluenzaCaratteristiche(0,valore,cost.get(x)));
            }
        }
        return elencoCosti;
    }
    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> storia = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        // Bolder sabotage has the lower chance: with percSuccessoSabotaggio 20 the three choices
        // get 45, 65 and 85.
        int successo1 = spia.percSuccessoSabotaggio+25;
        int successo2 = spia.percSuccessoSabotaggio+45;
        int successo3 = spia.percSuccessoSabotaggio+65;
        // Each choice's costs and modifications are computed when it is built, so costs are drawn
        // even for choices left out of the scene.
        Scelta scelta1 = new Scelta(1,Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scelta_1",context).replace("_NOME_",spia.nomeCompleto),"",false,getBenefici(1),getPossibiliCosti(1),successo1,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",getModificheElementiGestionale(1),context);
        scelte.add(scelta1);
        Scelta scelta2 = new Scelta(2,Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scelta_2",context).replace("_NOME_",spia.nomeCompleto),"",false,getBenefici(2),getPossibiliCosti(2),successo2,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",getModificheElementiGestionale(2),context);
        scelte.add(scelta2);
        Scelta scelta3 = new Scelta(3,Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_scelta_3",context).replace("_NOME_",spia.nomeCompleto),"",false,getBenefici(3),getPossibiliCosti(3),successo3,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",getModificheElementiGestionale(3),context);
        scelte.add(scelta3);

        ArrayList<Scelta> scelteDisponibili = new ArrayList<>();
        // Draws indices via Utility.getNumero and adds only choices not yet present, so the loop
        // ends once all three are in, in the order they were drawn.
        while (scelteDisponibili.size() < 3) {
            Scelta g = scelte.get(Utility.getNumero(0,scelte.size()));
            if (!scelteDisponibili.contains(g))
                scelteDisponibili.add(g);
        }
        // Choice 13 has a fixed 100 chance and no costs, since getPossibiliCosti(13) returns an
        // empty list, and it is always placed last, after the shuffled three.
        Scelta scelta4 = new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","", tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelteDisponibili.add(scelta4);
        Scena scena = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelteDisponibili,context);
        storia.add(scena);
        return storia;
    }
    @Override
    public String getSoggetto() {
            // All later texts and values read these fields, so this method must be called before
            // getScene, getDescrizione and the generaDescrizione methods.
            this.dc = DatiCitta.getCittaByID(dcpCodaGestione.id_padre,context);
            this.spia = new Spia(dc.spia,context);
            this.cs=new CittaSabotaggio(dcpCodaGestione.id_codice,dcpCodaGestione.id_padre,context);
            DatiFazione df=DatiFazione.getFazioneByID(dc.fazione,context);
            this.nomeCitta = dc.nome.toUpperCase()+" ["+DatiRegione.getNomeRegione(dc.regione,context)+", "+df.dinastia.toUpperCase()+" ("+df.nome+")]";
        // Always returns an empty subject; the method's only effect is to load the event state.
        return "";
    }
    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.misteriosa_corta);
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
        // Example: id_codice 2 reads "mng_evs_citta_sabotaggio_2_titolo".
        String chiave = "mng_evs_citta_sabotaggio_"+dcpCodaGestione.id_codice+"_titolo";
        return Utility.getValoreDaChiaveRisorsaFile(chiave,context);}


}
