/*
 * Reads relationship events between two characters from TB_Dati_Parente_Relazioni. Both public
 * methods run their query through leggi, which turns each row into an object. One method lists a
 * character's events newest first; the other adds up the modificatore values of every event
 * linking two characters and turns the sum into an agreement score. Like the other readers, leggi
 * borrows MainActivity's helper when there is one; otherwise it opens its own helper and closes it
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
 * One row of TB_Dati_Parente_Relazioni: a relationship event between two characters.
 * codice_evento_1/2 are the social-event codes (e.g. 1010, 1041, 10000); modificatore is the change
 * of agreement it brought.
 */
public class DatiParenteRelazioni {
    public int id_personaggio_1;
    public int id_personaggio_2;
    public int anno;
    public int trimestre;
    public int codice_evento_1;
    public int codice_evento_2;
    public int modificatore;
    public String titolo;
    public String descrizione;
    public int parametro1;
    public int parametro2;
    public int parametro3;

    public DatiParenteRelazioni(int id_personaggio_1, int id_personaggio_2, int anno, int trimestre, int codice_evento_1, int codice_evento_2,
                                int modificatore, String titolo, String descrizione, int parametro1, int parametro2, int parametro3) {
        this.id_personaggio_1 = id_personaggio_1;
        this.id_personaggio_2 = id_personaggio_2;
        this.anno = anno;
        this.trimestre = trimestre;
        this.codice_evento_1 = codice_evento_1;
        this.codice_evento_2 = codice_evento_2;
        this.modificatore = modificatore;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro1 = parametro1;
        this.parametro2 = parametro2;
        this.parametro3 = parametro3;
    }

    /** Relations in which the character takes part on either side, newest first. */
    public static ArrayList<DatiParenteRelazioni> getDatiParenteRelazioniByPersonaggio(int id_personaggio, Context c) {
        String id = String.valueOf(id_personaggio);
        // The same id is bound twice so that the character matches as either participant. Within
        // the same year and quarter, rows are ordered by descending id, so the most recently
        // inserted event comes first.
        return leggi(c, "SELECT * FROM TB_Dati_Parente_Relazioni WHERE id_personaggio_1=? OR id_personaggio_2=?"
                + " ORDER BY anno DESC, trimestre DESC, id DESC", id, id);
    }

    /** Agreement 0..100 between two characters: 50 plus the modifiers of their relations, either way round. */
    public static int calcolaIntesaEventiConParente(int id1, int id2, Context c) {
        String s1 = String.valueOf(id1);
        String s2 = String.valueOf(id2);
        int somma = 0;
        // The pair is bound in both orders (s1,s2 then s2,s1), so events recorded either way round
        // count. When id1 equals id2, both branches match the same rows, and each row is still
        // counted once.
        for (DatiParenteRelazioni r : leggi(c, "SELECT * FROM TB_Dati_Parente_Relazioni WHERE (id_personaggio_1=? AND id_personaggio_2=?)"
                + " OR (id_personaggio_1=? AND id_personaggio_2=?)", s1, s2, s2, s1))
            somma += r.modificatore;
        // The score starts at 50 and is clamped to 0..100. For example, no events give 50;
        // modifiers of +30 and +40 give 120, clamped to 100; a single −80 gives −30, clamped to 0.
        return Math.max(0, Math.min(100, 50 + somma));
    }

    /** Runs a query on TB_Dati_Parente_Relazioni rows; on failure returns the rows read so far. */
    private static ArrayList<DatiParenteRelazioni> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiParenteRelazioni> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            // The varargs array is passed as the selection arguments, so their order must match
            // the placeholders in each query.
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiParenteRelazioni(
                            c1.getInt(c1.getColumnIndexOrThrow("id_personaggio_1")),
                            c1.getInt(c1.getColumnIndexOrThrow("id_personaggio_2")),
                            c1.getInt(c1.getColumnIndexOrThrow("anno")),
                            c1.getInt(c1.getColumnIndexOrThrow("trimestre")),
                            c1.getInt(c1.getColumnIndexOrThrow("codice_evento_1")),
                            c1.getInt(c1.getColumnIndexOrThrow("codice_evento_2")),
                            c1.getInt(c1.getColumnIndexOrThrow("modificatore")),
                            c1.getString(c1.getColumnIndexOrThrow("titolo")),
                            c1.getString(c1.getColumnIndexOrThrow("descrizione")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro1")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro2")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro3"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            // After a failure, the rows read so far are returned. In
            // calcolaIntesaEventiConParente, this means the score rests on a partial sum, or on 50
            // when nothing was read.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // Only a helper opened here is closed; MainActivity's helper stays open for other
            // readers.
            if (ma == null)
                dbbot.closeDB();
        }
        // The list is empty when the character has no events.
        return lista;
    }
}
