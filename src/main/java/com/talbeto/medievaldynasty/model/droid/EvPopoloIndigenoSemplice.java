/*
 * Defines a simple diplomatic event with one scene: three choices in random order, then a fixed
 * seasonal-commitments choice. getScene builds each choice from getBenefici, getPossibiliCosti and
 * the outcome-text methods, then asks for scene 1's title, description and image. Only success
 * texts carry content, because the failure text is always empty. Every call re-rolls magnitudes,
 * picked characteristics, choice order and generated names.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPopoloIndigenoSemplice extends Evento {

	public EvPopoloIndigenoSemplice(int idReame, String soggetto, int id, int idPartita, int anno, Context context) {
		super(idReame, soggetto, id, idPartita, anno, context);
	}

	/**
	 * Choice 1 applies getValore(3) to 2 of 6 resource and culture characteristics. Choice 2
	 * applies getValore(2) to both commercio and cultura in random order, and choice 3 applies
	 * getValore(3) to servi alone. Choice 13, or any other number, matches no case and returns an
	 * empty list.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		int benefici = Generatore.getValore(0);
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		int caratteristicheScelte = 1;
		switch (scelta) {
		case 1:
			benefici = Generatore.getValore(3);

			caratteristiche.add(tipoCaratteristica.oro);
			caratteristiche.add(tipoCaratteristica.pietra);
			caratteristiche.add(tipoCaratteristica.ferro);
			caratteristiche.add(tipoCaratteristica.cibo);
			caratteristiche.add(tipoCaratteristica.cultura);
			caratteristiche.add(tipoCaratteristica.scienza);

			caratteristicheScelte = 2;
			break;
		case 2:
			benefici = Generatore.getValore(2);

			caratteristiche.add(tipoCaratteristica.commercio);
			caratteristiche.add(tipoCaratteristica.cultura);
			caratteristicheScelte = 2;
			break;
		case 3:
			benefici = Generatore.getValore(3);

			caratteristiche.add(tipoCaratteristica.servi);

			caratteristicheScelte = 1;
			break;
		}

		ArrayList<tipoCaratteristica> caratteristicheDefinitive = new ArrayList<tipoCaratteristica>();
		if (caratteristiche.size() > 0) {
			// Draws with replacement and keeps only unseen entries until the count is met; the
			// count must not exceed the pool's distinct entries.
			while (caratteristicheDefinitive.size() != caratteristicheScelte) {
				tipoCaratteristica caratteristicaProva = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
				if (!caratteristicheDefinitive.contains(caratteristicaProva))
					caratteristicheDefinitive.add(caratteristicaProva);
			}

			// All picked characteristics share the one magnitude rolled in the switch.
			for (int i = 0; i < caratteristicheDefinitive.size(); i++) {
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
	 * Every choice gets an empty failure text, so every Scelta below receives "" as its failure
	 * description.
	 */
	@Override
	public String generaDescrizioneFallimento(int scelta) {
		return "";
	}

	/**
	 * The success text ignores the choice number; only _TITOLO_ is filled in.
	 */
	@Override
	public String generaDescrizioneSuccesso(int scelta) {
		String descrizione = context.getString(R.string.passaggiinnevati_composto_scena_4_scelta_3);
		descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}

	/**
	 * Builds the single scene. All three choices pass 100 as their numeric argument, and their
	 * benefit and cost lists are rolled once each time the scene is built.
	 */
	@Override
	public ArrayList<Scena> getScene() {

		String descrizione = "";

		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_4_descrizione_1);
		
		Scelta scelta = new Scelta(1, descrizione, "", false, getBenefici(1),
				getPossibiliCosti(1), 100, generaDescrizioneFallimento(1),
				generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_4_scelta_1);
		
		scelta = new Scelta(2, descrizione, "", false, getBenefici(2),
				getPossibiliCosti(2), 100, generaDescrizioneFallimento(2),
				generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_4_scelta_2);
		
		scelta = new Scelta(3, descrizione, "", false, getBenefici(3),
				getPossibiliCosti(3), 100, generaDescrizioneFallimento(3),
				generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context);
		scelte.add(scelta);

		// All three choices end up in the list; only their order is random.
		ArrayList<Scelta> scelteDefinitive = new ArrayList<Scelta>();
		while (scelteDefinitive.size() < 3) {
			Scelta scelta1 = scelte.get(Utility.getNumero(0, scelte.size()));
			if (!scelteDefinitive.contains(scelta1))
				scelteDefinitive.add(scelta1);
		}

		// Appended after the shuffle, so it is always the fourth and last choice; its benefits and
		// costs for 13 come back empty.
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
		Suono suono = new Suono(tipoSuono.udienza_corta);
		return suono.url_suono;
	}

	/**
	 * Choice 1 applies getValore(-2) to 2 of 4 political characteristics. Choice 2 leaves the pool
	 * empty, so it returns no costs even though costi is set. Choice 3 keeps the default count of
	 * 1 and applies getValore(-1) to one of the same four characteristics.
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

			caratteristiche.add(tipoCaratteristica.fazioni);
			caratteristiche.add(tipoCaratteristica.nobilta);
			caratteristiche.add(tipoCaratteristica.vassalli);
			caratteristiche.add(tipoCaratteristica.chiesa);

			caratteristicheScelte = 2;
			break;
		case 2:
			costi = Generatore.getValore(0);
			break;
		case 3:
			costi = Generatore.getValore(-1);

			caratteristiche.add(tipoCaratteristica.fazioni);
			caratteristiche.add(tipoCaratteristica.nobilta);
			caratteristiche.add(tipoCaratteristica.vassalli);
			caratteristiche.add(tipoCaratteristica.chiesa);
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
	 * Builds two scene 1 candidates, filling _MONTAGNA_ with a mountain name and _LAGO_ with a
	 * lake name, then picks one. Both names are generated even though only one text is kept. Other
	 * scene numbers leave the list empty, so get throws IndexOutOfBoundsException.
	 */
	@Override
	public String generaDescrizioneScena(int scena) {

		String descrizione = "";

		ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

		switch (scena) {
		case 1:
			

			String descrizione1 = context.getString(R.string.passaggiinnevati_composto_scena_3_scelta_4);
			
			descrizione1=descrizione1.replace("_MONTAGNA_", Generatore.generaNome(tipoNome.montagna, context));

			String descrizione2 = context.getString(R.string.passaggiinnevati_composto_scena_3_scelta_5);
			
			descrizione2=descrizione2.replace("_LAGO_", Generatore.generaNome(tipoNome.lago, context));
			
			possibiliDescrizioni.add(descrizione1);
			possibiliDescrizioni.add(descrizione2);
			break;
		default:
			break;
		}

		int numeroDescrizione = Utility.getNumero(0, possibiliDescrizioni.size());
		descrizione = possibiliDescrizioni.get(numeroDescrizione);
		// _TITOLO_ is filled in after the pick, so it is handled the same way whichever candidate
		// was chosen.
		descrizione=descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}

	/**
	 * Picks one of two scene 1 titles at random; no other scene number has candidates.
	 */
	@Override
	public String generaTitoloScena(int scena) {

		String titolo = "";

		ArrayList<String> possibiliTitoli = new ArrayList<String>();

		switch (scena) {
		case 1:
			
			String descrizione1 = context.getString(R.string.passaggiinnevati_composto_scena_4_scelta_4);

			String descrizione2 = context.getString(R.string.passaggiinnevati_composto_scena_4_scelta_5);
			

			possibiliTitoli.add(descrizione1);
			possibiliTitoli.add(descrizione2);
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
		return tipoEvento.diplomatico;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public String generaImmagine(int scena) {
		return "evento_popoloindigeno_semplice";
	}

	@Override
	public String getImmagine() {
		return "evento_popoloindigeno_semplice";
	}

	/**
	 * Returns an empty subject; this class never reads the soggetto field either.
	 */
	@Override
	public String getSoggetto() {
		return "";
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public String getTitolo() {
		String titolo = "";

		titolo = context.getString(R.string.passaggiinnevati_composto_scena_3_scelta_3);

		return titolo;
	}

	@Override
	public String getDescrizione() {

		String descrizione = "";

		descrizione = context.getString(R.string.passaggiinnevati_composto_scena_3_scelta_2);

		return descrizione;
	}

}
