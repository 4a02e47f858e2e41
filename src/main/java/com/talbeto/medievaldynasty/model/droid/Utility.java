package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;

import com.talbeto.medievaldynasty.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for lists, dates, text cleanup, resource lookup and device state.
 * getContenutoPresentazione and getValoriDaRisorsaFile read MainActivity.context, which must be
 * set first.
 */
public class Utility {

	/**
	 * Shuffle<br/>
	 * Mescola gli elementi di una lista
	 * @param toShuffle L'elenco da mescolare
	 * @return L'elenco mescolato
	 */
	public static ArrayList<String> ShuffleList(ArrayList<String> toShuffle)
	{
		// Fisher–Yates shuffle done in place. The caller's list is changed and returned. Empty and
		// one-item lists come back unchanged.
		int n = toShuffle.size(); // The number of items left to shuffle (loop invariant).
		Random random = new Random();
		while (n > 1)
		{
			int k = random.nextInt(n) % n; // 0 <= k < n.
			n--; // n is now the last pertinent index;
			String temp = toShuffle.get(n); // swap array[n] with array[k] (does nothing if k == n).
			toShuffle.set(n, toShuffle.get(k));
			toShuffle.set(k, temp);
		}
		return toShuffle;
	}

	/**
	 * Shuffle<br/>
	 * Mescola gli elementi di una lista di DatiEvento
	 * @param toShuffle L'elenco da mescolare
	 * @return L'elenco mescolato
	 */
	public static ArrayList<DatiEvento> ShuffleListDatiEvento(ArrayList<DatiEvento> toShuffle)
	{
		// Same in-place shuffle as ShuffleList, for DatiEvento items.
		int n = toShuffle.size(); // The number of items left to shuffle (loop invariant).
		Random random = new Random();
		while (n > 1)
		{
			int k = random.nextInt(n) % n; // 0 <= k < n.
			n--; // n is now the last pertinent index;
			DatiEvento temp = toShuffle.get(n); // swap array[n] with array[k] (does nothing if k == n).
			toShuffle.set(n, toShuffle.get(k));
			toShuffle.set(k, temp);
		}
		return toShuffle;
	}

