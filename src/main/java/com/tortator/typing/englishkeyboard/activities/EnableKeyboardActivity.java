package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.keyboard.customize.EnableKeyboardCallback;

import b.b.c.j_2;

import c.d.b.a.a.e_2;
import c.d.b.a.a.l;

import com.tortator.typing.englishkeyboard.R;

/**
 * Setup steps: enable this keyboard in the system's input method settings, pick it in the input
 * method picker, then go on to HomeActivity.
 */
public class EnableKeyboardActivity extends j_2 implements View.OnClickListener {
    public l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);

        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new EnableKeyboardCallback(this));
        interstitialAd.b(new e_2(new e_2.a_2()));

        findViewById(R.id.enable_keyboard).setOnClickListener(this);
        findViewById(R.id.select_keyboard).setOnClickListener(this);
        findViewById(R.id.go_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enable_keyboard:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;
            case R.id.select_keyboard:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                break;
            default:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
        }
    }
}
