/*
 * Holds the game's SQLite schema and every write the model makes to it. onCreate runs the TABELLE
 * statements. generaEventiGioco, run at each launch, adds missing tables and seeds the event
 * catalogue and castle reward rows in one transaction. Game writes go through three private
 * helpers, aggiorna, esegui and inserisci. They open the writable database, bind the arguments and
 * log failures to DATABASEBOT_LOG instead of throwing, so the only failure signal a caller gets is
 * an insert id of -1. Reads stay in the Dati* classes, which several methods call back, such as
 * DatiParametri for the current year and quarter.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.medievaldynasty.Parametri;

import java.util.HashMap;

/**
 * The game's SQLite database. Column names are the public field names of the Dati* classes
 * (field Id <-> column id). Booleans are stored as 0/1.
 */
public class DataBaseBOT extends DataBase {

    /**
     * File name SQLiteOpenHelper opens; with DATABASE_VERSION at 1, onUpgrade runs only once the
     * version constant is raised above the stored one.
     */
    public static final String DATABASE_NAME = "medievaldynasty.db";
    public static final int DATABASE_VERSION = 1;

    // Every table of the game; IF NOT EXISTS so generaEventiGioco can run them at every launch.
    static final String[] TABELLE = {
            // events of the current game
            "CREATE TABLE IF NOT EXISTS TB_Dati_Evento_Partita (id INTEGER PRIMARY KEY AUTOINCREMENT, id_evento INTEGER, id_classe TEXT, timeline INTEGER, titolo TEXT, descrizione TEXT, anno INTEGER, trimestre INTEGER, stato INTEGER, priorita INTEGER, rif_parametro TEXT, url_immagine TEXT, stagione TEXT, periodo TEXT, valore_parametro INTEGER)",
            // event catalogue: one row per tipoClasse name (static, seeded by generaEventiGioco)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Evento (id INTEGER PRIMARY KEY AUTOINCREMENT, id_classe TEXT UNIQUE, tipo_evento TEXT, timeline INTEGER, titolo TEXT, descrizione TEXT, priorita INTEGER, url_immagine TEXT)",
            // key/value parameters: tipo = enum constant name (tipoParametro, tipoCaratteristica, tipoTalento, tipoRicerca)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Parametri (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo TEXT UNIQUE, valore INTEGER)",
            // every character
            "CREATE TABLE IF NOT EXISTS TB_Dati_Personaggio (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, cognome TEXT, nomeCompleto TEXT, soprannome TEXT, titolo TEXT, tipo INTEGER, eta INTEGER, etaIniziale INTEGER, etaMax INTEGER, sesso INTEGER, num_immagine INTEGER, vivo INTEGER, indiceTrattiSovrano INTEGER)",
            // family record of a character (1:1 on id_personaggio)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Parente (id_personaggio INTEGER PRIMARY KEY, tipo INTEGER, eta_morte INTEGER, eta_max INTEGER, causa_morte INTEGER, educazione INTEGER, linea_successione INTEGER, personalita INTEGER, lealta INTEGER, disponibilita INTEGER, padre INTEGER, madre INTEGER, partner INTEGER, anno_inizio INTEGER, anno_fine INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Parente_Caratteristiche (id_personaggio INTEGER PRIMARY KEY, amante INTEGER, tratto_sessuale INTEGER, tratto_caratteriale INTEGER, tratto_passione INTEGER, skill_difesa INTEGER, skill_diplomazia INTEGER, skill_gestione INTEGER, skill_intrigo INTEGER, skill_potere INTEGER, skill_tattica INTEGER, parametro1 INTEGER, parametro2 INTEGER, parametro3 INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Parente_Relazioni (id INTEGER PRIMARY KEY AUTOINCREMENT, id_personaggio_1 INTEGER, id_personaggio_2 INTEGER, anno INTEGER, trimestre INTEGER, codice_evento_1 INTEGER, codice_evento_2 INTEGER, modificatore INTEGER, titolo TEXT, descrizione TEXT, parametro1 INTEGER, parametro2 INTEGER, parametro3 INTEGER)",
            // officials: one row per (id_personaggio, id_tipo); id_elemento = city/army/faction served
            "CREATE TABLE IF NOT EXISTS TB_Dati_Personaggio_Incarichi (id INTEGER PRIMARY KEY AUTOINCREMENT, id_personaggio INTEGER, id_tipo INTEGER, id_elemento INTEGER, competenza INTEGER, obbedienza INTEGER, formazione INTEGER, codice_missione INTEGER)",
            // factions: id 0 = player, 99 = rebels
            "CREATE TABLE IF NOT EXISTS TB_Dati_Fazione (id INTEGER PRIMARY KEY, nome TEXT, dinastia TEXT, colore INTEGER, stemma INTEGER, stato INTEGER, missione INTEGER, ambasciatore INTEGER, atto INTEGER, regione INTEGER, influenza INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Fazione_Relazioni (id INTEGER PRIMARY KEY AUTOINCREMENT, fazione_1 INTEGER, fazione_2 INTEGER, anno INTEGER, trimestre INTEGER, codice_missione INTEGER, stato INTEGER, modificatore INTEGER, titolo TEXT, descrizione TEXT, parametro1 INTEGER, parametro2 INTEGER, parametro3 INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Citta (id INTEGER PRIMARY KEY, nome TEXT, fazione INTEGER, regione INTEGER, livello INTEGER, stato INTEGER, ordine INTEGER, influenza INTEGER, difese_integrita INTEGER, difese_livello INTEGER, danni_assedio_per_turno INTEGER, spia INTEGER, sindaco INTEGER, storica INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Esercito (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, fazione INTEGER, regione INTEGER, citta INTEGER, stato INTEGER, operazione INTEGER, morale INTEGER, equipaggiamento INTEGER, vigore INTEGER, dimensione INTEGER, generale INTEGER, spia INTEGER)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Regione (id INTEGER PRIMARY KEY, nome TEXT, atto INTEGER)",
            // production / mission / operation queue; id_personaggio = official running it (0 none)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Coda_Produzione (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo_coda TEXT, id_codice INTEGER, id_padre INTEGER, turni_completati INTEGER, turni_totali INTEGER, id_personaggio INTEGER, tipo_entita TEXT, titolo TEXT, descrizione TEXT, url_immagine TEXT)",
            // castle: cimelio, titolo, ospite, reward (reward rows have id = mission code 1..15)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Castello_Elementi (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo TEXT, codice INTEGER, attivo INTEGER, titolo TEXT, durata INTEGER, id_soggetto_1 INTEGER, id_soggetto_2 INTEGER, id_soggetto_3 INTEGER, id_soggetto_4 INTEGER, id_soggetto_5 INTEGER, data TEXT)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Effetto (id INTEGER PRIMARY KEY AUTOINCREMENT, id_tipoSoggetto TEXT, tipo TEXT, titolo TEXT, descrizione TEXT, descrizioneEffetti TEXT, turni INTEGER, url_immagine TEXT)",
            "CREATE TABLE IF NOT EXISTS TB_Dati_Effetto_Modifiche (id INTEGER PRIMARY KEY AUTOINCREMENT, id_effetto INTEGER, tipo TEXT, modificatore INTEGER)",
            // per event-type probability modifiers (aggiornaPercentualeTipoEvento)
            "CREATE TABLE IF NOT EXISTS TB_Dati_Percentuale_Tipo_Evento (tipo_evento TEXT PRIMARY KEY, percentuale INTEGER)"
    };

