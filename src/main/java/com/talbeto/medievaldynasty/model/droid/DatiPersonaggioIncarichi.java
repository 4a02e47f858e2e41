/*
 * Reads and clears the offices held by characters. getDatiIncaricoPersonaggio returns the latest
 * office row of one kind for a character. cancellaIncarichiECodeProduzione_Personaggio removes the
 * character from every office in one transaction: it deletes its office and queue rows and sets to
 * 0 every city, army or faction slot holding its id. Both methods borrow MainActivity's helper
 * when there is one; otherwise they open and later close their own.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

/**
 * One row of TB_Dati_Personaggio_Incarichi: the office of a character. id_tipo is
 * Parametri.TIPO_PERS_SINDACO/GENERALE/SPIA/AMBASCIATORE (2..5); codice_missione -1 = no current
 * task.
 */
public class DatiPersonaggioIncarichi {
    public int id_personaggio;
    public int id_tipo;
    public int competenza;
    public int obbedienza;
    public int formazione;
    public int codice_missione;

    public DatiPersonaggioIncarichi(int id_personaggio, int id_tipo, int competenza, int obbedienza,
                                    int formazione, int codice_missione) {
        this.id_personaggio = id_personaggio;
        this.id_tipo = id_tipo;
        this.competenza = competenza;
        this.obbedienza = obbedienza;
        this.formazione = formazione;
        this.codice_missione = codice_missione;
    }

    /** The office of that kind held by the character, or null when there is none. */
    public static DatiPersonaggioIncarichi getDatiIncaricoPersonaggio(int id_personaggio, int id_tipo, Context c) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        DatiPersonaggioIncarichi dpi = null;
        try {
            // Ordering by descending id puts the newest row first when a character has several
            // offices of the same kind.
            String query = "SELECT * FROM TB_Dati_Personaggio_Incarichi WHERE id_personaggio=? AND id_tipo=? ORDER BY id DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, new String[]{String.valueOf(id_personaggio), String.valueOf(id_tipo)});
            if (c1.moveToFirst()) {
                // Only that first row is read. A missing column throws, and the exception is
                // caught below, leaving dpi null.
                dpi = new DatiPersonaggioIncarichi(
                        c1.getInt(c1.getColumnIndexOrThrow("id_personaggio")),
                        c1.getInt(c1.getColumnIndexOrThrow("id_tipo")),
                        c1.getInt(c1.getColumnIndexOrThrow("competenza")),
                        c1.getInt(c1.getColumnIndexOrThrow("obbedienza")),
                        c1.getInt(c1.getColumnIndexOrThrow("formazione")),
                        c1.getInt(c1.getColumnIndexOrThrow("codice_missione")));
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
        // This is null both when the character holds no office of that kind and when the query
        // fails.
        return dpi;
    }

    /**
     * Removes every office of the character: its office rows and the queue entries it runs are
     * deleted, and it is taken off the cities (mayor, spy), armies (general, spy) and factions
     * (ambassador) it served.
     */
    public static void cancellaIncarichiECodeProduzione_Personaggio(int id_personaggio, Context c) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        // The one bound argument is reused by each of the seven statements, since each filters on
        // a single id.
        Object[] id = new Object[]{id_personaggio};
        try {
            // All seven statements commit together. If any of them throws,
            // setTransactionSuccessful is skipped, endTransaction rolls everything back, and no
            // office is left half-cleared.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM TB_Dati_Personaggio_Incarichi WHERE id_personaggio=?", id);
                db.execSQL("DELETE FROM TB_Dati_Coda_Produzione WHERE id_personaggio=?", id);
                // A city may hold the same character as both mayor and spy, so each slot is
                // cleared by its own statement.
                db.execSQL("UPDATE TB_Dati_Citta SET sindaco=0 WHERE sindaco=?", id);
                db.execSQL("UPDATE TB_Dati_Citta SET spia=0 WHERE spia=?", id);
                db.execSQL("UPDATE TB_Dati_Esercito SET generale=0 WHERE generale=?", id);
                db.execSQL("UPDATE TB_Dati_Esercito SET spia=0 WHERE spia=?", id);
                db.execSQL("UPDATE TB_Dati_Fazione SET ambasciatore=0 WHERE ambasciatore=?", id);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // The error is swallowed, and the method returns nothing, so a caller cannot tell
            // whether the offices were removed or the transaction was rolled back.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // Closing happens only after endTransaction, and only for a helper opened by this
            // call.
            if (ma == null)
                dbbot.closeDB();
        }
    }
}
