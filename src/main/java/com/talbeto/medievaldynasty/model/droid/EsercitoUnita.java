/*
 * Builds the recruitment card for one unit code at level 1. The constructor sets the codes and
 * state, then derives the standard, research-bonus and total turns, and prices the card from the
 * total. Only after that does it call generaDescrizioniCarta, which turns those numbers into the
 * card's texts. The texts therefore always match the computed values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * Card of a military unit (codes ESERCITO_COD_MIN_UNITA_MILITARI..MAX) an army can enlist at
 * level 1: TURNI_PER_LIVELLO turns less the army research (ricerca_esercito, its points times its
 * per-point %); buying it outright costs UNITA_COSTO_XP_PER_TURNO XP for each turn. Codes go in
 * pairs over the five unit types (1-2 type 1 … 9-10 type 5).
 */
public class EsercitoUnita extends UnitaGestionale {

    static final int TURNI_PER_LIVELLO = 4;

    public EsercitoUnita(int codiceUnita, DatiEsercito esercito, Context context) {
        // The card is keyed to the army's id, not to the unit code.
        super(esercito.Id, false, context);
        codice = codiceUnita;
        id_unita = codiceUnita;
        // Integer division pairs the codes: code 7 gives 8/2 = 4 and code 8 gives 9/2 = 4.
        codiceTipoUnita = (codiceUnita + 1) / 2;
        livello = 1;
        livelloMax = Parametri.ESERCITO_UNITA_LIVELLO_MAX();
        stato = Parametri.UNITA_STATO_RECLUTAMENTO();

        // At level 1 this is 4 turns.
        turniStandard = TURNI_PER_LIVELLO * livello;
        Ricerca ricercaEsercito = new Ricerca(tipoRicerca.ricerca_esercito, context);
        // Multiplying before dividing keeps small bonuses from vanishing early, but the result
        // still truncates. With 3 points at 10% per point, 4*3*10/100 = 1 turn. With 2 points at
        // 10%, 80/100 = 0 turns.
        turniBonusTecnologia = turniStandard * ricercaEsercito.punteggio * ricercaEsercito.modificatore / 100;
        // No official shortens unit recruitment, so this part is always zero.
        turniBonusFunzionario = 0;
        // The three parts are combined by CittaEdificio.calcolaTurniTotali rather than subtracted
        // here.
        turniTotali = CittaEdificio.calcolaTurniTotali(turniStandard, turniBonusTecnologia, turniBonusFunzionario);
        // The cost follows the total after the research bonus, so research lowers the XP price as
        // well as the time.
        costo = turniTotali * Parametri.UNITA_COSTO_XP_PER_TURNO();

        // This must run last, because the texts read costo, turniTotali and the turn parts set
        // above.
        generaDescrizioniCarta();
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.esercito;
    }

    @Override
    public void generaDescrizioniCarta() {
        // The title appends the unit code to its type name, so the two codes of one type show
        // different titles.
        tipologia = Utility.getValoreDaChiaveRisorsaFile("mng_unita_esercito_tipo_" + codiceTipoUnita, context);
        titolo = tipologia + " " + codice;
        url_immagine = "esercito_soldati";
        descCosto = costo + " XP";
        descTurni = turniTotali + " " + context.getString(R.string.mng_unita_turni_eti);
        descrizione = context.getString(R.string.mng_unita_esercito_livello_titolo) + " " + livello + "/" + livelloMax;
        spiegazione = context.getString(R.string.mng_esercito_unita_arruola_terra_spiegazione);
        // The report prints the research bonus with a leading minus; the official bonus is not
        // listed.
        rapportoDettagliato = context.getString(R.string.mng_unita_turni_standard_eti) + ": " + turniStandard + "\n"
                + context.getString(R.string.mng_unita_turni_bonus_tecnologia_eti) + ": -" + turniBonusTecnologia + "\n"
                + context.getString(R.string.mng_unita_turni_totali_eti) + ": " + turniTotali;
        spiegazioneDettagliata = descrizione + "\n" + rapportoDettagliato;
    }
}
