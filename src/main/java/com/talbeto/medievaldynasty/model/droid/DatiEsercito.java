/*
 * Loads armies from TB_Dati_Esercito by id, by faction, or by any mix of faction and region. All
 * three lookups go through one private reader that maps each row onto the thirteen-argument
 * constructor. Each lookup runs a single query, either on the database held by MainActivity while
 * the app runs or on a connection opened and closed just for that call. A failed query yields the
 * rows read before the error, so callers get an empty list or null rather than an exception.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Esercito. stato is Parametri.ES_STATO_*, operazione Parametri.ES_OPER_*;
 * morale, equipaggiamento and vigore are percentages; citta 0 = not in a city; generale and spia
 * are character ids (0 = none).
 */
public class DatiEsercito {
    public int Id;
    public String nome;
    public int fazione;
    public int regione;
    public int citta;
    public int stato;
    public int operazione;
    public int morale;
    public int equipaggiamento;
    public int vigore;
    /**
     * DatiFazione sums this value over a faction's armies to get its dimensione_esercito.
     */
    public int dimensione;
    public int generale;
    public int spia;

    /**
     * The argument order matches the column order read in leggi. Swapping two int parameters would
     * still compile but would scramble the fields.
     */
    public DatiEsercito(int id, String nome, int fazione, int regione, int citta, int stato, int operazione, int morale, int equipaggiamento,
                        int vigore, int dimensione, int generale, int spia) {
        this.Id = id;
        this.nome = nome;
        this.fazione = fazione;
        this.regione = regione;
        this.citta = citta;
        this.stato = stato;
        this.operazione = operazione;
        this.morale = morale;
        this.equipaggiamento = equipaggiamento;
        this.vigore = vigore;
        this.dimensione = dimensione;
        this.generale = generale;
        this.spia = spia;
    }

    /** The army with that id, or null when there is none. */
    public static DatiEsercito getDatiEsercitoByID(int id, Context c) {
        // Only the first row is taken. A missing id and a failed query both give null.
        ArrayList<DatiEsercito> lista = leggi(c, "SELECT * FROM TB_Dati_Esercito WHERE id=?", String.valueOf(id));
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Armies of the faction. */
    public static ArrayList<DatiEsercito> getDatiEsercitoByFazione(int idFazione, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Esercito WHERE fazione=? ORDER BY id", String.valueOf(idFazione));
    }

    /** Armies of a faction in a region; 0 means no filter for either, so (0, 0) gives every army. */
    public static ArrayList<DatiEsercito> getDatiEsercitoByRegione(int idFazione, int idRegione, Context c) {
        ArrayList<String> args = new ArrayList<>();
        // WHERE 1=1 is always true, so each filter can be appended as AND ... without checking
        // whether it is the first. For example, (3, 0) gives WHERE 1=1 AND fazione=? ORDER BY id
        // with args {"3"}, and (3, 5) also adds AND regione=? with args {"3","5"}.
        String query = "SELECT * FROM TB_Dati_Esercito WHERE 1=1";
        if (idFazione != 0) {
            query += " AND fazione=?";
            args.add(String.valueOf(idFazione));
        }
        if (idRegione != 0) {
            query += " AND regione=?";
            args.add(String.valueOf(idRegione));
        }
        // args is filled in the same order the placeholders are appended, which binding by
        // position requires.
        return leggi(c, query + " ORDER BY id", args.toArray(new String[0]));
    }

    /** Runs a query on TB_Dati_Esercito rows; on failure returns the rows read so far. */
    private static ArrayList<DatiEsercito> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiEsercito> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws when a column is missing, and the catch below
                    // turns that into a shorter or empty list.
                    lista.add(new DatiEsercito(
                            c1.getInt(c1.getColumnIndexOrThrow("id")),
                            c1.getString(c1.getColumnIndexOrThrow("nome")),
                            c1.getInt(c1.getColumnIndexOrThrow("fazione")),
                            c1.getInt(c1.getColumnIndexOrThrow("regione")),
                            c1.getInt(c1.getColumnIndexOrThrow("citta")),
                            c1.getInt(c1.getColumnIndexOrThrow("stato")),
                            c1.getInt(c1.getColumnIndexOrThrow("operazione")),
                            c1.getInt(c1.getColumnIndexOrThrow("morale")),
                            c1.getInt(c1.getColumnIndexOrThrow("equipaggiamento")),
                            c1.getInt(c1.getColumnIndexOrThrow("vigore")),
                            c1.getInt(c1.getColumnIndexOrThrow("dimensione")),
                            c1.getInt(c1.getColumnIndexOrThrow("generale")),
                            c1.getInt(c1.getColumnIndexOrThrow("spia"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // Closing only a connection opened above leaves MainActivity's shared database open
            // for other readers.
            if (ma == null)
                dbbot.closeDB();
        }
        return lista;
    }
}
