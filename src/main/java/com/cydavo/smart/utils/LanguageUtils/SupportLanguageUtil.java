/*
 * Holds the app's supported languages as parallel arrays of display names and codes, with "auto"
 * at index 0, and maps every code except "auto" to a Locale. isSupported checks only the locale
 * map, so it treats "auto" as unsupported. The helpers settle "auto" or an unknown code in
 * different ways: getLocale returns the system locale, normalizeLanguage returns the system
 * language or "en", and indexOfLanguage returns index 1.
 */
package com.cydavo.smart.utils.LanguageUtils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用支持的语言工具
 */

public class SupportLanguageUtil {

    /**
     * Same index in displayNames and languageCodes is the same language, and indexOfLanguage
     * returns indices into both, so entries must be added or removed in both arrays together.
     */
    public static final String[] displayNames = {"Auto", "English", "Español", "Pусский", "Deutsch", "Français", "Italiano", "日本語", "Portuguese", "简体中文"};
    public static final String[] languageCodes = {"auto", "en", "es", "ru", "de", "fr", "it", "ja", "pt", "zh"};

    /**
     * Filled in array order by an instance initializer of an anonymous subclass and holds all ten
     * code/name pairs, "auto" included.
     */
    public static Map<String, String> codeToName = new HashMap<String, String>(9) {
        {
            put(languageCodes[0], displayNames[0]);
            put(languageCodes[1], displayNames[1]);
            put(languageCodes[2], displayNames[2]);
            put(languageCodes[3], displayNames[3]);
            put(languageCodes[4], displayNames[4]);
            put(languageCodes[5], displayNames[5]);
            put(languageCodes[6], displayNames[6]);
            put(languageCodes[7], displayNames[7]);
            put(languageCodes[8], displayNames[8]);
            put(languageCodes[9], displayNames[9]);
        }
    };


    /**
     * No entry for "auto", so isSupported("auto") is false and getLocale("auto") falls through to
     * the system locale.
     */
    private static Map<String, Locale> locales = new HashMap<String, Locale>(9) {
        {
            put(languageCodes[1], Locale.ENGLISH);
            put(languageCodes[2], new Locale("es"));
            put(languageCodes[3], new Locale("ru"));
            put(languageCodes[4], Locale.GERMAN);
            put(languageCodes[5], Locale.FRENCH);
            put(languageCodes[6], Locale.ITALIAN);
            put(languageCodes[7], Locale.JAPAN);
            put(languageCodes[8], new Locale("pt"));
            put(languageCodes[9], Locale.SIMPLIFIED_CHINESE);
        }
    };

    public static boolean isSupported(String lang) {
        return locales.containsKey(lang);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocale(String lang) {
        if (isSupported(lang)) {
            return locales.get(lang);
        }
        // Example: getLocale("auto") or getLocale("ko") both return the system locale.
        return getSystemLocale();
    }

    /**
     * On N and later this takes the first entry of the default LocaleList, the user's top
     * preference; before N it takes Locale.getDefault.
     */
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection ResourceType
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    public static String getSystemLanguage() {
        return getSystemLocale().getLanguage().toLowerCase();
    }

    public static String normalizeLanguage(String lang) {
        String normalizedLang;

        // Example: "fr" stays "fr", "ko" becomes "en", and "auto" becomes the system language such
        // as "de"; that system value is not checked against languageCodes, so it can be a code
        // outside the list.
        if (isSupported(lang) || TextUtils.equals(lang, "auto")) {
            if (TextUtils.equals(lang, "auto")) {
                normalizedLang = getSystemLanguage();
            } else {
                normalizedLang = lang;
            }
        } else {
            // Any other code without a locale entry, including null, becomes "en".
            normalizedLang = "en";
        }

        return normalizedLang;
    }

    public static int indexOfLanguage(String language) {
        String normalizedLang;

        // "auto" is replaced by the system language before the search, so it never matches index
        // 0; with a German system it matches "de" at index 4.
        if (TextUtils.equals(language, "auto")) {
            normalizedLang = getSystemLanguage();
        } else {
            normalizedLang = language;
        }

        for (int i = 0; i < languageCodes.length; i++) {
            if (TextUtils.equals(normalizedLang, languageCodes[i])) {
                return i;
            }
        }

        // Any code not found, including a system language outside the list, gives index 1, which
        // is "en" in languageCodes.
        return 1;//default = "en"
    }

}
