package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;
import android.view.View;

import app.keyboard.customize.SplashAdVisibilityListener;
import app.keyboard.customize.SplashNavigationListener;

import b.b.c.j_2;

import c.d.b.a.a.e_2;
import c.d.b.a.a.l;

import com.tortator.typing.englishkeyboard.R;

/**
 * Launcher screen: shows loading until the interstitial has loaded or failed, then the start
 * button, which goes on to EnableKeyboardActivity.
 */
public class SplashActivity extends j_2 {
    public View loadingView;
    public View actionsView;
    public l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadingView = findViewById(R.id.loading);
        actionsView = findViewById(R.id.actions);

        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new SplashAdVisibilityListener(this));
        interstitialAd.b(new e_2(new e_2.a_2()));

        findViewById(R.id.start).setOnClickListener(new SplashNavigationListener(this));
    }
}
