package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * A member of the ruler's family (the ruler included) as the game uses it: the character record,
 * the family record, the traits and skills, what the person wears from the castle and the
 * attitude towards the living ruler. A Parente built from an id and a kinship degree is a new
 * person not yet stored: the caller completes it and writes it with DatiPersonaggio/DatiParente.
 */
public class Parente {

    public int id_personaggio;
    public tipoPersonaggio tipo;
    public tipoParente gradoParentela;
    public String nome;
    public String cognome;
    public String nomeCompleto;
    public String titolo;
    public int isMaschio;
    public int isVivo;
    public int vivo;
    public int età;
    public int etàIniziale;
    public int etàMax;
    public int etàMorte;
    public int causaMorte;
    public int educazione;
    public int linea_successione;
    public int personalità;
    public int lealtà;
    public int disponibilità;
    public int padre;
    public int madre;
    public int partner;
    public int numImg;
    public int percTrattiPositivi;
    public String url_immagine;
    public String url_atteggiamento;
    public String descParentela;
    public String successione;
    public String descEta;
    public String descrizione;
    public String probabilita;
    public ParenteAtteggiamento atteggiamento;
    public CaratteristicheParente caratteristiche;

    Context context;

    /**
     * A stored relative. Its attitude is the one towards the living ruler.
     */
    public Parente(DatiParente dati, Context context) {
        this.context = context;
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(dati.id_personaggio, context);

        id_personaggio = dati.id_personaggio;
        gradoParentela = getTipoParenteDaCodice(dati.tipo);
        etàMorte = dati.eta_morte;
        etàMax = dati.eta_max;
        causaMorte = dati.causa_morte;
        educazione = dati.educazione;
        linea_successione = dati.linea_successione;
        personalità = dati.personalita;
        lealtà = dati.lealta;
        disponibilità = dati.disponibilita;
        padre = dati.padre;
        madre = dati.madre;
        partner = dati.partner;

        // tipo 0 of the character record is the ruler
        tipo = (dp.tipo == 0) ? tipoPersonaggio.sovrano : tipoPersonaggio.nobile;
        nome = dp.nome;
        cognome = dp.cognome;
        nomeCompleto = dp.nomeCompleto;
        titolo = dp.titolo;
        isMaschio = dp.sesso;
        vivo = dp.vivo;
        isVivo = dp.vivo;
        età = dp.eta;
        etàIniziale = dp.etaIniziale;
        numImg = dp.num_immagine;

        if (dp.tipo == Parametri.TIPO_PERS_PARTNER() || dp.tipo == Parametri.TIPO_PERS_AMANTE() || dp.tipo == Parametri.TIPO_PERS_AMANTE_SECONDARIO()) {
            url_immagine = (isMaschio == 1 ? "villager_male_" : "villager_female_") + String.format(Locale.US, "%02d", numImg);
        } else {
            url_immagine = Personaggio.getUrlImmagine(età, isMaschio, numImg, dp.tipo == 0 || dp.tipo == Parametri.TIPO_PERS_FAZIONE());
        }

        caratteristiche = new CaratteristicheParente(DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, id_personaggio));

        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        atteggiamento = new ParenteAtteggiamento(id_personaggio, sovrano != null ? sovrano.Id : 0, context);

