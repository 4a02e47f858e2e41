/*
 * Serializable holder for how a castle list panel is shown: its element type, display mode index
 * and sort index.
 */
package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

public class ParametriPannelloCastelloLista implements Serializable {
    public tipoElementoCastello tipoPannello;
    public int indiceTipoVisualizza;
    public int indiceOrdina;




    /**
     * mod_visualizza goes into indiceTipoVisualizza and indice_ordina into indiceOrdina.
     */
    public ParametriPannelloCastelloLista(tipoElementoCastello tipoPannello_i,int mod_visualizza,int indice_ordina) {
        tipoPannello=tipoPannello_i;
        indiceTipoVisualizza=mod_visualizza;
        indiceOrdina=indice_ordina;
    }


}
