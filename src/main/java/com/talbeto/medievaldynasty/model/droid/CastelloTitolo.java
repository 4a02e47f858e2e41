/*
 * Builds a title card whose six skill bonuses, rarita, region and XP price all come from a
 * two-digit codice: the tens digit picks the region and the units digit the rarita, from 1 to 4.
 * The constructor fills these values, then builds the card texts from resource keys chosen by
 * rarita, then sets the cost from the price, and finally copies the skills into parametro1 to
 * parametro6. generaDescrizioneDettagliata turns the positive skills into a short one-line list
 * and a longer multi-line list.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.Locale;

public class CastelloTitolo extends CastelloElemento {

    //Parametri delle abilità:
    public int difesa;
    public int potere;
    public int tattica;
    public int gestione;
    public int diplomazia;
    public int intrigo;
    /**
     * Region label, put into the title in brackets and into the description in place of _REGIONE_.
     */
    public String territorio; //regione

    /**
     * XP price taken from PREZZO_TITOLI_NONCOMUNI, _RARI, _EPICI or _LEGGENDARI for rarita 1 to 4;
     * generaDescrizioniCarta copies it into costo.
     */
    public int prezzoXP;

    public CastelloTitolo(int id, int cod, int id_sogg1, int durata, Context context)
    {
        super(id, context);

        this.ID_riferimento = id;
        this.id_soggetto_1 = id_sogg1;
        this.codice = cod;
        // The passed durata is kept in durataRestante, while the durata field is fixed at 0 for
        // titles in inizializzaDatiTitolo.
        this.durataRestante = durata;

        //Si inizializzano le variabili del titolo:
        inizializzaDatiTitolo();
        // Must follow inizializzaDatiTitolo, since the cost is copied from prezzoXP, which is set
        // there.
        generaDescrizioniCarta();

        // The parameters take the skills in a fixed order (difesa, potere, tattica, gestione,
        // diplomazia, intrigo), so parametro4 holds gestione and parametro6 holds intrigo.
        this.parametro1 = this.difesa;
        this.parametro2 = this.potere;
        this.parametro3 = this.tattica;
        this.parametro4 = this.gestione;
        this.parametro5 = this.diplomazia;
        this.parametro6 = this.intrigo;
    }

    /**
     * Fills skills, rarita, price and region from codice. It then builds tipologia, titolo and
     * descrizione from resource keys that depend only on rarita, with the region added as text,
     * and finally builds the two skill texts.
     */
    private void inizializzaDatiTitolo()
    {
        //Si inizializzano le variabili del titolo:
        this.url_immagine = "titolo_" + String.valueOf(this.codice);

        // Within each region, difesa climbs 5, 10, 15, 20 with rarita and potere mostly 20, 35,
        // 45, 60. One skill rises 25, 30, 35, 40: gestione for 11 to 14, diplomazia for 21 to 24,
        // intrigo for 31 to 34 and tattica for 41 to 44. Codes 51 to 54 spread the bonus more
        // evenly. A codice outside these twenty leaves the skills at 0 and territorio null, so
        // codice must be one of them.
        switch (this.codice)
        {
            case 11: //Castlands
                this.difesa = 5;
                this.potere = 20;
                this.tattica = 0;
                this.diplomazia = 0;
                this.intrigo = 0;
                this.gestione = 25;
                this.rarita = 1;
                this.prezzoXP = Parametri.PREZZO_TITOLI_NONCOMUNI();
                this.territorio = "CASLANDS";
                break;
            case 12: //Castlands, 2 stars titolo
                this.difesa = 10;
                this.potere = 35;
                this.tattica = 5;
                this.diplomazia = 5;
                this.intrigo = 5;
                this.gestione = 30;
                this.rarita = 2;
                this.prezzoXP = Parametri.PREZZO_TITOLI_RARI();
                this.territorio = "CASLANDS";
                break;
            case 13: //Castlands, 3 stars titolo
                this.difesa = 15;
                this.potere = 45;
                this.tattica = 10;
                this.diplomazia = 10;
                this.intrigo = 10;
                this.gestione = 35;
                this.rarita = 3;
                this.prezzoXP = Parametri.PREZZO_TITOLI_EPICI();
                this.territorio = "CASLANDS";
                break;
            case 14: //Castlands, 4 stars titolo
                this.difesa = 20;
                this.potere = 60;
                this.tattica = 15;
                this.diplomazia = 15;
                this.intrigo = 15;
                this.gestione = 40;
                this.rarita = 4;
                this.prezzoXP = Parametri.PREZZO_TITOLI_LEGGENDARI();
                this.territorio = "CASLANDS";
                break;
            case 21: //North Ledji
                this.difesa = 5;
                this.potere = 20;
                this.tattica = 0;
                this.diplomazia = 25;
                this.intrigo = 0;
                this.gestione = 0;
                this.rarita = 1;
                this.prezzoXP = Parametri.PREZZO_TITOLI_NONCOMUNI();
                this.territorio = "NORTHLEDJI";
                break;
            case 22: //North Ledji, 2 stars titolo
                this.difesa = 10;
                this.potere = 35;
                this.tattica = 5;
                this.diplomazia = 30;
                this.intrigo = 5;
                this.gestione = 5;
                this.rarita = 2;
                this.prezzoXP = Parametri.PREZZO_TITOLI_RARI();
                this.territorio = "NORTHLEDJI";
                break;
            case 23: //North Ledji, 3 stars titolo
                this.difesa = 15;
                this.potere = 45;
                this.tattica = 10;
                this.diplomazia = 35;
                this.intrigo = 10;
                this.gestione = 10;
                this.rarita = 3;
                this.prezzoXP = Parametri.PREZZO_TITOLI_EPICI();
                this.territorio = "NORTHLEDJI";
                break;
            case 24: //North Ledji, 4 stars titolo
                this.difesa = 20;
                this.potere = 60;
                this.tattica = 15;
                this.diplomazia = 40;
                this.intrigo = 15;
                this.gestione = 15;
                this.rarita = 4;
                this.prezzoXP = Parametri.PREZZO_TITOLI_LEGGENDARI();
                this.territorio = "NORTHLEDJI";
                break;
            case 31: //Thetuga
                this.difesa = 5;
                this.potere = 20;
                this.tattica = 0;
                this.diplomazia = 0;
                this.intrigo = 25;
                this.gestione = 0;
                this.rarita = 1;
                this.prezzoXP = Parametri.PREZZO_TITOLI_NONCOMUNI();
                this.territorio = "THETUGA";
                break;
            case 32: //Thetuga, 2 stars titolo
                this.difesa = 10;
                this.potere = 35;
                this.tattica = 5;
                this.diplomazia = 5;
                this.intrigo = 30;
                this.gestione = 5;
                this.rarita = 2;
                this.prezzoXP = Parametri.PREZZO_TITOLI_RARI();
                this.territorio = "THETUGA";
                break;
            case 33: //Thetuga, 3 stars titolo
                this.difesa = 15;
                this.potere = 45;
                this.tattica = 10;
                this.diplomazia = 10;
                this.intrigo = 35;
                this.gestione = 10;
                this.rarita = 3;
                this.prezzoXP = Parametri.PREZZO_TITOLI_EPICI();
                this.territorio = "THETUGA";
                break;
            case 34: //Thetuga, 4 stars titolo
                this.difesa = 20;
                this.potere = 60;
                this.tattica = 15;
                this.diplomazia = 15;
                this.intrigo = 40;
                this.gestione = 15;
                this.rarita = 4;
                this.prezzoXP = Parametri.PREZZO_TITOLI_LEGGENDARI();
                this.territorio = "THETUGA";
                break;
            case 41: //Lyonesk
                this.difesa = 5;
                this.potere = 20;
                this.tattica = 25;
                this.diplomazia = 0;
                this.intrigo = 0;
                this.gestione = 0;
                this.rarita = 1;
                this.prezzoXP = Parametri.PREZZO_TITOLI_NONCOMUNI();
                this.territorio = "LYONESK";
                break;
            case 42: //Lyonesk, 2 stars titolo
                this.difesa = 10;
                this.potere = 35;
                this.tattica = 30;
                this.diplomazia = 5;
                this.intrigo = 5;
                this.gestione = 5;
                this.rarita = 2;
                this.prezzoXP = Parametri.PREZZO_TITOLI_RARI();
                this.territorio = "LYONESK";
                break;
            case 43: //Lyonesk, 3 stars titolo
                this.difesa = 15;
                this.potere = 45;
                this.tattica = 35;
                this.diplomazia = 10;
                this.intrigo = 10;
                this.gestione = 10;
                this.rarita = 3;
                this.prezzoXP = Parametri.PREZZO_TITOLI_EPICI();
                this.territorio = "LYONESK";
                break;
            case 44: //Lyonesk, 4 stars titolo
                this.difesa = 20;
                this.potere = 60;
                this.tattica = 40;
                this.diplomazia = 15;
                this.intrigo = 15;
                this.gestione = 15;
                this.rarita = 4;
                this.prezzoXP = Parametri.PREZZO_TITOLI_LEGGENDARI();
                this.territorio = "LYONESK";
                break;
            case 51: //Istalia
                this.difesa = 5;
                this.potere = 20;
                this.tattica = 5;
                this.diplomazia = 5;
                this.intrigo = 5;
                this.gestione = 5;
                this.rarita = 1;
                this.prezzoXP = Parametri.PREZZO_TITOLI_NONCOMUNI();
                this.territorio = "ISTALIA";
                break;
            case 52: //Istalia, 2 stars titolo
                this.difesa = 10;
                this.potere = 35;
                this.tattica = 10;
                this.diplomazia = 10;
                this.intrigo = 10;
                this.gestione = 10;
                this.rarita = 2;
                this.prezzoXP = Parametri.PREZZO_TITOLI_RARI();
                this.territorio = "ISTALIA";
                break;
            case 53: //Istalia, 3 stars titolo
                this.difesa = 15;
                this.potere = 50;
                this.tattica = 15;
                this.diplomazia = 15;
                this.intrigo = 15;
                this.gestione = 15;
                this.rarita = 3;
                this.prezzoXP = Parametri.PREZZO_TITOLI_EPICI();
                this.territorio = "ISTALIA";
                break;
            case 54: //Istalia, 4 stars titolo
                this.difesa = 20;
                this.potere = 60;
                this.tattica = 20;
                this.diplomazia = 20;
                this.intrigo = 20;
                this.gestione = 25;
                this.rarita = 4;
                this.prezzoXP = Parametri.PREZZO_TITOLI_LEGGENDARI();
                this.territorio = "ISTALIA";
                break;
            default:
                break;
        }

        //tipologia con etichetta della rarità
        this.tipologia = Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(this.rarita) + "_eti", context);
        //titolo con etichetta della rarità e territorio
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("cst_loc_titoli_rarita_" + String.valueOf(this.rarita) + "_eti", context) + " (" + this.territorio + ")";
        //descrizione del titolo con territorio
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_loc_titoli_ruolo_" + String.valueOf(this.rarita) + "_desc", context).replace("_REGIONE_", this.territorio);
        // Titles set durata to 0, unlike rewards, whose table uses 1 to 3.
        this.durata = 0;
        this.descDurata = context.getString(R.string.cst_skill_gestione_descrizione);

        // The title has no report text, so rapportoDettagliato is an empty string rather than left
        // unset.
        this.rapportoDettagliato = "";

        //genera la descrizione dettagliata delle abilità del titolo:
        String[] risultati = generaDescrizioneDettagliata();
        this.spiegazioneDettagliata = risultati[0];
        this.spiegazione = risultati[1];
    }

    /**
     * Builds both skill texts in one pass over the six skills, in the order difesa, potere,
     * tattica, gestione, intrigo, diplomazia, adding only the skills above 0. The detailed text
     * always starts with a header line, so it is never empty, while the short text is empty when
     * all six skills are 0.
     */
    public String[] generaDescrizioneDettagliata()
    {
        String[] risultati = new String[2];
        String descrizioneBreve = "";
        String descrizioneDettagliata = " - " + context.getString(R.string.cst_skill_difesa_descrizione) + "\n";

        //genera descrizione dettagliata con abilità
        if (this.difesa > 0) {
            // The first entry assigns rather than appends; the result is the same because
            // descrizioneBreve is still empty at this point.
            descrizioneBreve = context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.difesa) + "%; ";
            // Example: codice 11 (difesa 5, potere 20, gestione 25) yields three entries ending in
            // +05%; then +20%; then +25%; after their labels. %02d pads single digits to two
            // places, so 5 prints as 05.
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.difesa) + "%; \n";
        }

        if (this.potere > 0) {
            descrizioneBreve += context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase() +" +" + String.format(Locale.US, "%02d", this.potere) + "%; ";
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase() +" +" + String.format(Locale.US, "%02d", this.potere) + "%; \n";
        }
        if (this.tattica > 0) {
            descrizioneBreve += context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.tattica) + "%; ";
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.tattica) + "%; \n";
        }
        if (this.gestione > 0) {
            descrizioneBreve += context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.gestione) + "%; ";
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.gestione) + "%; \n";
        }
        if (this.intrigo > 0) {
            descrizioneBreve += context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.intrigo) + "%; ";
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.intrigo) + "%; \n";
        }
        if (this.diplomazia > 0) {
            descrizioneBreve += context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.diplomazia) + "%; ";
            descrizioneDettagliata += " - " + context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase() + " +" + String.format(Locale.US, "%02d", this.diplomazia) + "%; \n";
        }
        // Each entry, including the last, keeps its trailing "; ", and detailed entries end with a
        // newline.
        risultati[0] = descrizioneDettagliata;
        risultati[1] = descrizioneBreve;
        return risultati;
    }

    @Override
    public void generaDescrizioniCarta()
    {
        // The card cost is the title's XP price, shown as that number followed by " XP".
        this.costo = prezzoXP;

        this.descCosto = String.valueOf(this.costo) + " XP";
    }

    @Override
    public tipoElementoCastello setTipo()
    {
        // Sets the tipo field to titolo as well as returning it.
        this.tipo = tipoElementoCastello.titolo;

        return tipo;
    }
}
