package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Static helpers over one preferences file, Parametri.APPSETTINGS() opened in private mode, plus
 * the key names, defaults and fixed costs used across the game.
 */
public class appSettings {
	
	/* Dichiarazioni */
	public static SharedPreferences sharedpreferences;

	/* SETTINGS - Stringhe */
	public static final String VersionePrivacy_KeyName = "VersionePrivacy";
	public static final int VersionePrivacy_Default = 0 ;
	
	public static final String AccettazionePrivacy_KeyName = "AccettazionePrivacy";
	public static final Boolean AccettazionePrivacy_Default = false;
	
	public static final String IDCultura_KeyName = "IDCultura";
	public static final String IDCultura_Default = "";
	
	public static final String BT_Paese_KeyName = "BT_Paese";
	public static final String BT_Paese_Default = "??";
	
	public static final String Droide_NomeKeyName = "Droide_Nome";
	public static final String Droide_NomeDefault = "重建帝国时代" ;
	
	public static final String BT_IQ_Score_KeyName = "BT_IQ_Score";
	public static final int BT_IQ_Score_Default = 0;
	
	public static final String BT_IQ_Rank_KeyName = "BT_IQ_Rank";
	public static final int BT_IQ_Rank_Default = 0;

	public static final String BT_IQ_ListaScoreOffline_KeyName = "BT_IQ_ListaScoreOffline";
	public static final String BT_IQ_ListaScoreOffline_Default = "";
	
	public static final String Droide_EffettiSonoriKeyName = "CheckBoxDroideEffettiSonori";
	
	public static final String Droide_MusicaKeyName = "CheckBoxDroideMusica";

	public static final String BT_ID_Temporaneo_KeyName = "BT_ID_Temporaneo";
	public static final String BT_ID_Temporaneo_Default = "";

	public static final String BT_nomeGiocatore_KeyName = "BT_nomeGiocatore";
	public static final String BT_nomeGiocatore_Default = "";

	public static final String Fazione_NomeKeyName = "Fazione_Nome";
	public static final String Fazione_NomeDefault = "";

	public static final String Dinastia_CognomeKeyName = "Dinastia_Cognome";
	public static final String Dinastia_CognomeDefault = "";

	/**
	 * Same key string as IDCultura_KeyName. Both names read and write one stored value; only the
	 * default returned while it is unset differs ("" versus "en").
	 */
	public static final String IDCulturaKeyName = "IDCultura";
	public static final String IDCulturaDefault = "en";

	public static final String Utente_NomeKeyName = "Utente_Nome";
	public static final String Utente_NomeDefault = "";

	public static final String Utente_AccountKeyName = "Utente_Account";
	public static final String Utente_AccountDefault = "";

	public static final String Utente_PasswordKeyName = "Utente_Password";
	public static final String Utente_PasswordDefault = "";
	
	public static final String Utente_Sincronizzazione_KeyName = "Utente_Sincronizzazione";
	public static final boolean Utente_Sincronizzazione_Default = false;

	public static final String Versione_GiocoKeyName = "Versione_Gioco";
	public static final String Versione_GiocoDefault = "";

	public static final String ImgSovranoKeyName = "ImgSovrano";
	public static final String ImgSovranoDefault = "par_male_01_re";

    public static final String AccountTokenKeyName = "AccountToken";
    public static final String AccountTokenDefault = "";

	/* SETTINGS - Numeri */
	public static final int Dinastia_AraldicaDefault = 0;
	public static final String Dinastia_AraldicaKeyName = "Dinastia_Araldica";

	public static final int Linea_SuccessioneDefault = 0;
	public static final String Linea_SuccessioneKeyName = "Linea_Successione";

	public static final boolean EffettiSonoriDefault = true;
	public static final boolean MusicaDefault = true;
	
	public static final boolean Partita_inCorsoDefault = false;
	public static final String Partita_inCorsoKeyName = "Partita_inCorso";

	public static final boolean receiveNotifications_Default = true;
	public static final String receiveNotifications = "receiveNotifications";
	
