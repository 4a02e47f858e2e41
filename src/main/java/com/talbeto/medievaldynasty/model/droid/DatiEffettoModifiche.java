/*
 * Reads the per-quarter modifiers that effects apply to one characteristic, turning each matching
 * TB_Dati_Effetto_Modifiche row into an object. The single query borrows the database kept open by
 * the running MainActivity, or opens its own connection when there is none and closes it
 * afterwards.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Effetto_Modifiche: what an effect (id_effetto = DatiEffetto.Id) does each
 * quarter to one characteristic (tipo = tipoCaratteristica name).
 */
public class DatiEffettoModifiche {
    public int id_effetto;
    public String tipo;
    public int modificatore;

    public DatiEffettoModifiche(int id_effetto, String tipo, int modificatore) {
        this.id_effetto = id_effetto;
        this.tipo = tipo;
        this.modificatore = modificatore;
    }

    /** Modifiers on one characteristic from the effects still stored. */
    public static ArrayList<DatiEffettoModifiche> getDatiEffettoModificheByTipo(String tipo, Context c) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiEffettoModifiche> lista = new ArrayList<>();
        try {
            // The inner join drops any modifier whose effect row no longer exists, and rows are
            // ordered by the modifier table's own id.
            String query = "SELECT m.* FROM TB_Dati_Effetto_Modifiche m JOIN TB_Dati_Effetto e ON e.id=m.id_effetto WHERE m.tipo=? ORDER BY m.id";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, new String[]{tipo});
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiEffettoModifiche(
                            c1.getInt(c1.getColumnIndexOrThrow("id_effetto")),
                            c1.getString(c1.getColumnIndexOrThrow("tipo")),
                            c1.getInt(c1.getColumnIndexOrThrow("modificatore"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            // On failure the message is logged and the rows gathered so far are returned, so an
            // empty list means either no modifiers or a failed query.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // Only a connection opened in this call is closed; the shared one belongs to
            // MainActivity and stays open for later queries.
            if (ma == null)
                dbbot.closeDB();
        }
        return lista;
    }
}