	/**
	 * Segno zodiacale<br/>
	 * Restituisce il segno zodiacale per la data specificata 
	 * @param dob La data di nascita
	 * @return Il segno zodiacale
	 */
	public static String ZodiacSign(Date dob, ArrayList<String> _ZODIAC)
	{
		// Calendar.getInstance uses the default time zone, so the day is the local one.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dob);
		// Calendar.MONTH is zero-based; adding 1 gives 1 for January.
		int month = 1 + cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// _ZODIAC needs at least 12 entries. Index 0 starts on 21 March and each later index
		// follows in calendar order. The ranges cover every day, including 29 February.
		String SIGN = "";
		if ((month == 3 && (day >= 21 && day <= 31)))
		{
			SIGN = _ZODIAC.get(0);
		}
		if ((month == 4 && (day >= 1 && day <= 19)))
		{
			SIGN = _ZODIAC.get(0);
		}
		if ((month == 4 && (day >= 20 && day <= 30)))
		{
			SIGN = _ZODIAC.get(1);
		}
		if ((month == 5 && (day >= 1 && day <= 20)))
		{
			SIGN = _ZODIAC.get(1);
		}
		if ((month == 5 && (day >= 21 && day <= 31)))
		{
			SIGN = _ZODIAC.get(2);
		}
		if ((month == 6 && (day >= 1 && day <= 21)))
		{
			SIGN = _ZODIAC.get(2);
		}
		if ((month == 6 && (day >= 22 && day <= 30)))
		{
			SIGN = _ZODIAC.get(3);
		}
		if ((month == 7 && (day >= 1 && day <= 22)))
		{
			SIGN = _ZODIAC.get(3);
		}
		if ((month == 7 && (day >= 23 && day <= 31)))
		{
			SIGN = _ZODIAC.get(4);
		}
		if ((month == 8 && (day >= 1 && day <= 22)))
		{
			SIGN = _ZODIAC.get(4);
		}
		if ((month == 8 && (day >= 23 && day <= 31)))
		{
			SIGN = _ZODIAC.get(5);
		}
		if ((month == 9 && (day >= 1 && day <= 22)))
		{
			SIGN = _ZODIAC.get(5);
		}
		if ((month == 9 && (day >= 23 && day <= 30)))
		{
			SIGN = _ZODIAC.get(6);
		}
		if ((month == 10 && (day >= 1 && day <= 22)))
		{
			SIGN = _ZODIAC.get(6);
		}
		if ((month == 10 && (day >= 23 && day <= 31)))
		{
			SIGN = _ZODIAC.get(7);
		}
		if ((month == 11 && (day >= 1 && day <= 21)))
		{
			SIGN = _ZODIAC.get(7);
		}
		if ((month == 11 && (day >= 22 && day <= 30)))
		{
			SIGN = _ZODIAC.get(8);
		}
		if ((month == 12 && (day >= 1 && day <= 21)))
		{
			SIGN = _ZODIAC.get(8);
		}
		if ((month == 12 && (day >= 22 && day <= 31)))
		{
			SIGN = _ZODIAC.get(9);
		}
		if ((month == 1 && (day >= 1 && day <= 19)))
		{
			SIGN = _ZODIAC.get(9);
		}
		if ((month == 1 && (day >= 20 && day <= 31)))
		{
			SIGN = _ZODIAC.get(10);
		}
		if ((month == 2 && (day >= 1 && day <= 18)))
		{
			SIGN = _ZODIAC.get(10);
		}
		if ((month == 2 && (day >= 19 && day <= 29)))
		{
			SIGN = _ZODIAC.get(11);
		}
		if ((month == 3 && (day >= 1 && day <= 20)))
		{
			SIGN = _ZODIAC.get(11);
		}

		return SIGN;
	}
	
	/**
	 * Decodifica unicode<br/>
	 * Restituisce il testo con le sequenze unicode decodificate nei caratteri corrispondenti
	 * @param encodedValue Il testo di partenza con i caratteri unicode
	 * @return Il risultato del convertimento
	 */
	public static String decodificaUnicode(String encodedValue)
	{
		String decode = Html.fromHtml(encodedValue).toString();

		final Pattern unicodePattern = Pattern.compile("\\\\u([0-9a-f]{4})");
		Matcher matcher = unicodePattern.matcher(decode);
		while(matcher.find())
		{
			String origCode = matcher.group();
			String tempCode = origCode.split(" ")[0].replace("\\", "");
			String[] cds =   tempCode.split("u");
			String chars = "";
			for (int i = 1; i < cds.length; i++) {
				int code = Integer.parseInt(cds[i], 16);
				chars += (char) code;

			}
			decode =decode.replace(tempCode, chars);
		}        

		// This also drops every other backslash in the text.
		decode = decode.replace("\\", "");
		return decode;
	}

	/**
	 * Trova una data in un determinato testo
	 * @param testo Il testo da analizzare
	 */
	public static String findDate(String testo, String format)
	{
		// Returns an empty string when no pattern matches or when any exception is thrown.
		String result="";

		try
		{
			//AAAA-MM-GG
			Pattern pattern1 = Pattern.compile("[0123456789]?\\d{4}.[0123]?\\d.\\d{2}");

			//GG mmmmmmmmm AAAA
			Pattern pattern2 = Pattern.compile("\\d{1,2}.\\w{3,15}.\\d{4}");

			//GG-MM-AAAA
			Pattern pattern3 = Pattern.compile("\\d{1,2}.\\d{1,2}.\\d{4}");

			//Pattern generico
			Pattern patternI = Pattern.compile("\\d{1,4}.\\d{1,4}.\\d{1,4}");

			String thismatch = "";
			boolean semaforo = false;
			Matcher matcher = pattern1.matcher(testo);

			if (matcher.find())
			{
				thismatch = matcher.group().toString();
				semaforo=true;
			}
			else
				matcher = pattern2.matcher(testo);


			if (matcher.find() & !semaforo)
				thismatch = matcher.group().toString();
			else
				matcher = pattern3.matcher(testo);

			if (matcher.find() & !semaforo)
				thismatch = matcher.group().toString();
			else
				matcher = patternI.matcher(testo);

			if (matcher.find() & !semaforo)
				thismatch = matcher.group().toString();

			return thismatch;
		}
		catch (Exception ex)
		{

		}
		return result;
	}



