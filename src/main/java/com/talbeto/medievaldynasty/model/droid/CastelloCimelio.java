/*
 * Builds one heirloom card for the castle view from a numeric code. The constructor stores the ids
 * and remaining duration, then inizializzaDatiCimelio looks the code up in a fixed table. The
 * table sets six stat bonuses, rarity, XP price, image name and texts, then derives the rarity
 * label, total duration and two stat summaries through generaDescrizioneDettagliata.
 * generaDescrizioniCarta turns the XP price into the cost text, except for store codes 501 to 504,
 * whose cost text comes from a saved purchase flag and getStorePrice. Last, the six stats are
 * copied into the generic parametro slots, so the constructor's call order matters.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.Locale;

/**
 * Extends CastelloElemento and fills its inherited fields (titolo, descrizione, costo, descCosto,
 * durata, rarita, tipologia, the parametro slots) from the code table; setTipo marks the instance
 * as tipoElementoCastello.cimelio.
 */
public class CastelloCimelio extends CastelloElemento {

    /**
     * Percentage bonuses for the six stats. They start at zero and stay zero for a code with no
     * table entry. Each one is shown as "+NN%" only when greater than zero.
     */
    public int gestione;
    public int difesa;
    public int potere;
    public int tattica;
    public int intrigo;
    public int diplomazia;

    /**
     * XP cost for table codes, taken from Parametri.PREZZO_CIMELI_NONCOMUNI, _RARI, _EPICI or
     * _LEGGENDARI for rarita 1 to 4; store codes set it to 0. generaDescrizioniCarta copies it
     * into costo.
     */
    public int prezzoXP;

    /**
     * True only for codes 501 to 504; it tells generaDescrizioniCarta to keep the store-specific
     * descCosto instead of overwriting it with the XP cost.
     */
    public boolean inStore = false;

    /**
     * Store price text, such as "2000 XP" for code 502; stays empty for non-store codes and for
     * store items already marked purchased.
     */
    public String price = "";
    /**
     * Set true only when the saved flag for a store code (cimelio1 to cimelio4) reads true;
     * nothing in this class sets it back to false.
     */
    public boolean purchased = false;

    /**
     * The steps run in a fixed order. codice must be set before inizializzaDatiCimelio reads it,
     * and prezzoXP and inStore must be set before generaDescrizioniCarta builds descCosto. The
     * parametro slots are filled last because they copy the stats the table has just set. pId_r
     * goes both to the super constructor and into ID_riferimento.
     */
    public CastelloCimelio(int pId_r, int pCodice, int pId_Soggetto, int pDurata_restante, Context context)
    {
        super(pId_r, context);
        ID_riferimento = pId_r;
        id_soggetto_1 = pId_Soggetto;
        codice = pCodice;
        durataRestante = pDurata_restante;
        inizializzaDatiCimelio();
        generaDescrizioniCarta();
        // Inherited generic slots receive the stats in this order: parametro1 difesa, 2 potere, 3
        // tattica, 4 gestione, 5 diplomazia, 6 intrigo. This is not the order
        // generaDescrizioneDettagliata lists them in.
        parametro1 = difesa;
        parametro2 = potere;
        parametro3 = tattica;
        parametro4 = gestione;
        parametro5 = diplomazia;
        parametro6 = intrigo;
    }

    /**
     * Maps a store product key to a fixed XP price string: heirloom_1 gives "1000 XP" and
     * heirloom_4 gives "4000 XP". A key matching no case returns just " XP". A null key would
     * throw from the string switch.
     */
    private String getStorePrice(String item) {
        String price = "";
        switch (item) {
            case "heirloom_1":
                price = String.valueOf(1000);
                break;
            case "heirloom_2":
                price = String.valueOf(2000);
                break;
            case "heirloom_3":
                price = String.valueOf(3000);
                break;
            case "heirloom_4":
                price = String.valueOf(4000);
                break;
        }
        price += " XP";
        return price;
    }