	/**
	 * The privacyConsensoDati key defaults to 1, while its separate first-time key defaults to 0.
	 */
	public static final int privacyConsensoDati_Default = 1;
	public static final int privacyConsensoDatiFirstTime_Default = 0;
	public static final String privacyConsensoDatiy_KeyName = "privacyConsensoDati";
	public static final String privacyConsensoDatiy_firstTime = "privacyConsensoDatiFirstTime";

	public static final int privacyConsensoRaccolto_Default = 0;
	public static final String privacyConsensoRaccolto_KeyName = "privacyConsensoRaccolto";
	
	public static final int privacyConsensoAds_Default = 0;
	public static final String privacyConsensoAds_KeyName = "privacyConsensoAds";

	public static final String forceLanguage_atRuntime = "forceLanguageRuntime";
	public static final String forceLanguage_atRuntime_Default = "";
	
	public static final String noads_KeyName = "elimina_pub";
	public static final boolean noads_Default = false;
	
	public static final String stopRichiesteVoto_KeyName = "stopRichiesteVoto";
	public static final boolean stopRichiesteVoto_Default = false;
	
	public static final String cimelio1_KeyName = "cimelio1";
	public static final boolean cimelio1_Default = false;
	
	public static final String cimelio2_KeyName = "cimelio2";
	public static final boolean cimelio2_Default = false;
	
	public static final String cimelio3_KeyName = "cimelio3";
	public static final boolean cimelio3_Default = false;

	public static final String cimelio4_KeyName = "cimelio4";
	public static final boolean cimelio4_Default = false;
	
	/* Informazioni Generiche Bot */
	// numero avvii
	public static final String numeroAvviiDataBot_KeyName = "numeroAvviiDataBot";
	public static final int numeroAvviiDataBot_Default = 0;
	// numero attivazioni
	public static final String numeroAttivazioniDataBot_KeyName = "numeroAttivazioniDataBot";
	public static final int numeroAttivazioniDataBot_Default = 0;
	// numero Volte Comandi Inseriti
	public static final String numeroContatoreComandi_KeyName = "numeroContatoreComandi";
	public static final int numeroContatoreComandi_Default = 0;
	// lista potenziamenti
	public static final String Lista_PotenziamentiKeyName = "Lista_Potenziamenti";
	public static String Lista_PotenziamentiDefault = "";
	// Liv Difficolta
	public static final String LivelloDifficolta_KeyName = "LivelloDifficolta";
	public static final int LivelloDifficolta_Default = 1;
	
	/**
	 * Package-private, unlike most keys here, so only classes in this package can use these names
	 * and defaults.
	 */
	static final String primoAvvioDataBot_KeyName = "primoAvvioDatabot";
	static final boolean primoAvvioDataBot_Default = true;

	static final String puntiXP_Usati_KeyName = "puntiXP_Usati";
	static final int puntiXP_Usati_Default = 0;
	
	static final String puntiXP_Comprati_KeyName = "puntiXP_Comprati";
	static final int puntiXP_Comprati_Default = 0;

    public static final String puntiXP_KeyName = "puntiXP";
    public static final int puntiXP_Default = 0;


    static final String dtUltimoAvvio_KeyName = "dtUltimoAvvio";
	static final String dtUltimoAviio_Default = "";
	
	static final String dataInstallazione_KeyName = "dataInstallazione";
	/**
	 * Evaluated once when the class loads, so this default is the class-loading time, not the time
	 * of each read.
	 */
	static Date dataInstallazione_Default=new Date();
	
	//Rimozione Pubblicità
	static final String rimuoviPubblicita_KeyName = "rimuoviPubblicita";
	static final boolean rimuoviPubblicita_Default = false;
	
	public static final int CARCRITICA_INCIDENZA_CESTA=75;
	
	public static final int cost_chest_1=50;
	public static final int cost_chest_2=100;
	public static final int cost_chest_3=250;
	public static final int cost_chest_4=500;
	public static final int cost_cimelio_501=1000;
	public static final int cost_cimelio_502=2000;
	public static final int cost_cimelio_503=3000;
	public static final int cost_cimelio_504=4000;

