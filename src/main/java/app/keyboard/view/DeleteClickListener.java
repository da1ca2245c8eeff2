package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** Toolbar: deletes the selection or the character before the cursor, as the delete key does. */
public class DeleteClickListener implements View.OnClickListener {
    public final LatinIME service;

    public DeleteClickListener(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.handleBackspace();
    }
}
