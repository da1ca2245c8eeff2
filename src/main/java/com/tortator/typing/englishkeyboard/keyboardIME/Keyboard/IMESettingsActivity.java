package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tortator.typing.englishkeyboard.R;

/**
 * The keyboard's settings: the preferences LatinIME reads, saved in the default preferences.
 */
public class IMESettingsActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.ime_settings);
    }
}
