/*
 * Builds a one-scene diplomatic event with no stored subject: getSoggetto returns an empty string.
 * Names, titles and kingdoms are generated fresh each time a text is produced. getScene creates
 * three choices in a fixed order, shuffles them, appends the seasonal-commitments choice, and
 * wraps them in one Scena. For each choice, getBenefici and getPossibiliCosti draw from opposite
 * trait groups. Choice 1 gains material traits and costs knowledge traits, while choices 2 and 3
 * gain knowledge traits and cost material ones.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvIncontroSemplice extends Evento 
{


	public EvIncontroSemplice(int id, String s, int cicMin, int cicMax, int peso, Context c) 
	{
		super(id, s, cicMin, cicMax, peso, c);
	}
	
	@Override
	public String getSoggetto()
	{
		// Nothing here reads the subject back; the scene text generates its own names instead.
		return "";
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.diplomatico;
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}
	
	@Override
	public String getTitolo()
	{
		return context.getString(R.string.incidente_composto_scena_3_scelta_5);
	}

	@Override
	public String getDescrizione() 
	{
		return context.getString(R.string.incidente_composto_scena_3_scelta_4);
	}
	
	@Override
	public String generaTitoloScena(int numero) 
	{
		String s = "";
		ArrayList<String> possibilis = new ArrayList<String>();
		
		// Scene 1 is the only one with texts; other numbers leave the list empty before the
		// indexed lookup.
		if (numero == 1)
		{
			possibilis.add(context.getString(R.string.incontro_segreto_semplice_evento_descrizione));
			possibilis.add(context.getString(R.string.incontro_segreto_semplice_evento_titolo));
		}
		
		s = possibilis.get(Utility.getNumero(0, possibilis.size()));
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		
		return s;
	}

	@Override
	public String generaDescrizioneScena(int numero) 
	{
		String s = "";
		ArrayList<String> possibilis = new ArrayList<String>();
		
		if (numero == 1)
		{
			possibilis.add(context.getString(R.string.incidente_composto_scena_4_descrizione_1));
			possibilis.add(context.getString(R.string.incidente_composto_scena_4_scelta_1));
		}
		
		s = possibilis.get(Utility.getNumero(0, possibilis.size()));
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		// A new Personaggio is created for each call. This name is separate from the one put into
		// choice 2's text in getScene.
		s = s.replace("_NOME_", new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto);
		// _REGNO_ is filled with a generated kingdom name; it appears only in the scene
		// description.
		s = s.replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context));
		
		return s;
	}

	@Override
	public String generaDescrizioneFallimento(int numeroScelta) 
	{
		// One failure text and one success text serve all three choices.
		String s = context.getString(R.string.incidente_composto_scena_4_scelta_2);;
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		return s;
	}

	@Override
	public String generaDescrizioneSuccesso(int numeroScelta) 
	{
		String s = context.getString(R.string.incidente_composto_successo);
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		return s;
	}
	
	@Override
	public ArrayList<Scena> getScene() 
	{
		ArrayList<Scena> scene = new ArrayList<Scena>();

		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		
		Scelta s = new Scelta(1, context.getString(R.string.incidente_composto_scena_4_scelta_3), "", 
				false, getBenefici(1), getPossibiliCosti(1), 40, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), 
				tipoScelta.mostraEsitoMorte, "", context);
		scelte.add(s);
		
		// This local variable hides the inherited soggetto field, which this method leaves
		// unchanged.
		String soggetto = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;
		
		// Only choice 2's label has a _NOME_ placeholder filled in here.
		s = new Scelta(2, context.getString(R.string.incidente_composto_scena_4_scelta_4).replace("_NOME_", soggetto), "", 
				false, getBenefici(2), getPossibiliCosti(2), 80, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), 
				tipoScelta.mostraEsito, "", context);
		scelte.add(s);
		
		s = new Scelta(3, context.getString(R.string.incidente_composto_scena_4_scelta_5), "", 
				false, getBenefici(3), getPossibiliCosti(3), 60, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), 
				tipoScelta.mostraEsitoMorte, "", context);
		scelte.add(s);
		
		ArrayList<Scelta> scelteScena1 = new ArrayList<Scelta>();
		
		// The three distinct pool entries are all drawn, so this yields a random ordering of them.
		// The loop would not finish if the pool had fewer than three.
		while (scelteScena1.size() < 3)
		{
			Scelta cur_scelta = scelte.get(Utility.getNumero(0, scelte.size()));
			if (!scelteScena1.contains(cur_scelta))
			{
				scelteScena1.add(cur_scelta);
			}
		}
		
		// Aggiunta impegni
		Scelta sImpegni = new Scelta(13, 
				context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), 
				"", 
				false, //oggettoPresente 
				getBenefici(13), 
				getPossibiliCosti(13), 
				100, 
				"", //descrizione
				"", //successo
				tipoScelta.impegniStagionali, 
				context.getString(R.string.risorse_semplice_scena_1_scelta_8), 
				context);
		// The commitments choice uses id 13, which matches no case in getBenefici or
		// getPossibiliCosti, so it carries no benefits or costs.
		scelteScena1.add(sImpegni);
		
		Scena s_1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena1, context);
		scene.add(s_1);
		
		return scene;
	}

	@Override
	public String generaImmagine(int numeroScena) 
	{
		// The same image name is returned for any scene number, matching getImmagine.
		return "evento_incontro_semplice";
	}

	@Override
	public String getSoundtrack() 
	{
		Suono s = new Suono(tipoSuono.misteriosa_corta);
		return s.url_suono;
	}

	@Override
	public String getImmagine() 
	{
		return "evento_incontro_semplice";
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) 
	{
		ArrayList<tipoCaratteristica> caratteristicheDenaro = new ArrayList<tipoCaratteristica>();
		
		return caratteristicheDenaro;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) 
	{
		ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
		
		int temp_valore = Generatore.getValore(0);
		// Default count for cases that don't override it; case 2 keeps this single trait.
		int numeroCaratteristiche = 1;
		
		ArrayList<tipoCaratteristica> caratteristicheScelta = new ArrayList<tipoCaratteristica>();
		
		switch(numeroScelta)
		{
			case 1:
			{
				temp_valore = Generatore.getValore(3);
				caratteristicheScelta.add(tipoCaratteristica.oro);
				caratteristicheScelta.add(tipoCaratteristica.cibo);
				caratteristicheScelta.add(tipoCaratteristica.pietra);
				numeroCaratteristiche = 2;
				
				break;
			}
			case 2:
			// Choices 2 and 3 share one pool and one value; they differ only in how many traits
			// they get, set just below.
			case 3:
			{
				temp_valore = Generatore.getValore(2);
				caratteristicheScelta.add(tipoCaratteristica.scienza);
				caratteristicheScelta.add(tipoCaratteristica.cultura);
				caratteristicheScelta.add(tipoCaratteristica.commercio);
				
				if (numeroScelta == 3)
				{
					numeroCaratteristiche = 2;
				}
				
				break;
			}
		}
		
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		
		if (caratteristicheScelta.size() > 0)
		{
			// Draws until the needed number of distinct traits is reached. For example, choice 3
			// draws from scienza/cultura/commercio until two different ones are chosen, such as
			// cultura and scienza.
			while (caratteristiche.size() != numeroCaratteristiche)
			{
				tipoCaratteristica curCar = caratteristicheScelta.get(Utility.getNumero(0, caratteristicheScelta.size()));
				if (!caratteristiche.contains(curCar))
				{
					caratteristiche.add(curCar);
				}
			}
			
			for (int i = 0; i < caratteristiche.size(); i++)
			{
				// Each picked trait gets the same temp_valore, computed once before the draw.
				InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, temp_valore, caratteristiche.get(i));
				benefici.add(ic);
			}
		}
		
		return benefici;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) 
	{
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		
		int temp_valore = Generatore.getValore(0);
		// Two traits by default. Choice 2 lowers this to one, and choices 1 and 3 keep two out of
		// three-trait pools.
		int numeroCaratteristiche = 2;
		
		ArrayList<tipoCaratteristica> caratteristicheScelta = new ArrayList<tipoCaratteristica>();
		
		switch(numeroScelta)
		{
			case 1:
			{
				temp_valore = Generatore.getValore(-2);
				caratteristicheScelta.add(tipoCaratteristica.scienza);
				caratteristicheScelta.add(tipoCaratteristica.cultura);
				caratteristicheScelta.add(tipoCaratteristica.commercio);

				break;
			}
			case 2:
			{
				// Choice 2 gets the milder getValore(-1) cost, on a single material trait.
				temp_valore = Generatore.getValore(-1);
				caratteristicheScelta.add(tipoCaratteristica.oro);
				caratteristicheScelta.add(tipoCaratteristica.cibo);
				caratteristicheScelta.add(tipoCaratteristica.pietra);
				numeroCaratteristiche = 1;
				
				break;
			}
			case 3:
			{
				temp_valore = Generatore.getValore(-1);
				caratteristicheScelta.add(tipoCaratteristica.oro);
				caratteristicheScelta.add(tipoCaratteristica.cibo);
				caratteristicheScelta.add(tipoCaratteristica.pietra);
				
				break;
			}
		}
		
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		
		// Unlisted choice numbers leave the pool empty, so the result is an empty cost list.
		if (caratteristicheScelta.size() > 0)
		{
			while (caratteristiche.size() != numeroCaratteristiche)
			{
				tipoCaratteristica curCar = caratteristicheScelta.get(Utility.getNumero(0, caratteristicheScelta.size()));
				if (!caratteristiche.contains(curCar))
				{
					caratteristiche.add(curCar);
				}
			}
			
			for (int i = 0; i < caratteristiche.size(); i++)
			{
				InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, temp_valore, caratteristiche.get(i));
				costi.add(ic);
			}
		}
		
		return costi;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

}
