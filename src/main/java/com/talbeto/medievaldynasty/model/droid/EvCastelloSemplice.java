/*
 * Builds a one-scene random event with a castle image and a short ceremony soundtrack. getScene
 * creates three choices, shuffles them, and appends a fixed choice 13. While building each choice
 * it calls getBenefici, getPossibiliCosti and the outcome-text generators, so every getScene call
 * rolls fresh traits and amounts. Scene title and description are each drawn from two localized
 * strings, and any _TITOLO_ placeholder is replaced with a generated title.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * 
 * Evento casuale castello
 * 
 */
public class EvCastelloSemplice extends Evento {
	
	/**
	 * Passes every argument to Evento; the methods below read this.context from it for all string
	 * lookups.
	 */
	public EvCastelloSemplice(int id, String titolo, int importanza, int frequenza, int punteggio, Context context) {
		super(id, titolo, importanza, frequenza, punteggio, context);
	}

	@Override
	public String getTitolo() {
		// Read from the resources on each call, so the text follows the device locale rather than
		// the titolo passed to the constructor.
		return this.context.getString(R.string.caratteristiche_combo_ordina_nome);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.caratteristica_xp_titolo);
	}

	@Override
	public String getImmagine() {
		// Same image key that generaImmagine returns for the scene.
		return "evento_castello_semplice";
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.investimenti;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int risultato) {
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		return caratteristiche;
	}

	@Override
	public String getSoundtrack() {
		// A new Suono is built for chiesa_cerimonia_corta, and only its url_suono field is
		// returned.
		Suono suono = new Suono(tipoSuono.chiesa_cerimonia_corta);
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
		// Benefits and costs are rolled here, while the choice is built. All three choices are
		// passed 100 and mostraEsito alike.
		scelta = new Scelta(1, this.context.getString(R.string.caratteristiche_combo_ordina_tipologia), "", false, this.getBenefici(1), this.getPossibiliCosti(1), 100, this.generaDescrizioneFallimento(1), this.generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		scelta = new Scelta(2, this.context.getString(R.string.caratteristiche_combo_visualizza), "", false, this.getBenefici(2), this.getPossibiliCosti(2), 100, this.generaDescrizioneFallimento(2), this.generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		scelta = new Scelta(3, this.context.getString(R.string.caratteristiche_combo_visualizza_tutto), "", false, this.getBenefici(3), this.getPossibiliCosti(3), 100, this.generaDescrizioneFallimento(3), this.generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"", this.context);
		scelte.add(scelta);
		// Keeps drawing indexes until all three choices are in svolgimento, which leaves them in
		// random order. A draw already present is skipped, so the loop ends only after each index
		// has come up.
		while (svolgimento.size() < 3) {
			Scelta obb = scelte.get(Utility.getNumero(0, scelte.size()));
			if (!(svolgimento.contains(obb))) {
				svolgimento.add(obb);
			}
		}
		// Choice 13 always comes last. No switch case in getBenefici or getPossibiliCosti matches
		// 13, so both of its lists come back empty.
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
			descrizioni.add(this.context.getString(R.string.caratteristiche_combo_ordina_per));
			descrizioni.add(this.context.getString(R.string.caratteristiche_combo_ordina_punteggio));
			break;
		}
		// idScena must be 1. For any other value descrizioni stays empty and get throws; for 1,
		// one of the two strings is picked.
		descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
		// Every _TITOLO_ in the chosen text gets the same title from a single generaTitolo call.
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(this.context));
		return descrizione;
	}

	@Override
	public String generaTitoloScena(int idScena) {
		ArrayList<String> titoli = new ArrayList<String>();
		String titolo = "";
		switch(idScena){
		case 1:
			titoli.add(this.context.getString(R.string.caratteristiche_raggruppo_diplomazia));
			titoli.add(this.context.getString(R.string.caratteristiche_raggruppo_ricerca));
			break;
		}
		titolo = titoli.get(Utility.getNumero(0, titoli.size()));
		titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(this.context));
		return titolo;
	}

	@Override
	public String generaImmagine(int idScena) {
		String immagine = "evento_castello_semplice";
		return immagine;
	}

	@Override
	public String generaDescrizioneSuccesso(int scelta) {
		// Builds a new string with a freshly generated title on each call; the scelta argument is
		// ignored.
		return this.context.getString(R.string.caratteristiche_lista_titolo).replace("_TITOLO_", Generatore.generaTitolo(this.context));
	}

	@Override
	public String generaDescrizioneFallimento(int scelta) {
		return "";
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

		// Level 0 remains the amount for choices with no case, such as 13.
		int quanto = Generatore.getValore(0);
		int num_caratteristiche = 0;
		ArrayList<tipoCaratteristica> caratteristiche_adatte = new ArrayList<tipoCaratteristica>();
		ArrayList<tipoCaratteristica> carat_target = new ArrayList<tipoCaratteristica>();
		ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<InfluenzaCaratteristiche>();

		// Choice 1 takes 2 of nobilta, vassalli, fazioni or chiesa, and choice 2 takes 2 of
		// barbari, esercito or ferro, both at level 2. Choice 3 has no candidates, so it gets no
		// benefit.
		switch(scelta){
		case 1:
			quanto = Generatore.getValore(2);
			caratteristiche_adatte.add(tipoCaratteristica.nobilta);
			caratteristiche_adatte.add(tipoCaratteristica.vassalli);
			caratteristiche_adatte.add(tipoCaratteristica.fazioni);
			caratteristiche_adatte.add(tipoCaratteristica.chiesa);
			num_caratteristiche = 2;
			break;
		case 2:
			quanto = Generatore.getValore(2);
			caratteristiche_adatte.add(tipoCaratteristica.barbari);
			caratteristiche_adatte.add(tipoCaratteristica.esercito);
			caratteristiche_adatte.add(tipoCaratteristica.ferro);
			num_caratteristiche = 2;
			break;
		case 3:
			quanto = Generatore.getValore(0);
			num_caratteristiche = 0;
			break;
		}
		if (caratteristiche_adatte.size() > 0) {
			int numero = num_caratteristiche;
			// Redraws until numero distinct traits are held, so num_caratteristiche must not
			// exceed the candidate count or the loop never ends. Example: choice 2 has 3
			// candidates and stops once 2 different ones are drawn.
			while (carat_target.size() != numero) {
				tipoCaratteristica obb = caratteristiche_adatte.get(Utility.getNumero(0, caratteristiche_adatte.size()));
				if (!(carat_target.contains(obb))) {
					carat_target.add(obb);
				}
			}
			//costruzione influenze
			for (int i = 0; i < carat_target.size(); i++) {
				// Every selected trait receives the same quanto; the amount is rolled once per
				// call, not once per trait.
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

		// Choices 1 and 2 each cost one of oro or pietra at level -3. Choice 3 costs one of six
		// traits at level -1. Any other choice, such as 13, costs nothing.
		switch(scelta){
		case 1:
			quanto = Generatore.getValore(-3);
			caratteristiche_adatte.add(tipoCaratteristica.oro);
			caratteristiche_adatte.add(tipoCaratteristica.pietra);
			num_caratteristiche = 1;
			break;
		case 2:
			quanto = Generatore.getValore(-3);
			caratteristiche_adatte.add(tipoCaratteristica.oro);
			caratteristiche_adatte.add(tipoCaratteristica.pietra);
			num_caratteristiche = 1;
			break;
		case 3:
			quanto = Generatore.getValore(-1);
			caratteristiche_adatte.add(tipoCaratteristica.nobilta);
			caratteristiche_adatte.add(tipoCaratteristica.vassalli);
			caratteristiche_adatte.add(tipoCaratteristica.fazioni);
			caratteristiche_adatte.add(tipoCaratteristica.chiesa);
			caratteristiche_adatte.add(tipoCaratteristica.barbari);
			caratteristiche_adatte.add(tipoCaratteristica.esercito);
			num_caratteristiche = 1;
			break;
		}
		if (caratteristiche_adatte.size() > 0) {
			int numero = num_caratteristiche;
			// Only one trait is needed here, so the first draw always ends the loop.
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