    /**
     * Central lookup keyed on codice. Table codes come in families (11-14, 21-24, up to 111-114)
     * whose last digit is the rarity 1 to 4 and picks the matching Parametri price tier. Each
     * family shares one title and one description resource, and its stats grow with rarity. A code
     * with no case leaves the six stats and prezzoXP at zero, and leaves texts and rarita as they
     * were, before the shared derivations after the switch run.
     */
    private void inizializzaDatiCimelio(){
        // The image resource name is built from the raw code, e.g. code 23 gives "cimelio_23". It
        // is set even for codes with no table entry.
        url_immagine ="cimelio_"+ String.valueOf(codice);
        // Reset before the switch so that only the store cases can turn it on.
        inStore = false;
        switch (codice){
            // Family 11-14 has only difesa and tattica, each rising by 10 per rarity step: 30/10
            // at rarity 1, up to 60/40 at rarity 4.
            case 11:
                difesa = 30;
                potere = 0;
                tattica = 10;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_albero_criterio_descrizione);
                titolo = context.getString(R.string.cst_albero_criterio_modifica_msg);
                break;
            case 12:
                difesa = 40;
                potere = 0;
                tattica = 20;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_albero_criterio_descrizione);
                titolo = context.getString(R.string.cst_albero_criterio_modifica_msg);
                break;
            case 13:
                difesa = 50;
                potere = 0;
                tattica = 30;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_albero_criterio_descrizione);
                titolo = context.getString(R.string.cst_albero_criterio_modifica_msg);
                break;
            case 14:
                difesa = 60;
                potere = 0;
                tattica = 40;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_albero_criterio_descrizione);
                titolo = context.getString(R.string.cst_albero_criterio_modifica_msg);
                break;
            // Family 21-24 has difesa and tattica, with potere added from rarity 2; the stat
            // totals are 40, 60, 80 and 100.
            case 21:
                difesa = 20;
                potere = 0;
                tattica = 20;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_armature_titolo);;
                break;
            case 22:
                difesa = 20;
                potere = 20;
                tattica = 20;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_armature_titolo);;
                break;
            case 23:
                difesa = 30;
                potere = 20;
                tattica = 30;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_armature_titolo);;
                break;
            case 24:
                difesa = 40;
                potere = 20;
                tattica = 40;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_armature_titolo);;
                break;
            // Family 31-34 keeps potere at 20 while gestione climbs 10, 20, 30, 40. The other
            // stats add 5 or 10 each, and some of them are zero at rarity 1.
            case 31:
                difesa = 5;
                potere = 20;
                tattica = 0;
                diplomazia = 0;
                intrigo = 5;
                gestione = 10;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_carattere_spiegazione);;
                titolo = context.getString(R.string.cst_chiusura_stagione_palazzo);;
                break;
            case 32:
                difesa = 5;
                potere = 20;
                tattica = 5;
                diplomazia = 5;
                intrigo = 5;
                gestione = 20;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_carattere_spiegazione);;
                titolo = context.getString(R.string.cst_chiusura_stagione_palazzo);;
                break;
            case 33:
                difesa = 10;
                potere = 20;
                tattica = 5;
                diplomazia = 5;
                intrigo = 10;
                gestione = 30;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_carattere_spiegazione);;
                titolo = context.getString(R.string.cst_chiusura_stagione_palazzo);;
                break;
            case 34:
                difesa = 10;
                potere = 20;
                tattica = 10;
                diplomazia = 10;
                intrigo = 10;
                gestione = 40;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_carattere_spiegazione);;
                titolo = context.getString(R.string.cst_chiusura_stagione_palazzo);;
                break;
            // Family 41-44 has only difesa (15, 30, 45, 60) and intrigo (25, 30, 35, 40).
            case 41:
                difesa = 15;
                potere = 0;
                tattica = 0;
                diplomazia = 0;
                intrigo = 25;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_albero_genealogico_modifica_eti);;
                titolo = context.getString(R.string.cst_amante_eti);;
                break;
            case 42:
                difesa = 30;
                potere = 0;
                tattica = 0;
                diplomazia = 0;
                intrigo = 30;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_albero_genealogico_modifica_eti);;
                titolo = context.getString(R.string.cst_amante_eti);;
                break;
            case 43:
                difesa = 45;
                potere = 0;
                tattica = 0;
                diplomazia = 0;
                intrigo = 35;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_albero_genealogico_modifica_eti);;
                titolo = context.getString(R.string.cst_amante_eti);;
                break;
            case 44:
                difesa = 60;
                potere = 0;
                tattica = 0;
                diplomazia = 0;
                intrigo = 40;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_albero_genealogico_modifica_eti);;
                titolo = context.getString(R.string.cst_amante_eti);;
                break;
            // Family 51-54 keeps potere at 20, with gestione at 20, 20, 30, 40. Diplomazia and
            // intrigo join together from rarity 2 at 10, then 15 and 20.
            case 51:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 0;
                intrigo = 0;
                gestione = 20;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_albero_3_desc);;
                titolo = context.getString(R.string.cst_albero_3_eti);;
                break;
            case 52:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 10;
                intrigo = 10;
                gestione = 20;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_albero_3_desc);;
                titolo = context.getString(R.string.cst_albero_3_eti);;
                break;
            case 53:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 15;
                intrigo = 15;
                gestione = 30;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_albero_3_desc);;
                titolo = context.getString(R.string.cst_albero_3_eti);;
                break;
            case 54:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 20;
                intrigo = 20;
                gestione = 40;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_albero_3_desc);;
                titolo = context.getString(R.string.cst_albero_3_eti);;
                break;
            // Family 61-64 has potere at 10, 15, 20, 20, and diplomazia and gestione rising
            // together 15, 20, 25, 30. Intrigo appears only at rarity 4, with 20.
            case 61:
                difesa = 0;
                potere = 10;
                tattica = 0;
                diplomazia = 15;
                intrigo = 0;
                gestione = 15;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_chiusura_stagione_palazzo_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_anello_descrizione);;
                break;
            case 62:
                difesa = 0;
                potere = 15;
                tattica = 0;
                diplomazia = 20;
                intrigo = 0;
                gestione = 20;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_chiusura_stagione_palazzo_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_anello_descrizione);;
                break;
            case 63:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 25;
                intrigo = 0;
                gestione = 25;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_chiusura_stagione_palazzo_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_anello_descrizione);;
                break;
            case 64:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 30;
                intrigo = 20;
                gestione = 30;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_chiusura_stagione_palazzo_descrizione);;
                titolo = context.getString(R.string.cst_cimeli_anello_descrizione);;
                break;
            // Family 71-74 gives tattica, diplomazia, intrigo and gestione the same value (10, 15,
            // 20, 25); difesa and potere stay zero.
            case 71:
                difesa = 0;
                potere = 0;
                tattica = 10;
                diplomazia = 10;
                intrigo = 10;
                gestione = 10;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_cimeli_cappuccio_titolo);;
                titolo = context.getString(R.string.cst_cimeli_cintura_descrizione);;
                break;
            case 72:
                difesa = 0;
                potere = 0;
                tattica = 15;
                diplomazia = 15;
                intrigo = 15;
                gestione = 15;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_cimeli_cappuccio_titolo);;
                titolo = context.getString(R.string.cst_cimeli_cintura_descrizione);;
                break;
            case 73:
                difesa = 0;
                potere = 0;
                tattica = 20;
                diplomazia = 20;
                intrigo = 20;
                gestione = 20;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_cimeli_cappuccio_titolo);;
                titolo = context.getString(R.string.cst_cimeli_cintura_descrizione);;
                break;
            case 74:
                difesa = 0;
                potere = 0;
                tattica = 25;
                diplomazia = 25;
                intrigo = 25;
                gestione = 25;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_cimeli_cappuccio_titolo);;
                titolo = context.getString(R.string.cst_cimeli_cintura_descrizione);;
                break;
            // Family 81-84 has diplomazia and intrigo equal at 20, 30, 35, 40. Potere joins with
            // 10 at rarity 3 and 20 at rarity 4.
            case 81:
                difesa = 0;
                potere = 0;
                tattica = 0;
                diplomazia = 20;
                intrigo = 20;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_cimeli_cintura_titolo);;
                titolo = context.getString(R.string.cst_cimeli_collana_descrizione);;
                break;
            case 82:
                difesa = 0;
                potere = 0;
                tattica = 0;
                diplomazia = 30;
                intrigo = 30;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_cimeli_cintura_titolo);;
                titolo = context.getString(R.string.cst_cimeli_collana_descrizione);;
                break;
            case 83:
                difesa = 0;
                potere = 10;
                tattica = 0;
                diplomazia = 35;
                intrigo = 35;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_cimeli_cintura_titolo);;
                titolo = context.getString(R.string.cst_cimeli_collana_descrizione);;
                break;
            case 84:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 40;
                intrigo = 40;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_cimeli_cintura_titolo);;
                titolo = context.getString(R.string.cst_cimeli_collana_descrizione);;
                break;
            // Family 91-94 has diplomazia at 20, 30, 35, 40, gestione at 10, 20, 30, 40 and potere
            // at 10, 10, 15, 20.
            case 91:
                difesa = 0;
                potere = 10;
                tattica = 0;
                diplomazia = 20;
                intrigo = 0;
                gestione = 10;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_cimeli_ripristina_eti);;
                titolo = context.getString(R.string.cst_cimeli_ripristina_msg);;
                break;
            case 92:
                difesa = 0;
                potere = 10;
                tattica = 0;
                diplomazia = 30;
                intrigo = 0;
                gestione = 20;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_cimeli_ripristina_eti);;
                titolo = context.getString(R.string.cst_cimeli_ripristina_msg);;
                break;
            case 93:
                difesa = 0;
                potere = 15;
                tattica = 0;
                diplomazia = 35;
                intrigo = 0;
                gestione = 30;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_cimeli_ripristina_eti);;
                titolo = context.getString(R.string.cst_cimeli_ripristina_msg);;
                break;
            case 94:
                difesa = 0;
                potere = 20;
                tattica = 0;
                diplomazia = 40;
                intrigo = 0;
                gestione = 40;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_cimeli_ripristina_eti);;
                titolo = context.getString(R.string.cst_cimeli_ripristina_msg);;
                break;
            // Family 101-104 has difesa at 15 to 30, potere at 5 to 25 and tattica at 20 to 35.
            // Intrigo adds 5 and 10 at the top two rarities.
            case 101:
                difesa = 15;
                potere = 5;
                tattica = 20;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_albero_3_spiegazione);
                titolo = context.getString(R.string.cst_albero_criterio_attuale_eti);
                break;
            case 102:
                difesa = 20;
                potere = 15;
                tattica = 25;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_albero_3_spiegazione);;
                titolo = context.getString(R.string.cst_albero_criterio_attuale_eti);;
                break;
            case 103:
                difesa = 25;
                potere = 20;
                tattica = 30;
                diplomazia = 0;
                intrigo = 5;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_albero_3_spiegazione);;
                titolo = context.getString(R.string.cst_albero_criterio_attuale_eti);;
                break;
            case 104:
                difesa = 30;
                potere = 25;
                tattica = 35;
                diplomazia = 0;
                intrigo = 10;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_albero_3_spiegazione);;
                titolo = context.getString(R.string.cst_albero_criterio_attuale_eti);;
                break;
            // Family 111-114 has difesa at 25 to 40, tattica at 15 to 30 and potere at 0, 10, 15,
            // 20. Intrigo appears from rarity 3.
            case 111:
                difesa = 25;
                potere = 0;
                tattica = 15;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 1;
                prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
                descrizione = context.getString(R.string.cst_cimeli_eti_visualizza_tutti);;
                titolo = context.getString(R.string.cst_cimeli_libro_descrizione);;
                break;
            case 112:
                difesa = 30;
                potere = 10;
                tattica = 20;
                diplomazia = 0;
                intrigo = 0;
                gestione = 0;
                rarita = 2;
                prezzoXP = Parametri.PREZZO_CIMELI_RARI();
                descrizione = context.getString(R.string.cst_cimeli_eti_visualizza_tutti);;
                titolo = context.getString(R.string.cst_cimeli_libro_descrizione);;
                break;
            case 113:
                difesa = 35;
                potere = 15;
                tattica = 25;
                diplomazia = 0;
                intrigo = 5;
                gestione = 0;
                rarita = 3;
                prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
                descrizione = context.getString(R.string.cst_cimeli_eti_visualizza_tutti);;
                titolo = context.getString(R.string.cst_cimeli_libro_descrizione);;
                break;
            case 114:
                difesa = 40;
                potere = 20;
                tattica = 30;
                diplomazia = 0;
                intrigo = 10;
                gestione = 0;
                rarita = 4;
                prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
                descrizione = context.getString(R.string.cst_cimeli_eti_visualizza_tutti);;
                titolo = context.getString(R.string.cst_cimeli_libro_descrizione);;
                break;
            // Store codes 501-504: the saved flag decides descCosto. When it is true, the card
            // shows the purchased text and purchased becomes true. Otherwise descCosto is the
            // store text plus the price in brackets, e.g. " (1000 XP)" for 501. prezzoXP is 0, so
            // costo ends up 0, and every stat equals 20 times the rarity.
            case 501:
                if(appSettings.getset_boolean(context, "cimelio1", false, false, false)){
                    descCosto = context.getString(R.string.Espansione_PI_purchased);
                    purchased = true;
                } else {
                    descCosto = context.getString(R.string.Espansione_PI_store);
                    price = getStorePrice("heirloom_1");
                    descCosto += " (" + price +")";
                }
                // Set after descCosto is built so that generaDescrizioniCarta, which the
                // constructor calls later, keeps this text.
                inStore = true;
                potere = 20;
                difesa = 20;
                tattica = 20;
                intrigo = 20;
                diplomazia = 20;
                gestione = 20;
                rarita = 1;
                prezzoXP = 0;
                descrizione = context.getString(R.string.Espansione_PI_PotenziamentiCimelio_schedadescrizione);
                titolo = context.getString(R.string.setta_composto_scena_4_scelta_3);
                break;
            // Same pattern as 501, with flag cimelio2, price "2000 XP", rarita 2 and all six stats
            // at 40.
            case 502:
                if(appSettings.getset_boolean(context, "cimelio2", false, false, false)){
                    descCosto = context.getString(R.string.Espansione_PI_purchased);
                    purchased = true;
                } else {
                    descCosto = context.getString(R.string.Espansione_PI_store);
                    price = getStorePrice("heirloom_2");
                    descCosto += " (" + price +")";
                }
                inStore = true;
                potere = 40;
                difesa = 40;
                tattica = 40;
                intrigo = 40;
                diplomazia = 40;
                gestione = 40;
                rarita = 2;
                prezzoXP = 0;
                descrizione = context.getString(R.string.Espansione_PI_PotenziamentiCimelio_schedadescrizione);
                titolo = context.getString(R.string.setta_composto_scena_4_scelta_5);
                break;
            // Same pattern, with flag cimelio3, price "3000 XP", rarita 3 and all six stats at 60.
            case 503:
                if(appSettings.getset_boolean(context, "cimelio3", false, false, false)){
                    descCosto = context.getString(R.string.Espansione_PI_purchased);
                    purchased = true;
                } else {
                    descCosto = context.getString(R.string.Espansione_PI_store);
                    price = getStorePrice("heirloom_3");
                    descCosto += " (" + price +")";
                }
                inStore = true;
                potere = 60;
                difesa = 60;
                tattica = 60;
                intrigo = 60;
                diplomazia = 60;
                gestione = 60;
                rarita = 3;
                prezzoXP = 0;
                descrizione = context.getString(R.string.Espansione_PI_PotenziamentiCimelio_schedadescrizione);
                titolo = context.getString(R.string.siccita_semplice_evento_descrizione);
                break;
            // Same pattern, with flag cimelio4, price "4000 XP", rarita 4 and all six stats at 80.
            case 504:
                if(appSettings.getset_boolean(context, "cimelio4", false, false, false)){
                    descCosto = context.getString(R.string.Espansione_PI_purchased);
                    purchased = true;
                } else {
                    descCosto = context.getString(R.string.Espansione_PI_store);
                    price = getStorePrice("heirloom_4");
                    descCosto += " (" + price +")";
                }
                inStore = true;
                potere = 80;
                difesa = 80;
                tattica = 80;
                intrigo = 80;
                diplomazia = 80;
                gestione = 80;
                rarita = 4;
                prezzoXP = 0;
                descrizione = context.getString(R.string.Espansione_PI_PotenziamentiCimelio_schedadescrizione);
                titolo = context.getString(R.string.siccita_semplice_scena_1_descrizione_1);
                break;
        }

        // The rarity label is looked up by a composed resource key, e.g. rarita 2 gives
        // "cst_rarita_2_eti". It goes through Utility rather than a compile-time R id.
        tipologia = Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(rarita)+ "_eti", context);
        // Total duration scales with rarity: rarita 1 gives 50 and rarita 4 gives 200. It is
        // separate from durataRestante, which comes from the caller.
        durata = 50*rarita;
        // Example: rarita 3 yields "150 " followed by the unit string from resources.
        descDurata = String.valueOf(durata)+ " " + context.getString(R.string.eruzione_semplice_evento_titolo);
        // Cleared on every initialisation.
        rapportoDettagliato = "";
        // Index 0 holds the multi-line detailed text and index 1 the one-line summary.
        String[] descSkills = generaDescrizioneDettagliata();
        spiegazioneDettagliata = descSkills[0];
        spiegazione = descSkills[1];
    }

    /**
     * Builds two strings from the current stat fields, so it must run after the stats are set. The
     * detailed text starts with a fixed header line, then adds one " - LABEL +NN%; " line per
     * positive stat; the summary joins the same entries on one line. Stats come in the order
     * difesa, potere, tattica, gestione, intrigo, diplomazia. Zero or negative stats are left out,
     * so all-zero stats give an empty summary and a header-only detailed text.
     */
    public String[] generaDescrizioneDettagliata(){
        String[] ret = new String[2];
        String descDettaagliata = "";
        String descSemplice = "";

        // The header is always added, even when no stat is positive.
        descDettaagliata += " - " + context.getString(R.string.cst_skill_difesa_descrizione) + "\n";

        // The summary is assigned here rather than appended because difesa is the first entry; the
        // later branches append.
        if(difesa > 0){
            // %02d with Locale.US pads to at least two ASCII digits: 5 becomes "+05%", 40 stays
            // "+40%", and 100 would print "+100%". Labels are uppercased with the device's default
            // locale.
            descSemplice = context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", difesa) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase() + " "
                    + "+" + String.format(Locale.US,"%02d", difesa) + "%; \n";
        }
        // Example: code 31 (difesa 5, potere 20, gestione 10, intrigo 5) gives four summary
        // entries in the order +05%, +20%, +10%, +05%. Tattica and diplomazia are skipped because
        // they are zero.
        if(potere > 0) {
            descSemplice += context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", potere) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", potere) + "%; \n";
        }
        if(tattica > 0) {
            descSemplice += context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", tattica) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", tattica) + "%; \n";
        }
        if(gestione > 0) {
            descSemplice += context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", gestione) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", gestione) + "%; \n";
        }
        if(intrigo > 0) {
            descSemplice += context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", intrigo) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", intrigo) + "%; \n";
        }
        if(diplomazia > 0) {
            descSemplice += context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", diplomazia) + "%; ";
            descDettaagliata += " - " + context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase() + " "
                    + "+" + String.format(Locale.US, "%02d", diplomazia) + "%; \n";
        }
        // The detailed text goes first, matching how inizializzaDatiCimelio unpacks the array.
        ret[0] = descDettaagliata;
        ret[1] = descSemplice;
        return ret;
    }

    /**
     * Copies prezzoXP into costo for every code. descCosto becomes "<n> XP" only for non-store
     * items, because store items already got their purchased or price text in
     * inizializzaDatiCimelio; store items therefore end with costo 0.
     */
    @Override
    public void generaDescrizioniCarta() {
        costo = prezzoXP;
        if(!inStore)
            descCosto = String.valueOf(costo)+" XP";
    }

    @Override
    public tipoElementoCastello setTipo() {
        // Always returns tipoElementoCastello.cimelio and also stores it in the inherited tipo
        // field.
        tipo = tipoElementoCastello.cimelio;
        return tipo;
    }
}
