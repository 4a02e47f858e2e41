package com.talbeto.medievaldynasty.model.droid;

/**
 * tutte covers every entity kind, yet it is declared mid-list after funzionari rather than last.
 */
public enum tipoEntitaCoda
{

	citta, //Città
	eserciti, //Eserciti
	fazioni, //Fazioni
	funzionari, //Funzionari
	tutte, //Tutte le entità
	parenti, //Parenti in generale
	matrimonio, //Matrimonio
	relazioni, //Relazioni
	parentipolitica //Legami politici (stesso albero)
	
}
