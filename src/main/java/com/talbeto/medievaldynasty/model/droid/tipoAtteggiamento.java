package com.talbeto.medievaldynasty.model.droid;

/**
 * Atteggiamento: score >= 70 amichevole, 35..69 neutrale, below 35 ostile.
 */
public enum tipoAtteggiamento
{
	amichevole, neutrale, ostile
}
