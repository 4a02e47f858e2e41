/*
 * Defines a simple improvement-type event with one scene: three choices in random order, then a
 * fixed seasonal-commitments choice. getScene drives the other methods. For each choice it gets
 * benefit and cost lists from getBenefici and getPossibiliCosti, and outcome texts from the two
 * generaDescrizione methods. It then asks generaTitoloScena, generaDescrizioneScena and
 * generaImmagine for scene 1. Text comes from Android string resources through the inherited
 * context, with _TITOLO_, _NOME_ and _FIUME_ placeholders filled in, and every call re-rolls all
 * random values.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPonteSemplice extends Evento {

	public EvPonteSemplice(int idReame, String soggetto, int id, int idPartita, int anno, Context context) {
		super(idReame, soggetto, id, idPartita, anno, context);
	}

	/**
	 * Builds a choice's benefits by rolling one magnitude with Generatore.getValore and applying
	 * it to caratteristicheScelte distinct characteristics drawn from the choice's pool. Choices 1
	 * and 2 take 3 of 5 social characteristics at getValore(2). Choice 3, and numbers that match
	 * no case such as 13, leave the pool empty, so the result is an empty list.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		int benefici = Generatore.getValore(0);
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		// The count is read only when a case fills the pool, and it must not exceed the pool's
		// distinct entries, or the drawing loop below could not finish.
		int caratteristicheScelte = 1;
		switch (scelta) {
		case 1:
			benefici = Generatore.getValore(2);

			caratteristiche.add(tipoCaratteristica.commercio);
			caratteristiche.add(tipoCaratteristica.fazioni);
			caratteristiche.add(tipoCaratteristica.vassalli);
			caratteristiche.add(tipoCaratteristica.cultura);
			caratteristiche.add(tipoCaratteristica.infrastrutture);
			caratteristicheScelte = 3;
			break;
		case 2:
			benefici = Generatore.getValore(2);

			caratteristiche.add(tipoCaratteristica.commercio);
			caratteristiche.add(tipoCaratteristica.fazioni);
			caratteristiche.add(tipoCaratteristica.vassalli);
			caratteristiche.add(tipoCaratteristica.cultura);
			caratteristiche.add(tipoCaratteristica.infrastrutture);
			caratteristicheScelte = 3;
			break;
		case 3:
			benefici = Generatore.getValore(0);
			caratteristicheScelte = 0;
			break;
		}

		ArrayList<tipoCaratteristica> caratteristicheDefinitive = new ArrayList<tipoCaratteristica>();
		if (caratteristiche.size() > 0) {
			// Draws with replacement and skips repeats until the count is met, so the order is
			// random; a pool of 5 with count 3 might give [cultura, commercio, vassalli].
			while (caratteristicheDefinitive.size() != caratteristicheScelte) {
				tipoCaratteristica caratteristicaProva = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
				if (!caratteristicheDefinitive.contains(caratteristicaProva))
					caratteristicheDefinitive.add(caratteristicaProva);
			}

			for (int i = 0; i < caratteristicheDefinitive.size(); i++) {
				// Every picked characteristic gets the same magnitude rolled once above, and the
				// first argument is always 0.
				listaBenefici.add(new InfluenzaCaratteristiche(0, benefici, caratteristicheDefinitive.get(i)));
			}
		}
		return listaBenefici;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
		return new ArrayList<tipoCaratteristica>();
	}

	/**
	 * The same failure resource is used for every choice; only _TITOLO_ is filled in, through
	 * Generatore.generaTitolo.
	 */
	@Override
	public String generaDescrizioneFallimento(int scelta) {
		String descrizione = context.getString(R.string.passaggiinnevati_composto_scena_2_scelta_1);
		descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}

	@Override
	public String generaDescrizioneSuccesso(int scelta) {
		String descrizione = context.getString(R.string.passaggiinnevati_composto_scena_2_scelta_5);
		descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}

	/**
	 * Each Scelta is built with its benefits, costs and outcome texts already rolled, so its
	 * random effects are fixed when the scene is built.
	 */
	@Override
	public ArrayList<Scena> getScene() {

		String descrizione = "";

		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_2_scelta_2);
		
		Scelta scelta = new Scelta(1, descrizione, "", false, getBenefici(1),
				getPossibiliCosti(1), 60, generaDescrizioneFallimento(1),
				generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		// A generated noble supplies the full name put into choice 2's text at _NOME_.
		Personaggio alfiere = new Personaggio(tipoPersonaggio.nobile,context);
		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_2_scelta_3);
		descrizione=descrizione.replace("_NOME_", alfiere.nomeCompleto);

		scelta = new Scelta(2, descrizione, "", false, getBenefici(2),
				getPossibiliCosti(2), 90, generaDescrizioneFallimento(2),
				generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_2_scelta_4);
		
		scelta = new Scelta(3, descrizione, "", false, getBenefici(3),
				getPossibiliCosti(3), 100, generaDescrizioneFallimento(3),
				generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		// Keeps drawing until all three choices are taken, so the result holds the same three
		// choices in random order; the target of 3 must not exceed the number of distinct choices.
		ArrayList<Scelta> scelteDefinitive = new ArrayList<Scelta>();
		while (scelteDefinitive.size() < 3) {
			Scelta scelta1 = scelte.get(Utility.getNumero(0, scelte.size()));
			if (!scelteDefinitive.contains(scelta1))
				scelteDefinitive.add(scelta1);
		}

		// Choice 13 is appended after the shuffle, so it is always last; its benefit and cost
		// lists are empty because 13 matches no case.
		scelta = new Scelta(
				13,
				context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
				"", false, getBenefici(13), getPossibiliCosti(13), 100, "", "",
				tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
		scelteDefinitive.add(scelta);

		Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1),
				generaImmagine(1), "", scelteDefinitive,context);
		scene.add(scena);

		return scene;
	}

	@Override
	public String getSoundtrack() {
		Suono suono = new Suono(tipoSuono.decisioni_corta);
		return suono.url_suono;
	}

	/**
	 * Works like getBenefici but for costs. Choice 1 applies getValore(-2) to both pietra and
	 * servi, and choice 2 applies it to pietra, servi and oro. Choice 3 applies getValore(-1) to
	 * one of five social characteristics. In choices 1 and 2 the count equals the pool size, so
	 * only the order is random.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

		ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<InfluenzaCaratteristiche>();
		int costi = Generatore.getValore(0);
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		int caratteristicheScelte = 1;
		switch (scelta) {
		case 1:
			costi = Generatore.getValore(-2);

			caratteristiche.add(tipoCaratteristica.pietra);
			caratteristiche.add(tipoCaratteristica.servi);

			caratteristicheScelte = 2;
			break;
		case 2:
			costi = Generatore.getValore(-2);
			caratteristiche.add(tipoCaratteristica.pietra);
			caratteristiche.add(tipoCaratteristica.servi);
			caratteristiche.add(tipoCaratteristica.oro);
			caratteristicheScelte = 3;
			break;
		case 3:
			costi = Generatore.getValore(-1);

			caratteristiche.add(tipoCaratteristica.commercio);
			caratteristiche.add(tipoCaratteristica.fazioni);
			caratteristiche.add(tipoCaratteristica.vassalli);
			caratteristiche.add(tipoCaratteristica.cultura);
			caratteristiche.add(tipoCaratteristica.infrastrutture);
			caratteristicheScelte = 1;
			break;
		}

		ArrayList<tipoCaratteristica> caratteristicheDefinitive = new ArrayList<tipoCaratteristica>();
		if (caratteristiche.size() > 0) {
			while (caratteristicheDefinitive.size() != caratteristicheScelte) {
				tipoCaratteristica caratteristicaProva = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
				if (!caratteristicheDefinitive.contains(caratteristicaProva))
					caratteristicheDefinitive.add(caratteristicaProva);
			}

			for (int i = 0; i < caratteristicheDefinitive.size(); i++) {
				listaCosti.add(new InfluenzaCaratteristiche(0, costi, caratteristicheDefinitive.get(i)));
			}
		}
		return listaCosti;
	}

	/**
	 * Picks one of two scene 1 descriptions at random. Any other scene number leaves the list
	 * empty, so get throws IndexOutOfBoundsException. _FIUME_ comes from the soggetto field set in
	 * the constructor, not from getSoggetto.
	 */
	@Override
	public String generaDescrizioneScena(int scena) {

		String descrizione = "";

		ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

		switch (scena) {
		case 1:
			possibiliDescrizioni.add(context.getString(R.string.passaggiinnevati_composto_scena_1_scelta_4));
			possibiliDescrizioni.add(context.getString(R.string.passaggiinnevati_composto_scena_2_descrizione_1));
			break;
		default:
			break;
		}

		int numeroDescrizione = Utility.getNumero(0, possibiliDescrizioni.size());
		descrizione = possibiliDescrizioni.get(numeroDescrizione);
		descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		descrizione=descrizione.replace("_FIUME_", soggetto);
		return descrizione;
	}

	/**
	 * Picks one of two scene 1 titles at random and then fills in _TITOLO_; other scene numbers
	 * have no candidates.
	 */
	@Override
	public String generaTitoloScena(int scena) {

		String titolo = "";

		ArrayList<String> possibiliTitoli = new ArrayList<String>();

		switch (scena) {
		case 1:
			possibiliTitoli.add(context.getString(R.string.passaggiinnevati_composto_scena_3_descrizione_1));
			
			possibiliTitoli.add(context.getString(R.string.passaggiinnevati_composto_scena_3_scelta_1));
			break;
		default:
			break;
		}

		int numeroTitolo = Utility.getNumero(0, possibiliTitoli.size());
		titolo = possibiliTitoli.get(numeroTitolo);
		titolo=titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return titolo;
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.miglioramenti;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public String generaImmagine(int scena) {
		return "evento_ponte_semplice";
	}

	@Override
	public String getImmagine() {
		return "evento_ponte_semplice";
	}

	/**
	 * Returns a river name from Generatore on every call rather than the stored soggetto.
	 */
	@Override
	public String getSoggetto() {
		return Generatore.generaNome(tipoNome.fiume,context);
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public String getTitolo() {
		String titolo = "";

		titolo = context.getString(R.string.passaggiinnevati_composto_scena_1_scelta_3);
		return titolo;
	}

	@Override
	public String getDescrizione() {

		String descrizione = "";

		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_1_scelta_2);

		return descrizione;
	}

}
