package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * Castle rules that act on the stored castle elements outside the castle screens.
 */
public class Castello {

    /**
     * Strips a character (dead ruler, dead or departed relative) of its heirlooms and titles: the
     * records stay owned but go back to holder 0, as when a new one is assigned in
     * PageCastelloElemento. When a title was held, the character's title text is cleared too.
     */
    public static void rimuoveCimeliETitoliPersonaggio(int idPersonaggio, Context context)
    {
        DataBaseBOT db;
        MainActivity cicloPrincipale = MainActivity.getInstance();
        if (cicloPrincipale!=null)
            db = cicloPrincipale.getDb();
        else
            db = new DataBaseBOT(context);

        ArrayList<DatiCastelloElementi> listaCimeli = DatiCastelloElementi.getCimeliAssegnati(context, idPersonaggio);
        for (DatiCastelloElementi elemento : listaCimeli) {
            db.aggiornaSoggetto1DatiCastelloElemento(elemento.Id, 0);
        }

        ArrayList<DatiCastelloElementi> listaTitoli = DatiCastelloElementi.getTitoliAssegnati(context, idPersonaggio);
        for (DatiCastelloElementi elemento : listaTitoli) {
            db.aggiornaSoggetto1DatiCastelloElemento(elemento.Id, 0);
        }
        if (listaTitoli.size() > 0)
            db.aggiornaPersonaggioTitolo(idPersonaggio, "");

        // Only a database opened here is closed; the shared one stays open.
        if (cicloPrincipale==null)
            db.closeDB();
    }
}