        completaDescrizioni();
    }

    /**
     * A new person related to the stored character idRiferimento: a child (figlio,
     * figlio_illegittimo) gets that character as a parent and its surname, a partner gets the
     * opposite sex, an age close to it and a surname of its own; any other degree gets only a
     * name, the reference's surname and random values. id_personaggio stays 0 until stored.
     */
    public Parente(int idRiferimento, tipoParente gradoParentela, Context context) {
        this.context = context;
        this.gradoParentela = gradoParentela;
        DatiPersonaggio rif = DatiPersonaggio.getDatiPersonaggio(idRiferimento, context);

        tipo = tipoPersonaggio.nobile;
        titolo = "";
        vivo = 1;
        isVivo = 1;
        isMaschio = Utility.getNumero(0, 2);
        cognome = (rif != null) ? rif.cognome : Personaggio.getCognome();
        età = 0;

        if (gradoParentela == tipoParente.partner) {
            isMaschio = (rif != null && rif.sesso == 1) ? 0 : 1;
            cognome = Personaggio.getCognome();
            partner = idRiferimento;
            if (rif != null) {
                età = Math.max(16, rif.eta + Utility.getNumero(-5, 6));
            }
        } else if (gradoParentela == tipoParente.figlio || gradoParentela == tipoParente.figlio_illegittimo) {
            // l'altro genitore: il partner per i figli legittimi, l'amante per gli illegittimi
            int altroGenitore = 0;
            DatiParente datiRif = DatiParente.getDatiParente(context, idRiferimento);
            if (gradoParentela == tipoParente.figlio && datiRif != null) {
                altroGenitore = datiRif.partner;
            } else if (gradoParentela == tipoParente.figlio_illegittimo) {
                DatiParenteCaratteristiche carRif = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, idRiferimento);
                if (carRif != null) {
                    altroGenitore = carRif.amante;
                }
            }
            if (rif != null && rif.sesso == 0) {
                madre = idRiferimento;
                padre = altroGenitore;
            } else {
                padre = idRiferimento;
                madre = altroGenitore;
            }
        }

        nome = (isMaschio == 1) ? Personaggio.getNomeMaschile() : Personaggio.getNomeFemminile();
        nomeCompleto = nome + " " + cognome;
        etàIniziale = età;
        etàMax = Utility.getNumero(40, 81);
        educazione = Utility.getNumero(0, 51);
        personalità = Utility.getNumero(-35, 36);
        lealtà = Utility.getNumero(30, 71);
        disponibilità = Utility.getNumero(0, 101);
        // Children of the blood are in the succession line, each at the place after the last one
        // taken (so children by birth order); partners, illegitimate children and leaders are not.
        linea_successione = 0;
        if (gradoParentela != tipoParente.partner && gradoParentela != tipoParente.figlio_illegittimo && gradoParentela != tipoParente.leader) {
            ArrayList<DatiParente> linea = DatiParente.getDatiParentePerSuccessione(context);
            linea_successione = (linea.isEmpty() ? 0 : linea.get(linea.size() - 1).linea_successione) + 1;
        }

        boolean maschio = (isMaschio == 1);
        tipoFasciaEta fascia = (età < Parametri.IMG_PARENTI_ETA_BAMBINI()) ? tipoFasciaEta.bambino : tipoFasciaEta.adulto;
        numImg = ParenteGenerazione.recuperaNumeroImmagine(fascia, maschio, gradoParentela);
        if (gradoParentela == tipoParente.partner) {
            url_immagine = (maschio ? "villager_male_" : "villager_female_") + String.format(Locale.US, "%02d", numImg);
        } else {
            url_immagine = Personaggio.getUrlImmagine(età, isMaschio, numImg, false);
        }

        caratteristiche = new CaratteristicheParente(null);
        completaDescrizioni();
    }

    /**
     * Code stored as the tipo of a DatiParente row for each kinship degree. Partners are stored with
     * 0 and faction leaders with Parametri.TIPO_PERS_FAZIONE(); the other codes avoid the
     * TIPO_PERS_* values that lovers are stored with.
     */
    public static int getCodiceDaTipoParente(tipoParente grado) {
        switch (grado) {
            case partner: return 0;
            case padre: return 1;
            case madre: return 2;
            case fratello: return 3;
            case fratellastro: return 4;
            case figlio: return 5;
            case figlio_illegittimo: return 6;
            case nonno: return 7;
            case bisnonno: return 8;
            case antenato: return 9;
            case zio: return 13;
            case cugino: return 14;
            case nipote: return 15;
            case nipotino: return 16;
            case pronipotino: return 17;
            case prozio: return 18;
            case parente: return 19;
            case leader: return Parametri.TIPO_PERS_FAZIONE();
            case discendente: return 21;
            default: return 22; // indeterminato
        }
    }

    /**
     * Inverse of getCodiceDaTipoParente. Lovers (stored with the TIPO_PERS_PARTNER, AMANTE and
     * AMANTE_SECONDARIO codes) count as partners; an unknown code is indeterminato.
     */
    static tipoParente getTipoParenteDaCodice(int codice) {
        if (codice == Parametri.TIPO_PERS_PARTNER() || codice == Parametri.TIPO_PERS_AMANTE() || codice == Parametri.TIPO_PERS_AMANTE_SECONDARIO()) {
            return tipoParente.partner;
        }
        for (tipoParente tp : tipoParente.values()) {
            if (getCodiceDaTipoParente(tp) == codice) {
                return tp;
            }
        }
        return tipoParente.indeterminato;
    }

    /**
     * Texts of the relative's card. The ruler's kinship label is "---".
     */
    private void completaDescrizioni() {
        // Chance of good traits if crowned: 50 moved by personality (-35..35) and by a fifth of
        // education above or below 50, kept within 0..100.
        percTrattiPositivi = Math.max(0, Math.min(100, 50 + personalità + (educazione - 50) / 5));

        descParentela = (tipo == tipoPersonaggio.sovrano) ? "---" : Utility.getValoreDaChiaveRisorsaFile("albgen_grado_" + gradoParentela, context);
        successione = (linea_successione > 0) ? String.valueOf(linea_successione) : "---";
        descEta = età + " " + context.getString(R.string.eruzione_semplice_evento_titolo);
        descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + caratteristiche.tratto_caratteriale, context)
                + "; " + Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + caratteristiche.tratto_passione, context);
        probabilita = String.format(Locale.US, "%02d", percTrattiPositivi) + "%";
        url_atteggiamento = (atteggiamento != null) ? "atteggiamento_" + atteggiamento.atteggiamento : "";
    }

    /**
     * Traits, skills and worn castle elements of a relative. Traits and skills not stored (0) are
     * drawn from a generator seeded with the character's id, so they stay the same every time the
     * relative is read.
     */
    public class CaratteristicheParente {

        public int amante;
        public int tratto_sessuale;
        public int tratto_caratteriale;
        public int tratto_passione;
        public int skill_potere;
        public int skill_difesa;
        public int skill_tattica;
        public int skill_intrigo;
        public int skill_diplomazia;
        public int skill_gestione;
        public int parametro_1;
        public int parametro_2;
        public CastelloCimelio cimelioIndossato;
        public CastelloTitolo titoloIndossato;
        public String riepilogo;

        CaratteristicheParente(DatiParenteCaratteristiche dati) {
            if (dati != null) {
                amante = dati.amante;
                tratto_sessuale = dati.tratto_sessuale;
                tratto_caratteriale = dati.tratto_caratteriale;
                tratto_passione = dati.tratto_passione;
                skill_potere = dati.skill_potere;
                skill_difesa = dati.skill_difesa;
                skill_tattica = dati.skill_tattica;
                skill_intrigo = dati.skill_intrigo;
                skill_diplomazia = dati.skill_diplomazia;
                skill_gestione = dati.skill_gestione;
                parametro_1 = dati.parametro1;
                parametro_2 = dati.parametro2;
            }
            Random r = (id_personaggio != 0) ? new Random(id_personaggio) : new Random();
            if (tratto_sessuale == 0) {
                // 1 opposite sex (90%), 2 same sex, 3 both
                int v = r.nextInt(100);
                tratto_sessuale = (v < 90) ? 1 : (v < 95 ? 2 : 3);
            }
            if (tratto_caratteriale == 0) {
                tratto_caratteriale = 1 + r.nextInt(Parametri.NUM_TRATTI_CARATTERIALI());
            }
            if (tratto_passione == 0) {
                tratto_passione = 1 + r.nextInt(Parametri.NUM_TRATTI_PASSIONI());
            }
            if (skill_potere + skill_difesa + skill_tattica + skill_intrigo + skill_diplomazia + skill_gestione == 0) {
                skill_potere = 5 + r.nextInt(36);
                skill_difesa = 5 + r.nextInt(36);
                skill_tattica = 5 + r.nextInt(36);
                skill_intrigo = 5 + r.nextInt(36);
                skill_diplomazia = 5 + r.nextInt(36);
                skill_gestione = 5 + r.nextInt(36);
            }

            // Only stored relatives can wear something.
            if (id_personaggio != 0) {
                ArrayList<DatiCastelloElementi> cimeli = DatiCastelloElementi.getCimeliAssegnati(context, id_personaggio);
                if (cimeli.size() > 0) {
                    DatiCastelloElementi d = cimeli.get(0);
                    cimelioIndossato = new CastelloCimelio(d.Id, d.codice, d.id_soggetto_1, d.durata, context);
                }
                ArrayList<DatiCastelloElementi> titoli = DatiCastelloElementi.getTitoliAssegnati(context, id_personaggio);
                if (titoli.size() > 0) {
                    DatiCastelloElementi d = titoli.get(0);
                    titoloIndossato = new CastelloTitolo(d.Id, d.codice, d.id_soggetto_1, d.durata, context);
                }
            }
            riepilogo = recuperaInformazioniRiepilogative();
        }

        /**
         * "<carattere>; <passione>; <sessualità>" followed by the worn heirloom and title, if any.
         */
        public String recuperaInformazioniRiepilogative() {
            String testo = Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + tratto_caratteriale, context)
                    + "; " + Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + tratto_passione, context)
                    + "; " + Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_" + tratto_sessuale, context);
            if (cimelioIndossato != null) {
                testo += "\n" + cimelioIndossato.titolo;
            }
            if (titoloIndossato != null) {
                testo += "\n" + titoloIndossato.titolo;
            }
            return testo;
        }
    }
}
