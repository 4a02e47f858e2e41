package com.talbeto.medievaldynasty.model.droid;

/**
 * Elementi gestionali: città, eserciti, fazioni.
 */
public enum tipoElementoGestionale
{
	citta, esercito, fazione
}
