package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Manages the app language. The override code lives in "forceLanguageRuntime", where "" means
 * follow the system.
 */
public class CulturaManager {

    //Lista dei codici internazionali delle lingue supportate
    public static final Map<String, String> languagesMap = new HashMap<>();
    static {
        //Lingue supportate con tanto di locale
        Locale locale = null;
        // Each value is the language's name in that language. setNewLanguageByName matches against
        // these exact strings.
        locale = new Locale("en"); languagesMap.put("en", locale.getDisplayLanguage(locale));             //Inglese - English
        locale = new Locale("ar"); languagesMap.put("ar", locale.getDisplayLanguage(locale));             //Arabo - al-ārabiyyah
        locale = new Locale("de"); languagesMap.put("de", locale.getDisplayLanguage(locale));             //Tedesco - Deutsch
        locale = new Locale("es"); languagesMap.put("es", locale.getDisplayLanguage(locale));             //Spagnolo - español
        locale = new Locale("fr"); languagesMap.put("fr", locale.getDisplayLanguage(locale));             //Francese - français
        locale = new Locale("it"); languagesMap.put("it", locale.getDisplayLanguage(locale));             //Italiano - Italiano
        locale = new Locale("ja"); languagesMap.put("ja", locale.getDisplayLanguage(locale));             //Giapponese - 日本語
        locale = new Locale("ko"); languagesMap.put("ko", locale.getDisplayLanguage(locale));             //Coreano - 한국어
        locale = new Locale("pl"); languagesMap.put("pl", locale.getDisplayLanguage(locale));             //Polacco - polski
        locale = new Locale("pt"); languagesMap.put("pt", locale.getDisplayLanguage(locale));             //Portoghese - português
        locale = new Locale("ru"); languagesMap.put("ru", locale.getDisplayLanguage(locale));             //Russo - Русский
        locale = new Locale("tr"); languagesMap.put("tr", locale.getDisplayLanguage(locale));             //Turco - Türkçe
        locale = new Locale("zh"); languagesMap.put("zh", locale.getDisplayLanguage(locale));             //Cinese - 中文
    }


    //Restituisce il codice della lingua corrente della configurazione
    public static String getCurrentLanguageCode (Context context ){
        String selectedCode = "en";
        Configuration config = context.getResources().getConfiguration();

        // From API 24 the first entry of the locale list is used, and an empty list falls back to
        // the default list. The initial "en" is always overwritten.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList systemLocales = config.getLocales();
            if (systemLocales.isEmpty()) systemLocales = LocaleList.getDefault();
            selectedCode = systemLocales.get(0).getLanguage();
        } else {
            selectedCode = config.locale.getLanguage();
        }
        return selectedCode;
    }

    public static String getCurrentLanguageName(Context context) {
        String currentLanguageCode = getCurrentLanguageCode(context);
        String name = languagesMap.get(currentLanguageCode);
        // Languages not in languagesMap are reported as English.
        if (name == null) name = "English";
        return name;
    }


    public static String getStoredLanguageCode(Context context) {
        // Returns "" when no override was ever stored.
        String stored = appSettings.getset_stringa(context, "forceLanguageRuntime", "", false, "");
        return stored;
    }

    /**
     * Sets the context's locale by the stored language code.
     * @param context Context to be updated with a new locale.
     * @return The new context with new locale.
     */
    public static Context retrieveStoredLanguage(Context context) {
        String stored = getStoredLanguageCode(context);
        return setNewLanguageByCode(context, stored);
    }


    /**
     * Sets the context's locale by language code.
     * @param context Context to be updated with a new locale.
     * @param languageCode language code.
     * @return The new context with new locale.
     */
    public static Context setNewLanguageByCode(Context context, String languageCode) {
        // Persisted before resources change, even when empty.
        appSettings.getset_stringa(context, "forceLanguageRuntime", "", true, languageCode);
        return updateResources(context, languageCode);
    }

    /**
     * Sets the context's locale by local name.
     * @param context Context to be updated with a new locale.
     * @param localeName Name of the new locale.
     * @return The new context with new locale.
     */
    public static Context setNewLanguageByName(Context context, String localeName) {
        // Match is exact and case-sensitive. With no match, nothing is stored and the same context
        // returns.
        for (Map.Entry<String, String> entry : languagesMap.entrySet()) {
            if (entry.getValue().equals(localeName)) {
                context = setNewLanguageByCode(context, entry.getKey());
                break;
            }
        }
        return context;
    }

    /**
     * Update resources with new locale settings
     * @param context Context instance.
     * @param languageCode language code.
     * @return The new context with new locale settings.
     */
    private static Context updateResources(Context context, String languageCode) {
        //Se è vuota, ad esempio perché manca la voce "forceLanguageRuntime", ritorna il context in ingresso
        if (!languageCode.isEmpty()) {
            Locale locale = new Locale(languageCode);
            // Changes the process-wide default Locale, which affects formatting everywhere, not
            // only this context.
            Locale.setDefault(locale);

            Resources res = context.getResources();
            // Copies the configuration so the original Resources object is not altered on newer
            // APIs.
            Configuration config = new Configuration(res.getConfiguration());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                // Only the returned context carries the new locale, so callers must use it.
                context = context.createConfigurationContext(config);
            } else {
                config.locale = locale;
                // Older APIs update the existing resources in place.
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }

        return context;
    }
}
