/*
 * Works out, once and only in the constructor, the traits gained during the life of the reigning
 * sovereign, or of the last one who died if none is alive. The sovereign's relations, children,
 * lovers, faction relations, game events since their start year, skills and contemporary faction
 * leaders each drive threshold checks that append tipoTrattoInVita values to
 * trattiAcquisitiInvita. If there is no sovereign or no DatiParente record for them, the list
 * stays empty.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class TrattiInVita {

    /**
     * Filled in the order of the checks below; the same trait can appear twice, because
     * impreparato has two separate triggers.
     */
    public ArrayList<tipoTrattoInVita> trattiAcquisitiInvita;
    Context context;

    public TrattiInVita(Context context1){
        context=context1;

        // Drawn once and reused as the chance gate for svogliato (at most 20), ubriacone and the
        // final fallback (both at most 30).
        int num=Utility.getNumero(1,100);

        trattiAcquisitiInvita=new ArrayList<>();

        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (sovrano == null){
            sovrano = DatiPersonaggio.getUltimoSovranoMorto(context);
        }

        if(sovrano!=null){
            DatiParente parente=DatiParente.getDatiParente(context,sovrano.Id);
            if(parente!=null) {
                Parente pers = new Parente(parente, context);
                // Years lived so far; this value bounds the faction-relation lookup and decides
                // imperituro and the pusillanime/dimenticato choice.
                int num_anni_vita=pers.età - pers.etàIniziale;

                ArrayList<DatiParenteRelazioni> listaRel = DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(sovrano.Id, context);
                int num_relazioni = 0;
                for (DatiParenteRelazioni rel : listaRel) {
                    num_relazioni += rel.modificatore;
                }

                // Needs at least three relations; for example, modifiers +2, -1 and -1 add up to
                // 0, which gives malvisto rather than beneamato.
                if (listaRel.size() > 2) {
                    if (num_relazioni > 0)
                        trattiAcquisitiInvita.add(tipoTrattoInVita.beneamato);
                    else
                        trattiAcquisitiInvita.add(tipoTrattoInVita.malvisto);
                }


                if(DatiParente.getNumFigliPersonaggio(context,sovrano.Id)>2){
                    trattiAcquisitiInvita.add(tipoTrattoInVita.patriarca);
                }

                // A partner and a main lover add one each, and each secondary lover adds one more,
                // so a partner, a lover and one secondary lover make 3.
                int num_figure_sentimentali=0;  //>2 seduttore
                if(parente.partner!=0)
                    num_figure_sentimentali++;
                if(pers.caratteristiche.amante!=0)
                    num_figure_sentimentali++;
                ArrayList<DatiPersonaggio> listaAI=DatiPersonaggio.getAmantiSecondariSovrano(sovrano.Id,context);
                num_figure_sentimentali = num_figure_sentimentali+listaAI.size();
                if(num_figure_sentimentali > 2){
                    trattiAcquisitiInvita.add(tipoTrattoInVita.seduttore);
                }
                // Fedele means a count of exactly one, the partner, so it can never be added
                // together with seduttore.
                if(parente.partner!=0 && listaAI.size()==0 && pers.caratteristiche.amante==0){
                    trattiAcquisitiInvita.add(tipoTrattoInVita.fedele);
                }


                int num_mv_fazioni=0;
                int num_incauto=0;
                int num_guerrafondaio=0;
                int num_mediatore=0;
                int num_pacifista=0;
                int num_generoso=0;
                int num_belligerante=0;
                // Only factions tied to the current act are scanned.
                int ParamAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context );
                ArrayList<DatiFazione> listaF=DatiFazione.getListaFazioneByAtto(ParamAtto, 99, context);
                for(DatiFazione fz:listaF) {
                    // The relations fetched for each faction are limited by the years the
                    // sovereign has lived.
                    ArrayList<DatiFazioneRelazioni> listaFR = DatiFazioneRelazioni.getDatiFazioneRelazioni(0, fz.Id, num_anni_vita,context);
                    num_mv_fazioni += listaFR.size();
                    for(DatiFazioneRelazioni fr: listaFR){
                        num_incauto=num_incauto+fr.modificatore;
                        // Because this is an else-if chain, a relation counts toward at most one
                        // of these five tallies; the belligerante match alone ignores case.
                        if(fr.titolo.equals(context.getString(R.string.mng_evs_esercito_successo)))
                            num_guerrafondaio++;
                        else if(fr.titolo.equals(context.getString(R.string.mng_fazione_missione_10_titolo)))
                            num_generoso++;
                        else if(fr.titolo.equals(context.getString(R.string.mng_fazione_gestione_missione_eti)) || fr.titolo.equals(context.getString(R.string.mng_fazione_eti_stato_3)))
                            num_pacifista++;
                        else if(fr.titolo.equals(context.getString(R.string.mng_fazione_missione_11_parente_target_titolo)) || fr.titolo.equals(context.getString(R.string.mng_fazione_missione_12_descrizione)) || fr.titolo.equals(context.getString(R.string.mng_fazione_annulla_missione_eti)))
                            num_mediatore++;
                        else if(fr.titolo.toLowerCase().equals(context.getString(R.string.mercato_composto_scena_3_scelta_1).toLowerCase()))
                            num_belligerante++;
                    }
                }
                // With three or more faction relations, a positive total of their modifiers gives
                // diplomatico and a zero or negative total gives incauto; with fewer, there is
                // only a random chance of svogliato.
                if(num_mv_fazioni>2) {
                    if(num_incauto>0)
                        trattiAcquisitiInvita.add(tipoTrattoInVita.diplomatico);
                    else
                        trattiAcquisitiInvita.add(tipoTrattoInVita.incauto);
                } else {
                    if(num<=20)
                        trattiAcquisitiInvita.add(tipoTrattoInVita.svogliato);
                }
                if(num_guerrafondaio>0)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.guerrafondaio);
                if(num_mediatore>0)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.mediatore);
                // Pacifista, generoso and belligerante need at least two matching relations, while
                // guerrafondaio and mediatore need only one.
                if(num_pacifista>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.pacifista);
                if(num_generoso>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.generoso);
                if(num_belligerante>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.belligerante);


                int num_defezioni=0; //>1 influenzatore
                int num_alert=0;  //>1 statista
                int num_alert_neg=0;  //>1 impreparato
                int num_bat=0;  //> 1 impreparato
                int num_dagocaster=0; //> 2 sfigurato
                int num_caccia=0;  //> 0 guercio
                int num_feste=0;  //> 3 ubriacone
                int num_catastrofi=0;  //> 1 ingegnoso

                // Scans every game event from the sovereign's starting year on.
                for(DatiEventoPartita evs:DatiEventoPartita.getEventiAPartireDa(parente.anno_inizio,context)) {
                    if(evs.id_classe.equals(String.valueOf(tipoClasse.gestionale_defezione_citta_semplice)) && evs.rif_parametro.contains("0|"))
                        num_defezioni++;
                    // With no braces, the else binds to the inner if, so a value that lies between
                    // the two alert thresholds is counted in neither tally.
                    if(evs.id_classe.contains("ev_caratteristica"))
                        if(evs.valore_parametro>=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())
                            num_alert++;
                        else if(evs.valore_parametro<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())
                            num_alert_neg++;
                    if(evs.id_classe.equals("mortebattaglia_semplice"))
                        num_bat++;
                    if(evs.id_classe.equals("pugnalato_semplice") || evs.id_classe.equals("tradimento_semplice") || evs.id_classe.equals("complotto_composto") )
                        num_dagocaster++;
                    if(evs.id_classe.equals("battutacaccia_semplice"))
                        num_caccia++;
                    if(evs.id_classe.equals("banchetto_composto") || evs.id_classe.equals("cerimonia_semplice") || evs.id_classe.contains("matrimonio"))
                        num_feste++;
                    if(evs.id_classe.contains("catastrof"))
                        num_catastrofi++;
                }
                if(num_defezioni>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.influenzatore);
                if(num_alert>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.statista);
                if(num_alert_neg>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.impreparato);
                if(num_bat>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.impreparato);
                if(num_dagocaster>2)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.sfigurato);
                if(num_caccia>0)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.guercio);
                // Feasts alone are not enough: at least four are needed, and they must also pass
                // the random gate.
                if(num_feste>3 && num<=30)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.ubriacone);
                if(num_catastrofi>1)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.ingegnoso);
                if(num_anni_vita>20)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.imperituro);


                // Education and skills are read from the Parente built above, not from the raw
                // record.
                if(pers.educazione>=40)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.studioso);
                if(pers.caratteristiche.skill_difesa>50)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.guerriero);
                if(pers.caratteristiche.skill_diplomazia>50)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.eloquente);
                if(pers.caratteristiche.skill_gestione>50)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.amministratore);
                if(pers.caratteristiche.skill_intrigo>50)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.serpente);
                if(pers.caratteristiche.skill_tattica>50)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.stratega);
                // Counts faction leaders whose record starts in the same year as the sovereign's
                // or later; a leader with no DatiParente record is skipped.
                int num_leaders=0;
                ArrayList<DatiPersonaggio> listaLe= DatiPersonaggio.getLeadersFazioni(context);
                for(DatiPersonaggio le:listaLe){
                    DatiParente p=DatiParente.getDatiParente(context,le.Id);
                    if(p!=null && p.anno_inizio>=parente.anno_inizio){
                        num_leaders++;
                    }
                }
                if(num_leaders>2)
                    trattiAcquisitiInvita.add(tipoTrattoInVita.rinomato);

                // Applies only when no other trait was gained and the random gate passes; a reign
                // of 15 years or less gives pusillanime, and a longer one gives dimenticato.
                if(trattiAcquisitiInvita.size()==0 && num<=30){
                    if(num_anni_vita<=15)
                        trattiAcquisitiInvita.add(tipoTrattoInVita.pusillanime);
                    else
                        trattiAcquisitiInvita.add(tipoTrattoInVita.dimenticato);
                }



            }
        }
    }



}
