package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Parente: the family record of a DatiPersonaggio (same id_personaggio). tipo
 * is the kinship code (Parente.getCodiceDaTipoParente) or a Parametri.TIPO_PERS_* value; padre,
 * madre and partner are character ids, 0 = none. The relatives of the dynasty are the living
 * characters of tipo TIPO_PERS_PARENTE; the ruler is tipo 0.
 */
public class DatiParente {
    public int id_personaggio;
    public int tipo;
    public int eta_morte;
    public int eta_max;
    public int causa_morte;
    public int educazione;
    public int linea_successione;
    public int personalita;
    public int lealta;
    public int disponibilita;
    public int padre;
    public int madre;
    public int partner;
    public int anno_inizio;
    public int anno_fine;

    public DatiParente(int id_personaggio, int tipo, int eta_morte, int eta_max, int causa_morte, int educazione, int linea_successione,
                       int personalita, int lealta, int disponibilita, int padre, int madre, int partner, int anno_inizio, int anno_fine) {
        this.id_personaggio = id_personaggio;
        this.tipo = tipo;
        this.eta_morte = eta_morte;
        this.eta_max = eta_max;
        this.causa_morte = causa_morte;
        this.educazione = educazione;
        this.linea_successione = linea_successione;
        this.personalita = personalita;
        this.lealta = lealta;
        this.disponibilita = disponibilita;
        this.padre = padre;
        this.madre = madre;
        this.partner = partner;
        this.anno_inizio = anno_inizio;
        this.anno_fine = anno_fine;
    }

    private static final String PARENTI = "SELECT r.* FROM TB_Dati_Parente r JOIN TB_Dati_Personaggio p ON p.id=r.id_personaggio";

    /** The family record of that character, or null when there is none. */
    public static DatiParente getDatiParente(Context c, int id_personaggio) {
        ArrayList<DatiParente> lista = leggi(c, "SELECT * FROM TB_Dati_Parente WHERE id_personaggio=?", String.valueOf(id_personaggio));
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Living relatives, in order of linea_successione. */
    public static ArrayList<DatiParente> getDatiParentePerSuccessione(Context c) {
        return leggi(c, PARENTI + " WHERE p.vivo=1 AND p.tipo=? ORDER BY r.linea_successione, r.id_personaggio",
                String.valueOf(Parametri.TIPO_PERS_PARENTE()));
    }

    /** Living relatives, least loyal first. */
    public static ArrayList<DatiParente> getDatiParentePiuSleale(Context c) {
        return leggi(c, PARENTI + " WHERE p.vivo=1 AND p.tipo=? ORDER BY r.lealta, r.id_personaggio",
                String.valueOf(Parametri.TIPO_PERS_PARENTE()));
    }

    /** The relatives of the dynasty (ruler excluded); soloVivi leaves the dead out. */
    public static ArrayList<Parente> getDatiParenti(Context c, boolean soloVivi) {
        return comeParenti(c, leggi(c, PARENTI + " WHERE p.tipo=?" + (soloVivi ? " AND p.vivo=1" : "") + " ORDER BY r.id_personaggio",
                String.valueOf(Parametri.TIPO_PERS_PARENTE())));
    }

    /** The living relatives together with the living ruler. */
    public static ArrayList<Parente> getDatiParentiViviConSovrano(Context c) {
        return comeParenti(c, leggi(c, PARENTI + " WHERE p.vivo=1 AND p.tipo IN (0,?) ORDER BY r.id_personaggio",
                String.valueOf(Parametri.TIPO_PERS_PARENTE())));
    }

    /** Number of characters whose father or mother is id_personaggio. */
    public static int getNumFigliPersonaggio(Context c, int id_personaggio) {
        String id = String.valueOf(id_personaggio);
        return leggi(c, "SELECT * FROM TB_Dati_Parente WHERE padre=? OR madre=?", id, id).size();
    }

    // the Parente objects are built after the cursor is closed, since Parente reads the database too
    private static ArrayList<Parente> comeParenti(Context c, ArrayList<DatiParente> righe) {
        ArrayList<Parente> lista = new ArrayList<>();
        for (DatiParente dp : righe)
            lista.add(new Parente(dp, c));
        return lista;
    }

    /** Runs a query on TB_Dati_Parente rows; on failure returns the rows read so far. */
    private static ArrayList<DatiParente> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiParente> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiParente(
                            c1.getInt(c1.getColumnIndexOrThrow("id_personaggio")),
                            c1.getInt(c1.getColumnIndexOrThrow("tipo")),
                            c1.getInt(c1.getColumnIndexOrThrow("eta_morte")),
                            c1.getInt(c1.getColumnIndexOrThrow("eta_max")),
                            c1.getInt(c1.getColumnIndexOrThrow("causa_morte")),
                            c1.getInt(c1.getColumnIndexOrThrow("educazione")),
                            c1.getInt(c1.getColumnIndexOrThrow("linea_successione")),
                            c1.getInt(c1.getColumnIndexOrThrow("personalita")),
                            c1.getInt(c1.getColumnIndexOrThrow("lealta")),
                            c1.getInt(c1.getColumnIndexOrThrow("disponibilita")),
                            c1.getInt(c1.getColumnIndexOrThrow("padre")),
                            c1.getInt(c1.getColumnIndexOrThrow("madre")),
                            c1.getInt(c1.getColumnIndexOrThrow("partner")),
                            c1.getInt(c1.getColumnIndexOrThrow("anno_inizio")),
                            c1.getInt(c1.getColumnIndexOrThrow("anno_fine"))));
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
