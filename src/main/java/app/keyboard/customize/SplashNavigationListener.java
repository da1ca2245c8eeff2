package app.keyboard.customize;

import android.content.Intent;
import android.view.View;

import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;
import com.tortator.typing.englishkeyboard.activities.SplashActivity;

public final class SplashNavigationListener implements View.OnClickListener {
    public final SplashActivity splashActivity;

    public SplashNavigationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.splashActivity;
        // When interstitialAd.isLoaded() is true, the ad is shown and the splash stays open. Otherwise
        // EnableKeyboardActivity starts at once and the splash finishes.
        if (splashActivity.interstitialAd.isLoaded()) {
            splashActivity.interstitialAd.show();
        } else {
            splashActivity.startActivity(new Intent(splashActivity, EnableKeyboardActivity.class));
            splashActivity.finish();
        }
        // This runs on both paths, after the branch.
        splashActivity.interstitialAd.setAdListener(new EnableKeyboardListener(splashActivity));
    }
}
