package com.talbeto.medievaldynasty.model.droid;

import java.io.Serializable;

/**
 * What PageAiuti must show: the characteristic to help (tutte for every one) and the id of the
 * game event the help answers (0 when none). It travels as the Intent extra "selezioneAiuto".
 */
public class SelezioneAiuto implements Serializable {

    public tipoCaratteristica tipoCar;
    public int id_evento_caratteristica;

    public SelezioneAiuto(tipoCaratteristica tipoCar, int id_evento_caratteristica) {
        this.tipoCar = tipoCar;
        this.id_evento_caratteristica = id_evento_caratteristica;
    }
}
