/*
 * Holds one row of a game score list with its rank, years, dynasty name, heraldry index and
 * display labels, all set once by the constructor from its arguments and from Context string
 * resources.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

/* Classe di punteggio partite medievali */
public class utenteScorePartita {
    public int posizione;
    public int anni;
    public boolean isPunteggioUtente;
    public String dinastia;
    public int bordoSpessore;
    public int araldica;
    public String url_immagine;
    public String anniEti;
    public String dinastiaEti;
    public String araldicaEti;
    public String posizioneEti;

    public utenteScorePartita(int Position, String Dynasty, int Years, int HouseIndex, boolean showUserScore, Context context){
        posizione=Position;
        anni=Years;
        isPunteggioUtente=showUserScore;
        dinastia=Dynasty;
        // A score flagged as the user's gets a border thickness of 5, and any other score gets 0.
        if(showUserScore){
            bordoSpessore=5;
        }
        else{
            bordoSpessore=0;
        }
        araldica = HouseIndex;
        // Builds the image name from the heraldry index, so a HouseIndex of 3 gives araldica_3.
        url_immagine = "araldica_"+String.valueOf(araldica);
        anniEti=context.getString(R.string.risorse_semplice_scena_1_scelta_9_fallimento);
        dinastiaEti=context.getString(R.string.ritratto_semplice_evento_titolo);
        araldicaEti="";
        posizioneEti=context.getString(R.string.HF_EtichettaRank);
    }

}