    // Catalogue seed (from each event class's getTipoEvento/getEventoStorico/getImmagine):
    // classes of each tipoEvento other than automatico, which is the default. The type of a class
    // that Stagione.creaEvento can build is taken from its own getTipoEvento (generaEventiGioco);
    // these rows serve the classes it cannot build.
    private static final String[][] TIPI_EVENTO = {
            {"economia", "risorse_semplice usurai_semplice pascolo_semplice vino_semplice"},
            {"diplomatico", "diplomazia_semplice incontro_semplice lealta_semplice orda_semplice popoloindigeno_semplice vichinghi_composto leaderofferta_semplice leaderrichiesta_semplice"},
            {"richieste", "udienze_semplice accoglienza_semplice mercenari_semplice"},
            {"cerimonie", "matrimonio_semplice cerimonia_semplice arazzobattaglia_composto destriero_semplice partneranniversario_semplice"},
            {"criminalita", "banditi_semplice ladricorte_semplice"},
            {"investimenti", "esplorazione_semplice mecenatismo_semplice castello_semplice disboscazione_semplice store_semplice"},
            {"intrigo", "intrigo_semplice spionaggio_semplice chiacchiere_semplice tradimento_semplice prigioniero_semplice incontrosegreto_semplice"},
            {"fortuna", "cavalieri_semplice raccoltoextra_semplice cavalierevestizione_semplice civiltaperduta_semplice lettera_semplice lettura_semplice papa_semplice"},
            {"sfortuna", "malattia_semplice morteimprovvisa_semplice calamita_semplice cavaliereindegno_semplice burrasca_semplice partnerincidente_semplice"},
            {"feste", "battutacaccia_semplice partner_semplice cenafamiglia_composto torneoarco_semplice eroina_semplice ritratto_semplice partnerappuntamento_semplice"},
            {"rivolta", "litigio_semplice cacciastreghe_semplice imboscata_composto pugnalato_semplice"},
            {"giustizia", "rituali_semplice"},
            {"costruzione", "monumento_composto catapulta_semplice trappola_semplice"},
            {"militare", "barbari_composto"},
            // the catastrophes counted by DatiEventoPartita.contaAnniDaUltimaCatastrofe
            {"catastrofe", "terremoto_semplice peste_semplice alluvione_semplice eruzione_semplice siccita_semplice scissione_semplice incendio_semplice tornado_semplice invernorigido_semplice rivolte_semplice vichinghi_semplice robinhood_semplice interdizione_semplice streghe_semplice spiritimalvagi_semplice barbari_semplice valanga_semplice"},
            {"miglioramenti", "ponte_semplice nuovoutensile_semplice sartoria_semplice"}
    };
    // classes written to the history (timeline 1)
    private static final String STORICI = " monumento_composto barbari_composto alluvione_semplice eruzione_semplice siccita_semplice spiritimalvagi_semplice barbari_semplice valanga_semplice ";
    // images that differ from "evento_" + class name
    private static final String[][] IMMAGINI = {
            {"ladricorte_semplice", "evento_ladriacorte_semplice"}, {"morteimprovvisa_semplice", "evento_malattia_semplice"},
            {"mortebattaglia_semplice", "evento_morte_sovrano"}, {"nuovosovrano_semplice", "evento_azioni_sovrano"},
            {"mortesovrano_semplice", "evento_morte_sovrano"}, {"parentefunerale_semplice", "evento_funerale_semplice"},
            {"cacciastreghe_semplice", "evento_streghe_semplice"}, {"pugnalato_semplice", "evento_attentato_semplice"},
            {"gestionale_citta_sabotaggio_semplice", "evento_sabotaggio_semplice"}, {"gestionale_spia_fugariuscita_semplice", "evento_sabotaggio_semplice"},
            {"gestionale_esercito_sabotaggio_semplice", "evento_sabotaggio_semplice"}, {"gestionale_esercito_costo_semplice", "evento_tasse_composto"},
            {"gestionale_ricerca_semplice", "evento_tutorial_semplice"}, {"gestionale_spionaggio_semplice", "evento_intrigo_semplice"},
            {"gestionale_atto_ultimo", "evento_atto_6_semplice"}, {"partnerincidente_semplice", "evento_partner_semplice"},
            {"leaderofferta_semplice", "evento_leader_richiesta"}, {"trattiinvita_semplice", "evento_tratti_vita"}
    };
    // events that must come first among the open ones (priorita 2); other automatico events get 1, the rest 0
    private static final String PRIORITARI = " fine_partita mortesovrano_semplice nuovosovrano_semplice ";
    // open events about the ruler's own person, dropped when the ruler dies
    private static final String[] EVENTI_SOVRANO = {"matrimonio_composto", "partner_semplice", "partneranniversario_semplice", "partnerappuntamento_semplice", "partnerincidente_semplice", "nuovoamante_semplice", "trattiinvita_semplice", "parenti_intervento_sovrano"};
    // castle reward missions: rows with id = codice = mission number
    private static final int NUM_MISSIONI_REWARD = 15;

