package com.talbeto.medievaldynasty.model.droid;

/**
 * partner and leader share names with tipoGenerazionePersonaggio but are a different type.
 */
public enum tipoParente
{
	antenato, //Antenato
	nonno, //Nonno/a
	bisnonno, //Bisnonno/a
	padre, //Padre
	madre, //Madre
	fratello, //Fratello/a
    fratellastro, //Fratellastro
	partner, //Partner
	figlio,  // Figlio
	figlio_illegittimo, //Figlio illegittimo
	parente, //Parente
	discendente, //Discendente
	nipote, //Nipote
	cugino, //Cugino
	zio, //Zio
	nipotino, //Nipote più piccolo
	pronipotino, //Pronipote
	prozio, //Prozio
	indeterminato, //Indeterminato
	leader //Leader
}
