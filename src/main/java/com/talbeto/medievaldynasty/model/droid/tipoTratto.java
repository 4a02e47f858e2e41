package com.talbeto.medievaldynasty.model.droid;

/**
 * I tratti del sovrano: the seven virtues, then the seven capital vices. Texts come from
 * "tratto_"+tipo+"_nome" / "_descrizione" (e.g. tratto_fede_nome, tratto_lussuria_descrizione).
 */
public enum tipoTratto
{
	// virtù
	prudenza, giustizia, fortezza, temperanza, fede, speranza, carita,
	// vizi
	superbia, avarizia, lussuria, invidia, gola, ira, accidia
}
