/*
 * Defines an intrigo-type Evento subclass whose single scene offers three candidate choices in
 * random order, followed by the fixed choice 13. Title and description are each drawn at random
 * from two string resources, with _TITOLO_ replaced by Generatore.generaTitolo. The choice number
 * passed into getBenefici and getPossibiliCosti selects which characteristics are affected. Choice
 * 1 gains two random picks from four characteristics and loses on vassalli. Choices 2 and 3 gain
 * with getValore(2) and lose on chiesa or fazioni. Any other number, including 13, falls through
 * both switches and gets no effects.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvSpionaggioSemplice extends Evento{
	
	public EvSpionaggioSemplice(int idEvento, String nomeEvento, int priorita,
			int durata, int potereF, Context context) {
		
		super(idEvento, nomeEvento, priorita, durata, potereF, context);
	}



	public tipoEvento getTipoEvento() {
			return tipoEvento.intrigo;
	}

	
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	public String getSoundtrack() {
		return  new Suono(tipoSuono.decisioni_corta).url_suono;
	}
	

	
	public ArrayList<Scena> getScene() {
		
		ArrayList<Scena> scene = new ArrayList<Scena>();
		
		int numeroScelte=0;
		Scelta scelta;
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		
		//3 possibili scelte
		numeroScelte++;
		// Choices 1 to 3 are built the same way and differ only in their label and number. The
		// number alone decides which benefits and costs each one receives.
		scelta = new Scelta(numeroScelte, context.getString(R.string.schermatascore_classificastorica), "", false, getBenefici(numeroScelte),
                getPossibiliCosti(numeroScelte), 70, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);
						
		numeroScelte++;
		scelta = new Scelta(numeroScelte, context.getString(R.string.schermatascore_classificastorica_descrizione), "", false, getBenefici(numeroScelte),
                getPossibiliCosti(numeroScelte), 70, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);
						
		numeroScelte++;
		scelta = new Scelta(numeroScelte, context.getString(R.string.schermatascore_descbonus), "", false, getBenefici(numeroScelte),
                getPossibiliCosti(numeroScelte), 70, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);
		
		//assegno casualmente 3 choice
		ArrayList<Scelta> scelteDef = new ArrayList<Scelta>();
		// The loop ends only once three distinct Scelta objects have been collected, so the
		// candidate list must hold at least three distinct entries or it never returns. With
		// exactly three candidates, the result is all of them in the order that Utility.getNumero
		// happens to yield indices.
		while(scelteDef.size() < 3){
			
			Scelta mySceltaTmp = scelte.get(Utility.getNumero(0, scelte.size()));
			if(!scelteDef.contains(mySceltaTmp)){
				scelteDef.add(mySceltaTmp);
			}
		}
		
		// Added after the random pick, so the fixed choice 13 is always last and never part of the
		// shuffle.
		scelteDef.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

		Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteDef, context);
		scene.add(scena);
	
		return scene;
	}

	

	public String generaTitoloScena(int scena) {
		
		String titolo="";
		ArrayList<String> titoli = new ArrayList<String>();
		
		// Only scene 1 is filled in. For any other number the list stays empty, and ArrayList.get
		// on an empty list throws IndexOutOfBoundsException whatever index is asked for.
		if(scena==1){
			titoli.add(context.getString(R.string.schermatascore_durata));
			titoli.add(context.getString(R.string.schermatascore_mediacaratteristiche));
		}	
		// The index from Utility.getNumero picks one of the two titles, and the placeholder is
		// replaced after the pick.
		titolo=titoli.get(Utility.getNumero(0, titoli.size()));

		//sostituisco
		titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return titolo;		
	}
	

	public String generaDescrizioneScena(int scena) {
		
		String descrizione="";
		ArrayList<String> descrizioni = new ArrayList<String>();
		
		if(scena==1){
			descrizioni.add(context.getString(R.string.schermata_score_riepilogopunteggio));
			descrizioni.add(context.getString(R.string.schermatascore_anni));
		}	
		// Same pattern as the title: one of two descriptions is picked, then _TITOLO_ is replaced.
		descrizione=descrizioni.get(Utility.getNumero(0, descrizioni.size()));

		//sostituisco
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;		
	}
	

	public String generaDescrizioneSuccesso(int scelta) {
		
		String successo = context.getString(R.string.schermatascore_dinastia);

		//sostituisco
		successo = successo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return successo;		
	}
	

	public String generaImmagine(int scena) {
		return "evento_spionaggio_semplice";
	}
	

	public String generaDescrizioneFallimento(int scelta) {	
		String fallimento = context.getString(R.string.schermatascore_annitrascorsi);

		//sostituisco
		fallimento = fallimento.replace("_TITOLO_", Generatore.generaTitolo(context));
		return fallimento;
	}
	
	
	public String getImmagine() {
		return "evento_spionaggio_semplice";
	}

	@Override
	
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		
		ArrayList<InfluenzaCaratteristiche> infCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
		
		ArrayList<tipoCaratteristica> caratteristicheInfluenzate = new ArrayList<tipoCaratteristica>();
		
		// The initial getValore(0) result survives only for numbers outside 1 to 3. Those numbers
		// leave the candidate list empty, so the value never reaches the output.
		int valori=Generatore.getValore(0);
		// Example: numScelta 2 yields a single entry on chiesa with a getValore(-3) value, while
		// numScelta 13 matches no case and yields an empty list.
		switch(numScelta){
		case 1:
			valori=Generatore.getValore(-3);
			caratteristicheInfluenzate.add(tipoCaratteristica.vassalli);
			break;
		case 2:
			valori=Generatore.getValore(-3);
			caratteristicheInfluenzate.add(tipoCaratteristica.chiesa);
			break;
		case 3:
			valori=Generatore.getValore(-3);
			caratteristicheInfluenzate.add(tipoCaratteristica.fazioni);
			break;
		}
		
		ArrayList<tipoCaratteristica> caratteristicheFinaliInfluenzate = new ArrayList<tipoCaratteristica>();
		if(caratteristicheInfluenzate.size()>0){
			// Each case adds exactly one candidate, so this loop just takes that one. The size
			// check above guarantees the loop has something to find.
			while(caratteristicheFinaliInfluenzate.size()!= 1){
				tipoCaratteristica mia = caratteristicheInfluenzate.get(Utility.getNumero(0, caratteristicheInfluenzate.size()));
				if(!caratteristicheFinaliInfluenzate.contains(mia)){
					caratteristicheFinaliInfluenzate.add(mia);
				}
			}
			
			for(int i=0;i<caratteristicheFinaliInfluenzate.size(); i++){
				infCaratteristiche.add(new InfluenzaCaratteristiche(0, valori, caratteristicheFinaliInfluenzate.get(i)));
			}				
		}	
		
		return infCaratteristiche;
	}

	@Override
	
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		
		ArrayList<InfluenzaCaratteristiche> infCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
		
		ArrayList<tipoCaratteristica> caratteristicheInfluenzate = new ArrayList<tipoCaratteristica>();
		
		// This must not exceed the number of distinct candidates, here four, or the selection loop
		// below never ends.
		int quanteCaratteristiche=2;
		int valori=Generatore.getValore(0);
		// Example: numScelta 1 picks two different characteristics out of cultura, scienza,
		// infrastrutture and commercio, both with getValore(1). Cases 2 and 3 do the same with
		// getValore(2).
		switch(numScelta){
		case 1:
			valori=Generatore.getValore(1);
			caratteristicheInfluenzate.add(tipoCaratteristica.cultura);
			caratteristicheInfluenzate.add(tipoCaratteristica.scienza);
			caratteristicheInfluenzate.add(tipoCaratteristica.infrastrutture);
			caratteristicheInfluenzate.add(tipoCaratteristica.commercio);
			break;
		case 2:
			valori=Generatore.getValore(2);
			caratteristicheInfluenzate.add(tipoCaratteristica.cultura);
			caratteristicheInfluenzate.add(tipoCaratteristica.scienza);
			caratteristicheInfluenzate.add(tipoCaratteristica.infrastrutture);
			caratteristicheInfluenzate.add(tipoCaratteristica.commercio);
			break;
		case 3:
			valori=Generatore.getValore(2);
			caratteristicheInfluenzate.add(tipoCaratteristica.cultura);
			caratteristicheInfluenzate.add(tipoCaratteristica.scienza);
			caratteristicheInfluenzate.add(tipoCaratteristica.infrastrutture);
			caratteristicheInfluenzate.add(tipoCaratteristica.commercio);
			break;
		}
		
		ArrayList<tipoCaratteristica> caratteristicheFinaliInfluenzate = new ArrayList<tipoCaratteristica>();
		if(caratteristicheInfluenzate.size()>0){
			// Repeats random picks and skips duplicates until two different characteristics are
			// held. The order in which they are found is the order of the resulting entries.
			while(caratteristicheFinaliInfluenzate.size()!= quanteCaratteristiche){
				tipoCaratteristica mia = caratteristicheInfluenzate.get(Utility.getNumero(0, caratteristicheInfluenzate.size()));
				if(!caratteristicheFinaliInfluenzate.contains(mia)){
					caratteristicheFinaliInfluenzate.add(mia);
				}
			}
			
			// Every picked characteristic shares the single valori computed above, so both benefit
			// entries carry the same amount.
			for(int i=0;i<caratteristicheFinaliInfluenzate.size(); i++){
				infCaratteristiche.add(new InfluenzaCaratteristiche(0, valori, caratteristicheFinaliInfluenzate.get(i)));
			}				
		}	
		
		return infCaratteristiche;
	}

	
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
		return new ArrayList<tipoCaratteristica>();
	}

	public String getTitolo() {
		return context.getString(R.string.scelta_torna_indietro_spiegazione);
	}
	
	public String getDescrizione() {
		return context.getString(R.string.scelta_torna_indietro);
	}	
	
	public boolean getEventoStorico(){
		return false;
	}


	public String getSoggetto() {
		return "";
	}
		

}