	/**
	 * A null argument throws NullPointerException, and an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String firstCharToUpper(String s)
	{
		return Character.toString(Character.toUpperCase(s.charAt(0))) + s.substring(1);
	}


	/**
	 * Get colore<br/>
	 * Restituisce l'identificativo della risorsa colore con il nome indicato
	 * @param nome Il nome della risorsa
	 * @param context Il contesto generale
	 * @return L'identificativo della risorsa (0 se non trovata)
	 */
	public static int getColoreDaChiaveRisorsaFile(String nome, Context context)
	{
		// getIdentifier returns 0 when no color has that name.
		return context.getResources().getIdentifier(nome, "color", context.getPackageName());
	}

	public static String[] getContenutoPresentazione(String nome)
	{
		// Removes every [ and ], then splits on |. The | is escaped because split takes a regex,
		// so "[a|b]" gives {"a", "b"}.
		return getValoreDaChiaveRisorsaFile(nome, MainActivity.context).replace("[", "").replace("]", "").split("\\|");
	}

	public static int getDrawableDaChiaveRisorsaFile(String nome, Context context)
	{
		// Returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(nome, "drawable", context.getPackageName());
	}

	public static String getIdentificativoGoogle(Context context)
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * The result lies in [min, max), so getNumero(1, 4) gives 1, 2 or 3. Equal bounds return min,
	 * and max below min makes nextInt throw IllegalArgumentException.
	 */
	public static int getNumero(int min, int max) {
		Random rn = new Random();
		if (min != max)
			return (rn.nextInt( max - min ) + min);
		else
			return min;
	}

	public static String getOraSolare(String geoPoint)
	{
		return "";
	}

	public static int getSuonoDaChiaveRisorsaFile(String nome, Context context)
	{
		// Returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(nome, "raw", context.getPackageName());
	}

	/** A colour resource as #RRGGBB, the form a font tag's color attribute reads. */
	public static String getColoreHtml(int idColore, Context context)
	{
		return String.format(Locale.US, "#%06X", 0xFFFFFF & context.getResources().getColor(idColore));
	}

	/**
	 * Get valore da chiave risorsa (file)<br/>
	 * Restituisce il valore relativo ad una risorsa (stringa)
	 * @param nome Il nome della risorsa stringa
	 * @param context Il contesto generale
	 * @return La stringa
	 */
	public static String getValoreDaChiaveRisorsaFile(String nome, Context context)
	{
		try
		{
			// For a missing name the id is 0 and getString throws Resources.NotFoundException. The
			// caller then gets "ERROR " followed by the name.
			return context.getString(context.getResources().getIdentifier(nome, "string", context.getPackageName()));
		}
		catch (Exception e)
		{
			return "ERROR " + nome;
		}
	}

