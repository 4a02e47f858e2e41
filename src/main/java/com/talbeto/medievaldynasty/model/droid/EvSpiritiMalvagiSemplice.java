/*
 * Defines a catastrophe-type Evento subclass with one simple scene of two choices: a shown-outcome
 * choice numbered 1 and the fixed choice 13 of type impegniStagionali. getScene builds the choices
 * and the scene from the text, image and effect methods below, reading strings from the inherited
 * context. Both choices receive the same two costs, on pietra and ferro, because getPossibiliCosti
 * ignores its argument. Benefits are always empty. The title is a fixed string, while the scene
 * description and success text get _TITOLO_ replaced by Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvSpiritiMalvagiSemplice extends Evento{
	
	public EvSpiritiMalvagiSemplice(int idEvento, String nomeEvento, int priorita,
			int durata, int potereF, Context context) {
		
		super(idEvento, nomeEvento, priorita, durata, potereF, context);
	}


	
	public tipoEvento getTipoEvento() {
			return tipoEvento.catastrofe;
	}

	
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	public String getSoundtrack() {
		return  new Suono(tipoSuono.negativa_corta).url_suono;
	}
	

	
	public ArrayList<Scena> getScene() {
		
		ArrayList<Scena> scene = new ArrayList<Scena>();
		
		int numeroScelte=0;
		Scelta scelta;
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		
		numeroScelte++;
		// The failure text is always "", so only the success text, with its placeholder filled in,
		// differs from the empty default.
		scelta = new Scelta(numeroScelte, context.getString(R.string.scissione_semplice_scena_1_descrizione_1), "", false, getBenefici(numeroScelte),  
				getPossibiliCosti(numeroScelte), 100, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);
		
		// A literal 13 rather than the counter, so it keeps its id however many choices precede
		// it. It still carries the pietra and ferro costs.
		scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,  
				getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
		scelte.add(scelta);

		// The scene number 1 is passed on, but none of this class's generator methods read it.
		Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
		scene.add(scena);
	
		return scene;
	}

	

	public String generaTitoloScena(int scena) {
		
		return context.getString(R.string.scissione_semplice_evento_descrizione);
	}
	

	public String generaDescrizioneScena(int scena) {
		
		String descrizione = context.getString(R.string.scissione_semplice_evento_titolo);
		
		//sostituisco
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;		
	}
	

	public String generaDescrizioneSuccesso(int numeroScelta) {
		
		String successo = context.getString(R.string.scissione_semplice_scena_1_scelta_1);

		//sostituisco
		successo = successo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return successo;		
	}
	

	public String generaImmagine(int scena) {
		return "evento_spiritimalvagi_semplice";
	}
	

	public String generaDescrizioneFallimento(int numeroScelta) {
		return "";
	}
	
	
	public String getImmagine() {
		return "evento_spiritimalvagi_semplice";
	}
	

	/**
	 * Returns a new list on each call. Each of the two entries gets its own
	 * Generatore.getValore(-3) call, so the values are not shared between pietra and ferro.
	 */
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		
		ArrayList<InfluenzaCaratteristiche> infCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
		
		infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.pietra));
		infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.ferro));

		return infCaratteristiche;
	}


	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		return new ArrayList<InfluenzaCaratteristiche>();
	}

	
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
		return new ArrayList<tipoCaratteristica>();
	}

	public String getTitolo() {
		return context.getString(R.string.scissione_semplice_evento_descrizione);
	}
	
	public String getDescrizione() {
		return context.getString(R.string.schermatascore_totale);
	}

	public String getSoggetto() {
		// Gives the string form of the tipoCatastrofe constant as the subject, unlike the
		// non-catastrophe events, which return "".
		return String.valueOf(tipoCatastrofe.spiritimalvagi);
	}
	
	public boolean getEventoStorico(){
		return true;
	}


		

}
