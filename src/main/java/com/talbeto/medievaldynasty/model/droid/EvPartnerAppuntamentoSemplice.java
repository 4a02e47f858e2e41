/*
 * A feast event where the sovereign picks one of their partners for a date. getSoggetto loads
 * listaPartners, and getScene needs it. getScene makes one choice per partner and uses the
 * partner's character id as the choice number. That id is then passed on to the cost and
 * management-change methods. When there are no partners, a closing choice 0 with no costs takes
 * their place. Choice 13 is always added last.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvPartnerAppuntamentoSemplice extends Evento {
    /**
     * Set only by getSoggetto; getScene iterates it directly.
     */
    ArrayList<Parente> listaPartners;

    //----------

    public EvPartnerAppuntamentoSemplice(int idEvento, String titolo, int minSovrano, int maxSovrano,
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
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_neutrale_10);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    //----------

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_neutrale_3);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    //----------

    @Override
    public String generaImmagine(int numScelta) {
        String urlImmagine = "evento_partner_appuntamento";
        return urlImmagine;
    }

    //----------

    @Override
    public String generaTitoloScena(int numScelta) {
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_neutrale_4);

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
        String descrizione = context.getString(R.string.wof_chat_saluto_partner_amichevole_9);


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


    /**
     * The argument is a partner id, not a choice number. The method always returns one change
     * worth the PAR2 XP divided by the divisor (integer division), with parametro2 "2", aimed at
     * that id.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int idPartner) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();

        int valore = Parametri.RELAZIONI_PAR2_XP() / Parametri.RELAZIONI_DIVISORE_XP();
        InfluenzaElementoGestionale modifica = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio,
                tipoVariabileGestionale.partner_anniversario, context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo), valore, idPartner);
        modifica.parametro2 = "2";
        lista.add(modifica);

        return lista;
    }

    //----------

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        ArrayList<tipoCaratteristica> listaTuttiTipi = new ArrayList<>();
        // Every argument except 0 draws two characteristics at value multiplier -1; this includes
        // partner ids and 13. Argument 0 sets num to 0, so the loop ends at once and the list is
        // empty.
        int valore = Generatore.getValore(-1);
        int num = 2;
        if (numScelta == 0) {
            valore = Generatore.getValore(0);
            num = 0;
        }
        listaTuttiTipi.add(tipoCaratteristica.oro);
        listaTuttiTipi.add(tipoCaratteristica.cibo);
        listaTuttiTipi.add(tipoCaratteristica.pietra);
        listaTuttiTipi.add(tipoCaratteristica.ferro);
        listaTuttiTipi.add(tipoCaratteristica.commercio);
        listaTuttiTipi.add(tipoCaratteristica.cultura);
        listaTuttiTipi.add(tipoCaratteristica.infrastrutture);
        listaTuttiTipi.add(tipoCaratteristica.servi);
        listaTuttiTipi.add(tipoCaratteristica.popolo);
        listaTuttiTipi.add(tipoCaratteristica.nobilta);
        listaTuttiTipi.add(tipoCaratteristica.esercito);
        listaTuttiTipi.add(tipoCaratteristica.chiesa);
        listaTuttiTipi.add(tipoCaratteristica.scienza);
        // cultura and commercio are listed twice, so each is twice as likely per draw, while the
        // contains check still keeps each at most once.
        listaTuttiTipi.add(tipoCaratteristica.cultura);
        listaTuttiTipi.add(tipoCaratteristica.commercio);
        listaTuttiTipi.add(tipoCaratteristica.fazioni);
        listaTuttiTipi.add(tipoCaratteristica.barbari);
        listaTuttiTipi.add(tipoCaratteristica.vassalli);

        ArrayList<tipoCaratteristica> listaSel = new ArrayList<>();
        if (listaTuttiTipi.size() > 0) {
            // Draws random indices until num different characteristics are collected; all of them
            // share the same value.
            while (listaSel.size() != num) {
                int valSel = Utility.getNumero(0, listaTuttiTipi.size());
                tipoCaratteristica caratt = listaTuttiTipi.get(valSel);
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


        ArrayList<Scelta> scelte = new ArrayList<>();
        for (Parente partner : listaPartners) {
            int lealtà = partner.lealtà;

            // Picks one of the numbered resource keys at random and resolves it by name at
            // runtime.
            String chiaveFrase = "wof_chat_amante_scelta_" + String.valueOf(Utility.getNumero(1, 20));
            String descrizioneScelta = Utility.getValoreDaChiaveRisorsaFile(chiaveFrase, context);

            // Appends the partner's loyalty padded to two digits, as in " (label: 07%)".
            descrizioneScelta += " (" + context.getString(R.string.valore_caratteristica_zero_scena_1_scelta_1_successo) + ": " + String.format(Locale.US, "%02d", lealtà) + "%)";
            String urlImg = getUrlImmaginePartner(partner.isMaschio, partner.numImg);

            // The choice number is the partner's id, so getPossibiliCosti and
            // getModificheElementiGestionale receive that id. generaDescrizioneSuccesso ignores
            // its argument.
            Scelta s = new Scelta(partner.id_personaggio, partner.nomeCompleto, "1", false, getBenefici(1),
                    getPossibiliCosti(partner.id_personaggio), 100, urlImg, generaDescrizioneSuccesso(partner.id_personaggio),
                    tipoScelta.mostraEsito, descrizioneScelta, getModificheElementiGestionale(partner.id_personaggio), context);

            scelte.add(s);
        }

        // Without partners the only other entry is choice 0, which closes the event.
        if (listaPartners.size() == 0)
            scelte.add(new Scelta(0, context.getString(R.string.wof_chat_saluto_partner_neutrale_2), "",
                    false, getBenefici(0),
                    getPossibiliCosti(0), 100, "", "", tipoScelta.chiudiEvento, "", context));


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
        // Only listaPartners, set below, is used later; the empty return means the subject comes
        // from nothing here.
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (dp == null)
            dp = DatiPersonaggio.getUltimoSovranoMorto(context);
        listaPartners = Sovrano.getRelazioniSentimentaliSovrano(context);

        return "";
    }

    //----------

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.festa_banchetto_corta);

        return suono.url_suono;
    }

    //----------

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.feste;
    }

    //----------

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    //----------

    @Override
    public String getTitolo() {
        String tit = context.getString(R.string.wof_chat_saluto_partner_neutrale_1);

        return tit;
    }

    /**
     * Any value other than 1 selects the female portrait; for example (0, 3) gives
     * "villager_female_03".
     */
    public String getUrlImmaginePartner(int isMaschio, int numImg) {
        String urlImmaginePartner = "villager_female";
        if (isMaschio == 1)
            urlImmaginePartner = "villager_male";
        urlImmaginePartner = urlImmaginePartner + "_" + String.format(Locale.US, "%02d", numImg);
        return urlImmaginePartner;

    }

}
