/*
 * Models a simple intrigue event that offers one scene with three shuffled choices plus a
 * seasonal-commitment choice. getScene builds each choice from getBenefici and getPossibiliCosti
 * for its id, so those two switches decide its effect. Choices 1 to 3 each gain servi plus one
 * other characteristic and lose the two remaining ones among popolo, nobilta and esercito. The
 * scene title, the scene description and the success text come from string resources, with
 * _TITOLO_ replaced by a generated title.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvChiacchiereSemplice extends Evento{

	/**
	 * Passes every argument straight to Evento; all text is read through the inherited context.
	 */
	public EvChiacchiereSemplice(int _id, String _nome, int _minimo, int _massimo, int _peso, Context _context) {
		super(_id, _nome, _minimo, _massimo, _peso, _context);
	}
	
	@Override
	public String getTitolo() {
		return context.getString(R.string.cerimonia_semplice_evento_titolo);
	}
	
	@Override
	public boolean getEventoStorico() {
		return false;
	}
	
	@Override
	public String getDescrizione() {
		return context.getString(R.string.cerimonia_semplice_evento_descrizione);
	}
	
	@Override
	public String getImmagine() {
		return "evento_chiacchiere_semplice";
	}
	
	@Override
	public String getSoundtrack() {
		Suono suono;
		// A Suono is built for the short mysterious track only to read its url_suono.
		suono = new Suono(tipoSuono.misteriosa_corta);
		return suono.url_suono;
	}
	
	@Override
	public String getSoggetto() {
		return "";
	}
	
	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.intrigo;
	}
	
	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int id_scelta) {
		// Returns a new empty list for any choice id, so no characteristic is attached through
		// this method.
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

		return caratteristiche;
	}
	
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int _id_scelta) {
		ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> lista = new ArrayList<tipoCaratteristica>();
		tipoCaratteristica selezionato;
		
		int numero = Generatore.getValore(0);
		// These defaults hold for ids outside the switch, such as the seasonal choice 13, whose
		// list stays empty so it yields no benefit.
		int quanti = 1;

		switch (_id_scelta) {
		case 1:
			//1.diverse
			numero = Generatore.getValore(2);
			lista.add(tipoCaratteristica.servi);
			lista.add(tipoCaratteristica.popolo);
			// With a two-entry list and quanti 2, the draw loop ends only once it holds both
			// entries, for example popolo then servi, each with the value from
			// Generatore.getValore(2).
			quanti = 2;
			break;
		case 2:
			//2.diverse
			numero = Generatore.getValore(2);
			lista.add(tipoCaratteristica.servi);
			lista.add(tipoCaratteristica.esercito);
			quanti = 2;
			break;
		case 3: 
			//3.diverse
			numero = Generatore.getValore(2);
			lista.add(tipoCaratteristica.servi);
			lista.add(tipoCaratteristica.nobilta);
			quanti = 2;
			break;
		}
		
		ArrayList<tipoCaratteristica> completo = new ArrayList<tipoCaratteristica>();
		//Adesso genero le caratteristiche.
		if (lista.size()>0){
			// Repeats are skipped until quanti distinct entries are held, so quanti must not
			// exceed the distinct entries in lista. The result of Utility.getNumero(0,
			// lista.size()) is used as an index and must lie between 0 and size-1.
			while (completo.size()!=quanti){
				selezionato = lista.get(Utility.getNumero(0, lista.size()));
				if (completo.contains(selezionato)==false) {
					completo.add(selezionato);
				}
			}
			
			for (int i = 0; i<completo.size(); i++){
				InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, numero, completo.get(i));
				benefici.add(influenza);
			}
		}
		
		return benefici;
	}
	
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int _id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> lista = new ArrayList<tipoCaratteristica>();
		tipoCaratteristica selezionato;
		
		int numero = Generatore.getValore(0);
		// Choice 13 falls outside the switch, so lista stays empty and the method returns no cost.
		int quanti = 1;
		
		switch (_id_scelta) {
		case 1:
			numero = Generatore.getValore(-1);
			// Choice 1 costs nobilta and esercito, the two characteristics its benefit list leaves
			// out besides servi. Choices 2 and 3 mirror this with their own pairs.
			lista.add(tipoCaratteristica.nobilta);
			lista.add(tipoCaratteristica.esercito);
			quanti = 2;
			break;
		case 2: 
			numero = Generatore.getValore(-1);
			lista.add(tipoCaratteristica.popolo);
			lista.add(tipoCaratteristica.nobilta);
			quanti = 2;
			break;
		case 3: 
			numero = Generatore.getValore(-1);
			lista.add(tipoCaratteristica.popolo);
			lista.add(tipoCaratteristica.esercito);
			quanti = 2;
			break;
		}
		
		ArrayList<tipoCaratteristica> completo = new ArrayList<tipoCaratteristica>();
		//Adesso genero le caratteristiche.
		if (lista.size()>0){
			while (completo.size()!=quanti){
				selezionato = lista.get(Utility.getNumero(0, lista.size()));
				if (completo.contains(selezionato)==false) {
					completo.add(selezionato);
				}
			}
			
			for (int i = 0; i<completo.size(); i++){
				InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, numero, completo.get(i));
				costi.add(influenza);
			}
		}


		return costi;
	}
	
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> scene = new ArrayList<Scena>();

		// Genero tutte le scelte possibili.
		Scelta scelta_1;
		Scelta scelta_2;
		Scelta scelta_3;

		ArrayList<Scelta> da_scegliere = new ArrayList<Scelta>();

		// Benefits and costs are computed once, here, and each choice gets an empty failure text
		// and the shared success text.
		scelta_1 = new Scelta(1, context.getString(R.string.cerimonia_semplice_scena_1_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_1);

		scelta_2 = new Scelta(2, context.getString(R.string.cerimonia_semplice_scena_1_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_2);
		
		scelta_3 = new Scelta(3, context.getString(R.string.cerimonia_semplice_scena_1_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_3);
		
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		Scelta scelta_rand;
		// Adesso le riduco a 3.
		while (scelte.size() < 3) {
			scelta_rand = da_scegliere.get(Utility.getNumero(0, da_scegliere.size()));
			if (scelte.contains(scelta_rand) == false) {
				scelte.add(scelta_rand);
			}
		}

		// Genero l'impegno stagionale.
		Scelta scelta_impegno;
		// Appended after the shuffle, so it is always last; id 13 matches no case in either
		// switch, so it has no benefits or costs.
		scelta_impegno = new Scelta(13, context.getString (R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString (R.string.risorse_semplice_scena_1_scelta_8), context);
		scelte.add(scelta_impegno);

		// The only scene; its image name is the same one getImmagine returns.
		Scena scena_1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);

		scene.add(scena_1);
		return scene;
	}
	
	@Override
	public String generaDescrizioneFallimento(int _id_scelta) {
		return "";
	}

	@Override
	public String generaDescrizioneSuccesso(int _id_scelta) {
		String descrizione = "";

		descrizione = context.getString(R.string.cerimonia_semplice_scena_1_successo);

		// The same success text serves every choice, with a new generated title on each call.
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

		return descrizione;
	}

	@Override
	public String generaTitoloScena(int _id_scena) {
		ArrayList<String> generi = new ArrayList<String>();
		String descrizione = "";

		// Only scene id 1 fills the candidates, and getScene requests only scene 1; one of two
		// titles is picked at random.
		if (_id_scena == 1) {
			generi.add(context.getString(R.string.cerimonia_semplice_scena_1_titolo_1));
			generi.add(context.getString(R.string.cerimonia_semplice_scena_1_titolo_2));
		}

		descrizione = generi.get(Utility.getNumero(0, generi.size()));
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

		return descrizione;
	}
	
	@Override
	public String generaDescrizioneScena(int _id_scena) {
		ArrayList<String> generi = new ArrayList<String>();
		String descrizione = "";

		if (_id_scena == 1) {
			generi.add(context.getString(R.string.cerimonia_semplice_scena_1_descrizione_1));
			generi.add(context.getString(R.string.cerimonia_semplice_scena_1_descrizione_2));
		}

		// One of the two descriptions is picked at random, and only the _TITOLO_ placeholder is
		// replaced.
		descrizione = generi.get(Utility.getNumero(0, generi.size()));
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

		return descrizione;
	}
	
	@Override
	public String generaImmagine(int _id_scena) {
		return "evento_chiacchiere_semplice";
	}

}
