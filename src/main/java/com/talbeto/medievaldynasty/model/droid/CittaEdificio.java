package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * Card of a building (codes 1..NUM_EDIFICI_DISPONIBILI) a city can raise. Building it to the next
 * level takes TURNI_PER_LIVELLO turns per level, less the construction research
 * (ricerca_costruzione, its points times its per-point %) and less the mayor's
 * bonusPercTurniEdifici; buying it outright costs UNITA_COSTO_XP_PER_TURNO XP for each of the
 * remaining turns.
 */
public class CittaEdificio extends UnitaGestionale {

    static final int TURNI_PER_LIVELLO = 8;

    public CittaEdificio(int codiceEdificio, DatiCitta citta, Context context) {
        super(citta.Id, false, context);
        codice = codiceEdificio;
        id_unita = codiceEdificio;
        // the level its order reaches: one above the finished orders of this building
        livello = DatiCodaProduzione.contaLivelliEdifici(citta.Id, codiceEdificio, context) + 1;
        livelloMax = Parametri.CITTA_EDIFICIO_LIVELLO_MAX();
        stato = Parametri.EDIFICIO_STATO_INCOSTRUZIONE();

        turniStandard = TURNI_PER_LIVELLO * livello;
        Ricerca costruzione = new Ricerca(tipoRicerca.ricerca_costruzione, context);
        turniBonusTecnologia = turniStandard * costruzione.punteggio * costruzione.modificatore / 100;
        int bonusSindaco = (citta.sindaco != 0) ? new Sindaco(citta.sindaco, context).bonusPercTurniEdifici : 0;
        turniBonusFunzionario = turniStandard * bonusSindaco / 100;
        turniTotali = calcolaTurniTotali(turniStandard, turniBonusTecnologia, turniBonusFunzionario);
        costo = turniTotali * Parametri.UNITA_COSTO_XP_PER_TURNO();

        generaDescrizioniCarta();
    }

    /**
     * Standard turns less both bonuses, never below one turn.
     */
    static int calcolaTurniTotali(int turniStandard, int bonusTecnologia, int bonusFunzionario) {
        return Math.max(1, turniStandard - bonusTecnologia - bonusFunzionario);
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.citta;
    }

    @Override
    public void generaDescrizioniCarta() {
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_citta_edificio_" + codice + "_titolo", context);
        tipologia = context.getString(R.string.mng_unita_edificio_titolo_scelta);
        url_immagine = "evento_edificio_" + codice + "_semplice";
        descCosto = costo + " XP";
        descTurni = turniTotali + " " + context.getString(R.string.mng_unita_turni_eti);
        descrizione = context.getString(R.string.mng_unita_esercito_livello_titolo) + " " + livello + "/" + livelloMax;
        spiegazione = context.getString(R.string.mng_unita_edificio_spiegazione_breve_3);
        rapportoDettagliato = context.getString(R.string.mng_unita_turni_standard_eti) + ": " + turniStandard + "\n"
                + context.getString(R.string.mng_unita_turni_bonus_tecnologia_eti) + ": -" + turniBonusTecnologia + "\n"
                + context.getString(R.string.mng_loc_unita_turni_bonus_sindaco_eti) + ": -" + turniBonusFunzionario + "\n"
                + context.getString(R.string.mng_unita_turni_totali_eti) + ": " + turniTotali;
        spiegazioneDettagliata = descrizione + "\n" + rapportoDettagliato;
    }
}
