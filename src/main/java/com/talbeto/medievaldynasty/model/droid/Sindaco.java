/*
 * Models a mayor official whose bonuses scale with a level derived from its skill. The constructor
 * passes the mayor type code to Funzionario and zeroes the five percentage bonuses. For any id
 * other than 0, it then computes livello from skill, sets every bonus through inizializzaBonus and
 * builds descBonus. The description depends on that order, since getDescrizioneBonusSindaco reads
 * livello and the bonus fields. context, skill and nomeCompleto come from Funzionario.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class Sindaco extends Funzionario
{
	
	/**
	 * Stays null for id 0, because only a non-zero id builds it.
	 */
	public String descBonus;
	/**
	 * Index into the skill bands from Funzionario.getFascieSkill; left at 0 for id 0.
	 */
	public int livello;
	
	/**
	 * After inizializzaBonus all five bonuses hold the same value.
	 */
	public int bonusPercSuccessoPianoAccumulo;
	public int bonusPercCostoProduzioneCitta;
	public int bonusPercTurniEdifici;
	public int bonusPercTurniPianoAccumulo;
	public int bonusPercTurniProduzionecitta;
	
	public Sindaco(int id, Context context)
	{
		super(id, Parametri.TIPO_PERS_SINDACO(), context);
		
		bonusPercSuccessoPianoAccumulo = 0;
		bonusPercCostoProduzioneCitta = 0;
		bonusPercTurniEdifici = 0;
		bonusPercTurniPianoAccumulo = 0;
		bonusPercTurniProduzionecitta = 0;
		
		// Id 0 skips the level and description work and leaves every bonus at 0.
		if (id != 0)
		{
			livello = Funzionario.getLivelloAbilitaDaSkill(this.skill);
			
			inizializzaBonus(livello);
			descBonus = getDescrizioneBonusSindaco();
			
		}
	}

    public String getDescrizioneBonusSindaco()
	{
		String descrizioneBonus = "";
		
		// Every band is listed as its competence label, the band and a comma, e.g. label 0, band 0
		// and a comma. That list replaces _GRADI_ in the first template, and the per-level
		// constant, padded to two digits, replaces _NUM_.
		ArrayList<String> listaFasce = Funzionario.getFascieSkill();
		
		for (int i = 0; i < listaFasce.size(); i++)
		{
			descrizioneBonus += " " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(i), context) + " " + listaFasce.get(i) + ", ";
		}
		
		descrizioneBonus = context.getString(R.string.mng_funzionari_congeda_nondisponibile).replace("_GRADI_",
		                                                                                                                   descrizioneBonus).replace("_NUM_",
		                                                                                                                                             String.format(Locale.US,
		                                                                                                                                                            "%02d",
		                                                                                                                                                            Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO())) + "\n\n";
		
		// The second paragraph names the mayor in upper case and shows skill padded to two digits,
		// e.g. 7 becomes 07.
		descrizioneBonus += context.getString(R.string.mng_funzionari_congeda_conferma_noxp).replace("_NOME_",
		                                                                                                              this.nomeCompleto.toUpperCase()).replace("_NUM_",
		                                                                                                                                                       String.format(
				                                                                                                                                                       Locale.US,
				                                                                                                                                                       "%02d",
				                                                                                                                                                       this.skill)) + "\n\n";
		
		// Level 0 shows only the first band and a fixed line. Any other level shows its own label
		// and band, which needs livello to be a valid index into listaFasce, followed by one line
		// per bonus.
		if (livello == 0)
		{
			descrizioneBonus += context.getString(R.string.mng_fazione_missione_8_descrizione).toUpperCase() + listaFasce.get(0) + "\n";
			
			descrizioneBonus += context.getString(R.string.mng_fazopme_avvia_missione_eti) + "\n\n";
		} else
		{
			descrizioneBonus += Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + livello, context).toUpperCase() + listaFasce.get(livello) + "\n";
			
			// Each bonus line replaces _NUM_ with the plain value, in this order:
			// bonusPercTurniPianoAccumulo, bonusPercCostoProduzioneCitta, bonusPercTurniEdifici,
			// bonusPercTurniProduzionecitta, bonusPercSuccessoPianoAccumulo.
			descrizioneBonus += " - " + context.getString(R.string.mng_funzionari_ambasciatori).replace("_NUM_",
			                                                                                                                String.valueOf(bonusPercTurniPianoAccumulo)) + "\n";
			
			descrizioneBonus += " - " + context.getString(R.string.mng_funzionari_ambasciatori_abilita_0).replace("_NUM_",
			                                                                                                                        String.valueOf(bonusPercCostoProduzioneCitta)) + "\n";
			
			descrizioneBonus += " - " + context.getString(R.string.mng_funzionari_ambasciatori_abilita_1).replace("_NUM_",
			                                                                                                                         String.valueOf(bonusPercTurniEdifici)) + "\n";
			
			descrizioneBonus += " - " + context.getString(R.string.mng_funzionari_ambasciatori_abilita_2).replace("_NUM_",
			                                                                                                                        String.valueOf(bonusPercTurniProduzionecitta)) + "\n";
			
			descrizioneBonus += " - " + context.getString(R.string.mng_funzionari_ambasciatori_abilita_3).replace("_NUM_",
			                                                                                                                         String.valueOf(bonusPercSuccessoPianoAccumulo)) + "\n";
			
		}
		return descrizioneBonus;
	}
	
	public void inizializzaBonus(int lvl)
	{
		
		// Linear in level: with a per-level constant of 5, level 3 gives 15 for each bonus, and
		// level 0 gives 0.
		bonusPercSuccessoPianoAccumulo = Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() * lvl;
		bonusPercCostoProduzioneCitta = Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() * lvl;
		bonusPercTurniEdifici = Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() * lvl;
		bonusPercTurniPianoAccumulo = Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() * lvl;
		bonusPercTurniProduzionecitta = Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() * lvl;
		
	}
	
}
