package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Coda_Produzione: a production, mission or operation in progress. tipo_coda and
 * tipo_entita hold the names of tipoCodaProduzione and tipoEntitaCoda constants; id_padre is the
 * city, army or faction it belongs to, id_codice what is produced; id_personaggio the official
 * running it (0 = none). An entry is active while turni_completati < turni_totali.
 */
public class DatiCodaProduzione {
    public int Id;
    public String tipo_coda = "";
    public int id_codice;
    public int id_padre;
    public int turni_completati;
    public int turni_totali;
    public int id_personaggio;
    public String tipo_entita = "";
    public String titolo = "";
    public String descrizione = "";
    public String url_immagine = "";

    /** Empty entry (Id 0, texts ""), used where no queue row exists. */
    public DatiCodaProduzione() {
    }

    /** A new entry not yet stored: Id stays 0. */
    public DatiCodaProduzione(tipoCodaProduzione tipo_coda, int id_codice, int id_padre, int turni_completati, int turni_totali,
                              int id_personaggio, tipoEntitaCoda tipo_entita, String titolo, String descrizione, String url_immagine) {
        this.tipo_coda = String.valueOf(tipo_coda);
        this.id_codice = id_codice;
        this.id_padre = id_padre;
        this.turni_completati = turni_completati;
        this.turni_totali = turni_totali;
        this.id_personaggio = id_personaggio;
        this.tipo_entita = String.valueOf(tipo_entita);
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.url_immagine = url_immagine;
    }

    /** The entry with that id, finished or not, or null when there is none. */
    public static DatiCodaProduzione getDatiCoda(int id, Context c) {
        ArrayList<DatiCodaProduzione> lista = leggi(c, "SELECT * FROM TB_Dati_Coda_Produzione WHERE id=?", String.valueOf(id));
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** The active entry of that kind for the city, army or faction id_padre, or null when nothing is queued. */
    public static DatiCodaProduzione getDatiProduzioneElemento(String tipo_coda, int id_padre, Context c) {
        ArrayList<DatiCodaProduzione> lista = leggi(c, "SELECT * FROM TB_Dati_Coda_Produzione WHERE tipo_coda=? AND id_padre=?"
                + " AND turni_completati<turni_totali ORDER BY id DESC", tipo_coda, String.valueOf(id_padre));
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /**
     * Levels the city's buildings have reached: one per finished building or building-level order,
     * of the building codice or, with codice 0, of all of them.
     */
    public static int contaLivelliEdifici(int idCitta, int codice, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Coda_Produzione WHERE id_padre=? AND tipo_coda IN (?,?) AND turni_completati>=turni_totali"
                        + " AND (?='0' OR id_codice=?)", String.valueOf(idCitta), String.valueOf(tipoCodaProduzione.citta_costruisci_edificio),
                String.valueOf(tipoCodaProduzione.citta_livello_edificio), String.valueOf(codice), String.valueOf(codice)).size();
    }

    /** Active entries of one tipoEntitaCoda name; "tutte" gives the active entries of every kind. */
    public static ArrayList<DatiCodaProduzione> getListaCodaAttiva(String tipo_entita, Context c) {
        if (tipo_entita.equals(String.valueOf(tipoEntitaCoda.tutte)))
            return leggi(c, "SELECT * FROM TB_Dati_Coda_Produzione WHERE turni_completati<turni_totali ORDER BY id");
        return leggi(c, "SELECT * FROM TB_Dati_Coda_Produzione WHERE tipo_entita=? AND turni_completati<turni_totali ORDER BY id", tipo_entita);
    }

    /** Runs a query on TB_Dati_Coda_Produzione rows; on failure returns the rows read so far. */
    private static ArrayList<DatiCodaProduzione> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiCodaProduzione> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    DatiCodaProduzione d = new DatiCodaProduzione();
                    d.Id = c1.getInt(c1.getColumnIndexOrThrow("id"));
                    d.tipo_coda = c1.getString(c1.getColumnIndexOrThrow("tipo_coda"));
                    d.id_codice = c1.getInt(c1.getColumnIndexOrThrow("id_codice"));
                    d.id_padre = c1.getInt(c1.getColumnIndexOrThrow("id_padre"));
                    d.turni_completati = c1.getInt(c1.getColumnIndexOrThrow("turni_completati"));
                    d.turni_totali = c1.getInt(c1.getColumnIndexOrThrow("turni_totali"));
                    d.id_personaggio = c1.getInt(c1.getColumnIndexOrThrow("id_personaggio"));
                    d.tipo_entita = c1.getString(c1.getColumnIndexOrThrow("tipo_entita"));
                    d.titolo = c1.getString(c1.getColumnIndexOrThrow("titolo"));
                    d.descrizione = c1.getString(c1.getColumnIndexOrThrow("descrizione"));
                    d.url_immagine = c1.getString(c1.getColumnIndexOrThrow("url_immagine"));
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
