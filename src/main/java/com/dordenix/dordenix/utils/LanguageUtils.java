package com.dordenix.dordenix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's UI language: 1 = English, 2 = Chinese. The user's choice is kept in preferences; until
 * there is one, the system language decides.
 */
public class LanguageUtils {

    public static final int ENGLISH = 1;
    public static final int CHINESE = 2;

    public static int getLanguageSetting(Context context) {
        // Stored as a long. 0 means no saved choice, so the system language applies.
        int saved = (int) PrefsStore.getLong("uiLanguage");
        return saved == 0 ? getSystemLanguage(context) : saved;
    }

    public static int getSystemLanguage(Context context) {
        // Resources.getSystem() reads the device locale, which the app's own override does not
        // change.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        // Any Chinese locale, traditional included, maps to CHINESE; every other language maps to
        // ENGLISH.
        return "zh".equals(locale.getLanguage()) ? CHINESE : ENGLISH;
    }

    /**
     * Switches the app's resources to the language; with save, the choice is kept for later starts.
     */
    public static void changeAppLanguage(Context context, int language, boolean save) {
        if (save) {
            PrefsStore.setLong("uiLanguage", language);
        }
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(language == CHINESE ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // Only the application resources change. Activities already created keep their strings
        // until recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
