package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * A trait of the ruler (a virtue or a capital vice). Like TrattoInVita it builds its texts and an
 * Effetto: virtues raise two characteristics each quarter, vices lower two, and each trait also
 * makes one kind of event more or less likely.
 */
public class Tratto {

    // variazione della probabilità del tipo di evento legato al tratto
    private static final int PERC_TIPO_EVENTO = 10;

    public String descrizione;
    public String descrizioneEffetti;
    public Effetto effetto;

    tipoTratto tipo;
    String titolo;

    Context context;

    public Tratto(tipoTratto tipo, Context context) {
        this.context = context;
        this.tipo = tipo;
        // Keys come from the constant's name, e.g. "tratto_fede_nome".
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("tratto_" + tipo + "_nome", context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("tratto_" + tipo + "_descrizione", context);
        // Same prefix TrattoInVita uses; generaModificatori appends one entry per modifier.
        this.descrizioneEffetti = context.getString(R.string.caratteristica_infrastrutture_titolo).toUpperCase() + ": ";
        generaModificatori();
    }

    private void generaModificatori() {
        ArrayList<InfluenzaCaratteristiche> aturni = new ArrayList<>();
        tipoCaratteristica car1;
        tipoCaratteristica car2;
        tipoEvento evento;
        int percEvento = PERC_TIPO_EVENTO;
        boolean virtu = true;
        switch (this.tipo) {
            case prudenza: car1 = tipoCaratteristica.scienza; car2 = tipoCaratteristica.infrastrutture; evento = tipoEvento.sfortuna; percEvento = -PERC_TIPO_EVENTO; break;
            case giustizia: car1 = tipoCaratteristica.popolo; car2 = tipoCaratteristica.servi; evento = tipoEvento.giustizia; break;
            case fortezza: car1 = tipoCaratteristica.esercito; car2 = tipoCaratteristica.vassalli; evento = tipoEvento.militare; break;
            case temperanza: car1 = tipoCaratteristica.cibo; car2 = tipoCaratteristica.oro; evento = tipoEvento.feste; percEvento = -PERC_TIPO_EVENTO; break;
            case fede: car1 = tipoCaratteristica.chiesa; car2 = tipoCaratteristica.cultura; evento = tipoEvento.cerimonie; break;
            case speranza: car1 = tipoCaratteristica.popolo; car2 = tipoCaratteristica.nobilta; evento = tipoEvento.fortuna; break;
            case carita: car1 = tipoCaratteristica.servi; car2 = tipoCaratteristica.chiesa; evento = tipoEvento.richieste; break;
            // vizi: modificatori negativi
            case superbia: virtu = false; car1 = tipoCaratteristica.nobilta; car2 = tipoCaratteristica.fazioni; evento = tipoEvento.diplomatico; percEvento = -PERC_TIPO_EVENTO; break;
            case avarizia: virtu = false; car1 = tipoCaratteristica.commercio; car2 = tipoCaratteristica.popolo; evento = tipoEvento.economia; break;
            case lussuria: virtu = false; car1 = tipoCaratteristica.chiesa; car2 = tipoCaratteristica.nobilta; evento = tipoEvento.feste; break;
            case invidia: virtu = false; car1 = tipoCaratteristica.fazioni; car2 = tipoCaratteristica.vassalli; evento = tipoEvento.intrigo; break;
            case gola: virtu = false; car1 = tipoCaratteristica.cibo; car2 = tipoCaratteristica.oro; evento = tipoEvento.feste; break;
            case ira: virtu = false; car1 = tipoCaratteristica.barbari; car2 = tipoCaratteristica.fazioni; evento = tipoEvento.militare; break;
            default: virtu = false; car1 = tipoCaratteristica.scienza; car2 = tipoCaratteristica.infrastrutture; evento = tipoEvento.sfortuna; break; // accidia
        }
        int modificatoreBase = Parametri.TRATTI_INVITA_COEFF_MOD();
        if (!virtu) {
            modificatoreBase = -modificatoreBase;
        }
        aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, car1));
        aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, car2));

        String url_immagine = virtu ? "tratto_invita_positivo" : "tratto_invita_negativo";

        // "<titolo> +3; " per ogni modificatore, come in TrattoInVita
        for (InfluenzaCaratteristiche mod : aturni) {
            String pos = mod.modificatore > 0 ? "+" : "";
            this.descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + mod.tipoCar + "_titolo", this.context) + " " + pos + mod.modificatore + "; ";
        }

        // The duration is chosen by the caller when the effect is stored.
        this.effetto = new Effetto(String.valueOf(this.tipo), this.titolo, this.descrizione, url_immagine, 0, aturni, null, tipoEffetto.aturni);
        this.effetto.listaInfluenzaPercentuali.add(new InfluenzaPercentuali(evento, percEvento));
    }
}
