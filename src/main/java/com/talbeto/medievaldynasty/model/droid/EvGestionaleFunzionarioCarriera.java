/*
 * Builds an automatic simple-scene event about one officer, whose character id is valoreCar and
 * whose role id is parsed from tipoPar. The integer average of the officer's obedience and
 * competence drives both reward sides. As the average rises past 35 and then reaches 70, the event
 * grants 1, 2 or 3 random bonuses and charges 3, 2 or 1 costs. The role picks which four resource
 * types the bonuses can touch. getScene offers choice 1, which also adds a competence change, and
 * choice 13, a seasonal pass. Neither getBenefici nor getPossibiliCosti reads its scelta, so
 * choice 13 draws bonuses and costs the same way.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Event about an officer's career. getSoggetto must run before the other methods: it sets dpi and
 * isParente, and every benefit, cost and description here reads dpi. If the character or the
 * office is not found, dpi holds the role with no competence or obedience.
 */
public class EvGestionaleFunzionarioCarriera extends Evento{

	DatiPersonaggioIncarichi dpi;
	/**
	 * Set to true in getSoggetto when the character's tipo is 1; getBenefici then asks
	 * Generatore.getValore for level 2 instead of 1.
	 */
	boolean isParente=false;

	public EvGestionaleFunzionarioCarriera(int valoreAvviaEvento, String config,
            int valoreCar, int valoreSec, int valoreTer, String testo, int valore_quat, Context con)
    {
        super(valoreAvviaEvento,config,valoreCar, valoreSec,valoreTer,testo,valore_quat,con);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String risultato="";
        // The string is empty, so this replace finds no placeholder and the failure text stays
        // empty.
        risultato=risultato.replace("_TITOLO_",Generatore.generaTitolo(context));
        return risultato;
    }

    @Override
    public String generaDescrizioneScena(int scelta) {
        String risultato="";
		
        String ruolo="";
        // Picks the role label from the office type. Any other type leaves ruolo empty, but the
        // stats suffix below is still appended.
        if (dpi.id_tipo==Parametri.TIPO_PERS_SINDACO())
        	ruolo=context.getString(R.string.mng_loc_battaglia_evento_8_descrizione);
        else if (dpi.id_tipo==Parametri.TIPO_PERS_GENERALE())
        	ruolo=context.getString(R.string.mng_esercito_ag_operazione_tempo);
        else if (dpi.id_tipo==Parametri.TIPO_PERS_SPIA())
        	ruolo=context.getString(R.string.matrimonio_semplice_scena_1_successo);
        else if (dpi.id_tipo==Parametri.TIPO_PERS_AMBASCIATORE())
        	ruolo=context.getString(R.string.mng_fazione_ag_descrizione_4);
        
        // %02d pads to two digits, so obedience 7 and competence 45 print as 07% and 45%. Values
        // of 100 or more print all their digits.
        ruolo=ruolo+" ("+context.getString(R.string.mng_fazione_temperamento_3_descrizione)+": "+String.format(Locale.US,"%02d",dpi.obbedienza)+"%, "+context.getString(R.string.mng_fazione_missione_7_titolo)+": "+String.format(Locale.US,"%02d",dpi.competenza)+"%)";
        
        
        risultato=context.getString(R.string.mng_evs_fazione_roundia_6_scelte_spiegazione);
        risultato=risultato.replace("_TITOLO_", Generatore.generaTitolo(context)); 
        risultato=risultato.replace("_RUOLO_", ruolo);        
        // _NOME_ takes the inherited soggetto field; getSoggetto is not called again here.
        risultato=risultato.replace("_NOME_", soggetto);
        return risultato;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String risultato="";
        risultato=context.getString(R.string.mng_evs_fazione_roundia_9_scena_1_descrizione_1);
        risultato=risultato.replace("_TITOLO_",Generatore.generaTitolo(context));
        return risultato;
    }

