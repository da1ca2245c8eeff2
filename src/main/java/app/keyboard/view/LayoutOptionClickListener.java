package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Options: turns between the 4-row and the 5-row key layout, saves the choice and shows the keyboard in it. */
public class LayoutOptionClickListener implements View.OnClickListener {
    public final LatinIME service;

    public LayoutOptionClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        boolean fiveRows = service.prefs.getBoolean(KeyboardSwitcher.PREF_FIVE_ROWS, false);
        service.prefs.edit().putBoolean(KeyboardSwitcher.PREF_FIVE_ROWS, !fiveRows).apply();
        KeyboardSwitcher switcher = service.keyboardSwitcher;
        switcher.setKeyboardMode(switcher.keyboardMode, switcher.imeOptions);
        service.restoreInputView();
    }
}
