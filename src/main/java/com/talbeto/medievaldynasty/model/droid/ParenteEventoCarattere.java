/*
 * Pairs a character id with a success flag and does nothing beyond storing both.
 */
package com.talbeto.medievaldynasty.model.droid;

public class ParenteEventoCarattere {
    public int id_personaggio;
    public boolean successo;

    public ParenteEventoCarattere(int _id, boolean _successo){
        this.id_personaggio=_id;
        this.successo=_successo;
    }
}
