/*
 * Launcher screen that finds its loading and actions views, then creates an interstitial ad and
 * starts loading it. This activity is handed to both the ad listener and the start button's click
 * listener.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.customize.SplashAdVisibilityListener;
import app.keyboard.customize.SplashNavigationListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tortator.typing.englishkeyboard.R;

/**
 * Launcher screen: shows loading until the interstitial has loaded or failed, then the start
 * button, which goes on to EnableKeyboardActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The two views are public fields, reachable by the listeners that hold this activity.
     */
    public View loadingView;
    public View actionsView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadingView = findViewById(R.id.loading);
        actionsView = findViewById(R.id.actions);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The listener receives the activity itself, not the views, and reaches loadingView and
        // actionsView through it.
        interstitialAd.setAdListener(new SplashAdVisibilityListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The start button's listener also holds this activity rather than the button.
        findViewById(R.id.start).setOnClickListener(new SplashNavigationListener(this));
    }
}
