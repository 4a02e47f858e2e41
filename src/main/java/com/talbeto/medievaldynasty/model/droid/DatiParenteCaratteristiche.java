/*
 * Loads the trait and skill record of one character from TB_Dati_Parente_Caratteristiche, using a
 * single parameterised query on id_personaggio. The lookup borrows MainActivity's database helper
 * when one exists; otherwise it opens a helper from the Context and closes it when done. A missing
 * row and a failed query both return null, so callers must check for null before reading any
 * field.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

/**
 * One row of TB_Dati_Parente_Caratteristiche: traits, skills and lover of a relative (same
 * id_personaggio as DatiParente). amante is a character id, 0 = none; parametro1..3 are counters.
 */
public class DatiParenteCaratteristiche {
    public int id_personaggio;
    public int amante;
    public int tratto_sessuale;
    public int tratto_caratteriale;
    public int tratto_passione;
    public int skill_difesa;
    public int skill_diplomazia;
    public int skill_gestione;
    public int skill_intrigo;
    public int skill_potere;
    public int skill_tattica;
    public int parametro1;
    public int parametro2;
    public int parametro3;

    public DatiParenteCaratteristiche(int id_personaggio, int amante, int tratto_sessuale, int tratto_caratteriale, int tratto_passione,
                                      int skill_difesa, int skill_diplomazia, int skill_gestione, int skill_intrigo, int skill_potere,
                                      int skill_tattica, int parametro1, int parametro2, int parametro3) {
        this.id_personaggio = id_personaggio;
        this.amante = amante;
        this.tratto_sessuale = tratto_sessuale;
        this.tratto_caratteriale = tratto_caratteriale;
        this.tratto_passione = tratto_passione;
        this.skill_difesa = skill_difesa;
        this.skill_diplomazia = skill_diplomazia;
        this.skill_gestione = skill_gestione;
        this.skill_intrigo = skill_intrigo;
        this.skill_potere = skill_potere;
        this.skill_tattica = skill_tattica;
        this.parametro1 = parametro1;
        this.parametro2 = parametro2;
        this.parametro3 = parametro3;
    }

    /** The row of that character, or null when there is none. */
    public static DatiParenteCaratteristiche getDatiParenteCaratteristiche(Context c, int id_personaggio) {
        MainActivity ma = MainActivity.getInstance();
        // Reusing MainActivity's helper avoids opening a second connection while the app is
        // running. The helper created here when there is no instance is the only one the finally
        // block closes.
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        DatiParenteCaratteristiche dpc = null;
        try {
            String query = "SELECT * FROM TB_Dati_Parente_Caratteristiche WHERE id_personaggio=?";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, new String[]{String.valueOf(id_personaggio)});
            // Only the first row is used, so a second row for the same character is never read.
            if (c1.moveToFirst()) {
                // Every column is looked up by name with getColumnIndexOrThrow, so a column
                // missing from the table throws IllegalArgumentException. That exception is caught
                // below and leaves dpc null.
                dpc = new DatiParenteCaratteristiche(
                        c1.getInt(c1.getColumnIndexOrThrow("id_personaggio")),
                        c1.getInt(c1.getColumnIndexOrThrow("amante")),
                        c1.getInt(c1.getColumnIndexOrThrow("tratto_sessuale")),
                        c1.getInt(c1.getColumnIndexOrThrow("tratto_caratteriale")),
                        c1.getInt(c1.getColumnIndexOrThrow("tratto_passione")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_difesa")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_diplomazia")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_gestione")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_intrigo")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_potere")),
                        c1.getInt(c1.getColumnIndexOrThrow("skill_tattica")),
                        c1.getInt(c1.getColumnIndexOrThrow("parametro1")),
                        c1.getInt(c1.getColumnIndexOrThrow("parametro2")),
                        c1.getInt(c1.getColumnIndexOrThrow("parametro3")));
            }
            c1.close();
        } catch (Exception e) {
            // A failure is logged only when it carries a message. The caller still gets null,
            // whether the row was missing or the query failed.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        // This is null when there is no row or the read failed. Otherwise it is a detached copy
        // that no longer depends on the cursor.
        return dpc;
    }
}
