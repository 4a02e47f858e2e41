/*
 * Builds a one-scene economy event with no subject. getScene creates three fixed choices, shuffles
 * them and appends choice 13. Each choice takes its benefits and costs from getBenefici and
 * getPossibiliCosti by choice number. Titles and descriptions are picked at random from pairs of
 * string resources, with _TITOLO_ replaced by a generated title. Every choice shares the same
 * success text and an empty failure text.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPascoloSemplice extends Evento {
	
	public EvPascoloSemplice(int idEvento, String soggetto, int durata, int varianza, int frequenza, Context c) {
		super(idEvento, soggetto, durata, varianza, frequenza, c);
	}

	@Override
	public String generaDescrizioneFallimento(int numeroScena) {
		String risultato = "";		
		return risultato;
	}

	@Override
	public String generaDescrizioneScena(int numeroScena) {
		ArrayList<String> descrizioni = new ArrayList<String>();
		
		// scena 1
		if (numeroScena == 1){	
			descrizioni.add(context.getString(R.string.nascita_semplice_scena_1_descrizione_2));
			descrizioni.add(context.getString(R.string.nascita_semplice_scena_1_scelta_1));
		}
		
		// Only scene 1 fills the list, and a random index over its size picks one of the two
		// texts.
		String descrizioneRandom = descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
		
		return descrizioneRandom;
	}
	
	@Override
	public String generaDescrizioneSuccesso(int numeroScena) {
		// The same text serves every choice, since numeroScena is not used.
		return context.getString(R.string.nascita_semplice_scena_1_successo_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	
	@Override
	public String generaImmagine(int numeroScena) {
		return "evento_pascolo_semplice";
	}

	@Override
	public String generaTitoloScena(int numeroScena) {
		ArrayList<String> titoli = new ArrayList<String>();
		
		// scena 1
		if (numeroScena == 1){
			titoli.add(context.getString(R.string.nascita_semplice_scena_1_titolo_1));
			titoli.add(context.getString(R.string.nascita_semplice_scena_1_titolo_2));
		}
	
		String titoloRandom = titoli.get(Utility.getNumero(0, titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
		
		return titoloRandom;
	}

	/**
	 * Choices 1 and 2 each give one cibo gain at getValore(2). Choice 3 and any other number, such
	 * as 13, add no candidate and return an empty list.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
		ArrayList<InfluenzaCaratteristiche> risultato = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> caratteristicheFinali = new ArrayList<tipoCaratteristica>();
		int valore = 0;
		int numeroCaratteristiche = 1;
		
		// benefici possibili 
		
		valore = Generatore.getValore(0);
		
		// benefici possibili casuali
		if (numeroScelta == 1) {
			valore = Generatore.getValore(2);	
			caratteristicheFinali.add(tipoCaratteristica.cibo);
		}
		else if (numeroScelta == 2) {
			valore = Generatore.getValore(2);	
			caratteristicheFinali.add(tipoCaratteristica.cibo);
		}
		else if (numeroScelta == 3) {
			valore = Generatore.getValore(0);	
			// With a count of 0 the result stays empty, because even with candidates the draw loop
			// would stop at once.
			numeroCaratteristiche = 0;
		}

		// seleziono numeroCaratteristiche casuali tra quelle disponibili
		ArrayList<tipoCaratteristica> caratteristicheFinaliRandom = new ArrayList<tipoCaratteristica>();
		// The distinct random draw runs only when there is a candidate. With one candidate and a
		// count of 1, it always picks that one.
		if (caratteristicheFinali.size() > 0){
			while (caratteristicheFinaliRandom.size() != numeroCaratteristiche){
				tipoCaratteristica eventuale = caratteristicheFinali.get(Utility.getNumero(0, caratteristicheFinali.size()));
				if (!caratteristicheFinaliRandom.contains(eventuale)){
					caratteristicheFinaliRandom.add(eventuale);
				}
			}
			for (int i = 0; i < caratteristicheFinaliRandom.size(); i++) {
				risultato.add(new InfluenzaCaratteristiche(0,valore,caratteristicheFinaliRandom.get(i)));	
			}
		}
		
		return risultato;
	}
	
	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScena) {
		return new ArrayList<tipoCaratteristica>();
	}
	
	@Override
	public String getDescrizione() {
		return context.getString(R.string.nascita_semplice_evento_titolo);
	}
	
	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public String getImmagine() {
		return "evento_pascolo_semplice";
	}

	/**
	 * Each of choices 1 to 3 costs exactly one characteristic: esercito at getValore(-1), oro at
	 * getValore(-1), or cibo at getValore(-2). Choice 13 matches no branch and has no cost.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta){
		ArrayList<InfluenzaCaratteristiche> risultato = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> caratteristicheFinali = new ArrayList<tipoCaratteristica>();
		int valore = 0;
		int numeroCaratteristiche = 1;

		// costi possibili non definiti
		valore = Generatore.getValore(0);
		
		// costi possibili 
		// costi possibili casuali
		if (numeroScelta == 1) {
			valore = Generatore.getValore(-1);	
			caratteristicheFinali.add(tipoCaratteristica.esercito);
		}
		else if (numeroScelta == 2) {
			valore = Generatore.getValore(-1);	
			caratteristicheFinali.add(tipoCaratteristica.oro);
		}
		else if (numeroScelta == 3) {
			valore = Generatore.getValore(-2);	
			caratteristicheFinali.add(tipoCaratteristica.cibo);
		}

		// seleziono numeroCaratteristiche casuali tra quelle disponibili
		ArrayList<tipoCaratteristica> caratteristicheFinaliRandom = new ArrayList<tipoCaratteristica>();
		if (caratteristicheFinali.size() > 0){
			while (caratteristicheFinaliRandom.size() != numeroCaratteristiche){
				tipoCaratteristica eventuale = caratteristicheFinali.get(Utility.getNumero(0, caratteristicheFinali.size()));
				if (!caratteristicheFinaliRandom.contains(eventuale)){
					caratteristicheFinaliRandom.add(eventuale);
				}
			}
			for (int i = 0; i < caratteristicheFinaliRandom.size(); i++) {
				risultato.add(new InfluenzaCaratteristiche(0,valore,caratteristicheFinaliRandom.get(i)));	
			}
		}
		
		return risultato;
	}
	
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> risultato = new ArrayList<Scena>();
		ArrayList<Scelta> sceltepossibili = new ArrayList<Scelta>();

		// Benefits, costs and success text are computed as each choice is built, so their random
		// values are fixed for the scene. For example, choice 1 pairs a getValore(2) cibo gain
		// with a getValore(-1) esercito cost.
		sceltepossibili.add(new Scelta(1, context.getString(R.string.nascita_semplice_scena_1_scelta_2), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", this.context));		
		sceltepossibili.add(new Scelta(2, context.getString(R.string.nascita_semplice_scena_1_scelta_3), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", this.context));		
		sceltepossibili.add(new Scelta(3, context.getString(R.string.nascita_semplice_scena_1_successo), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", this.context));
		
		ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();		
		
		// With three candidates and a stop at three distinct ones, all are kept in random order.
		while (sceltePresenti.size() != 3){
			Scelta eventuale = sceltepossibili.get(Utility.getNumero(0, sceltepossibili.size()));
			if (!sceltePresenti.contains(eventuale)){
				sceltePresenti.add(eventuale);
			}
		}
		
		// Choice 13 is always last and of type impegniStagionali. It matches no branch in either
		// method, so it has no stat changes.
		sceltePresenti.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
		
		risultato.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePresenti, this.context));
			
		return risultato;
	}

	@Override
	public String getSoggetto() {
		// There is no subject, so the texts of this event fill only _TITOLO_ and never a name.
		return "";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.negativa_corta)).url_suono;
	}
	
	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.economia;
	}
	
	@Override 
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}
	
	@Override 
	public String getTitolo() {
		return context.getString(R.string.nascita_semplice_scena_1_descrizione_1);
	}

}
