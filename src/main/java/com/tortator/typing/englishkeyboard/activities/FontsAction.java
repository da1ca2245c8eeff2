/*
 * Interstitial listener that, once the ad is dismissed, starts the fonts screen from the
 * HomeActivity passed at construction, using that activity's base context.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed opens FontsActivity; HomeActivity registers it for menu position 2.
 */
public final class FontsAction extends AdListener {
    public final HomeActivity activity;

    @Override
    public void onAdClosed() {
        this.activity.startActivity((new Intent(activity.getBaseContext(), FontsActivity.class)));
    }

    public FontsAction(HomeActivity activity) {
        this.activity = activity;
    }
}
