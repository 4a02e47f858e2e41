package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di nome generati da Generatore.generaNome.
 */
public enum tipoNome
{
	città, regno, pianura, fiume, montagna, lago, taverna
}
