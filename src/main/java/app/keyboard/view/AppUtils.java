package app.keyboard.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts the ads library for the keyboard's process, as HomeActivity does for the app.
 */
public class AppUtils {
    public static void setup(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }
}
