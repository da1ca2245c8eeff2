/*
 * When a toolbar button is tapped, sends the Done editor action to the focused field through the
 * service's current InputConnection; the field decides what Done means, such as closing or
 * submitting.
 */
package app.keyboard.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Toolbar: tells the field that editing is done (its Done action). */
public class DoneClickListener implements View.OnClickListener {
    public final LatinIME service;

    public DoneClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = service.getCurrentInputConnection();
        // A null connection means no field is bound, so nothing is sent.
        if (ic != null) {
            ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }
}
