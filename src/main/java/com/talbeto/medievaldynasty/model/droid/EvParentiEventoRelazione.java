/*
 * Builds a family event in which the ruler approves or rejects a relative's relationship with a
 * partner. getSoggetto must run first: it picks the relative, sets a resource suffix for
 * characters of tipo 0, and builds the ParenteRelazione data from tipoPar. getScene then offers an
 * approve choice, a disapprove choice unless the data allows approval only, and a
 * seasonal-commitments choice. The text methods build resource keys from the relation code plus
 * suffissoRisorse, and the management changes carry the partner's data so the relationship can be
 * applied.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvParentiEventoRelazione extends Evento{

    DatiParente dpPar;
    Parente par;
    DatiPersonaggio dp;
    ParenteRelazione datirelazione;

    int numCarBonus = 0;
    int valoreBonus = 0;
    int numCarMalus = 0;
    int valoreMalus = 0;
    /**
     * Appended to resource keys; "_0" for characters of tipo 0, otherwise empty, so those
     * characters read a separate set of texts.
     */
    String suffissoRisorse="";

    public EvParentiEventoRelazione(int idx, String titolo, int maniglia, int durataMin, int durataMax, String peso_tipi, int automatico, Context context) {
        super(idx, titolo, maniglia, durataMin, durataMax, peso_tipi, automatico, context);
    }

    @Override
    public String generaDescrizioneFallimento(int val) {
        // Returns an empty failure text; every choice built in getScene has success chance 100.
        String strOut;
        strOut = "";
        return strOut;
    }

    @Override
    public String generaDescrizioneScena(int val) {
        String strOut;
        // Each call picks a random description variant, e.g. code 3, variant 2, tipo 0 gives
        // "cst_evs_parenti_relazioni_3_2_descrizione_0".
        int num = Utility.getNumero(1, datirelazione.numDescrizioniScena);
        String strRes = "cst_evs_parenti_relazioni_" + String.valueOf(datirelazione.codice) + "_" + String.valueOf(num) + "_descrizione";
        // The suffix follows the "_descrizione" part, so suffixed texts are separate resource
        // keys.
        strRes += suffissoRisorse;
        strOut = Utility.getValoreDaChiaveRisorsaFile(strRes, context);
        strOut = strOut.replace("_NOME_", soggetto);
        strOut = strOut.replace("_NOME2_", datirelazione.datiPartner.nomeCompleto);
        strOut = strOut.replace("_TITOLO_", Generatore.generaTitolo(context));
        return strOut;
    }

    @Override
    public String generaDescrizioneSuccesso(int val) {
        String strOut;
        strOut = context.getString(R.string.cst_evs_parenti_relazioni_3_descrizione);
        strOut = strOut.replace("_NOME_", soggetto);
        strOut = strOut.replace("_NOME2_", datirelazione.datiPartner.nomeCompleto);
        strOut = strOut.replace("_TITOLO_", Generatore.generaTitolo(context));
        return strOut;
    }

    @Override
    public String generaImmagine(int val) {
        String strImg = "";
        if (par != null) {
            strImg = "par";
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
                strImg = "par_child";
            if (par.isMaschio == 1) strImg += "_male";
            else strImg += "_female";
            strImg += "_" + String.format(Locale.US, "%02d", par.numImg);
        } else strImg = "evento_lealta_semplice";
        return strImg;
    }

    @Override
    public String generaTitoloScena(int val) {
        String strRes = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_relazioni_" + String.valueOf(datirelazione.codice) + "_titolo", context);
        return strRes;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idx) {
        ArrayList<InfluenzaCaratteristiche> strOut = new ArrayList<InfluenzaCaratteristiche>();
        if (idx == 1) {
            if (numCarBonus > 0)
                for (int i = 0; i < datirelazione.listaBenefici.size(); i++)
                    strOut.add(new InfluenzaCaratteristiche(0, valoreBonus,
                            datirelazione.listaBenefici.get(i)));
            //Per i personaggi di tipo 0 l'approvazione aggiunge anche un bonus di dinastia
            if (dp.tipo==0) strOut.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1),
                    tipoCaratteristica.dinastia));
        }

        return strOut;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idx) {
        ArrayList<tipoCaratteristica> strOut = new ArrayList<tipoCaratteristica>();
        return strOut;
    }

    @Override
    public String getDescrizione() {
        String strOut;
        String strRes = "cst_evs_parenti_relazioni_" + String.valueOf(datirelazione.codice) + "_descrizione";
        strRes += suffissoRisorse;
        strOut = Utility.getValoreDaChiaveRisorsaFile(strRes, context);
        strOut = strOut.replace("_NOME_", soggetto);
        return strOut;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String strOut = "evento_lealta_semplice";
        if (!datirelazione.url_img.equals("")) strOut = datirelazione.url_img;
        return strOut;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int idx) {
        ArrayList<InfluenzaElementoGestionale> strOut = new ArrayList<InfluenzaElementoGestionale>();
        // Approving changes loyalty by +10 and sovereign attitude by +20; disapproving by -10 and
        // -20; other indexes yield nothing.
        if (idx == 1) {
            //approva la relazione -> parente (+10), dienasta (+20)
            InfluenzaElementoGestionale ins = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_cambia_immagine), 10, dp.Id);
            // The loyalty change also carries the relation code and a pipe-joined partner record
            // "id_personaggio|nome|cognome|partnerDaCreare|isMaschio", so the partner can be
            // linked or created when it is applied.
            ins.parametro1= datirelazione.codice;
            ins.parametro2= datirelazione.datiPartner.id_personaggio+"|"+datirelazione.datiPartner.
                    nome+"|"+datirelazione.datiPartner.
                    cognome+"|"+datirelazione.partnerDaCreare+"|"+datirelazione.datiPartner.isMaschio;
            strOut.add(ins);
            ins = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), 20, dp.Id);
            // Marker code on the attitude change: 1030 for approval, 1031 for disapproval.
            ins.parametro1= 1030;
            strOut.add(ins);
        }
        else if (idx == 2) {
            //disapprova la relazione -> parente (-10), dienasta (-20)
            strOut.add(new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_cambia_immagine), -10, dp.Id));
            InfluenzaElementoGestionale ins = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), -20, dp.Id);
            ins.parametro1= 1031;
            strOut.add(ins);
        }
        return strOut;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idx) {
        ArrayList<InfluenzaCaratteristiche> strOut = new ArrayList<InfluenzaCaratteristiche>();
        if (idx == 1) {
            if (numCarMalus > 0)
                for (int i = 0; i < datirelazione.listaCosti.size(); i++)
                    strOut.add(new InfluenzaCaratteristiche(0, valoreMalus,
                            datirelazione.listaCosti.get(i)));
        }
        return strOut;
    }

    @Override
    /*
      Metodo che restituisce l'insieme delle scene relative all' evento
	 */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> strOut = new ArrayList<Scena>();
        ArrayList<Scelta> sce = new ArrayList<Scelta>();
        sce.add(new Scelta(1,  Utility.getValoreDaChiaveRisorsaFile("cst_parenti_relazioni_"+ String.valueOf(datirelazione.codice)+ "_approva" + suffissoRisorse, context).replace("_NOME_",soggetto).replace("_NOME2_", datirelazione.datiPartner.nomeCompleto), "", false
                , getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1) ,generaDescrizioneSuccesso(1),tipoScelta.mostraEsito, "", getModificheElementiGestionale(1), context));
        // Relations flagged soloApprova offer no disapprove choice, leaving approve and the
        // seasonal choice.
        if (!datirelazione.soloApprova)
