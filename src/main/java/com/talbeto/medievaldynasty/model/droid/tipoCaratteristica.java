package com.talbeto.medievaldynasty.model.droid;

/**
 * Le caratteristiche del regno. The 16 playable ones come first: EventoStore rolls store chests
 * over values().length - 4, so the last four (dinastia, xp, nessuna, tutte) are never drawn.
 * Names are stored in the DB and spliced into resource keys, so they must stay as spelled.
 */
public enum tipoCaratteristica
{
	// risorse
	cibo, ferro, pietra, oro,
	// sudditi
	popolo, nobilta, esercito, servi,
	// ricerca
	cultura, scienza, commercio, infrastrutture,
	// diplomazia
	vassalli, fazioni, chiesa, barbari,
	// non giocabili
	dinastia,
	xp,
	nessuna,
	tutte
}
