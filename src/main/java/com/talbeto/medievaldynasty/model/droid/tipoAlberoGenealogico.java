/*
 * Enumerates six genealogy-related kinds, from succession line to leaders.
 */
package com.talbeto.medievaldynasty.model.droid;

public enum tipoAlberoGenealogico
{
	linea_successione,
	albero_genealogico,
	cronologia_sovrani,
	nuovo_sovrano,
	relazioni_sentimentali,
	leaders
}
