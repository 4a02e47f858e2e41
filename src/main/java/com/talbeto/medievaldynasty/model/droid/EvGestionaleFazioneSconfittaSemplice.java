/*
 * Builds an automatic faction event with a single simple scene and two choices. getTitolo uses
 * valoreCar as the faction id and loads the faction. It caches the display name, the ambassador
 * name and a Fazione object. The description, scene text and image methods read these, so
 * getTitolo has to be called before them. getScene puts the choices together. Choice 1 grants
 * three distinct random bonuses drawn from eight resource types. Choice 13 passes the seasonal
 * commitment with no bonuses or costs.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleFazioneSconfittaSemplice extends Evento{

/**
 * Faction record looked up in getTitolo; the name fields and faz below are all derived from it
 * there.
 */
DatiFazione df;
Ambasciatore ambasciatore;
/**
 * Both stay empty until getTitolo runs. nomeAmbasciatore is also set to empty when the faction's
 * ambassador id is 0, so the scene text then puts an empty name in place of _NOME_.
 */
String nomeAmbasciatore="",nomeFazioneDinastia="";
/**
 * Null until getTitolo builds it, so generaImmagine and getImmagine, which read its stemma, need
 * getTitolo to have been called first.
 */
Fazione faz;

	public EvGestionaleFazioneSconfittaSemplice(int valoreAvviaEvento, String config,
            int valoreCar, int valoreSec, int valoreTer, String testo, int valore_quat, Context con)
    {
        super(valoreAvviaEvento,config,valoreCar, valoreSec,valoreTer,testo,valore_quat,con);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // No failure text; choice 1 passes this empty string to its Scelta.
        String risultato="";     
        return risultato;
    }

    @Override
    public String generaDescrizioneScena(int scelta) {
        String risultato="";
		// Each replace swaps one placeholder in the resource text; _TITOLO_ gets a fresh call to
		// Generatore.generaTitolo.
		risultato = context.getString(R.string.mng_evs_fazione_roundia_1_titolo);
		risultato = risultato.replace("_FAZIONE_", nomeFazioneDinastia);
		risultato = risultato.replace("_NOME_", nomeAmbasciatore);
		risultato = risultato.replace("_TITOLO_", Generatore.generaTitolo(context));
        return risultato;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String risultato="";
		risultato = context.getString(R.string.mng_evs_fazione_roundia_3_descrizione);
		risultato = risultato.replace("_TITOLO_", Generatore.generaTitolo(context));  
        return risultato;
    }

    @Override
    public String generaImmagine(int scelta) {
    	// The image name embeds the faction's stemma, so a stemma of x gives
    	// "evento_fazione_x_semplice".
    	return "evento_fazione_"+faz.stemma+"_semplice";
    }

    @Override
    public String generaTitoloScena(int scelta) {
        String risultato = context.getString(R.string.mng_evs_fazione_roundia_3_scelta_1);
        return risultato;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> lista=new ArrayList<InfluenzaCaratteristiche>();
                
        ArrayList<tipoCaratteristica> tipiPossibili=new ArrayList<tipoCaratteristica>();
        
        //individuo i tipi positivi
        int valoreEffetto=Generatore.getValore(0);
        int numeroEffetti=0;
        // Only choice 1 yields bonuses. Any other choice, such as 13 in getScene, leaves
        // tipiPossibili empty, and the method returns an empty list.
        switch (scelta) {
        case 1:
        	numeroEffetti=3;
	        valoreEffetto=Generatore.getValore(3);
	        
	        tipiPossibili.add(tipoCaratteristica.cultura);
	        tipiPossibili.add(tipoCaratteristica.infrastrutture);
	        tipiPossibili.add(tipoCaratteristica.scienza);
	        tipiPossibili.add(tipoCaratteristica.commercio);   
	        tipiPossibili.add(tipoCaratteristica.cibo);
	        tipiPossibili.add(tipoCaratteristica.ferro);
	        tipiPossibili.add(tipoCaratteristica.pietra);  
	        tipiPossibili.add(tipoCaratteristica.oro);
	        
            break;

        default: //nessun effetto
        	numeroEffetti=0;
            break;
        }
        //scelgo i valori
        ArrayList<tipoCaratteristica> tipiScelti=new ArrayList<tipoCaratteristica>();
        if (tipiPossibili.size()>0)
        {
	        // Draws random candidates and skips repeats until numeroEffetti distinct types are
	        // collected. It can finish only because 3 does not exceed the 8 candidates, so
	        // numeroEffetti must stay no larger than the list.
	        while (tipiScelti.size()!=numeroEffetti){
	        	tipoCaratteristica chiave=tipiPossibili.get(Utility.getNumero(0,tipiPossibili.size()));
	        	if (!tipiScelti.contains(chiave))
	        		tipiScelti.add(chiave);
	        }
	        
	        
	        for (int i=0;i<tipiScelti.size();i++)
	        {
	        	// Every chosen type gets the same magnitude, drawn once in the switch.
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
        String risultato="";
		risultato = context.getString(R.string.mng_evs_fazione_roundia_1_descrizione);
		risultato = risultato.replace("_FAZIONE_", nomeFazioneDinastia);             
        return risultato;
    }

    @Override
    public boolean getEventoStorico() {
       return false;
    }

    @Override
    public String getImmagine() {
    	return "evento_fazione_"+faz.stemma+"_semplice";
    }

 
    
    /**
     * Returns an empty list, so choice 1 changes no management element.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta)
    {
    ArrayList<InfluenzaElementoGestionale> risultato=new ArrayList<InfluenzaElementoGestionale>();
    
    return risultato;
    }
    
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
    	ArrayList<InfluenzaCaratteristiche> lista=new ArrayList<InfluenzaCaratteristiche>();
        return lista;
    }
   

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> risultato = new ArrayList<Scena>();
        ArrayList<Scelta> lista_scelte_una = new ArrayList<Scelta>();
        //SCENA UNO
        //scelta
        lista_scelte_una.add(new Scelta(1, context.getString(R.string.mng_evs_fazione_roundia_1_scena_1_descrizione_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_fazione_roundia_1_scena_1_successo), getModificheElementiGestionale(1), context));
        //scelta passa impegno
        lista_scelte_una.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
        //prima scena
        risultato.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", lista_scelte_una, context));
      

        return risultato;
    }

    @Override
    public String getSoggetto() {
    	return "";
    }

    @Override
    public String getSoundtrack() {
        tipoSuono risultato;
        risultato=tipoSuono.epica_corta;
            
        Suono suono = new Suono(risultato);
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
    	// Loads everything the other text and image methods read, using valoreCar as the faction
    	// id.
    	df=DatiFazione.getFazioneByID(valoreCar,context);
    	
    	// For example, dinastia "abc" and nome "Def" give "ABC (Def)".
    	nomeFazioneDinastia=df.dinastia.toUpperCase()+" ("+df.nome+")";
    	
    	//cerco ambasciatore
    	if (df.ambasciatore!=0){
    	ambasciatore=new Ambasciatore(df.ambasciatore,context);
        	
        	nomeAmbasciatore=ambasciatore.nome;
    	}else {
    		nomeAmbasciatore="";
    	}  	
    	faz=new Fazione(df,context);    	    	    
        
        // The title is a fixed resource string; the lookups above matter only for the fields they
        // fill.
        return context.getString(R.string.mng_evs_fazione_roundia_3_scelta_1);
    }
}
