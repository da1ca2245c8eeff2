/*
 * Callback for Google Mobile Ads initialization that does nothing with the status. The single
 * shared INSTANCE is stateless, so every registration reuses one object and no activity reference
 * is held.
 */
package app.keyboard.customize;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tortator.typing.englishkeyboard.activities.HomeActivity;

public final class HomeNoopListener implements OnInitializationCompleteListener {
    public static final HomeNoopListener INSTANCE = new HomeNoopListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Only reads the static field; the value is not used.
        int state = HomeActivity.DEFAULT_INDEX;
    }
}
