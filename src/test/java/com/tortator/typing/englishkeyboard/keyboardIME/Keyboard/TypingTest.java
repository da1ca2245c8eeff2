package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import app.keyboard.view.BaseKeyboard;
import app.keyboard.view.KeyboardSwitcher;
import app.keyboard.view.ThemedKeyboard;

import com.tortator.typing.englishkeyboard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Typing on LatinIME as a user does: letters, separators, shift, symbols, backspace, field kinds, the 5-row keys. */
public class TypingTest extends ImeHarness {
    static final int TEXT = InputType.TYPE_CLASS_TEXT;
    static final int MULTI = TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

    int composingStart() {
        return BaseInputConnection.getComposingSpanStart(field.getText());
    }

    int shiftIcon() {
        return shadowOf(((ThemedKeyboard) view.getKeyboard()).shiftKey.icon).getCreatedFromResId();
    }

    // Letters compose, space / punctuation / enter commit; the separators come from the string resources.
    @Test
    public void lettersComposeAndSeparatorsCommitThem() throws Exception {
        prefs().edit().putBoolean("auto_cap", false).commit();
        start(MULTI, 0);
        type("don");
        tap(-2);
        tap('\'');
        tap(-2);
        tap('t');
        assertEquals("don't", text());
        assertEquals(0, composingStart());
        tap(' ');
        assertEquals(-1, composingStart());
        type("go");
        tap('.');
        type("ok");
        tap('\n');
        assertEquals("don't go.ok\n", text());
        assertEquals(-1, composingStart());
    }

    // A sentence separator typed after a picked word's space goes before the space; others do not.
    @Test
    public void sentenceSeparatorMovesBeforeTheAutoSpace() throws Exception {
        start(MULTI, 0);
        type("hel");
        ime.pickSuggestion(0, "hello");
        assertEquals("Hello ", text());
        tap('.');
        assertEquals("Hello. ", text());
        type("ok");
        ime.pickSuggestion(0, "okay");
        tap(-2);
        tap(';');
        assertEquals("Hello. Okay ;", text());
    }

    // Capital at a sentence start, one-shot shift, caps lock by a double tap, and the shift key's icon.
    @Test
    public void shiftCapsLockAndAutomaticCapitals() throws Exception {
        start(MULTI, 0);
        assertTrue(view.isShifted());
        assertEquals(R.drawable.ic_all_capital, shiftIcon());
        type("ab");
        assertFalse(view.isShifted());
        assertEquals(R.drawable.ic_all_small, shiftIcon());
        tap(-1);
        assertTrue(view.isShifted());
        type("cd");
        tap(-1);
        tap(-1);
        type("ef");
        assertTrue(view.isShifted());
        tap(-1);
        type("g. h");
        assertEquals("AbCdEFg. H", text());
    }

    // With auto_cap off nothing shifts by itself.
    @Test
    public void noAutomaticCapitalsWhenTurnedOff() throws Exception {
        prefs().edit().putBoolean("auto_cap", false).commit();
        start(MULTI, 0);
        type("a. b");
        assertEquals("a. b", text());
    }

    // The mode key goes to the symbols and back; a symbol then a space returns to the letters.
    @Test
    public void symbolsKeyAndReturnAfterSymbolAndSpace() throws Exception {
        start(MULTI, 0);
        tap(-2);
        assertTrue(ime.keyboardSwitcher.symbolsMode);
        key('#');
        tap(-2);
        assertFalse(ime.keyboardSwitcher.symbolsMode);
        tap(-2);
        tap(' ');
        assertTrue(ime.keyboardSwitcher.symbolsMode);
        tap('#');
        assertTrue(ime.keyboardSwitcher.symbolsMode);
        tap(' ');
        assertFalse(ime.keyboardSwitcher.symbolsMode);
        assertEquals(" # ", text());
    }

    // Shift on the symbols shows their second page; a number field keeps its symbols after a space.
    @Test
    public void symbolsShiftPageAndNumberFieldsStay() throws Exception {
        start(InputType.TYPE_CLASS_NUMBER, 0);
        assertTrue(ime.keyboardSwitcher.symbolsMode);
        tap(-1);
        key('~');
        tap(-1);
        type("4 ");
        assertTrue(ime.keyboardSwitcher.symbolsMode);
        assertEquals("4", text());
    }

