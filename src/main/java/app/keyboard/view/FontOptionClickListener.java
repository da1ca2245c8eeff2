package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Options: opens the key fonts screen (LatinIME.onClick on _font). */
public class FontOptionClickListener implements View.OnClickListener {
    public final LatinIME service;

    public FontOptionClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.onClick(view);
    }
}
