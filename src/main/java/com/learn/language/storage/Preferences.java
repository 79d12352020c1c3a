/*
 * Reads settings from the default shared preferences; each getter returns one key's value, or its
 * default when nothing is stored. Values are read at call time, so a new instance sees what the
 * settings screen saved.
 */
package com.learn.language.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings the screens read; SettingsActivity writes them under the same keys and defaults.
 */
public class Preferences {
    private SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // "english" or "french"
    public String getLanguage() {
        return prefs.getString("language", "english");
    }

    public boolean isNotificationFrom() {
        return prefs.getBoolean("notification_from", false);
    }

    public boolean isPinyinShown() {
        return prefs.getBoolean("pinyin_shown", true);
    }

    public String getEnglishColor() {
        // Colours are kept as hex strings in #RRGGBB form.
        return prefs.getString("english_color", "#1565C0");
    }

    public String getPinyinColor() {
        return prefs.getString("pinyin_color", "#757575");
    }
}
