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
        // When interstitialAd.a() is true, f() is called and the splash stays open. Otherwise
        // EnableKeyboardActivity starts at once and the splash finishes.
        if (splashActivity.interstitialAd.a()) {
            splashActivity.interstitialAd.f();
        } else {
            splashActivity.startActivity(new Intent(splashActivity, EnableKeyboardActivity.class));
            splashActivity.finish();
        }
        // This runs on both paths, after the branch.
        splashActivity.interstitialAd.c(new EnableKeyboardListener(splashActivity));
    }
}
