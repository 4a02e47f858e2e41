package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Effetto: a timed effect on the realm, lasting turni quarters. id_tipoSoggetto
 * names what caused it (e.g. "sovrano" for the ruler's traits); tipo is the tipoEffetto name. Its
 * modifiers are DatiEffettoModifiche rows with id_effetto = Id.
 */
public class DatiEffetto {
    public int Id;
    public String id_tipoSoggetto;
    public String tipo;
    public String titolo;
    public String descrizione;
    public int turni;
    public String url_immagine;
    public String descrizioneEffetti;

    /** A new effect not yet stored: Id stays 0. */
    public DatiEffetto(String id_tipoSoggetto, tipoEffetto tipo, String titolo, String descrizione, int turni, String url_immagine,
                       String descrizioneEffetti) {
        this.id_tipoSoggetto = id_tipoSoggetto;
        this.tipo = String.valueOf(tipo);
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.turni = turni;
        this.url_immagine = url_immagine;
        this.descrizioneEffetti = descrizioneEffetti;
    }

    /** A stored row. */
    public DatiEffetto(int id, String id_tipoSoggetto, String tipo, String titolo, String descrizione, int turni, String url_immagine,
                       String descrizioneEffetti) {
        this.Id = id;
        this.id_tipoSoggetto = id_tipoSoggetto;
        this.tipo = tipo;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.turni = turni;
        this.url_immagine = url_immagine;
        this.descrizioneEffetti = descrizioneEffetti;
    }

    /** Every stored effect, oldest first. */
    public static ArrayList<DatiEffetto> getListaDatiEffetto(Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Effetto ORDER BY id");
    }

    /** Effects whose id_tipoSoggetto is the given text. */
    public static ArrayList<DatiEffetto> getListaDatiEffetto_PerTipoSoggetto(String id_tipoSoggetto, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Effetto WHERE id_tipoSoggetto=? ORDER BY id", id_tipoSoggetto);
    }

    /** The oldest effect whose id_tipoSoggetto is the given text, or null when there is none. */
    public static DatiEffetto getDatiEffetto_PerTipoSoggetto(String id_tipoSoggetto, Context c) {
        ArrayList<DatiEffetto> lista = getListaDatiEffetto_PerTipoSoggetto(id_tipoSoggetto, c);
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Runs a query on TB_Dati_Effetto rows; on failure returns the rows read so far. */
    private static ArrayList<DatiEffetto> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiEffetto> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiEffetto(
                            c1.getInt(c1.getColumnIndexOrThrow("id")),
                            c1.getString(c1.getColumnIndexOrThrow("id_tipoSoggetto")),
                            c1.getString(c1.getColumnIndexOrThrow("tipo")),
                            c1.getString(c1.getColumnIndexOrThrow("titolo")),
                            c1.getString(c1.getColumnIndexOrThrow("descrizione")),
                            c1.getInt(c1.getColumnIndexOrThrow("turni")),
                            c1.getString(c1.getColumnIndexOrThrow("url_immagine")),
                            c1.getString(c1.getColumnIndexOrThrow("descrizioneEffetti"))));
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
