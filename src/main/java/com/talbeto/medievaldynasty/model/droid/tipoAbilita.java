package com.talbeto.medievaldynasty.model.droid;

/**
 * There are six ruler skills. Reordering them changes ordinal() and the order of values().
 */
public enum tipoAbilita
{

	potere, 		//Influenza della fama del sovrano sulla vita della nazione
	difesa, 		//Influenza della capacità difensiva del sovrano sulla vita della nazione
	intrigo,		//Influenza della capacità di intrigo del sovrano sulla vita della nazione
	gestione,		//Influenza della capacità di gestione del regno del sovrano sulla vita della nazione
	diplomazia,		//Influenza dell'abilità diplomatica del sovrano sulla vita della nazione
	tattica			//Influenza delle competenze tattiche del sovrano sulla vita della nazione
	
}
