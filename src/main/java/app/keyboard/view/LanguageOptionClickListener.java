package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Options: switches to the next selected input language, as the language key does. */
public class LanguageOptionClickListener implements View.OnClickListener {
    public final LatinIME service;

    public LanguageOptionClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.switchLanguage(false, true);
    }
}
