package com.talbeto.medievaldynasty.model.droid;

/**
 * chiudiPannello stands alone. The other actions are grouped by prefix: citta, esercito, fazione,
 * lista and gestione.
 */
public enum tipoAzioneGestionale
{
	chiudiPannello,
	
	cittaProduzione, //Modifica produzione diretta
	cittaCambiaNome, //Cambia nome alla città
	cittaSindaco, //Cambia funzionario nella città
	cittaSpia, //Spia in città
	cittaSabotaggio, //Sabotaggio in città
	cittaPianoAccumolo, //Modifica la destinazione risorse
	cittaCostruisciEdificio, //Costruisci edificio
	cittaEdificio, //Valuta l'edificio
	cittaDifese, //Difese locali
	
	esercitoOperazione, //Valuta o modifica operazione
	esercitoLivello,  //Modifica livello
	esercitoCambiaNome, //Cambia il nome all'esercito
	esercitoGenerale, //Cambia il generale al comando dell'esercito
	esercitoRapporto, //Rapporto esercito
	esercitoRapportoCosti, //Rapporto costi esercito
	esercitoCura, //Cura in esercito
	esercitoPotenziamento, //Potenzia
	esercitoUnita, //Valuta unità
	esercitoArruolaUnita, //Arruola unità
	esercitoSpia, //Spia nell'esercito
	esercitoSabotaggio, //Sabotaggio armate

	fazioneRapportoForza, //Rapporto forza nazione
	fazioneRapportoCultura, //Rapporto cultura nazione
	fazioneMissioneDiplomatica, //Missione diplomatica
	fazioneAmbasciatore, //Invio ambasciatore
	fazioneRelazioniDiplomatiche, //Relazioni diplomatiche
	fazioneMappaPolitica, //Mappa politica 

	/**
	 * The four lista actions pair with the four gestione actions and with the constants of
	 * tipoElementoCastello.
	 */
	listaCimeli, //Lista cimeli
	listaTitoli, //Lista titoli
	listaOspiti, //Lista ospiti
	listaRewards, //Lista ricompense

	/**
	 * Each gestione action matches the lista action of the same item kind above.
	 */
	gestioneCimelio, //Gestione cimelio
	gestioneTitolo, //Gestione titolo
	gestioneOspite, //Gestione ospite
	gestioneReward, //Gestione ricompensa
	
	gestioneCastello //Gestione del castello
}
