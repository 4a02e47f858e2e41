package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * The siege of a city: the armies in the city's region that besiege it and that defend it (-1 when
 * there is none), who attacks, and how fast the walls fall. A fully equipped besieger brings the
 * walls from their ceiling to 0 in ESERCITO_TURNI_OPERAZIONE_ASSEDIA_CITTA turns; less equipment
 * does proportionally less damage, at least 1 a turn.
 */
public class BattagliaAssedioCitta {

    public DatiCitta dc;
    public int idEsercitoAttacco = -1;
    public int idEsercitoDifesa = -1;
    /** Faction of the besieger; rebels (99) until an attacking army is found. */
    public int idFazioneAttacco = Esercito.FAZIONE_RIBELLI;
    public boolean battagliaGiocatore;
    public int danniDifesePerTurno;
    public int turniAssedio;

    public BattagliaAssedioCitta(int idCitta, int idRegione, Context context) {
        dc = DatiCitta.getCittaByID(idCitta, context);

        int equipaggiamentoAttacco = 100;
        ArrayList<DatiEsercito> eserciti = DatiEsercito.getDatiEsercitoByRegione(0, idRegione, context);
        for (DatiEsercito e : eserciti) {
            if (e.citta != dc.Id)
                continue;
            if (idEsercitoAttacco == -1 && e.fazione != dc.fazione
                    && (e.stato == Parametri.ES_STATO_ASSEDIO_CITTA() || e.operazione == Parametri.ES_OPER_ATTACCA_CITTA())) {
                idEsercitoAttacco = e.Id;
                idFazioneAttacco = e.fazione;
                equipaggiamentoAttacco = e.equipaggiamento;
            } else if (idEsercitoDifesa == -1 && e.fazione == dc.fazione
                    && (e.stato == Parametri.ES_STATO_DIFESA_CITTA() || e.operazione == Parametri.ES_OPER_DIFENDI_CITTA())) {
                idEsercitoDifesa = e.Id;
            }
        }

        battagliaGiocatore = (dc.fazione == 0 || idFazioneAttacco == 0);

        // Damage already set for the siege in course wins over a new estimate.
        danniDifesePerTurno = dc.danni_assedio_per_turno > 0 ? dc.danni_assedio_per_turno
                : calcolaDanniPerTurno(dc.difese_livello, equipaggiamentoAttacco);
        turniAssedio = calcolaTurniAssedio(dc.difese_integrita, danniDifesePerTurno);
    }

    /**
     * Wall ceiling times the besieger's equipment %, spread over the siege turns, rounded up:
     * level 4 (ceiling 80) at 60% equipment gives 48 over 12 turns = 4 a turn.
     */
    static int calcolaDanniPerTurno(int livelloDifese, int equipaggiamento) {
        int danni = CittaDifese.calcolaIntegritaMax(livelloDifese) * equipaggiamento / 100;
        int turni = Parametri.ESERCITO_TURNI_OPERAZIONE_ASSEDIA_CITTA();
        return Math.max(1, (danni + turni - 1) / turni);
    }

    /**
     * Turns the walls still hold: integrity over damage per turn, rounded up (60 at 4 a turn is
     * 15). No damage means no siege turns (0).
     */
    static int calcolaTurniAssedio(int integrita, int danniPerTurno) {
        if (danniPerTurno <= 0 || integrita <= 0)
            return 0;
        return (integrita + danniPerTurno - 1) / danniPerTurno;
    }
}
