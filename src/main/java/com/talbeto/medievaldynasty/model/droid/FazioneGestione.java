/*
 * Builds, for one faction, the description text and the ordered list of AzioneGestionale entries
 * that a management panel can show. The constructor does all the work. It loads the faction's
 * stored data and wraps it in a Fazione to get the diplomatic understanding, the military ratio
 * and the cultural conversion. It then writes the description and appends the entries in a fixed
 * order. The list holds 3 entries when the faction's stato is 4 and 7 otherwise. As a side effect,
 * a saved mission that has no matching production-queue element is reset to 0 in the database.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Raccoglie la descrizione di una fazione e l'elenco delle azioni gestionali disponibili su di essa
 * (relazioni, missione diplomatica, ambasciatore, rapporto di forza, rapporto culturale, mappa politica).
 */
public class FazioneGestione {

    /**
     * Every resource and database lookup goes through this context, so it is assigned before
     * anything else in the constructor.
     */
    Context context;

    /**
     * This is the faction record loaded for id_proprio; the ambassador entry reads the ambassador
     * id from here.
     */
    public DatiFazione dati;


    //-- FAZIONI --
    public String descrizione;
    /**
     * Entries keep insertion order: a first panel-closing entry, then relations, then mission,
     * ambassador, force and culture (all skipped when stato is 4), and the political map last.
     */
    public ArrayList<AzioneGestionale> listaAzioni;


    public FazioneGestione(int id_proprio, Context context) {

        this.context = context;

        //inizializza fazione
        DatiFazione proprio = DatiFazione.getFazioneByID(id_proprio, this.context);
        DatiFazione.getFazioneByID(0, this.context);

        dati = proprio;


        String etichettaMissione;   //Etichetta atteggiamento della fazione
        String descMissioneAttuale;
        Fazione fazione;
        FazioneIntesaDiplomatica intesa;
        boolean bMissioneAttiva;    //Indica se la missione è attiva


        //costi turni missione
        int turni_completati=0, turni_totali=0, costo;
        DatiCodaProduzione prod;

        fazione = new Fazione(proprio, context);
        // The understanding object supplies the attitude label and the score used by the relations
        // entry.
        intesa = fazione.intesa;

        //Costruisce descrizione e testo pulsante con intesa
        etichettaMissione = this.context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore).toUpperCase() +
                ": " + intesa.etichetta_atteggiamento;

        // The resource key depends on the faction state; for example, stato 2 reads
        // "mng_fazione_ag_descrizione_2". _NOME_ becomes the dynasty in upper case followed by the
        // faction name in parentheses.
        descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_ag_descrizione_" + fazione.stato, this.context)
                .replace("_NOME_", fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")");

        //Eventuale testo del leader della fazione
        ArrayList<DatiPersonaggio> lista;
        // Only the first leader returned is used; an empty list leaves the description without a
        // greeting.
        lista = DatiPersonaggio.getLeaderFazione(id_proprio, this.context);
        if (lista.size()>0)
        {
            descrizione += " " + this.context.getString(R.string.wof_chat_saluto_neutrale_18).replace("_NOME_",
                    lista.get(0).nomeCompleto);
        }


        //-- Genera le azioni nella lista con intesa, missioni ed ambasciatore --

        listaAzioni = new ArrayList<>();    //predispone lista
        AzioneGestionale azione;

        //Valori comuni a tutte le azioni:
        // Image, titolo, descrizione, azione (obbligatori)
        // enable e value/maxvalue piu' barra di progresso (opzionali)


        //punteggio dell'intesa limitato tra 0 e 100 per la barra di progresso
        int punteggio;


        // The score is clamped only for the progress bar. For example, 120 gives a bar of 100 and
        // -15 gives 0, while the relations text still prints the raw score.
        if (fazione.intesa.punteggio < 0)
        {
            punteggio=0;

        }
        else if (fazione.intesa.punteggio > 100)
        {
            punteggio =100;
        }
        else
        {
            punteggio = fazione.intesa.punteggio;
        }

        // This first entry is disabled, has a 0/0 progress bar and is bound to the chiudiPannello
        // action.
        azione = new AzioneGestionale(this.context.getString(R.string.mng_regione_progresso_eti), this.context.getString(R.string.mng_regione_influenza_politica_eti),
                                      this.context.getString(R.string.mng_regione_presenza_militare_eti),
                                        "evento_azioni_sovrano_small", tipoAzioneGestionale.chiudiPannello, false, 0,0);
        listaAzioni.add(azione);


