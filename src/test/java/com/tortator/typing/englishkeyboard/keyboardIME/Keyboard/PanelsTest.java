/*
 * Tests LatinIME's panels and buttons: the emoji panel, voice input, copy all, the menu's editing
 * toolbar and option list, the close and hide controls, and the input-options keys. The Picker
 * shadow counts calls to showInputMethodPicker in a static field, which tests reset before
 * counting. watchSystem replaces the service's privileged-operations object with a proxy that
 * records each method name in asked, so hide requests can be checked. shown returns the view
 * currently in the input frame, click taps a view inside it, and started takes the next activity
 * the application launched. Together these let each test follow which panel is up and which screen
 * opened.
 */
package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.keyboard.view.BaseKeyboard;
import app.keyboard.view.BaseKeyboardView;
import app.keyboard.view.KeyboardSwitcher;

import com.tortator.typing.englishkeyboard.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** The emoji panel, voice input, copy all, the menu's toolbar and options, closing, the input options. */
@Config(shadows = PanelsTest.Picker.class)
public class PanelsTest extends ImeHarness {
    /** Counts the input method picker's openings. */
    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        /**
         * The field is static so the count can be read from the test. Tests set it to 0 before
         * counting.
         */
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            // The shadow records the call in place of the framework's picker.
            shown++;
        }
    }

    /** What the service asked the system for (hideMySoftInput is the hide request). */
    final List<String> asked = new ArrayList<>();

    @SuppressWarnings("unchecked")
    void watchSystem() throws Exception {
        // The interface is loaded by name. The proxy records each call's method name and returns
        // null.
        Class<?> ops = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
        Object proxy = Proxy.newProxyInstance(ops.getClassLoader(), new Class<?>[]{ops}, (p, m, args) -> {
            asked.add(m.getName());
            // A CompletableFuture argument is completed with null so a caller waiting on it can go
            // on.
            for (Object a : args) if (a instanceof CompletableFuture) ((CompletableFuture<Object>) a).complete(null);
            return null;
        });
        // mPrivOps belongs to the current service, so watchSystem must run after each start. The
        // asked list is kept across calls.
        Object privOps = get("mPrivOps");
        privOps.getClass().getMethod("set", ops).invoke(privOps, proxy);
    }

    View shown() throws Exception {
        // The frame's first child is whichever view is up: the keyboard input view, the emoji
        // container or the menu view.
        return ((ViewGroup) get("mInputFrame")).getChildAt(0);
    }

    void click(int id) throws Exception {
        // The id is looked up only inside the shown panel. Idling then runs the work the click
        // posted.
        shown().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch,
        // or null when there is none. The short name is relative to the package, for example
        // ".activities.ThemesActivity".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Holds the "," key until its settings popup opens, then taps the popup's key with the code. */
    void popup(int code) {
        BaseKeyboard.Key comma = key(',');
        touch(ACTION_DOWN, comma.x + 2, comma.y + 2);
        // Holding for a second of looper time lets the long press open the popup before the
        // release.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(ACTION_UP, comma.x + 2, comma.y + 2);
        BaseKeyboardView popup = (BaseKeyboardView) view.popupWindow.getContentView();
        // Every key in the popup with a matching primary code gets a down and an up near its
        // top-left corner.
        for (BaseKeyboard.Key k : popup.getKeyboard().keys) {
            if (k.codes[0] == code) {
                popup.onTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, k.x + 2, k.y + 2, 0));
                popup.onTouchEvent(MotionEvent.obtain(0, 0, ACTION_UP, k.x + 2, k.y + 2, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    String clip() {
        // The clipboard's first item is read as text.
        return ((ClipboardManager) ime.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void emojiButtonShowsPanelEmojiGoesInAndBackReturns() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        click(R.id.add_emoji_input);
        assertSame(ime.emojiController.container, shown());
        // The first child of the emoji view's second child is taken as an emoji button whose text
        // should be typed.
        TextView emoji = (TextView) ((ViewGroup) ((ViewGroup) ime.emojiController.emojiView).getChildAt(1)).getChildAt(0);
        emoji.performClick();
        assertEquals(emoji.getText().toString(), text());
        ime.emojiController.backKey.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(ime.keyboardSwitcher.inputView, shown());
    }

    @Test
    public void voiceAsksPermissionThenTypesTopResultAndToastsAnError() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        click(R.id.seecktext);
        // Without RECORD_AUDIO, the voice button opens the permission screen instead of listening.
        assertEquals(".activities.AudioPermissionActivity", started());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.seecktext);
        // After the grant, no screen opens and a recognizer starts instead.
        assertNull(started());
        Bundle results = new Bundle();
        // Two results are given, and only the first, "hello there", should be typed.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello there", "hollow")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("hello there", text());
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        click(R.id.seecktext);
        // A network error must destroy the recognizer, show a toast and leave the field unchanged.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        assertEquals("Check your internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("hello there", text());
    }

    @Test
    public void copyAllCopiesTheFieldOrSaysNothingToCopy() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // On an empty field the button only shows a toast.
        click(R.id.clipcopy);
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());
        type("hello");
        click(R.id.clipcopy);
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", clip());
    }

    @Test
    public void menuToolbarEditsTheField() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hello world");
        int[] action = {0};
        // The listener stores the action id it is given and reports the action handled only when
        // the id is above 0.
        field.setOnEditorActionListener((v, id, e) -> (action[0] = id) > 0);
        click(R.id.keyboard_menu);
        assertSame(ime.menuController.menuView, shown());
        click(R.id.select_all);
        // Select all must cover all 11 characters of "hello world".
        assertEquals(11, field.getSelectionEnd() - field.getSelectionStart());
        click(R.id.copy);
        assertEquals("hello world", clip());
        click(R.id.cut);
        assertEquals("", text());
        // Paste puts back "hello world", delete removes the last character, and undo restores it.
        click(R.id.paste);
        click(R.id.delete);
        assertEquals("hello worl", text());
        click(R.id.undo);
        assertEquals("hello world", text());
        click(R.id.done);
        assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
        ime.menuController.backKey.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(ime.keyboardSwitcher.inputView, shown());
    }

    @Test
    public void menuOptionsOpenTheirScreensSwitchLayoutAndLanguage() throws Exception {
        // With two languages selected, the language option moves from the first to en_GB.
        prefs().edit().putString("selected_languages", "en_US,en_GB").commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        click(R.id.IVthems);
        assertEquals(".activities.ThemesActivity", started());
        click(R.id.keyboard_menu);
        // ids and screens are paired by index, so each option must open the screen at the same
        // position.
        int[] ids = {R.id._theme, R.id._background, R.id._font, R.id._picture, R.id._setting};
        String[] screens = {".activities.ThemesActivity", ".activities.ChangeBackgroundActivity",
                ".activities.FontsActivity", ".activities.ChangeImageActivity", ".keyboardIME.Keyboard.IMESettingsActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(screens[i], started());
        }
        click(R.id._layout);
        assertSame(ime.keyboardSwitcher.inputView, shown());
        key(-3); // the 5-row layout, with its hide key
        click(R.id.keyboard_menu);
        click(R.id._language);
        assertEquals("en_GB", prefs().getString("input_language", null));
    }

    @Test
    public void closeButtonHideKeysAndDownwardSwipeHideTheKeyboard() throws Exception {
        // The five-row layout is needed because it has the -3 hide key.
        prefs().edit().putBoolean(KeyboardSwitcher.PREF_FIVE_ROWS, true).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        watchSystem();
        click(R.id.close_input_view);
        // The close button must send exactly one request, and it must be hideMySoftInput.
        assertEquals(Collections.singletonList("hideMySoftInput"), asked);
        tap(-3);
        BaseKeyboard.Key t = key('t');
        // A press on t released near the bottom of the view is a downward swipe. It must hide the
        // keyboard without typing t, which makes the second request.
        touch(ACTION_DOWN, t.x + 2, t.y + 2);
        touch(ACTION_UP, t.x + 2, view.getHeight() - 2);
        assertEquals("", text());
        // A phone field gets a new service, so watchSystem is called again. The -4 key makes the
        // fourth request, after the close button, the hide key and the swipe.
        start(InputType.TYPE_CLASS_PHONE, 0);
        watchSystem();
        tap(-4);
        assertEquals(Collections.nCopies(4, "hideMySoftInput"), asked);
    }

    @Test
    public void inputOptionsDialogOffersPickerAndSettingsWhenSeveralInputMethods() throws Exception {
        // Two enabled input methods make the options key offer a dialog instead of opening
        // settings.
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(new InputMethodInfo("a", "a.A", "A", null),
                new InputMethodInfo("b", "b.B", "B", null)));
        prefs().edit().putBoolean(KeyboardSwitcher.PREF_FIVE_ROWS, true).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        watchSystem();
        Picker.shown = 0;
        tap(-176);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertArrayEquals(new CharSequence[]{"Select input method", "Keyboard settings"}, shadowOf(dialog).getItems());
        // While the dialog is up, tapping the options key and the hide key must neither show a new
        // dialog nor request a hide.
        tap(-176);
        tap(-3);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(asked.isEmpty());
        // The first item opens the picker once, and the second item opens the settings screen.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1, Picker.shown);
        tap(-176);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(".keyboardIME.Keyboard.IMESettingsActivity", started());
        // Both popup keys open the picker here, raising the count from 1 to 3.
        popup(-175);
        popup(-178);
        assertEquals(3, Picker.shown);
    }

    @Test
    public void withOneInputMethodTheOptionsKeysOpenTheSettings() throws Exception {
        // No enabled list is set here, so the options key goes straight to settings.
        start(InputType.TYPE_CLASS_TEXT, 0);
        Picker.shown = 0;
        tap(-176);
        assertEquals(".keyboardIME.Keyboard.IMESettingsActivity", started());
        assertFalse(ime.isDialogShowing());
        // The -175 popup key opens settings in this case, while -178 still opens the picker,
        // giving a count of 1.
        popup(-175);
        assertEquals(".keyboardIME.Keyboard.IMESettingsActivity", started());
        popup(-178);
        assertEquals(1, Picker.shown);
    }
}
