package com.talbeto.medievaldynasty.model.droid;

/**
 * partner and leader also exist in tipoParente. The two enums are separate types, so values must
 * be mapped by hand.
 */
public enum tipoGenerazionePersonaggio
{

	discendente, // Un membro della famiglia
	partner,  // Un partner romantico
	amante,  // Amante del personaggio
	leader // Un aspirante leader
	
}
