package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di pannello unità.
 */
public enum tipoPannelloUnita
{
	nuovo_edificio, nuovo_unitaesercito
}
