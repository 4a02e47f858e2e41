/*
 * Builds candidate relatives for a dynasty screen. Each object holds a relation type, parent ids,
 * an age band, a sex, a randomly picked portrait name, display strings and a random list of
 * characteristic bonuses. Static factories return lists of candidates: faction leaders, new lovers
 * for the sovereign, and new heirs, which combine births rolled by verificaNascitaFigli with
 * generated siblings and uncles. Both constructors fill their text from string resources and then
 * call recuperaNumeroImmagine and generaBeneficiPerEta. That last call reads context and
 * fascia_eta, so both fields must be set before it runs.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One candidate, built ready for display; the public fields are read directly, and the desc_
 * fields hold labels whose meaning depends on the constructor used.
 */
public class ParenteGenerazione {
    public tipoParente tipo;
    /**
     * Personage id of the mother; 0 means unknown. For leader candidates it is always 0.
     */
    public int madre;
    /**
     * Personage id of the father; 0 means unknown. For leader candidates it holds the faction id
     * instead.
     */
    public int padre;
    public tipoFasciaEta fascia_eta;
    public boolean isMaschio;
    public int costo;
    Context context;
    public String titolo;
    /**
     * Portrait index; together with the prefix and sex it forms url_immagine as a two-digit
     * suffix.
     */
    public int num_immagine;
    public String url_immagine;
    public String desc_fascia;
    public String descrizione;
    public String desc_tipo;
    public String desc_costo;
    public String desc_omaggio;
    /**
     * Filled as a side effect of generaBeneficiPerEta, and replaced on every call to it.
     */
    public ArrayList<InfluenzaCaratteristiche> listaBenefici;

