/*
 * Subclass of a_2 with an empty a() override; the TestKeyboard constructor argument is discarded.
 */
package app.keyboard.customize;

import c.d.b.a.a.r.a_2;

import com.tortator.typing.englishkeyboard.activities.TestKeyboard;

public class TestKeyboardAdCallback extends a_2 {
    public TestKeyboardAdCallback(TestKeyboard keyboard) {
    }

    @Override
    public void a() {

    }
}
