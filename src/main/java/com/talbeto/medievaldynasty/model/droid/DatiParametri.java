/*
 * Reads game parameters from TB_Dati_Parametri, whose rows are keyed by the text name of an enum
 * constant. The getValoreParametro overloads and getValoreCaratteristica all turn their constant
 * into that name and go through getValore, which returns one integer. The two characteristic list
 * methods go through getCaratteristicheSotto, which selects the playable characteristics whose
 * value is below a threshold. Each read borrows the helper of the running MainActivity when there
 * is one; otherwise it opens its own helper and closes it afterwards.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Parametri: a game parameter keyed by the name of its enum constant. The same
 * name may be reached through tipoParametro, tipoCaratteristica, tipoTalento or tipoRicerca, so
 * for example tipoParametro.dinastia and tipoCaratteristica.dinastia are one row.
 */
public class DatiParametri {
    public int Id;
    public String tipo;
    public int valore;

    public DatiParametri(int id, String tipo, int valore) {
        this.Id = id;
        this.tipo = tipo;
        this.valore = valore;
    }

    public static int getValoreParametro(tipoParametro tipo, Context c) {
        return getValore(String.valueOf(tipo), c);
    }

    public static int getValoreParametro(tipoCaratteristica tipo, Context c) {
        return getValore(String.valueOf(tipo), c);
    }

    public static int getValoreParametro(tipoTalento tipo, Context c) {
        return getValore(String.valueOf(tipo), c);
    }

    public static int getValoreParametro(tipoRicerca tipo, Context c) {
        return getValore(String.valueOf(tipo), c);
    }

    public static int getValoreCaratteristica(tipoCaratteristica tipo, Context c) {
        return getValore(String.valueOf(tipo), c);
    }

    /** The 16 playable characteristics at or below MIN_PUNTI_CARATTERISTICA. */
    public static ArrayList<DatiParametri> getValoreCaratteristicheZero(Context c) {
        // The query keeps values strictly below its threshold, so adding 1 also keeps the minimum
        // itself: a minimum of 0 gives a threshold of 1, which matches 0 and anything lower.
        return getCaratteristicheSotto(Parametri.MIN_PUNTI_CARATTERISTICA() + 1, c);
    }

    /** The 16 playable characteristics below PUNTI_CARATTERISTICA_ALERTNEGATIVO. */
    public static ArrayList<DatiParametri> getValoreCaratteristicheARischio(Context c) {
        return getCaratteristicheSotto(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO(), c);
    }

    /** Value of the row named tipo; 0 when the row does not exist or the query fails. */
    private static int getValore(String tipo, Context c) {
        int valore = 0;
        MainActivity ma = MainActivity.getInstance();
        // With no MainActivity instance, a helper is built from the given Context just for this
        // read and closed in the finally block.
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            String query = "SELECT valore FROM TB_Dati_Parametri WHERE tipo=?";
            Log.e("DATABASEBOT_LOG", query + " " + tipo);
            Cursor c1 = db.rawQuery(query, new String[]{tipo});
            // Only the first matching row is read, so a duplicate tipo yields whichever row SQLite
            // returns first.
            if (c1.moveToFirst())
                valore = c1.getInt(0);
            c1.close();
        } catch (Exception e) {
            // The exception is swallowed, so a missing table or column returns 0, the same as a
            // missing row.
            e.getMessage();
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return valore;
    }

    private static ArrayList<DatiParametri> getCaratteristicheSotto(int soglia, Context c) {
        ArrayList<DatiParametri> lista = new ArrayList<>();
        // The first 16 constants are the playable characteristics (see tipoCaratteristica).
        tipoCaratteristica[] tutte = tipoCaratteristica.values();
        StringBuilder in = new StringBuilder();
        // The last four constants are left out and one extra slot holds the threshold. For
        // example, 20 constants give 16 placeholders and 17 arguments, with the threshold at index
        // 16.
        String[] args = new String[tutte.length - 4 + 1];
        for (int i = 0; i < tutte.length - 4; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(tutte[i]);
        }
        args[args.length - 1] = String.valueOf(soglia);

        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            // The IN list holds only placeholders, so the constant names reach SQLite as bound
            // arguments, ordered to match the placeholders.
            String query = "SELECT * FROM TB_Dati_Parametri WHERE tipo IN (" + in + ") AND valore<?";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiParametri(c1.getInt(c1.getColumnIndex("id")),
                            c1.getString(c1.getColumnIndex("tipo")),
                            c1.getInt(c1.getColumnIndex("valore"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Only a helper opened by this method is closed; MainActivity's shared helper is left
            // open.
            if (ma == null)
                dbbot.closeDB();
        }
        // The list is empty when nothing is below the threshold. If the read fails partway, it
        // holds the rows read before the failure.
        return lista;
    }
}
