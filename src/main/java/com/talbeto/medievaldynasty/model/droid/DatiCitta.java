/*
 * Turns rows of TB_Dati_Citta into DatiCitta objects. Each public lookup builds a parameterized
 * SQL query and hands it to the private leggi reader, which maps every row through the
 * constructor. leggi uses the database helper of the running MainActivity when there is one, and
 * otherwise opens its own helper and closes it afterwards. Results are sorted by id, or by
 * influenza and then id. A failed query is logged and gives back the rows read before the failure.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of TB_Dati_Citta. stato is Parametri.CITTA_STATO_*; ordine, influenza (the player's
 * cultural influence) and difese_integrita are percentages; spia and sindaco are character ids
 * (0 = none); storica 1 marks a historic city.
 */
public class DatiCitta {
    public int Id;
    public String nome;
    public int fazione;
    public int regione;
    public int livello;
    public int stato;
    public int ordine;
    public int influenza;
    public int difese_integrita;
    public int difese_livello;
    public int danni_assedio_per_turno;
    public int spia;
    public int sindaco;
    public int storica;

    /**
     * leggi passes the row's id column here, so instances built by leggi carry their stored Id.
     */
    public DatiCitta(int id, String nome, int fazione, int regione, int livello, int stato, int ordine, int influenza, int difese_integrita,
                     int difese_livello, int danni_assedio_per_turno, int spia, int sindaco, int storica) {
        this.Id = id;
        this.nome = nome;
        this.fazione = fazione;
        this.regione = regione;
        this.livello = livello;
        this.stato = stato;
        this.ordine = ordine;
        this.influenza = influenza;
        this.difese_integrita = difese_integrita;
        this.difese_livello = difese_livello;
        this.danni_assedio_per_turno = danni_assedio_per_turno;
        this.spia = spia;
        this.sindaco = sindaco;
        this.storica = storica;
    }

    /** The city with that id, or null when there is none. */
    public static DatiCitta getCittaByID(int id, Context c) {
        ArrayList<DatiCitta> lista = leggi(c, "SELECT * FROM TB_Dati_Citta WHERE id=?", String.valueOf(id));
        // If more than one row matched, only the first one read is returned.
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Cities held by the faction. */
    public static ArrayList<DatiCitta> getListaCittaByFazione(int idFazione, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Citta WHERE fazione=? ORDER BY id", String.valueOf(idFazione));
    }

    /**
     * Cities of a region held by a faction, leaving out idCittaEsclusa. 0 means no filter for each
     * argument, so (0, r, 0) gives every city of region r.
     */
    public static ArrayList<DatiCitta> getListaCittaByRegione(int idFazione, int idRegione, int idCittaEsclusa, Context c) {
        ArrayList<String> args = new ArrayList<>();
        // The id exclusion is always present, so each optional filter can be added with AND. For
        // example, (3, 0, 7) gives "WHERE id<>? AND fazione=? ORDER BY id" with args "7", "3". An
        // exclusion of 0 drops only a row whose id is 0.
        String query = "SELECT * FROM TB_Dati_Citta WHERE id<>?";
        args.add(String.valueOf(idCittaEsclusa));
        if (idFazione != 0) {
            query += " AND fazione=?";
            args.add(String.valueOf(idFazione));
        }
        if (idRegione != 0) {
            query += " AND regione=?";
            args.add(String.valueOf(idRegione));
        }
        // Each value is added to args in the same order its placeholder is added to the query,
        // which keeps the positional binding aligned.
        return leggi(c, query + " ORDER BY id", args.toArray(new String[0]));
    }

    /** Cities held by the faction, highest influenza first. */
    public static ArrayList<DatiCitta> getListaCittaPerInfluenza(int idFazione, Context c) {
        // Cities with equal influenza are ordered by id, so their order is repeatable.
        return leggi(c, "SELECT * FROM TB_Dati_Citta WHERE fazione=? ORDER BY influenza DESC, id", String.valueOf(idFazione));
    }

    /** Rebel cities (CITTA_STATO_RIBELLATA) in the regions of the act. */
    public static List<DatiCitta> getListaCittaRibellate(int atto, Context c) {
        // The subquery keeps only the regions whose atto equals the argument. The rebel state
        // value from Parametri is bound as a string, like the other arguments.
        return leggi(c, "SELECT * FROM TB_Dati_Citta WHERE stato=? AND regione IN (SELECT id FROM TB_Dati_Regione WHERE atto=?) ORDER BY id",
                String.valueOf(Parametri.CITTA_STATO_RIBELLATA()), String.valueOf(atto));
    }

    /** Runs a query on TB_Dati_Citta rows; on failure returns the rows read so far. */
    private static ArrayList<DatiCitta> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        // When the activity exists, its shared helper is borrowed and must stay open. Otherwise
        // this call owns a fresh helper.
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiCitta> lista = new ArrayList<>();
        try {
            // Only the SQL text is logged, not the bound values.
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            // On an empty result moveToFirst returns false, and the method returns an empty list.
            if (c1.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if a column is missing. The catch below then
                    // returns the cities read so far.
                    lista.add(new DatiCitta(
                            c1.getInt(c1.getColumnIndexOrThrow("id")),
                            c1.getString(c1.getColumnIndexOrThrow("nome")),
                            c1.getInt(c1.getColumnIndexOrThrow("fazione")),
                            c1.getInt(c1.getColumnIndexOrThrow("regione")),
                            c1.getInt(c1.getColumnIndexOrThrow("livello")),
                            c1.getInt(c1.getColumnIndexOrThrow("stato")),
                            c1.getInt(c1.getColumnIndexOrThrow("ordine")),
                            c1.getInt(c1.getColumnIndexOrThrow("influenza")),
                            c1.getInt(c1.getColumnIndexOrThrow("difese_integrita")),
                            c1.getInt(c1.getColumnIndexOrThrow("difese_livello")),
                            c1.getInt(c1.getColumnIndexOrThrow("danni_assedio_per_turno")),
                            c1.getInt(c1.getColumnIndexOrThrow("spia")),
                            c1.getInt(c1.getColumnIndexOrThrow("sindaco")),
                            c1.getInt(c1.getColumnIndexOrThrow("storica"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            // An exception without a message is swallowed without any log line.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // Only a helper created by this call is closed, so the activity's shared connection
            // stays usable for later queries.
            if (ma == null)
                dbbot.closeDB();
        }
        return lista;
    }
}
