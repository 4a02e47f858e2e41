/*
 * Reads rows of the SQLite table TB_Dati_Evento_Partita and turns each row into a
 * DatiEventoPartita, either as a single record, as a filtered list, or as a number derived from
 * the rows. Every query method follows the same path: pick a database handle, run a raw SELECT
 * built by string concatenation, walk the cursor into an ArrayList through the fifteen-argument
 * constructor, then pick the result. The handle comes from the running MainActivity when
 * MainActivity.getInstance() returns one, and then it is left open. Otherwise a fresh DataBaseBOT
 * is created, and it is closed in the finally block.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Each instance holds one row of TB_Dati_Evento_Partita with public, mutable fields. Only periodo
 * is not copied from the row: both constructors compute it.
 */
public class DatiEventoPartita {
    /**
     * Primary key read from the id column. The constructor without an id leaves it at Java's
     * default of 0.
     */
    public int Id;
    /**
     * Shared by every occurrence of the same event. calcolaTrimestriUltimoAccadimento(int, ...)
     * selects all rows with this value to find the latest one.
     */
    public int id_evento;
    /**
     * Class key matched by the queries as exact names ('mortesovrano_semplice' and the seventeen
     * names in contaAnniDaUltimaCatastrofe) or by the 'ev_caratteris' prefix in
     * getEventiCaratteristicaCritica.
     */
    public String id_classe;
    /**
     * getEventiStorici selects only rows where this equals 1.
     */
    public int timeline;
    public String titolo;
    public String descrizione;
    /**
     * Year and quarter together give the row's position in time. The quarter arithmetic in this
     * class assumes four quarters per year, numbered 1 to 4.
     */
    public int anno;
    public int trimestre;
    /**
     * Queries filter on it: getEventiApertiStagione and getEventiCaratteristicaCritica take stato
     * 0, while getEventiStorici and getEventiChiusiTurnoPrecedente take stato 1.
     */
    public int stato;
    /**
     * Sort key: getEventiApertiStagione and getEventiChiusiTurnoPrecedente return higher values
     * first.
     */
    public int priorita;
    /**
     * getEventiChiusiAnomalia compares this for exact equality with the literal '_BUG_'.
     */
    public String rif_parametro;
    public String url_immagine;
    public String stagione;
    /**
     * Never read from the database. Both constructors rebuild it from anno and a string resource,
     * so any value stored in the periodo column is lost on load.
     */
    public String periodo;
    /**
     * Compared against the caller's threshold in getEventiCaratteristicaCritica, where rows with a
     * value less than or equal to it are kept.
     */
    public int valore_parametro;

    /**
     * Full constructor, used by every query method for each cursor row. The Context is needed only
     * to resolve the string resource for periodo, so a null context throws before the object is
     * returned.
     */
    public DatiEventoPartita (int id,
                              int id_evento,
                              String id_classe,
                              int timeline,
                              String titolo,
                              String descrizione,
                              int anno,
                              int trimestre,
                              int stato,
                              int priorita,
                              String rif_parametro,
                              String url_immagine,
                              String stagione,
                              int valore_parametro,
                              Context context){

        this.Id=id;
        this.id_evento=id_evento;
        this.id_classe=id_classe;
        this.timeline=timeline;
        this.titolo=titolo;
        this.descrizione=descrizione;
        this.anno=anno;
        this.trimestre=trimestre;
        this.stato=stato;
        this.priorita=priorita;
        this.rif_parametro=rif_parametro;
        this.url_immagine=url_immagine;
        this.stagione=stagione;
        // Example: anno 12 gives periodo equal to "12" immediately followed by the resolved
        // resource text, with no separator added here.
        this.periodo=String.valueOf(anno) + context.getString(R.string.eruzione_semplice_scena_1_scelta_1);
        this.valore_parametro=valore_parametro;
    }

