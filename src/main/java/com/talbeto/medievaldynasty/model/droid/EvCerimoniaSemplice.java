/*
 * Models a simple ceremony event: fixed strings for title, description, image and sound, plus one
 * scene built from three shuffled choices and a seasonal-commitment choice. getScene drives the
 * rest, calling getBenefici and getPossibiliCosti for each choice id and the text generators for
 * the scene and the outcomes. Benefits and costs follow one pattern: a switch on the choice id
 * fills a list of candidate characteristics and a value, then distinct characteristics are drawn
 * at random until the wanted count is reached, each wrapped in an InfluenzaCaratteristiche
 * carrying that value. All text comes from Android string resources read through the inherited
 * context, with placeholders replaced by generated names.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCerimoniaSemplice extends  Evento{
	
	
	/**
	 * Passes every argument straight to Evento; the class keeps no state of its own, so each
	 * getter reads only the inherited context.
	 */
	public EvCerimoniaSemplice(int _id, String _nome, int _minimo, int _massimo, int _peso, Context _context) {
		super(_id, _nome, _minimo, _massimo, _peso, _context);
	}
	
	@Override
	public String getTitolo() {
		return context.getString(R.string.cenafamiglia_composto_scena_3_scelta_1);
	}
	
	@Override
	public boolean getEventoStorico() {
		return false;
	}
	
	@Override
	public String getDescrizione() {
		return context.getString(R.string.cenafamiglia_composto_scena_3_descrizione_1);
	}
	
	@Override
	public String getImmagine() {
		return "evento_cerimonia_semplice";
	}
	
	@Override
	public String getSoundtrack() {
		Suono suono;
		// A Suono is built for the short church ceremony track only to read its url_suono.
		suono = new Suono(tipoSuono.chiesa_cerimonia_corta);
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
		return tipoEvento.cerimonie;
	}
	
	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int _id_scelta) {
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
		
		// These defaults hold for ids outside the switch, such as the seasonal choice 13, whose
		// list stays empty so it yields no benefit.
		int numero = Generatore.getValore(0);
		int quanti = 1;
		
		switch (_id_scelta) {
		case 1:
			//1.Donacioni
			numero = Generatore.getValore(1);
			lista.add(tipoCaratteristica.chiesa);
			break;
		case 2:
			//2.diverse
			numero = Generatore.getValore(3);
			lista.add(tipoCaratteristica.chiesa);
			break;
		case 3:
			//3.diverse
			numero = Generatore.getValore(0);
			// Choice 3 leaves lista empty and sets quanti to 0, so it grants no benefit and the
			// value drawn here is not used.
			quanti = 0;
			break;
		}
		
		ArrayList<tipoCaratteristica> completo = new ArrayList<tipoCaratteristica>();
		//Adesso genero le caratteristiche.
		if (lista.size()>0){
			// Draws random candidates and skips repeats until quanti distinct ones are held.
			// quanti must not exceed the number of distinct entries in lista, or the loop never
			// ends. The result of Utility.getNumero(0, lista.size()) is used as an index, so it
			// must lie between 0 and size-1. With lista = [chiesa] and quanti 1, the first draw
			// ends the loop.
			while (completo.size()!=quanti){
				selezionato = lista.get(Utility.getNumero(0, lista.size()));
				if (completo.contains(selezionato)==false) {
					completo.add(selezionato);
				}
			}
		
			for (int i = 0; i<completo.size(); i++){
				// Each chosen characteristic carries the same value numero; the first constructor
				// argument is always 0 here.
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
		// Two costs by default. Cases 1 and 3 lower this to 1 because their lists hold a single
		// characteristic. Ids outside 1 to 3, such as 13, leave lista empty and produce no cost.
		int quanti = 2;
		
		switch (_id_scelta) {
		case 1:
			numero = Generatore.getValore(-2);
			lista.add(tipoCaratteristica.oro);
			quanti = 1;
			break;
		// Choice 2 draws 2 distinct characteristics out of the 7 listed, for example popolo and
		// scienza, and both get the value from Generatore.getValore(0) set above.
		case 2: 
			lista.add(tipoCaratteristica.popolo);
			lista.add(tipoCaratteristica.nobilta);
			lista.add(tipoCaratteristica.cultura);
			lista.add(tipoCaratteristica.commercio);
			lista.add(tipoCaratteristica.scienza);
			lista.add(tipoCaratteristica.vassalli);
			lista.add(tipoCaratteristica.fazioni);
			break;
		case 3: 
			numero = Generatore.getValore(-3);
			lista.add(tipoCaratteristica.chiesa);
			quanti = 1;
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
		
		//Genero tutte le scelte possibili.
		Scelta scelta_1;
		Scelta scelta_2;
		Scelta scelta_3;
		
		ArrayList<Scelta> da_scegliere = new ArrayList<Scelta> ();
		
		// Benefits and costs are computed once, when the choice is built, and each choice gets an
		// empty failure text and the shared success text.
		scelta_1 = new Scelta(
				1, context.getString(R.string.cenafamiglia_composto_scena_3_scelta_4), "", false, getBenefici(1),
						getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_1);
	
		scelta_2 = new Scelta(
				2, context.getString(R.string.cenafamiglia_composto_scena_3_scelta_5), "", false, getBenefici(2),
						getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_2);
		
		scelta_3 = new Scelta(
				3, context.getString(R.string.cenafamiglia_composto_scena_4_descrizione_1), "", false, getBenefici(3),
						getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
		da_scegliere.add(scelta_3);
		
		
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		Scelta scelta_rand;
		//Adesso le riduco a 3.
		while (scelte.size()<3){
			scelta_rand = da_scegliere.get(Utility.getNumero(0, da_scegliere.size()));
			if (scelte.contains(scelta_rand)==false){
				scelte.add(scelta_rand);
			}
		}
		
		//Genero gli impegni stagionali.
		Scelta scelta_impegno;
		// Choice 13 is appended after the shuffle, so it always comes last. Neither switch handles
		// 13, so its benefit and cost lists are empty.
		scelta_impegno = new Scelta(13, context.getString (R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13),
				100, "", "", tipoScelta.impegniStagionali, context.getString (R.string.risorse_semplice_scena_1_scelta_8), context);
		
		scelte.add(scelta_impegno);
		
		// The only scene gets a randomly picked title and description and the same image name that
		// getImmagine returns.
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
		descrizione = context.getString(R.string.cenafamiglia_composto_scena_4_scelta_1);
		// All choices share one success text, and its _TITOLO_ placeholder is filled by a fresh
		// Generatore.generaTitolo call each time.
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}
	
	@Override
	public String generaTitoloScena(int _id_scena) {
		ArrayList<String> generi = new ArrayList<String>();
		String descrizione = "";

		// Only scene id 1 fills the candidates, and getScene asks only for scene 1; one of the two
		// strings is picked at random.
		if (_id_scena==1){
			generi.add(context.getString(R.string.cenafamiglia_composto_scena_4_scelta_2));
			generi.add(context.getString(R.string.cenafamiglia_composto_scena_4_scelta_3));
		}

		descrizione = generi.get(Utility.getNumero(0, generi.size()));
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		   
		return descrizione;
	}
	
	@Override
	public String generaDescrizioneScena(int _id_scena) {
		ArrayList<String> generi = new ArrayList<String>();
		String descrizione = "";
		
		if (_id_scena==1){
			generi.add(context.getString(R.string.cenafamiglia_composto_scena_3_scelta_2));
			generi.add(context.getString(R.string.cenafamiglia_composto_scena_3_scelta_3));
		}

		descrizione = generi.get(Utility.getNumero(0, generi.size()));
		
		// A new church character is made on each call to supply the name for _NOME_, while _CITTA_
		// gets a generated city name.
		Personaggio personaggio = new Personaggio(tipoPersonaggio.chiesa, context);
		
		String nome = personaggio.nomeCompleto;
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		descrizione = descrizione.replace("_NOME_", nome);
		descrizione = descrizione.replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
		return descrizione;
	}
	
	@Override
	public String generaImmagine(int _id_scena) {
		return "evento_cerimonia_semplice";
	}
	
}
