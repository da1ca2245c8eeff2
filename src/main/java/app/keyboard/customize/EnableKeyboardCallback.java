package app.keyboard.customize;

import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;

/**
 * Overrides u(int) and A() with empty bodies, so both calls do nothing here.
 */
public class EnableKeyboardCallback extends c.d.b.a.a.c_2 {

    public EnableKeyboardCallback(EnableKeyboardActivity enableKeyboardActivity) {
    }

    @Override
    public void u(int i) {
    }

    @Override
    public void A() {
    }
}
