/*
 * Ten character kinds, declared as a plain enum without fields.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di personaggio.
 */
public enum tipoPersonaggio
{
	nobile, popolano, chiesa, cavaliere, sovrano, barbaro, vassallo, mercante, esercito, spia
}
