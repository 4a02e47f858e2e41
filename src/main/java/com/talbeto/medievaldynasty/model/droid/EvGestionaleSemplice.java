/*
 * Builds an automatic simple-scene event for one row of a management queue held in
 * dcpCodaGestione, whose tipo_entita says whether it concerns a city, an army or a faction and
 * whose tipo_coda names the queued action. getTitolo loads the subject from id_padre, stores its
 * display name in nomeSoggetto and, for cities, the city in dc; the other text, image and scene
 * methods then build their strings from resource keys of the form mng_evs_ plus tipo_coda plus a
 * suffix. The scene offers a panel choice, a close choice, an optional repeat-production choice
 * and a seasonal-commitments choice.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvGestionaleSemplice extends Evento 
{
	/**
	 * Empty until getTitolo fills it with the subject's upper-cased name followed by a bracketed
	 * region or faction name.
	 */
	String nomeSoggetto;
	/**
	 * Set only by the city branch of getTitolo; army and faction events leave it null, and only
	 * city paths read dc.livello.
	 */
	DatiCitta dc;
	public EvGestionaleSemplice(int id, String titolo, int turni, int minimoPercentuale, int massimoPercentuale, int val, Context context)
	{
		super(id, titolo, turni, minimoPercentuale, massimoPercentuale,val, context);
		nomeSoggetto="";
	}
	@Override public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {return new ArrayList<tipoCaratteristica>();}
	@Override public String getDescrizione() 
	{
		// A faction entity matches neither branch, so its description is the empty string.
		String descr="";
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
		{
			descr=Utility.getValoreDaChiaveRisorsaFile("mng_evs_" + dcpCodaGestione.tipo_coda + "_descrizione", context).replace("_CITTA_", nomeSoggetto);
			// For the three building queue types, _EDIFICIO_ is filled from key
			// mng_loc_citta_edificio_ plus id_codice plus _titolo, e.g.
			// mng_loc_citta_edificio_4_titolo for id_codice 4.
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
			{
				descr=descr.replace("_EDIFICIO_", Utility.getValoreDaChiaveRisorsaFile("mng_loc_citta_edificio_"+ String.valueOf(this.dcpCodaGestione.id_codice) +"_titolo",context).toUpperCase());
			}
		}
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
		{
			descr= context.getString(R.string.mng_evs_defezionecitta_conquista_scelta_1).replace("_ESERCITO_", nomeSoggetto);
		}
		return descr;
	}
	@Override public boolean getEventoStorico() {return false;}
	@Override public String getImmagine()
	{
		// Builds evento_ plus a part plus _semplice: a building queue with id_codice 4 gives
		// evento_edificio_4_semplice, city production at level 3 gives evento_citta_3_semplice,
		// defence queues give evento_difesecitta_semplice, and any non-city entity, factions
		// included, gives evento_esercito_semplice.
		String immagine="evento_";
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
		{
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				immagine+="edificio_" + String.valueOf(this.dcpCodaGestione.id_codice);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
				immagine+="citta_" + String.valueOf(dc.livello);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese)) ||  dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese)))
				immagine+="difesecitta";
		}
		else
			immagine+="esercito";
		immagine+="_semplice";
		return immagine;
	}
	@Override public tipoEvento getTipoEvento() {return tipoEvento.automatico;}
	@Override public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public tipoScena getTipoScena() {return tipoScena.semplice;}
	@Override public String getSoundtrack() 
	{
		// The sabotage test comes first, so any queue type containing sabotaggio gets the
		// mysterious track whatever the entity; an entity outside the three listed keeps the
		// udienza default.
		tipoSuono ts=tipoSuono.udienza_corta;
		if (dcpCodaGestione.tipo_coda.contains("sabotaggio"))
			ts=tipoSuono.misteriosa_corta;
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
			ts=tipoSuono.udienza_corta;
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
			ts=tipoSuono.epica_corta;
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni)))
			ts=tipoSuono.decisioni_corta;
		return new Suono(ts).url_suono;
		
	}
	@Override public String getSoggetto() {return "";}
	@Override public String generaDescrizioneFallimento(int idScena){return "";}
	@Override public String generaDescrizioneSuccesso(int idScena)
	{
		// Armies use a fixed success text; other entities read mng_evs_ plus tipo_coda plus
		// _scena_1_successo.
		String immagine= "";
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
			immagine= context.getString(R.string.mng_evs_defezionecitta_conquista_titolo);
		else
			immagine= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scena_1_successo",context);
		immagine=immagine.replace("_TITOLO_", Generatore.generaTitolo(context));
		return immagine;
	}
	@Override public String getTitolo()
	{
		// Sets nomeSoggetto and, for cities, dc. The description, image and scene
		// methods depend on both, so this runs first.
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
		{
			DatiEsercito de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre,context);
			// Army subject: the army name upper-cased, then the region name in brackets as
			// returned by DatiRegione.
			nomeSoggetto= de.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(de.regione,context)+")";
			return context.getString(R.string.mng_evs_defezionecitta_perdita_descrizione);
		}
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni)))
		{
			// id_padre is the faction: its name is the subject, as the mission's queue row names it
			DatiFazione df = DatiFazione.getFazioneByID(dcpCodaGestione.id_padre,context);
			// Faction subject: the upper-cased dynasty followed by the faction name in brackets,
			// which is not upper-cased.
			nomeSoggetto= df.dinastia.toUpperCase()+" ("+df.nome+")";
			return Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_titolo",context);
		}
		else
		{
			// Every entity other than armies and factions is treated as a city here, loading dc
			// from id_padre.
			dc = DatiCitta.getCittaByID(dcpCodaGestione.id_padre, context);
			// dc is capped before any image reads it: with a maximum of 5 and a stored level of 7,
			// a production image becomes evento_citta_5_semplice.
			if (dc.livello>Parametri.CITTA_DIMENSIONE_MAX_LIVELLO())
			{
				// clamp the city level and fix it in the database as well
				dc.livello=Parametri.CITTA_DIMENSIONE_MAX_LIVELLO();
				
				// The database comes from the running MainActivity when one exists, otherwise a
				// new DataBaseBOT is built on this event's context, so the update also runs
				// without an activity instance.
				MainActivity ma= MainActivity.getInstance();
				DataBaseBOT mdb;
				if (ma!=null)
				    mdb = ma.getDb();
				else
                    mdb = new DataBaseBOT(this.context);
				
                mdb.normalizzaMassimoValoreLivelloCitta();
                
			}
			// City subject: upper-cased city name with the region name in brackets, which the
			// _CITTA_ placeholders later receive.
			nomeSoggetto= dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(dc.regione,context)+")";
			return Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_titolo",context);
		}
	}
	@Override public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {return new ArrayList<InfluenzaCaratteristiche>();}
	@Override public String generaImmagine(int idScena)
	{
		// Same naming rules as getImmagine, applied to the scene image; idScena is not used.
		String inizio= "evento_";
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
		{
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				inizio+="edificio_" + String.valueOf(this.dcpCodaGestione.id_codice);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
				inizio+="citta_" + String.valueOf(dc.livello);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese)) ||  dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese)))
				inizio+="difesecitta";
		}
		else
			inizio+="esercito";
		inizio+="_semplice";
		return inizio;
	}
	@Override public String generaTitoloScena(int idScena)
	{
		// City events use the title stored on the queue row; armies and factions both get the same
		// text getTitolo returns for armies.
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
			return dcpCodaGestione.titolo;
		else
			return context.getString(R.string.mng_evs_defezionecitta_perdita_descrizione);
	}
	@Override public String generaDescrizioneScena(int idScena)
	{
		String immagine="";
		// Only armies use the fixed text with _ESERCITO_; factions go through the other path and
		// read the tipo_coda key, so their _CITTA_ placeholder receives the faction subject name.
		if(dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
		{
			immagine= context.getString(R.string.mng_evs_defezionecitta_conquista_scena_1_descrizione_1).replace("_ESERCITO_",nomeSoggetto);
		}
		else
		{
			immagine= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scena_1_descrizione_1",context);
			immagine=immagine.replace("_CITTA_", nomeSoggetto);
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				immagine=immagine.replace("_EDIFICIO_", Utility.getValoreDaChiaveRisorsaFile("mng_loc_citta_edificio_"+ String.valueOf(this.dcpCodaGestione.id_codice) +"_titolo",context).toUpperCase());
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
				immagine=immagine.replace("_PRODUZIONE_", Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_"+ String.valueOf(this.dcpCodaGestione.id_codice) +"_titolo",context).toUpperCase());
		}
		immagine=immagine.replace("_TITOLO_", Generatore.generaTitolo(context));
		return immagine;
	}
	/**
	 * Chooses the choice texts per entity. Factions read their keys as cities do, but have no
	 * choice 4. Armies have no choice 4 text. For any unlisted entity, ts stays on the city panel.
	 */
	@Override public ArrayList<Scena> getScene()
	{
		tipoScelta ts= tipoScelta.gestionalePannelloCitta;
		// The choice texts start empty, so an entity matching none of the branches still builds
		// the scene with empty choice texts.
		String immaginePrima= "",immagineDopo="",immagineTreFinale="",tipoScelta2="",tipoScelta4="";
 		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
		{
			ts=tipoScelta.gestionalePannelloCitta;
			immaginePrima= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1",context);
			tipoScelta2= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1_spiegazione",context);
			immagineDopo = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_2",context);
			immagineTreFinale= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_4",context);
			tipoScelta4 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_4_spiegazione",context);
		}
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni)))
		{
			ts=tipoScelta.gestionalePannelloFazione;
			immaginePrima= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1",context);
			tipoScelta2= Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1_spiegazione",context);
			immagineDopo = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_2",context);
			immagineTreFinale="";
		}
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
		{
			ts=tipoScelta.gestionalePannelloEsercito;
			// Armies read fixed mng_evs_esercito_miglioramenti keys instead of keys built from
			// tipo_coda.
			immaginePrima= Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_1",context);
			tipoScelta2= Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_1_spiegazione",context);
			immagineDopo = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_2",context);
			immagineTreFinale= "";
			tipoScelta4 = "";
		}
		
		ArrayList<Scena> elenco= new ArrayList<Scena>();
 		ArrayList<Scelta> scelte= new ArrayList<Scelta>();
		// Choice 11 carries the panel type held in ts with its explanation text; choice 12 has
		// type chiudiEvento.
		scelte.add(new Scelta(11,immaginePrima,"",false,getBenefici(11),  getPossibiliCosti(11),100,generaDescrizioneFallimento(11),generaDescrizioneSuccesso(11),ts,tipoScelta2,context));
		scelte.add(new Scelta(12,immagineDopo,"",false,getBenefici(12),  getPossibiliCosti(12),100,generaDescrizioneFallimento(12),generaDescrizioneSuccesso(12),tipoScelta.chiudiEvento,context.getString(R.string.mng_evs_citta_produzione_descrizione),context));
		// Choice 4 is added only for city production queues whose CittaProduzione, loaded from
		// id_codice and id_padre, is repeatable, so the empty choice 4 texts set for armies and
		// factions are never shown.
		if ((dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))&& (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione))))
		{
			CittaProduzione cp= new CittaProduzione(this.dcpCodaGestione.id_codice,this.dcpCodaGestione.id_padre,context);
			if (cp.sceltaRipetibile)
				scelte.add(new Scelta(4,immagineTreFinale,"",false,getBenefici(4),  getPossibiliCosti(4),100,generaDescrizioneFallimento(4),generaDescrizioneSuccesso(4),tipoScelta.ripetiProduzioneCitta,tipoScelta4,context));
		}
		// Choice 13 is always appended last, so the order is 11, 12, optional 4, then 13.
		scelte.add(new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),  getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
		Scena nuovaScenaGen= new Scena(generaTitoloScena(1), generaDescrizioneScena(1),generaImmagine(1),"", scelte,context);
		elenco.add(nuovaScenaGen);
		return elenco;
	}
}
