package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

/**
 * General of an army. Its bonus, FUNZIONARI_BONUS_GENERALI_PER_LIVELLO per skill level, is the %
 * taken off the XP cost of hurrying an operation.
 */
public class Generale extends Funzionario {

    public int livello;
    public int bonusPercCostoOperazioneEsercito;

    public Generale(int id, Context context) {
        super(id, Parametri.TIPO_PERS_GENERALE(), context);
        if (id != 0) {
            livello = Funzionario.getLivelloAbilitaDaSkill(skill);
            bonusPercCostoOperazioneEsercito = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;
        }
    }
}
