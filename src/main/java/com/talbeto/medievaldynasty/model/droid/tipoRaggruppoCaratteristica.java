package com.talbeto.medievaldynasty.model.droid;

/**
 * Raggruppamenti delle caratteristiche, in the order of the selector on PageCaratteristiche.
 */
public enum tipoRaggruppoCaratteristica
{
	tutte, diplomazia, ricerca, sudditi, risorse
}
