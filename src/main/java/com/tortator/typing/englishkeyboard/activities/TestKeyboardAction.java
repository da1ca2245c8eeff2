/*
 * Interstitial listener that starts the TestKeyboard screen when the ad is dismissed, launching it
 * from the HomeActivity given to the constructor and that activity's base context.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed opens TestKeyboard; HomeActivity registers it for menu position 0.
 */
public final class TestKeyboardAction extends AdListener {
    public final HomeActivity activity;

    @Override
    public void onAdClosed() {
        this.activity.startActivity((new Intent(activity.getBaseContext(), TestKeyboard.class)));
    }

   public TestKeyboardAction(HomeActivity activity) {
      this.activity = activity;
   }
}