    /**
     * Same as the full constructor except that Id is never assigned and stays 0. Code that looks
     * rows up by Id must not rely on objects built this way.
     */
    public DatiEventoPartita (int id_evento,
                              String id_classe,
                              int timeline,
                              String titolo,
                              String descrizione,
                              int anno,
                              int trimestre,
                              int stato,
                              int priorita,
                              String rif_parametro,
                              String url_immagine,
                              String stagione,
                              int valore_parametro,
                              Context context){

        this.id_evento=id_evento;
        this.id_classe=id_classe;
        this.timeline=timeline;
        this.titolo=titolo;
        this.descrizione=descrizione;
        this.anno=anno;
        this.trimestre=trimestre;
        this.stato=stato;
        this.priorita=priorita;
        this.rif_parametro=rif_parametro;
        this.url_immagine=url_immagine;
        this.stagione=stagione;
        this.periodo=String.valueOf(anno) + context.getString(R.string.eruzione_semplice_scena_1_scelta_1);
        this.valore_parametro=valore_parametro;
    }

    /**
     * Loads the row whose id equals the argument, or returns null when no row matches or the query
     * fails. The loop can collect several rows, but only the first is returned.
     */
    public static DatiEventoPartita getEventoPartita(Context c, int id) {
        SQLiteDatabase db = null;
        MainActivity ma;
        ma = MainActivity.getInstance();
        // A live MainActivity supplies its shared database object and keeps ownership of it.
        // Without one, a private DataBaseBOT is opened here, and the finally block must close it.
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        DatiEventoPartita myDatiEventoPartita = null;

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // The id is appended as a decimal literal. Since it is an int, the clause is always a
            // well-formed numeric comparison.
            query += " FROM TB_Dati_Evento_Partita WHERE id="+String.valueOf(id);
            // Each query text is written to logcat at error level under the tag DATABASEBOT_LOG,
            // on every call.
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            // moveToFirst returns false on an empty result, so the do-while body never runs. The
            // list stays empty, which leads to the null return below.
            if(c1.moveToFirst()) {

                do {
                    // getColumnIndex returns -1 for a column the table lacks, and the following
                    // get call then throws. That ends in the catch with whatever rows were already
                    // collected.
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            // Reached only when no exception was thrown. On failure, control jumps straight to the
            // catch.
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            // Closes only a handle this method opened itself. Closing the one borrowed from
            // MainActivity would break later queries that reuse it.
            if (ma==null)
                db.close();
        }

        // An empty list yields the null set at the top, so callers must check for null.
        if(lstDatiEventoPartita.size()>0){
            myDatiEventoPartita=lstDatiEventoPartita.get(0);
        }
        return myDatiEventoPartita;
    }

    /**
     * Returns every row whose anno is greater than or equal to the given year, or an empty list
     * when none match or the query fails. The SQL has no ORDER BY, so the caller must not assume
     * any ordering.
     */
    public static ArrayList<DatiEventoPartita> getEventiAPartireDa (int anno, Context c) {
        SQLiteDatabase db = null;
        DataBaseBOT dbbot;
        MainActivity ma;
        // Unlike getEventoPartita, this method keeps the DataBaseBOT object and not just the
        // SQLiteDatabase. The finally block can then close through DataBaseBOT.closeDB.
        ma = MainActivity.getInstance();
        if (ma != null) {
            dbbot = ma.getDb();
        } else {
            dbbot = new DataBaseBOT(c);
        }
        db = dbbot.getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // Inclusive lower bound: with anno 5, rows of years 5, 6 and later are returned, and
            // year 4 is not.
            query += " FROM TB_Dati_Evento_Partita WHERE anno>="+String.valueOf(anno);
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    // Named anno1 because a local variable cannot reuse the parameter name anno in
                    // the same method.
                    int anno1 = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno1,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            // getMessage can be null, and Log.e needs a message, so the log call is guarded.
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        }
        finally {
            if (ma == null) {
                // Runs only for the DataBaseBOT created in this call. The shared one owned by
                // MainActivity stays open.
                dbbot.closeDB();
            }
        }

        return lstDatiEventoPartita;
    }

