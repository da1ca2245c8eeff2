// Stands in for the ads InterstitialAd (obfuscated c.d.b.a.a.l): never loads or shows an ad.
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class l {

    /** What a load reports: there is no ad network here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    String adUnitId;

    c_2 listener;

    public l(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Loads: the failure reaches the listener later on the main thread, as a real load's answer would. */
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.u(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad: there is none. */
    public void f() {
        Log.w("Ads", "No interstitial loaded for " + adUnitId);
    }
}
