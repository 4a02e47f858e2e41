/*
 * Builds an automatic, simple-scene event with a fixed image and a short positive soundtrack,
 * whose only scene offers a research choice and a seasonal-commitments choice. The scene title and
 * description are each drawn from two string resources through Utility.getNumero, then any
 * _TITOLO_ placeholder is filled by Generatore.generaTitolo. Every benefit, cost and
 * characteristic list is empty, so neither choice changes the player's characteristics, and the
 * fail and success texts of choice 1 are empty too.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleRicercaSemplice extends Evento 
{	
	public EvGestionaleRicercaSemplice(int id, String titolo, int turni, int minimoPercentuale, int massimoPercentuale, Context context)
	{
		super(id, titolo, turni, minimoPercentuale, massimoPercentuale, context);
	}
	@Override public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {return new ArrayList<tipoCaratteristica>();}
	@Override public String getDescrizione() {return context.getString(R.string.mng_loc_unita_turni_bonus_sindaco_eti);}
	@Override public boolean getEventoStorico() {return false;}
	@Override public String getImmagine(){return "evento_tutorial_semplice";}
	@Override public tipoEvento getTipoEvento() {return tipoEvento.automatico;}
	@Override public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public tipoScena getTipoScena() {return tipoScena.semplice;}
	@Override public String getSoundtrack() {return new Suono(tipoSuono.positiva_corta).url_suono;}
	@Override public String getSoggetto() {return "";}
	@Override public String generaDescrizioneFallimento(int idScena){return "";}
	@Override public String generaDescrizioneSuccesso(int idScena){return "";}
	@Override public String getTitolo(){return context.getString(R.string.mng_mappa_città_eti);}
	@Override public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public String generaImmagine(int idScena)
	{
		return "evento_tutorial_semplice_1";
	}
	@Override public String generaTitoloScena(int idScena)
	{
		// Only scene 1 has candidates: the two strings go into the list and getNumero picks the
		// index, so the result is one of them with _TITOLO_ replaced; getScene only ever asks for
		// scene 1.
		ArrayList<String> razze= new ArrayList<String>();
		if (idScena==1)
		{
			razze.add(context.getString(R.string.mng_nomine_ambasciatori));
			razze.add(context.getString(R.string.mng_nomine_generali));
		}
		int sel= Utility.getNumero(0,razze.size());
		String r= razze.get(sel);
		return r.replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	@Override public String generaDescrizioneScena(int idScena)
	{
		// Same pick-then-replace steps as generaTitoloScena, over the map explanation and map
		// legend strings.
		ArrayList<String> razze= new ArrayList<String>();
		if (idScena==1)
		{
			razze.add(context.getString(R.string.mng_mappa_città_spiegazione));
			razze.add(context.getString(R.string.mng_mappa_legenda_eti));
		}
		int sel= Utility.getNumero(0,razze.size());
		String r= razze.get(sel);
		return r.replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	@Override public ArrayList<Scena> getScene()
	{
		// One scene with two choices in this order: id 1 of type eventoRicerca, then id 13 of type
		// impegniStagionali, whose fail and success texts are passed as empty strings.
		ArrayList<Scena> elenco= new ArrayList<Scena>();
 		ArrayList<Scelta> scelte= new ArrayList<Scelta>();
		scelte.add(new Scelta(1,context.getString(R.string.mng_mappa_spiegazione),"",false,getBenefici(1),  getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.eventoRicerca,context.getString(R.string.risorse_semplice_scena_1_scelta_7),context));
		scelte.add(new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),  getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
		Scena nuovaScenaGen= new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1),"", scelte,context);
		elenco.add(nuovaScenaGen);
		return elenco;
	}
}
