package app.keyboard.customize;

import com.google.android.gms.ads.AdListener;
import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;

/**
 * Overrides onAdFailedToLoad and onAdLoaded with empty bodies, so both calls do nothing here.
 */
public class EnableKeyboardCallback extends AdListener {

    public EnableKeyboardCallback(EnableKeyboardActivity enableKeyboardActivity) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
