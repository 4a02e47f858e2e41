package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipi di scena restituiti da Evento.getTipoScena().
 */
public enum tipoScena
{
	semplice, composta, caratteristica_Zero, caratteristica_Bassa, caratteristica_Alta, apertura, chiusura
}
