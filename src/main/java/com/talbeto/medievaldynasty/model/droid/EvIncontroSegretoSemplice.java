/*
 * Builds a one-scene intrigue event whose subject is a relative, or a generated noble when no
 * relative qualifies. getSoggetto encodes that subject as "display text|id". getNomeSoggetto later
 * reads the text part back from the inherited soggetto field. So soggetto must be filled before
 * getScene builds the scene description. getScene shuffles three fixed choices, appends a
 * seasonal-commitments choice, and wraps them in a single Scena. Each choice's rewards and costs
 * are drawn at random from getBenefici and getPossibiliCosti at construction time.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvIncontroSegretoSemplice extends Evento 
{


	/**
	 * All parameters go unchanged to Evento; this class adds no state of its own.
	 */
	public EvIncontroSegretoSemplice(int id, String s, int cicMin, int cicMax, int peso, Context c) 
	{
		super(id, s, cicMin, cicMax, peso, c);
	}
	
	@Override
	public String getSoggetto()
	{
		// A generated noble's name is the fallback, used as-is when the list below is empty.
		String s = "";
		
		ArrayList<DatiParente> eligibili = DatiParente.getDatiParentePiuSleale(context);
		
		s = new Personaggio(tipoPersonaggio.nobile,context).nomeCompleto;
		
		if (eligibili.size() > 0)
		{
			// Only the first entry of the list is used; its character supplies the name and id.
			DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(eligibili.get(0).id_personaggio, context);
			s = dp.nomeCompleto;
			Parente p_tmp = new Parente(eligibili.get(0), context);
			// Result looks like "Name (label: 07)|42": %02d pads the relative's percTrattiPositivi
			// to two digits, and the text after '|' is the character id.
			s += " (" + context.getString(R.string.albgen_eti_parente_albero_eta) + ": " + String.format("%02d", p_tmp.percTrattiPositivi) + ")|" + String.valueOf(dp.Id);
		}
		
		return s;
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.intrigo;
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}
	
	@Override
	public String getTitolo()
	{
		return context.getString(R.string.incidente_composto_scena_2_descrizione_1);
	}

	@Override
	public String getDescrizione() 
	{
		return context.getString(R.string.incidente_composto_scena_1_scelta_4);
	}
	
	@Override
	public String generaTitoloScena(int numero) 
	{
		String s = "";
		ArrayList<String> possibilis = new ArrayList<String>();
		
		// Only scene 1 is defined; any other number leaves the list empty, and the lookup below
		// has nothing to return.
		if (numero == 1)
		{
			possibilis.add(context.getString(R.string.incidente_composto_scena_3_scelta_2));
			possibilis.add(context.getString(R.string.incidente_composto_scena_3_scelta_3));
		}
		
		// Utility.getNumero(0, size) is used directly as an index, so it must yield a value from 0
		// to size-1.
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
			possibilis.add(context.getString(R.string.incidente_composto_scena_2_scelta_1));
			possibilis.add(context.getString(R.string.incidente_composto_scena_2_scelta_2));
		}
		
		s = possibilis.get(Utility.getNumero(0, possibilis.size()));
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		// _NOME_ comes from soggetto, so this needs soggetto already set in the "text|id" form or
		// as plain text.
		s = s.replace("_NOME_", getNomeSoggetto());
		
		return s;
	}
	
	public String getNomeSoggetto()
	{
		// Without a '|', the whole string is the name. split takes a regex, hence the escaped
		// pipe, and index 0 is the text before the first '|'.
		String s = soggetto;
		
		if (soggetto.contains("|"))
		{
			s = soggetto.split("\\|")[0];
		}
		
		return s;
	}

	@Override
	public String generaDescrizioneFallimento(int numeroScelta) 
	{
		// The same text is returned for every numeroScelta; only _TITOLO_ is filled in.
		String s = context.getString(R.string.incidente_composto_scena_2_scelta_3);;
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		return s;
	}

	@Override
	public String generaDescrizioneSuccesso(int numeroScelta) 
	{
		String s = context.getString(R.string.incidente_composto_scena_3_scelta_1);
		s = s.replace("_TITOLO_", Generatore.generaTitolo(context));
		return s;
	}

	@Override
	public ArrayList<Scena> getScene() 
	{
		ArrayList<Scena> scene = new ArrayList<Scena>();
		
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		
		Scelta s = new Scelta(1, context.getString(R.string.incidente_composto_scena_2_scelta_4), "", 
				false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), 
				tipoScelta.mostraEsito, "", context);
		scelte.add(s);
		
		s = new Scelta(2, context.getString(R.string.incidente_composto_scena_2_scelta_5), "", 
				false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), 
				tipoScelta.morteParente, "", context);
		scelte.add(s);
		
		s = new Scelta(3, context.getString(R.string.incidente_composto_scena_3_descrizione_1), "", 
				false, getBenefici(3), getPossibiliCosti(3), 50, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), 
				tipoScelta.mostraEsitoMorte, "", context);
		scelte.add(s);
		
		ArrayList<Scelta> scelteScena1 = new ArrayList<Scelta>();
		
		// The pool holds exactly three choices and three are needed, so this loop ends only once
		// every pool entry is drawn, giving them in random order. A pool smaller than three would
		// never end the loop.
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
		// The commitments choice is appended after the shuffle, so it is always the fourth and
		// last option.
		scelteScena1.add(sImpegni);
		
		Scena s_1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena1, context);
		scene.add(s_1);
		
		return scene;
	}

	@Override
	public String generaImmagine(int numeroScena) 
	{
		// The image ignores numeroScena and matches getImmagine.
		return "evento_incontrosegreto_semplice";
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
		return "evento_incontrosegreto_semplice";
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) 
	{
		// Always empty, whatever numeroScelta is.
		ArrayList<tipoCaratteristica> caratteristicheDenaro = new ArrayList<tipoCaratteristica>();
		
		return caratteristicheDenaro;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) 
	{
		ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
		
		// The default value and two-trait count apply only to cases below. Any unlisted choice,
		// such as 13, leaves the pool empty, so the method returns no benefits.
		int temp_valore = Generatore.getValore(0);
		int numeroCaratteristiche = 2;
		
		ArrayList<tipoCaratteristica> caratteristicheScelta = new ArrayList<tipoCaratteristica>();
		
		switch(numeroScelta)
		{
			case 1:
			{
				temp_valore = Generatore.getValore(3);
				caratteristicheScelta.add(tipoCaratteristica.nobilta);
				// The pool holds one trait here, so the count must drop to 1 or the draw loop
				// below could never finish.
				numeroCaratteristiche = 1;
				
				break;
			}
			case 2:
			{
				temp_valore = Generatore.getValore(3);
				caratteristicheScelta.add(tipoCaratteristica.oro);
				caratteristicheScelta.add(tipoCaratteristica.ferro);
				caratteristicheScelta.add(tipoCaratteristica.pietra);
				caratteristicheScelta.add(tipoCaratteristica.cibo);
				
				break;
			}
			case 3:
			{
				temp_valore = Generatore.getValore(2);
				caratteristicheScelta.add(tipoCaratteristica.nobilta);
				caratteristicheScelta.add(tipoCaratteristica.vassalli);
				caratteristicheScelta.add(tipoCaratteristica.chiesa);
				
				break;
			}
		}
		
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		
		if (caratteristicheScelta.size() > 0)
		{
			// Draws until numeroCaratteristiche distinct traits are chosen. For example, choice 2
			// picks two of oro/ferro/pietra/cibo, such as ferro and cibo. The pool must hold at
			// least that many traits.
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
				// Every chosen trait gets the same temp_valore, drawn once per call.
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
		int numeroCaratteristiche = 1;
		
		ArrayList<tipoCaratteristica> caratteristicheScelta = new ArrayList<tipoCaratteristica>();
		
		// Choice 3 and the commitments choice hit no case, so they come back with no costs.
		switch(numeroScelta)
		{
			case 1:
			{
				temp_valore = Generatore.getValore(-2);
				caratteristicheScelta.add(tipoCaratteristica.oro);
				
				break;
			}
			case 2:
			{
				temp_valore = Generatore.getValore(-2);
				caratteristicheScelta.add(tipoCaratteristica.nobilta);
				
				break;
			}
		}
		
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		
		if (caratteristicheScelta.size() > 0)
		{
			// With one trait in each listed pool, this picks that trait on the first draw.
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
