package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import app.keyboard.customize.TestKeyboardListener;

import b.b.c.j_2;

import c.d.b.a.a.e_2;
import c.d.b.a.a.l;

import com.tortator.typing.englishkeyboard.R;

/**
 * A text field to try the keyboard in.
 */
public class TestKeyboard extends j_2 {
    public l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_keyboard);

        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new TestKeyboardListener(this));
        interstitialAd.b(new e_2(new e_2.a_2()));
    }
}
