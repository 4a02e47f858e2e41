package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

/**
 * Starting data of a battle, sent to PageBattaglia as the "parametriIniziali" extra: the event that
 * opened it, the contested city and the two armies.
 */
public class BattagliaParametri implements Serializable {

    public int id_datieventopartita;
    public int idCitta;
    public int idEsercitoAttacco;
    public int idEsercitoDifesa;
    public boolean tutorial;

    public BattagliaParametri(int id_datieventopartita, int idCitta, int idEsercitoAttacco, int idEsercitoDifesa, boolean tutorial) {
        this.id_datieventopartita = id_datieventopartita;
        this.idCitta = idCitta;
        this.idEsercitoAttacco = idEsercitoAttacco;
        this.idEsercitoDifesa = idEsercitoDifesa;
        this.tutorial = tutorial;
    }
}
