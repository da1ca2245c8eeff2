package app.keyboard.customize;

import com.google.android.gms.ads.AdListener;
import com.tortator.typing.englishkeyboard.activities.TestKeyboard;

/**
 * Ignores the keyboard passed in; onAdFailedToLoad and onAdLoaded do nothing.
 */
public class TestKeyboardListener extends AdListener {

    public TestKeyboardListener(TestKeyboard keyboard) {
    }

    @Override
    public void onAdFailedToLoad(int count) {

    }
    @Override
    public void onAdLoaded() {
    }
}
