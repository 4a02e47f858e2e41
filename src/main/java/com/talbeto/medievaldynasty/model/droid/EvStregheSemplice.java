/*
 * Defines a catastrophe-type Evento subclass with one simple scene of two choices: a shown-outcome
 * choice numbered 1 and the fixed choice 13 of type impegniStagionali. getScene assembles both
 * choices and the scene from the text, image and effect methods below, reading strings through the
 * inherited context. getPossibiliCosti ignores its argument, so both choices get costs on popolo
 * and cultura, and benefits are always empty. Unlike the other catastrophe events shown,
 * getEventoStorico returns false.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvStregheSemplice extends Evento{
	
	public EvStregheSemplice(int idEvento, String nomeEvento, int priorita,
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
		
		//2 possibili scelte
		
		numeroScelte++;
		// Choice 1 takes an empty failure text from generaDescrizioneFallimento and a success text
		// with _TITOLO_ replaced.
		scelta = new Scelta(numeroScelte, context.getString(R.string.sovrano_soprannome), "", false, getBenefici(numeroScelte),
                getPossibiliCosti(numeroScelte), 100, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.mostraEsito, "", context);
        scelte.add(scelta);
		
		// The literal 13 keeps this choice's id fixed, and it still receives the popolo and
		// cultura costs.
		scelta = new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false,
                getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context);
        scelte.add(scelta);

		Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
		scene.add(scena);
	
		return scene;
	}

	

	public String generaTitoloScena(int scena) {
		
		return context.getString(R.string.sovrano_listatratti_titolo);		
	}
	

	public String generaDescrizioneScena(int scena) {
		
		// Every occurrence of _TITOLO_ is replaced; the title from generaTitoloScena is used as
		// is, with no replacement.
		String  descrizione = context.getString(R.string.sovrano_nome);
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;		
	}
	

	public String generaDescrizioneSuccesso(int numeroScelta) {

		String successo = context.getString(R.string.spionaggio_semplice_evento_descrizione);
		successo = successo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return successo;		
	}
	

	public String generaImmagine(int scena) {
		return "evento_streghe_semplice";
	}
	

	public String generaDescrizioneFallimento(int numeroScelta) {
		return "";
	}
	
	
	public String getImmagine() {
		return "evento_streghe_semplice";
	}
	

	/**
	 * Returns a new two-entry list on each call. Each entry gets its own Generatore.getValore(-3)
	 * value.
	 */
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		
		ArrayList<InfluenzaCaratteristiche> infCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
		
		infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.popolo));
		infCaratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.cultura));

		return infCaratteristiche;
	}


	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		return new ArrayList<InfluenzaCaratteristiche>();
	}

	
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
		return new ArrayList<tipoCaratteristica>();
	}

	public String getTitolo() {
		return context.getString(R.string.sovrano_listatratti_titolo);
	}
	
	public String getDescrizione() {
		return context.getString(R.string.sovrano_listatratti_descrizione);
	}

	public String getSoggetto() {
		// The subject is the string form of the tipoCatastrofe constant, which separates this
		// event from events that return "".
		return String.valueOf(tipoCatastrofe.streghe);
	}

	public boolean getEventoStorico(){
		return false;
	}
		

}
