package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * A love affair of a relative that the ruler is asked to approve (codes 1 to 5, texts
 * "cst_evs_parenti_relazioni_<codice>_…"). What approval does is decided in PageGame from the
 * code: 2 makes the relative and datiPartner lovers, 4 ends the relative's affair, 5 ends the
 * marriage; with partnerDaCreare a new lover is created from datiPartner's name. Like
 * ParentePassione, it draws distinct benefits and costs for the approval.
 */
public class ParenteRelazione {

    public int codice;
    public int numDescrizioniScena;
    public Parente datiPartner;
    public boolean partnerDaCreare;
    public boolean soloApprova;
    public String url_img;
    public ArrayList<tipoCaratteristica> listaBenefici;
    public ArrayList<tipoCaratteristica> listaCosti;
    public int numBonus;
    public int valoreBonus;
    public int numMalus;
    public int valoreMalus;

    public ParenteRelazione(int codice, Parente par, Context context) {
        // Descriptions 1..4 exist for every code (Utility.getNumero(1, 5) is 1..4).
        this.numDescrizioniScena = 5;
        this.soloApprova = false;
        this.partnerDaCreare = false;
        this.url_img = "";
        this.datiPartner = null;

        // 4 and 5 need an existing lover or partner, 2 another living relative; without one the
        // relation becomes 1, a new lover.
        if (codice == 4 && par.caratteristiche.amante != 0) {
            this.datiPartner = getParenteEsistente(par.caratteristiche.amante, context);
        } else if (codice == 5 && par.partner != 0) {
            this.datiPartner = getParenteEsistente(par.partner, context);
        } else if (codice == 2) {
            for (Parente p : DatiParente.getDatiParentiViviConSovrano(context)) {
                if (p.id_personaggio != par.id_personaggio && p.tipo != tipoPersonaggio.sovrano && p.id_personaggio != par.partner
                        && p.isMaschio != par.isMaschio && p.età >= 16) {
                    this.datiPartner = p;
                    break;
                }
            }
        } else if (codice == 3) {
            // 3 is a new lover too, with its own texts
            this.partnerDaCreare = true;
        }
        if (this.datiPartner == null && !this.partnerDaCreare) {
            codice = 1;
            this.partnerDaCreare = true;
        }
        if (this.partnerDaCreare) {
            this.datiPartner = new Parente(par.id_personaggio, tipoParente.partner, context);
        }
        this.codice = codice;

        ArrayList<tipoCaratteristica> _pos = new ArrayList<>();
        ArrayList<tipoCaratteristica> _neg = new ArrayList<>();
        this.numBonus = 2;
        this.valoreBonus = 2;
        this.numMalus = 1;
        this.valoreMalus = -2;
        switch (this.codice) {
            case 1:
            case 3:
                this.url_img = "evento_partner_appuntamento";
                _pos.add(tipoCaratteristica.popolo);
                _pos.add(tipoCaratteristica.cultura);
                _pos.add(tipoCaratteristica.servi);
                _neg.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.nobilta);
                break;
            case 2:
                this.url_img = "evento_partner_appuntamento";
                _pos.add(tipoCaratteristica.nobilta);
                _pos.add(tipoCaratteristica.vassalli);
                _pos.add(tipoCaratteristica.fazioni);
                _neg.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.popolo);
                break;
            case 4:
                this.valoreBonus = 3;
                _pos.add(tipoCaratteristica.chiesa);
                _pos.add(tipoCaratteristica.nobilta);
                _pos.add(tipoCaratteristica.popolo);
                _neg.add(tipoCaratteristica.cultura);
                _neg.add(tipoCaratteristica.servi);
                break;
            default: // 5
                this.numMalus = 2;
                _pos.add(tipoCaratteristica.popolo);
                _pos.add(tipoCaratteristica.servi);
                _pos.add(tipoCaratteristica.commercio);
                _neg.add(tipoCaratteristica.chiesa);
                _neg.add(tipoCaratteristica.nobilta);
                _neg.add(tipoCaratteristica.vassalli);
        }

        // Every pool holds more distinct entries than are drawn, so the loops end.
        this.listaBenefici = new ArrayList<>();
        while (this.listaBenefici.size() < this.numBonus) {
            tipoCaratteristica temp = _pos.get(Utility.getNumero(0, _pos.size()));
            if (!this.listaBenefici.contains(temp)) {
                this.listaBenefici.add(temp);
            }
        }
        this.listaCosti = new ArrayList<>();
        while (this.listaCosti.size() < this.numMalus) {
            tipoCaratteristica temp = _neg.get(Utility.getNumero(0, _neg.size()));
            if (!this.listaCosti.contains(temp)) {
                this.listaCosti.add(temp);
            }
        }
    }

    private static Parente getParenteEsistente(int id_personaggio, Context context) {
        DatiParente dp = DatiParente.getDatiParente(context, id_personaggio);
        return (dp != null) ? new Parente(dp, context) : null;
    }
}