	/**
	 * Generic Get - Set of aString - System
	 * @param aContext of Application Code
	 * @param aKeyName of aString to Get - Set
	 * @param aDefaultKeyName value returned if the key is missing
	 * @param saveMode True - set activated, False - GetMode
	 * @param aNewValue if it's needed
	 * @return the stored value
	 */
	public static String getset_stringa(Context aContext,String aKeyName, String aDefaultKeyName, boolean saveMode, String aNewValue) {
		String returnValue = "";
		// Private mode is 0, the same mode SplashScreen passes, so both open the same file.
		sharedpreferences=aContext.getSharedPreferences(Parametri.APPSETTINGS(), Context.MODE_PRIVATE);
		
		// Read mode ignores aNewValue and returns aDefaultKeyName when the key is unset.
		if (saveMode==false) {
			//SE LEGGO...
			returnValue = sharedpreferences.getString(aKeyName, aDefaultKeyName);
		} else {
			//SE SCRIVO...
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(aKeyName, aNewValue);
			// commit writes synchronously before the reread, so the returned value is what was
			// just stored. A null aNewValue removes the key, and the default is returned instead.
			editor.commit();
			//E LEGGO...
			returnValue = sharedpreferences.getString(aKeyName, aDefaultKeyName);
		}
		return returnValue;
	}

	/**
	 * Generic Get - Set of aint - System
	 * @param aContext of Application Code
	 * @param aKeyName of aint to Get - Set
	 * @param aDefaultKeyName value returned if the key is missing
	 * @param saveMode True - set activated, False - GetMode
	 * @param aNewValue if it's needed
	 * @return the stored value
	 */
	public static int getset_integer(Context aContext,String aKeyName, int aDefaultKeyName, boolean saveMode, int aNewValue) {
		int returnValue = 0;
		sharedpreferences=aContext.getSharedPreferences(Parametri.APPSETTINGS(), Context.MODE_PRIVATE);
		
		if (saveMode==false) {
			//SE LEGGO...
			returnValue = sharedpreferences.getInt(aKeyName, aDefaultKeyName);
		} else {
			//SE SCRIVO...
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putInt(aKeyName, aNewValue);
			// The reread after commit returns the stored int, so callers can chain increments as
			// completeSplash does.
			editor.commit();
			//E LEGGO...
			returnValue = sharedpreferences.getInt(aKeyName, aDefaultKeyName);
		}
		return returnValue;
	}

	/**
	 * Generic Get - Set of boolean - System
	 * @param aContext of Application Code
	 * @param aKeyName of boolean to Get - Set
	 * @param aDefaultKeyName value returned if the key is missing
	 * @param saveMode True - set activated, False - GetMode
	 * @param aNewValue if it's needed
	 * @return the stored value
	 */
	public static boolean getset_boolean(Context aContext,String aKeyName, boolean aDefaultKeyName, boolean saveMode, boolean aNewValue) {
		boolean returnValue = false;
		sharedpreferences=aContext.getSharedPreferences(Parametri.APPSETTINGS(), Context.MODE_PRIVATE);
		
		if (saveMode==false) {
			//SE LEGGO...
			returnValue = sharedpreferences.getBoolean(aKeyName, aDefaultKeyName);
		} else {
			//SE SCRIVO...
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(aKeyName, aNewValue);
			editor.commit();
			//E LEGGO...
			returnValue = sharedpreferences.getBoolean(aKeyName, aDefaultKeyName);
		}
		return returnValue;
	}


	/**
	 * Get - Set of the droid name; reads when aNewValue is empty, otherwise writes it
	 * @param aContext of Application Code
	 * @param aKeyName of aString to Get - Set
	 * @param aNewValue new name, or empty to only read
	 * @return the stored name, or Droide_NomeDefault if missing
	 */
	public static String getset_droide_Nome(Context aContext,String aKeyName, String aNewValue) {
		String returnValue = "";
		sharedpreferences=aContext.getSharedPreferences(Parametri.APPSETTINGS(), Context.MODE_PRIVATE);

		// An empty aNewValue means read, so an empty name can never be stored. A null aNewValue
		// throws on equals.
		if (aNewValue.equals("")) {
			//SE LEGGO...			
			returnValue = sharedpreferences.getString(aKeyName, Droide_NomeDefault);
		} else {
			//SE SCRIVO...
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(aKeyName, aNewValue);
			editor.commit();
			//E LEGGO...
			returnValue = sharedpreferences.getString(aKeyName, Droide_NomeDefault);
		}
		return returnValue;
	}

}
