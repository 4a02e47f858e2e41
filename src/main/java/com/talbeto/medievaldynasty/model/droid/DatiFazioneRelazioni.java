package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Fazione_Relazioni: a diplomatic act between two factions (0 = the player).
 * codice_missione is a Parametri.MISDIP_* code, stato the diplomatic state after the act
 * (Parametri.STATO_*), modificatore the change of agreement.
 */
public class DatiFazioneRelazioni {
    public int fazione_1;
    public int fazione_2;
    public int anno;
    public int trimestre;
    public int codice_missione;
    public int stato;
    public int modificatore;
    public String titolo;
    public String descrizione;
    public int parametro1;
    public int parametro2;
    public int parametro3;

    public DatiFazioneRelazioni(int fazione_1, int fazione_2, int anno, int trimestre, int codice_missione, int stato, int modificatore,
                                String titolo, String descrizione, int parametro1, int parametro2, int parametro3, Context context) {
        this.fazione_1 = fazione_1;
        this.fazione_2 = fazione_2;
        this.anno = anno;
        this.trimestre = trimestre;
        this.codice_missione = codice_missione;
        this.stato = stato;
        this.modificatore = modificatore;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro1 = parametro1;
        this.parametro2 = parametro2;
        this.parametro3 = parametro3;
    }

    // acts between two factions, either way round; the four arguments are a, b, b, a
    private static final String TRA = "SELECT * FROM TB_Dati_Fazione_Relazioni WHERE ((fazione_1=? AND fazione_2=?) OR (fazione_1=? AND fazione_2=?))";
    private static final String PIU_RECENTI = " ORDER BY anno DESC, trimestre DESC, id DESC";

    /** Acts between the two factions of the last nAnni years (counted from the current year), newest first. */
    public static ArrayList<DatiFazioneRelazioni> getDatiFazioneRelazioni(int fazione_1, int fazione_2, int nAnni, Context c) {
        int annoMinimo = DatiParametri.getValoreParametro(tipoParametro.anno, c) - nAnni;
        String f1 = String.valueOf(fazione_1);
        String f2 = String.valueOf(fazione_2);
        return leggi(c, TRA + " AND anno>=?" + PIU_RECENTI, f1, f2, f2, f1, String.valueOf(annoMinimo));
    }

    /** Agreement 0..100 between two factions: 50 plus the modifiers of all their acts. */
    public static int calcolaIntesaEventiConFazione(int id_riferimento, int id_fazione, Context c) {
        String f1 = String.valueOf(id_riferimento);
        String f2 = String.valueOf(id_fazione);
        int somma = 0;
        for (DatiFazioneRelazioni r : leggi(c, TRA, f1, f2, f2, f1))
            somma += r.modificatore;
        return Math.max(0, Math.min(100, 50 + somma));
    }

    /**
     * Diplomatic state between two factions: the stato of their latest act; with no act, the stato
     * stored on the faction (the one of the pair that is not the player, as aggiornaStatoDiplomatico keys it).
     */
    public static int calcolaStatoConFazione(int fazione_1, int fazione_2, Context c) {
        String f1 = String.valueOf(fazione_1);
        String f2 = String.valueOf(fazione_2);
        ArrayList<DatiFazioneRelazioni> lista = leggi(c, TRA + PIU_RECENTI + " LIMIT 1", f1, f2, f2, f1);
        if (lista.size() > 0)
            return lista.get(0).stato;
        DatiFazione df = DatiFazione.getFazioneByID(fazione_1 != 0 ? fazione_1 : fazione_2, c);
        return df.stato;
    }

    /** Runs a query on TB_Dati_Fazione_Relazioni rows; on failure returns the rows read so far. */
    static ArrayList<DatiFazioneRelazioni> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiFazioneRelazioni> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiFazioneRelazioni(
                            c1.getInt(c1.getColumnIndexOrThrow("fazione_1")),
                            c1.getInt(c1.getColumnIndexOrThrow("fazione_2")),
                            c1.getInt(c1.getColumnIndexOrThrow("anno")),
                            c1.getInt(c1.getColumnIndexOrThrow("trimestre")),
                            c1.getInt(c1.getColumnIndexOrThrow("codice_missione")),
                            c1.getInt(c1.getColumnIndexOrThrow("stato")),
                            c1.getInt(c1.getColumnIndexOrThrow("modificatore")),
                            c1.getString(c1.getColumnIndexOrThrow("titolo")),
                            c1.getString(c1.getColumnIndexOrThrow("descrizione")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro1")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro2")),
                            c1.getInt(c1.getColumnIndexOrThrow("parametro3")),
                            c));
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
