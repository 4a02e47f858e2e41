package com.talbeto.medievaldynasty.model.droid;

/**
 * Il pannello da cui si apre la gestione.
 */
public enum tipoPannelloGestione
{
	riepilogo, coda, atto, pagegame
}
