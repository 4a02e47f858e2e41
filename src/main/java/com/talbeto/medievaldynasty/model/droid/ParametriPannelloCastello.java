/*
 * Serializable holder of the settings a castle panel is opened with; the single constructor fills
 * it, and the fields are read directly because they are public.
 */
package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

public class ParametriPannelloCastello  implements Serializable {










    public tipoElementoCastello tipoPannello;
    public int ID_riferimento;



    public int codice;
    public int id_soggetto_1;
    public int durata;
    public boolean tornaAlista;
    public int indice_visualizza;
    public int indice_ordina;




    /**
     * Arguments are positional: cod_1_confronto_i is stored in codice and codice_lista_i in
     * id_soggetto_1, so callers must keep that order.
     */
    public ParametriPannelloCastello(tipoElementoCastello tipoPannello_i, int ID_riferimento_i, int cod_1_confronto_i, int codice_lista_i,int durata, boolean tornaAlLista,int indice_visualizza,int indice_ordina ) {
        tipoPannello=tipoPannello_i;
        ID_riferimento=ID_riferimento_i;
        codice=cod_1_confronto_i;
        id_soggetto_1=codice_lista_i;
        this.durata=durata;
        tornaAlista=tornaAlLista;
        this.indice_visualizza=indice_visualizza;
        this.indice_ordina=indice_ordina;



    }




}
