/*
 * Shows the layout for trying the keyboard, and on creation builds an interstitial ad and starts
 * loading it. The ad's events go to a listener that is built with this activity.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.customize.TestKeyboardListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tortator.typing.englishkeyboard.R;

/**
 * A text field to try the keyboard in.
 */
public class TestKeyboard extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_keyboard);

        // Each new instance of this screen creates and loads its own ad, under the ad unit id read
        // from resources.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new TestKeyboardListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
