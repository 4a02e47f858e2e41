/*
 * Looks up the catalogue template of one event class in TB_Dati_Evento and returns it with its
 * stored tipo_evento text turned back into the tipoEvento enum. The query runs on MainActivity's
 * open database when one exists, otherwise on a connection opened and closed for this call.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

/**
 * One row of the event catalogue TB_Dati_Evento: the template of an event class, one row per
 * tipoClasse name, written only by DataBaseBOT.generaEventiGioco. Its Id becomes
 * DatiEventoPartita.id_evento.
 */
public class DatiEvento {
    public int Id;
    public String id_classe;
    /**
     * Held as the enum, parsed from the stored constant name by getDatiEvento.
     */
    public tipoEvento tipo_evento;
    public int timeline;
    public String titolo;
    public String descrizione;
    public int priorita;
    public String url_immagine;

    public DatiEvento(int id, String id_classe, tipoEvento tipo_evento, int timeline, String titolo,
                      String descrizione, int priorita, String url_immagine) {
        this.Id = id;
        this.id_classe = id_classe;
        this.tipo_evento = tipo_evento;
        this.timeline = timeline;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.priorita = priorita;
        this.url_immagine = url_immagine;
    }

    /** The catalogue row of that class, or null when it is missing or the query fails. */
    public static DatiEvento getDatiEvento(tipoClasse classe, Context c) {
        DatiEvento evento = null;
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            String query = "SELECT * FROM TB_Dati_Evento WHERE id_classe=?";
            // The class is appended to the logged text so the log shows which class was asked for.
            // The query itself binds the enum constant's name.
            Log.e("DATABASEBOT_LOG", query + " " + classe);
            Cursor c1 = db.rawQuery(query, new String[]{String.valueOf(classe)});
            if (c1.moveToFirst()) {
                // Only the first matching row is read. tipoEvento.valueOf throws for text that is
                // not a constant name, and that, like any other error here, leaves evento null.
                evento = new DatiEvento(c1.getInt(c1.getColumnIndex("id")),
                        c1.getString(c1.getColumnIndex("id_classe")),
                        tipoEvento.valueOf(c1.getString(c1.getColumnIndex("tipo_evento"))),
                        c1.getInt(c1.getColumnIndex("timeline")),
                        c1.getString(c1.getColumnIndex("titolo")),
                        c1.getString(c1.getColumnIndex("descrizione")),
                        c1.getInt(c1.getColumnIndex("priorita")),
                        c1.getString(c1.getColumnIndex("url_immagine")));
            }
            c1.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
        return evento;
    }
}
