/*
 * Builds an automatic event that reacts to the current value of one characteristic. It sorts
 * valoreCar into four bands using the Parametri thresholds: zero (at most
 * MIN_PUNTI_CARATTERISTICA), low (above the minimum and at most
 * PUNTI_CARATTERISTICA_ALERTNEGATIVO), high (above the minimum and at least
 * PUNTI_CARATTERISTICA_ALERTPOSITIVO), and the middle band left over. Each presentation method
 * repeats these comparisons to choose text resources, image names, sounds or a scene type for the
 * band. getScene builds one Scena from generaTitoloScena, generaDescrizioneScena, getImmagine and
 * getSoundtrack, plus a band-specific list of Scelta. The effects of those choices come from
 * getBenefici and getPossibiliCosti, keyed by the choice ids, and only the low band offers several
 * choices and non-empty effects.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvValoreCaratteristica extends Evento {
    /**
     * Choice ids are passed to Scelta and matched again in getBenefici and getPossibiliCosti. Only
     * SCELTA_CONSIGLIERI and SCELTA_SUDDITO have cases there, so the two COSTA ids always get
     * empty effect lists.
     */
    private static final int SCELTA_SUDDITO = 14;
    private static final int SCELTA_COSTA_ALTA = 11;
    private static final int SCELTA_COSTA_BASSA = 12;
    private static final int SCELTA_CONSIGLIERI = 13;

    public EvValoreCaratteristica(int idTema, String value, int idPersonaggio, int valoreCaratteristica, int valoreParametro, String soundtrack, int costoIndiziScoperti, Context ctx) {
        super(idTema, value, idPersonaggio, valoreCaratteristica, valoreParametro, soundtrack, costoIndiziScoperti, ctx);
    }
    @Override
    public String getSoggetto() {
        // The event has no subject text and answers with the empty string.
        return "";
    }

    @Override
    public String getDescrizione() {
        // This method separates only two cases, zero versus everything else. The zero-band
        // resource key is built at runtime from tipoPar, so each tipoPar that can reach zero needs
        // a matching key.
        ArrayList<String> elencoDescrizioni = new ArrayList<>();
        if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
           elencoDescrizioni.add(Utility.getValoreDaChiaveRisorsaFile("valore_caratteristica_zero_" + tipoPar + "_descrizione", context));
       } else {
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_2_scelta_2));
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_2_titolo));
        }
        // Utility.getNumero must return an index from 0 to size-1 for get to succeed. In the zero
        // band the list has one entry, so only index 0 works.
        return(elencoDescrizioni.get(Utility.getNumero(0, elencoDescrizioni.size())));
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        // This default survives only in the middle band, because each of the other three bands
        // overwrites it. Low and high both use the tipoPar-specific name, and zero uses the shared
        // zero image.
        String immagine = "evento_caratteristica_bassa";
        // Low is tested before high, so if the thresholds were set to overlap, a value meeting
        // both conditions would be treated as low.
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <= Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            immagine = "evento_caratteristica_" + tipoPar;
        } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
            immagine = "evento_caratteristica_" + tipoPar;
        } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
            immagine = "evento_caratteristica_zero";
        }
        return(immagine);
    }

    @Override
    public String generaImmagine(int numeroScena) {
       // Unlike getImmagine, the default here is already the tipoPar-specific name, so the middle
       // band gets that name instead of evento_caratteristica_bassa. numeroScena is not read, and
       // getScene calls getImmagine rather than this method.
       String immagine = "evento_caratteristica_" + tipoPar;
       if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                  valoreCar <= Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
           immagine =  "evento_caratteristica_" + tipoPar;
       } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
               valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
           immagine =  "evento_caratteristica_" + tipoPar;
       } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
           immagine =  "evento_caratteristica_zero";
       }
        return(immagine);
    }

    @Override
    public String getSoundtrack() {
        // Every branch replaces this initial value, and the final else gives the middle band the
        // positiva_corta sound. Each lookup creates a Suono only to read its url_suono.
        String url_suono = new Suono(tipoSuono.caratteristicaZero).url_suono;
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            url_suono = new Suono(tipoSuono.caratteristicaBassa).url_suono;
        } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
            url_suono = new Suono(tipoSuono.caratteristicaAlta).url_suono;
        } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
                url_suono = new Suono(tipoSuono.caratteristicaZero).url_suono;
        } else {
            url_suono = new Suono(tipoSuono.positiva_corta).url_suono;
        }
        return url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        // Middle-band values match none of the branches and keep this default, so they report
        // caratteristica_Zero just like values at or below the minimum.
        tipoScena scena = tipoScena.caratteristica_Zero;
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <= Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            scena = tipoScena.caratteristica_Bassa;
        } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
            scena = tipoScena.caratteristica_Alta;
        } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
            scena = tipoScena.caratteristica_Zero;
        }
        return(scena);
    }

    @Override
    public String getTitolo() {
        // Delegates with scene 0. generaTitoloScena ignores the scene number, so this title comes
        // from the same pool as the one getScene builds for scene 1.
        return generaTitoloScena(0);
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        ArrayList<String> elencoDescrizioni = new ArrayList<>();
        // Branches run low, zero, high, then middle. Zero needs a value at or below the minimum
        // and high needs one above it, so the order between those two cannot change the result.
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_1_scelta_2));
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_1_scelta_2_desc));
        } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
               // The zero-band title key is assembled from tipoPar, with the suffix _titolo.
               elencoDescrizioni.add(Utility.getValoreDaChiaveRisorsaFile("valore_caratteristica_zero_" + tipoPar + "_titolo", context));
        } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_14_descrizione_1));
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_14_scelta_1));
        } else {
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_2_scelta_1));
        }
        // Placeholders are filled after an entry is picked: _TITOLO_ gets Generatore.generaTitolo
        // and _CARATTERISTICA_ gets the upper-cased title resource for tipoCar. String.replace
        // leaves texts without placeholders unchanged.
        String descrizione = elencoDescrizioni.get(Utility.getNumero(0, elencoDescrizioni.size()));
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_CARATTERISTICA_",
                Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipoCar + "_titolo", context).toUpperCase());
        return(descrizione);
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        ArrayList<String> elencoDescrizioni = new ArrayList<>();
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_14_scelta_2));
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_14_titolo));
        } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_13_scelta_1));
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_13_scelta_2));
        } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
            // The zero-band description key is built from tipoCar with the suffix _fase_1.
            elencoDescrizioni.add(Utility.getValoreDaChiaveRisorsaFile("valore_caratteristica_zero_" + tipoCar + "_fase_1", context));
        } else {
            elencoDescrizioni.add(context.getString(R.string.tutorial_semplice_scena_1_titolo));
        }
        // The substitution matches generaTitoloScena, so title and description name the same
        // characteristic.
        String descrizione = elencoDescrizioni.get(Utility.getNumero(0, elencoDescrizioni.size()));
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_CARATTERISTICA_",
                Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipoCar + "_titolo", context).toUpperCase());
        return(descrizione);
    }

    @Override
    public ArrayList<Scena> getScene() {
        // Every path adds exactly one Scena. The band decides only the choice list, while title,
        // description, image and sound come from the sibling methods called with scene 1.
        ArrayList<Scena> scene = new ArrayList<Scena>();
         if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
             ArrayList<Scelta> scelte = new ArrayList<Scelta>();
             // Ids 11 and 12 have no case in the switches of getBenefici and getPossibiliCosti, so
             // both COSTA choices get empty lists. Their fixed 100 sits where the counsellor and
             // subject choices pass a value from a PERC_SUCCESSO range.
             scelte.add(new Scelta(SCELTA_COSTA_ALTA, context.getString(R.string.tutorial_semplice_scena_15_descrizione_1), "",  false,  getBenefici(SCELTA_COSTA_ALTA), getPossibiliCosti(SCELTA_COSTA_ALTA), 100, "", "", tipoScelta.caratteristicaBassa, context.getString(R.string.tutorial_semplice_scena_15_scelta_1), context));
             scelte.add(new Scelta(SCELTA_COSTA_BASSA, context.getString(R.string.tutorial_semplice_scena_15_scelta_2), "",  false,  getBenefici(SCELTA_COSTA_BASSA), getPossibiliCosti(SCELTA_COSTA_BASSA), 100, "", "", tipoScelta.caratteristicaBassaPersonaggi, context.getString(R.string.tutorial_semplice_scena_15_titolo), context));
             // Id 101 matches no constant and passes null instead of effect lists. It uses the
             // longer constructor that also takes tipoCar and valoreCar, and its two literal
             // messages contain _NOME_, which is not replaced here.
             scelte.add(new Scelta(101, context.getString(R.string.setta_composto_scena_4_scelta_1), "",  false,  null, null, 75, "La cesta acquistata non conteneva _NOME_", "Ottimo, la cesta acquistata conteneva _NOME_ e possiamo proseguire", tipoScelta.compraCesta, context.getString(R.string.setta_composto_scena_4_descrizione_1), context, tipoCar, valoreCar));
             // The counsellor choice raises tipoCar and costs xp. Its seventh argument comes from
             // Utility.getNumero between the PERC_SUCCESSO_MIN and MAX_AIUTO_CONSIGLIERI_XP
             // bounds, and it is recomputed on every getScene call.
             scelte.add(new Scelta(SCELTA_CONSIGLIERI, context.getString(R.string.tutorial_semplice_scena_16_descrizione_1), "",  false,  getBenefici(SCELTA_CONSIGLIERI), getPossibiliCosti(SCELTA_CONSIGLIERI), Utility.getNumero(Parametri.PERC_SUCCESSO_MIN_AIUTO_CONSIGLIERI_XP(), Parametri.PERC_SUCCESSO_MAX_AIUTO_CONSIGLIERI_XP()), context.getString(R.string.tutorial_semplice_scena_16_scelta_2),  context.getString(R.string.tutorial_semplice_scena_16_titolo), tipoScelta.caratteristicaBassaConsiglieri,  "", context));
             // _NOME_ is replaced with the full name of a newly created noble Personaggio. The
             // cost target comes from generaCostoSuddito, so the cost never falls on the event's
             // own characteristic.
             scelte.add(new Scelta(SCELTA_SUDDITO, context.getString(R.string.tutorial_semplice_scena_1_descrizione_1).replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto), "",  false,  getBenefici(SCELTA_SUDDITO), getPossibiliCosti(SCELTA_SUDDITO), Utility.getNumero(Parametri.PERC_SUCCESSO_MIN_AIUTO_BILANCIA_CARATTERISTICHE(), Parametri.PERC_SUCCESSO_MAX_AIUTO_BILANCIA_CARATTERISTICHE()), context.getString(R.string.tutorial_semplice_scena_1_scelta_1),  context.getString(R.string.tutorial_semplice_scena_1_scelta_1_desc), tipoScelta.caratteristicaBassaSuddito,  "", context));
             scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), getImmagine(), getSoundtrack(), scelte, context));
         } else if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar >=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {//positivo
             ArrayList<Scelta> scelte = new ArrayList<Scelta>();
             // The literal 11 equals SCELTA_COSTA_ALTA. Outside the low band, both effect lists
             // come back empty.
             scelte.add(new Scelta(11, context.getString(R.string.tutorial_semplice_scena_13_titolo), "", false, getBenefici(SCELTA_COSTA_ALTA), getPossibiliCosti(SCELTA_COSTA_ALTA), 100,  "", "", tipoScelta.caratteristicaAlta, "", context));
             scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), getImmagine(), getSoundtrack(), scelte, context));
         } else if (valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {
             ArrayList<Scelta> scelte = new ArrayList<Scelta>();
             // The single zero-band choice takes its label from one of the three texts in
             // getRispostaCaratteristicaZero.
             scelte.add(new Scelta(11, getRispostaCaratteristicaZero(), "", false, getBenefici(SCELTA_COSTA_ALTA), getPossibiliCosti(SCELTA_COSTA_ALTA), 100,  "", "", tipoScelta.caratteristicaZero, "", context));
             scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), getImmagine(), getSoundtrack(), scelte, context));
         } else  {
            ArrayList<Scelta> scelte = new ArrayList<Scelta>();
            // The middle band offers one choice of type mostraEsito with empty effects and a fixed
            // 100.
            scelte.add(new Scelta(SCELTA_COSTA_ALTA, context.getString(R.string.tutorial_semplice_scena_2_descrizione_1), "", false, getBenefici(SCELTA_COSTA_ALTA), getPossibiliCosti(SCELTA_COSTA_ALTA), 100, "", "", tipoScelta.mostraEsito, "", context));
            scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), getImmagine(), getSoundtrack(), scelte, context));
        }
        return scene;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        // Returns no failure text for any choice number.
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        // Returns no success text for any choice number.
        return "";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        // No characteristics are attached to any choice, and each call returns a new empty list.
        return new ArrayList<tipoCaratteristica>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        // Effects apply only in the low band, where choices 13 and 14 each add one
        // InfluenzaCaratteristiche on the event's own tipoCar using Generatore.getValore(3). Every
        // other id gets an empty list, and so does every other band, including the middle one,
        // which matches neither condition.
        ArrayList<InfluenzaCaratteristiche> elenco = new ArrayList<InfluenzaCaratteristiche>();
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            switch (numeroScelta) {
                case SCELTA_CONSIGLIERI:
                    elenco.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCar));
                    break;
                case SCELTA_SUDDITO:
                    elenco.add(new InfluenzaCaratteristiche(0, Generatore.getValore(3), tipoCar));
                    break;
            }
        } else if (valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO() ||
                valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {//positivo o zero
        }
        return(elenco);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        // This mirrors getBenefici, with Generatore.getValore(-1) as the amount. In the low band,
        // choice 13 costs xp and choice 14 costs whatever generaCostoSuddito returns, and
        // everything else gets an empty list. Each call runs generaCostoSuddito again, so the
        // target is chosen anew.
        ArrayList<InfluenzaCaratteristiche> elenco = new ArrayList<InfluenzaCaratteristiche>();
        if (valoreCar > Parametri.MIN_PUNTI_CARATTERISTICA() &&
                valoreCar <=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {//negativo
            switch (numeroScelta) {
                case SCELTA_CONSIGLIERI:
                    elenco.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.xp));
                    break;
                case SCELTA_SUDDITO:
                    elenco.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), generaCostoSuddito()));
                    break;
            }
        } else if (valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO() ||
                valoreCar <= Parametri.MIN_PUNTI_CARATTERISTICA()) {//positivo o zero
        }
        return(elenco);
    }

    public tipoCaratteristica generaCostoSuddito() {
        // The candidate pool holds 16 characteristics, and xp is not among them.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        caratteristiche.add(tipoCaratteristica.barbari);
        caratteristiche.add(tipoCaratteristica.chiesa);
        caratteristiche.add(tipoCaratteristica.cibo);
        caratteristiche.add(tipoCaratteristica.commercio);
        caratteristiche.add(tipoCaratteristica.cultura);
        caratteristiche.add(tipoCaratteristica.esercito);
        caratteristiche.add(tipoCaratteristica.fazioni);
        caratteristiche.add(tipoCaratteristica.ferro);
        caratteristiche.add(tipoCaratteristica.infrastrutture);
        caratteristiche.add(tipoCaratteristica.nobilta);
        caratteristiche.add(tipoCaratteristica.oro);
        caratteristiche.add(tipoCaratteristica.pietra);
        caratteristiche.add(tipoCaratteristica.popolo);
        caratteristiche.add(tipoCaratteristica.scienza);
        caratteristiche.add(tipoCaratteristica.servi);
        caratteristiche.add(tipoCaratteristica.vassalli);
        // trovato starts true so the loop body runs at least once. barbari is only a placeholder
        // that the first pick overwrites.
        boolean trovato = true;
        tipoCaratteristica carPers = tipoCaratteristica.barbari;
        // estrae finché non trova una caratteristica diversa da quella dell'evento
        while(trovato) {
            // The loop ends once a pick differs from super.tipoCar. If tipoCar is not in the pool,
            // the first pick ends it; otherwise Utility.getNumero must eventually yield another
            // index. Example: with tipoCar cibo, index 2 (cibo) loops again, and index 6 then
            // returns fazioni.
            carPers = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
            if (carPers != super.tipoCar)
                trovato = false;
        }
        return(carPers);
    }

    public String getRispostaCaratteristicaZero() {
        // Holds three fixed texts. The one at the index Utility.getNumero gives for 0 and 3
        // becomes the zero-band choice text in getScene.
        ArrayList<String> elencoRisposte = new ArrayList<String>();
        elencoRisposte.add(context.getString(R.string.udienze_evento_descrizione));
        elencoRisposte.add(context.getString(R.string.udienze_evento_titolo));
        elencoRisposte.add(context.getString(R.string.udienze_fazioni_scena_1_descrizione_1));
        return elencoRisposte.get(Utility.getNumero(0, elencoRisposte.size()));
    }

}
