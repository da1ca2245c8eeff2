/*
 * When a toolbar button is tapped, asks the focused field to copy its selected text, by running
 * the field's copy context-menu action through the service's current InputConnection.
 */
package app.keyboard.view;

import android.view.View;
import android.view.inputmethod.InputConnection;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Toolbar: copies the field's selected text to the clipboard. */
public class CopyClickListener implements View.OnClickListener {
    public final LatinIME service;

    public CopyClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = service.getCurrentInputConnection();
        // The connection is null when no field is bound to the keyboard, and then the tap does
        // nothing.
        if (ic != null) {
            ic.performContextMenuAction(android.R.id.copy);
        }
    }
}
