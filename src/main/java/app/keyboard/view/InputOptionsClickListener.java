package app.keyboard.view;

import android.content.DialogInterface;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** The input options dialog (key -176): item 0 opens the input method picker, item 1 the keyboard settings. */
public class InputOptionsClickListener implements DialogInterface.OnClickListener {
    public final LatinIME service;

    public InputOptionsClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                service.showInputMethodPicker();
                break;
            case 1:
                service.openSettings();
                break;
        }
    }
}
