package app.keyboard.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.SoftKeyboardView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Makes LatinIME's input view and keyboards and shows the keyboard of each field kind: mode 1 text,
 * 3 phone, 5 email, 6 url or short message, 7 web, 8 number (the symbols).
 */
public class KeyboardSwitcher {
    /** Preference of the 5-row layout (arrows, tab and other keys) in place of the 4-row one. */
    public static final String PREF_FIVE_ROWS = "keyboard_five_rows";

    public static Context context;
    /** Style of the keys' and suggestions' colours; 0 means KeyboardBaseView (light themes). */
    public static int themeResId;

    public final LatinIME inputMethodService;
    public LinearLayout inputView;
    public SoftKeyboardView keyboardView;
    public int keyboardMode;
    public int imeOptions;
    public boolean symbolsMode;
    /** The field asks for symbols first (numbers), so they do not return to letters by themselves. */
    public boolean preferSymbols;
    /** 0 none, 1 symbols just opened, 2 a symbol was typed: a space or enter then returns to letters. */
    public int symbolsModeState;
    public boolean windowHidden;
    public LanguageSwitcher languageSwitcher;
    public Locale inputLocale;
    public final Map<String, ThemedKeyboard> keyboards = new HashMap<>();
    private int lastDisplayWidth;
    private boolean symbolsShifted;

    public KeyboardSwitcher(LatinIME service) {
        inputMethodService = service;
        context = service;
    }

    /** Drops the keyboards made so far when forced or when the display width changed. */
    public void makeKeyboards(boolean forceCreate) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (forceCreate || width != lastDisplayWidth) {
            keyboards.clear();
        }
        lastDisplayWidth = width;
    }

    /** Makes the input view once and gives it the saved theme, background, font and colour. */
    public void prepareInputView() {
        int theme = LatinIME.keyboardTheme;
        themeResId = LatinIME.otherThemeEnabled ? R.style.KeyboardBaseView_Dark
                : theme == 2 ? R.style.KeyboardBaseView_Yellow
                : theme == 0 || theme > 6 ? 0 : R.style.KeyboardBaseView_Dark;
        if (inputView == null) {
            inputView = (LinearLayout) LayoutInflater.from(inputMethodService).inflate(R.layout.input_view, null);
            keyboardView = inputView.findViewById(R.id.keyboard);
            keyboardView.setOnKeyboardActionListener(inputMethodService);
            inputMethodService.menuController.attach(inputView);
        }
        keyboardView.applyCustomisation();
    }

    public void setKeyboardMode(int mode, int imeOptions) {
        symbolsModeState = 0;
        preferSymbols = mode == 8;
        setSymbolsMode(mode, imeOptions, preferSymbols);
    }

    public void setSymbolsMode(int mode, int imeOptions, boolean symbols) {
        keyboardMode = mode;
        this.imeOptions = imeOptions;
        symbolsMode = symbols;
        symbolsShifted = false;
        if (keyboardView == null) {
            return;
        }
        int xml = symbols ? R.xml.kbd_symbols : mode == 3 ? R.xml.kbd_phone
                : PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIVE_ROWS, false)
                ? R.xml.kbd_qwerty_5rows : R.xml.kbd_qwerty;
        showKeyboard(xml);
    }

    private void showKeyboard(int xml) {
        String id = xml + ":" + keyboardMode;
        ThemedKeyboard keyboard = keyboards.get(id);
        if (keyboard == null) {
            keyboard = new ThemedKeyboard(context, xml, keyboardMode, themeResId);
            keyboard.enableShiftLock();
            keyboards.put(id, keyboard);
        }
        keyboard.setLanguages(languageSwitcher, !windowHidden, 0, 0, 0);
        keyboard.updateEnterKey(context.getResources(), keyboardMode, imeOptions);
        keyboardView.setKeyboard(keyboard);
    }

    public boolean isAlphabetMode() {
        return !symbolsMode && keyboardMode != 3;
    }

    /** Shift and mode act on press when the screen tells several fingers apart. */
    public boolean isMultitouch() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
    }

    public void setShifted(boolean shifted) {
        if (keyboardView != null) {
            keyboardView.setShifted(shifted);
        }
    }

    /** On the symbols, shift shows the second page of symbols; on letters it turns shift over. */
    public void toggleShift() {
        if (symbolsMode) {
            symbolsShifted = !symbolsShifted;
            showKeyboard(symbolsShifted ? R.xml.kbd_symbols_shift : R.xml.kbd_symbols);
        } else {
            setShifted(!keyboardView.isShifted());
        }
    }
}
