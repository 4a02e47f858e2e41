package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

/**
 * Shared access point for lookups on the current game's events by class name.
 */
public class SingletonDati {
    private static SingletonDati instance;

    public static synchronized SingletonDati getInstance() {
        if (instance == null)
            instance = new SingletonDati();
        return instance;
    }

    /**
     * Quarters passed between the latest TB_Dati_Evento_Partita row of that class and the given
     * year and quarter (four quarters a year); 999 when there is none or the query fails.
     */
    public int getValoreEventoPartita(String id_classe, int anno, int trimestre, Context c) {
        int valore = 999;
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            String query = "SELECT anno, trimestre FROM TB_Dati_Evento_Partita WHERE id_classe=? ORDER BY anno DESC, trimestre DESC LIMIT 1";
            Log.e("DATABASEBOT_LOG", query + " " + id_classe);
            Cursor c1 = db.rawQuery(query, new String[]{id_classe});
            if (c1.moveToFirst())
                valore = trimestre - c1.getInt(1) + (anno - c1.getInt(0)) * 4;
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return valore;
    }
}
