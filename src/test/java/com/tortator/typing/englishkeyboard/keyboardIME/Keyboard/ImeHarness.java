/*
 * A Robolectric base for tests that runs LatinIME against an EditText inside a bare Activity and
 * drives its keyboard view with synthetic touches. start must run before anything else. It gives
 * the service window a token and puts the field's input connection and editor info into
 * InputMethodService's private fields by reflection. It then shows the window and lays out the
 * input view. After that, key, tap and type find keys by code and touch their centres, and text
 * reads the field back. Each call to start replaces ime, field and view, so a test can call it
 * again to move to a new kind of field.
 */
package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.keyboard.view.BaseKeyboard;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Starts LatinIME on a real text field as the framework would, and types through touches on the keyboard view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "nokeys")
public abstract class ImeHarness {
    public LatinIME ime;
    public EditText field;
    public SoftKeyboardView view;

    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public void start(int inputType, int imeOptions) throws Exception {
        // A new service is built on every start, so state from an earlier start in the same test
        // is not carried over.
        ime = Robolectric.buildService(LatinIME.class).create().get();
        Object window = get("mWindow");
        // The hidden setToken method gives the service's private window object a fresh Binder as
        // its token, a token the framework supplies when it binds a real service.
        java.lang.reflect.Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(window, new Binder());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        // The wrapper routes sendKeyEvent into field.dispatchKeyEvent, so key events sent by the
        // IME reach the field and its key listeners. All other calls go to the field's own
        // connection, and true marks the wrapper as mutable.
        InputConnection ic = new InputConnectionWrapper(field.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return field.dispatchKeyEvent(event);
            }
        };
        set("mStartedInputConnection", ic);
        set("mInputEditorInfo", info);
        // The framework's start-input path is bypassed, so the connection and editor info must be
        // set first and the callback is invoked by hand.
        ime.onStartInputView(info, false);
        ime.showWindow(true);
        // Idling runs the work that showing the window posted before the frame is made visible,
        // and idling again runs what the visibility change posts.
        ShadowLooper.idleMainLooper();
        ((View) get("mInputFrame")).setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        layout();
    }

    /** Lays the input view out at a phone's width, so the keys have their places. */
    public void layout() {
        view = ime.keyboardSwitcher.keyboardView;
        View root = ime.keyboardSwitcher.inputView;
        // The width is exactly 320 px and the height is unspecified, so the input view chooses its
        // own height.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    Object get(String name) throws Exception {
        // getDeclaredField looks only at fields declared by InputMethodService itself, not by
        // LatinIME. A missing name throws NoSuchFieldException.
        Field f = InputMethodService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(ime);
    }

    void set(String name, Object value) throws Exception {
        Field f = InputMethodService.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(ime, value);
    }

    /**
     * A linear search returns the first key on the current keyboard whose primary code matches. A
     * char argument widens to its code, so key('a') looks for 97. If no key matches,
     * AssertionError fails the test.
     */
    public BaseKeyboard.Key key(int code) {
        for (BaseKeyboard.Key k : view.getKeyboard().keys) {
            if (k.codes[0] == code) return k;
        }
        throw new AssertionError("no key " + code);
    }

    public void touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime, and the meta state is 0.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public void tap(int code) {
        BaseKeyboard.Key k = key(code);
        // Both events go to the key's centre. For example, a key at x 0 with width 32 gets x 16.
        touch(MotionEvent.ACTION_DOWN, k.x + k.width / 2, k.y + k.height / 2);
        touch(MotionEvent.ACTION_UP, k.x + k.width / 2, k.y + k.height / 2);
        // The looper advances 150 ms so messages the view posted for that span run before the next
        // tap.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    public void type(String text) {
        // Each character is tapped by its code. A character with no key on the current keyboard
        // ends the test with AssertionError.
        for (char c : text.toCharArray()) tap(c);
    }

    public String text() {
        return field.getText().toString();
    }
}