    /**
     * Kept for the Dati* lookups, the Stagione factory and the resource strings that the methods
     * below need.
     */
    private final Context context;

    public DataBaseBOT(Context context) {
        // A null cursor factory means default cursors; the helper opens the file only on the first
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses IF NOT EXISTS, so running this on an existing database only adds the
        // tables that are missing and leaves stored rows in place.
        for (String sql : TABELLE)
            db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only creates absent tables; tables that already exist keep the columns they
        // had.
        onCreate(db);
    }

    public SQLiteDatabase getReadableDb() {
        // Returns the writable handle; SQLiteOpenHelper caches the open database, so reads and
        // writes share one connection.
        return getWritableDatabase();
    }

    public void closeDB() {
        // Closes the helper's database; a later getWritableDatabase call opens it again.
        close();
    }

    /**
     * Runs at every launch: creates the missing tables and writes the static rows (event catalogue,
     * castle reward missions). Existing catalogue rows keep their id; game data is not touched.
     */
    public void generaEventiGioco() {
        SQLiteDatabase db = getWritableDatabase();
        // the type of each class that can be built, read before the transaction (the classes read the database)
        HashMap<String, String> tipiClassi = new HashMap<>();
        // The season built with year 0, quarter 0 and false serves only to call creaEvento for
        // each tipoClasse name.
        Stagione prova = new Stagione(0, 0, false, context);
        for (tipoClasse classe : tipoClasse.values()) {
            // A row of zeros and empty strings is enough to build the class; a null result means
            // Stagione cannot build it, so that class falls back to TIPI_EVENTO.
            Evento ev = prova.creaEvento(new DatiEventoPartita(0, String.valueOf(classe), 0, "", "", 0, 0, 0, 0, "", "", "", 0, context));
            if (ev != null) tipiClassi.put(String.valueOf(classe), String.valueOf(ev.getTipoEvento()));
        }
        // One transaction for the whole seed: if any write throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every catalogue and reward change.
        db.beginTransaction();
        try {
            // Creates missing tables first so that TB_Dati_Evento and TB_Dati_Castello_Elementi
            // exist before they are written.
            onCreate(db);
            for (tipoClasse classe : tipoClasse.values()) {
                String nome = String.valueOf(classe);
                // Precedence: automatico by default, replaced by a TIPI_EVENTO match, replaced in
                // turn by the type the built class reports.
                String tipo = String.valueOf(tipoEvento.automatico);
                for (String[] t : TIPI_EVENTO)
                    if ((" " + t[1] + " ").contains(" " + nome + " ")) tipo = t[0];
                if (tipiClassi.containsKey(nome)) tipo = tipiClassi.get(nome);
                // The image defaults to evento_ plus the class name; IMMAGINI lists the
                // exceptions, matched by exact name.
                String url = "evento_" + nome;
                for (String[] i : IMMAGINI)
                    if (i[0].equals(nome)) url = i[1];
                // For example, mortesovrano_semplice gets 2 from PRIORITARI; a class in no list
                // stays automatico and gets 1; matrimonio_semplice, typed cerimonie, gets 0 unless
                // its built class reports automatico.
                int priorita = PRIORITARI.contains(" " + nome + " ") ? 2 : (tipo.equals(String.valueOf(tipoEvento.automatico)) ? 1 : 0);

                ContentValues cv = new ContentValues();
                cv.put("id_classe", nome);
                cv.put("tipo_evento", tipo);
                cv.put("timeline", STORICI.contains(" " + nome + " ") ? 1 : 0);
                cv.put("titolo", nome);
                cv.put("descrizione", "");
                cv.put("priorita", priorita);
                cv.put("url_immagine", url);
                // id_classe is UNIQUE, so the update changes at most one row and an insert follows
                // only when none matched; later launches rewrite the entry in place instead of
                // adding a duplicate.
                if (db.update("TB_Dati_Evento", cv, "id_classe=?", new String[]{nome}) == 0)
                    db.insert("TB_Dati_Evento", null, cv);
            }
            // Reward rows use the mission number as both id and codice, so mission N is found by
            // id N.
            for (int codice = 1; codice <= NUM_MISSIONI_REWARD; codice++) {
                ContentValues cv = new ContentValues();
                cv.put("id", codice);
                // Stored by enum name, as every tipo column in this class is.
                cv.put("tipo", String.valueOf(tipoElementoCastello.reward));
                cv.put("codice", codice);
                cv.put("attivo", 1);
                cv.put("titolo", "");
                cv.put("durata", 0);
                cv.put("id_soggetto_1", 0);
                cv.put("data", "20000101");
                // CONFLICT_IGNORE on the fixed id leaves an existing reward row, with its saved
                // state and date, untouched; only missions that are missing are added, with state
                // 0 and attivo 1.
                db.insertWithOnConflict("TB_Dati_Castello_Elementi", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and swallowed: the caller is not told, and the rollback
            // leaves the catalogue as it was before this call.
            Log.e("DATABASEBOT_LOG", "generaEventiGioco " + e.getMessage());
        } finally {
            // Runs on every path and commits only if setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    // ---- writes shared by the methods below

    private void aggiorna(String tabella, ContentValues cv, String where, Object... args) {
        // Each argument is bound in its String form; SQLite's INTEGER affinity on the compared
        // column still matches an int id sent as text.
        String[] sArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) sArgs[i] = String.valueOf(args[i]);
        try {
            // The count of changed rows is discarded, so a where clause that matches nothing
            // passes silently.
            getWritableDatabase().update(tabella, cv, where, sArgs);
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", tabella + " " + e.getMessage());
        }
    }

    /**
     * Shortcut for writing a single integer column.
     */
    private void aggiorna(String tabella, String colonna, int valore, String where, Object... args) {
        ContentValues cv = new ContentValues();
        cv.put(colonna, valore);
        aggiorna(tabella, cv, where, args);
    }

    private void esegui(String sql, Object... args) {
        try {
            // Binds the Object arguments by their Java type; used for multi-row updates, deletes
            // and INSERT OR IGNORE, none of which return a result here.
            getWritableDatabase().execSQL(sql, args);
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", sql + " " + e.getMessage());
        }
    }

    private long inserisci(String tabella, ContentValues cv) {
        try {
            // insertOrThrow raises on failure, which the catch turns into -1 after logging; on
            // success the new rowid is returned.
            return getWritableDatabase().insertOrThrow(tabella, null, cv);
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", tabella + " " + e.getMessage());
            return -1;
        }
    }

    // ---- parameters

    public void aggiornaParametro(tipoParametro tipo, int valore) {
        // The enum overloads store the constant's name as the tipo key.
        aggiornaParametro(String.valueOf(tipo), valore);
    }

    public void aggiornaParametro(tipoCaratteristica tipo, int valore) {
        aggiornaParametro(String.valueOf(tipo), valore);
    }

    /** Writes the parameter row named tipo, creating it when it does not exist yet. */
    public void aggiornaParametro(String tipo, int valore) {
        ContentValues cv = new ContentValues();
        cv.put("valore", valore);
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Update-then-insert keeps one row per tipo (the column is UNIQUE); tipo is added to
            // the values only for the insert, because the update matches on it.
            if (db.update("TB_Dati_Parametri", cv, "tipo=?", new String[]{tipo}) == 0) {
                cv.put("tipo", tipo);
                db.insert("TB_Dati_Parametri", null, cv);
            }
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", "aggiornaParametro " + e.getMessage());
        }
    }

    // ---- events of the current game

    /** Stores the event and writes the new row id back into it. */
    public void inserisciDatiEventoPartita(DatiEventoPartita d) {
        ContentValues cv = new ContentValues();
        cv.put("id_evento", d.id_evento);
        cv.put("id_classe", d.id_classe);
        cv.put("timeline", d.timeline);
        cv.put("titolo", d.titolo);
        cv.put("descrizione", d.descrizione);
        cv.put("anno", d.anno);
        cv.put("trimestre", d.trimestre);
        cv.put("stato", d.stato);
        cv.put("priorita", d.priorita);
        cv.put("rif_parametro", d.rif_parametro);
        cv.put("url_immagine", d.url_immagine);
        cv.put("stagione", d.stagione);
        cv.put("periodo", d.periodo);
        cv.put("valore_parametro", d.valore_parametro);
        // If the insert fails, the event object receives -1 as its Id.
        d.Id = (int) inserisci("TB_Dati_Evento_Partita", cv);
    }

    public void chiudiEvento(String id) {
        // Only stato changes; the id arrives as text and is bound as given.
        aggiorna("TB_Dati_Evento_Partita", "stato", 1, "id=?", id);
    }

    /** Closes a played event, keeping the text and image it was shown with. */
    public void chiudiEvento(int id, String titolo, String descrizione, int anno, int trimestre, String url_immagine) {
        // Open events have stato 0 and closed ones 1, the same values that the deletes and updates
        // below test.
        ContentValues cv = new ContentValues();
        cv.put("stato", 1);
        cv.put("titolo", titolo);
        cv.put("descrizione", descrizione);
        cv.put("anno", anno);
        cv.put("trimestre", trimestre);
        cv.put("url_immagine", url_immagine);
        aggiorna("TB_Dati_Evento_Partita", cv, "id=?", id);
    }

    /** Closes the event and puts it in the history (timeline) with that text. */
    public void chiudiEventoStorico(int id, String descrizione, String titolo, String url_immagine) {
        ContentValues cv = new ContentValues();
        cv.put("stato", 1);
        // timeline 1 is what puts the event in the history, the same flag generaEventiGioco sets
        // for the STORICI classes.
        cv.put("timeline", 1);
        cv.put("titolo", titolo);
        cv.put("descrizione", descrizione);
        cv.put("url_immagine", url_immagine);
        aggiorna("TB_Dati_Evento_Partita", cv, "id=?", id);
    }

    /** Deletes the open events about the ruler's own person (partner, marriage, traits). */
    public void deleteDatiEventoPartitaApertoLegatoSovrano() {
        // The cast passes the array as the varargs list itself; the eight placeholders must match
        // the eight names in EVENTI_SOVRANO, or the statement fails and is only logged.
        esegui("DELETE FROM TB_Dati_Evento_Partita WHERE stato=0 AND id_classe IN (?,?,?,?,?,?,?,?)", (Object[]) EVENTI_SOVRANO);
    }

    /** Open events of a quarter before the current one are closed and marked '_BUG_'. */
    public void chiudeEventoPartitaApertiAnomali() {
        // Quarters are compared as one counter, anno*4+trimestre. For year 10, quarter 2 the
        // counter is 42: an open event of year 10, quarter 1 (41) is closed, and one of year 10,
        // quarter 2 is left open.
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        esegui("UPDATE TB_Dati_Evento_Partita SET stato=1, rif_parametro=? WHERE stato=0 AND (anno*4+trimestre)<?",
                "_BUG_", anno * 4 + trimestre);
    }

    /**
     * Queues the funeral of that character in the current quarter: leader_funerale for a faction
     * leader, parentefunerale_semplice otherwise; the event reads the character id from valore_parametro.
     */
    public void attivaFuneralePersonaggio(int id) {
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(id, context);
        // A character that is not found gets the relative's funeral.
        tipoClasse classe = (dp != null && dp.tipo == Parametri.TIPO_PERS_FAZIONE()) ? tipoClasse.leader_funerale : tipoClasse.parentefunerale_semplice;
        DatiEvento de = DatiEvento.getDatiEvento(classe, context);
        // With no catalogue row for the class, for instance before generaEventiGioco has seeded
        // it, nothing is queued.
        if (de == null) return;
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // Queued open (stato 0) in the current quarter, with the catalogue's text, priority and
        // image, the event type, and the season name from the eti_stagione_ resource of that
        // quarter.
        inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                anno, trimestre, 0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine,
                Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + trimestre, context), id, context));
    }

    // ---- characters and relatives

    /** Returns the new row id, which becomes the id_personaggio of the relative's records. */
    public long inserisciDatiPersonaggio(DatiPersonaggio d) {
        ContentValues cv = new ContentValues();
        cv.put("nome", d.nome);
        cv.put("cognome", d.cognome);
        cv.put("nomeCompleto", d.nomeCompleto);
        cv.put("soprannome", d.soprannome);
        cv.put("titolo", d.titolo);
        cv.put("tipo", d.tipo);
        cv.put("eta", d.eta);
        cv.put("etaIniziale", d.etaIniziale);
        cv.put("etaMax", d.etaMax);
        cv.put("sesso", d.sesso);
        cv.put("num_immagine", d.num_immagine);
        cv.put("vivo", d.vivo);
        cv.put("indiceTrattiSovrano", d.indiceTrattiSovrano);
        // The new rowid, or -1 when the insert fails and is logged.
        return inserisci("TB_Dati_Personaggio", cv);
    }

    /** Stores the family record and an empty characteristics record for the same character. */
    public void inserisciDatiParenti(DatiParente d) {
        ContentValues cv = new ContentValues();
        cv.put("id_personaggio", d.id_personaggio);
        cv.put("tipo", d.tipo);
        cv.put("eta_morte", d.eta_morte);
        cv.put("eta_max", d.eta_max);
        cv.put("causa_morte", d.causa_morte);
        cv.put("educazione", d.educazione);
        cv.put("linea_successione", d.linea_successione);
        cv.put("personalita", d.personalita);
        cv.put("lealta", d.lealta);
        cv.put("disponibilita", d.disponibilita);
        cv.put("padre", d.padre);
        cv.put("madre", d.madre);
        cv.put("partner", d.partner);
        cv.put("anno_inizio", d.anno_inizio);
        cv.put("anno_fine", d.anno_fine);
        inserisci("TB_Dati_Parente", cv);
        // INSERT OR IGNORE keeps an existing characteristics row; a new one starts with amante and
        // the three parametri at 0 and every trait and skill column NULL.
        esegui("INSERT OR IGNORE INTO TB_Dati_Parente_Caratteristiche (id_personaggio, amante, parametro1, parametro2, parametro3) VALUES (?,0,0,0,0)",
                d.id_personaggio);
    }

    public void aggiornaPersonaggio(int id, int eta, int vivo) {
        ContentValues cv = new ContentValues();
        cv.put("eta", eta);
        cv.put("vivo", vivo);
        aggiorna("TB_Dati_Personaggio", cv, "id=?", id);
    }

    public void aggiornaImmaginePersonaggio(int id, int num_immagine) {
        aggiorna("TB_Dati_Personaggio", "num_immagine", num_immagine, "id=?", id);
    }

    public void aggiornaPersonaggioSoprannome(int id, String soprannome) {
        ContentValues cv = new ContentValues();
        cv.put("soprannome", soprannome);
        aggiorna("TB_Dati_Personaggio", cv, "id=?", id);
    }

    public void aggiornaPersonaggioTitolo(int id, String titolo) {
        ContentValues cv = new ContentValues();
        cv.put("titolo", titolo);
        aggiorna("TB_Dati_Personaggio", cv, "id=?", id);
    }

    /** One year older for every living character but the ruler, who is aged by aggiornaPersonaggio. */
    public void aggiornaEtaPersonaggiVivi() {
        // tipo 0 marks the ruler, the value promuoviASovrano writes; dead characters keep the age
        // they had.
        esegui("UPDATE TB_Dati_Personaggio SET eta=eta+1 WHERE vivo=1 AND tipo<>0");
    }

    /** The character becomes the ruler (tipo 0) and the line of succession is renumbered. */
    public void promuoviASovrano(int id, int indiceTratti, String soprannome, int eta) {
        ContentValues cv = new ContentValues();
        cv.put("tipo", 0);
        cv.put("indiceTrattiSovrano", indiceTratti);
        cv.put("soprannome", soprannome);
        cv.put("eta", eta);
        aggiorna("TB_Dati_Personaggio", cv, "id=?", id);
        // The line is renumbered only after the new ruler's row has been written.
        rinumeraLineaSuccessione(id);
    }

    /** The crowned ruler leaves the line of succession; the living relatives in it move up to 1, 2, ... in their order. */
    private void rinumeraLineaSuccessione(int idSovrano) {
        // Set to 0 first so that the loop below, which skips entries at 0, leaves the new ruler
        // out of the numbering.
        aggiorna("TB_Dati_Parente", "linea_successione", 0, "id_personaggio=?", idSovrano);
        int posto = 0;
        // Positions follow the order in which getDatiParentePerSuccessione returns the relatives;
        // for example, remaining positions 2, 3 and 5 become 1, 2 and 3.
        for (DatiParente dp : DatiParente.getDatiParentePerSuccessione(context))
            if (dp.linea_successione > 0)
                aggiorna("TB_Dati_Parente", "linea_successione", ++posto, "id_personaggio=?", dp.id_personaggio);
    }

    /** Cause of death, place in the succession line (0 = out of it) and year of death. */
    public void aggiornaParenteMorto(int id_personaggio, int causa_morte, int linea_successione, int anno_fine) {
        ContentValues cv = new ContentValues();
        cv.put("causa_morte", causa_morte);
        // Passing 0 takes the dead relative out of the succession line.
        cv.put("linea_successione", linea_successione);
        cv.put("anno_fine", anno_fine);
        aggiorna("TB_Dati_Parente", cv, "id_personaggio=?", id_personaggio);
    }

    public void aggiornaParente_Partner(int id_personaggio, int partner) {
        aggiorna("TB_Dati_Parente", "partner", partner, "id_personaggio=?", id_personaggio);
    }

    public void aggiornaLealtaParentela(int id_personaggio, int lealta) {
        aggiorna("TB_Dati_Parente", "lealta", lealta, "id_personaggio=?", id_personaggio);
    }

    public void aggiornaAmanteParente(int id_personaggio, int amante) {
        aggiornaCaratteristicaParente(id_personaggio, "amante", amante);
    }

    public void aggiornaParametro1Parente(int id_personaggio, int valore) {
        aggiornaCaratteristicaParente(id_personaggio, "parametro1", valore);
    }

    public void aggiornaParametro2Parente(int id_personaggio, int valore) {
        aggiornaCaratteristicaParente(id_personaggio, "parametro2", valore);
    }

    public void aggiornaParametro3Parente(int id_personaggio, int valore) {
        aggiornaCaratteristicaParente(id_personaggio, "parametro3", valore);
    }

    // the characteristics record is created when a character that has none is first written
    private void aggiornaCaratteristicaParente(int id_personaggio, String colonna, int valore) {
        // colonna is always one of the four fixed names passed by the methods above; the row is
        // made first so that the update always has a target.
        esegui("INSERT OR IGNORE INTO TB_Dati_Parente_Caratteristiche (id_personaggio, amante, parametro1, parametro2, parametro3) VALUES (?,0,0,0,0)",
                id_personaggio);
        aggiorna("TB_Dati_Parente_Caratteristiche", colonna, valore, "id_personaggio=?", id_personaggio);
    }

    public void inserisciDatiParenteRelazioni(DatiParenteRelazioni d) {
        ContentValues cv = new ContentValues();
        cv.put("id_personaggio_1", d.id_personaggio_1);
        cv.put("id_personaggio_2", d.id_personaggio_2);
        cv.put("anno", d.anno);
        cv.put("trimestre", d.trimestre);
        cv.put("codice_evento_1", d.codice_evento_1);
        cv.put("codice_evento_2", d.codice_evento_2);
        cv.put("modificatore", d.modificatore);
        cv.put("titolo", d.titolo);
        cv.put("descrizione", d.descrizione);
        cv.put("parametro1", d.parametro1);
        cv.put("parametro2", d.parametro2);
        cv.put("parametro3", d.parametro3);
        inserisci("TB_Dati_Parente_Relazioni", cv);
    }

    // ---- officials and missions

    /** Stored competence = competenza + puntiAggiunti for that role of the character. */
    public void aggiornaCompetenzaPersonaggioIncarico(int id_personaggio, int id_tipo, int competenza, int puntiAggiunti) {
        // Writes the sum over the stored value rather than adding to it: competenza 40 with 5
        // points stores 45, whatever was there before.
        aggiorna("TB_Dati_Personaggio_Incarichi", "competenza", competenza + puntiAggiunti,
                "id_personaggio=? AND id_tipo=?", id_personaggio, id_tipo);
    }

    public void aggiornaObbedienzaPersonaggioIncarico(int id_personaggio, int obbedienza) {
        // Matches on id_personaggio only, so every role row of the character gets the same
        // obedience.
        aggiorna("TB_Dati_Personaggio_Incarichi", "obbedienza", obbedienza, "id_personaggio=?", id_personaggio);
    }

    /** The character's current task: the element served and the mission (-1 = none). */
    public void aggiornaAttualeIncarico(int id_elemento, int codice_missione, int id_personaggio) {
        ContentValues cv = new ContentValues();
        cv.put("id_elemento", id_elemento);
        cv.put("codice_missione", codice_missione);
        // Like obedience, this writes to all of the character's role rows.
        aggiorna("TB_Dati_Personaggio_Incarichi", cv, "id_personaggio=?", id_personaggio);
    }

    public void assegnaMissioneFazione(int idFazione, int missione) {
        // The mission is stored on the faction row; the official's own codice_missione is set
        // separately by aggiornaAttualeIncarico.
        aggiorna("TB_Dati_Fazione", "missione", missione, "id=?", idFazione);
    }

    // ---- factions and diplomacy

    public void inserisciDatiFazioneRelazioni(DatiFazioneRelazioni d) {
        ContentValues cv = new ContentValues();
        cv.put("fazione_1", d.fazione_1);
        cv.put("fazione_2", d.fazione_2);
        cv.put("anno", d.anno);
        cv.put("trimestre", d.trimestre);
        cv.put("codice_missione", d.codice_missione);
        cv.put("stato", d.stato);
        cv.put("modificatore", d.modificatore);
        cv.put("titolo", d.titolo);
        cv.put("descrizione", d.descrizione);
        cv.put("parametro1", d.parametro1);
        cv.put("parametro2", d.parametro2);
        cv.put("parametro3", d.parametro3);
        inserisci("TB_Dati_Fazione_Relazioni", cv);
    }

    public void deleteDatiFazioneRelazioni(int id) {
        esegui("DELETE FROM TB_Dati_Fazione_Relazioni WHERE id=?", id);
    }

    /** Diplomatic state (Parametri.STATO_*) of the faction towards the player. */
    public void aggiornaStatoDiplomatico(int idFazione, int stato) {
        aggiorna("TB_Dati_Fazione", "stato", stato, "id=?", idFazione);
    }

    public void aumentaInfluenzaMatrimonioFazione(int idFazione, int valore) {
        // IFNULL counts a missing influence as 0, so the first bonus gives a number instead of
        // NULL.
        esegui("UPDATE TB_Dati_Fazione SET influenza=IFNULL(influenza,0)+? WHERE id=?", valore, idFazione);
    }

    /** Name and act of region 1, the player's home region. nome arrives with quotes doubled for SQL. */
    public void updateNomeEAttoRegione1(int atto, String nome) {
        ContentValues cv = new ContentValues();
        // ContentValues binds the value, so the SQL doubling must be undone here; stored as it
        // arrives, the name would show two quotes.
        cv.put("nome", nome.replace("''", "'"));
        cv.put("atto", atto);
        aggiorna("TB_Dati_Regione", cv, "id=?", 1);
    }

    // ---- cities

    public void aggiornaStatoCitta(int idCitta, int stato) {
        aggiorna("TB_Dati_Citta", "stato", stato, "id=?", idCitta);
    }

    public void aggiornaDannoDifesePerTurno(int idCitta, int danni) {
        aggiorna("TB_Dati_Citta", "danni_assedio_per_turno", danni, "id=?", idCitta);
    }

    public void modificaInfluenzaGiocatore(int idCitta, int influenza) {
        // The value is written as given, with no bound; aumentaInfluenzaRegioneGiocatore is the
        // method that caps influence.
        aggiorna("TB_Dati_Citta", "influenza", influenza, "id=?", idCitta);
    }

    public void modificaOrdinePubblico(int idCitta, int ordine) {
        aggiorna("TB_Dati_Citta", "ordine", ordine, "id=?", idCitta);
    }

    public void modificaDifeseCitta(int idCitta, int difese) {
        aggiorna("TB_Dati_Citta", "difese_integrita", difese, "id=?", idCitta);
    }

    /** Raises the player's influence on every city of the region, up to 100. */
    public void aumentaInfluenzaRegioneGiocatore(int idRegione, int perc) {
        // Relative change for every city of the region, capped at 100: influence 95 plus 10 stores
        // 100.
        esegui("UPDATE TB_Dati_Citta SET influenza=MIN(100, influenza+?) WHERE regione=?", perc, idRegione);
    }

    public void normalizzaMassimoValoreLivelloCitta() {
        // Lowers any city above CITTA_DIMENSIONE_MAX_LIVELLO to that level; cities at or below it
        // are left as they are.
        esegui("UPDATE TB_Dati_Citta SET livello=? WHERE livello>?",
                Parametri.CITTA_DIMENSIONE_MAX_LIVELLO(), Parametri.CITTA_DIMENSIONE_MAX_LIVELLO());
    }

    public void inserisciDatiCodaProduzione(DatiCodaProduzione d) {
        ContentValues cv = new ContentValues();
        // tipo_coda and tipo_entita are stored by name, the form that CittaGestione and
        // CodaProduzione compare against with String.valueOf.
        cv.put("tipo_coda", String.valueOf(d.tipo_coda));
        cv.put("id_codice", d.id_codice);
        cv.put("id_padre", d.id_padre);
        cv.put("turni_completati", d.turni_completati);
        cv.put("turni_totali", d.turni_totali);
        cv.put("id_personaggio", d.id_personaggio);
        cv.put("tipo_entita", String.valueOf(d.tipo_entita));
        cv.put("titolo", d.titolo);
        cv.put("descrizione", d.descrizione);
        cv.put("url_immagine", d.url_immagine);
        // The new row id is neither returned nor written back into d.
        inserisci("TB_Dati_Coda_Produzione", cv);
    }

    // ---- armies

    @Override
    public void aggiornaStatoEsercito(int idEsercito, int stato, int operazione) {
        ContentValues cv = new ContentValues();
        cv.put("stato", stato);
        cv.put("operazione", operazione);
        // Sets state and operation together in one update.
        aggiorna("TB_Dati_Esercito", cv, "id=?", idEsercito);
    }

    public void aggiornaEquipaggiamentoEsercito(int idEsercito, int valore) {
        aggiorna("TB_Dati_Esercito", "equipaggiamento", valore, "id=?", idEsercito);
    }

    public void aggiornaVigoreEsercito(int idEsercito, int valore) {
        aggiorna("TB_Dati_Esercito", "vigore", valore, "id=?", idEsercito);
    }

    public void aggiornaMoraleEsercito(int idEsercito, int valore) {
        aggiorna("TB_Dati_Esercito", "morale", valore, "id=?", idEsercito);
    }

    /** Upkeep attrition: perc (negative) is added to the morale of every player army, not below 0. */
    public void applicaDegradoEsercitoPerCosti(int perc) {
        // Only the player's armies (fazione 0) change; MAX keeps morale at 0 or above, so morale 3
        // with perc -5 becomes 0.
        esegui("UPDATE TB_Dati_Esercito SET morale=MAX(0, morale+?) WHERE fazione=0", perc);
    }

    public void aggiornaNomeEsercito(int idEsercito, String nome) {
        ContentValues cv = new ContentValues();
        cv.put("nome", nome);
        aggiorna("TB_Dati_Esercito", cv, "id=?", idEsercito);
    }

    // ---- effects

    /** Returns the new row id, the id_effetto of the effect's modifiers. */
    public long inserisciDatiEffetto(DatiEffetto d, Context c) {
        ContentValues cv = new ContentValues();
        cv.put("id_tipoSoggetto", d.id_tipoSoggetto);
        // The effect type is stored by its name.
        cv.put("tipo", String.valueOf(d.tipo));
        cv.put("titolo", d.titolo);
        cv.put("descrizione", d.descrizione);
        cv.put("descrizioneEffetti", d.descrizioneEffetti);
        cv.put("turni", d.turni);
        cv.put("url_immagine", d.url_immagine);
        return inserisci("TB_Dati_Effetto", cv);
    }

    public void inserisciDatiEffettoModifica(DatiEffettoModifiche d, Context c) {
        ContentValues cv = new ContentValues();
        cv.put("id_effetto", d.id_effetto);
        cv.put("tipo", d.tipo);
        cv.put("modificatore", d.modificatore);
        inserisci("TB_Dati_Effetto_Modifiche", cv);
    }

    public void deleteDatiEffetto(int idEffetto, Context c) {
        // Deletes the effect row only; its modifiers are removed separately by
        // deleteDatiEffettoModifiche.
        esegui("DELETE FROM TB_Dati_Effetto WHERE id=?", idEffetto);
    }

    public void deleteDatiEffettoModifiche(int idEffetto, Context c) {
        esegui("DELETE FROM TB_Dati_Effetto_Modifiche WHERE id_effetto=?", idEffetto);
    }

    /** A quarter passes for every effect; effects with no quarters left go, with their modifiers. */
    public void aggiornaDatiEffettoAttivi(Context c) {
        // The order matters: decrement, then delete the modifiers whose effect has reached 0, then
        // the effects themselves; with the effects deleted first, the subquery would find no ids.
        // An effect with 1 turn left is removed by this call.
        esegui("UPDATE TB_Dati_Effetto SET turni=turni-1");
        esegui("DELETE FROM TB_Dati_Effetto_Modifiche WHERE id_effetto IN (SELECT id FROM TB_Dati_Effetto WHERE turni<=0)");
        esegui("DELETE FROM TB_Dati_Effetto WHERE turni<=0");
    }

    /** Adds perc to the probability modifier of that event type. */
    public void aggiornaPercentualeTipoEvento(tipoEvento tipo, int perc, Context c) {
        // Creates the type's row at 0 if it is absent so the relative update always applies; calls
        // add up, so +10 then -4 leave 6.
        esegui("INSERT OR IGNORE INTO TB_Dati_Percentuale_Tipo_Evento (tipo_evento, percentuale) VALUES (?,0)", String.valueOf(tipo));
        esegui("UPDATE TB_Dati_Percentuale_Tipo_Evento SET percentuale=percentuale+? WHERE tipo_evento=?", perc, String.valueOf(tipo));
    }

    // ---- castle

    public void inserisciDatiCastelloElementi(DatiCastelloElementi d) {
        ContentValues cv = new ContentValues();
        cv.put("tipo", d.tipo);
        cv.put("codice", d.codice);
        cv.put("attivo", d.attivo);
        cv.put("titolo", d.titolo);
        cv.put("durata", d.durata);
        cv.put("id_soggetto_1", d.id_soggetto_1);
        cv.put("id_soggetto_2", d.id_soggetto_2);
        cv.put("id_soggetto_3", d.id_soggetto_3);
        cv.put("id_soggetto_4", d.id_soggetto_4);
        cv.put("id_soggetto_5", d.id_soggetto_5);
        cv.put("data", d.data);
        // The id comes from AUTOINCREMENT, unlike the reward rows, which generaEventiGioco writes
        // with fixed ids.
        inserisci("TB_Dati_Castello_Elementi", cv);
    }

    public void deleteDatiCastelloElementi(int id) {
        esegui("DELETE FROM TB_Dati_Castello_Elementi WHERE id=?", id);
    }

    public void aggiornaSoggetto1DatiCastelloElemento(int id, int id_soggetto_1) {
        aggiorna("TB_Dati_Castello_Elementi", "id_soggetto_1", id_soggetto_1, "id=?", id);
    }

    public void aggiornaDurataDatiCastelloElemento(int id, int durata) {
        aggiorna("TB_Dati_Castello_Elementi", "durata", durata, "id=?", id);
    }

    /** A turn passes for heirlooms and guests still in use; they stop at 0 and stay stored. */
    public void aggiornaDurataCimeliEdOspiti() {
        // durata>0 stops the count at 0; rows of type reward and titolo are not aged here.
        esegui("UPDATE TB_Dati_Castello_Elementi SET durata=durata-1 WHERE durata>0 AND tipo IN (?,?)",
                String.valueOf(tipoElementoCastello.cimelio), String.valueOf(tipoElementoCastello.ospite));
    }

    /** Reward mission state (0 not completed, 1 completed, 2 waiting) and completion date yyyyMMdd. */
    public void aggiornaDatiCastelloReward(int id, int stato, String data) {
        ContentValues cv = new ContentValues();
        // The reward state is kept in id_soggetto_1, not in attivo.
        cv.put("id_soggetto_1", stato);
        cv.put("data", data);
        aggiorna("TB_Dati_Castello_Elementi", cv, "id=?", id);
    }

    public void resettaDatiCastelloReward(int id, int stato) {
        // Changes only the state; the stored completion date is kept.
        aggiorna("TB_Dati_Castello_Elementi", "id_soggetto_1", stato, "id=?", id);
    }
}
