package app.keyboard.view;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Posted by the close button: hides the keyboard. */
public class CloseInputViewTask implements Runnable {
    public final LatinIME service;

    public CloseInputViewTask(LatinIME service, boolean configChanged) {
        this.service = service;
    }

    @Override
    public void run() {
        service.requestHideIme();
    }
}
