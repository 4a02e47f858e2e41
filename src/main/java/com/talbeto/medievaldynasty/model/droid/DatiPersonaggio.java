package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * One row of TB_Dati_Personaggio: every person of the game (ruler, relatives, partners, lovers,
 * officials, faction leaders). tipo 0 is the ruler, the other values are Parametri.TIPO_PERS_*;
 * sesso 1 = male, 0 = female; vivo 1 = alive, 0 = dead. indiceTrattiSovrano holds the ruler's trait
 * set, a leader's faction id or the ruler id of a secondary lover.
 */
public class DatiPersonaggio {
    public int Id;
    public String nome;
    public String cognome;
    public String nomeCompleto;
    public String soprannome;
    public String titolo;
    public int tipo;
    public int eta;
    public int etaIniziale;
    public int etaMax;
    public int sesso;
    public int num_immagine;
    public int vivo;
    public int indiceTrattiSovrano;

    /** A new character not yet stored: Id stays 0 and the starting age is the current one. */
    public DatiPersonaggio(String nome, String cognome, String nomeCompleto, String soprannome, int tipo, int eta, int etaMax,
                           int sesso, int num_immagine, int vivo, int indiceTrattiSovrano, String titolo) {
        this.nome = nome;
        this.cognome = cognome;
        this.nomeCompleto = nomeCompleto;
        this.soprannome = soprannome;
        this.tipo = tipo;
        this.eta = eta;
        this.etaIniziale = eta;
        this.etaMax = etaMax;
        this.sesso = sesso;
        this.num_immagine = num_immagine;
        this.vivo = vivo;
        this.indiceTrattiSovrano = indiceTrattiSovrano;
        this.titolo = titolo;
    }

    /** A stored row. */
    public DatiPersonaggio(int id, String nome, String cognome, String nomeCompleto, String soprannome, String titolo, int tipo, int eta,
                           int etaIniziale, int etaMax, int sesso, int num_immagine, int vivo, int indiceTrattiSovrano) {
        this(nome, cognome, nomeCompleto, soprannome, tipo, eta, etaMax, sesso, num_immagine, vivo, indiceTrattiSovrano, titolo);
        this.Id = id;
        this.etaIniziale = etaIniziale;
    }

    /** The character with that id, or null when there is none (ids start at 1, so 0 gives null). */
    public static DatiPersonaggio getDatiPersonaggio(int id, Context c) {
        return primo(leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE id=?", String.valueOf(id)));
    }

    /** The living ruler (tipo 0), the most recent one if more than one; null when there is none. */
    public static DatiPersonaggio getDatiPersonaggioSovranoVivo(Context c) {
        return primo(leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE tipo=0 AND vivo=1 ORDER BY id DESC LIMIT 1"));
    }

    /** The ruler who died last (latest anno_fine of his family record, then highest id); null when none. */
    public static DatiPersonaggio getUltimoSovranoMorto(Context c) {
        return primo(leggi(c, "SELECT p.* FROM TB_Dati_Personaggio p LEFT JOIN TB_Dati_Parente r ON r.id_personaggio=p.id"
                + " WHERE p.tipo=0 AND p.vivo=0 ORDER BY r.anno_fine DESC, p.id DESC LIMIT 1"));
    }

    /** Every ruler of the game, living and dead, in order of id. */
    public static ArrayList<DatiPersonaggio> getDatiSovrani(Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE tipo=0 ORDER BY id");
    }

    /** Living leaders of one faction (the faction id is kept in indiceTrattiSovrano). */
    public static ArrayList<DatiPersonaggio> getLeaderFazione(int idFazione, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE tipo=? AND vivo=1 AND indiceTrattiSovrano=? ORDER BY id",
                String.valueOf(Parametri.TIPO_PERS_FAZIONE()), String.valueOf(idFazione));
    }

    /** Living leaders of every faction. */
    public static ArrayList<DatiPersonaggio> getLeadersFazioni(Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE tipo=? AND vivo=1 ORDER BY id",
                String.valueOf(Parametri.TIPO_PERS_FAZIONE()));
    }

    /** Living secondary lovers linked to the ruler idSovrano (kept in indiceTrattiSovrano). */
    public static ArrayList<DatiPersonaggio> getAmantiSecondariSovrano(int idSovrano, Context c) {
        return leggi(c, "SELECT * FROM TB_Dati_Personaggio WHERE tipo=? AND vivo=1 AND indiceTrattiSovrano=? ORDER BY id",
                String.valueOf(Parametri.TIPO_PERS_AMANTE_SECONDARIO()), String.valueOf(idSovrano));
    }

    /**
     * Id of a random living member of the dynasty (ruler or relative) without a partner and at least
     * IMG_PARENTI_ETA_BAMBINI years old; 0 when there is none.
     */
    public static int getDatiPersonaggiPerMatrimonio(Context c) {
        DatiPersonaggio dp = primo(leggi(c, "SELECT p.* FROM TB_Dati_Personaggio p JOIN TB_Dati_Parente r ON r.id_personaggio=p.id"
                        + " WHERE p.vivo=1 AND p.tipo IN (0,?) AND r.partner=0 AND p.eta>=? ORDER BY RANDOM() LIMIT 1",
                String.valueOf(Parametri.TIPO_PERS_PARENTE()), String.valueOf(Parametri.IMG_PARENTI_ETA_BAMBINI())));
        return dp == null ? 0 : dp.Id;
    }

    private static DatiPersonaggio primo(ArrayList<DatiPersonaggio> lista) {
        return lista.size() > 0 ? lista.get(0) : null;
    }

    /** Runs a query on TB_Dati_Personaggio rows; on failure returns the rows read so far. */
    private static ArrayList<DatiPersonaggio> leggi(Context c, String query, String... args) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT dbbot = (ma != null) ? ma.getDb() : new DataBaseBOT(c);
        SQLiteDatabase db = dbbot.getReadableDb();
        ArrayList<DatiPersonaggio> lista = new ArrayList<>();
        try {
            Log.e("DATABASEBOT_LOG", query);
            Cursor c1 = db.rawQuery(query, args);
            if (c1.moveToFirst()) {
                do {
                    lista.add(new DatiPersonaggio(
                            c1.getInt(c1.getColumnIndexOrThrow("id")),
                            c1.getString(c1.getColumnIndexOrThrow("nome")),
                            c1.getString(c1.getColumnIndexOrThrow("cognome")),
                            c1.getString(c1.getColumnIndexOrThrow("nomeCompleto")),
                            c1.getString(c1.getColumnIndexOrThrow("soprannome")),
                            c1.getString(c1.getColumnIndexOrThrow("titolo")),
                            c1.getInt(c1.getColumnIndexOrThrow("tipo")),
                            c1.getInt(c1.getColumnIndexOrThrow("eta")),
                            c1.getInt(c1.getColumnIndexOrThrow("etaIniziale")),
                            c1.getInt(c1.getColumnIndexOrThrow("etaMax")),
                            c1.getInt(c1.getColumnIndexOrThrow("sesso")),
                            c1.getInt(c1.getColumnIndexOrThrow("num_immagine")),
                            c1.getInt(c1.getColumnIndexOrThrow("vivo")),
                            c1.getInt(c1.getColumnIndexOrThrow("indiceTrattiSovrano"))));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            String strErrore = e.getMessage();
            if (strErrore != null)
                Log.e("SSS. Error", strErrore);
        } finally {
            // only the helper opened here is closed; the one borrowed from MainActivity stays open
            if (ma == null)
                dbbot.closeDB();
        }
        return lista;
    }
}
