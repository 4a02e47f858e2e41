package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipologia di un potenziamento (CaricaModuli); toString must equal the names.
 */
public enum tipologia
{
	grafica, comando, codice
}
