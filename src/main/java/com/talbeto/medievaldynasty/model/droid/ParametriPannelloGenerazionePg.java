/*
 * Serializable holder that pairs a character generation panel type with the id of the game event
 * it serves, both set by the constructor.
 */
package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

public class ParametriPannelloGenerazionePg implements Serializable {

    public tipoGenerazionePersonaggio tipoPannello;
    public int id_evento_partita;


    public ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio tipoPannello_i,int id_evento) {
        tipoPannello=tipoPannello_i;
        id_evento_partita=id_evento;


    }


}
