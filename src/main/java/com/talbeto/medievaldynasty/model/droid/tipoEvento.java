/*
 * Event categories; Tratto pairs each trait with one of these to shift its probability.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Categorie degli eventi.
 */
public enum tipoEvento
{
	automatico, catastrofe, diplomatico, feste, intrigo, fortuna, sfortuna, rivolta, investimenti,
	cerimonie, costruzione, economia, richieste, miglioramenti, militare, criminalita, giustizia
}