    @Override
    public String generaImmagine(int scelta) {
        return "evento_diplomazia_semplice";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        String risultato=context.getString(R.string.mng_evs_fazione_roundia_6_scena_1_fallimento);
        return risultato;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> lista=new ArrayList<InfluenzaCaratteristiche>();
                
        ArrayList<tipoCaratteristica> tipiPossibili=new ArrayList<tipoCaratteristica>();
        
        //individuo i tipi positivi
        int valoreEffetto=Generatore.getValore(0);
        int numeroEffetti=0;
        
        int modificatoreParente=0;
        // Being a relative raises only the value level; the band below decides how many bonuses
        // are drawn.
        if (this.isParente)
        	modificatoreParente=1;
     
        
        // Integer division rounds down: obedience 50 and competence 21 give 35, which still falls
        // in the lowest band. The fallback record from getSoggetto has both stats at 0, so it
        // always gets one bonus and three costs.
        int media=(dpi.obbedienza+dpi.competenza)/2;
        
        if (media<=35){
        	numeroEffetti=1; 
        	valoreEffetto=Generatore.getValore(1+modificatoreParente);
        }   
        else if (media>35&&media<70) {
        	numeroEffetti=2;
	        valoreEffetto=Generatore.getValore(1+modificatoreParente);
        }
        else{ //altrimenti
        	numeroEffetti=3;
        	valoreEffetto=Generatore.getValore(1+modificatoreParente);
        }
        
        // These defaults cover the mayor and any role not matched below. Each branch replaces all
        // four, so every role has exactly four candidates.
        tipoCaratteristica generico1=tipoCaratteristica.commercio;
        tipoCaratteristica generico2=tipoCaratteristica.infrastrutture;
        tipoCaratteristica generico3=tipoCaratteristica.cibo;
        tipoCaratteristica generico4=tipoCaratteristica.pietra;
    	        
        if (dpi.id_tipo==Parametri.TIPO_PERS_GENERALE()){
        	generico1=tipoCaratteristica.esercito;
            generico2=tipoCaratteristica.barbari;
            generico3=tipoCaratteristica.ferro;
            generico4=tipoCaratteristica.popolo;
        }
        else if (dpi.id_tipo==Parametri.TIPO_PERS_SPIA()){
        	generico1=tipoCaratteristica.scienza;
            generico2=tipoCaratteristica.oro;
            generico3=tipoCaratteristica.servi;
            generico4=tipoCaratteristica.nobilta;
        }
        else if (dpi.id_tipo==Parametri.TIPO_PERS_AMBASCIATORE()){
        	generico1=tipoCaratteristica.fazioni;
            generico2=tipoCaratteristica.vassalli;
            generico3=tipoCaratteristica.chiesa;
            generico4=tipoCaratteristica.nobilta;
        }
        
        tipiPossibili.add(generico1);
        tipiPossibili.add(generico2);
        tipiPossibili.add(generico3);
        tipiPossibili.add(generico4);
        
        
        //scelgo i valori
        ArrayList<tipoCaratteristica> tipiScelti=new ArrayList<tipoCaratteristica>();
        if (tipiPossibili.size()>0)
        {
	        // Draws until numeroEffetti distinct types are held; at most 3 are needed from 4
	        // candidates, so the loop can finish.
	        while (tipiScelti.size()!=numeroEffetti){
	        	tipoCaratteristica chiave=tipiPossibili.get(Utility.getNumero(0,tipiPossibili.size()));
	        	if (!tipiScelti.contains(chiave))
	        		tipiScelti.add(chiave);
	        }
	        
	        
	        for (int i=0;i<tipiScelti.size();i++)
	        {
	        	// All chosen types share the one value drawn in the band above.
	        	InfluenzaCaratteristiche ic=new InfluenzaCaratteristiche(0,valoreEffetto,tipiScelti.get(i));
	        	lista.add(ic);
	        }
        }
                

        return lista;
    }


    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> risultato=new ArrayList<tipoCaratteristica>();
       
