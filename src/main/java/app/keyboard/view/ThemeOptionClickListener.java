/*
 * Options-panel click handler that passes the tapped view unchanged to the service's own onClick,
 * so the service decides what the tap does.
 */
package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Options: opens the themes screen (LatinIME.onClick on _theme). */
public class ThemeOptionClickListener implements View.OnClickListener {
    public final LatinIME service;

    public ThemeOptionClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        // The view itself is forwarded, because the service's handler acts on the view it
        // receives.
        service.onClick(view);
    }
}
