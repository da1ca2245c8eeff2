package app.keyboard.customize;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.tortator.typing.englishkeyboard.activities.SplashActivity;

/**
 * Listener that hides the loading view of the {@literal SplashActivity}
 * and shows its actions, on success as well as on failure.
 */
public class SplashAdVisibilityListener extends AdListener {
    public final SplashActivity splashActivity;

    public SplashAdVisibilityListener(final SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdLoaded() {
        // The loading view is hidden and the actions shown the same way in both callbacks, so the
        // splash never stays stuck loading.
        splashActivity.loadingView.setVisibility(View.GONE);
        splashActivity.actionsView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Hide the loading view and show the actions
        splashActivity.loadingView.setVisibility(View.GONE);
        splashActivity.actionsView.setVisibility(View.VISIBLE);
    }


}
