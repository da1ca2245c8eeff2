package app.keyboard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/**
 * The way to the editing toolbar and the options from the keyboard: the menu button of the bar above the keys
 * swaps in a panel holding both; its back key sends -95, the code that restores the keyboard.
 */
public class MenuController implements View.OnClickListener {
    private static final int CODE_RESTORE_KEYBOARD = -95;

    public LatinIME service;
    public BaseKeyboardView.OnKeyboardActionListener listener;
    public LinearLayout menuView;
    public ImageView backKey;

    public MenuController(LatinIME service, KeyboardSwitcher switcher, BaseKeyboardView.OnKeyboardActionListener listener) {
        this.service = service;
        this.listener = listener;
        menuView = new LinearLayout(service);
        menuView.setOrientation(LinearLayout.VERTICAL);
        backKey = new ImageView(service);
        backKey.setImageResource(R.drawable.ic_back_key);
        backKey.setOnClickListener(this);
        menuView.addView(backKey);
        menuView.addView(service.toolbarController.toolbarView);
        menuView.addView(OptionsController.optionsView);
    }

    /** Hands the menu button of a (new) input view to this controller. */
    public void attach(View inputView) {
        inputView.findViewById(R.id.keyboard_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backKey) {
            listener.onCodeInput(CODE_RESTORE_KEYBOARD, new int[]{CODE_RESTORE_KEYBOARD}, -1, -1);
            return;
        }
        service.commitComposing(service.getCurrentInputConnection());
        if (menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuView.setBackgroundResource(ThemeResources.backgrounds[LatinIME.keyboardTheme]);
        service.setInputView(menuView);
    }
}
