/*
 * Passes a click straight to LatinIME.onClick with the clicked view, so the service decides from
 * that view what happens.
 */
package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Options: opens the change-background screen (LatinIME.onClick on _background). */
public class BackgroundOptionClickListener implements View.OnClickListener {
    public final LatinIME service;

    public BackgroundOptionClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.onClick(view);
    }
}
