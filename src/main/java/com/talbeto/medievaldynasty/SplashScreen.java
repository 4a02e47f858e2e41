/*
 * Shows the startup screen and picks one supported language from the device locale. It stores the
 * raw locale and the chosen language code in app settings, shows a random tip and a version label,
 * then builds the game database and starts a DataBaseTask with the progress bar. When
 * onTaskFinished fires, completeSplash bumps a stored launch counter, opens MainActivity and
 * closes this screen. The chosen Locale is kept in locCultura and its language code in id_cultura.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;

import java.util.Locale;
import java.util.Random;

/**
 * Covers the deprecated Configuration.locale field and Resources.updateConfiguration call used in
 * restartInLocale.
 */
@SuppressWarnings("deprecation")
public class SplashScreen extends CulturaAppCompatActivity implements DataBaseTask.LoadingTaskFinishedListener {
	/**
	 * Stays null until onCreate builds it; getDb hands it out.
	 */
	private DataBaseBOT db = null;
	public String id_cultura;
	public Locale locCultura;
	/**
	 * Raw device locale string as read in onCreate, e.g. "it_IT", before it is reduced to a
	 * language.
	 */
	public String culturaOriginale="";
	public SharedPreferences settings;
	public Context context;
	/**
	 * Upper bound for the random tip number; each value from 1 to numTIPS needs a matching string
	 * resource named tip_N.
	 */
	public int numTIPS=30;
	
	// ---------------------------------------------------------------
	// Method: onCreate
	// ---------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inizializzaTipEVersione and the progress bar lookup, which
		// both call findViewById on it.
		setContentView(R.layout.activity_splash_screen);
		
		this.context=this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.settings=getSharedPreferences(Parametri.APPSETTINGS(), 0);
		
		// Rilevo Cultura Da Usare
		String cultura=Locale.getDefault().toString();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.culturaOriginale=cultura;
		// Salvataggio paese originale
		appSettings.getset_stringa(this.context, appSettings.BT_Paese_KeyName, appSettings.BT_Paese_Default, true, cultura);
		this.locCultura=this.inizializzaCultura(cultura,SplashScreen.this);
		// Only the language part is kept, e.g. "es" from new Locale("es").
		this.id_cultura=locCultura.getLanguage();
		
		// SALVATAGGIO settings
		appSettings.getset_stringa(this.context, appSettings.IDCultura_KeyName, appSettings.IDCultura_Default, true, this.id_cultura);
		inizializzaTipEVersione();
		// Database events are generated synchronously here, before the background task is created
		// and run.
		this.db=new DataBaseBOT(this.context);
		this.db.generaEventiGioco();
		ProgressBar progressBar = (ProgressBar)findViewById(R.id.action_divider);
		// This activity is passed as the LoadingTaskFinishedListener, so completion arrives in
		// onTaskFinished.
		DataBaseTask task = new DataBaseTask(progressBar, this);
		task.execute();
	}
	
    // ---------------------------------------------------------------
    // Method: onDestroy
    // ---------------------------------------------------------------
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
    // ---------------------------------------------------------------
    // Method: OnResume
    // ---------------------------------------------------------------
	@Override
    public void onResume() {
        super.onResume();
    }
	
    // ---------------------------------------------------------------
    // Method: OnTaskFinished
    // ---------------------------------------------------------------
	@Override
	public void onTaskFinished() {
		this.completeSplash();
	}
	private void completeSplash() {
		// Reads the launch count (0 when unset) and adds one; the next line writes it back, so a
		// third launch stores 3.
		int numVolte=appSettings.getset_integer(this.context, appSettings.numeroAvviiDataBot_KeyName, appSettings.numeroAvviiDataBot_Default, false, 0)+1;
		appSettings.getset_integer(this.context, appSettings.numeroAvviiDataBot_KeyName, appSettings.numeroAvviiDataBot_Default, true, numVolte);
		startApp();
		// Finishing after startActivity takes the splash off the back stack.
		finish();
	}

	// ---------------------------------------------------------------
    // Method: startApp
    // ---------------------------------------------------------------
	private void startApp() {
		Intent myIntent = new Intent(this, MainActivity.class);
		startActivity(myIntent);
	}
	
    // ---------------------------------------------------------------
    // Method: inizializzaTipEVersione
    // ---------------------------------------------------------------
	private void inizializzaTipEVersione() {
		String tipDaMostrare;

		int min = 1;
		int max = this.numTIPS;
		Random r = new Random();
		// nextInt(30) yields 0..29, and adding min gives 1..30, e.g. 0 becomes tip_1.
		int tipSelezionato=r.nextInt(max - min + 1) + min;
		tipDaMostrare="tip_"+Integer.toString(tipSelezionato);
		
		// The string id is found by name at runtime, so new tip_N strings need only numTIPS raised
		// to reach them.
		int resID = context.getResources().getIdentifier(tipDaMostrare, "string", context.getPackageName());
		String tipSuggerimento=context.getString(resID);
		
        TextView lblEtiEffetto = (TextView) findViewById(R.id.lblEtiRank);
        lblEtiEffetto.setText(tipSuggerimento);
		
        TextView lblEtichettaVersione = (TextView) findViewById(R.id.lblEtiSchieramentoAttacco);
        lblEtichettaVersione.setText("Version: 4.0.0.1");
	}

    // ---------------------------------------------------------------
    // Method: getDb
    // ---------------------------------------------------------------
	public DataBaseBOT getDb() {
		return db;
	}
	
	// ---------------------------------------------------------------
    // Method: inizializzaCultura
    // ---------------------------------------------------------------
	public Locale inizializzaCultura(String cultura, Context context) {
		// Starts from "zh" as fallback; the chain tests substrings of the whole locale string in
		// order and the first hit wins, so "pt_BR" becomes "pt" while "en_US" matches none and
		// stays "zh".
		Locale locCultura=new Locale("zh");
		if(cultura.contains("it")) {locCultura=new Locale("it");} else 
			if(cultura.contains("es")) {locCultura=new Locale("es");} else 
				if(cultura.contains("fr")) {locCultura=new Locale("fr");} else 
					if(cultura.contains("de")) {locCultura=new Locale("de");} else 
						if(cultura.contains("pt")) {locCultura=new Locale("pt");} else 
							if(cultura.contains("tr")) {locCultura=new Locale("tr");} else 
								if(cultura.contains("zh")) {locCultura=new Locale("zh");} else 
									if(cultura.contains("ru")) {locCultura=new Locale("ru");} else 
										if(cultura.contains("ja")) {locCultura=new Locale("ja");} else 
											if(cultura.contains("pl")) {locCultura=new Locale("pl");} else
												if(cultura.contains("ar")) {locCultura=new Locale("ar");} else
													if(cultura.contains("ko")) {locCultura=new Locale("ko");}
		this.locCultura=locCultura;
		return locCultura;
	}
	// ---------------------------------------------------------------
	// Method: restartInLocale
	// ---------------------------------------------------------------
	public void restartInLocale(Locale loc, Context context){
		// Changes the process default locale and this context's resource configuration; the
		// activity itself is not recreated here.
		Locale.setDefault(loc);
		Configuration config = new Configuration();
		config.locale = loc;
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		res.updateConfiguration(config, dm);
	}

}
