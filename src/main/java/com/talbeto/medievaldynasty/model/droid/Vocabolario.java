/*
 * Builds a random dialogue reply by reading numbered string resources under a key, picking one at
 * random, and filling the user and droid name placeholders from the app settings.
 */
package com.talbeto.medievaldynasty.model.droid;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.Random;

public class Vocabolario
{

	/**
	 * Get risposta dialogo
	 * @return La risposta dialogo corrispondente
	 */
	public static String getRispostaDialogo(String chiaveTesto) 
	{
		ArrayList<String> temp = new ArrayList<String>();
		for (int _i = 1; _i < 1000; _i++) 
		{
			try 
			{
				String result = Utility.getValoreDaChiaveRisorsaFile(chiaveTesto + "_" + Integer.toString(_i), MainActivity.context);
				if (result==null)
				{
					break;
				}
				else
					temp.add(result);
	
			} 
			catch (Exception ex2) 
			{
			}
		}
		int numeroVoci = temp.size();
		// Picks a suffix from 1 to numeroVoci inclusive, matching the 1-based resource numbering;
		// with three entries collected, nextInt(3) + 1 yields 1, 2 or 3.
		String chiave = chiaveTesto + "_" + String.valueOf((new Random().nextInt((numeroVoci - 1) + 1) + 1));
		String result = Utility.getValoreDaChiaveRisorsaFile(chiave, MainActivity.context);
		//Rimpiazza il nome dell'utente nelle risposte del droide
		if (result.contains("{NOME_UTENTE}"))
		{
			String nomeUtente = appSettings.getset_stringa(MainActivity.context, "Utente_Nome", "", false, "");
			// An empty stored user name falls back to a random reply from the
			// NomiAlternativiUtente key, produced by this same method.
			if (nomeUtente.equals(""))
				nomeUtente = Vocabolario.getRispostaDialogo("NomiAlternativiUtente");
			result = result.replace("{NOME_UTENTE}",nomeUtente);
		}
		//Rimpiazza il nome del droide nelle risposte
		if (result.contains("{NOME_DROIDE}"))
		{
			// The droid name comes from the settings, with a fixed default when it is unset.
			String nomeDroide = appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "\u91cd\u5efa\u5e1d\u56fd\u65f6\u4ee3", false, "");
			result = result.replace("{NOME_DROIDE}",nomeDroide);
		}
		return result;
	}

	
}
