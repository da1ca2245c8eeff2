/*
 * Robolectric tests that walk the app's screens. Each test starts one activity, clicks or touches
 * its controls, and then checks either the intent it started or the value saved in the default
 * SharedPreferences. The next helper reduces a started intent to one string, so a single
 * comparison covers activity, link and share intents. PickerShadow replaces InputMethodManager's
 * picker call with a static flag, which the test clears before the click it checks.
 */
package com.tortator.typing.englishkeyboard.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.IMESettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /** Records that the input method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it without the shadow instance. It is set false before the
         * click, so a true can only come from that click.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    /**
     * Gives the class name of an explicit intent, else the data URI string of a view intent, else
     * the action. A share intent has neither component nor data, so its action is what gets
     * compared. If no activity was started, getNextStartedActivity gives null and this throws.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getData() != null ? intent.getDataString() : intent.getAction();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashShowsActionsWhenNoAdThenStartOpensEnableKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the tasks the splash posted to the main looper before the visibility checks read
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.loadingView.getVisibility());
        assertEquals(View.VISIBLE, splash.actionsView.getVisibility());
        splash.findViewById(R.id.start).performClick();
        assertEquals(EnableKeyboardActivity.class.getName(), next(splash));
        // Start must both open the enable screen and finish the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void enableKeyboardOpensSettingsAndPickerThenHome() {
        PickerShadow.shown = false;
        EnableKeyboardActivity enable = Robolectric.setupActivity(EnableKeyboardActivity.class);
        enable.findViewById(R.id.enable_keyboard).performClick();
        // The enable button opens the system input method settings screen, compared by its action.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(enable));
        enable.findViewById(R.id.select_keyboard).performClick();
        assertTrue(PickerShadow.shown);
        enable.findViewById(R.id.go_home).performClick();
        assertEquals(HomeActivity.class.getName(), next(enable));
    }

    /**
     * A 1200dp tall screen so all nine rows can be laid out together. RecyclerView creates child
     * views only for rows that fit its height.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void homeRowsOpenTheirScreens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        String[] expected = {TestKeyboard.class.getName(), ThemesActivity.class.getName(),
                FontsActivity.class.getName(), IMESettingsActivity.class.getName(),
                ChangeImageActivity.class.getName(),
                "https://play.google.com/store/apps/details?id=" + home.getPackageName(), Intent.ACTION_SEND,
                "https://play.google.com/store/apps/developer?id=Sample+Studio",
                "https://sites.google.com/view/sample-studio-privacy/home"};
        int row = 0;
        // Scans down one pixel at a time and taps the first pixel whose child is the row the test
        // expects next. The tap lands 2 px lower, inside that row. Rows must start their screens
        // in adapter order. The loop stops at the list's bottom or after the last expected row.
        for (int y = 0; y < list.getHeight() && row < expected.length; y++) {
            View item = list.findChildViewUnder(10, y);
            if (item != null && list.getChildAdapterPosition(item) == row) {
                // A down and an up 50 ms later at the same point make one tap at x = 10.
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y + 2, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y + 2, 0));
                // The view posts its click when the finger lifts, so the looper must idle before
                // next can see the started intent.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(expected[row++], next(home));
            }
        }
        // Fails if any row was never reached. For example, if the scan ended after seven taps, row
        // would be 7, not 9.
        assertEquals(expected.length, row);
    }

    @Test
    public void mainActivityShowsHomeLayout() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.findViewById(R.id.recyclerview).isShown());
        assertTrue(main.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void testKeyboardFieldTakesTypedText() {
        TestKeyboard test = Robolectric.setupActivity(TestKeyboard.class);
        // The focused view is the screen's text field. Committing through its input connection
        // sends text the way a keyboard does.
        EditText field = (EditText) test.getWindow().getDecorView().findFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText("hello", 1);
        assertEquals("hello", field.getText().toString());
    }

    @Test
    public void choosingThemeSavesItAndMovesTheMark() {
        ThemesActivity themes = Robolectric.setupActivity(ThemesActivity.class);
        // Clicks the fourth theme. Its index is saved as keyboard_theme, the keyboard_thame_basic
        // flag is set and the list's checked position moves to 3.
        themes.listView.performItemClick(themes.listView.getChildAt(3), 3, 3);
        assertEquals(3, prefs().getInt("keyboard_theme", 0));
        assertTrue(prefs().getBoolean("keyboard_thame_basic", false));
        assertEquals(3, themes.listView.getCheckedItemPosition());
    }

    @Test
    public void settingsHoldEveryKeyLatinImeReadsAndSaveChanges() {
        IMESettingsActivity settings = Robolectric.setupActivity(IMESettingsActivity.class);
        ListView list = settings.getListView();
        List<String> keys = new ArrayList<>();
        // Walks every preference row. Each checkbox is clicked and must save its flipped value,
        // and the collected keys must equal the expected list exactly, in order.
        for (int i = 0; i < list.getCount(); i++) {
            Preference preference = (Preference) list.getItemAtPosition(i);
            keys.add(preference.getKey());
            if (preference instanceof CheckBoxPreference) {
                boolean before = ((CheckBoxPreference) preference).isChecked();
                list.performItemClick(list.getChildAt(i), i, i);
                // The default argument is the old value, so a key that was never written compares
                // as before and fails against !before.
                assertEquals(!before, prefs().getBoolean(preference.getKey(), before));
            }
        }
        assertEquals(Arrays.asList("vibrate_on", "sound_on", "popup_on", "auto_cap", "quick_fixes",
                "show_suggestions", "auto_complete", "key_text_size", "selected_languages",
                "recorrection_enabled", "fullscreen_override", "force_keyboard_on"), keys);
    }

    @Test
    public void choosingBackgroundSavesItWithOtherThemeFlag() {
        ChangeBackgroundActivity backgrounds = Robolectric.setupActivity(ChangeBackgroundActivity.class);
        backgrounds.listView.performItemClick(backgrounds.listView.getChildAt(1), 1, 1);
        // The stored int is the BACKGROUNDS entry at the clicked position, not the position
        // itself.
        assertEquals(ChangeBackgroundActivity.BACKGROUNDS[1], prefs().getInt("keyboard_background", 0));
        assertTrue(prefs().getBoolean("keyboard_theme_other", false));
        assertEquals(1, backgrounds.listView.getCheckedItemPosition());
    }

    @Test
    public void audioPermissionAsksForMicrophoneAndCloses() {
        AudioPermissionActivity audio = Robolectric.setupActivity(AudioPermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(audio).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // -1 is a denied grant. Even then the activity must finish.
        audio.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertTrue(audio.isFinishing());
    }
}
