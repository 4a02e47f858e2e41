package com.talbeto.medievaldynasty.model.droid;

import android.content.ContentValues;
import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * An army as a management element, plus the ways a new army is raised. Card values: morale,
 * equipment and vigour (%), then soldiers, current operation and the official: the general for
 * the player's armies, the player's spy for the others. Size is in soldiers, 100 per unit level
 * (a 5-slot army of level-2 units has 1000).
 */
public class Esercito extends ElementoGestionale {

    // Soldiers of one unit per unit level.
    static final int SOLDATI_PER_LIVELLO_UNITA = 100;
    // Rebels are the faction with this id.
    static final int FAZIONE_RIBELLI = 99;

    public int regione;
    public DatiEsercito dati;

    public Esercito(DatiEsercito de, Context context) {
        super(de.Id, context);
        dati = de;
        regione = de.regione;

        titolo = de.nome.toUpperCase();
        etiSuperiore = DatiRegione.getNomeRegione(de.regione, context);
        etiInferiore = getNomeFazione(de.fazione, context);
        descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_esercito_operazione_" + de.operazione + "_titolo", context);

        etiCampo1 = context.getString(R.string.mng_esercito_ag_prod_annulla_conferma);
        valoreCampo1 = de.morale + "%";
        etiCampo2 = context.getString(R.string.mng_esercito_ag_operazione_incorso_descrizione);
        valoreCampo2 = de.equipaggiamento + "%";
        etiCampo3 = context.getString(R.string.mng_esercito_ag_rapporto_titolo);
        valoreCampo3 = de.vigore + "%";

        etiCampo4 = context.getString(R.string.mng_esercito_ag_rapporto_descrizione);
        valoreCampo4 = String.valueOf(de.dimensione);
        etiCampo5 = context.getString(R.string.mng_esercito_ag_operazione_descrizione);
        valoreCampo5 = descrizione;

        int funzionario = (de.fazione == 0) ? de.generale : de.spia;
        etiCampo6 = Funzionario.getEtichettaRuolo(de.fazione == 0 ? Parametri.TIPO_PERS_GENERALE() : Parametri.TIPO_PERS_SPIA(), context);
        valoreCampo6 = context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1);
        url_immagine_small_rigth = "";
        if (funzionario != 0) {
            Personaggio p = new Personaggio(funzionario, context);
            valoreCampo6 = p.nomeCompleto;
            url_immagine_small_rigth = p.url_immagine;
        }

        url_immagine = "evento_esercito_semplice";
        url_immagine_small_left = "esercito_soldati";
    }

    /**
     * Raises a new idle army of numUnita level-1 units in the city, for the faction. It starts
     * with the city's public order plus bonusOrdPubb as morale, its influence plus bonusInfl as
     * equipment (both at most 100) and full vigour. Returns the new army's id.
     */
    public static int creaEsercito(DatiFazione fazione, DatiCitta citta, int bonusInfl, int bonusOrdPubb, int numUnita, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("nome", citta.nome + " " + (DatiEsercito.getDatiEsercitoByFazione(fazione.Id, context).size() + 1));
        cv.put("fazione", fazione.Id);
        cv.put("regione", citta.regione);
        cv.put("citta", citta.Id);
        cv.put("stato", Parametri.ES_STATO_INATTESA());
        cv.put("operazione", Parametri.ES_OPER_INATTESA());
        cv.put("morale", Math.min(100, citta.ordine + bonusOrdPubb));
        cv.put("equipaggiamento", Math.min(100, citta.influenza + bonusInfl));
        cv.put("vigore", 100);
        cv.put("dimensione", numUnita * SOLDATI_PER_LIVELLO_UNITA);
        cv.put("generale", 0);
        cv.put("spia", 0);
        return inserisciEsercito(cv, context);
    }

    /**
     * Raises rebels (faction 99) besieging the city: forza units of level livello, morale as high
     * as the city's public order is low, equipment 20 per city level. The city is set under
     * siege. numRibelli is how many rebel armies exist already (it numbers the new one).
     */
    public static int creaEsercitoRibelliEdImpostaAssedio(int forza, int livello, DatiCitta citta, int numRibelli, Context context) {
        ContentValues cv = new ContentValues();
        DatiFazione ribelli = DatiFazione.getFazioneByID(FAZIONE_RIBELLI, context);
        String nomeRibelli = !ribelli.nome.isEmpty() ? ribelli.nome : Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + FAZIONE_RIBELLI, context);
        cv.put("nome", nomeRibelli + " " + (numRibelli + 1));
        cv.put("fazione", FAZIONE_RIBELLI);
        cv.put("regione", citta.regione);
        cv.put("citta", citta.Id);
        cv.put("stato", Parametri.ES_STATO_ASSEDIO_CITTA());
        cv.put("operazione", Parametri.ES_OPER_ATTACCA_CITTA());
        cv.put("morale", Math.max(0, Math.min(100, 100 - citta.ordine)));
        cv.put("equipaggiamento", Math.min(100, citta.livello * 20));
        cv.put("vigore", 100);
        cv.put("dimensione", forza * livello * SOLDATI_PER_LIVELLO_UNITA);
        cv.put("generale", 0);
        cv.put("spia", 0);
        int id = inserisciEsercito(cv, context);
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        db.aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
        if (ma == null)
            db.closeDB();
        return id;
    }

    /**
     * Hires mercenaries for the player in the region: slot units of level lvl, so slot*lvl*100
     * soldiers (5 x 2 = 1000 … 10 x 4 = 4000). turni_milizia has no column to go to yet.
     */
    public static int creaEsercitoMercenariGiocatore(int regione, int morale, int equipaggiamento, int vigore, int slot, int lvl, int turni_milizia, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("nome", DatiRegione.getNomeRegione(regione, context) + " " + (DatiEsercito.getDatiEsercitoByFazione(0, context).size() + 1));
        cv.put("fazione", 0);
        cv.put("regione", regione);
        cv.put("citta", 0);
        cv.put("stato", Parametri.ES_STATO_INATTESA());
        cv.put("operazione", Parametri.ES_OPER_INATTESA());
        cv.put("morale", morale);
        cv.put("equipaggiamento", equipaggiamento);
        cv.put("vigore", vigore);
        cv.put("dimensione", slot * lvl * SOLDATI_PER_LIVELLO_UNITA);
        cv.put("generale", 0);
        cv.put("spia", 0);
        return inserisciEsercito(cv, context);
    }

    /**
     * Stores the army and returns its id. The shared database of MainActivity stays open; one
     * opened here is closed.
     */
    static int inserisciEsercito(ContentValues cv, Context context) {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        int id = (int) db.getReadableDb().insert("TB_Dati_Esercito", null, cv);
        if (ma == null)
            db.closeDB();
        return id;
    }
}
