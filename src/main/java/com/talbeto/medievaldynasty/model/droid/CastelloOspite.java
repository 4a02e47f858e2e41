package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

/**
 * A guest card. Guests 1 to PALAZZO_OSPITI_DISPONIBILI have no holder and stay for durata years
 * once bought. Only two guests act in the game, through parametro1: guest 4 raises the influence
 * gains by parametro1 percent, guest 5 resets every characteristic at risk to parametro1.
 */
public class CastelloOspite extends CastelloElemento {

    public int prezzoXP;

    /**
     * Everything follows from codice, so (0, codice, 0, 0) is enough to read a guest's effect.
     */
    public CastelloOspite(int id, int cod, int id_sogg1, int durata, Context context)
    {
        super(id, context);

        this.ID_riferimento = id;
        this.id_soggetto_1 = id_sogg1;
        this.codice = cod;
        this.durataRestante = durata;

        inizializzaDatiOspite();
        generaDescrizioniCarta();
    }

    private void inizializzaDatiOspite()
    {
        this.url_immagine = "ospite_" + String.valueOf(this.codice);

        // Four guests per rarity tier: 1-4 uncommon, 5-8 rare, 9-12 epic, 13-15 legendary.
        this.rarita = (this.codice - 1) / 4 + 1;
        switch (this.rarita)
        {
            case 1:
                this.prezzoXP = Parametri.PREZZO_OSPITI_NONCOMUNI();
                break;
            case 2:
                this.prezzoXP = Parametri.PREZZO_OSPITI_RARI();
                break;
            case 3:
                this.prezzoXP = Parametri.PREZZO_OSPITI_EPICI();
                break;
            default:
                this.prezzoXP = Parametri.PREZZO_OSPITI_LEGGENDARI();
                break;
        }

        // Guest effects read by PageGame.
        switch (this.codice)
        {
            case 4: // influence gains + parametro1 %
                this.parametro1 = 20;
                break;
            case 5: // characteristics at risk go back to parametro1
                this.parametro1 = Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA();
                break;
            default:
                break;
        }

        // A guest stays 5 years per rarity tier, e.g. 10 years (40 quarters) for a rare one.
        this.durata = 5 * this.rarita;
        this.descDurata = String.valueOf(this.durata) + " " + context.getString(R.string.eruzione_semplice_evento_titolo);

        this.tipologia = Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + String.valueOf(this.rarita) + "_eti", context);
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("cst_ospiti_personaggio_" + String.valueOf(this.codice) + "_titolo", context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_ospiti_personaggio_" + String.valueOf(this.codice) + "_descrizione", context);
        this.spiegazione = Utility.getValoreDaChiaveRisorsaFile("cst_ospiti_personaggio_" + String.valueOf(this.codice) + "_effetto", context);
        this.spiegazioneDettagliata = this.spiegazione;
        this.rapportoDettagliato = "";
    }

    @Override
    public void generaDescrizioniCarta()
    {
        this.costo = prezzoXP;
        this.descCosto = String.valueOf(this.costo) + " XP";
    }

    @Override
    public tipoElementoCastello setTipo()
    {
        this.tipo = tipoElementoCastello.ospite;

        return tipo;
    }
}
