package app.keyboard.view;

import com.tortator.typing.englishkeyboard.R;

/**
 * The background of each keyboard theme 0 to 8 (LatinIME.keyboardTheme), for views that stand in for the keys.
 */
public class ThemeResources {
    public static final int[] backgrounds = {
            R.color.keyboard_background_holo_dark, R.color.keyboard_background_red,
            R.color.keyboard_background_blue, R.color.keyboard_background_hex,
            R.color.theme_background_4, R.color.theme_background_5, R.color.theme_background_6,
            R.color.theme_background_7, R.color.theme_background_8};
}
