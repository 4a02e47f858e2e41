/*
 * Runs one battle screen. onCreate reads the BattagliaParametri extra, starts the music and calls
 * iniziaBattaglia, which loads the city and up to two armies into per-side arrays (slot 0
 * attacker, slot 1 defender). When the player is in the battle and it is not a tutorial, the loop
 * is aggiornaScelte → mostraScelte → row click → scegliTattica → combattiTurno, repeated until
 * combattiTurno or ritirata calls concludi. Otherwise combattiTurno runs in a loop inside
 * iniziaBattaglia. concludi is the single ending: it sets conclusa, writes the outcome through
 * applicaEsito, closes the event and leaves only the CHIUDI row, whose click returns to PageGame.
 */
package com.talbeto.medievaldynasty;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneBattagliaEffetto;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneBattagliaIndicatore;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneBattagliaScelta;
import com.talbeto.medievaldynasty.model.droid.BattagliaEffetto;
import com.talbeto.medievaldynasty.model.droid.BattagliaIndicatore;
import com.talbeto.medievaldynasty.model.droid.BattagliaParametri;
import com.talbeto.medievaldynasty.model.droid.BattagliaScelta;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * The battle for a city (extra "parametriIniziali"): the besieger against the defender, in rounds.
 * Each side's strength is its soldiers times the mean of morale, equipment and vigour; the
 * defender adds half its walls' integrity in %. Each round the player picks a tactic for his side
 * (the other side's is drawn), both sides lose soldiers in proportion to the strength against them,
 * tire, and the side that lost more loses BATTAGLIA_MIN..MAX_MORALE morale. A side breaks below
 * BATTAGLIA_DIMENSIONI_ESERCITO_DISTRUTTO % of its soldiers or with no morale; after
 * ESERCITO_BATTAGLIA_NUM_TATTICHE_SCHIERAMENTO rounds the larger share of strength left wins (the
 * defender on a tie). A retreat loses the battle and ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INIZIALE
 * (first round) or _INCORSO % of the soldiers. A battle without the player is fought at once.
 * The outcome is written (armies, city, conquest points), the event is closed, back to PageGame.
 */
public class PageBattaglia extends CulturaAppCompatActivity {

    /**
     * Codes 0 to 4 serve both as the tactic ids passed to combattiTurno and as the codes stored in
     * codiciScelte. CHIUDI lies outside that range so that mostraScelte can tell the closing row
     * from a tactic.
     */
    static final int TATTICA_CARICA = 0;
    static final int TATTICA_DIFESA = 1;
    static final int TATTICA_MANOVRA = 2;
    static final int TATTICA_SOVRANO = 3;
    static final int TATTICA_RITIRATA = 4;
    static final int CHIUDI = 99;

    /**
     * Static and rewritten in each onCreate from the display size. It is passed to the indicator
     * and effect adapters as the width to lay out for.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Taken from the running MainActivity when there is one, otherwise opened here. All outcome
     * reads and writes go through it.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    BattagliaParametri bp;
    DatiCitta dc;
    DatiEsercito attacco, difesa;
    /** 1 the player attacks, 2 the player defends, 0 the player is not in it. */
    int latoGiocatore;

    // state of the two sides: [0] attacker, [1] defender
    int[] soldati = new int[2], soldatiIniziali = new int[2], morale = new int[2], equipaggiamento = new int[2], vigore = new int[2];
    /**
     * Multiplies each side's strength in getForza. It starts at 1; the defender gains the walls in
     * iniziaBattaglia, and each random event takes 0.1 from one side, never below 0.5.
     */
    double[] modificatore = {1, 1};
    /**
     * Rounds fought so far. 0 means no round yet, which ritirata uses to pick the initial retreat
     * loss; combattiTurno compares it with the round limit.
     */
    int turno = 0;
    int numEventi = 0;
    /**
     * Set when the sovereign tactic is played. From then on aggiornaScelte no longer offers that
     * row.
     */
    boolean sovranoUsato = false;
    /**
     * Once true, scegliTattica ignores further clicks, and back leaves the screen instead of
     * retreating.
     */
    boolean conclusa = false;
    /** 0 attacker won, 1 defender won. */
    int vincitore = -1;

    /**
     * Effect icons shown in lstEffetti. Entries are only ever appended, so the strip keeps every
     * effect of the battle in order.
     */
    ArrayList<BattagliaEffetto> listaEffetti = new ArrayList<>();
    /**
     * listaScelte and codiciScelte are filled together by aggiungiScelta, so the row clicked at
     * position n maps to the code at position n.
     */
    ArrayList<BattagliaScelta> listaScelte = new ArrayList<>();
    ArrayList<Integer> codiciScelte = new ArrayList<>();

    TextView lblTitolo, lblDescrizione;
    HorizontalListView lstIndicatori, lstEffetti;
    ListView lstScelte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_battaglia);
        this.context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.mng_battaglia_titolo) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        lblTitolo = (TextView) findViewById(R.id.lblTitoloBattaglia);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneBattaglia);
        lstIndicatori = (HorizontalListView) findViewById(R.id.lstIndicatoriBattaglia);
        lstEffetti = (HorizontalListView) findViewById(R.id.lstEffettiBattaglia);
        lstScelte = (ListView) findViewById(R.id.lstScelteBattaglia);

        // Must be read before iniziaBattaglia, which takes the city, both army ids and later the
        // event id from it.
        bp = (BattagliaParametri) getIntent().getSerializableExtra("parametriIniziali");

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.epica_corta);
            // When the track ends, the completion listener releases the player but the field still
            // holds it. The try in fermaMusica covers the later call on it.
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        iniziaBattaglia();
    }

    void iniziaBattaglia() {
        dc = DatiCitta.getCittaByID(bp.idCitta, context);
        attacco = (bp.idEsercitoAttacco != -1) ? DatiEsercito.getDatiEsercitoByID(bp.idEsercitoAttacco, context) : null;
        difesa = (bp.idEsercitoDifesa != -1) ? DatiEsercito.getDatiEsercitoByID(bp.idEsercitoDifesa, context) : null;
        // Faction 0 is taken as the player. A player army besieging gives 1, a player army
        // defending gives 2, and if neither army is the player's the result is 0 and the battle
        // runs unattended.
        latoGiocatore = (attacco != null && attacco.fazione == 0) ? 1 : (difesa != null && difesa.fazione == 0) ? 2 : 0;

        // A missing army leaves its slot at zero soldiers and zero stats, so getForza gives that
        // side no strength.
        caricaLato(0, attacco);
        caricaLato(1, difesa);
        // the walls stand by the defender
        modificatore[1] += dc.difese_integrita / 200.0;

        lblTitolo.setText(context.getString(R.string.mng_battaglia_titolo) + ": " + dc.nome.toUpperCase());

        if (attacco == null || difesa == null) {
            // one side has no army: the other wins without a fight
            concludi(attacco == null ? 1 : 0);
        } else if (latoGiocatore == 0 || bp.tutorial) {
            // Both tactics are drawn each round. turno grows every round, so the round-limit
            // branch in combattiTurno ends the loop at the latest there.
            while (!conclusa)
                combattiTurno(tatticaCasuale(), tatticaCasuale());
        } else {
            lblDescrizione.setText(context.getString(R.string.mng_battaglia_scena_6_descrizione_scelta_1)
                    .replace("_CITTA_", dc.nome.toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context)));
            aggiornaScelte();
        }
        // Reached on every path, so the bars show the starting state or, for a battle fought at
        // once, the final state.
        aggiornaIndicatori();
    }

    /**
     * Copies one army's numbers into slot lato. soldatiIniziali stays fixed from here on as the
     * base for the breaking threshold, the loss shares and the soldier bar.
     */
    void caricaLato(int lato, DatiEsercito e) {
        if (e == null) return;
        soldati[lato] = soldatiIniziali[lato] = e.dimensione;
        morale[lato] = e.morale;
        equipaggiamento[lato] = e.equipaggiamento;
        vigore[lato] = e.vigore;
    }

    static int tatticaCasuale() {
        // The upper bound is one past TATTICA_MANOVRA, in the same max + 1 form as every getNumero
        // call here. A drawn tactic is therefore charge, defence or manoeuvre, never the sovereign
        // or a retreat.
        return Utility.getNumero(TATTICA_CARICA, TATTICA_MANOVRA + 1);
    }

    /** The player's tactic for his side; the enemy's is drawn. */
    void scegliTattica(int tattica) {
        // Guards against clicks that arrive after the end, when only the closing row should act.
        if (conclusa) return;
        if (tattica == TATTICA_RITIRATA) {
            ritirata();
            return;
        }
        // The player's tactic goes into his own slot: first when he attacks, second when he
        // defends.
        if (latoGiocatore == 1)
            combattiTurno(tattica, tatticaCasuale());
        else
            combattiTurno(tatticaCasuale(), tattica);
        aggiornaIndicatori();
        // After the end, concludi has already replaced the choices with the closing row, so they
        // must not be rebuilt here.
        if (!conclusa)
            aggiornaScelte();
    }

    /** Soldiers times the mean of morale, equipment and vigour (%), times the side's modifier. */
    double getForza(int lato) {
        // Example: 200 soldiers with morale 60, equipment 50 and vigour 40 give 200 × 150 / 300 =
        // 100, or 140 for a defender at modifier 1.4.
        return soldati[lato] * (morale[lato] + equipaggiamento[lato] + vigore[lato]) / 300.0 * modificatore[lato];
    }

    /** One round: losses, tiredness and morale of both sides, then the check for the end. */
    void combattiTurno(int tatticaAttacco, int tatticaDifesa) {
        // Counting the round first makes the round-limit check at the end include this round.
        turno++;
        int[] tattiche = {tatticaAttacco, tatticaDifesa};
        // inflitto scales the losses a side causes and subito the losses it takes. Both stay 1
        // when a tactic sets neither.
        double[] inflitto = {1, 1}, subito = {1, 1};
        for (int lato = 0; lato < 2; lato++) {
            switch (tattiche[lato]) {
                case TATTICA_CARICA:
                    inflitto[lato] = 1.3;
                    subito[lato] = 1.1;
                    // Vigour is lost before the strengths are taken, so a charging side is already
                    // weaker this round.
                    vigore[lato] = Math.max(0, vigore[lato] - Parametri.ESERCITO_BATTAGLIA_VIGORE_TATTICHE_ESERCITO());
                    break;
                case TATTICA_DIFESA:
                    inflitto[lato] = 0.8;
                    subito[lato] = 0.7;
                    break;
                case TATTICA_MANOVRA:
                    // the manoeuvre works as often as the morale is high
                    boolean riuscita = Utility.getNumero(1, 101) <= morale[lato];
                    inflitto[lato] = riuscita ? 1.5 : 0.7;
                    subito[lato] = riuscita ? 0.8 : 1.2;
                    if (!riuscita)
                        aggiungiEffetto("ricerca_tattiche");
                    break;
                case TATTICA_SOVRANO:
                    // the ruler rides with his army once: morale and vigour rise
                    sovranoUsato = true;
                    // Morale and vigour each gain the same amount, capped at 100, before the
                    // strengths are taken.
                    morale[lato] = Math.min(100, morale[lato] + Parametri.ESERCITO_BATTAGLIA_SOVRANO_VIGORE_MORALE());
                    vigore[lato] = Math.min(100, vigore[lato] + Parametri.ESERCITO_BATTAGLIA_SOVRANO_VIGORE_MORALE());
                    aggiungiEffetto("evento_azioni_sovrano_small");
                    break;
            }
        }

        // weather and ground: at most ESERCITO_BATTAGLIA_NUM_MAX_EVENTI, each weakens one side
        if (numEventi < Parametri.ESERCITO_BATTAGLIA_NUM_MAX_EVENTI() && Utility.getNumero(1, 101) <= Parametri.ESERCITO_BATTAGLIA_PROBABILITA_EVENTI()) {
            // The check comes after the tactics and before the strengths are taken, so an event
            // weakens its side in this same round.
            numEventi++;
            int lato = Utility.getNumero(0, 2);
            // Example: two events on the defender take its 1.4 from the walls to 1.2; an attacker
            // never drops below 0.5.
            modificatore[lato] = Math.max(0.5, modificatore[lato] - 0.1);
            aggiungiEffetto(lato == 0 ? "evento_burrasca_semplice" : "evento_difesecitta_semplice");
        }

        // Both strengths are taken before any losses, so the two sides strike at the same time.
        double forzaAtt = getForza(0), forzaDif = getForza(1);
        int[] perdite = new int[2];
        // Example: attacker strength 100 charging (1.3) against a defending side (0.7) kills 100 ×
        // 1.3 × 0.7 / 10 = 9.1, cut to 9. Losses never exceed the soldiers left.
        perdite[1] = Math.min(soldati[1], (int) (forzaAtt * inflitto[0] * subito[1] / 10));
        perdite[0] = Math.min(soldati[0], (int) (forzaDif * inflitto[1] * subito[0] / 10));
        for (int lato = 0; lato < 2; lato++) {
            soldati[lato] -= perdite[lato];
            // Tiredness takes a third of a draw in the vigour range, and wear takes a fifth of a
            // draw in the equipment range. Both use integer division and stop at 0.
            vigore[lato] = Math.max(0, vigore[lato] - Utility.getNumero(Parametri.BATTAGLIA_MIN_VIGORE_ESERCITO(), Parametri.BATTAGLIA_MAX_VIGORE_ESERCITO() + 1) / 3);
            equipaggiamento[lato] = Math.max(0, equipaggiamento[lato]
                    - Utility.getNumero(Parametri.BATTAGLIA_MIN_EQUIPAGGIAMENTO_ESERCITO(), Parametri.BATTAGLIA_MAX_EQUIPAGGIAMENTO_ESERCITO() + 1) / 5);
        }
        // the side that lost the larger share of its soldiers loses heart
        double quotaAtt = perdite[0] / (double) Math.max(1, soldatiIniziali[0]);
        // Shares are of the starting soldiers, with at least 1 as divisor. A tie, including no
        // losses on either side, counts against the attacker.
        double quotaDif = perdite[1] / (double) Math.max(1, soldatiIniziali[1]);
        int perdente = (quotaAtt >= quotaDif) ? 0 : 1;
        // Example: attacker 9 of 200 (0.045) against defender 12 of 300 (0.04) makes the attacker
        // lose morale.
        morale[perdente] = Math.max(0, morale[perdente] - Utility.getNumero(Parametri.BATTAGLIA_MIN_MORALE_ESERCITO(), Parametri.BATTAGLIA_MAX_MORALE_ESERCITO() + 1));

        // The round line lists the defender's losses first, then the attacker's.
        lblDescrizione.setText(context.getString(R.string.mng_battaglia_scena_7_descrizione_scelta_1) + " " + turno + ": "
                + perdite[1] + " / " + perdite[0]);

        // If both sides break in the same round, the attacker's break is checked first and the
        // defender wins.
        boolean rottoAtt = isSconfitto(0), rottoDif = isSconfitto(1);
        if (rottoAtt || rottoDif) {
            concludi(rottoAtt ? 1 : 0);
        } else if (turno >= Parametri.ESERCITO_BATTAGLIA_NUM_TATTICHE_SCHIERAMENTO()) {
            // Strength per starting soldier, so size alone does not decide. Only a strictly higher
            // attacker value wins; ties go to the defender.
            double restaAtt = getForza(0) / Math.max(1, soldatiIniziali[0]);
            double restaDif = getForza(1) / Math.max(1, soldatiIniziali[1]);
            concludi(restaAtt > restaDif ? 0 : 1);
        }
    }

    boolean isSconfitto(int lato) {
        // Integer form of "soldiers left below the threshold %". With a threshold of 20 and 200
        // starting soldiers, 39 left gives 3900 < 4000 and breaks, while 40 does not.
        return morale[lato] <= 0 || soldati[lato] * 100 < soldatiIniziali[lato] * Parametri.BATTAGLIA_DIMENSIONI_ESERCITO_DISTRUTTO();
    }

    /** The player's side leaves the field: the battle is lost and the retreat costs soldiers. */
    void ritirata() {
        // Reached only with latoGiocatore 1 or 2, since the choices are shown and back retreats
        // only then. This gives slot 0 or 1.
        int lato = latoGiocatore - 1;
        int perc = (turno == 0) ? Parametri.ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INIZIALE() : Parametri.ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INCORSO();
        // Example: 150 soldiers at 30 % lose 150 × 30 / 100 = 45 and keep 105, the number
        // applicaEsito then writes.
        soldati[lato] -= soldati[lato] * perc / 100;
        concludi(1 - lato);
        // Refreshes the bars after concludi, which does not do so itself.
        aggiornaIndicatori();
    }

    /** Writes the outcome, closes the event and leaves a single choice back to the game. */
    void concludi(int latoVincitore) {
        conclusa = true;
        vincitore = latoVincitore;
        // The outcome is written before the event is closed, with conclusa already set.
        applicaEsito();
        db.chiudiEvento(String.valueOf(bp.id_datieventopartita));

        // Never true in a battle without the player.
        boolean vittoriaGiocatore = latoGiocatore != 0 && latoGiocatore - 1 == vincitore;
        String esito;
        if (latoGiocatore == 0)
            esito = context.getString(R.string.mng_battaglia_vincitore);
        else if (vittoriaGiocatore)
            esito = context.getString(R.string.mng_battaglia_scena_9_descrizione_1_successo);
        else
            esito = context.getString(R.string.mng_battaglia_sconfitta_descrizione);
        // The winning army for the closing line. When the winning side had no army this is null
        // and the line is left out.
        DatiEsercito v = (vincitore == 0) ? attacco : difesa;
        lblDescrizione.setText(esito.replace("_CITTA_", dc.nome.toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context))
                + (v != null ? "\n" + context.getString(R.string.mng_battaglia_vincitore) + ": " + v.nome.toUpperCase() : ""));

        // Fresh lists holding only the CHIUDI entry replace the tactics, so returning to the game
        // is the only action left.
        listaScelte = new ArrayList<>();
        codiciScelte = new ArrayList<>();
        aggiungiScelta(CHIUDI, context.getString(R.string.pulsante_chiudi), esito, vittoriaGiocatore ? "evento_battagliacitta_composto" : "esercito_soldati");
        mostraScelte();
    }

    /**
     * Armies keep what is left of them (an army broken below the threshold is disbanded and
     * deleted); a winning besieger takes the city, which is freed of the siege either way. A city
     * the player takes is a conquest point; a city taken opens the conquest's events.
     */
    void applicaEsito() {
        // Both the updates and the deletes below go through this handle.
        SQLiteDatabase sdb = db.getReadableDb();
        DatiEsercito[] eserciti = {attacco, difesa};
        for (int lato = 0; lato < 2; lato++) {
            DatiEsercito e = eserciti[lato];
            if (e == null) continue;
            String[] id = {String.valueOf(e.Id)};
            // rebels do not outlive a lost battle
            boolean distrutto = soldati[lato] * 100 < soldatiIniziali[lato] * Parametri.BATTAGLIA_DIMENSIONI_ESERCITO_DISTRUTTO()
                    || (lato != vincitore && e.fazione == 99);
            if (distrutto) {
                // A deleted army gets no update and no state change.
                sdb.delete("TB_Dati_Esercito", "id=?", id);
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("dimensione", soldati[lato]);
            cv.put("morale", morale[lato]);
            cv.put("equipaggiamento", equipaggiamento[lato]);
            cv.put("vigore", vigore[lato]);
            sdb.update("TB_Dati_Esercito", cv, "id=?", id);
            // A winning attacker is set to defend the city it took and any loser is set to wait,
            // while a winning defender keeps its state.
            if (lato == vincitore && lato == 0)
                db.aggiornaStatoEsercito(e.Id, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
            else if (lato != vincitore)
                db.aggiornaStatoEsercito(e.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
        }

        ContentValues citta = new ContentValues();
        // The siege damage is cleared whatever the outcome.
        citta.put("danni_assedio_per_turno", 0);
        if (vincitore == 0 && attacco != null) {
            citta.put("fazione", attacco.fazione);
            // Faction 99 takes the city as rebelled; any other faction gets it with an empty
            // production.
            citta.put("stato", attacco.fazione == 99 ? Parametri.CITTA_STATO_RIBELLATA() : Parametri.CITTA_STATO_PROD_VUOTA());
            citta.put("sindaco", 0);
            citta.put("spia", 0);
            // the orders of the lost city end with it
            sdb.delete("TB_Dati_Coda_Produzione", "id_padre=? AND tipo_entita=? AND turni_completati<turni_totali",
                    new String[]{String.valueOf(dc.Id), String.valueOf(tipoEntitaCoda.citta)});
            // Adds a conquest point only when faction 0 takes the city, by reading the current
            // value and writing it plus one.
            if (attacco.fazione == 0)
                db.aggiornaParametro(tipoParametro.punti_conquista, DatiParametri.getValoreParametro(tipoParametro.punti_conquista, context) + 1);
        } else if (dc.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO()) {
            citta.put("stato", Parametri.CITTA_STATO_PROD_VUOTA());
        }
        sdb.update("TB_Dati_Citta", citta, "id=?", new String[]{String.valueOf(dc.Id)});
        // Called only after the city row has been written with its new owner.
        if (vincitore == 0 && attacco != null)
            GestoreGame.registraConquista(dc, attacco, db, context);
    }

    //region interfaccia

    void aggiungiEffetto(String immagine) {
        BattagliaEffetto be = new BattagliaEffetto();
        be.url_immagine = immagine;
        listaEffetti.add(be);
    }

    /**
     * Appends to both lists in one step, keeping row positions and codes aligned.
     */
    void aggiungiScelta(int codice, String titolo, String descrizione, String immagine) {
        BattagliaScelta s = new BattagliaScelta();
        s.titolo = titolo;
        s.descrizione = descrizione;
        s.url_immagine_small = immagine;
        listaScelte.add(s);
        codiciScelte.add(codice);
    }

    void aggiornaScelte() {
        // Rebuilt from scratch each time, so a used sovereign row drops out and positions still
        // match codes.
        listaScelte = new ArrayList<>();
        codiciScelte = new ArrayList<>();
        aggiungiScelta(TATTICA_CARICA, context.getString(R.string.mng_battaglia_scena_6_titolo), context.getString(R.string.mng_battaglia_scena_6_spiegazione_scelta_1), "esercito_soldati");
        aggiungiScelta(TATTICA_DIFESA, context.getString(R.string.mng_battaglia_scena_7_titolo), context.getString(R.string.mng_battaglia_scena_7_spiegazione_scelta_1), "evento_difesecitta_semplice");
        aggiungiScelta(TATTICA_MANOVRA, context.getString(R.string.mng_battaglia_scena_8_titolo), context.getString(R.string.mng_battaglia_scena_8_spiegazione_scelta_1), "ricerca_tattiche");
        if (!sovranoUsato)
            aggiungiScelta(TATTICA_SOVRANO, context.getString(R.string.mng_battaglia_scena_9_titolo), context.getString(R.string.mng_battaglia_scena_9_descrizione_scelta_1), "evento_azioni_sovrano_small");
        aggiungiScelta(TATTICA_RITIRATA, context.getString(R.string.mng_battaglia_sconfitta_eti), context.getString(R.string.mng_battaglia_sconfitta_fronte_descrizione), "scelta_chiusura_eserciti");
        mostraScelte();
    }

    void mostraScelte() {
        // The adapter and listener are set anew on each call. The listener reads codiciScelte at
        // click time, so it uses the lists from the latest call.
        lstScelte.setAdapter(new adapterSelezioneBattagliaScelta(this, 0, listaScelte));
        lstScelte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int codice = codiciScelte.get(position);
                if (codice == CHIUDI)
                    tornaAlGioco();
                else
                    scegliTattica(codice);
            }
        });
    }

    void aggiornaIndicatori() {
        // Four bars for each army (soldiers, morale, equipment, vigour); a missing army gets none.
        ArrayList<BattagliaIndicatore> indicatori = new ArrayList<>();
        DatiEsercito[] eserciti = {attacco, difesa};
        for (int lato = 0; lato < 2; lato++) {
            if (eserciti[lato] == null) continue;
            String nome = eserciti[lato].nome.toUpperCase();
            // The soldier bar is the share of starting soldiers, so 150 of 200 gives 75, while the
            // label shows the count itself.
            indicatori.add(indicatore(nome, context.getString(R.string.mng_esercito_ag_rapporto_descrizione), soldati[lato],
                    soldati[lato] * 100 / Math.max(1, soldatiIniziali[lato]), "esercito_soldati"));
            indicatori.add(indicatore(nome, context.getString(R.string.mng_esercito_ag_prod_annulla_conferma), morale[lato], morale[lato], "evento_azioni_sovrano_small"));
            indicatori.add(indicatore(nome, context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione), equipaggiamento[lato], equipaggiamento[lato], "ricerca_esercito"));
            indicatori.add(indicatore(nome, context.getString(R.string.mng_esercito_ag_rapporto_titolo), vigore[lato], vigore[lato], "esercito_operazione"));
        }
        lstIndicatori.setAdapter(new adapterSelezioneBattagliaIndicatore(this, 0, indicatori, widthDisplay));
        // The effects strip receives the whole list, so it keeps growing over the rounds.
        lstEffetti.setAdapter(new adapterSelezioneBattagliaEffetto(this, 0, listaEffetti, widthDisplay));
    }

    static BattagliaIndicatore indicatore(String titolo, String etichetta, int valore, int punteggio, String immagine) {
        BattagliaIndicatore bi = new BattagliaIndicatore();
        bi.titolo = titolo;
        bi.indicatore = etichetta + ": " + valore;
        // The bar value is clamped to 0..100, while the label keeps the raw value.
        bi.punteggio = Math.max(0, Math.min(100, punteggio));
        bi.url_immagine = immagine;
        return bi;
    }

    void tornaAlGioco() {
        fermaMusica();
        // Goes to PageGame with a new intent rather than finishing this screen.
        startActivity(new Intent(context, PageGame.class));
    }

    //endregion

    /** Leaving a battle in course is a retreat. */
    @Override
    public void onBackPressed() {
        // While the player's battle is running, back means a retreat and the screen stays to show
        // the outcome; a second back then leaves. A null bp also leaves directly.
        if (bp != null && !conclusa && latoGiocatore != 0) {
            ritirata();
            return;
        }
        tornaAlGioco();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void fermaMusica() {
        // Stops and frees the track, then clears the field, so the repeated calls from pause, stop
        // and destroy only act the first time. Any exception is ignored.
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }

    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.switchActivity(this, false);
        }
    }
}