	/**
	 * Restituisce i valori di una risorsa stringa: la parte dopo ":" (se presente), separata da ";"
	 */
	public static ArrayList<String> getValoriDaRisorsaFile(String nome)
	{
		ArrayList<String> result = new ArrayList<String>();
		// Nothing is caught here, unlike in getValoreDaChiaveRisorsaFile, so a missing name
		// throws.
		int identificativo = MainActivity.context.getResources().getIdentifier(nome, "string", MainActivity.context.getPackageName());
		String valore = MainActivity.context.getString(identificativo);
		if (valore.contains(":"))
		{
			// Only the text between the first and second colon is kept, so "Label: a; b" becomes "
			// a; b". A value like "x:" keeps its colon, because split drops the trailing empty
			// part.
			String[] parti = valore.split(":");
			if (parti.length > 1)
				valore = parti[1];
		}
		if (valore.contains(";"))
		{
			// Items are trimmed here, so " a; b" gives ["a", "b"]. A value without ; is added
			// untrimmed.
			String[] voci = valore.split(";");
			for (int i = 0; i < voci.length; i++)
			{
				result.add(voci[i].trim());
			}
		}
		else
			result.add(valore);
		return result;
	}

	public static int getYearFromDate(Date date_in)
	{
		// -1 stands for a null date.
		int result = -1;
		if (date_in!=null)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(date_in);
			return cal.get(Calendar.YEAR);
		}
		return result;
	}
	
	public static String getModelloTelefono()
	{
		// Fallback text used when the Build fields cannot be read.
		String result = "Uknown";
		try
		{
			result = Build.MANUFACTURER+ " " + Build.MODEL;
		}
		catch (Exception exc)
		{
		}
		return result;
	}
	
	/// <summary>
	/// Verifica se la connessione è attiva
	/// </summary>
	/// <param name="objContext">Contesto applicativo</param>
	/// <returns>Vero se la connessione internet è attiva</returns>
	public static boolean isNetworkAvailable(Context objContext)
	{
		// A null context, no active connected network and any exception all report false.
		if (objContext == null)
			return false;
		
		final ConnectivityManager connectivityManager = ((ConnectivityManager)objContext.getSystemService(Context.CONNECTIVITY_SERVICE));
		try
		{
			 final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			 if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
			 {
				 return true;
			 }
			 else
				 return false;
		}
		catch (Exception exc)
		{
			return false;
		}
	}
	

	
	public static String removeUselessChars(String text_in)
	{
		// Punctuation becomes spaces so neighbouring words stay apart. Only the ends are trimmed,
		// so "Ciao, come va?" gives "Ciao  come va".
		String result = text_in.replace(",", " ");
		result = result.replace(";", " ");
		result = result.replace("?", " ");
		result = result.replace(".", " ");
		result = result.trim();
		return result;
	}

	public static String getVersionName()
	{
		String versionName = "4.0.0.1";
		return versionName;
	}
	
	/**
	 * The char-array method removes raw <...> tags, while the two regex methods remove
	 * entity-escaped &lt;...&gt; spans.
	 */
	public static class HtmlRemoval{

		static Pattern _htmlRegex = Pattern.compile("&lt;.*?&gt;");

		public static String StripTagsCharArray(String source)
		{
			// The output is never longer than the input, so an array of the input's length is
			// enough.
			char[] array = new char[source.length()];
			int arrayIndex = 0;
			boolean inside = false;

			for (int i = 0; i < source.length(); i++)
			{
				char let = source.charAt(i);
				// Everything from < through the next > is dropped. An unclosed < drops the rest of
				// the text, and a stray > is dropped on its own.
				if (let == '<')
				{
					inside = true;
					continue;
				}
				if (let == '>')
				{
					inside = false;
					continue;
				}
				if (!inside)
				{
					array[arrayIndex] = let;
					arrayIndex++;
				}
			}
			return new String(array, 0, arrayIndex);
		}

		public static String StripTagsRegex(String source) 
		{
			// The pattern is compiled on every call. The lazy .*? stops at the first &gt;, so text
			// between two tags survives.
			Pattern pattern = Pattern.compile("&lt;.*?&gt;");
			Matcher matcher = pattern.matcher(source);


			return  matcher.replaceAll("");
		}

		public static String StripTagsRegexCompiled(String source) 
		{
			// Same result as StripTagsRegex, but reuses the pattern compiled once in _htmlRegex.
			Matcher matcher = _htmlRegex.matcher(source);
			return  matcher.replaceAll("");
		}
	}

}
