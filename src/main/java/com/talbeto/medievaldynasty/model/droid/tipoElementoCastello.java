/*
 * Enumerates the four castle element kinds: cimelio, titolo, ospite, reward.
 */
package com.talbeto.medievaldynasty.model.droid;

public enum tipoElementoCastello {

	cimelio,
	titolo,
	ospite,
	reward

}
