package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * Spy in a foreign city or army. Every bonus is FUNZIONARI_BONUS_SPIE_PER_LIVELLO per skill level
 * (0..20): % off the hurry cost of a sabotage, added to the success chance of each sabotage choice,
 * scaling the sabotage effect, and added to the escape roll.
 */
public class Spia extends Funzionario {

    public int livello;
    public int bonusPercCostoSabotaggio;
    public int percSuccessoSabotaggio;
    public int percSuccessoEffetto;
    public int percSuccessoFuga;

    public Spia(int id, Context context) {
        super(id, Parametri.TIPO_PERS_SPIA(), context);
        if (id != 0) {
            livello = Funzionario.getLivelloAbilitaDaSkill(skill);
            int bonus = Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO() * livello;
            bonusPercCostoSabotaggio = bonus;
            percSuccessoSabotaggio = bonus;
            percSuccessoEffetto = bonus;
            percSuccessoFuga = bonus;
        }
    }
}
