package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di effetto temporaneo.
 */
public enum tipoEffetto
{
	// dura un numero di turni (trimestri)
	aturni
}
