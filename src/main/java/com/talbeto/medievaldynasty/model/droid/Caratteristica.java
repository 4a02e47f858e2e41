/*
 * Builds the display model of one realm characteristic from stored data and resource texts, and
 * derives the two timed effects it can trigger. The constructor reads the score and the active
 * modifiers, fills the texts and indicator, then calls generaEffetto twice. generaEffetto reads
 * this.titolo and this.context, so both must be set before it runs. The static helpers map a
 * characteristic to its sidebar group and to the two characteristics its effects move. Each
 * construction calls the generators again, so every instance gets its own effect values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * One characteristic of the realm as shown to the player: its stored score, the sum of the
 * quarterly modifiers of the active effects, its texts, and the effects it produces when it gets
 * too high (effettoCaratteristicaAlta) or too low (effettoCaratteristicaBassa).
 */
public class Caratteristica {

    public tipoCaratteristica tipo;
    public String titolo;
    public String descrizione;
    public String descrizioneEstesa;
    public String desc_raggruppo;
    public String url_immagine;
    public String indicatore;
    public int punteggio;
    public int modificatoreTrimestrale;
    public Effetto effettoCaratteristicaAlta;
    public Effetto effettoCaratteristicaBassa;

    /**
     * Held so generaEffetto can look up resource texts without taking the context as a parameter.
     */
    Context context;

    /**
     * mostraStabilita adds the quarterly trend to the indicator, e.g. "350 (+4)"; without it, or
     * with no active modifier, the indicator is the score alone.
     */
    public Caratteristica(tipoCaratteristica tipo, boolean mostraStabilita, Context context) {
        // Set first because generaEffetto, called at the end of the constructor, reads
        // this.context.
        this.context = context;
        this.tipo = tipo;

        // punteggio: riga del parametro con lo stesso nome
        this.punteggio = DatiParametri.getValoreCaratteristica(tipo, context);

        // somma dei modificatori degli effetti attivi su questa caratteristica
        this.modificatoreTrimestrale = 0;
        // The lookup key is the enum constant's name; with no matching rows the sum stays 0, which
        // also keeps the trend out of indicatore.
        for (DatiEffettoModifiche dem : DatiEffettoModifiche.getDatiEffettoModificheByTipo(String.valueOf(tipo), context)) {
            this.modificatoreTrimestrale += dem.modificatore;
        }

        // Resource keys are built from the constant's name, e.g. "caratteristica_cibo_titolo".
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipo + "_titolo", context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipo + "_descrizione", context);
        // The uppercased title is joined to the text, e.g. a title "Cibo" gives "CIBO: " followed
        // by the description.
        this.descrizioneEstesa = this.titolo.toUpperCase() + ": " + this.descrizione;
        // The key ends with the group name from getRaggruppo; a type found in no group would end
        // in "tutte".
        this.desc_raggruppo = Utility.getValoreDaChiaveRisorsaFile("caratteristiche_raggruppo_" + getRaggruppo(tipo), context);
        this.url_immagine = "evento_caratteristica_" + tipo;

        this.indicatore = String.valueOf(this.punteggio);
        if (mostraStabilita && this.modificatoreTrimestrale != 0) {
            // Only a positive trend gets an explicit "+"; a negative one already carries its
            // minus, so 350 with -3 reads "350 (-3)".
            this.indicatore += " (" + (this.modificatoreTrimestrale > 0 ? "+" : "") + this.modificatoreTrimestrale + ")";
        }

