/*
 * Builds a one-scene random construction event with a catapult image and the decisioni_corta
 * soundtrack. getScene builds three choices, shuffles them, and appends a fixed choice 13 with no
 * benefits or costs. Each choice's esercito gain and ferro-or-oro cost are rolled through
 * getBenefici and getPossibiliCosti while the scene is built. Titles and descriptions are picked
 * at random from two localized strings, with _TITOLO_ replaced by a generated title.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * 
 * Evento casuale catapulta
 * 
 */
public class EvCatapultaSemplice extends Evento {
	
	/**
	 * Passes every argument to Evento, which supplies the context used for the resource lookups.
	 */
	public EvCatapultaSemplice(int id, String titolo, int importanza, int frequenza, int punteggio, Context context) {
		super(id, titolo, importanza, frequenza, punteggio, context);
	}

	@Override
	public String getTitolo() {
		// Localized text taken from the resources; the titolo given to the constructor is not used
		// here.
		return this.context.getString(R.string.caratteristiche_raggruppo_sudditi);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.caratteristiche_raggruppo_risorse);
	}

	@Override
	public String getImmagine() {
		return "evento_catapulta_semplice";
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.costruzione;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int risultato) {
		// Returns an empty list whatever risultato is.
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		return caratteristiche;
	}

	@Override
	public String getSoundtrack() {
		// Only the url_suono field of a new Suono for decisioni_corta is returned.
		Suono suono = new Suono(tipoSuono.decisioni_corta);
		return suono.url_suono;
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> svolgimento = new ArrayList<Scelta>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		Scelta scelta;
		// Calling getBenefici and getPossibiliCosti here means repeated getScene calls give
		// different rolls. Every choice uses 100 and mostraEsito.
		scelta = new Scelta(1, this.context.getString(R.string.castello_semplice_evento_titolo), "", false, this.getBenefici(1), this.getPossibiliCosti(1), 100, this.generaDescrizioneFallimento(1), this.generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		scelta = new Scelta(2, this.context.getString(R.string.castello_semplice_scena_1_descrizione_1), "", false, this.getBenefici(2), this.getPossibiliCosti(2), 100, this.generaDescrizioneFallimento(2), this.generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		scelta = new Scelta(3, this.context.getString(R.string.castello_semplice_scena_1_descrizione_2), "", false, this.getBenefici(3), this.getPossibiliCosti(3), 100, this.generaDescrizioneFallimento(3), this.generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		// Draws until each of the three choices has been added once, producing a random order;
		// repeated draws are dropped.
		while (svolgimento.size() < 3) {
			Scelta obb = scelte.get(Utility.getNumero(0, scelte.size()));
			if (!(svolgimento.contains(obb))) {
				svolgimento.add(obb);
			}
		}
		// The fixed last choice uses impegniStagionali plus an extra string. Its number, 13, has
		// no case below, so its benefit and cost lists are empty.
		svolgimento.add(new Scelta(13, this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, this.getBenefici(13), this.getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali,this.context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
		Scena scena = new Scena(this.generaTitoloScena(1), this.generaDescrizioneScena(1), this.generaImmagine(1), "", svolgimento, this.context);
		scene.add(scena);
		return scene;
	}

	@Override
	public String getSoggetto() {
		return "";
	}

	@Override
	public String generaDescrizioneScena(int idScena) {
		ArrayList<String> descrizioni = new ArrayList<String>();
		String descrizione = "";
		switch(idScena){
		case 1:
			descrizioni.add(this.context.getString(R.string.caratteristiche_raggruppo_tutte));
			descrizioni.add(this.context.getString(R.string.castello_semplice_evento_descrizione));
			break;
		}
		// Valid only for idScena 1; any other id leaves descrizioni empty, and get throws.
		descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(this.context));
		return descrizione;
	}

	@Override
	public String generaTitoloScena(int idScena) {
		ArrayList<String> titoli = new ArrayList<String>();
		String titolo = "";
		switch(idScena){
		case 1:
			titoli.add(this.context.getString(R.string.castello_semplice_scena_1_scelta_2));
			titoli.add(this.context.getString(R.string.castello_semplice_scena_1_scelta_3));
			break;
		}
		// Picks one of the two titles, then fills _TITOLO_ from one generaTitolo call.
		titolo = titoli.get(Utility.getNumero(0, titoli.size()));
		titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(this.context));
		return titolo;
	}

	@Override
	public String generaImmagine(int idScena) {
		String immagine = "evento_catapulta_semplice";
		return immagine;
	}

	@Override
	public String generaDescrizioneSuccesso(int scelta) {
		// The scelta argument is unused; each call inserts a newly generated title.
		return this.context.getString(R.string.castello_semplice_scena_1_scelta_1).replace("_TITOLO_", Generatore.generaTitolo(this.context));
	}

	@Override
	public String generaDescrizioneFallimento(int scelta) {
		// No failure text for any choice.
		return "";
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

		int quanto = Generatore.getValore(0);
		int num_caratteristiche = 0;
		ArrayList<tipoCaratteristica> caratteristiche_adatte = new ArrayList<tipoCaratteristica>();
		ArrayList<tipoCaratteristica> carat_target = new ArrayList<tipoCaratteristica>();
		ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<InfluenzaCaratteristiche>();

		// Every choice grants esercito, with levels 3, 2 and 1 for choices 1, 2 and 3. A choice
		// with no case keeps level 0 and an empty candidate list, so it gets nothing.
		switch(scelta){
		case 1:
			quanto = Generatore.getValore(3);
			caratteristiche_adatte.add(tipoCaratteristica.esercito);
			num_caratteristiche = 1;
			break;
		case 2:
			quanto = Generatore.getValore(2);
			caratteristiche_adatte.add(tipoCaratteristica.esercito);
			num_caratteristiche = 1;
			break;
		case 3:
			quanto = Generatore.getValore(1);
			caratteristiche_adatte.add(tipoCaratteristica.esercito);
			num_caratteristiche = 1;
			break;
		}
		if (caratteristiche_adatte.size() > 0) {
			int numero = num_caratteristiche;
			// With one candidate and numero 1, the first draw satisfies the loop.
			while (carat_target.size() != numero) {
				tipoCaratteristica obb = caratteristiche_adatte.get(Utility.getNumero(0, caratteristiche_adatte.size()));
				if (!(carat_target.contains(obb))) {
					carat_target.add(obb);
				}
			}
			//costruzione influenze
			for (int i = 0; i < carat_target.size(); i++) {
				// The single selected trait gets this call's quanto.
				influenze.add(new InfluenzaCaratteristiche(0, quanto, carat_target.get(i)));
			}
		}
		return influenze;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
		int quanto = Generatore.getValore(0);
		int num_caratteristiche = 0;
		ArrayList<tipoCaratteristica> caratteristiche_adatte = new ArrayList<tipoCaratteristica>();
		ArrayList<tipoCaratteristica> carat_target = new ArrayList<tipoCaratteristica>();
		ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<InfluenzaCaratteristiche>();

		// Each of choices 1 to 3 costs one of ferro or oro, chosen at random. The level goes from
		// -3 for choice 1 to -1 for choice 3, so the steepest cost pairs with the level-3 benefit.
		switch(scelta){
		case 1:
			quanto = Generatore.getValore(-3);
			caratteristiche_adatte.add(tipoCaratteristica.ferro);
			caratteristiche_adatte.add(tipoCaratteristica.oro);
			num_caratteristiche = 1;
			break;
		case 2:
			quanto = Generatore.getValore(-2);
			caratteristiche_adatte.add(tipoCaratteristica.ferro);
			caratteristiche_adatte.add(tipoCaratteristica.oro);
			num_caratteristiche = 1;
			break;
		case 3:
			quanto = Generatore.getValore(-1);
			caratteristiche_adatte.add(tipoCaratteristica.ferro);
			caratteristiche_adatte.add(tipoCaratteristica.oro);
			num_caratteristiche = 1;
			break;
		}
		if (caratteristiche_adatte.size() > 0) {
			int numero = num_caratteristiche;
			// numero is 1 and there are two candidates, so the loop stops after one draw.
			while (carat_target.size() != numero) {
				tipoCaratteristica obb = caratteristiche_adatte.get(Utility.getNumero(0, caratteristiche_adatte.size()));
				if (!(carat_target.contains(obb))) {
					carat_target.add(obb);
				}
			}
			//costruzione costi
			for (int i = 0; i < carat_target.size(); i++) {
				influenze.add(new InfluenzaCaratteristiche(0, quanto, carat_target.get(i)));
			}
		}
		return influenze;
	}
}
