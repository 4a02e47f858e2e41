package com.talbeto.medievaldynasty.model.droid;

/**
 * A choice offered during a battle (tactic, deployment, retreat).
 */
public class BattagliaScelta {

    public String titolo;
    public String descrizione;
    public String url_immagine_small;

}