    /**
     * Family-member constructor. For partners the title, description and cost label are
     * overwritten at the end, and the portrait comes from the partner range.
     */
    public ParenteGenerazione(tipoParente tipo, int madre, int padre, tipoFasciaEta fascia_eta, boolean maschio, int costo, Context context){
        this.context = context;
        this.costo = costo;
        // The default title is looked up by building a resource key from the relation name. The
        // female branches below replace it with a fixed string resource.
        titolo = Utility.getValoreDaChiaveRisorsaFile("albgen_grado_"+tipo.toString(), context);
        if (tipo == tipoParente.fratellastro && !maschio) {
            titolo = context.getString(R.string.albgen_grado_nipote);
        } else if (tipo == tipoParente.fratello && !maschio) {
            titolo = context.getString(R.string.albgen_grado_madre);
        } else if (tipo == tipoParente.figlio && !maschio) {
            titolo = context.getString(R.string.albgen_eti_sovrano_attuale);
        } else if (tipo == tipoParente.zio && !maschio) {
            titolo = context.getString(R.string.albgen_grado_nipotina);
        } else if (tipo == tipoParente.cugino && !maschio) {
            titolo = context.getString(R.string.albgen_eti_regnante_vivo);
        } else if (tipo == tipoParente.nonno && !maschio) {
            titolo = context.getString(R.string.albgen_grado_bisnonno);
        } else if (tipo == tipoParente.pronipotino && !maschio) {
            titolo = context.getString(R.string.albgen_grado_figlio);
        } else if (tipo == tipoParente.nipote && !maschio) {
            titolo = context.getString(R.string.albgen_eti_visualizza);
        } else if (tipo == tipoParente.nipotino && !maschio) {
            titolo = context.getString(R.string.albgen_grado_antenato);
        } else if (tipo == tipoParente.prozio && !maschio) {
            titolo = context.getString(R.string.albgen_grado_fratellastro);
        } else if (tipo == tipoParente.bisnonno && !maschio) {
            titolo = context.getString(R.string.albgen_eti_reggente);
        }
        this.tipo = tipo;
        this.madre = madre;
        this.padre = padre;
        this.fascia_eta = fascia_eta;
        this.isMaschio = maschio;
        // For partners this pick is discarded and redrawn below from the partner image range.
        this.num_immagine = recuperaNumeroImmagine(fascia_eta, maschio, tipo);
        url_immagine = "par_";
        // Partners use the villager portrait set, so both the prefix and the number range change.
        if (this.tipo == tipoParente.partner) {
            url_immagine = "villager_";
            num_immagine = Utility.getNumero(1, Parametri.NUM_IMG_PARTNER_FEMMINE());
            if (this.isMaschio) {
                num_immagine = Utility.getNumero(1, Parametri.NUM_IMG_PARTNER_MASCHI());
            }
        }
        // The child marker goes before the sex. For example, a male newborn with image 3 becomes
        // par_child_male_03.
        if (this.fascia_eta == tipoFasciaEta.neonato || this.fascia_eta == tipoFasciaEta.bambino) {
            url_immagine += "child_";
        }
        if (this.isMaschio) {
            url_immagine += "male_";
        } else {
            url_immagine += "female_";
        }
        // Locale.US with %02d zero-pads single digits. For example, 7 becomes 07, so an adult
        // woman gives par_female_07.
        url_immagine += String.format(Locale.US, "%02d", this.num_immagine);
        desc_fascia = Utility.getValoreDaChiaveRisorsaFile("cst_nascita_semplice_" + this.fascia_eta.toString(), context);
        descrizione = context.getString(R.string.alben_modifica_tratti_msg_conferma).toUpperCase() + ": ";
        // Parent names are shown only when a father id is set. Either name stays "?" if its lookup
        // throws or returns null, so a missing record never stops construction.
        if (padre != 0) {
            String nPadre = "?";
            String nMadre = "?";
            try {
                DatiPersonaggio dpadre = DatiPersonaggio.getDatiPersonaggio(padre, context);
                if (dpadre != null) {
                    nPadre = dpadre.nomeCompleto;
                }
            } catch (Exception e) {
            }
            try {
                DatiPersonaggio dmadre = DatiPersonaggio.getDatiPersonaggio(madre, context);
                if (dmadre != null) {
                    nMadre = dmadre.nomeCompleto;
                }
            } catch (Exception e) {
            }
            // The father's name comes first, then the mother's, joined with a comma.
            descrizione += nPadre + ", " + nMadre;
        } else {
            descrizione += " ???";
        }
        desc_tipo = context.getString(R.string.esplorazione_semplice_scena_1_titolo_1);
        if (!this.isMaschio) {
            desc_tipo = context.getString(R.string.esplorazione_semplice_scena_1_successo);
        }
        this.costo = costo;
        // The cost label holds the dynasty surname read from app settings, with an empty default.
        desc_costo = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
        // Needs context and fascia_eta, which are both assigned above.
        desc_omaggio = this.generaBeneficiPerEta();
        // Partner candidates replace the description with one of 20 random chat lines, and show a
        // fixed symbol as both title and cost. The bonuses are rolled again, which also replaces
        // listaBenefici.
        if (tipo == tipoParente.partner) {
            descrizione = Utility.getValoreDaChiaveRisorsaFile("wof_chat_amante_scelta_"+String.valueOf(Utility.getNumero(1,20)),context);
            desc_costo = "\uD83D\uDC99";
            desc_omaggio = generaBeneficiPerEta();
            titolo = "\uD83D\uDC99";
        }

    }

    /**
     * Leader constructor. It builds a candidate from a faction rather than from parents, at no
     * cost, using the faction's text for the description, attitude and name labels.
     */
    public ParenteGenerazione(tipoParente tipo, Fazione fazione, tipoFasciaEta fascia_eta, boolean maschio, Context context){
        this.context = context;
        this.costo = 0;
        this.isMaschio = maschio;
        String tit = context.getString(R.string.pascolo_semplice_scena_1_scelta_1);
        if (!isMaschio) {
            tit = context.getString(R.string.pascolo_semplice_scena_1_scelta_2);
        }
        // The title is a sex-specific prefix followed by the dynasty name in upper case.
        titolo = tit + " "+fazione.dinastia.toUpperCase();
        this.tipo = tipo;
        this.madre = 0;
        // The faction id is kept in padre, so callers can find the faction from a leader
        // candidate.
        this.padre = fazione.Id_fazione;
        this.fascia_eta = fascia_eta;
        this.num_immagine = recuperaNumeroImmagine(fascia_eta, maschio, tipo);
        url_immagine = "par_";
        if (this.isMaschio) {
            url_immagine += "male_";
        } else {
            url_immagine += "female_";
        }
        // Leader portraits add the _re suffix. For example, a male with image 12 gives
        // par_male_12_re. No child marker is added here, even for young age bands.
        url_immagine += String.format(Locale.US, "%02d", this.num_immagine) + "_re";
        desc_fascia = Utility.getValoreDaChiaveRisorsaFile("cst_nascita_semplice_" + this.fascia_eta.toString(), context);
        descrizione = fazione.descrizione;
        desc_tipo = fazione.intesa.etichetta_atteggiamento;
        desc_costo = fazione.nome;
        // Runs last because it reads the fascia_eta and context set above.
        desc_omaggio = generaBeneficiPerEta();
    }

