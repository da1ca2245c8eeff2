/*
 * Subclass of a_2 whose constructor ignores its activity argument and whose override of a does
 * nothing.
 */
package app.keyboard.customize;

import com.tortator.typing.englishkeyboard.activities.EnableKeyboardActivity;

public class EnableKeyboardHelper extends c.d.b.a.a.r.a_2 {

    public EnableKeyboardHelper(EnableKeyboardActivity enableKeyboardActivity) {
    }

    @Override
    public void a() {
    }
}
