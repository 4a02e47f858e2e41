package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

/**
 * Hands the family over to a ruler who took the crown by a coup. The new ruler's own children and
 * partner keep their loyalty; every other living relative loses COSTO_ABDICAZIONE_LEALTA, as on an
 * abdication, and the children of the deposed ruler lose it twice.
 */
public class Famiglia {

    public Famiglia(Sovrano nuovo, Sovrano vecchio, Context context) {
        DataBaseBOT db;
        MainActivity ma = MainActivity.getInstance();
        if (ma != null) {
            db = ma.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        DatiParente datiNuovo = DatiParente.getDatiParente(context, nuovo.id);
        int partnerNuovo = (datiNuovo != null) ? datiNuovo.partner : 0;

        for (Parente p : DatiParente.getDatiParenti(context, true)) {
            if (p.id_personaggio == nuovo.id || p.id_personaggio == partnerNuovo
                    || p.padre == nuovo.id || p.madre == nuovo.id) {
                continue;
            }
            int perdita = Parametri.COSTO_ABDICAZIONE_LEALTA();
            if (vecchio != null && (p.padre == vecchio.id || p.madre == vecchio.id)) {
                perdita *= 2;
            }
            db.aggiornaLealtaParentela(p.id_personaggio, p.lealtà - perdita);
        }

        if (ma == null) {
            db.closeDB();
        }
    }
}