    // Genera lista leader fazioni
    public static ArrayList<ParenteGenerazione> generaSceltaLeaders(Context context) {
        // One candidate is made per eligible faction in the current act. The list stays empty when
        // the act parameter is 0.
        ArrayList<ParenteGenerazione> listaScelte = new ArrayList<>();
        ArrayList<DatiPersonaggio> leader = DatiPersonaggio.getLeadersFazioni(context);
        ArrayList<Integer> tratti = new ArrayList<>();
        tipoFasciaEta fascia_eta;
        boolean maschio;
        for (DatiPersonaggio p : leader) {
            // Collects each distinct indiceTrattiSovrano of the current leaders. Factions whose Id
            // matches one of these values are skipped below.
            if (!tratti.contains(p.indiceTrattiSovrano)) {
                tratti.add(p.indiceTrattiSovrano);
            }
        }

        // Recupera elenco fazioni
        int idatto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        Atto atto = new Atto(idatto, context);
        // The Atto object is built before this check, but it is only used when idatto is non-zero.
        if (idatto != 0) {
            ArrayList<DatiFazione> listaFazioni = DatiFazione.getFazioneByRegione(atto, 0, 2, false, false, context);
            for (DatiFazione d : listaFazioni) {
                // Faction Id 99 is always excluded.
                if (d.Id != 99 && !tratti.contains(d.Id)) {
                    int valg = Utility.getNumero(1, 100);
                    // Age roll: 30 or less gives adolescente, 60 to 79 gives mezzaeta, and every
                    // other value gives anziano. For example, a roll of 45 gives anziano.
                    if (valg <= 30) {
                        fascia_eta = tipoFasciaEta.adolescente;
                    } else if (valg >= 60 && valg < 80) {
                        fascia_eta = tipoFasciaEta.mezzaeta;
                    } else {
                        fascia_eta = tipoFasciaEta.anziano;
                    }
                    // A roll above 40 makes the leader male.
                    maschio = (Utility.getNumero(1, 100) > 40);
                    Fazione f = new Fazione(d, context);
                    listaScelte.add(new ParenteGenerazione(tipoParente.leader, f, fascia_eta, maschio, context));
                }
            }
        }

        return listaScelte;

    }

    // Genera lista nuovi amanti in corte
    public static ArrayList<ParenteGenerazione> generaSceltaNuoviAmanti(Sovrano sovrano, Context context) {
        // Returns an empty list when the sovereign has no relative record. Otherwise it returns
        // exactly five partner candidates.
        ArrayList<ParenteGenerazione> listaScelte = new ArrayList<>();
        DatiParente dati = DatiParente.getDatiParente(context, sovrano.id);
        if (dati != null) {
            Parente p = new Parente(dati, context);
            boolean maschioSovrano = (p.isMaschio != 0);
            boolean isMaschio = !maschioSovrano;
            // The partner's sex starts opposite to the sovereign's. Trait 2 switches it to the
            // same sex, and trait 3 rolls it again for each candidate inside the loop.
            if (p.caratteristiche.tratto_sessuale == 2) {
                // partner dello stesso sesso
                isMaschio = maschioSovrano;
            }
            // Valuta fascia eta
            ArrayList<tipoFasciaEta> listaEta = new ArrayList<>();
            // Adulto is always possible; the other bands depend on the sovereign's age. For
            // example, at age 45 the list is adulto, mezzaeta, anziano, and at age 25 it is
            // adulto, adolescente.
            listaEta.add(tipoFasciaEta.adulto);
            if (p.età <= 30) {
                listaEta.add(tipoFasciaEta.adolescente);
            }
            if (p.età > 30) {
                listaEta.add(tipoFasciaEta.mezzaeta);
            }
            if (p.età > 40) {
                listaEta.add(tipoFasciaEta.anziano);
            }
            // Genera 5 nuovi partner
            for (int x = 0; x < 5; x++) {
                // The reset to the opposite sex comes before the roll, so each bisexual pick is an
                // independent coin flip and not carried over from the last candidate.
                if (p.caratteristiche.tratto_sessuale == 3) { // tiro su preferenza sesso partner solo se bisex
                    isMaschio = !maschioSovrano;
                    if (Utility.getNumero(1, 10) <= 5) {
                        isMaschio = maschioSovrano;
                    }
                }
                // Partners have no parents (0, 0) and no cost. The constructor's partner branch
                // supplies their image and text.
                ParenteGenerazione amante = new ParenteGenerazione(tipoParente.partner, 0, 0, listaEta.get(Utility.getNumero(0, listaEta.size())), isMaschio, 0, context);
                listaScelte.add(amante);
            }
        }
        return listaScelte;
    }

