package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

/**
 * Outcome of a diplomatic mission (Parametri.MISDIP_* code) with a faction: the diplomatic state it
 * leaves, its effect on the agreement (MOD_INTESA_*), the influence and research it brings and the
 * register texts. Missions that make or break a treaty set the state; the others keep the
 * faction's current one.
 */
public class FazioneMissioneDiplomatica {

    public int codice;
    public int idFazione;
    public int statoDiplomaticoAggiornato;
    public int effettoIntesaDiplomatica;
    /** Cultural influence gained on the player's capital. */
    public int effettoInfluenzaCulturaleG1;
    /** Cultural influence gained on the other faction's capital. */
    public int effettoInfluenzaCulturaleG2;
    public int bonusRicerca;
    public String titolo;
    /** Register text when the player sent the mission. */
    public String registro;
    /** Register text when the faction sent it to the player. */
    public String registroSoggettoIA;

    public FazioneMissioneDiplomatica(int codiceMissione, int idFazione, Context context) {
        this.codice = codiceMissione;
        this.idFazione = idFazione;

        DatiFazione df = DatiFazione.getFazioneByID(idFazione, context);
        statoDiplomaticoAggiornato = getStatoDopoMissione(codiceMissione, df.stato);
        effettoIntesaDiplomatica = getEffettoIntesa(codiceMissione);

        if (codiceMissione == Parametri.MISDIP_SCAMBIO_CULTURALE()) {
            // The exchange grows with the ambassador: one bonus step per skill level, plus one.
            int livelloAmbasciatore = (df.ambasciatore != 0) ? new Ambasciatore(df.ambasciatore, context).livello : 0;
            effettoInfluenzaCulturaleG1 = Parametri.FAZIONI_BONUS_PUNTI_PER_LIVELLO() * (livelloAmbasciatore + 1);
            effettoInfluenzaCulturaleG2 = effettoInfluenzaCulturaleG1;
        } else if (codiceMissione == Parametri.MISDIP_MATRIMONIO_REALE()) {
            effettoInfluenzaCulturaleG2 = Parametri.FAZIONE_INFLUENZA_CITTA_MATRIMONIO();
        } else if (codiceMissione == Parametri.MISDIP_ACCORDO_RICERCA()) {
            // Every city of the partner adds its research bonus.
            bonusRicerca = Parametri.RICERCA_PUNTI_BONUS_CITTA() * DatiCitta.getListaCittaByFazione(idFazione, context).size();
        }

        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + codiceMissione + "_titolo", context);
        String giocatore = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
        String fazione = df.dinastia.toUpperCase() + " (" + df.nome + ")";
        String testo = context.getString(R.string.mng_fazione_ag_relazionifazioni_descrizione);
        registro = titolo + ": " + testo.replace("_NOME1_", giocatore).replace("_NOME2_", fazione);
        registroSoggettoIA = titolo + ": " + testo.replace("_NOME1_", fazione).replace("_NOME2_", giocatore);
    }

    /**
     * War, surrender, armistice, peace, alliance, joint war and annexation set the state; every
     * other mission leaves statoAttuale.
     */
    static int getStatoDopoMissione(int codice, int statoAttuale) {
        if (codice == Parametri.MISDIP_DICHIARA_GUERRA())
            return Parametri.STATO_GUERRA();
        if (codice == Parametri.MISDIP_RESA() || codice == Parametri.MISDIP_ANNESSIONE())
            return Parametri.STATO_SCONFITTA();
        if (codice == Parametri.MISDIP_ARMISTIZIO())
            return Parametri.STATO_TREGUA();
        if (codice == Parametri.MISDIP_TRATTATO_PACE())
            return Parametri.STATO_PACE();
        if (codice == Parametri.MISDIP_ALLEANZA() || codice == Parametri.MISDIP_GUERRA_CONGIUNTA())
            return Parametri.STATO_ALLEANZA();
        return statoAttuale;
    }

    static int getEffettoIntesa(int codice) {
        if (codice == Parametri.MISDIP_INCIDENTE_DIPLOMATICO()) return Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO();
        if (codice == Parametri.MISDIP_DICHIARA_GUERRA()) return Parametri.MOD_INTESA_GUERRA();
        if (codice == Parametri.MISDIP_RESA() || codice == Parametri.MISDIP_ANNESSIONE()) return Parametri.MOD_INTESA_SCONFITTA();
        if (codice == Parametri.MISDIP_ARMISTIZIO()) return Parametri.MOD_INTESA_ARMISTIZIO();
        if (codice == Parametri.MISDIP_TRATTATO_PACE()) return Parametri.MOD_INTESA_PACE();
        if (codice == Parametri.MISDIP_DENUNCIA()) return Parametri.MOD_INTESA_DENUNCIA();
        if (codice == Parametri.MISDIP_RICHIESTA_TRIBUTO()) return Parametri.MOD_INTESA_TRIBUTO();
        if (codice == Parametri.MISDIP_INVIA_DONO()) return Parametri.MOD_INTESA_DONO();
        if (codice == Parametri.MISDIP_MATRIMONIO_REALE()) return Parametri.MOD_INTESA_MATRIMONIO();
        if (codice == Parametri.MISDIP_ALLEANZA() || codice == Parametri.MISDIP_GUERRA_CONGIUNTA()) return Parametri.MOD_INTESA_ALLEANZA();
        // cultural exchange, trade and research agreements
        return Parametri.MOD_INTESA_ACCORDO();
    }
}
