package app.keyboard.customize;

import android.content.Intent;

import c.d.b.a.a.c_2;

import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;
import com.tortator.typing.englishkeyboard.activities.SplashActivity;

/**
 * Listener on the {@literal SplashActivity} that moves on to the
 * {@literal EnableKeyboardActivity}.
 */
public class EnableKeyboardListener extends c_2 {

    public final SplashActivity splashActivity;

    public EnableKeyboardListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void p() {

        // Go on to the next activity and close the splash screen
        splashActivity.startActivity(new Intent(splashActivity, EnableKeyboardActivity.class));
        splashActivity.finish();
    }

}