    // Genera lista nuovi eredi
    public static ArrayList<ParenteGenerazione> generaSceltaNuoviEredi(Sovrano sovrano, Context context) {
        boolean isMaschio;
        tipoParente tp;
        tipoFasciaEta fascia_eta;
        int madre, padre;
        ParenteGenerazione figlio;

        // Births come first: the sovereign's own children, then those of each relative. Generated
        // siblings and uncles are added after them.
        ArrayList<ParenteGenerazione> listaScelte = new ArrayList<>();
        DatiParente dati = DatiParente.getDatiParente(context, sovrano.id);
        // The sovereign's relative record is used directly here and again for dati.padre below, so
        // it must exist.
        ArrayList<ParenteGenerazione> lista_figli = ParenteGenerazione.verificaNascitaFigli(new Parente(dati, context), context);
        for (ParenteGenerazione pg : lista_figli) {
            listaScelte.add(pg);
        }


        // Recupera elenco parenti
        ArrayList<Parente> listaParenti = DatiParente.getDatiParenti(context, true);
        // Each relative rolls births independently, so one call can add several newborns.
        if (listaParenti.size() > 0) {
            for (Parente p : listaParenti) {
                lista_figli = ParenteGenerazione.verificaNascitaFigli(p, context);
                for (ParenteGenerazione pg : lista_figli) {
                    listaScelte.add(pg);
                }
            }
        }


        // Genera da 1 a 3 fratelli, da 2 a 6 se non ci sono altri nuovi parenti
        int num_fratelli = Utility.getNumero(1, 3);
        // The sibling count rises only when no births were added. For example, with no births, 2
        // to 6 siblings are drawn instead of 1 to 3.
        if (listaScelte.size() == 0) {
            num_fratelli = Utility.getNumero(2, 6);
        }
        // Siblings share the sovereign's parents, so none are made unless both parent ids are
        // known.
        if (dati.padre != 0 && dati.madre != 0) {
            for (int x = 0; x < num_fratelli; x++) {
                padre = dati.padre;
                madre = dati.madre;
                isMaschio = (Utility.getNumero(1, 100) > 50);

                // Valuta fascia eta
                tp = tipoParente.fratello;
                ArrayList<tipoFasciaEta> listaEta = new ArrayList<>();
                // Sibling age bands follow the sovereign's age. At 45 or over it is anziano,
                // mezzaeta or adulto; from 25 to 44 mezzaeta, adulto or adolescente; from 10 to 24
                // adulto, adolescente or bambino; below 10 adolescente or bambino.
                if (sovrano.età >= 45) {
                    listaEta.add(tipoFasciaEta.anziano);
                    listaEta.add(tipoFasciaEta.mezzaeta);
                    listaEta.add(tipoFasciaEta.adulto);
                } else if (sovrano.età >= 25 && sovrano.età < 45) {
                    listaEta.add(tipoFasciaEta.mezzaeta);
                    listaEta.add(tipoFasciaEta.adulto);
                    listaEta.add(tipoFasciaEta.adolescente);
                } else if (sovrano.età >= 10 && sovrano.età < 25) {
                    listaEta.add(tipoFasciaEta.adulto);
                    listaEta.add(tipoFasciaEta.adolescente);
                    listaEta.add(tipoFasciaEta.bambino);
                } else {
                    listaEta.add(tipoFasciaEta.adolescente);
                    listaEta.add(tipoFasciaEta.bambino);
                }
                // Each sibling gets its own random sex and age band, but all of them are typed
                // fratello with zero cost.
                figlio = new ParenteGenerazione(tp, madre, padre, listaEta.get(Utility.getNumero(0, listaEta.size())), isMaschio, 0, context);
                listaScelte.add(figlio);
            }
        }

        // Valuta zii
        int num_zii = Utility.getNumero(0, 2);
        // From 0 to 2 uncle candidates. Each iteration repeats the same lookup of the sovereign's
        // father, so every uncle gets that father's parents as its own.
        for (int x = 0; x < num_zii; x++) {
            // An uncle is made only when the father's personage record and relative record both
            // exist, and both of the father's parent ids are known.
            DatiPersonaggio frat_padre = DatiPersonaggio.getDatiPersonaggio(dati.padre, context);
            if (frat_padre != null) {
                DatiParente dati_zio = DatiParente.getDatiParente(context, frat_padre.Id);
                if (dati_zio != null) {
                    if (dati_zio.madre != 0 && dati_zio.padre != 0) {
                        isMaschio = (Utility.getNumero(1, 100) > 50);
                        fascia_eta = tipoFasciaEta.anziano;
                        // Uncles are anziano unless the sovereign is younger than 30, which gives
                        // mezzaeta.
                        if (sovrano.età < 30) {
                            fascia_eta = tipoFasciaEta.mezzaeta;
                        }
                        figlio = new ParenteGenerazione(tipoParente.zio, dati_zio.madre, dati_zio.padre, fascia_eta, isMaschio, 0, context);
                        listaScelte.add(figlio);
                    }
                }
            }
        }


        return listaScelte;

    }

