/*
 * Wraps one private SharedPreferences file behind static getters and setters for settings,
 * reading-mode flags, comic languages and a semicolon-separated search history. initPreferences
 * must run first. Until it does, most accessors return fixed fallbacks and skip writes, but the
 * search-history writers and the shell, split, reverse and god mode accessors use the file
 * directly. Every setter saves with commit, which writes synchronously.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dordenix.dordenix.views.SelectLanguageDialog;

import java.util.Iterator;
import java.util.List;

public class PrefsStore {

    private static SharedPreferences preferences = null;

    /**
     * Only the first call opens the file; later calls, even with another Context, keep the
     * existing instance.
     */
    public static void initPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("pracgsp", Context.MODE_PRIVATE);
        }
    }

    /**
     * A missing key and an uninitialized store both read as false.
     */
    public static boolean getBoolean(String key) {
        if (preferences != null) {
            return preferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Before initialization this returns false whatever defaultValue is.
     */
    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return false;
    }

    public static void setBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Returns an empty string, not null, when the key is missing or the store is uninitialized.
     */
    public static String getString(String key) {
        if (preferences != null) {
            return preferences.getString(key, "");
        }
        return "";
    }

    public static void setString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public static long getLong(String key) {
        if (preferences != null) {
            return preferences.getLong(key, 0);
        }
        return 0;
    }

    public static void setLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).commit();
        }
    }

    public static void setThirdReadMode(boolean isThirdReadMode) {
        if (preferences != null) {
            preferences.edit().putBoolean("ThirdReadMode", isThirdReadMode).commit();
        }
    }

    /**
     * Defaults to true both when uninitialized and when the key was never stored.
     */
    public static boolean isThirdReadMode() {
        if (preferences != null) {
            return PrefsStore.getBooleanWithDefault("ThirdReadMode", true);
        }
        return true;
    }

    /**
     * Joins names with underscores and drops the trailing one, so languages named en and fr are
     * stored as "en_fr"; an empty list stores an empty string.
     */
    public static void setComicLanguage(List<SelectLanguageDialog.Language> languages) {
        String value = "";
        if (preferences != null) {
            Iterator<SelectLanguageDialog.Language> iterator = languages.iterator();
            while (iterator.hasNext()) {
                value += iterator.next().getName() + "_";
            }
            if (!TextUtils.isEmpty(value)) {
                value = value.substring(0, value.length() - 1);
            }
            preferences.edit().putString("comicLanguage", value).commit();
        }
    }

    /**
     * The LinkUtils2 default applies only when the key is absent; a stored empty string is
     * returned as is.
     */
    public static String getComicLanguage() {
        if (preferences != null) {
            return preferences.getString("comicLanguage", LinkUtils2.getLanguageParam());
        }
        return "";
    }

    public static boolean isLanguageIntro() {
        if (preferences != null) {
            return preferences.getBoolean("LanguageIntro", true);
        }
        return true;
    }

    public static void setLanguageIntro(boolean isShow) {
        if (preferences != null) {
            preferences.edit().putBoolean("LanguageIntro", isShow).commit();
        }
    }

    /**
     * When never set, the value follows LinkUtils2.isAlternateBuild().
     */
    public static boolean isPicProxy() {
        return PrefsStore.getBooleanWithDefault("PicProxy", LinkUtils2.isAlternateBuild());
    }

    /**
     * Appends with a semicolon, so stored "a;b" plus "c" gives "a;b;c"; a null or empty stored
     * value is replaced by newSearch alone. No duplicate or length check happens here.
     */
    public static void addSearchHistory(String newSearch) {
        String oldSearch = preferences.getString("SearchHistory", null);
        if (oldSearch != null && !"".equals(oldSearch)) {
            oldSearch += ";" + newSearch;
            if (preferences != null) {
                preferences.edit().putString("SearchHistory", oldSearch).commit();
            }
        } else {
            preferences.edit().putString("SearchHistory", newSearch).commit();
        }
    }

    /**
     * Stores an empty string rather than removing the key, so getSearchHistory afterwards returns
     * "" instead of null.
     */
    public static void clearSearchHistory() {
        preferences.edit().putString("SearchHistory", "").commit();
    }

    public static String getSearchHistory() {
        if (preferences != null) {
            return preferences.getString("SearchHistory", null);
        }
        return null;
    }

    /**
     * Shell mode defaults to true, split to false, reverse to true and god mode to false when
     * never stored.
     */
    public static boolean isShellMode() {
        return preferences.getBoolean("ShellMode", true);
    }

    public static void setShellMode(boolean isShellMode) {
        SharedPreferences.Editor editor = preferences.edit();
        // Build channel check: the kissmanga channel always stays in shell mode
        if ("google".contains("kissmanga"))
            editor.putBoolean("ShellMode", true);
        else {
            editor.putBoolean("ShellMode", isShellMode);
        }
        editor.commit();
    }

    public static boolean isSplit() {
        return preferences.getBoolean("Split", false);
    }

    public static void setSplit(boolean isSplit) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Split", isSplit);
        editor.commit();
    }

    public static boolean isReverse() {
        return preferences.getBoolean("Reverse", true);
    }

    public static void setReverse(boolean isReverse) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Reverse", isReverse);
        editor.commit();
    }

    public static boolean isGodMode() {
        return preferences.getBoolean("godMode", false);
    }

    public static void setGodMode(boolean isGodMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("godMode", isGodMode);
        editor.commit();
    }

}
