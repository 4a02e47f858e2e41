package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * What an army can enlist: a card for every military unit code, for an army that is not disbanded.
 */
public class EsercitoGestione {

    public DatiEsercito dati;
    public ArrayList<UnitaGestionale> listaUnitaDisponibili;

    public EsercitoGestione(int idEsercito, Context context) {
        dati = DatiEsercito.getDatiEsercitoByID(idEsercito, context);
        listaUnitaDisponibili = new ArrayList<>();
        if (dati.stato == Parametri.ES_STATO_CONGEDATO())
            return;
        for (int codice = Parametri.ESERCITO_COD_MIN_UNITA_MILITARI(); codice <= Parametri.ESERCITO_COD_MAX_UNITA_MILITARI(); codice++)
            listaUnitaDisponibili.add(new EsercitoUnita(codice, dati, context));
    }
}