    // Recupera nome immagine in relazione al genere della persona
    public static int recuperaNumeroImmagine(tipoFasciaEta fascia, boolean maschio, tipoParente parente) {
        // Returns 16 when the allowed list is empty. Otherwise it returns a random entry from
        // recuperaPossibiliImmagini.
        int valoreRitorno = 16;
        ArrayList<Integer> listaImgConsentite = recuperaPossibiliImmagini(fascia, maschio, parente);
        // The list can be empty, for example for a child when the matching Parametri count is 1 or
        // less.
        if (listaImgConsentite.size() > 0) {
            valoreRitorno = listaImgConsentite.get(Utility.getNumero(0, listaImgConsentite.size() - 1));
        }
        return valoreRitorno;
    }

    public static ArrayList<Integer> recuperaPossibiliImmagini(tipoFasciaEta fascia, boolean maschio, tipoParente parente) {
        ArrayList<Integer> listaImgConsentite = new ArrayList<>();
        // Choose the allowed portrait numbers by age band and sex. Partners replace the whole list
        // at the end.
        if (fascia == tipoFasciaEta.neonato || fascia == tipoFasciaEta.bambino) {
            if (maschio) {
                // The bound is exclusive, so a count of N gives numbers 1 to N-1.
                for (int a = 1; a < Parametri.NUM_IMG_PARENTI_BAMBINI_MASCHI(); a++) { // solo x child
                    listaImgConsentite.add(a);
                }
            } else {
                for (int a = 1; a < Parametri.NUM_IMG_PARENTI_BAMBINI_FEMMINE(); a++) { // solo x child
                    listaImgConsentite.add(a);
                }
            }
        } else if (fascia == tipoFasciaEta.adulto || fascia == tipoFasciaEta.mezzaeta || fascia == tipoFasciaEta.adolescente) {
            if (maschio) { // 1-12, 14-17, 21-40, 51-80

                for (int a = 1; a < 13; a++) { // solo x adulti
                    listaImgConsentite.add(a);
                }
                for (int a = 14; a < 18; a++) {
                    listaImgConsentite.add(a);
                }
                for (int a = 21; a < 41; a++) {
                    listaImgConsentite.add(a);
                }
                for (int a = 51; a < 81; a++) {
                    listaImgConsentite.add(a);
                }

            } else { // 1-5,7-19, 21-60, x adulti
                for (int a = 1; a < 6; a++) {
                    listaImgConsentite.add(a);
                }
                for (int a = 7; a < 20; a++) {
                    listaImgConsentite.add(a);
                }
                for (int a = 21; a < 61; a++) {
                    listaImgConsentite.add(a);
                }
            }
        } else {
            if (maschio) { // 13,18-20(finali), 41-50, 81-100 x anziani
                listaImgConsentite.add(13);
                listaImgConsentite.add(18);
                listaImgConsentite.add(19);
                listaImgConsentite.add(20);
                for (int a = 41; a < 51; a++) {
                    listaImgConsentite.add(a);
                }
                for (int a = 81; a < 101; a++) {
                    listaImgConsentite.add(a);
                }

            } else { // x anziani 6(finali),20(finali), 61-70
                listaImgConsentite.add(6);
                listaImgConsentite.add(20);
                for (int a = 61; a < 71; a++) {
                    listaImgConsentite.add(a);
                }
            }
        }
        // Partners ignore the age-based list and use 1 to the partner count inclusive. For
        // example, a count of 10 allows 1 to 10.
        if (parente == tipoParente.partner) {
            // seleziona da img matrimonio
            listaImgConsentite.clear();
            int imgmaxpartner = Parametri.NUM_IMG_PARTNER_FEMMINE();
            if (maschio) {
                imgmaxpartner = Parametri.NUM_IMG_PARTNER_MASCHI();
            }
            for (int a = 1; a <= imgmaxpartner; a++) {
                listaImgConsentite.add(a);
            }

        }


        return listaImgConsentite;
    }

