/*
 * Builds a one-scene event about the living sovereign's partner, whose variant is set by a
 * marriage type code "0", "1" or "2". getSoggetto draws the partner and the type and packs them
 * into a string of the form name|idPartner|tipo. getNomeSoggetto and getTipoEventoPartner split
 * the stored soggetto back into the name and the type. That type selects the resource keys for the
 * texts and the characteristics and random values in each choice's benefits and costs. getScene
 * combines these into three typed choices in random order plus a fixed choice 13, inside a single
 * Scena.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPartnerSemplice extends Evento {

	public EvPartnerSemplice(int idEvento, String soggetto, int durata, int varianza, int frequenza, Context c) {
		super(idEvento, soggetto, durata, varianza, frequenza, c);
	}

	@Override
	public String generaDescrizioneFallimento(int numeroScena) {
		String risultato = "";		
		return risultato;
	}

	@Override
	public String generaDescrizioneScena(int numeroScena) {
		// The type code becomes part of the key, so type "1" looks up
		// ag_partner_semplice_scena_1_descrizione_1 and _2 by name through
		// Utility.getValoreDaChiaveRisorsaFile.
		String tipoScelteSposa = this.getTipoEventoPartner();
		
		ArrayList<String> descrizioni = new ArrayList<String>();
		
		// scena 1
		if (numeroScena == 1){	
			descrizioni.add(Utility.getValoreDaChiaveRisorsaFile("ag_partner_semplice_scena_" + tipoScelteSposa + "_descrizione_1", this.context));
			descrizioni.add(Utility.getValoreDaChiaveRisorsaFile("ag_partner_semplice_scena_" + tipoScelteSposa + "_descrizione_2", this.context));
		}
		
		// A random index over the list size picks one text. _TITOLO_ is then filled with a
		// generated title and _NOME_ with the name part of the subject. Only scene 1 fills the
		// list, and getScene passes 1.
		String descrizioneRandom = descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", this.getNomeSoggetto());
		
		return descrizioneRandom;

	}
	
	@Override
	public String generaDescrizioneSuccesso(int numeroScena) {
		// numeroScena is ignored, so every choice gets this same success text with only _TITOLO_
		// filled in.
		String risultato = context.getString(R.string.ag_lealtaparente_semplice_scena_1_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context)); 
		
		return risultato;
	}
	
	@Override
	public String generaImmagine(int numeroScena) {
		return "evento_partner_semplice";
	}
	
	@Override
	public String generaTitoloScena(int numeroScena) {
		ArrayList<String> titoli = new ArrayList<String>();
		String tipoSposa = this.getTipoEventoPartner();
		
		// scena 1
		if (numeroScena == 1){
			// Type "2" draws its title from one pair of strings and every other code from a second
			// pair, one of the two picked at random.
			if (tipoSposa.equals("2")){
				titoli.add(context.getString(R.string.ag_partner_semplice_scena_0_scelta_3));
				titoli.add(context.getString(R.string.ag_partner_semplice_scena_1_descrizione_1));
			}
			else
			{
				titoli.add(context.getString(R.string.ag_lealtaparente_semplice_scena_1_descrizione_2)); 
				titoli.add(context.getString(R.string.ag_lealtaparente_semplice_scena_1_scelta_1));
			}
		}
	
		String titoloRandom = titoli.get(Utility.getNumero(0, titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
		
		return titoloRandom;
	}

	/**
	 * Gathers candidate characteristics for the type and choice, draws numeroCaratteristiche
	 * distinct ones at random and gives each the same valore. Choice 1 for every type and choice
	 * 13 add no candidate and return an empty list.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
		ArrayList<InfluenzaCaratteristiche> risultato = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> caratteristicheFinali = new ArrayList<tipoCaratteristica>();
		String tipoScelteSposa = this.getTipoEventoPartner();
		int valore = 0;
		// The default of 3 survives only for type "2" choice 3, where three of the four social
		// characteristics are drawn at getValore(3). Choice 2 of that type draws two at
		// getValore(2).
		int numeroCaratteristiche = 3;
		
		// benefici possibili 
		
		valore = Generatore.getValore(0);
		
		// Types "0" and "1" have at most one candidate, so the count is forced to 1; e.g. type "1"
		// choice 3 yields one chiesa gain at getValore(1).
		if (tipoScelteSposa.equals("0")){
			// benefici possibili casuali
			if (numeroScelta == 2) {
				valore = Generatore.getValore(1);	
				caratteristicheFinali.add(tipoCaratteristica.fazioni);
			}
			numeroCaratteristiche = 1;
		}
		else if (tipoScelteSposa.equals("1")){
			// benefici possibili casuali			
			if (numeroScelta == 2) {
				valore = Generatore.getValore(1);	
				caratteristicheFinali.add(tipoCaratteristica.popolo);
			}

			if (numeroScelta == 3) {
				valore = Generatore.getValore(1);	
				caratteristicheFinali.add(tipoCaratteristica.chiesa);
			}
			numeroCaratteristiche = 1;
		}
		else if (tipoScelteSposa.equals("2")){
			// benefici possibili scelti
			if (numeroScelta == 2) {
				valore = Generatore.getValore(2);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
				caratteristicheFinali.add(tipoCaratteristica.cultura);
				caratteristicheFinali.add(tipoCaratteristica.chiesa);
				caratteristicheFinali.add(tipoCaratteristica.popolo);
				numeroCaratteristiche = 2;
			}
			else if (numeroScelta == 3) {
				valore = Generatore.getValore(3);		
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
				caratteristicheFinali.add(tipoCaratteristica.cultura);
				caratteristicheFinali.add(tipoCaratteristica.chiesa);
				caratteristicheFinali.add(tipoCaratteristica.popolo);
			}
		}
		
		// seleziono numeroCaratteristiche casuali tra quelle disponibili
		ArrayList<tipoCaratteristica> caratteristicheFinaliRandom = new ArrayList<tipoCaratteristica>();
		if (caratteristicheFinali.size() > 0){
			// Draws repeat until the wanted number of distinct entries is held, so the count must
			// not exceed the candidate list size or the loop cannot end. For type "2" choice 2,
			// drawing chiesa, chiesa, popolo keeps chiesa once and stops at two.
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
		return context.getString(R.string.ag_lealtaparente_semplice_scena_1_2_titolo_1);
	}
	
	@Override
	public boolean getEventoStorico() {
		return false;
	}
	
	@Override
	public String getImmagine() {
		return "evento_partner_semplice";
	}

	/**
	 * Returns the text before the first bar, so "Name Surname|42|2" gives "Name Surname". A
	 * subject without a bar is returned whole.
	 */
	public String getNomeSoggetto(){
		String risultato = this.soggetto;
		if (this.soggetto.contains("|")){
			String[] parti = this.soggetto.split("\\|");
			risultato = parti[0];
		}
		return risultato;
	}

	/**
	 * Uses the same selection scheme as getBenefici but with negative getValore arguments. Types
	 * "0" and "1" give exactly one nobilta or popolo cost for choices 1 to 3. Choice 13 matches no
	 * branch and returns empty.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta){
		ArrayList<InfluenzaCaratteristiche> risultato = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> caratteristicheFinali = new ArrayList<tipoCaratteristica>();
		String tipoScelteSposa = this.getTipoEventoPartner();
		int valore = 0;
		int numeroCaratteristiche = 3;

		// costi possibili non definiti
		valore = Generatore.getValore(0);
		
		// costi possibili 
		if (tipoScelteSposa.equals("0")){
			// costi possibili casuali
			if (numeroScelta == 1) {
				valore = Generatore.getValore(-1);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
			}
			else if (numeroScelta == 2) {
				valore = Generatore.getValore(-3);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
			}
			else if (numeroScelta == 3) {
				valore = Generatore.getValore(-2);	
				caratteristicheFinali.add(tipoCaratteristica.popolo);
			}
			numeroCaratteristiche = 1;
		}
		else if (tipoScelteSposa.equals("1")){
			// costi possibili casuali			
			if (numeroScelta == 1) {
				valore = Generatore.getValore(-2);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
			}			
			if (numeroScelta == 2) {
				valore = Generatore.getValore(-3);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
			}
			if (numeroScelta == 3) {
				valore = Generatore.getValore(-3);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
			}
			numeroCaratteristiche = 1;
		}
		else if (tipoScelteSposa.equals("2")){
			// costi possibili scelti
			if (numeroScelta == 1) {
				valore = Generatore.getValore(-1);	
				caratteristicheFinali.add(tipoCaratteristica.nobilta);
				numeroCaratteristiche = 1;
			}
			else if (numeroScelta == 2) {
				// Two of these five characteristics are drawn at getValore(-2). Choice 3 below
				// draws three of the same five at getValore(-3), because the count keeps its
				// default of 3.
				valore = Generatore.getValore(-2);	
				caratteristicheFinali.add(tipoCaratteristica.esercito);
				caratteristicheFinali.add(tipoCaratteristica.oro);
				caratteristicheFinali.add(tipoCaratteristica.scienza);
				caratteristicheFinali.add(tipoCaratteristica.infrastrutture);		
				caratteristicheFinali.add(tipoCaratteristica.barbari);
				numeroCaratteristiche = 2;
			}
			else if (numeroScelta == 3) {
				valore = Generatore.getValore(-3);		
				caratteristicheFinali.add(tipoCaratteristica.esercito);
				caratteristicheFinali.add(tipoCaratteristica.oro);
				caratteristicheFinali.add(tipoCaratteristica.scienza);
				caratteristicheFinali.add(tipoCaratteristica.infrastrutture);		
				caratteristicheFinali.add(tipoCaratteristica.barbari);
			}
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

		String tipoScelteSposa = this.getTipoEventoPartner();
		
		ArrayList<Scena> risultato = new ArrayList<Scena>();
		ArrayList<Scelta> sceltepossibili = new ArrayList<Scelta>();

		// Each label comes from a key built from the type and the choice number, with _NOME_
		// filled in. Benefits, costs and success text are computed now, so their random draws are
		// fixed when the scene is built.
		sceltepossibili.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile("ag_partner_semplice_scena_" + tipoScelteSposa + "_scelta_1", this.context).replace("_NOME_", this.getNomeSoggetto()), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", this.context));		
		sceltepossibili.add(new Scelta(2, Utility.getValoreDaChiaveRisorsaFile("ag_partner_semplice_scena_" + tipoScelteSposa + "_scelta_2", this.context).replace("_NOME_", this.getNomeSoggetto()), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", this.context));
		// alle scelte dei matrimoni politici, se succede, muore il parente di turno 
		Scelta terza = new Scelta(3, Utility.getValoreDaChiaveRisorsaFile("ag_partner_semplice_scena_" + tipoScelteSposa + "_scelta_3", this.context).replace("_NOME_", this.getNomeSoggetto()), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", this.context);
		if (tipoScelteSposa.equals("1")){
			terza.tipo = tipoScelta.morteParente;
		}
		sceltepossibili.add(terza);
		
		ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();		
		
		// With exactly three candidates, drawing until three distinct ones are held takes them
		// all, so this loop only shuffles their order.
		while (sceltePresenti.size() != 3){
			Scelta eventuale = sceltepossibili.get(Utility.getNumero(0, sceltepossibili.size()));
			if (!sceltePresenti.contains(eventuale)){
				sceltePresenti.add(eventuale);
			}
		}
		
		// Choice 13 is always appended last as impegniStagionali. Both getBenefici(13) and
		// getPossibiliCosti(13) match no branch, so it carries no stat changes.
		sceltePresenti.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
		
		risultato.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltePresenti, this.context));
			
		return risultato;
	}

	@Override
	public String getSoggetto() {
		DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(this.context);
		String risultato = "-";
		String tipo = "0"; // 0 per matrimonio nobile, 1 per matrimonio politico(cortigiano), 2 per matrimonio contadino		
		int idPartner = 0;
	
		if (sovrano != null){
			// idPartner starts from the partner field of the sovereign's relative record and is
			// replaced only when a romantic relationship is found below.
			DatiParente figlio = DatiParente.getDatiParente(this.context, sovrano.Id);
			idPartner = figlio.partner;
			// Used only when there is no relationship: 5 or more gives type "2", anything lower
			// gives "0".
			int propensioneAltriPartner = (Utility.getNumero(1,10));
			boolean hanno = false;
			
			// vedo se il sovrano ha una relazione sentimentale 
			ArrayList<Parente> partner = Sovrano.getRelazioniSentimentaliSovrano(this.context);
			if (partner.size() > 0){
				hanno = true;
			}
			
			// con una relazione sentimentale il tipo dipende dalla felicità del partner, altrimenti è estratto a caso
			String partnerNome = "-";
			if (hanno){
				int primoPartner = Utility.getNumero(0, partner.size());
				Parente partnerAutoctono = partner.get(primoPartner);
				idPartner = partnerAutoctono.id_personaggio;
				DatiPersonaggio dpp = DatiPersonaggio.getDatiPersonaggio(partnerAutoctono.id_personaggio, context);
				// The happiness score is built from the partner's loyalty. A score of 50 or more
				// turns the default "1" into "2", while 49 stays "1".
				int lealtà_coniuge = new PartnerFelicita(partnerAutoctono.lealtà, context).punteggio;
				tipo = "1";
				if (lealtà_coniuge >= 50){
					tipo = "2";
				}
				if (dpp != null){
					partnerNome = dpp.nomeCompleto;
				}
				else
				{
					partnerNome = (Personaggio.getNomeFemminile() + " " + Personaggio.getCognome());				
				}
			}
			else{
				if (propensioneAltriPartner >= 5){
					tipo = "2";
				}
				else
				{
					//matrimonio nobile
					tipo = "0";
				}
				// With no relationship a new name is generated, female when sovrano.sesso is 1 and
				// male otherwise.
				if (sovrano.sesso == 1){
					partnerNome = Personaggio.getNomeFemminile() + " " + Personaggio.getCognome();
				}
				else
				{
					partnerNome = Personaggio.getNomeMaschile() + " " + Personaggio.getCognome();
				}
			}
			risultato = partnerNome;
		}
		
		// aggiungo al risultato l'id del partner e il tipo di matrimonio per semplificare l'estrazione dei dati in futuro
		risultato += "|" + String.valueOf(idPartner) + "|" + tipo;
		
		// The appended id and type make three bar-separated parts. With no living sovereign the
		// result is -|0|0, which reads back as type "0".
		return risultato;
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.misteriosa_corta)).url_suono;
	}
	
	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.feste;
	}
	
	/**
	 * Returns the third bar-separated field, the code that picks keys and branches in this class.
	 * A subject without a bar is returned whole and matches a branch only if it is itself "0", "1"
	 * or "2".
	 */
	public String getTipoEventoPartner(){
		String risultato = this.soggetto;
		if (this.soggetto.contains("|")){
			String [] parti = this.soggetto.split("\\|");
			risultato = parti[2];
		}
		return risultato;
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}
	
	@Override 
	public String getTitolo() {
		return context.getString(R.string.ag_lealtaparente_semplice_scena_1_2_titolo_2);
	}

}