        // Built last because generaEffetto uses this.titolo as the effect title.
        this.effettoCaratteristicaAlta = generaEffetto(true);
        this.effettoCaratteristicaBassa = generaEffetto(false);
    }

    /**
     * The characteristics of a group, in the order of the sidebar. tutte gives all sixteen.
     */
    public static ArrayList<tipoCaratteristica> getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica raggruppo) {
        // Groups are appended in a fixed order (risorse, sudditi, ricerca, diplomazia), which is
        // the order tutte returns; a group value matching none of the four gives an empty list.
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        if (raggruppo == tipoRaggruppoCaratteristica.tutte || raggruppo == tipoRaggruppoCaratteristica.risorse) {
            lista.add(tipoCaratteristica.cibo);
            lista.add(tipoCaratteristica.ferro);
            lista.add(tipoCaratteristica.pietra);
            lista.add(tipoCaratteristica.oro);
        }
        if (raggruppo == tipoRaggruppoCaratteristica.tutte || raggruppo == tipoRaggruppoCaratteristica.sudditi) {
            lista.add(tipoCaratteristica.popolo);
            lista.add(tipoCaratteristica.nobilta);
            lista.add(tipoCaratteristica.esercito);
            lista.add(tipoCaratteristica.servi);
        }
        if (raggruppo == tipoRaggruppoCaratteristica.tutte || raggruppo == tipoRaggruppoCaratteristica.ricerca) {
            lista.add(tipoCaratteristica.cultura);
            lista.add(tipoCaratteristica.scienza);
            lista.add(tipoCaratteristica.commercio);
            lista.add(tipoCaratteristica.infrastrutture);
        }
        if (raggruppo == tipoRaggruppoCaratteristica.tutte || raggruppo == tipoRaggruppoCaratteristica.diplomazia) {
            lista.add(tipoCaratteristica.vassalli);
            lista.add(tipoCaratteristica.fazioni);
            lista.add(tipoCaratteristica.chiesa);
            lista.add(tipoCaratteristica.barbari);
        }
        return lista;
    }

    private static tipoRaggruppoCaratteristica getRaggruppo(tipoCaratteristica tipo) {
        // The first group other than tutte whose list holds tipo wins; each of the sixteen types
        // sits in exactly one group, so tutte comes back only for a type outside all four.
        for (tipoRaggruppoCaratteristica r : tipoRaggruppoCaratteristica.values()) {
            if (r != tipoRaggruppoCaratteristica.tutte && getCaratteristicaPerRaggruppo(r).contains(tipo)) {
                return r;
            }
        }
        return tipoRaggruppoCaratteristica.tutte;
    }

    /**
     * A high characteristic raises the two characteristics that depend on it for some quarters; a
     * low one lowers them. The effect's subject is the characteristic's name, so effects of one
     * characteristic can be found and removed together.
     */
    private Effetto generaEffetto(boolean alta) {
        // The sign alone separates high from low; each linked characteristic gets its own modifier
        // from Generatore.getModificatoreTratto based on this value.
        int modificatoreBase = alta ? Parametri.TRATTI_INVITA_COEFF_MOD() : -Parametri.TRATTI_INVITA_COEFF_MOD();
        ArrayList<InfluenzaCaratteristiche> aturni = new ArrayList<>();
        for (tipoCaratteristica tc : getCaratteristicheCollegate(this.tipo)) {
            aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tc));
        }
        // "<titolo> +3; " per ogni caratteristica collegata
        String testo = "";
        // With two linked characteristics the text reads like "Popolo +3; Servi +2; ", trailing
        // separator included; a negative modifier shows its own minus.
        for (InfluenzaCaratteristiche mod : aturni) {
            testo += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + mod.tipoCar + "_titolo", this.context) + " " + (mod.modificatore > 0 ? "+" : "") + mod.modificatore + "; ";
        }
        // A high effect reuses the characteristic's own picture, while every low effect shares a
        // single picture.
        String immagine = alta ? "evento_caratteristica_" + this.tipo : "evento_caratteristica_bassa";
        int numTrimestri = Utility.getNumero(Parametri.MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE(), Parametri.MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() + 1);
        // The subject is the type's name, special actions are null, and the change is applied
        // through the aturni modifiers for numTrimestri quarters.
        return new Effetto(String.valueOf(this.tipo), this.titolo, testo, immagine, numTrimestri, aturni, null, tipoEffetto.aturni);
    }

    private static ArrayList<tipoCaratteristica> getCaratteristicheCollegate(tipoCaratteristica tipo) {
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        // Each of the sixteen types links to two others, never to itself, and links are not
        // mutual: ferro moves esercito, but esercito moves barbari and vassalli. An unlisted type
        // gets an empty list, giving an effect with no modifiers and empty text.
        switch (tipo) {
            case cibo: lista.add(tipoCaratteristica.popolo); lista.add(tipoCaratteristica.servi); break;
            case ferro: lista.add(tipoCaratteristica.esercito); lista.add(tipoCaratteristica.infrastrutture); break;
            case pietra: lista.add(tipoCaratteristica.infrastrutture); lista.add(tipoCaratteristica.commercio); break;
            case oro: lista.add(tipoCaratteristica.commercio); lista.add(tipoCaratteristica.nobilta); break;
            case popolo: lista.add(tipoCaratteristica.servi); lista.add(tipoCaratteristica.cibo); break;
            case nobilta: lista.add(tipoCaratteristica.vassalli); lista.add(tipoCaratteristica.fazioni); break;
            case esercito: lista.add(tipoCaratteristica.barbari); lista.add(tipoCaratteristica.vassalli); break;
            case servi: lista.add(tipoCaratteristica.cibo); lista.add(tipoCaratteristica.pietra); break;
            case cultura: lista.add(tipoCaratteristica.scienza); lista.add(tipoCaratteristica.chiesa); break;
            case scienza: lista.add(tipoCaratteristica.cultura); lista.add(tipoCaratteristica.infrastrutture); break;
            case commercio: lista.add(tipoCaratteristica.oro); lista.add(tipoCaratteristica.fazioni); break;
            case infrastrutture: lista.add(tipoCaratteristica.commercio); lista.add(tipoCaratteristica.pietra); break;
            case vassalli: lista.add(tipoCaratteristica.nobilta); lista.add(tipoCaratteristica.esercito); break;
            case fazioni: lista.add(tipoCaratteristica.commercio); lista.add(tipoCaratteristica.vassalli); break;
            case chiesa: lista.add(tipoCaratteristica.popolo); lista.add(tipoCaratteristica.cultura); break;
            case barbari: lista.add(tipoCaratteristica.esercito); lista.add(tipoCaratteristica.fazioni); break;
            default: {}
        }
        return lista;
    }
}
