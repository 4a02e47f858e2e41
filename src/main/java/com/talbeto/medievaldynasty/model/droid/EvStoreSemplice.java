/*
 * Defines an investimenti-type Evento subclass whose single scene lists five choices in a fixed
 * order. Choice 1 is of type chiudiEvento. Choices 2 to 4 are of the visitaStoreCompraXP,
 * visitaStoreCompraScrigni and visitaStoreCompraCimeli types, followed by the fixed choice 13.
 * None of the choices carries benefits or costs, since both effect methods return empty lists.
 * Title and description come from one-entry lists, with _TITOLO_ replaced by
 * Generatore.generaTitolo.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvStoreSemplice extends Evento{
	
	public EvStoreSemplice(int idEvento, String nomeEvento, int priorita,
			int durata, int potereF, Context context) {
		
		super(idEvento, nomeEvento, priorita, durata, potereF, context);
	}



	public tipoEvento getTipoEvento() {
			return tipoEvento.investimenti;
	}

	
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	public String getSoundtrack() {
		return  new Suono(tipoSuono.positiva_corta).url_suono;
	}
	

	
	public ArrayList<Scena> getScene() {
		
		ArrayList<Scena> scene = new ArrayList<Scena>();
		
		int numeroScelte=0;
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		
		numeroScelte++;
		// Choice 1 is the only one built with 0 instead of 100. It is also the only one of type
		// chiudiEvento and the only one that uses the generated failure text.
		scelte.add(new Scelta(numeroScelte, context.getString(R.string.wof_chat_scherzo_10),
				"", false, getBenefici(numeroScelte), getPossibiliCosti(numeroScelte), 0, generaDescrizioneFallimento(numeroScelte), generaDescrizioneSuccesso(numeroScelte), tipoScelta.chiudiEvento, "", context));

		numeroScelte++;
		// Choices 2 to 4 pass "1" as the third argument. In the slot where choice 1 passes
		// generated failure text, they pass a fixed resource-style name, and they add an extra
		// label. Their tipoScelta decides which store action follows.
		scelte.add(new Scelta(numeroScelte, context.getString(R.string.wof_chat_scherzo_2),
				"1", false, getBenefici(numeroScelte), getPossibiliCosti(numeroScelte), 100, "evento_benilusso_composto_small", generaDescrizioneSuccesso(numeroScelte), tipoScelta.visitaStoreCompraXP, context.getString(R.string.wof_chat_scherzo_3), context));
		
		numeroScelte++;
		scelte.add(new Scelta(numeroScelte, context.getString(R.string.wof_chat_scherzo_4),
				"1", false, getBenefici(numeroScelte), getPossibiliCosti(numeroScelte), 100, "chest_3", generaDescrizioneSuccesso(numeroScelte), tipoScelta.visitaStoreCompraScrigni, context.getString(R.string.wof_chat_scherzo_5), context));

		numeroScelte++;
		scelte.add(new Scelta(numeroScelte, context.getString(R.string.wof_chat_scherzo_6),
				"1", false, getBenefici(numeroScelte), getPossibiliCosti(numeroScelte), 100, "cimelio_504", generaDescrizioneSuccesso(numeroScelte), tipoScelta.visitaStoreCompraCimeli, context.getString(R.string.wof_chat_scherzo_7), context));

		// The fixed choice 13 comes last, added after the numbered choices, so the counter above
		// stops at 4.
		scelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8), context));

		
		Scena scena1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context);
		scene.add(scena1);
		
	
		return scene;
	}

	

	public String generaTitoloScena(int scena) {
		
		String titolo="";
		ArrayList<String> titoli = new ArrayList<String>();

		// Only scene 1 is filled in. Any other number leaves the list empty, and ArrayList.get on
		// an empty list throws IndexOutOfBoundsException.
		if(scena==1){
			titoli.add(context.getString(R.string.wof_chat_saluto_partner_ostile_8));
		}
		
		// With a single entry, any index in range selects that one title. The random index pattern
		// is kept the same as in the multi-entry events.
		titolo=titoli.get(Utility.getNumero(0, titoli.size()));
		
		//sostituisco
		titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return titolo;		
	}
	

	public String generaDescrizioneScena(int scena) {
		
		String descrizione="";
		ArrayList<String> descrizioni = new ArrayList<String>();

		if(scena==1){
			descrizioni.add(context.getString(R.string.wof_chat_saluto_partner_ostile_9));
		}
		
		// Same single-entry pattern as the title, with the same requirement that scena be 1.
		descrizione=descrizioni.get(Utility.getNumero(0, descrizioni.size()));
		
		//sostituisco
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;		
	}
	

	public String generaDescrizioneSuccesso(int scelta) {
		
		String successo = context.getString(R.string.wof_chat_sovrano_1);

		//sostituisco
		successo = successo.replace("_TITOLO_", Generatore.generaTitolo(context));
		return successo;		
	}
	

	public String generaImmagine(int scena) {
		return "evento_store_semplice";
	}
	

	/**
	 * Reached only for choice 1; choices 2 to 4 pass their own fixed string in this position
	 * instead.
	 */
	public String generaDescrizioneFallimento(int scelta) {	
		String fallimento = context.getString(R.string.wof_chat_scherzo_1);

		//sostituisco
		fallimento = fallimento.replace("_TITOLO_", Generatore.generaTitolo(context));
		return fallimento;
	}
	
	
	public String getImmagine() {
		return "evento_store_semplice";
	}

	
	/**
	 * Both effect methods return an empty list for every number, so no choice here changes any
	 * characteristic.
	 */
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {

		return new ArrayList<InfluenzaCaratteristiche>();
	}

	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {

		return new ArrayList<InfluenzaCaratteristiche>();
	}
	
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {
		return new ArrayList<tipoCaratteristica>();
	}

	public String getTitolo() {
		return context.getString(R.string.wof_chat_saluto_partner_ostile_8);
	}
	
	public String getDescrizione() {
		return context.getString(R.string.wof_chat_saluto_partner_ostile_7);
	}

	public String getSoggetto() {
		return "";
	}
	
	public boolean getEventoStorico(){
		return false;
	}


		

}