        return risultato;
    }

    @Override
    public String getDescrizione() {
        String risultato=context.getString(R.string.mng_evs_fazione_roundia_6_scelta_1);
        risultato=risultato.replace("_NOME_", soggetto);
        return risultato;
    }
    
    @Override
    public boolean getEventoStorico() {
       return false;
    }

    @Override
    public String getImmagine() {
        return "evento_diplomazia_semplice";
    }

 
    
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta)
    {
    ArrayList<InfluenzaElementoGestionale> risultato=new ArrayList<InfluenzaElementoGestionale>();
    switch (scelta) {
	// Only choice 1 carries a change, aimed at the officer through parametro1 (character id) and
	// parametro2 (role id as text). Choice 13 in getScene uses the Scelta constructor without this
	// list.
	case 1: //miglioramento competenza
			InfluenzaElementoGestionale iegf=new InfluenzaElementoGestionale(tipoEntitaCoda.funzionari,tipoVariabileGestionale.funzionario_competenza,context.getString(R.string.mng_fazione_missione_7_titolo),5,0);
            iegf.parametro1=dpi.id_personaggio;
            iegf.parametro2=String.valueOf(dpi.id_tipo);         
            risultato.add(iegf);           
		break;
	default:
		break;
    }
    
    return risultato;
    }
    
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> lista=new ArrayList<InfluenzaCaratteristiche>();
       
        ArrayList<tipoCaratteristica> tipiPossibili=new ArrayList<tipoCaratteristica>();
        
        //individuo i tipi negativi
        int valoreEffetto=Generatore.getValore(0);
        int numeroEffetti=0;
       
        // Same average as in getBenefici, with the bands reversed, so a better officer costs fewer
        // resources.
        int media=(dpi.obbedienza+dpi.competenza)/2;
        
        // Each band lists exactly numeroEffetti types, so the draw below always returns all of
        // them, in random order. Below 36 that is food, gold and servants; from 36 to 69, gold and
        // servants; from 70 up, gold alone. Every band uses value level -1.
        if (media<=35){
        	numeroEffetti=3; 
        	valoreEffetto=Generatore.getValore(-1);
        	tipiPossibili.add(tipoCaratteristica.cibo);   
	        tipiPossibili.add(tipoCaratteristica.oro);
	        tipiPossibili.add(tipoCaratteristica.servi);
        }   
        else if (media>35&&media<70) {
        	numeroEffetti=2;
        	valoreEffetto=Generatore.getValore(-1);
        	tipiPossibili.add(tipoCaratteristica.oro);
	        tipiPossibili.add(tipoCaratteristica.servi);
        }
        else{ //altrimenti
        	numeroEffetti=1;
        	valoreEffetto=Generatore.getValore(-1);
        	tipiPossibili.add(tipoCaratteristica.oro);
        }

        
        //scelgo i valori
        ArrayList<tipoCaratteristica> tipiScelti=new ArrayList<tipoCaratteristica>();
        if (tipiPossibili.size()>0)
        {
	        while (tipiScelti.size()!=numeroEffetti){
	        	tipoCaratteristica chiave=tipiPossibili.get(Utility.getNumero(0,tipiPossibili.size()));
	        	if (!tipiScelti.contains(chiave))
	        		tipiScelti.add(chiave);
	        }
	        
	        
	        for (int i=0;i<tipiScelti.size();i++)
	        {
	        	InfluenzaCaratteristiche ic=new InfluenzaCaratteristiche(0,valoreEffetto,tipiScelti.get(i));
	        	lista.add(ic);
	        }
        }

   
        return lista;
    }
   

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> risultato = new ArrayList<Scena>();
        ArrayList<Scelta> lista_scelte_una = new ArrayList<Scelta>();
        //SCENA UNO
        //scelta
        lista_scelte_una.add(new Scelta(1, context.getString(R.string.mng_evs_fazione_roundia_6_scelta_2), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_fazione_roundia_6_scena_1_successo), getModificheElementiGestionale(1), context));
        //scelta passa impegno
        lista_scelte_una.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        //prima scena
        risultato.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", lista_scelte_una, context));

        return risultato;
    }

    @Override
    public String getSoggetto() {
    	
    	DatiPersonaggio dp=DatiPersonaggio.getDatiPersonaggio(valoreCar,context);
    	// Integer.parseInt throws NumberFormatException if tipoPar is not a plain integer.
    	int idRuolo=Integer.parseInt(tipoPar);
    	        
        String nomeAmbasciatore="";
   
        //nome di riserva se il personaggio non esiste
        Personaggio pers= new Personaggio(tipoPersonaggio.nobile, context);
        nomeAmbasciatore=pers.nomeCompleto;
    	if (dp!=null){
    		// The office is looked up only for an existing character, by its Id and the parsed
    		// role.
    		if (dp.tipo==1) isParente=true;
    		nomeAmbasciatore=dp.nomeCompleto;
    		dpi=DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(dp.Id,idRuolo,context);
    	}
    	// With no office on record (the character is gone or has left the post), the role is kept
    	// with no competence or obedience.
    	if (dpi==null) dpi=new DatiPersonaggioIncarichi(valoreCar,idRuolo,0,0,0,0);
    		 
    	    	    
        return nomeAmbasciatore;
    }

    @Override
    public String getSoundtrack() {
        // Fixed short mysterious track, whatever the officer or choice.
        Suono suono = new Suono(tipoSuono.misteriosa_corta);
        return suono.url_suono;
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
        return context.getString(R.string.mng_evs_fazione_roundia_6_scena_1_fallimento);
    }
}
