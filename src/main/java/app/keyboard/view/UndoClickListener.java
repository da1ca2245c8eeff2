/*
 * Toolbar click handler that asks the focused editor, through the service's current input
 * connection, to run its undo context-menu action.
 */
package app.keyboard.view;

import android.view.View;
import android.view.inputmethod.InputConnection;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Toolbar: undoes the field's last edit. */
public class UndoClickListener implements View.OnClickListener {
    public final LatinIME service;

    public UndoClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = service.getCurrentInputConnection();
        // With no editor bound the connection is null, and the tap does nothing.
        if (ic != null) {
            ic.performContextMenuAction(android.R.id.undo);
        }
    }
}