    /**
     * Rolls whether the relative p has a child this turn. It can return a marriage child, a
     * lover's child and, for the sovereign, one child per opposite-sex secondary lover. All are
     * newborns with zero cost.
     */
    public static ArrayList<ParenteGenerazione> verificaNascitaFigli(Parente p, Context context) {
        // Genera eventualmente figli da matrimonio e da amanti
        ArrayList<ParenteGenerazione> listaScelte = new ArrayList<>();
        // Relatives younger than the Parametri age threshold never produce children and get an
        // empty list.
        if (p.età >= Parametri.IMG_PARENTI_ETA_BAMBINI()) {
            tipoParente tp1 = tipoParente.figlio;
            tipoParente tp2 = tipoParente.figlio_illegittimo;
            // The sovereign keeps figlio or figlio_illegittimo. Other relatives map their own
            // degree to the child's degree; for example, a brother's child becomes nipote and an
            // uncle's child becomes cugino.
            if (p.tipo != tipoPersonaggio.sovrano) {
                if (p.gradoParentela == tipoParente.fratello || p.gradoParentela == tipoParente.fratellastro) {
                    tp1 = tipoParente.nipote;
                    tp2 = tipoParente.nipote;
                } else if (p.gradoParentela == tipoParente.figlio || p.gradoParentela == tipoParente.figlio_illegittimo) {
                    tp1 = tipoParente.nipotino;
                    tp2 = tipoParente.nipotino;
                } else if (p.gradoParentela == tipoParente.nipotino) {
                    tp1 = tipoParente.pronipotino;
                    tp2 = tipoParente.pronipotino;
                } else if (p.gradoParentela == tipoParente.pronipotino) {
                    tp1 = tipoParente.pronipotino;
                    tp2 = tipoParente.pronipotino;
                } else if (p.gradoParentela == tipoParente.parente) {
                    tp1 = tipoParente.parente;
                    tp2 = tipoParente.parente;
                } else if (p.gradoParentela == tipoParente.zio) {
                    tp1 = tipoParente.cugino;
                    tp2 = tipoParente.cugino;
                } else if (p.gradoParentela == tipoParente.nipote) {
                    tp1 = tipoParente.parente;
                    tp2 = tipoParente.parente;
                } else if (p.gradoParentela == tipoParente.cugino) {
                    tp1 = tipoParente.cugino;
                    tp2 = tipoParente.cugino;
                } else {
                    tp1 = tipoParente.parente;
                    tp2 = tipoParente.parente;
                }
            }
            // Marriage chance: the base percentage, plus the sovereign bonus for the sovereign,
            // halved with integer division above the age limit. For example, 25 + 10 = 35, and
            // after halving 17.
            int valNascita = Utility.getNumero(1, 100);
            int perc_nascita = Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
            if (p.tipo == tipoPersonaggio.sovrano) {
                perc_nascita += Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO();
            }
            if (p.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI()) {
                perc_nascita /= 2;
            }
            // A marriage child needs a partner id and a roll at or below the chance.
            if (p.partner != 0) {  // figli matrimonio
                if (valNascita <= perc_nascita) {
                    // Sets which of the two ids is the father and which is the mother for the
                    // constructor call, based on whether p is male.
                    int pad = p.id_personaggio;
                    int mad = p.partner;
                    if (p.isMaschio == 1) {
                        pad = p.partner;
                        mad = p.id_personaggio;
                    }

                    boolean maschio = (Utility.getNumero(1, 10) < 7);    // 60% maschio
                    ParenteGenerazione figlio = new ParenteGenerazione(tp1, pad, mad, tipoFasciaEta.neonato, maschio, 0, context);
                    listaScelte.add(figlio);
                }
            }
            // A fresh roll is used for the lover. The sovereign bonus counts only half here,
            // rounded down; for example, a bonus of 15 adds 7.
            valNascita = Utility.getNumero(1, 100);
            perc_nascita = Parametri.PERC_NASCITA_FIGLIO_AMANTE();
            if (p.tipo == tipoPersonaggio.sovrano) {
                perc_nascita += (Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO() / 2);
            }
            if (p.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI()) {
                perc_nascita /= 2;
            }
            // Only a lover set on p counts, and trait 2 excludes it entirely.
            if (p.caratteristiche.amante != 0 && p.caratteristiche.tratto_sessuale != 2) { // son ammessi gli amanti bisex
                if (valNascita <= perc_nascita) {
                    int pad = p.id_personaggio;
                    int mad = p.caratteristiche.amante;
                    // verifica tratto sessuale amante opposto
                    DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(p.caratteristiche.amante, context);
                    // No child is made when the lover's record shows the same sex as p. A lover
                    // whose record is missing passes this check.
                    if (!(amante != null && amante.sesso == p.isMaschio)) {
                        if (p.isMaschio == 1) {
                            pad = p.caratteristiche.amante;
                            mad = p.id_personaggio;
                        }
                        boolean maschio = (Utility.getNumero(1, 10) < 7);    // 60% maschio
                        ParenteGenerazione figlio = new ParenteGenerazione(tp2, pad, mad, tipoFasciaEta.neonato, maschio, 0, context);
                        listaScelte.add(figlio);
                    }

                }
            }
            // gestione amanti secondari del sovrano
            if (p.tipo == tipoPersonaggio.sovrano) {
                // Secondary lovers reuse the valNascita rolled for the main lover, so every
                // secondary lover is tested against the same number.
                ArrayList<DatiPersonaggio> listaAmanti = DatiPersonaggio.getAmantiSecondariSovrano(p.id_personaggio, context);
                for (DatiPersonaggio amante_sec : listaAmanti) {
                    // Only opposite-sex secondary lovers can have children. Each one recomputes
                    // the same chance, so either all of them or none pass the roll.
                    if (amante_sec.sesso != p.isMaschio) {
                        perc_nascita = Parametri.PERC_NASCITA_FIGLIO_AMANTE() +
                                ((Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO() / 2));
                        if (p.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI()) {
                            perc_nascita /= 2;
                        }
                        if (valNascita <= perc_nascita) {
                            int pad = p.id_personaggio;
                            int mad = amante_sec.Id;
                            // verifica tratto sessuale amante opposto
                            if (!(amante_sec != null && amante_sec.sesso == p.isMaschio)) {
                                if (p.isMaschio == 1) {
                                    pad = amante_sec.Id;
                                    mad = p.id_personaggio;
                                }
                                boolean maschio = (Utility.getNumero(1, 10) < 7);    // 60% maschio
                                ParenteGenerazione figlio = new ParenteGenerazione(tp2, pad, mad, tipoFasciaEta.neonato, maschio, 0, context);
                                listaScelte.add(figlio);
                            }

                        }
                    }
                }
            }
        }
        return listaScelte;
    }

