package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

/**
 * Access to TB_Dati_Regione (id, nome, atto, influenza). Region 1 is the player's home region.
 */
public class DatiRegione {

    /** Name of the region; "" when there is no such region, never null. */
    public static String getNomeRegione(int idRegione, Context c) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        String nome = "";
        try {
            String query = "SELECT nome FROM TB_Dati_Regione WHERE id=?";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, new String[]{String.valueOf(idRegione)});
            if (c1.moveToFirst() && !c1.isNull(0))
                nome = c1.getString(0);
            c1.close();
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return nome;
    }
}
