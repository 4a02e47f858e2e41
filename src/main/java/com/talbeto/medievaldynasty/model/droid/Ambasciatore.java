package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * Ambassador to a faction. Its bonus, FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO per skill level,
 * is the % taken off the XP cost of hurrying a diplomatic mission.
 */
public class Ambasciatore extends Funzionario {

    public int livello;
    public int bonusPercCostoMissione;

    public Ambasciatore(int id, Context context) {
        super(id, Parametri.TIPO_PERS_AMBASCIATORE(), context);
        if (id != 0) {
            livello = Funzionario.getLivelloAbilitaDaSkill(skill);
            bonusPercCostoMissione = Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() * livello;
        }
    }
}
