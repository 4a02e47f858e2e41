package com.talbeto.medievaldynasty.model.droid;

/**
 * Colonna sonora: url_suono is the name of the raw resource for the tipoSuono,
 * "suono_" + the constant's name in lower case (morteSovrano → res/raw/suono_mortesovrano.wav).
 */
public class Suono {

    public String url_suono;

    public Suono(tipoSuono tipo) {
        // i nomi delle risorse raw sono solo minuscoli
        this.url_suono = "suono_" + String.valueOf(tipo).toLowerCase(java.util.Locale.US);
    }
}
