/*
 * When a toolbar button is tapped, asks the focused field to cut its selection, through the copy
 * path's twin: the cut context-menu action on the current InputConnection.
 */
package app.keyboard.view;

import android.view.View;
import android.view.inputmethod.InputConnection;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Toolbar: cuts the field's selected text to the clipboard. */
public class CutClickListener implements View.OnClickListener {
    public final LatinIME service;

    public CutClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = service.getCurrentInputConnection();
        // With no field bound the connection is null and the tap is ignored.
        if (ic != null) {
            ic.performContextMenuAction(android.R.id.cut);
        }
    }
}
