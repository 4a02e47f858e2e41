/*
 * Lists the in-life trait kinds as bare constants that differ only by name and declaration order,
 * with beneamato at ordinal 0.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Classe di tipi tratto in vita
 */

public enum tipoTrattoInVita {
    beneamato, malvisto, diplomatico, incauto, svogliato, guerrafondaio, mediatore, pacifista,
    generoso, belligerante, patriarca, seduttore, fedele, influenzatore, statista, impreparato,
    sfigurato, guercio, ubriacone, ingegnoso, imperituro, studioso, guerriero, stratega, serpente,
    eloquente, amministratore, rinomato, pusillanime, dimenticato
}
