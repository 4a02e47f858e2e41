/*
 * Builds a single-scene diplomatic event about one relative's loyalty. getSoggetto picks the
 * subject and encodes it as "name|level": level "1" when the relative's loyalty is below 50, "2"
 * otherwise. It also fills the datiPersonaggio, parente and datiEti fields. getScene then parses
 * that string through getLealta and getNomeSoggetto to choose resource texts, benefits, costs and
 * changes to the relative's loyalty and attitude. The three numbered choices are offered in random
 * order, followed by a fixed seasonal-commitments choice. Calling getScene without an earlier
 * getSoggetto leaves the relative fields unset, so the generic picture is used and no management
 * changes are produced.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvLealtaSemplice extends Evento {

    /**
     * Record of the chosen relative, set only by getSoggetto. Its Id targets the changes in
     * getModificheElementiGestionale, which returns an empty list while this field is null.
     */
    DatiPersonaggio datiPersonaggio;
    /**
     * Relative built by getSoggetto. It supplies the age, sex and picture number used by
     * generaImmagine, and the loyalty and attitude scores written into datiEti.
     */
    Parente parente;
    /**
     * Suffix added after the name in the scene description. It stays empty unless getSoggetto
     * found a relative; then it holds the loyalty score and the attitude score with its label.
     */
    String datiEti = "";

    public EvLealtaSemplice(int id, String soggetto, int peso, int numScene, int durata_stagioni, Context context) {
        super(id, soggetto, peso, numScene, durata_stagioni, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String lealta = this.getLealta();
        String descrizione;
        ArrayList<String> elDescrizioni = new ArrayList<>();
        // Only scene 1 has texts. The two keys differ only in their last index: level "2" gives
        // ag_lealtaparente_semplice_scena_2_descrizione_1 and ..._descrizione_2, and one of them
        // is drawn at random.
        if (numeroScena == 1) {
            elDescrizioni.add(Utility.getValoreDaChiaveRisorsaFile("ag_lealtaparente_semplice_scena_" + lealta + "_descrizione_" + 1, context));
            elDescrizioni.add(Utility.getValoreDaChiaveRisorsaFile("ag_lealtaparente_semplice_scena_" + lealta + "_descrizione_" + 2, context));
        }
        descrizione = elDescrizioni.get(Utility.getNumero(0, elDescrizioni.size()));
        // _NOME_ takes the bare name plus datiEti, so the loyalty and attitude figures appear only
        // when a relative was picked.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", this.getNomeSoggetto() + datiEti);
        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // Every choice gets the same success text, with _TITOLO_ replaced by a freshly generated
        // title.
        String descrizione = context.getString(R.string.ag_funerale_semplice_evento_descrizione);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int numeroScena) {
        String immagine = "";
        // A relative's portrait name is built from age group, sex and picture number. For example,
        // an age below Parametri.IMG_PARENTI_ETA_BAMBINI(), isMaschio 1 and numImg 3 give
        // "par_child_male_03".
        if (parente != null) {
            String ind = "par";
            if (this.parente.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                ind = "par_child";
            }
            // Any isMaschio value other than 1 selects the female picture.
            String genere = this.parente.isMaschio == 1 ? "_male" : "_female";
            ind = ind + genere;
            immagine = ind + "_" + String.format(Locale.US, "%02d", this.parente.numImg);
        } else {
            // No relative was picked, so the generic event picture is used, the same name
            // getImmagine returns.
            immagine = "evento_lealta_semplice";
        }
        return immagine;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String titolo = "";
        ArrayList<String> elTitoliScene = new ArrayList<>();
        // Only scene 1 has titles; one of the two is drawn at random and its _TITOLO_ placeholder
        // is filled.
        if (numeroScena == 1) {
            elTitoliScene.add(context.getString(R.string.ag_funerale_semplice_evento_titolo));
            elTitoliScene.add(context.getString(R.string.ag_funerale_semplice_scena_1_descrizione_1));
        }
        titolo = elTitoliScene.get(Utility.getNumero(0, elTitoliScene.size()));
        titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaNumero) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        //Quale tipo di lealtà del parente?
        ArrayList<tipoCaratteristica> elTipoBeneficio = new ArrayList<>();
        String lealta = this.getLealta();
        // Default value, kept only when sceltaNumero matches no case. In that case the candidate
        // list stays empty and no benefit is returned, as for choice 13.
        int valore = Generatore.getValore(0);

        int numeri_valori = 3;
        // Level "1" has exactly one candidate type per choice, so the draw below simply takes it.
        // Choice 3 raises nobilta with getValore(2), while choices 1 and 2 use getValore(1).
        if (lealta.equals("1")) {
            numeri_valori = 1;
            switch (sceltaNumero) {
                case 1:
                    valore = Generatore.getValore(1);
                    elTipoBeneficio.add(tipoCaratteristica.esercito);
                    break;
                case 2:
                    valore = Generatore.getValore(1);
                    elTipoBeneficio.add(tipoCaratteristica.nobilta);
                    break;
                case 3:
                    valore = Generatore.getValore(2);
                    elTipoBeneficio.add(tipoCaratteristica.nobilta);
                    break;
            }
        }
        //CASO LEALTA' BASSA = 2
        else {
            // Any level other than "1" lists three candidates and keeps numeri_valori at 3. All
            // three types are therefore granted, each with getValore(3), and the loop only decides
            // their order.
            switch (sceltaNumero) {
                case 1:
                    valore = Generatore.getValore(3);
                    elTipoBeneficio.add(tipoCaratteristica.nobilta);
                    elTipoBeneficio.add(tipoCaratteristica.popolo);
                    elTipoBeneficio.add(tipoCaratteristica.cultura);
                    break;
                case 2:
                    valore = Generatore.getValore(3);
                    elTipoBeneficio.add(tipoCaratteristica.vassalli);
                    elTipoBeneficio.add(tipoCaratteristica.nobilta);
                    elTipoBeneficio.add(tipoCaratteristica.scienza);
                    break;
                case 3:
                    valore = Generatore.getValore(3);
                    elTipoBeneficio.add(tipoCaratteristica.fazioni);
                    elTipoBeneficio.add(tipoCaratteristica.nobilta);
                    elTipoBeneficio.add(tipoCaratteristica.chiesa);
                    break;
            }
        }
        ArrayList<tipoCaratteristica> beneficiScelti = new ArrayList<>();
        //Scelgo a caso i benefici fra le caratteristiche possibili per la scelta
        if (elTipoBeneficio.size() > 0) {

            //Cicla finché non sono stati scelti numeri_valori benefici distinti
            while (beneficiScelti.size() != numeri_valori) {
                // Indexes are drawn until numeri_valori distinct types are collected, and repeats
                // are discarded. numeri_valori must not exceed the number of candidates, or the
                // loop keeps drawing forever.
                tipoCaratteristica tipoTemp = elTipoBeneficio.get(Utility.getNumero(0, elTipoBeneficio.size()));
                if (!beneficiScelti.contains(tipoTemp)) {
                    beneficiScelti.add(tipoTemp);
                }
            }
            for (int h = 0; h < beneficiScelti.size(); h++) {
                // Every chosen type gets the one valore computed for this choice.
                InfluenzaCaratteristiche ben = new InfluenzaCaratteristiche(0, valore, beneficiScelti.get(h));
                benefici.add(ben);
            }
        }
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaNumero) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        //Non ci sono caratteristiche richieste per l'evento
        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        // Event summary text, with _NOME_ replaced by the subject name without the level suffix.
        String descrizione = context.getString(R.string.achievements_semplice_scena_1_titolo_2).replace("_NOME_", this.getNomeSoggetto());
        return descrizione;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_lealta_semplice";
    }

    /**
     * Returns the part after '|', so "Name|2" gives "2". Without a '|', a level is drawn with
     * Utility.getNumero(1,10)<5 on each call, so separate calls need not agree.
     */
    public String getLealta() {
        String lealta;
        if (this.soggetto.contains("|")) {
            lealta = this.soggetto.split("\\|")[1];
        } else {
            lealta = Utility.getNumero(1,10)<5 ? "1" : "2";
        }
        return lealta;
    }

    /**
     * Returns two changes for the chosen relative: one to loyalty, one to attitude toward the
     * ruler. The attitude change has parametro1 1020 for choice 1 and 1021 for choices 2 and 3. At
     * level "1" choice 1 gives -15/-30, choice 2 +10/+20 and choice 3 +15/+30; at level "2" every
     * choice gives +10/+15. The list is empty when datiPersonaggio is null or scelta is outside 1
     * to 3.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta) {
        //Doppia variazione: lealta, atteggiamento
        int punti_lealta = 0;
        int punti_lealta_scelta1 = 0;
        int punti_atteggiamento_scelta1 = 0;
        int punti_atteggiamento = 0;
        int punti_atteggiamento_scelta3 = 0;
        String lealta = this.getLealta();
        if (lealta.equals("1")) {
            punti_lealta = 15;
            punti_lealta_scelta1 = -15;
            punti_atteggiamento_scelta1 = -30;
            punti_atteggiamento = 20;
            punti_atteggiamento_scelta3 = 30;
        } else {
            punti_lealta = 10;
            punti_lealta_scelta1 = 10;
            punti_atteggiamento_scelta1 = 15;
            punti_atteggiamento = 15;
            punti_atteggiamento_scelta3 = 15;
        }
        //Inizializza il valore
        ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<>();
        if (this.datiPersonaggio!=null) {
            switch (scelta) {
                case 1:
                    //Variazione della lealtà del parente
                    InfluenzaElementoGestionale modificaLealta = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_cambia_immagine), punti_lealta_scelta1, this.datiPersonaggio.Id);
                    modifiche.add(modificaLealta);
                    InfluenzaElementoGestionale modificaAtteggiamento1 = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), punti_atteggiamento_scelta1, this.datiPersonaggio.Id);
                    modificaAtteggiamento1.parametro1 = 1020;
                    modifiche.add(modificaAtteggiamento1);
                    break;
                case 2:
                    //Variazione della lealtà del parente
                    InfluenzaElementoGestionale modificaLealta2 = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_cambia_immagine), 10, this.datiPersonaggio.Id);
                    modifiche.add(modificaLealta2);
                    InfluenzaElementoGestionale modificaAtteggiamento2 = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), punti_atteggiamento, this.datiPersonaggio.Id);
                    modificaAtteggiamento2.parametro1 = 1021;
                    modifiche.add(modificaAtteggiamento2);
                    break;
                case 3:
                    //Variazione della lealtà del parente
                    InfluenzaElementoGestionale modificaLealta3 = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_cambia_immagine), punti_lealta, this.datiPersonaggio.Id);
                    modifiche.add(modificaLealta3);
                    InfluenzaElementoGestionale modificaAtteggiamento3 = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_parenti_relazioni_3_disapprova), punti_atteggiamento_scelta3, this.datiPersonaggio.Id);
                    modificaAtteggiamento3.parametro1 = 1021;
                    modifiche.add(modificaAtteggiamento3);
                    break;
            }
        }
        return modifiche;
    }

    /**
     * Returns the part before '|', so "Name|1" gives "Name"; a soggetto without '|' is returned
     * whole.
     */
    public String getNomeSoggetto() {
        String nome = this.soggetto;
        if (this.soggetto.contains("|")) {
            nome = this.soggetto.split("\\|")[0];
        }
        return nome;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaNumero) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        //Quale tipo di lealtà del parente?
        ArrayList<tipoCaratteristica> elTipoCosti = new ArrayList<>();
        String lealta = this.getLealta();
        int valore = Generatore.getValore(0);

        int numeri_valori = 1;
        //Solo con lealtà 1 ci sono costi
        if (lealta.equals("1")) {
            // At this level choices 1 and 2 take one cost and choice 3 takes two of six
            // candidates, all with getValore(-2). A choice outside 1 to 3 leaves the list empty.
            switch (sceltaNumero) {
                case 1:
                    valore = Generatore.getValore(-2);
                    elTipoCosti.add(tipoCaratteristica.fazioni);
                    break;
                case 2:
                    valore = Generatore.getValore(-2);
                    elTipoCosti.add(tipoCaratteristica.oro);
                    elTipoCosti.add(tipoCaratteristica.cultura);
                    elTipoCosti.add(tipoCaratteristica.servi);
                    break;
                case 3:
                    valore = Generatore.getValore(-2);
                    elTipoCosti.add(tipoCaratteristica.cibo);
                    elTipoCosti.add(tipoCaratteristica.ferro);
                    elTipoCosti.add(tipoCaratteristica.pietra);
                    elTipoCosti.add(tipoCaratteristica.cultura);
                    elTipoCosti.add(tipoCaratteristica.scienza);
                    elTipoCosti.add(tipoCaratteristica.infrastrutture);
                    numeri_valori = 2;
                    break;
            }
        }
        ArrayList<tipoCaratteristica> costiScelti = new ArrayList<>();
        //Scelgo a caso i costi fra le caratteristiche possibili per la scelta
        if (elTipoCosti.size() > 0) {

            //Cicla finché non sono stati scelti numeri_valori costi distinti
            while (costiScelti.size() != numeri_valori) {
                // Same distinct-draw loop as in getBenefici; at choice 3 it picks two different
                // types out of the six.
                tipoCaratteristica tipoTemp = elTipoCosti.get(Utility.getNumero(0, elTipoCosti.size()));
                if (!costiScelti.contains(tipoTemp)) {
                    costiScelti.add(tipoTemp);
                }
            }
            for (int h = 0; h < costiScelti.size(); h++) {
                InfluenzaCaratteristiche cost = new InfluenzaCaratteristiche(0, valore, costiScelti.get(h));
                costi.add(cost);
            }
        }
        return costi;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        //Get lealta soggetto scelto
        String lealta = this.getLealta();
        //Inizializza elenco scelte
        ArrayList<Scelta> elScelte = new ArrayList<>();
        ArrayList<Scelta> elDefScelte = new ArrayList<>();

        // Choice texts come from keys built from the level, so level "1" choice 2 reads
        // ag_lealtaparente_semplice_scena_1_scelta_2. _NOME_ gets the bare name, without datiEti.
        String testoDescrizione = Utility.getValoreDaChiaveRisorsaFile("ag_lealtaparente_semplice_scena_" + lealta + "_scelta_" + 1, context).replace("_NOME_", this.getNomeSoggetto());
        // Each choice bundles benefits, costs, success text and relative changes, all computed at
        // this point. getSoggetto's fields must therefore already be set.
        Scelta scelta1 = new Scelta(1, testoDescrizione, "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", this.getModificheElementiGestionale(1), context);
        elDefScelte.add(scelta1);
        testoDescrizione = Utility.getValoreDaChiaveRisorsaFile("ag_lealtaparente_semplice_scena_" + lealta + "_scelta_" + 2, context).replace("_NOME_", this.getNomeSoggetto());
        Scelta scelta2 = new Scelta(2, testoDescrizione, "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", this.getModificheElementiGestionale(2), context);
        elDefScelte.add(scelta2);
        testoDescrizione = Utility.getValoreDaChiaveRisorsaFile("ag_lealtaparente_semplice_scena_" + lealta + "_scelta_" + 3, context).replace("_NOME_", this.getNomeSoggetto());
        Scelta scelta3 = new Scelta(3, testoDescrizione, "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", this.getModificheElementiGestionale(3), context);
        elDefScelte.add(scelta3);

        //Distribuisce le 3 possibili scelte
        while (elScelte.size() < 3) {
            // Random picks repeat until all three choices are present, which puts the same three
            // choices in a random order.
            Scelta epTemp = elDefScelte.get(Utility.getNumero(0, elDefScelte.size()));
            if (!elScelte.contains(epTemp)) {
                elScelte.add(epTemp);
            }
        }
        //Aggiunge scelta impegni stagionali
        Scelta impegno = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        elScelte.add(impegno);

        //Creazione della scena
        Scena nuovaScena = new Scena(this.generaTitoloScena(1), this.generaDescrizioneScena(1), this.generaImmagine(1), "", elScelte, context);
        scene.add(nuovaScena);
        return scene;
    }

    @Override
    public String getSoggetto() {
        String soggetto = "", formattato = "";
        // Candidate relatives come from DatiParente.getDatiParentePerSuccessione. The random noble
        // with a random level is the subject only when that list is empty.
        ArrayList<DatiParente> elDatiParente = DatiParente.getDatiParentePerSuccessione(context);
        String lealta = Utility.getNumero(1,10) > 5 ? "2" : "1" ;
        Personaggio genitore = new Personaggio(tipoPersonaggio.nobile, context);
        soggetto = genitore.nomeCompleto+"|"+lealta;

        //Scelgo un parente qualunque
        if (elDatiParente.size() > 0) {
            // A random relative replaces the fallback. Besides building the returned subject, this
            // sets datiPersonaggio, parente and datiEti, which later calls read.
            int indice = Utility.getNumero(0, elDatiParente.size());
            datiPersonaggio = DatiPersonaggio.getDatiPersonaggio(elDatiParente.get(indice).id_personaggio, context);
            parente = new Parente(elDatiParente.get(indice), context);
            formattato = datiPersonaggio.nomeCompleto;
            datiEti = " (" + context.getString(R.string.albgen_eti_cambia_immagine) + ": ";
            // Scores are zero-padded to two digits, so a loyalty of 7 shows as "07".
            datiEti += String.format(Locale.US, "%02d", parente.lealtà) + " %; ";
            datiEti += context.getString(R.string.cst_parenti_relazioni_3_disapprova) + ": ";
            datiEti += String.format(Locale.US, "%02d", parente.atteggiamento.punteggio) + "% - " + parente.atteggiamento.etichetta_atteggiamento + ")";
            // The level comes from the relative's loyalty: 42 gives "Name|1", and 50 or more gives
            // "Name|2".
            soggetto = parente.lealtà < 50 ? formattato+"|1" : formattato+"|2";
        }
        return soggetto;
    }

    @Override
    public String getSoundtrack() {
        // Short announcement sound; only its URL is returned.
        Suono musica = new Suono(tipoSuono.annuncio_corta);
        return musica.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.diplomatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        String titolo = context.getString(R.string.action_settings);
        return titolo;
    }
}
