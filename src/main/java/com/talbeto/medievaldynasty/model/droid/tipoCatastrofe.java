package com.talbeto.medievaldynasty.model.droid;

/**
 * Le catastrofi. The names travel as Evento.soggetto strings, so they must stay as spelled.
 */
public enum tipoCatastrofe
{
	alluvione, siccita, eruzione, vichinghi, robinhood, rivolte, valanga, spiritimalvagi, streghe, barbari,
	terremoto, peste, scissione, incendio, tornado, interdizione, invernorigido
}
