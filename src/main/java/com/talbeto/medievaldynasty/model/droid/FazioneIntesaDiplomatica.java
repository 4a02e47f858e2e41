/*
 * Computes the diplomatic score between two factions and derives an attitude and its labels. The
 * score starts from event history. When either id is 0 it also adds the other faction leader's
 * friendship modifier from verificaAmiciziaLeader. Fixed thresholds then pick the attitude. For
 * example, 60 from events plus 15 from the leader gives 75, which is friendly.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class FazioneIntesaDiplomatica {

    public tipoAtteggiamento atteggiamento;

    public String etichetta_atteggiamento;
    public String spiegazione_atteggiamento;
    public String etichetta_stato;
    public String titoloCarattere;

    public int punteggio;
    public int stato;


    public FazioneIntesaDiplomatica(int id_fazione, int id_riferimento, int stato, Context context)
    {

        punteggio = DatiFazioneRelazioni.calcolaIntesaEventiConFazione(id_riferimento, id_fazione, context);

        //Se una delle due fazioni è quella del giocatore si aggiunge il modificatore dovuto al leader dell'altra
        if (id_riferimento == 0 || id_fazione ==0)
        {
            // The non-zero id is taken as the other faction; if both ids are 0, the lookup uses 0.
            int val = verificaAmiciziaLeader(id_riferimento != 0 ? id_riferimento : id_fazione, stato, context);
            punteggio += val;
        }



        this.stato = stato;

            //atteggiamento in base al punteggio: 70 e oltre amichevole, da 35 a 69 neutrale, sotto 35 ostile
            if (this.punteggio >= 70) {

                atteggiamento = tipoAtteggiamento.amichevole;
            }else{
                if (this.punteggio >= 35 && this.punteggio < 70) {

                    atteggiamento = tipoAtteggiamento.neutrale;
                }else{
                    atteggiamento = tipoAtteggiamento.ostile;
                }
            }


            // Keys are built from the enum name, so a hostile attitude reads
            // "mng_fazione_eti_atteggiamento_ostile".
            etichetta_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_atteggiamento_" + atteggiamento, context);
            spiegazione_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_atteggiamento_" + atteggiamento + "_desc", context);


        // The state label depends only on the stato argument, not on the score.
        etichetta_stato = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_stato_" + this.stato, context);

    }




    /**
     * Returns 0 when the faction has no leader or the first leader has no relative record.
     */
    public int verificaAmiciziaLeader(int id_fazione, int stato, Context context)
    {
        int val=0;
        ArrayList<DatiPersonaggio> lista = DatiPersonaggio.getLeaderFazione(id_fazione, context);

        if (lista.size()>0) {

            DatiParente parente = DatiParente.getDatiParente(context, lista.get(0).Id);
            if (parente != null) {
                // The modifier comes from the leader's loyalty value combined with the given
                // state.
                LeaderAmicizia amicizia = new LeaderAmicizia(parente.lealta, stato, context);
                val = amicizia.modIntesaDiplomatica;
            }

        }
            return val;
    }

}
