/*
 * Turns a trait type into a displayable, timed effect. The constructor resolves the localized
 * title and description from resource keys built from the enum name, picking a male or female
 * title. It then seeds the effects heading and calls generaModificatori, which decides whether the
 * trait is positive, builds its characteristic modifiers, appends their text to descrizioneEffetti
 * and wraps everything in an Effetto. The two static methods translate between the enum and an
 * integer code from 1 to 30, so a trait can be stored as a number. Context is kept for resource
 * lookups and is assigned before anything reads it.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class TrattoInVita {

    /**
     * Written by generaModificatori for each type it has a case for. A type with no case leaves it
     * at Java's default false, which then selects the negative image.
     */
    public boolean trattoPositivo;

    /**
     * Localized text read from the key wof_tratto_<tipo>_descrizione, where <tipo> is the enum
     * constant's name.
     */
    public String descrizione;

    /**
     * Gendered display name; see the constructor for how the male or female key is chosen.
     */
    public String titolo;

    /**
     * Starts as an uppercased heading followed by ": ". generaModificatori appends one
     * "<characteristic> <value>; " segment per modifier, and because it appends rather than
     * resets, every call adds the segments again.
     */
    public String descrizioneEffetti;

    /**
     * Built at the end of generaModificatori from this trait's fields and modifier list; the
     * constructor fills it through that call.
     */
    public Effetto effetto;

    /**
     * Its name is concatenated into resource keys and into the Effetto identifier, so renaming a
     * constant changes which resources are found.
     */
    public tipoTrattoInVita tipo;

    /**
     * Holds one of two fixed image names, chosen from trattoPositivo.
     */
    public String url_immagine;

    /**
     * Needed by every resource lookup in the constructor and in generaModificatori;
     * package-private.
     */
    Context context;

    /**
     * Order matters: context and tipo must be set before the key lookups. generaModificatori runs
     * last because it reads tipo, titolo, descrizione and context, and appends to the heading set
     * just before it.
     */
    public TrattoInVita(tipoTrattoInVita tipo, boolean maschile, Context context){
        super();
        this.context = context;
        this.tipo = tipo;
        // The male title is always fetched first and then replaced when maschile is false. For
        // example, guerriero with maschile false ends with the value of
        // wof_tratto_guerriero_nome_f.
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("wof_tratto_" + tipo + "_nome_m", this.context);
        if(!maschile){
            this.titolo = Utility.getValoreDaChiaveRisorsaFile("wof_tratto_" + tipo + "_nome_f", this.context);
        }
        // The description has no gendered variant; the same key is used for both values of
        // maschile.
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("wof_tratto_" + tipo + "_descrizione", this.context);
        // Heading text from the string resource caratteristica_infrastrutture_titolo, uppercased,
        // plus ": "; the modifier segments are appended after it.
        this.descrizioneEffetti = this.context.getString(R.string.caratteristica_infrastrutture_titolo).toUpperCase() + ": ";
        generaModificatori();
    }

    /**
     * Encodes a trait as 1 to 30 in the same order as getTrattoDaNumero, so the two round-trip for
     * those constants: stratega gives 24, and 24 gives back stratega. beneamato has no case and
     * relies on the default 1, as does any constant not listed. A null argument makes the switch
     * throw NullPointerException.
     */
    public static int getNumeroDaTratto(tipoTrattoInVita tratto){
        int numero = 1;
        switch (tratto){
            case malvisto: numero = 2;break;
            case diplomatico: numero = 3;break;
            case incauto: numero = 4;break;
            case svogliato: numero = 5;break;
            case guerrafondaio: numero = 6;break;
            case mediatore: numero = 7;break;
            case pacifista: numero = 8;break;
            case generoso: numero = 9;break;
            case belligerante: numero = 10;break;
            case patriarca: numero = 11;break;
            case seduttore: numero = 12;break;
            case fedele: numero = 13;break;
            case influenzatore: numero = 14;break;
            case statista: numero = 15;break;
            case impreparato: numero = 16;break;
            case sfigurato: numero = 17;break;
            case guercio: numero = 18;break;
            case ubriacone: numero = 19;break;
            case ingegnoso: numero = 20;break;
            case imperituro: numero = 21;break;
            case studioso: numero = 22;break;
            case guerriero: numero = 23;break;
            case stratega: numero = 24;break;
            case serpente: numero = 25;break;
            case eloquente: numero = 26;break;
            case amministratore: numero = 27;break;
            case rinomato: numero = 28;break;
            case pusillanime: numero = 29;break;
            case dimenticato: numero = 30;break;
        }
        return numero;
    }


    /**
     * Decodes the number written by getNumeroDaTratto. Any value outside 1 to 30, such as 0, -1 or
     * 31, falls through to the initial beneamato, so a bad stored code decodes as the first trait
     * rather than failing.
     */
    public static tipoTrattoInVita getTrattoDaNumero(int numero){
        tipoTrattoInVita tratto = tipoTrattoInVita.beneamato;
        switch (numero){
            case 1: tratto = tipoTrattoInVita.beneamato;break;
            case 2: tratto = tipoTrattoInVita.malvisto;break;
            case 3: tratto = tipoTrattoInVita.diplomatico;break;
            case 4: tratto = tipoTrattoInVita.incauto;break;
            case 5: tratto = tipoTrattoInVita.svogliato;break;
            case 6: tratto = tipoTrattoInVita.guerrafondaio;break;
            case 7: tratto = tipoTrattoInVita.mediatore;break;
            case 8: tratto = tipoTrattoInVita.pacifista;break;
            case 9: tratto = tipoTrattoInVita.generoso;break;
            case 10: tratto = tipoTrattoInVita.belligerante;break;
            case 11: tratto = tipoTrattoInVita.patriarca;break;
            case 12: tratto = tipoTrattoInVita.seduttore;break;
            case 13: tratto = tipoTrattoInVita.fedele;break;
            case 14: tratto = tipoTrattoInVita.influenzatore;break;
            case 15: tratto = tipoTrattoInVita.statista;break;
            case 16: tratto = tipoTrattoInVita.impreparato;break;
            case 17: tratto = tipoTrattoInVita.sfigurato;break;
            case 18: tratto = tipoTrattoInVita.guercio;break;
            case 19: tratto = tipoTrattoInVita.ubriacone;break;
            case 20: tratto = tipoTrattoInVita.ingegnoso;break;
            case 21: tratto = tipoTrattoInVita.imperituro;break;
            case 22: tratto = tipoTrattoInVita.studioso;break;
            case 23: tratto = tipoTrattoInVita.guerriero;break;
            case 24: tratto = tipoTrattoInVita.stratega;break;
            case 25: tratto = tipoTrattoInVita.serpente;break;
            case 26: tratto = tipoTrattoInVita.eloquente;break;
            case 27: tratto = tipoTrattoInVita.amministratore;break;
            case 28: tratto = tipoTrattoInVita.rinomato;break;
            case 29: tratto = tipoTrattoInVita.pusillanime;break;
            case 30: tratto = tipoTrattoInVita.dimenticato;break;
        }
        return tratto;
    }

    /**
     * Builds the modifier list for this.tipo and derives the rest of the trait from it. Positive
     * types pass modificatoreBase and negative types pass -modificatoreBase to
     * Generatore.getModificatoreTratto, one call per modifier, so each entry takes its own value
     * from that call. The list then drives the image choice, the text in descrizioneEffetti and
     * the Effetto.
     */
    public void generaModificatori() {
        // Collects this trait's modifiers; it is handed directly to the Effetto at the end.
        ArrayList<InfluenzaCaratteristiche> aturni = new ArrayList<>();
        // Read once per call, so every modifier in this call starts from the same base value.
        int modificatoreBase = Parametri.TRATTI_INVITA_COEFF_MOD();
        // Most types add two modifiers; rinomato, pusillanime and dimenticato add four. A type
        // with no case leaves the list empty and trattoPositivo unchanged, giving an Effetto with
        // no modifiers. The order of the add calls sets the order of segments in
        // descrizioneEffetti; for imperituro, popolo comes before pietra.
        switch (this.tipo) {
            //beneamato: clero+, nobili+
            case beneamato: {
                // Each case sets trattoPositivo to match the sign it passes: true with
                // modificatoreBase, false with its negation.
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.chiesa));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.nobilta));
                break;}
            //malvisto: clero-, nobili-
            case malvisto: {
                // Mirror of beneamato: the same two characteristics with the negated base.
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.chiesa));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.nobilta));
                break;}
            //diplomatico: fazioni+, vassalli+
            case diplomatico: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.fazioni));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
            //incauto: fazioni-, vassalli-
            case incauto: {
                // Mirror of diplomatico: fazioni and vassalli with the negated base.
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.fazioni));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
            //svogliato: commercio-, scienza-
            case svogliato: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.commercio));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.scienza));
                break;}
            //guerrafondaio: soldati-, ferro-
            case guerrafondaio: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.esercito));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.ferro));
                break;}
            //mediatore: scienza+, commercio+
            case mediatore: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.commercio));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.scienza));
                break;}
            //pacifista: barbari+, servi+
            case pacifista: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.barbari));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.servi));
                break;}
            //generoso: popolo+, nobili+
            case generoso: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.popolo));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.nobilta));
                break;}
            //belligerante: soldati+, pietre+
            case belligerante: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.esercito));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.pietra));
                break;}
            //patriarca: nobili+, vassalli+
            case patriarca: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.nobilta));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
            //seduttore: oro+, cultura+
            case seduttore: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.oro));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.cultura));
                break;}
            //fedele: clero+, popolo+
            case fedele: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.chiesa));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.popolo));
                break;}
            //influenzatore: cultura+, fazioni+
            case influenzatore: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.cultura));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.fazioni));
                break;}
            //statista: pietre+, cibo+
            case statista: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.pietra));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.cibo));
                break;}
            //impreparato: pietra-, cibo-
            case impreparato: {
                // Mirror of statista: pietra and cibo with the negated base.
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.pietra));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.cibo));
                break;}
            //sfigurato: popolo-, vassalli-
            case sfigurato: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.popolo));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
            //guercio: nobili-, fazioni-
            case guercio: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.nobilta));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.fazioni));
                break;}
            //ubriacone: oro-, cibo-
            case ubriacone: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.oro));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.cibo));
                break;}
            //ingegnoso: edifici+, scienza+
            case ingegnoso: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.infrastrutture));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.scienza));
                break;}
            //imperituro: pietre+, popolo+
            case imperituro: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.popolo));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.pietra));
                break;}
            //studioso: scienza+, edifici+
            case studioso: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.scienza));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.infrastrutture));
                break;}
            //guerriero: barbari+, soldati+
            case guerriero: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.barbari));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.esercito));
                break;}
            //stratega: ferro+, soldati+
            case stratega: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.ferro));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.esercito));
                break;}
            //serpente: fazioni+, servi+
            case serpente: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.fazioni));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.servi));
                break;}
            //eloquente: popolo+, clero+
            case eloquente: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.popolo));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.chiesa));
                break;}
            //amministratore: oro+, cibo+
            case amministratore: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.oro));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.cibo));
                break;}
            //rinomato: cultura+, commercio+, fazioni+, vassalli+
            case rinomato: {
                this.trattoPositivo = true;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.cultura));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.commercio));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.fazioni));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
            //pusillanime: cultura-, commercio-, scienza-, infrastrutture-
            case pusillanime: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.cultura));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.commercio));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.scienza));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.infrastrutture));
                break;}
            //dimenticato: popolo-, nobili-, esercito-, vassalli-
            case dimenticato: {
                this.trattoPositivo = false;
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.popolo));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.nobilta));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.esercito));
                aturni.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(-modificatoreBase), 0, tipoCaratteristica.vassalli));
                break;}
        }


        // Depends on trattoPositivo as set in the switch, so it must come after it.
        if(this.trattoPositivo){
            this.url_immagine = "tratto_invita_positivo";
        }else {
            this.url_immagine = "tratto_invita_negativo";
        }

        // A "+" is added only for values above zero, because String.valueOf already prints the
        // minus on negatives; zero gets no sign. With a value of 3 on cibo the segment reads
        // "<cibo title> +3; ", and with -3 it reads "<cibo title> -3; ".
        for (InfluenzaCaratteristiche mod : aturni){
            // Reset for each modifier so a sign from a previous iteration never carries over.
            String pos = "";
            if(mod.modificatore > 0){
                pos = "+";
            }
            // The characteristic label is looked up by the key caratteristica_<tipoCar>_titolo,
            // built from the modifier's enum name.
            this.descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + mod.tipoCar + "_titolo", this.context) + " " + pos +  String.valueOf(mod.modificatore) + "; ";
        }
        // Packs the enum name as identifier, plus the title, description, image name, a duration
        // from Parametri.TRATTI_INVITA_DURATA_TRIMESTRI, the modifier list, null and
        // tipoEffetto.aturni. It reads titolo and descrizione, so the constructor must set them
        // before calling this method.
        this.effetto = new Effetto(String.valueOf(this.tipo), this.titolo, this.descrizione, url_immagine, Parametri.TRATTI_INVITA_DURATA_TRIMESTRI(), aturni, null, tipoEffetto.aturni);
    }
}
