/*
 * Names management variables as bare enum constants, grouped by the lowercase prefix before the
 * first underscore: citta, esercito, fazione, funzionario, parenti, partner or leader.
 */
package com.talbeto.medievaldynasty.model.droid;

public enum tipoVariabileGestionale {
    /**
     * The prefix is part of the constant name, not a field, so grouping by it means parsing
     * name(); for example, citta_ricerca splits into citta and ricerca.
     */
    citta_ordinepubblico, citta_influenzaculturale, citta_creaesercito, citta_ricerca, citta_spettacoli,
    citta_sabotaggio_difese, citta_sabotaggio_ordinepubblico, citta_sabotaggio_influenzaculturale, citta_sabotaggio_fallimento,
    esercito_logoramento_costo, esercito_sabotaggio_equipaggiamento, esercito_sabotaggio_vigore, esercito_sabotaggio_morale, esercito_sabotaggio_fallimento,
    fazione_nessuna, fazione_dono, fazione_tributo, fazione_scambioculturale, fazione_accordocommerciale, fazione_accordoricerca, fazione_guerra, fazione_denuncia, fazione_pace, fazione_alleanza, fazione_sottomissione, fazione_armistizio, fazione_annessione, fazione_guerracongiunta, fazione_matrimonio,
    funzionario_obbedienza, funzionario_competenza, parenti_lealta, parenti_atteggiamento_sovrano, parenti_tutti_atteggiamento_sovrano, parenti_morte,
    partner_anniversario,
    leader_atteggiamento,leader_funerale
}