        /**
         * Returns rows with stato 0 in exactly the given year and quarter, highest priorita first.
         * The result is empty when nothing matches or the query fails.
         */
        public static ArrayList<DatiEventoPartita> getEventiApertiStagione (Context c, int trimestre, int anno) {
        SQLiteDatabase db = null;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // Example: trimestre 2 and anno 7 select rows with stato 0, anno 7 and trimestre 2.
            // Rows with equal priorita come back in no order that the SQL defines.
            query += " FROM TB_Dati_Evento_Partita WHERE stato=0 AND anno="+String.valueOf(anno)+" AND trimestre="+String.valueOf(trimestre)+" ORDER BY priorita DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno1 = c1.getInt(c1.getColumnIndex("anno"));
                    // Named trimestre1 and anno1 so they do not clash with the method's parameters
                    // of the same names.
                    int trimestre1 = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno1,
                            trimestre1,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            // Closes only a database opened in this call, as in the other methods.
            if (ma==null)
                db.close();
        }

        return lstDatiEventoPartita;
    }

    /**
     * Returns every row with timeline 1 and stato 1, sorted by id ascending, so the list follows
     * insertion order of the keys. Nothing in the query limits it by year or quarter.
     */
    public static ArrayList<DatiEventoPartita> getEventiStorici (Context c) {
        SQLiteDatabase db = null;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // String.valueOf(1) simply produces the literal 1, so the clause reads timeline=1 AND
            // stato=1.
            query += " FROM TB_Dati_Evento_Partita WHERE timeline="+String.valueOf(1) + " AND stato="+String.valueOf(1) + " ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            if (ma==null)
                db.close();
        }

        return lstDatiEventoPartita;
    }

    /**
     * Returns rows with stato 1 from the quarter before the given one, highest priorita first. The
     * previous quarter wraps from quarter 1 to quarter 4 of the previous year.
     */
    public static ArrayList<DatiEventoPartita> getEventiChiusiTurnoPrecedente (Context c, int trimestre, int anno) {
        SQLiteDatabase db = null;
        MainActivity ma;
        // Default case: the same year and the quarter number minus one. For example, trimestre 3
        // of anno 7 gives quarter 2 of year 7. Any trimestre other than 1 follows this rule
        // unchanged.
        int trimestretornoprecedente = trimestre - 1;
        int annotornoprecedente = anno;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        // Wrap-around: trimestre 1 of anno 7 becomes trimestre 4 of anno 6. The check runs after
        // the defaults are set, so it overrides both of them.
        if (trimestre == 1) {
            trimestretornoprecedente = 4;
            annotornoprecedente--;
        }
        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // Uses the adjusted year and quarter computed above, not the raw parameters.
            query += " FROM TB_Dati_Evento_Partita WHERE stato=1 AND anno="+String.valueOf(annotornoprecedente)+" AND trimestre="+String.valueOf(trimestretornoprecedente)+" ORDER BY priorita DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno1 = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre1 = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno1,
                            trimestre1,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            if (ma==null)
                db.close();
        }

        return lstDatiEventoPartita;
    }

    /**
     * Returns rows with stato 0 whose id_classe starts with the 'ev_caratteris' pattern and whose
     * valore_parametro does not exceed the given threshold. The method keeps the DataBaseBOT so it
     * can close through closeDB.
     */
    public static ArrayList<DatiEventoPartita> getEventiCaratteristicaCritica (Context c, int valore) {
        SQLiteDatabase db = null;
        DataBaseBOT dbbot;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            dbbot = ma.getDb();
        else
            dbbot = new DataBaseBOT(c);

        db = dbbot.getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // In SQLite LIKE, '_' matches any single character and '%' matches any run of
            // characters, and ASCII letters compare case-insensitively by default. The bound is
            // inclusive: valore 3 keeps rows with valore_parametro 3, 2, 0 or below.
            query += " FROM TB_Dati_Evento_Partita WHERE id_classe LIKE 'ev_caratteris%' AND stato = 0 AND valore_parametro <="+ valore;
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            // Logs the message only when it is non-null, then falls through and returns the rows
            // collected before the failure.
            String strErrore = e.getMessage();
            if (strErrore != null)
            Log.e("SSS. Error", strErrore);
        }
        finally {
            if(ma==null) {
                dbbot.closeDB();
            }
        }

        return lstDatiEventoPartita;
    }

    /**
     * Returns every row whose rif_parametro equals '_BUG_', regardless of stato, year or quarter.
     * The result is empty on no match or on failure.
     */
    public static ArrayList<DatiEventoPartita> getEventiChiusiAnomalia (Context c) {
        SQLiteDatabase db = null;
        DataBaseBOT dbbot;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            dbbot = ma.getDb();
        else
            dbbot = new DataBaseBOT(c);

        db = dbbot.getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // An equality test, not LIKE, so the underscores here match themselves literally.
            query += " FROM TB_Dati_Evento_Partita WHERE rif_parametro='_BUG_'";

            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        }
        finally {
            if(ma==null) {
                dbbot.closeDB();
            }
        }

        return lstDatiEventoPartita;
    }

    /**
     * Returns how many quarters separate the given year and quarter from the latest occurrence of
     * id_evento. The result is 999 when the event has no rows or the query fails.
     */
    public static int calcolaTrimestriUltimoAccadimento (int id_evento, int anno, int trimestre, Context c) {
        // Sentinel returned when no row is found. Callers comparing against a minimum gap will see
        // it as a very long gap.
        int valore = 999;
        SQLiteDatabase db = null;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // Newest first: rows are sorted by year and then by quarter, both descending, so
            // element 0 below is the latest occurrence.
            query += " FROM TB_Dati_Evento_Partita WHERE id_evento="+String.valueOf(id_evento)+" ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    // The suffix 1 avoids clashing with the method parameters id_evento, anno and
                    // trimestre.
                    int id_evento1 = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno1 = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre1 = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento1,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno1,
                            trimestre1,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            if (ma==null)
                db.close();
        }

        //Ok, controllo in lstDatiEvento qual'é il primo valore disponibile, quello in testa (ordinamento decrescente per anno, trimestre). Mi salvo l'anno, il trimestre, e poi li confronto con quello che ho in input
        if (lstDatiEventoPartita.size()>0) {
            // Only the head of the list is used. All other collected rows only serve to find it.
            int annoultimo = lstDatiEventoPartita.get(0).anno;
            int trimestreultimo = lstDatiEventoPartita.get(0).trimestre;

            // Example: input anno 5, trimestre 2 and latest occurrence anno 3, trimestre 4. That
            // gives 2 - 4 = -2, plus (5 - 3) * 4 = 8, so the result is 6 quarters. An occurrence
            // later than the input gives a negative result.
            valore = trimestre - trimestreultimo;
            valore += ((anno - annoultimo) * 4);
        }
        return valore;
    }

    /**
     * Overload keyed by id_classe instead of id_evento. It does not query the table and simply
     * returns what SingletonDati.getValoreEventoPartita gives for the same arguments.
     */
    public static int calcolaTrimestriUltimoAccadimento (String id_classe, int anno, int trimestre, Context c) {
        int trimestriultimoaccaduto = SingletonDati.getInstance().getValoreEventoPartita(id_classe, anno, trimestre, c);
        return trimestriultimoaccaduto;
    }


    //Restituisce l'anno dell'ultimo accadimento di una catastrofe, -1 se non ce ne sono
    public static int contaAnniDaUltimaCatastrofe (Context context) {
        // No parameter filters by time: the result is the latest year among all matching rows,
        // whatever the current year.
        SQLiteDatabase db = null;
        // Stays -1 when no matching row exists or the query fails.
        int anni = -1;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(context).getReadableDb();

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // The IN list names seventeen id_classe values. Only anno is sorted, so among rows of
            // the same year the order is unspecified, but this does not change the returned year.
            query += " FROM TB_Dati_Evento_Partita WHERE id_classe IN ('terremoto_semplice', 'alluvione_semplice', 'peste_semplice', 'eruzione_semplice', 'siccita_semplice', 'scissione_semplice', 'incendio_semplice', 'tornado_semplice', 'interdizione_semplice', 'robinhood_semplice', 'vichinghi_semplice', 'rivolte_semplice', 'streghe_semplice', 'invernorigido_semplice', 'barbari_semplice', 'spiritimalvagi_semplice', 'valanga_semplice' ) ORDER BY anno DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {
                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            context);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            if (ma==null)
                db.close();
        }

        //Ok, controllo in lstDatiEvento qual'é il primo valore disponibile, quello in testa (discesa per anno)
        if (lstDatiEventoPartita.size()>0) {
            // The head of the descending list holds the greatest anno among the matching rows.
            anni = lstDatiEventoPartita.get(0).anno;
        }
        return anni;
    }

    /**
     * Returns the row with id_classe 'mortesovrano_semplice' that has the highest id, or null when
     * there is none or the query fails.
     */
    public static DatiEventoPartita getMotivoMorteSovrano(Context c) {
        SQLiteDatabase db = null;
        MainActivity ma;
        ma = MainActivity.getInstance();
        if (ma != null)
            db = ma.getDb().getReadableDb();
        else
            db = new DataBaseBOT(c).getReadableDb();

        DatiEventoPartita myDatiEventoPartita = null;

        ArrayList<DatiEventoPartita> lstDatiEventoPartita = new ArrayList<>();
        try {
            String query = " SELECT * ";
            // Sorting by id descending puts the most recently keyed row first, so element 0 is the
            // latest inserted by key, not by year or quarter.
            query += " FROM TB_Dati_Evento_Partita WHERE id_classe='mortesovrano_semplice' ORDER BY id DESC";
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, null);
            if(c1.moveToFirst()) {

                do {
                    int Id = c1.getInt(c1.getColumnIndex("id"));
                    int id_evento = c1.getInt(c1.getColumnIndex("id_evento"));
                    String id_classe = c1.getString(c1.getColumnIndex("id_classe"));
                    int timeline = c1.getInt(c1.getColumnIndex("timeline"));
                    String titolo = c1.getString(c1.getColumnIndex("titolo"));
                    String descrizione = c1.getString(c1.getColumnIndex("descrizione"));
                    int anno = c1.getInt(c1.getColumnIndex("anno"));
                    int trimestre = c1.getInt(c1.getColumnIndex("trimestre"));
                    int stato = c1.getInt(c1.getColumnIndex("stato"));
                    int priorita = c1.getInt(c1.getColumnIndex("priorita"));
                    String rif_parametro = c1.getString(c1.getColumnIndex("rif_parametro"));
                    String url_immagine = c1.getString(c1.getColumnIndex("url_immagine"));
                    String stagione = c1.getString(c1.getColumnIndex("stagione"));
                    String periodo = c1.getString(c1.getColumnIndex("periodo"));
                    int valore_parametro = c1.getInt(c1.getColumnIndex("valore_parametro"));

                    DatiEventoPartita n = new DatiEventoPartita(Id,
                            id_evento,
                            id_classe,
                            timeline,
                            titolo,
                            descrizione,
                            anno,
                            trimestre,
                            stato,
                            priorita,
                            rif_parametro,
                            url_immagine,
                            stagione,
                            valore_parametro,
                            c);

                    lstDatiEventoPartita.add(n);

                } while (c1.moveToNext());

            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            if (ma==null)
                db.close();
        }

        // Only the first row of the descending list is kept. The null initial value is returned
        // when the list is empty.
        if(lstDatiEventoPartita.size()>0){
            myDatiEventoPartita=lstDatiEventoPartita.get(0);
        }
        return myDatiEventoPartita;
    }
}
