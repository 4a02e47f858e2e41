package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Fazione. Id 0 is the player's faction, 99 the rebels. stato is the diplomatic
 * state (Parametri.STATO_*), missione the running Parametri.MISDIP_* code (0 = none), ambasciatore a
 * character id (0 = none). punteggioIntesa (agreement with the player), dimensione_esercito and
 * numCittaControllate are computed, not stored.
 */
public class DatiFazione {
    public int Id;
    public String nome;
    public String dinastia;
    public int colore;
    public int stemma;
    public int stato;
    public int missione;
    public int ambasciatore;
    public int punteggioIntesa;
    public int dimensione_esercito;
    public int numCittaControllate;

    public DatiFazione(int id, String nome, String dinastia, int colore, int stemma, int stato, int missione, int ambasciatore) {
        this.Id = id;
        this.nome = nome;
        this.dinastia = dinastia;
        this.colore = colore;
        this.stemma = stemma;
        this.stato = stato;
        this.missione = missione;
        this.ambasciatore = ambasciatore;
    }

    private static final String FAZIONI = "SELECT f.* FROM TB_Dati_Fazione f";
    // also sums the faction's soldiers and counts its cities
    private static final String FAZIONI_CON_DATI = "SELECT f.*,"
            + " (SELECT IFNULL(SUM(e.dimensione),0) FROM TB_Dati_Esercito e WHERE e.fazione=f.id) AS dimensione_esercito,"
            + " (SELECT COUNT(*) FROM TB_Dati_Citta c WHERE c.fazione=f.id) AS numCittaControllate"
            + " FROM TB_Dati_Fazione f";

    /**
     * The faction with that id; for an id with no row (e.g. a leader's character id) an empty one
     * with that id and no name, so that the callers' bookkeeping on it touches no faction.
     */
    public static DatiFazione getFazioneByID(int id, Context c) {
        ArrayList<DatiFazione> lista = leggi(c, FAZIONI + " WHERE f.id=?", String.valueOf(id));
        return lista.size() > 0 ? lista.get(0) : new DatiFazione(id, "", "", 0, 0, 0, 0, 0);
    }

    /** Factions of one act, leaving out idEscluso (e.g. 0 = the player, 99 = the rebels). */
    public static ArrayList<DatiFazione> getListaFazioneByAtto(int atto, int idEscluso, Context c) {
        return leggi(c, FAZIONI + " WHERE f.atto=? AND f.id<>? ORDER BY f.id", String.valueOf(atto), String.valueOf(idEscluso));
    }

    /**
     * Factions whose region belongs to the act or to the numAtti-1 acts before it, leaving out
     * idEscluso and, unless includiRibelli, the rebels (99). calcolaDati also fills
     * dimensione_esercito and numCittaControllate.
     */
    public static ArrayList<DatiFazione> getFazioneByRegione(Atto atto, int idEscluso, int numAtti, boolean includiRibelli, boolean calcolaDati, Context c) {
        String query = (calcolaDati ? FAZIONI_CON_DATI : FAZIONI)
                + " WHERE f.id<>? AND f.regione IN (SELECT r.id FROM TB_Dati_Regione r WHERE r.atto>? AND r.atto<=?)"
                + (includiRibelli ? "" : " AND f.id<>99")
                + " ORDER BY f.id";
        return leggi(c, query, String.valueOf(idEscluso), String.valueOf(atto.num_atto - numAtti), String.valueOf(atto.num_atto));
    }

    /** Ids of the factions whose latest act with idFazione left them allied (STATO_ALLEANZA). */
    public static ArrayList<Integer> getListaFazioniAlleate(int idFazione, Context c) {
        String id = String.valueOf(idFazione);
        ArrayList<Integer> viste = new ArrayList<>();
        ArrayList<Integer> alleati = new ArrayList<>();
        for (DatiFazioneRelazioni r : DatiFazioneRelazioni.leggi(c, "SELECT * FROM TB_Dati_Fazione_Relazioni WHERE fazione_1=? OR fazione_2=?"
                + " ORDER BY anno DESC, trimestre DESC, id DESC", id, id)) {
            int altra = (r.fazione_1 == idFazione) ? r.fazione_2 : r.fazione_1;
            // newest first: only the first act seen with each other faction counts
            if (altra == idFazione || viste.contains(altra))
                continue;
            viste.add(altra);
            if (r.stato == Parametri.STATO_ALLEANZA())
                alleati.add(altra);
        }
        return alleati;
    }

    /** Puts the faction under the player's rule: its stato becomes STATO_SCONFITTA. */
    public static void soggiogaFazione(int idFazione, Context c) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        try {
            db.execSQL("UPDATE TB_Dati_Fazione SET stato=? WHERE id=?", new Object[]{Parametri.STATO_SCONFITTA(), idFazione});
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            if (ma == null)
                dbbot.closeDB();
        }
    }

    /** Runs a query on TB_Dati_Fazione rows and adds the agreement with the player to each. */
    private static ArrayList<DatiFazione> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiFazione> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            int colEserciti = c1.getColumnIndex("dimensione_esercito");
            int colCitta = c1.getColumnIndex("numCittaControllate");
            if (c1.moveToFirst()) {
                do {
                    DatiFazione df = new DatiFazione(
                            c1.getInt(c1.getColumnIndexOrThrow("id")),
                            c1.getString(c1.getColumnIndexOrThrow("nome")),
                            c1.getString(c1.getColumnIndexOrThrow("dinastia")),
                            c1.getInt(c1.getColumnIndexOrThrow("colore")),
                            c1.getInt(c1.getColumnIndexOrThrow("stemma")),
                            c1.getInt(c1.getColumnIndexOrThrow("stato")),
                            c1.getInt(c1.getColumnIndexOrThrow("missione")),
                            c1.getInt(c1.getColumnIndexOrThrow("ambasciatore")));
                    if (colEserciti >= 0) {
                        df.dimensione_esercito = c1.getInt(colEserciti);
                        df.numCittaControllate = c1.getInt(colCitta);
                    }
                    lista.add(df);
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
        // after the cursor is closed: each lookup opens its own query
        for (DatiFazione df : lista)
            df.punteggioIntesa = DatiFazioneRelazioni.calcolaIntesaEventiConFazione(0, df.Id, c);
        return lista;
    }
}
