package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A faction as a management element, with its agreement with the player. Card values: soldiers,
 * cities and agreement, then military supremacy, cultural conversion and the player's ambassador.
 */
public class Fazione extends ElementoGestionale {

    public int Id_fazione;
    public String nome;
    public String dinastia;
    public int stato;
    public int stemma;
    public FazioneIntesaDiplomatica intesa;
    /** Player's share of the soldiers of the two sides, 0..100 (50 = parity). */
    public int rapportoSupremaziaMilitare;
    /** Mean cultural influence of the player over the faction's cities, 0..100. */
    public int conversioneCulturale;

    public Fazione(DatiFazione df, Context context) {
        super(df.Id, context);
        Id_fazione = df.Id;
        nome = df.nome;
        dinastia = df.dinastia;
        stato = df.stato;
        stemma = df.stemma;
        intesa = new FazioneIntesaDiplomatica(df.Id, 0, df.stato, context);

        int soldatiFazione = contaSoldati(DatiEsercito.getDatiEsercitoByFazione(df.Id, context));
        int soldatiGiocatore = contaSoldati(DatiEsercito.getDatiEsercitoByFazione(0, context));
        rapportoSupremaziaMilitare = calcolaRapportoSupremazia(soldatiGiocatore, soldatiFazione);

        ArrayList<DatiCitta> citta = DatiCitta.getListaCittaByFazione(df.Id, context);
        conversioneCulturale = calcolaConversioneCulturale(citta);

        titolo = dinastia.toUpperCase() + " (" + nome + ")";
        descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_descrizione_" + df.Id, context);
        etiSuperiore = intesa.etichetta_stato;
        etiInferiore = intesa.etichetta_atteggiamento;

        etiCampo1 = context.getString(R.string.mng_esercito_ag_operazione_spiegazione);
        valoreCampo1 = String.valueOf(soldatiFazione);
        etiCampo2 = context.getString(R.string.mng_esercito_sabotaggio_2_descrizione);
        valoreCampo2 = String.valueOf(citta.size());
        etiCampo3 = context.getString(R.string.mng_fazione_ag_relazioni_spiegazione);
        valoreCampo3 = String.format(Locale.US, "%02d", intesa.punteggio) + "%";

        etiCampo4 = context.getString(R.string.mng_fazione_ag_missione_descrizione);
        valoreCampo4 = String.format(Locale.US, "%02d", rapportoSupremaziaMilitare) + "%";
        etiCampo5 = context.getString(R.string.mng_fazione_ag_missione_annulla_conferma);
        valoreCampo5 = String.format(Locale.US, "%02d", conversioneCulturale) + "%";
        etiCampo6 = context.getString(R.string.mng_fazione_ag_descrizione_4);
        valoreCampo6 = context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1);
        if (df.ambasciatore != 0)
            valoreCampo6 = new Personaggio(df.ambasciatore, context).nomeCompleto;

        url_immagine = "evento_fazione_" + stemma + "_semplice";
        url_immagine_small_left = "fazione_stato_" + stato;
        url_immagine_small_rigth = (intesa.atteggiamento == tipoAtteggiamento.amichevole) ? "fazione_felice"
                : (intesa.atteggiamento == tipoAtteggiamento.neutrale) ? "fazione_neutra" : "fazione_ostile";
    }

    static int contaSoldati(ArrayList<DatiEsercito> eserciti) {
        int totale = 0;
        for (DatiEsercito e : eserciti)
            totale += e.dimensione;
        return totale;
    }

    /**
     * Player's soldiers over the soldiers of both sides, in %: 3000 against 1000 gives 75. With no
     * soldiers on either side the sides are even (50).
     */
    static int calcolaRapportoSupremazia(int soldatiGiocatore, int soldatiFazione) {
        if (soldatiGiocatore + soldatiFazione == 0)
            return 50;
        return soldatiGiocatore * 100 / (soldatiGiocatore + soldatiFazione);
    }

    /**
     * Mean of the player's influence over the cities (truncated), 0 with no city.
     */
    static int calcolaConversioneCulturale(ArrayList<DatiCitta> citta) {
        if (citta.isEmpty())
            return 0;
        int totale = 0;
        for (DatiCitta c : citta)
            totale += c.influenza;
        return totale / citta.size();
    }
}
