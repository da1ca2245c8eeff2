/*
 * Builds the emoji panel in code: a vertical layout with the back key on top and the emoji_list
 * entries in rows, wrapped in a FrameLayout. Every key shares this object as click listener, and
 * onClick tells them apart by identity.
 */
package app.keyboard.emoji;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.view.BaseKeyboardView;
import app.keyboard.view.KeyboardSwitcher;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/**
 * The emoji panel LatinIME swaps in for the keyboard: rows of emoji that go into the field through the
 * listener, and a back key that sends -95, the code that restores the keyboard.
 */
public class EmojiController implements View.OnClickListener {
    private static final int COLUMNS = 6;
    private static final int CODE_RESTORE_KEYBOARD = -95;

    public LatinIME service;
    public KeyboardSwitcher keyboardSwitcher;
    public FrameLayout container;
    public View emojiView;
    public BaseKeyboardView.OnKeyboardActionListener listener;
    public ImageView backKey;

    public EmojiController(LatinIME service, KeyboardSwitcher switcher, BaseKeyboardView.OnKeyboardActionListener listener) {
        this.service = service;
        this.keyboardSwitcher = switcher;
        this.listener = listener;
        LinearLayout panel = new LinearLayout(service);
        panel.setOrientation(LinearLayout.VERTICAL);
        backKey = new ImageView(service);
        backKey.setImageResource(R.drawable.ic_back_key);
        backKey.setOnClickListener(this);
        panel.addView(backKey);
        String[] emoji = service.getResources().getStringArray(R.array.emoji_list);
        LinearLayout row = null;
        for (int i = 0; i < emoji.length; i++) {
            // A new row starts at every sixth emoji, so 13 emoji give rows of 6, 6 and 1. Index 0
            // always opens a row, so row is never null when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(service);
                panel.addView(row);
            }
            TextView key = new TextView(service);
            key.setText(emoji[i]);
            key.setTextSize(26);
            key.setGravity(Gravity.CENTER);
            key.setOnClickListener(this);
            // Width 0 with weight 1 splits a row evenly, so the lone key of a short last row spans
            // the whole width.
            row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        emojiView = panel;
        container = new FrameLayout(service);
        container.addView(emojiView);
    }

    @Override
    public void onClick(View view) {
        // Every other view given this listener is an emoji TextView, so the cast holds and its
        // text is sent as typed text.
        if (view == backKey) {
            listener.onCodeInput(CODE_RESTORE_KEYBOARD, new int[]{CODE_RESTORE_KEYBOARD}, -1, -1);
        } else {
            listener.onTextInput(((TextView) view).getText());
        }
    }
}
