/*
 * Inflates the toolbar layout and looks up its seven buttons by id, keeping each one in a static
 * field where other code can reach it without an instance.
 */
package app.keyboard.view;

import android.view.LayoutInflater;
import android.view.View;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** The editing toolbar (select all, copy, paste, cut, delete, undo, done); LatinIME sets each button's listener. */
public class ToolbarController {
    /**
     * These are static, so each new controller overwrites the buttons kept for the previous one.
     */
    public static View selectAllButton, copyButton, pasteButton, deleteButton, doneButton, cutButton, undoButton;

    public View toolbarView;

    public ToolbarController(LatinIME service, KeyboardSwitcher switcher, BaseKeyboardView.OnKeyboardActionListener listener) {
        // The layout is inflated with no parent, so the caller must attach toolbarView itself.
        toolbarView = LayoutInflater.from(service).inflate(R.layout.keyboard_toolbar, null);
        selectAllButton = toolbarView.findViewById(R.id.select_all);
        copyButton = toolbarView.findViewById(R.id.copy);
        pasteButton = toolbarView.findViewById(R.id.paste);
        deleteButton = toolbarView.findViewById(R.id.delete);
        doneButton = toolbarView.findViewById(R.id.done);
        cutButton = toolbarView.findViewById(R.id.cut);
        undoButton = toolbarView.findViewById(R.id.undo);
    }
}
