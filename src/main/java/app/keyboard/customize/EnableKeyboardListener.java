package app.keyboard.customize;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;
import com.tortator.typing.englishkeyboard.activities.SplashActivity;

/**
 * Listener on the {@literal SplashActivity} that moves on to the
 * {@literal EnableKeyboardActivity}.
 */
public class EnableKeyboardListener extends AdListener {

    public final SplashActivity splashActivity;

    public EnableKeyboardListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdClosed() {

        // Go on to the next activity and close the splash screen
        splashActivity.startActivity(new Intent(splashActivity, EnableKeyboardActivity.class));
        splashActivity.finish();
    }

}