    /**
     * Returns the bonus text shown for the candidate and, as a side effect, stores the bonuses in
     * listaBenefici.
     */
    public String generaBeneficiPerEta() {
        String testoExp = "";
        listaBenefici = new ArrayList<>();
        int num_cur_benefici = 0;
        int tier = 0;
        // Newborns and children get no bonuses: tier 0 and a count of 0 give an empty list,
        // leaving only the newborn text. Older bands get 1, 2 or 3 bonuses at tier 1, and anziano
        // gets 3 at tier 2.
        if (fascia_eta == tipoFasciaEta.neonato || fascia_eta == tipoFasciaEta.bambino) {
            testoExp = context.getString(R.string.cst_nascita_semplice_neonato);
        } else if (fascia_eta == tipoFasciaEta.adolescente) {
            num_cur_benefici = 1;
            tier = 1;
        } else if (fascia_eta == tipoFasciaEta.adulto) {
            num_cur_benefici = 2;
            tier = 1;
        } else if (fascia_eta == tipoFasciaEta.mezzaeta) {
            num_cur_benefici = 3;
            tier = 1;
        } else if (fascia_eta == tipoFasciaEta.anziano) {
            // genera 3, cur, tier 2
            num_cur_benefici = 3;
            tier = 2;
        }
        // The header is added only when at least one bonus exists, so children never show it.
        listaBenefici = getBenefici(tier, num_cur_benefici);
        if (listaBenefici != null) {
            if (listaBenefici.size() > 0) {
                testoExp += "\n" + context.getString(R.string.esito_evento_composto_azzera).toUpperCase() + ": ";
                for (InfluenzaCaratteristiche benef : listaBenefici) {
                    // XP is written as title and signed value, for example a value of 5 shows as
                    // +5. Negative values already carry their minus sign. Other characteristics
                    // use their own text form.
                    if (benef.tipoCar == tipoCaratteristica.xp) {
                        String segno = "";
                        if (benef.valore > 0) {
                            segno = "+";
                        }
                        testoExp += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" +benef.tipoCar.toString() + "_titolo", context) + " " + segno +  String.valueOf(benef.valore) + "; ";

                    } else{
                        testoExp += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(benef, context);
                    }

                }

            }
        }
        return testoExp;
    }