        //SEMPRE DISPONIBILE (PULSANTE PROGRESSO E VERIFICA RELAZIONI)

        azione = new AzioneGestionale(this.context.getString(R.string.mng_evs_tutorial_atto_scena_6_titolo),
                this.context.getString(R.string.mng_fazione_ag_missione_in_corso).toUpperCase() + ": " +
                Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_stato_" + proprio.stato, this.context) +
                        " " + this.context.getString(R.string.mng_fazione_ag_relazioni_spiegazione).toUpperCase() +
                        ": " + String.format(Locale.US, "%02d", fazione.intesa.punteggio) + "%, " + etichettaMissione,

                this.context.getString(R.string.mng_evs_tutorial_atto_scena_6_scelta_1),
                "fazione_stato_"+fazione.stato, tipoAzioneGestionale.fazioneRelazioniDiplomatiche, true, punteggio, 100);
        // The relations entry is always enabled. Its text joins the state label from
        // proprio.stato, the raw score padded to two digits (7 becomes "07") and the attitude
        // label. Its icon key comes from fazione.stato.
        listaAzioni.add(azione);



        // A faction with stato 4 gets no mission, ambassador, force or culture entries; only the
        // political map follows.
        if (fazione.stato!=4) {

            //MISSIONE IN CORSO (UNA QUALSIASI O ASSENTE)
            //  CERCA LA MISSIONE SALVATA IN CODA PRODUZIONE: SE PRESENTE ABILITA IL PULSANTE MISSIONE, ALTRIMENTI AZZERA LA MISSIONE SALVATA

            //calcola missione in corso
            bMissioneAttiva = false;
            // This default text stays in place when no running mission is found.
            descMissioneAttuale = this.context.getString(R.string.mng_evs_tutorial_atto_scena_3_descrizione_1);

            // A missione value of 0 means no mission is saved, so the queue is not consulted and
            // the mission entry stays disabled.
            if (proprio.missione != 0) {
                // The queue element is looked up by the fazione_missione queue type together with
                // this faction's id.
                prod = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.fazione_missione), proprio.Id, this.context);
                if (prod != null) {
                    bMissioneAttiva = true;
                    turni_completati = prod.turni_completati;
                    turni_totali = prod.turni_totali;

                    // The acceleration cost is the remaining turns times the per-turn cost. For
                    // example, 10 total and 4 completed turns with a per-turn cost of 100 gives
                    // 600.
                    costo = (turni_totali - turni_completati) * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();  // costo di accelerazione dei turni rimanenti
                    if (proprio.ambasciatore != 0) {
                        Ambasciatore ambasciatore = new Ambasciatore(proprio.ambasciatore, this.context);
                        // Integer arithmetic truncates: a cost of 600 with a 25 percent bonus
                        // becomes 600 - 150 = 450, and a cost of 7 with a 10 percent bonus stays
                        // 7.
                        costo -= costo * ambasciatore.bonusPercCostoMissione / 100;                        //applica il bonus dell'ambasciatore
                    }

                    // _NUM1_ receives the remaining turns and _NUM2_ the cost after any ambassador
                    // discount.
                    descMissioneAttuale = this.context.getString(R.string.mng_evs_tutorial_atto_scena_1_scelta_1).
                            replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + prod.id_codice + "_titolo", this.context).toUpperCase()).
                            replace("_NUM1_", String.valueOf(turni_totali - turni_completati)).replace("_NUM2_", String.valueOf(costo));
                } else {
                    //la missione salvata non ha un elemento in coda: viene azzerata
                    MainActivity mainActivity = MainActivity.getInstance();
                    DataBaseBOT db;
                    // The activity's open database is reused when one exists; otherwise a new one
                    // is opened here and closed right after the write.
                    if (mainActivity != null) {
                        db = mainActivity.getDb();
                    } else {   //altrimenti apre il database
                        db = new DataBaseBOT(this.context);
                    }
                    // Resetting the mission to 0 means later builds skip the queue lookup; the
                    // entry below stays disabled because bMissioneAttiva is still false.
                    db.assegnaMissioneFazione(proprio.Id, 0);
                    if (mainActivity == null) {
                        db.close();
                    }
                }
            }

            // The bar shows completed out of total turns; with no active mission both are 0 and
            // the entry is disabled.
            azione = new AzioneGestionale(this.context.getString(R.string.mng_evs_tutorial_atto_scena_2_scelta_1),
                    descMissioneAttuale,
                    this.context.getString(R.string.mng_evs_tutorial_atto_scena_1_titolo), "missione_diplomatica",
                    tipoAzioneGestionale.fazioneMissioneDiplomatica, bMissioneAttiva, turni_completati, turni_totali);
            listaAzioni.add(azione);


            //abilita pulsante ambasciatore
            String titoloAmbasciatore, spiegaAmbasciatore, etichettaAmbasciatore, iconaAmbasciatore;
            titoloAmbasciatore = this.context.getString(R.string.mng_evs_tutorial_atto_scena_11_titolo);
            spiegaAmbasciatore = this.context.getString(R.string.mng_evs_tutorial_atto_scena_11_descrizione_1);
            etichettaAmbasciatore = this.context.getString(R.string.mng_evs_tutorial_atto_scena_12_scelta_1);
            iconaAmbasciatore = "evento_fazioni_alleate_composto_small";
            bMissioneAttiva = false;    //Indica se esiste un ambasciatore in carica

            // soglia is the ambassador bar value and stays 0 when no ambassador is assigned.
            int soglia=0;

            //Imposta descrizione ambasciatore se esiste
            if (dati.ambasciatore != 0) {
                etichettaAmbasciatore = this.context.getString(R.string.mng_evs_tutorial_atto_scena_12_descrizione_1);

                Personaggio amb = new Personaggio(dati.ambasciatore, this.context);
                titoloAmbasciatore = amb.nomeCompleto; //ambasciatore in carica
                bMissioneAttiva = true;
                iconaAmbasciatore = amb.url_immagine;
                Funzionario funzionario;
                funzionario = new Funzionario(dati.ambasciatore, 5, this.context);

                // The bar value is competence plus training against a maximum of 100; for example,
                // 40 + 35 = 75.
                soglia = funzionario.competenza + funzionario.formazione;


                // The obedience value is shown as a two-digit percentage after the skill
                // description.
                spiegaAmbasciatore += " [ " + funzionario.descSkill + ", " +
                        this.context.getString(R.string.mng_fazione_temperamento_3_descrizione).toUpperCase() + ": " + String.format(Locale.US, "%02d", funzionario.obbedienza) + "% ]";

            }

            // _NOME_ receives the ambassador's name when one is assigned, otherwise the default
            // title, in upper case either way.
            spiegaAmbasciatore = spiegaAmbasciatore.replace("_NOME_", titoloAmbasciatore.toUpperCase());


            // The ambassador entry is enabled only when an ambassador is in office.
            azione = new AzioneGestionale(this.context.getString(R.string.mng_evs_tutorial_atto_scena_15_scelta_1),
                    spiegaAmbasciatore, etichettaAmbasciatore, iconaAmbasciatore,
                    tipoAzioneGestionale.fazioneAmbasciatore, bMissioneAttiva, soglia, 100);
            listaAzioni.add(azione);


            // RAPPORTO DI FORZA

            azione = new AzioneGestionale(this.context.getString(R.string.mng_fazione_ag_missione_descrizione) + " " +
                    String.format(Locale.US, "%02d", fazione.rapportoSupremaziaMilitare) + " %",
                    this.context.getString(R.string.mng_evs_tutorial_atto_scena_4_titolo),
                    this.context.getString(R.string.mng_evs_tutorial_atto_scena_5_titolo), "rapporto_forza",
                    tipoAzioneGestionale.fazioneRapportoForza, true, fazione.rapportoSupremaziaMilitare, 100);
            listaAzioni.add(azione);

            // CONVERSIONE CULTURALE

            azione = new AzioneGestionale(this.context.getString(R.string.mng_fazione_ag_missione_annulla_conferma) + " " +
                    String.format(Locale.US, "%02d", fazione.conversioneCulturale) + " %",
                    this.context.getString(R.string.mng_evs_tutorial_atto_scena_3_scelta_1),
                    this.context.getString(R.string.mng_evs_tutorial_atto_scena_4_scelta_1), "rapporto_cultura",
                    tipoAzioneGestionale.fazioneRapportoCultura, true, fazione.conversioneCulturale, 100);
            listaAzioni.add(azione);

        }


        // MAPPA POLITICA

        azione = new AzioneGestionale(this.context.getString(R.string.mng_evs_tutorial_atto_scena_15_titolo),
                this.context.getString(R.string.mng_evs_tutorial_atto_scena_16_descrizione_1),
                this.context.getString(R.string.mng_evs_tutorial_atto_scena_16_scelta_1),
                "scelta_chiusura_mappapolitica", tipoAzioneGestionale.fazioneMappaPolitica, false, 0,0);
        listaAzioni.add(azione);

    }


}
