/*
 * A ceremony event for an anniversary with one of the sovereign's partners. getSoggetto must run
 * first. It draws a random partner from the sovereign's romantic relations and sets the name,
 * years together, image and the dp record. When the sovereign has no partners it invents a name
 * instead. getScene then builds three anniversary choices in random order, followed by choice 13.
 * Each anniversary choice's cost list grows and worsens with the years counted. Each also queues a
 * matrimonio/partner_anniversario change whose XP amount and parametro2 follow the choice number.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvPartnerAnniversarioSemplice extends Evento {
    /**
     * Character data of the drawn partner; it stays null when there are no partners, and in that
     * case no management changes are produced.
     */
    DatiPersonaggio dp;
    Parente par;
    String nomePartner = "";
    /**
     * Years together, taken as the partner's age minus their starting age; it feeds the _NUM_
     * placeholder and the cost bonus.
     */
    int anniAnniversario;
    DatiParente dpPar;
    /**
     * Filled by getSoggetto and read by getModificheElementiGestionale, so that call must come
     * first or size() fails on null.
     */
    ArrayList<Parente> listaPartners;
    /**
     * Image of the drawn partner; getSoggetto resets it to "evento_partner_semplice" and replaces
     * it only when the partner's data loads.
     */
    String urlImmaginePartner = "";

    //----------

    public EvPartnerAnniversarioSemplice(int idEvento, String titolo, int minSovrano, int maxSovrano,
                                         int frequenza, String descrizione, int minLivello, Context c) {
        super(idEvento, titolo, minSovrano, maxSovrano, frequenza, descrizione, minLivello, c);

    }

    //----------

    @Override
    public String generaDescrizioneFallimento(int numScelta) {
        String descrizione = "";

        return descrizione;
    }

    //----------

    @Override
    public String generaDescrizioneScena(int numScelta) {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_amichevole_3);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        // soggetto is an inherited field; it holds whatever the base class stored, not nomePartner
        // itself.
        descrizione = descrizione.replace("_NOME_", soggetto);
        descrizione = descrizione.replace("_NUM_", String.valueOf(anniAnniversario));

        return descrizione;
    }

    //----------

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_amichevole_7);

        descrizione = descrizione.replace("_NOME_", nomePartner);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    //----------

    @Override
    public String generaImmagine(int numScelta) {
        // Returns the partner's portrait when one was found, otherwise the generic image set in
        // getSoggetto.
        String urlImmagine = urlImmaginePartner;
        return urlImmagine;
    }

    //----------

    @Override
    public String generaTitoloScena(int numScelta) {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_amichevole_8);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    //----------

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();


        return benefici;
    }

    //----------

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    //----------

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_amichevole_10);

        descrizione = descrizione.replace("_NOME_", nomePartner);

        return descrizione;
    }

    //----------

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    //----------

    @Override
    public String getImmagine() {
        String urlImmagine = "evento_partner_appuntamento";
        return urlImmagine;
    }

    //----------

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numScelta) {
        ArrayList<InfluenzaElementoGestionale> modificheGestionale = new ArrayList<>();
        // Nothing is queued when the sovereign has no partners or the partner's data did not load;
        // any choice number other than 1, 2 or 3, such as 13, also yields an empty list.
        if (listaPartners.size() > 0 && dp != null) {
            int val = 0;
            switch (numScelta) {
                case 1:
                    // Integer division, so for example an XP of 25 with a divisor of 10 gives a
                    // change of 2; choices 2 and 3 use the PAR2 and PAR3 amounts in the same way.
                    val = Parametri.RELAZIONI_PAR1_XP() / Parametri.RELAZIONI_DIVISORE_XP();
                    InfluenzaElementoGestionale m1 = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.partner_anniversario,
                            context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), val, dp.Id);
                    // parametro2 records which choice produced the change ("1", "2" or "3"), and
                    // every change targets the partner's Id.
                    m1.parametro2 = "1";
                    modificheGestionale.add(m1);
                    break;

                case 2:
                    val = Parametri.RELAZIONI_PAR2_XP() / Parametri.RELAZIONI_DIVISORE_XP();
                    InfluenzaElementoGestionale m2 = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.partner_anniversario,
                            context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), val, dp.Id);
                    m2.parametro2 = "2";
                    modificheGestionale.add(m2);
                    break;

                case 3:
                    val = Parametri.RELAZIONI_PAR3_XP() / Parametri.RELAZIONI_DIVISORE_XP();
                    InfluenzaElementoGestionale m3 = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.partner_anniversario,
                            context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), val, dp.Id);
                    m3.parametro2 = "3";
                    modificheGestionale.add(m3);
                    break;
            }
        }

        return modificheGestionale;
    }

    //----------

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        int num = 1;
        int bonus = 0;
        int moltiplicatore = 0;
        // Default cost value; only choice numbers 1 to 3 overwrite it, and other numbers fill no
        // list, so they produce no costs at all.
        int valore = Generatore.getValore(0);
        // Anniversaries of 6 to 9 years add one extra cost. From 10 years there are two extra
        // costs and the value multiplier starts at -1, so choices 2 and 3 use -3 instead of -2.
        // Years of 5 or fewer add nothing.
        if (anniAnniversario > 5 && anniAnniversario < 10)
            bonus = 1;
        if (anniAnniversario >= 10) {
            bonus = 2;
            moltiplicatore = -1;
        }

        switch (numScelta) {
            case 1:
                // Choice 1 always costs a single characteristic at value multiplier -1, whatever
                // the years.
                valore = Generatore.getValore(-1);
                lista.add(tipoCaratteristica.oro);
                lista.add(tipoCaratteristica.cibo);
                lista.add(tipoCaratteristica.commercio);
                lista.add(tipoCaratteristica.cultura);
                lista.add(tipoCaratteristica.infrastrutture);
                lista.add(tipoCaratteristica.servi);
                lista.add(tipoCaratteristica.chiesa);
                break;

            case 2:
                // For example, at 12 years bonus is 2, so choice 2 costs 3 characteristics and
                // choice 3 costs 4, both at multiplier -3.
                num = 1 + bonus;
                moltiplicatore = moltiplicatore - 2;
                valore = Generatore.getValore(moltiplicatore);
                lista.add(tipoCaratteristica.oro);
                lista.add(tipoCaratteristica.cibo);
                lista.add(tipoCaratteristica.commercio);
                lista.add(tipoCaratteristica.cultura);
                lista.add(tipoCaratteristica.infrastrutture);
                lista.add(tipoCaratteristica.servi);
                lista.add(tipoCaratteristica.chiesa);
                break;

            case 3:
                num = bonus + 2;
                moltiplicatore = moltiplicatore - 2;
                valore = Generatore.getValore(moltiplicatore);
                lista.add(tipoCaratteristica.oro);
                lista.add(tipoCaratteristica.cibo);
                lista.add(tipoCaratteristica.commercio);
                lista.add(tipoCaratteristica.cultura);
                lista.add(tipoCaratteristica.infrastrutture);
                lista.add(tipoCaratteristica.servi);
                lista.add(tipoCaratteristica.chiesa);
                break;
        }

        ArrayList<tipoCaratteristica> listaSel = new ArrayList<>();
        if (lista.size() > 0) {
            // Draws random indices until num different characteristics are collected. num is at
            // most 4 against 7 candidates, so enough distinct entries always exist. Every selected
            // characteristic gets the same value.
            while (listaSel.size() != num) {
                int valSel = Utility.getNumero(0, lista.size());
                tipoCaratteristica caratt = lista.get(valSel);
                if (!listaSel.contains(caratt))
                    listaSel.add(caratt);
            }
            for (int k = 0; k < listaSel.size(); k++) {
                costi.add(new InfluenzaCaratteristiche(0, valore, listaSel.get(k)));
            }

        }

        return costi;
    }

    //----------

    @Override

    public ArrayList<Scena> getScene() {
        //per l'evento è sempre una sola scena
        ArrayList<Scena> scene = new ArrayList<>();


        ArrayList<Scelta> sceltePreview = new ArrayList<>();
        sceltePreview.add(new Scelta(1, context.getString(R.string.wof_chat_saluto_partner_amichevole_4), "",
                false, getBenefici(1),
                getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(1), context));

        sceltePreview.add(new Scelta(2, context.getString(R.string.wof_chat_saluto_partner_amichevole_5), "",
                false, getBenefici(2),
                getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(2), context));

        sceltePreview.add(new Scelta(3, context.getString(R.string.wof_chat_saluto_partner_amichevole_6), "",
                false, getBenefici(3),
                getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(3), context));

        ArrayList<Scelta> scelte = new ArrayList<>();
        //ne pesco 3:
        while (scelte.size() < 3) {
            int sc = Utility.getNumero(0, sceltePreview.size());
            Scelta s = sceltePreview.get(sc);
            if (!scelte.contains(s))
                scelte.add(s);
        }

        // Choice 13 is appended after the shuffle, so it always comes last.
        scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "",
                false, getBenefici(13),
                getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));


        Scena sc = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
        scene.add(sc);

        return scene;
    }

    //----------

    @Override
    public String getSoggetto() {
        // The sovereign is used only to pick the gender of an invented name when there are no
        // partners.
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (sovrano == null)
            sovrano = DatiPersonaggio.getUltimoSovranoMorto(context);
        urlImmaginePartner = "evento_partner_semplice";
        listaPartners = Sovrano.getRelazioniSentimentaliSovrano(context);
        // Defaults shown in the subject when no partner data loads: loyalty 50, one year, and a
        // generic partner label.
        int lealtà = 50;
        anniAnniversario = 1;
        String tipoPartner = context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_3);
        if (listaPartners.size() > 0) {
            int valRel = Utility.getNumero(0, listaPartners.size());
            // This local par shadows the field; the field is set separately from the loaded
            // DatiParente on the next lines.
            Parente par = listaPartners.get(valRel);
            int idPartner = par.id_personaggio;
            dp = DatiPersonaggio.getDatiPersonaggio(par.id_personaggio, context);
            if (dp != null) {
                // If the character exists but has no DatiParente, nomePartner stays empty and the
                // defaults remain.
                dpPar = DatiParente.getDatiParente(context, dp.Id);
                if (dpPar != null) {
                    this.par = new Parente(dpPar, context);
                    // The partner label comes from PartnerFelicita, built from the drawn partner's
                    // loyalty.
                    PartnerFelicita pf = new PartnerFelicita(par.lealtà, context);
                    tipoPartner = pf.etichetta;
                    lealtà = par.lealtà;
                    nomePartner = dp.nomeCompleto;
                    // For example, age 34 with starting age 25 gives 9 years, which falls in the
                    // one-extra-cost band.
                    anniAnniversario = par.età - par.etàIniziale;
                    String img = "villager_female";
                    if (this.par.isMaschio == 1)
                        img = "villager_male";
                    // Builds the portrait name from gender and a two-digit image number, so a male
                    // with image 7 becomes "villager_male_07".
                    img = img + "_" + String.format(Locale.US, "%02d", this.par.numImg);
                    urlImmaginePartner = img;
                }
            }

        } else {
            //nessun partner: nome generato a caso
            if (sovrano != null && sovrano.sesso == 1)
                nomePartner = Personaggio.getNomeFemminile() + " " + Personaggio.getCognome();
            else
                nomePartner = Personaggio.getNomeMaschile() + " " + Personaggio.getCognome();
        }


        // Produces text such as "Name (label: 07 %, type) ", with loyalty padded to at least two
        // digits.
        String sogg = nomePartner + " (" + context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo) + ": " + String.format(Locale.US, "%02d", lealtà) + " %, " + tipoPartner + ") ";
        return sogg;
    }

    //----------

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.chiesa_cerimonia_corta);

        return suono.url_suono;
    }

    //----------

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.cerimonie;
    }

    //----------

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    //----------

    @Override
    public String getTitolo() {
        String tit = context.getString(R.string.wof_chat_saluto_partner_amichevole_2);

        return tit;
    }

}
