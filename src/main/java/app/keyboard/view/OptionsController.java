/*
 * Inflates the options panel and keeps it and its seven option views in static fields, so other
 * classes reach them without holding this object. MenuController adds the static optionsView to
 * its menu panel, so an OptionsController must be built before any MenuController, or that field
 * is still null. Each new instance inflates fresh views and overwrites every static field.
 */
package app.keyboard.view;

import android.view.LayoutInflater;
import android.view.View;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** The keyboard's options (theme, background, font, picture, layout, setting, language); LatinIME sets their listeners. */
public class OptionsController {
    public static View optionsView;
    public static View themeOption, backgroundOption, fontOption, pictureOption, layoutOption, settingOption, languageOption;

    public OptionsController(LatinIME service, KeyboardSwitcher switcher, BaseKeyboardView.OnKeyboardActionListener listener) {
        // Inflated with no parent, so the panel can later be added to another container, such as
        // the menu panel.
        optionsView = LayoutInflater.from(service).inflate(R.layout.keyboard_options, null);
        themeOption = optionsView.findViewById(R.id._theme);
        backgroundOption = optionsView.findViewById(R.id._background);
        fontOption = optionsView.findViewById(R.id._font);
        pictureOption = optionsView.findViewById(R.id._picture);
        layoutOption = optionsView.findViewById(R.id._layout);
        settingOption = optionsView.findViewById(R.id._setting);
        languageOption = optionsView.findViewById(R.id._language);
    }
}
