package com.talbeto.medievaldynasty;

/**
 * Riga della classifica (adapterUtenteScore): position, player, country and score.
 */
public class utenteScore {

    public int posizione;
    public String utente;
    public String paese;
    public Integer score;
}
