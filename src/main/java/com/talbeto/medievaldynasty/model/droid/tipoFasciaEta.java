/*
 * Six age bands, declared in order from neonato to anziano.
 */
package com.talbeto.medievaldynasty.model.droid;

public enum tipoFasciaEta
{
	
	neonato,
	bambino,
	adolescente,
	adulto,
	mezzaeta,
	anziano
	
}
