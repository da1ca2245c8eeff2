/*
 * Reads the chosen input languages from preferences into three parallel arrays: saved codes,
 * Locale objects and display names in their own language. loadLocales must run before the getters
 * mean anything; until then the arrays are empty and both getters fall back to the device's
 * locale. currentIndex points into all three arrays at once.
 */
package app.keyboard.view;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Locale;

/**
 * The input languages chosen in the settings ("selected_languages", comma separated, such as
 * "en_US,en_GB") and the current one ("input_language").
 */
public class LanguageSwitcher {
    public final Context context;
    public String[] selectedLanguages = new String[0];
    public Locale[] locales = new Locale[0];
    public String[] localeNames = new String[0];
    public int currentIndex;
    public Locale defaultInputLocale;
    public Locale systemLocale;

    public LanguageSwitcher(Context context) {
        this.context = context;
        // The device configuration's locale serves both as the fallback input locale and as the
        // system locale.
        defaultInputLocale = systemLocale = context.getResources().getConfiguration().locale;
    }

    public void loadLocales(SharedPreferences prefs) {
        String selected = prefs.getString("selected_languages", "");
        // An empty preference gives no languages; "en_US,en_GB" splits into two entries.
        selectedLanguages = selected.isEmpty() ? new String[0] : selected.split(",");
        locales = new Locale[selectedLanguages.length];
        localeNames = new String[selectedLanguages.length];
        for (int i = 0; i < selectedLanguages.length; i++) {
            String[] parts = selectedLanguages[i].split("_");
            // "en_US" splits into "en" and "US", giving a language and country locale; a bare "en"
            // gives a language-only locale.
            locales[i] = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            localeNames[i] = toTitleCase(locales[i].getDisplayName(locales[i]));
        }
        // indexOf gives -1 when the saved language is missing or not in the list, so the clamp
        // falls back to the first entry.
        currentIndex = Math.max(0, Arrays.asList(selectedLanguages).indexOf(prefs.getString("input_language", "")));
    }

    public Locale getInputLocale() {
        // The bounds check covers an empty list, where index 0 is out of range and the default
        // locale is used.
        return currentIndex >= 0 && currentIndex < locales.length ? locales[currentIndex] : defaultInputLocale;
    }

    /** The current language as saved, such as "en_US". */
    public String getInputLanguage() {
        return currentIndex >= 0 && currentIndex < selectedLanguages.length ? selectedLanguages[currentIndex]
                : defaultInputLocale.toString();
    }

    public static String toTitleCase(String s) {
        // Only the first character is uppercased, so "english" becomes "English"; an empty name is
        // returned unchanged.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
