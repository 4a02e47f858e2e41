package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

/**
 * Sent as the "ppg" extra to the management pages: the panel the request comes from, the element
 * and the combo positions to restore. Serializable, so every field type must stay serializable.
 */
public class ParametriPannelloGestione implements Serializable {

    public tipoPannelloGestione tipoPannello;
    public int id_elemento;
    public int indiceVisualizza;
    public int indiceOrdina;

    public ParametriPannelloGestione() {
    }
}