    // Backspace takes composing letters first, then committed text.
    @Test
    public void backspaceDeletesComposingLettersThenText() throws Exception {
        prefs().edit().putBoolean("auto_cap", false).commit();
        start(MULTI, 0);
        type("ab cd");
        tap(-5);
        assertEquals("ab c", text());
        assertEquals(3, composingStart());
        tap(-5);
        tap(-5);
        tap(-5);
        assertEquals("a", text());
        assertFalse(ime.predicting);
    }

    // A held backspace repeats, and after twenty repeats it deletes two characters each time.
    @Test
    public void heldBackspaceRepeatsAndSpeedsUp() throws Exception {
        start(MULTI, 0);
        String line = "0123456789012345678901234567890123456789012345678901234567890123456789";
        field.setText(line);
        field.setSelection(line.length());
        BaseKeyboard.Key k = key(-5);
        touch(MotionEvent.ACTION_DOWN, k.x + 5, k.y + 5);
        ShadowLooper.idleMainLooper(400 + 50 * 10, TimeUnit.MILLISECONDS);
        int slow = line.length() - text().length();
        ShadowLooper.idleMainLooper(50 * 10, TimeUnit.MILLISECONDS);
        int middle = line.length() - text().length();
        ShadowLooper.idleMainLooper(50 * 10, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, k.x + 5, k.y + 5);
        int all = line.length() - text().length();
        assertEquals(12, slow);
        assertEquals(middle + 20, all);
    }

    // Each field kind gets its keyboard mode.
    @Test
    public void fieldKindsGetTheirKeyboardModes() throws Exception {
        start(InputType.TYPE_CLASS_NUMBER, 0);
        assertEquals(8, ime.keyboardSwitcher.keyboardMode);
        key('1');
        start(InputType.TYPE_CLASS_PHONE, 0);
        assertEquals(3, ime.keyboardSwitcher.keyboardMode);
        key('+');
        start(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        assertEquals(6, ime.keyboardSwitcher.keyboardMode);
        start(TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, 0);
        assertEquals(7, ime.keyboardSwitcher.keyboardMode);
        start(TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        assertEquals(1, ime.keyboardSwitcher.keyboardMode);
        start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertEquals(5, ime.keyboardSwitcher.keyboardMode);
        type("a");
        tap('@');
        assertEquals("a@", text());
        start(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        type("pw");
        assertFalse(ime.predicting);
        assertEquals(-1, composingStart());

        // on the next field the last field's connectivity receiver is released
        BroadcastReceiver last = ime.connectivityReceiver;
        ime.onFinishInputView(true);
        ime.onStartInputView(new EditorInfo(), false);
        List<BroadcastReceiver> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered.add(w.getBroadcastReceiver());
        }
        assertFalse(registered.contains(last));
        assertTrue(registered.contains(ime.connectivityReceiver));
    }

    // The enter key shows the action the field asks for.
    @Test
    public void enterKeyShowsTheFieldsAction() throws Exception {
        String[] labels = {"Go", "Next", "Done"};
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
        for (int i = 0; i < 3; i++) {
            start(TEXT, actions[i]);
            assertEquals(labels[i], key(10).label.toString());
        }
        start(TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertEquals(R.drawable.ic_searching, shadowOf(key(10).icon).getCreatedFromResId());
        start(TEXT, EditorInfo.IME_ACTION_SEND);
        assertEquals(R.drawable.ic_send, shadowOf(key(10).icon).getCreatedFromResId());
        start(MULTI, 0);
        assertEquals(R.drawable.ic_enter_arrow, shadowOf(key(10).icon).getCreatedFromResId());
    }

    // With the 5-row pref, arrows, home, forward delete, tab and escape reach the field as key events.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so the arrows move the cursor
    public void fiveRowKeysReachTheField() throws Exception {
        prefs().edit().putBoolean(KeyboardSwitcher.PREF_FIVE_ROWS, true).putBoolean("auto_cap", false).commit();
        start(MULTI, 0);
        StringBuilder seen = new StringBuilder();
        field.setOnKeyListener((v, code, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) seen.append(code).append(' ');
            return false;
        });
        type("abc");
        tap(-21);
        assertEquals(2, field.getSelectionStart());
        tap(-112);
        tap(-122);
        tap(-22);
        assertEquals("ab", text());
        assertEquals(1, field.getSelectionStart());
        tap(9);
        tap(-111);
        assertEquals("21 112 122 22 61 111 ", seen.toString());
    }
}
