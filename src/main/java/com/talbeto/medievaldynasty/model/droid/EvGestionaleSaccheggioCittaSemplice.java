/*
 * Builds an automatic event reporting that a city was sacked: an attacking army of one faction
 * took it from a defeated faction. getTitolo decodes the event's parameters and loads the city,
 * its region and the attacking army into fields, and every text and image method reads those
 * fields, so getTitolo must run before the others. The one scene shows an outcome choice and a
 * seasonal-commitments choice, with all benefit and cost lists empty.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleSaccheggioCittaSemplice extends Evento 
{	
	/**
	 * Filled only by getTitolo; before that call these ints hold 0 and dc and deAttaccante are
	 * null.
	 */
	int id_citta,id_esercitoAttacco,id_fazioneSconfitta,id_regione;
	DatiCitta dc;
	DatiEsercito deAttaccante;
	public EvGestionaleSaccheggioCittaSemplice(int id, String titolo, int turni, int minimoPercentuale, int massimoPercentuale,String param, int val, Context context)
	{
		super(id, titolo, turni, minimoPercentuale, massimoPercentuale,param,val, context);
	}
	@Override public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {return new ArrayList<tipoCaratteristica>();}
	/**
	 * Placeholders are replaced in turn: city and region names, the defeated faction's name read
	 * from key mng_loc_fazione_nome_ plus its id, then the attacker's faction by the same key
	 * pattern; faction 3 reads mng_loc_fazione_nome_3.
	 */
	@Override public String getDescrizione() {return context.getString(R.string.mng_evs_fazione_sconfitta_scelta_1).replace("_CITTA_", dc.nome.toUpperCase()).replace("_REGIONE_", DatiRegione.getNomeRegione(this.id_regione, context).toUpperCase()).replace("_FAZIONE1_", Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(this.id_fazioneSconfitta),context).toUpperCase()).replace("_FAZIONE2_",Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deAttaccante.fazione),context).toUpperCase());}
	@Override public boolean getEventoStorico() {return false;}
	/**
	 * The image name follows the city level, e.g. level 2 gives evento_citta_2_semplice;
	 * generaImmagine builds the same name.
	 */
	@Override public String getImmagine(){return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";}
	@Override public tipoEvento getTipoEvento() {return tipoEvento.automatico;}
	@Override public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public tipoScena getTipoScena() {return tipoScena.semplice;}
	@Override public String getSoundtrack() {return new Suono(tipoSuono.misteriosa_corta).url_suono;}
	@Override public String getSoggetto() {return "";}
	@Override public String generaDescrizioneFallimento(int idScena){return "";}
	@Override public String generaDescrizioneSuccesso(int idScena){return "";}
	@Override public String getTitolo()
	{
		// tipoPar holds "idEsercitoAttacco|idFazioneSconfitta"
		String[] dati= tipoPar.split("\\|");
		this.id_fazioneSconfitta=Integer.parseInt(dati[1]);
		this.id_citta=valoreCar;
		dc= DatiCitta.getCittaByID(id_citta,this.context);
		this.id_esercitoAttacco=Integer.parseInt(dati[0]);
		// The region comes from the loaded city rather than from the parameters.
		this.id_regione=dc.regione;
		deAttaccante= DatiEsercito.getDatiEsercitoByID(this.id_esercitoAttacco,context);
		return context.getString(R.string.mng_evs_fazione_sconfitta_scena_1_successo).replace("_CITTA_", dc.nome.toUpperCase());
	}
	@Override public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public String generaImmagine(int idScena)
	{
		return "evento_citta_" + String.valueOf(dc.livello) + "_semplice";
	}
	@Override public String generaTitoloScena(int idScena)
	{
		return Utility.getValoreDaChiaveRisorsaFile("mng_evs_saccheggio_citta_titolo", context).replace("_CITTA_", dc.nome.toUpperCase());
	}
	@Override public String generaDescrizioneScena(int idScena)
	{
		// Fills the same placeholders as getDescrizione, plus _NOME1_ with the attacker's name and
		// _TITOLO_ with a generated title.
		return context.getString(R.string.mng_evs_fazione_sconfitta_scena_1_descrizione_1).replace("_CITTA_", dc.nome.toUpperCase()).replace("_REGIONE_", DatiRegione.getNomeRegione(this.id_regione, context).toUpperCase()).replace("_NOME1_", this.deAttaccante.nome.toUpperCase()).replace("_FAZIONE1_", Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(this.id_fazioneSconfitta),context).toUpperCase()).replace("_FAZIONE2_",Utility.getValoreDaChiaveRisorsaFile("mng_loc_fazione_nome_" + String.valueOf(deAttaccante.fazione),context).toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int idScelta)
	{
		// Returns an empty list, so choice 1 carries no changes to management elements.
		ArrayList<InfluenzaElementoGestionale> benifici= new ArrayList<InfluenzaElementoGestionale>();
		
		return benifici;		
	}
	@Override public ArrayList<Scena> getScene()
	{
		ArrayList<Scena> elenco= new ArrayList<Scena>();
 		ArrayList<Scelta> scelte= new ArrayList<Scelta>();
		Scelta s1 = new Scelta(1,context.getString(R.string.mng_evs_fazione_sconfitta_scelta_1_spiegazione),"",false,getBenefici(1),  getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsito,"",getModificheElementiGestionale(1),context);
 		scelte.add(s1);
 		ArrayList<Scelta> scelteFinali= new ArrayList<Scelta>();
 		// Draws until scelteFinali holds one choice, skipping ones already taken; scelte only
 		// holds s1, so the draw can only yield s1.
 		while(scelteFinali.size()<1)
 		{
 	 		int sel= Utility.getNumero(0,scelte.size());
 	 		Scelta s= scelte.get(sel);
 	 		if (!scelteFinali.contains(s))
 	 			scelteFinali.add(s);
 		}
		// The seasonal-commitments choice is appended after the draw, so it is always the last of
		// the two choices.
		scelteFinali.add(new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),  getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
		Scena nuovaScenaGen= new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1),"", scelteFinali,context);
		elenco.add(nuovaScenaGen);
		return elenco;
	}
}
