/*
 * Shows the preference screen defined in R.xml.settings; the framework saves its values in the
 * default shared preferences that Preferences reads.
 */
package com.learn.language;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.language.learnfrench.R;

/**
 * The settings that Preferences reads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
