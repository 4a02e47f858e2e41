/*
 * Computes the final game score from stored parameters and settings when an instance is created.
 * The constructor reads the final year and fills each component through the private helpers. It
 * then adds them into puntiFinale: the truncated average of sixteen characteristic parameters, a
 * 500-point bonus for reaching the last year, time points, stored act points and achievement
 * points. context must be assigned first, because every helper reads the field.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.appSettings;

public class Score {
	public int puntiAchievements;
	public int anniTrascorsi;
	public int annoFinale;
	public int puntiCaratteristiche;
	public int puntiBonus;
	public int puntiTempo;
	public int puntiAtti;
	public int puntiFinale;
	Context context;
	
	public Score(Context _context){
		context = _context;
		annoFinale = DatiParametri.getValoreParametro(tipoParametro.anno, context);
		// Years played, e.g. a final year 40 above ANNO_INIZIALE gives 40; this value drives both
		// the bonus and the time points.
		anniTrascorsi = annoFinale - Parametri.ANNO_INIZIALE();
		puntiCaratteristiche = calcolaMediaCaratteristiche();
		puntiBonus = calcolaBonus(anniTrascorsi);
		puntiTempo = calcolaPuntiTempo(anniTrascorsi);
		puntiAtti = DatiParametri.getValoreParametro(tipoParametro.score_atti, context);
		puntiAchievements = calcolaPuntiAchievements();
		puntiFinale = puntiCaratteristiche + puntiBonus + puntiTempo + puntiAtti +puntiAchievements;
		
	}

	private int calcolaBonus(int anni) {
		int bonus;
		// All or nothing: 500 only when the years played reach the full span from ANNO_INIZIALE to
		// ANNO_FINALE, otherwise 0.
		if(anni>=Parametri.ANNO_FINALE()-Parametri.ANNO_INIZIALE()) bonus = 500; else bonus = 0;
		return bonus;
	}

	private int calcolaMediaCaratteristiche() {
		int mediaCaratteristiche;
		int tot = 
			DatiParametri.getValoreParametro(tipoParametro.barbari, context) +
			DatiParametri.getValoreParametro(tipoParametro.chiesa, context) +
			DatiParametri.getValoreParametro(tipoParametro.cibo, context) +
			DatiParametri.getValoreParametro(tipoParametro.commercio, context) +
			DatiParametri.getValoreParametro(tipoParametro.cultura, context) +
			DatiParametri.getValoreParametro(tipoParametro.esercito, context) +
			DatiParametri.getValoreParametro(tipoParametro.fazioni, context) +
			DatiParametri.getValoreParametro(tipoParametro.ferro, context) +
			DatiParametri.getValoreParametro(tipoParametro.infrastrutture, context) +
			DatiParametri.getValoreParametro(tipoParametro.nobilta, context) +
			DatiParametri.getValoreParametro(tipoParametro.oro, context) +
			DatiParametri.getValoreParametro(tipoParametro.pietra, context) +
			DatiParametri.getValoreParametro(tipoParametro.popolo, context) +
			DatiParametri.getValoreParametro(tipoParametro.scienza, context) +
			DatiParametri.getValoreParametro(tipoParametro.servi, context) +
			DatiParametri.getValoreParametro(tipoParametro.vassalli, context);
		// Integer division truncates, e.g. a total of 810 gives 50.
		mediaCaratteristiche = tot / 16;
		
		return mediaCaratteristiche;
	}
	
	private int calcolaPuntiAchievements(){
		int punti = 0;
		// Achievement ids run from 1 through ACHIEVEMENTS_DISPONIBILI inclusive; an achievement
		// whose completion date reports year 1900 through getYear adds nothing.
		for (int i = 1; i < Parametri.ACHIEVEMENTS_DISPONIBILI()+1; i++) {
			Achievement achievement = new Achievement(i, context);
			if(achievement.dataCompletamento.getYear()!=1900)punti = punti + achievement.punteggio;
		}
		return punti;
	}
	
	private int calcolaPuntiTempo(int anni) {
		//se imposto la difficoltà ad alta guadagno più punti
		int bonusDiff = appSettings.getset_integer(context, "LivelloDifficolta", 1,  false, 0);
		// Two points per year plus the stored difficulty level, e.g. 30 years at level 2 gives 62.
		int puntiTemp =  anni*2+bonusDiff*1;
		return puntiTemp;
	}

}
