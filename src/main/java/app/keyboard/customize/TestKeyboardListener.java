package app.keyboard.customize;

import c.d.b.a.a.c_2;

import com.tortator.typing.englishkeyboard.activities.TestKeyboard;

/**
 * Ignores the keyboard passed in; u(int) and A() do nothing.
 */
public class TestKeyboardListener extends c_2 {

    public TestKeyboardListener(TestKeyboard keyboard) {
    }

    @Override
    public void u(int count) {

    }
    @Override
    public void A() {
    }
}
