package com.talbeto.medievaldynasty.model.droid;

/**
 * I talenti della dinastia; same names as the talento_ constants of tipoParametro.
 */
public enum tipoTalento
{
	talento_comando, talento_diplomazia, talento_discendenza, talento_fortuna, talento_geometria,
	talento_logistica, talento_longevita, talento_negoziazione, talento_resistenza, talento_strategia,
	talento_retorica, talento_arteguerra, talento_spionaggio, talento_amministrazione
}
