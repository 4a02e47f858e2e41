package com.talbeto.medievaldynasty.model.droid;

/**
 * Le colonne sonore; Suono maps each one to a raw resource name.
 */
public enum tipoSuono
{
	negativa_corta, positiva_corta, generica_corta, generica_lunga,
	epica_corta, epica_lunga, misteriosa_corta, misteriosa_lunga,
	festa_banchetto_corta, festa_banchetto_lunga, decisioni_corta, decisioni_lunga,
	udienza_corta, chiesa_cerimonia_corta, chiesa_cerimonia_lunga, annuncio_corta,
	famigliareale_corta, famigliareale_lunga, malinconica_corta, battaglia_corta, battaglia_lunga,
	giustizia_corta,
	caratteristicaZero, caratteristicaBassa, caratteristicaAlta,
	tutorial, morteSovrano, nuovoSovrano
}