    /**
     * Picks num_previsti distinct characteristics from 16 candidates, all with the same value.
     * num_previsti must stay at 16 or fewer, or the loop below never ends.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int tier, int num_previsti) {
        ArrayList<InfluenzaCaratteristiche> valoreRitorno = new ArrayList<>();
        // elenco caratteristiche possibili
        ArrayList<tipoCaratteristica> listaPossibile = new ArrayList<>();

        // One value is rolled per call and shared by every picked characteristic, so all bonuses
        // of a candidate are equal.
        int valoreCaratteristica = Generatore.getValore(tier);

        listaPossibile.add(tipoCaratteristica.cibo);
        listaPossibile.add(tipoCaratteristica.ferro);
        listaPossibile.add(tipoCaratteristica.oro);
        listaPossibile.add(tipoCaratteristica.pietra);
        listaPossibile.add(tipoCaratteristica.nobilta);
        listaPossibile.add(tipoCaratteristica.popolo);
        listaPossibile.add(tipoCaratteristica.servi);
        listaPossibile.add(tipoCaratteristica.esercito);

        listaPossibile.add(tipoCaratteristica.scienza);
        listaPossibile.add(tipoCaratteristica.commercio);
        listaPossibile.add(tipoCaratteristica.infrastrutture);
        listaPossibile.add(tipoCaratteristica.cultura);
        listaPossibile.add(tipoCaratteristica.chiesa);
        listaPossibile.add(tipoCaratteristica.vassalli);
        listaPossibile.add(tipoCaratteristica.barbari);
        listaPossibile.add(tipoCaratteristica.fazioni);

        ArrayList<tipoCaratteristica> listaScelta = new ArrayList<>();
        if (listaPossibile.size() > 0) {
            // Picks are drawn at random and duplicates are thrown away until the required count is
            // reached. A count of 0 exits at once with an empty list.
            while (listaScelta.size() != num_previsti) {
                tipoCaratteristica t = listaPossibile.get(Utility.getNumero(0, listaPossibile.size()));
                if (!listaScelta.contains(t)) { // solo differenti
                    listaScelta.add(t);
                }
            }

            // Each pick becomes one bonus with id 0 and the shared value, in the order it was
            // drawn.
            for (int i = 0; i < listaScelta.size(); i++) {
                InfluenzaCaratteristiche t = new InfluenzaCaratteristiche(0, valoreCaratteristica, listaScelta.get(i));
                valoreRitorno.add(t);
            }
        }
        return valoreRitorno;
    }


}
