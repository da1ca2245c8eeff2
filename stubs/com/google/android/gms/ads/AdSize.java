// Stands in for the ads AdSize: a banner size, which the empty banner does not use.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** An adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
