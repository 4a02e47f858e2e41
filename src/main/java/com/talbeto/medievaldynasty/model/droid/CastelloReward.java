/*
 * Builds a reward mission card from a numeric codice and keeps its completion state in the
 * database in step with elapsed time. The constructor first takes XP, durata and image from the
 * codice table, then reads the stored element to set the card's status; for an expired waiting
 * mission that step also resets the database row. verificaEdAggiornaStatoMissione is the static
 * entry point: it marks a mission completed with today's yyyyMMdd date or resets it, and it uses
 * verificaDataDiversa to decide whether the mission's period has passed. Both database paths use
 * the MainActivity database when one exists, and otherwise open and close their own.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CastelloReward extends CastelloElemento {

    /**
     * XP granted by the mission, taken from the Parametri daily, weekly or monthly amount for the
     * codice. It is also used as the card cost and as the _NUM_ value in spiegazione, and it stays
     * 0 for a codice outside 1 to 15.
     */
    public int rewardXP;

    /**
     * Moment the current completion state dates from. It is the current time for an uncompleted
     * mission or one just reset; otherwise it is the stored yyyyMMdd date, parsed to midnight of
     * that day.
     */
    DateTime dataCompletamento;

    public CastelloReward(int id, int cod, int id_sogg1, int durata, Context context)
    {
        super(id, context);

        // ID_riferimento may later be replaced by the stored element's Id when the mission is
        // completed or waiting.
        this.ID_riferimento = id;
        this.id_soggetto_1 = id_sogg1;
        this.codice = cod;
        // The passed durata goes to durataRestante, while the durata field itself is set from the
        // codice table in inizializzaDatiReward, so the two can differ.
        this.durataRestante = durata;

        //Si inizializzano le variabili del reward:
        inizializzaDatiReward();
        // Must follow inizializzaDatiReward, since the card cost is copied from rewardXP, which is
        // set there.
        generaDescrizioniCarta();

        // A reward carries no skill values, so all six parameters are zero; CastelloTitolo fills
        // the same slots with its skills.
        this.parametro1 = 0;
        this.parametro2 = 0;
        this.parametro3 = 0;
        this.parametro4 = 0;
        this.parametro5 = 0;
        this.parametro6 = 0;
    }

    /**
     * Sets the reward values from codice, builds the card texts from resource keys made with
     * codice and durata, and then checks the stored completion state, which may change the image
     * and status texts.
     */
    private void inizializzaDatiReward()
    {
        //Si inizializzano le variabili del reward:
        spiegazioneDettagliata = context.getString(R.string.cst_reward_missione_7_titolo).toUpperCase() + "\n\n";

        // Codes 1 to 4 and 7 are daily (REWARD_GIORNALIERA, durata 1); 5 and 9 to 13 are weekly
        // (REWARD_SETTIMANALE, durata 2); 6, 8, 14 and 15 are monthly (REWARD_MENSILE, durata 3).
        // All of them use rarita 1. Any other codice leaves these fields untouched.
        switch (this.codice)
        {
            case 1:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_GIORNALIERA();
                this.durata = 1;
                this.url_immagine = "produzione_citta";
                break;
            case 2:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_GIORNALIERA();
                this.durata = 1;
                this.url_immagine = "esercito_operazione";
                break;
            case 3:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_GIORNALIERA();
                this.durata = 1;
                this.url_immagine = "missione_diplomatica";
                break;
            case 4:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_GIORNALIERA();
                this.durata = 1;
                this.url_immagine = "spia_missione";
                break;
            case 5:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "citta_livello_5";
                break;
            case 6:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_MENSILE();
                this.durata = 3;
                this.url_immagine = "evento_assedio_composto_small";
                break;
            case 7:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_GIORNALIERA();
                this.durata = 1;
                this.url_immagine = "evento_discorsi_composto_small";
                break;
            case 8:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_MENSILE();
                this.durata = 3;
                this.url_immagine = "rapporto_cultura";
                break;
            case 9:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "edificio_0";
                break;
            case 10:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "esercito_soldati";
                break;
            case 11:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "fazione_stato_3";
                break;
            case 12:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "fazione_stato_2";
                break;
            case 13:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_SETTIMANALE();
                this.durata = 2;
                this.url_immagine = "scelta_chiusura_ricerca";
                break;
            case 14:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_MENSILE();
                this.durata = 3;
                this.url_immagine = "evento_matrimonio_composto_small";
                break;
            case 15:
                this.rarita = 1;
                this.rewardXP = Parametri.REWARD_MENSILE();
                this.durata = 3;
                this.url_immagine = "evento_eruzione_semplice_small";
                break;
            default:
                break;
        }

        // Text keys are built from codice; for example, codice 5 reads
        // cst_reward_missione_5_titolo and cst_reward_missione_5_descrizione.
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_" + String.valueOf(this.codice) + "_titolo", context);
        // The _NUM_ placeholder becomes the XP amount, so the description shows the value chosen
        // by the switch.
        this.spiegazione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_" + String.valueOf(this.codice) + "_descrizione", context).replace("_NUM_", String.valueOf(rewardXP));
        this.spiegazioneDettagliata = spiegazioneDettagliata + this.spiegazione;
        // durata 1, 2 or 3 selects cst_reward_missione_durata_1, _2 or _3.
        this.descDurata = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_" + String.valueOf(this.durata), context);

        // Runs last because it reads durata and may overwrite url_immagine, tipologia and
        // descrizione set above.
        verificaCompletamentoMissione(context);
    }

    /**
     * Sets dataCompletamento, tipologia, descrizione and sometimes url_immagine from the state
     * held in id_soggetto_1. For a waiting mission whose period has run out, it also resets the
     * database row to 0 and shows the card as uncompleted. Nothing is set when the lookup returns
     * null.
     */
    private void verificaCompletamentoMissione(Context context)
    {
        //Stati della missione (id_soggetto_1): 0 = NON COMPLETATA, 1 = COMPLETATA, 2 = ATTESA

        DatiCastelloElementi elemento = DatiCastelloElementi.getElemntoCastelloByID(this.ID_riferimento, context);
        if (elemento!=null)
        {
            if (this.id_soggetto_1==0)
            {
                // An uncompleted mission has no stored date, so the current time is used as its
                // completion moment.
                this.dataCompletamento = DateTime.now();
                this.tipologia = context.getString(R.string.cst_reward_missione_4_descrizione);
                this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(this.id_soggetto_1), context);
            }
            else
            {
                //Calcolo durata in giorni del periodo di attesa prima di un ri-completamento:
                //Quindi se una missione è settimanale, si dovrà aspettare una settimana dal completamento per rifare quella missione.
                DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyyMMdd");
                // elemento.data must be an eight-digit yyyyMMdd string. Joda's parseDateTime
                // throws IllegalArgumentException for any other text, and a valid string gives
                // midnight of that day in the default zone.
                this.dataCompletamento = FORMAT.parseDateTime(elemento.data);
                this.ID_riferimento = elemento.Id;

                if (this.id_soggetto_1==1)
                {
                    //ID = 1 indica "DAILY REWARD" (premio giornaliero)
                    this.tipologia = context.getString(R.string.cst_reward_missione_8_descrizione);
                    this.url_immagine = "dailyreward";
                    this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(this.id_soggetto_1), context);
                }
                else if (this.id_soggetto_1==2)
                {
                    //ID = 2 indica "DAILY WAITING" (aspetta X giorni)

                    int numSettDaAttendere = 1;
                    // Waiting days per durata: 1 gives 1, 2 gives 7 and 3 gives 30; any other
                    // durata keeps 1.
                    if (durata==2) numSettDaAttendere = 7;
                    else if (durata==3) numSettDaAttendere = 30;

                    DateTime dataDiAttesa = dataCompletamento.plusDays(numSettDaAttendere); //Data del reward (completamento della missione + durata periodo di attesa)

                    // Both periods run from now to the end of the wait, so they turn negative once
                    // it has passed. Each counts only whole units: 30 hours left give 1 day and 30
                    // hours.
                    Period periodo = new Period(DateTime.now(),dataDiAttesa, PeriodType.days());
                    int giorniAncoraDaAttendere = periodo.getDays();

                    Period periodoOre = new Period(DateTime.now(),dataDiAttesa, PeriodType.hours());
                    int oreAncoraDaAttendere = periodoOre.getHours();

                    // Example with durata 2, completed at midnight of day D: the wait ends at
                    // midnight of D+7, but at noon of D+6 getDays() is already 0, so the row
                    // resets. With durata 1, the hour count must be negative, which takes at least
                    // one full hour past the end. A stored state of 1 blocks the reset.
                    if (elemento.id_soggetto_1 !=1 && ((durata == 1 && oreAncoraDaAttendere < 0) || (durata > 1 && giorniAncoraDaAttendere <= 0))) {

                        //Resetta il reward:
                        DataBaseBOT db;
                        // Uses the running MainActivity's database when there is one; otherwise it
                        // opens its own, which is closed once the reset is done.
                        MainActivity cicloPrincipale = MainActivity.getInstance();
                        if (cicloPrincipale!=null)
                            db = cicloPrincipale.getDb();
                        else
                            db = new DataBaseBOT(context);

                        // Writes state 0 for ID_riferimento, which now holds elemento.Id.
                        db.resettaDatiCastelloReward(this.ID_riferimento,0);

                        //Aggiorna oggetto:
                        this.dataCompletamento = DateTime.now();
                        this.tipologia = context.getString(R.string.cst_reward_missione_4_descrizione);
                        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(0), context);

                        if (cicloPrincipale==null)
                            db.closeDB();
                    } else {

                        this.url_immagine = "dailyreward_waiting";

                        // With less than one whole day left, the status text shows the hours and
                        // one suffix string; otherwise it shows the days and a different suffix
                        // string.
                        if (giorniAncoraDaAttendere==0)
                            this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(this.id_soggetto_1), context).replace("_NUM_", String.valueOf(oreAncoraDaAttendere)) + " " + context.getString(R.string.cst_reward_missione_durata_3_desc);
                        else
                            this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(this.id_soggetto_1), context).replace("_NUM_", String.valueOf(giorniAncoraDaAttendere)) + " " + context.getString(R.string.cst_relazioni_atteggiamento_amichevole);

                        this.tipologia = context.getString(R.string.cst_reward_missione_3_titolo);
                    }
                }
            }
        }
    }

    /**
     * Tells whether enough time has passed for the reward's durata. The day period runs from
     * dataVecchia to dataNuova, so it is positive only when dataNuova is the later date. Durata
     * 3 compares only the current month of year with that of dataVecchia, ignoring the year and
     * dataNuova.
     */
    public static boolean verificaDataDiversa(DateTime dataVecchia, DateTime dataNuova, CastelloReward reward) {
        //verifica se le due date sono diverse a seconda della durata
        DateTime dataAttuale = DateTime.now();
        Period periodo = new Period(dataVecchia, dataNuova, PeriodType.days());
        // Example with durata 2: six days between the dates give false, and seven give true.
        return (reward.durata==3 && dataAttuale.getMonthOfYear() != dataVecchia.getMonthOfYear()) || (reward.durata==1 && periodo.getDays()>=1) || (reward.durata==2 && periodo.getDays()>=7);
    }

    /**
     * Marks a mission completed with today's date when completata is true and the mission is
     * either uncompleted or past its period. It resets the mission to 0 when completata is false
     * and the period has passed. A stored state of 1 blocks both writes, and nothing is written
     * when no element exists for ID_riferimento.
     */
    public static void verificaEdAggiornaStatoMissione(int ID_riferimento, boolean completata, Context context)
    {
        //Verifica se la missione è effettivamente completata o meno, e successivamente aggiorna (o resetta) lo stato nel DB
        DatiCastelloElementi elemento = DatiCastelloElementi.getElemntoCastelloByID(ID_riferimento, context);

        // Database ownership follows the same rule as in verificaCompletamentoMissione:
        // MainActivity's instance is used when present, otherwise a local one is opened and later
        // closed.
        DataBaseBOT db;
        MainActivity cicloPrincipale = MainActivity.getInstance();
        if (cicloPrincipale!=null)
            db = cicloPrincipale.getDb();
        else
            db = new DataBaseBOT(context);

        if (elemento != null) //aka esiste già
        {
            // Building the reward runs verificaCompletamentoMissione, which may already reset a
            // waiting row in the database; elemento still holds the values read before that.
            CastelloReward reward = new CastelloReward(elemento.Id, elemento.codice, elemento.id_soggetto_1, elemento.durata, context);

            //recupera data e verifica se sono passati periodi di tempo
            DateTime dataOdierna = DateTime.now();
            DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyyMMdd");
            // The same yyyyMMdd precondition applies: any other format in elemento.data makes
            // parseDateTime throw.
            DateTime dataMissione = FORMAT.parseDateTime(elemento.data);
            boolean dataDiversa = verificaDataDiversa(dataMissione,dataOdierna,reward);

            // Example: with stored state 2, completata true and dataDiversa true, the row becomes
            // 1 with today's date. A stored state of 0 needs only completata to be true.
            if (elemento.id_soggetto_1 !=1 && completata && (elemento.id_soggetto_1 ==0 || dataDiversa)) //0 = NON COMPLETATA
            {
                // The date is stored as yyyyMMdd with zero-padded month and day, so month 3 and
                // day 5 end in 0305. This matches the pattern parsed above, and Locale.US keeps
                // the digits ASCII.
                DateTime oggi = DateTime.now();
                int anno = oggi.year().get();
                int mese = oggi.monthOfYear().get();
                int giorno = oggi.dayOfMonth().get();

                //Aggiorna il reward nel DB:
                db.aggiornaDatiCastelloReward(ID_riferimento,1, String.valueOf(anno) + String.format(Locale.US, "%02d", mese) + String.format(Locale.US, "%02d", giorno));
            }

            // This check runs after the update above, but the two need opposite completata values,
            // so at most one write happens per call.
            if (elemento.id_soggetto_1 !=1 && !completata && dataDiversa) {
                //se completata è falsa e la data è anche "scaduta", si resetta la missione come non completata.

                //Resetta il reward nel database:
                db.resettaDatiCastelloReward(ID_riferimento,0); //0 = NON COMPLETATA
            }
        }

        // Closes only a database opened here; the MainActivity one is left open.
        if (cicloPrincipale==null)
            db.closeDB();
    }

    @Override
    public tipoElementoCastello setTipo()
    {
        // Sets the tipo field to reward as well as returning it.
        this.tipo = tipoElementoCastello.reward;

        return tipo;
    }

    @Override
    public void generaDescrizioniCarta()
    {
        // The card cost is the reward XP, shown as that number followed by " XP".
        this.costo = rewardXP;
        this.descCosto = String.valueOf(this.costo) + " XP";
    }
}
