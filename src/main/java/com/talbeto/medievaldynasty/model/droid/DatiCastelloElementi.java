package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Castello_Elementi: an owned castle element. tipo is a tipoElementoCastello name
 * (cimelio, titolo, ospite, reward). For heirlooms and titles id_soggetto_1 is the holder (0 =
 * unassigned); for reward missions (Id = mission code) it is the state 0 not completed, 1
 * completed, 2 waiting, and data the completion date "yyyyMMdd". durata is counted in quarters.
 */
public class DatiCastelloElementi {
    public int Id;
    public String tipo;
    public int codice;
    public int attivo;
    public String titolo;
    public int durata;
    public int id_soggetto_1;
    public int id_soggetto_2;
    public int id_soggetto_3;
    public int id_soggetto_4;
    public int id_soggetto_5;
    public String data;

    /** A new element not yet stored: Id stays 0, data empty. */
    public DatiCastelloElementi(String tipo, int codice, int attivo, String titolo, int durata, int id_soggetto_1, int id_soggetto_2,
                                int id_soggetto_3, int id_soggetto_4, int id_soggetto_5) {
        this.tipo = tipo;
        this.codice = codice;
        this.attivo = attivo;
        this.titolo = titolo;
        this.durata = durata;
        this.id_soggetto_1 = id_soggetto_1;
        this.id_soggetto_2 = id_soggetto_2;
        this.id_soggetto_3 = id_soggetto_3;
        this.id_soggetto_4 = id_soggetto_4;
        this.id_soggetto_5 = id_soggetto_5;
        this.data = "";
    }

    /** The element with that id (for rewards, the mission code), or null when there is none. */
    public static DatiCastelloElementi getElemntoCastelloByID(int id, Context c) {
        ArrayList<DatiCastelloElementi> lista = leggi(c, "SELECT * FROM TB_Dati_Castello_Elementi WHERE id=?", String.valueOf(id));
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Heirlooms held by the character. */
    public static ArrayList<DatiCastelloElementi> getCimeliAssegnati(Context c, int idPersonaggio) {
        return leggi(c, "SELECT * FROM TB_Dati_Castello_Elementi WHERE tipo=? AND id_soggetto_1=? ORDER BY id",
                String.valueOf(tipoElementoCastello.cimelio), String.valueOf(idPersonaggio));
    }

    /** Titles held by the character. */
    public static ArrayList<DatiCastelloElementi> getTitoliAssegnati(Context c, int idPersonaggio) {
        return leggi(c, "SELECT * FROM TB_Dati_Castello_Elementi WHERE tipo=? AND id_soggetto_1=? ORDER BY id",
                String.valueOf(tipoElementoCastello.titolo), String.valueOf(idPersonaggio));
    }

    /** True when a guest with that code is at the castle now (durata still above 0). */
    public static boolean verificaEsistenzaOspite(int codiceOspite, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Castello_Elementi WHERE tipo=? AND codice=? AND durata>0",
                String.valueOf(tipoElementoCastello.ospite), String.valueOf(codiceOspite)).size() > 0;
    }

    /** Runs a query on TB_Dati_Castello_Elementi rows; on failure returns the rows read so far. */
    private static ArrayList<DatiCastelloElementi> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiCastelloElementi> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    DatiCastelloElementi d = new DatiCastelloElementi(
                            c1.getString(c1.getColumnIndexOrThrow("tipo")),
                            c1.getInt(c1.getColumnIndexOrThrow("codice")),
                            c1.getInt(c1.getColumnIndexOrThrow("attivo")),
                            c1.getString(c1.getColumnIndexOrThrow("titolo")),
                            c1.getInt(c1.getColumnIndexOrThrow("durata")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_soggetto_1")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_soggetto_2")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_soggetto_3")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_soggetto_4")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_soggetto_5")));
                    d.Id = c1.getInt(c1.getColumnIndexOrThrow("id"));
                    d.data = c1.getString(c1.getColumnIndexOrThrow("data"));
                    lista.add(d);
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return lista;
    }
}
