/*
 * Setup screen with three buttons that share one onClick, which chooses by view id. On creation it
 * also builds an interstitial ad and starts loading it. The ad's events go to a callback that
 * holds this activity.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.customize.EnableKeyboardCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tortator.typing.englishkeyboard.R;

/**
 * Setup steps: enable this keyboard in the system's input method settings, pick it in the input
 * method picker, then go on to HomeActivity.
 */
public class EnableKeyboardActivity extends AppCompatActivity implements View.OnClickListener {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);

        // The callback is built with this activity, and loadAd sends the request at once.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new EnableKeyboardCallback(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.enable_keyboard).setOnClickListener(this);
        findViewById(R.id.select_keyboard).setOnClickListener(this);
        findViewById(R.id.go_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button has this activity as its listener, so the view id alone decides the action.
        switch (view.getId()) {
            case R.id.enable_keyboard:
                // This opens the system's input-method settings, where the keyboard is enabled,
                // and this screen stays underneath.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;
            // The picker is a system dialog, and this activity stays open behind it.
            case R.id.select_keyboard:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                break;
            // The default branch handles go_home and any other view given this listener. It opens
            // HomeActivity and finishes this screen, so Back does not return here.
            default:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
        }
    }
}
