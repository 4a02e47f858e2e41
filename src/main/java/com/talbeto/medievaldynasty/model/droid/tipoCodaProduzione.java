package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di coda di produzione. The names are stored in the DB (tipo_coda) and spliced into
 * resource keys ("mng_evs_"+tipo_coda+"_titolo"), so they must stay as spelled.
 */
public enum tipoCodaProduzione
{
	citta_produzione,
	citta_costruisci_edificio,
	citta_ripara_edificio,
	citta_livello_edificio,
	citta_livello_difese,
	citta_ripara_difese,
	citta_sabotaggio,
	esercito_sabotaggio,
	esercito_operazione,
	fazione_missione
}
