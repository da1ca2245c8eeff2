// Stands in for the ads InterstitialAd: never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    /** What a load reports: there is no ad network here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    String adUnitId;

    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The failure reaches the listener later on the main thread, as a real load's answer would. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** Never: no ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** There is no ad to show. */
    public void show() {
        Log.w("Ads", "No interstitial loaded for " + adUnitId);
    }
}