sce.add(new Scelta(2,  Utility.getValoreDaChiaveRisorsaFile("cst_parenti_relazioni_"+ String.valueOf(datirelazione.codice)+ "_disapprova" + suffissoRisorse, context).replace("_NOME_",soggetto).replace("_NOME2_", datirelazione.datiPartner.nomeCompleto), "", false
        , getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2) ,generaDescrizioneSuccesso(2),tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context));

// Choice 13 at a fixed 100 with empty outcome texts and the seasonal-commitments type.
sce.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13),getPossibiliCosti (13) , 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));
// generaDescrizioneScena rolls a fresh description variant on every call.
strOut.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sce, context));
        return strOut;
    }

    /**
     * Metodo che restituisce il soggetto da utilizzare nella descrizione dell' evento
     */
    @Override
    public String getSoggetto() {
        // Clears per-event state so that a reused instance starts from defaults.
        numCarBonus = 0;
        valoreBonus = 0;
        numCarMalus = 0;
        valoreMalus = 0;
        suffissoRisorse = "";
        String strOut = "";
        boolean defaultEvento = false;
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // Falls back to a random living relative with the sovereign when valoreCar matches no
        // character; that list must not be empty.
        if (dp == null) {
            defaultEvento = true;
            ArrayList<Parente> lP = DatiParente.getDatiParentiViviConSovrano(context);
            dp = DatiPersonaggio.getDatiPersonaggio(lP.get(Utility.getNumero(0, lP.size())).id_personaggio, context);
        }
        dpPar = DatiParente.getDatiParente(context, dp.Id);
        par = new Parente(dpPar, context);

					suffissoRisorse = "";
					// Must be set before any resource key is built, since getDescrizione,
					// generaDescrizioneScena and the choice labels all append it.
					if (dp.tipo==0) suffissoRisorse+="_0";
        //Valori di default
        int tipoparent = 1;
        // tipoPar is parsed as the relation type; a missing or non-numeric value leaves the
        // default 1.
        try {
            tipoparent = Integer.parseInt(tipoPar);
        } catch (Exception ignored) {
        }
        // Builds the relation data for this relative, including the partner, resource code, bonus
        // and cost lists; the bonus and malus values are rolled through Generatore.getValore once
        // per event.
        datirelazione = new ParenteRelazione(tipoparent, par, context);
        numCarBonus = datirelazione.numBonus;
        valoreBonus = Generatore.getValore(datirelazione.valoreBonus);
        numCarMalus = datirelazione.numMalus;
        valoreMalus = Generatore.getValore(datirelazione.valoreMalus);

        strOut = dp.titolo + " " + dp.nomeCompleto + " (";
        strOut += context.getString(R.string.albgen_eti_cambia_immagine) + ": " + String.format(Locale.US, "%02d", dpPar.lealta) + " %; ";
        strOut += context.getString(R.string.cst_parenti_relazioni_3_disapprova) + ": " + String.format(Locale.US, "%02d", par.atteggiamento.punteggio) + "% - " + par.atteggiamento.etichetta_atteggiamento + ")";
        // Marker showing that the relative was chosen by the random fallback.
        if (defaultEvento) strOut += " [***]";
        return strOut;
    }

    /**
     * Metodo che restituisce l'url del file della soundtrack associata all' evento (se esiste e deve essere riprodotta)
     */
    @Override
    public String getSoundtrack() {
        Suono sn = new Suono(tipoSuono.festa_banchetto_corta);
        return sn.url_suono;
    }

    /**
     * Metodo che restituisce la tipologia di attivazione dell' evento
     */
    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    /**
     * Metodo che definisce la tipologia (semplice o animata) della scena associata all' evento
     */
    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        String strRes = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_relazioni_" + String.valueOf(datirelazione.codice) + "_titolo", context);
        return strRes;
    }


}
