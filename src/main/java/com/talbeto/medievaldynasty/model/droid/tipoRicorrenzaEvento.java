package com.talbeto.medievaldynasty.model.droid;

/**
 * Ricorrenza di un evento, from never to every hundred years.
 */
public enum tipoRicorrenzaEvento
{
	nessuna, trimestre, semestre, annuale, biennale, triennale, quinquiennale, decennale,
	ventennale, trentennale, quarantanni, cinquantanni, settantanni, centoanni
}
