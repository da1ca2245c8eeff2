/*
 * Robolectric tests for FontsActivity's three tabs (font list, key text size and key text colour)
 * and its reset menu item. Each check goes through the default SharedPreferences keys that the
 * tabs read and write. select taps a tab and takes its fragment from the pager adapter's
 * references. applied and row find the font rows by the sample text they share, which must appear
 * 11 times. Each test seeds preferences before starting the activity, so the tabs load the seeded
 * values.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.keyboard.customize.FontColorFragment;
import app.keyboard.customize.KeyboardStyleFragment;
import app.keyboard.view.FontLoader;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.utils.GradientView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Key Fonts screen's tabs and reset menu. */
@RunWith(RobolectricTestRunner.class)
public class KeyFontsTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static FontsActivity start() {
        return Robolectric.buildActivity(FontsActivity.class).setup().get();
    }

    /** Taps tab i and returns that tab's fragment. */
    @SuppressWarnings("unchecked")
    private static <T> T select(FontsActivity activity, int i) {
        // Tapping first brings the tab up in the pager. The cast to T is unchecked, so the caller
        // must ask for the fragment type that tab holds.
        activity.tabLayout.getChildAt(i).performClick();
        return (T) activity.pagerAdapter.myFragmentRefs.get(i).get();
    }

    /** Positions of the font rows that show the applied mark. */
    private static ArrayList<Integer> applied(FontsActivity activity) {
        // Takes each sample text's parent as its row and records the rows whose apply mark is
        // visible. A marked row must also hide its title, so the mark takes the title's place.
        ArrayList<View> samples = new ArrayList<>();
        activity.findViewById(R.id.recyclerView).findViewsWithText(samples, "The quick brown fox",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(11, samples.size());
        ArrayList<Integer> marked = new ArrayList<>();
        for (int i = 0; i < samples.size(); i++) {
            View row = (View) samples.get(i).getParent();
            if (row.findViewById(R.id.applybutton).getVisibility() == View.VISIBLE) {
                assertEquals(View.GONE, row.findViewById(R.id.font_title).getVisibility());
                marked.add(i);
            }
        }
        return marked;
    }

    private static View row(FontsActivity activity, int position) {
        ArrayList<View> samples = new ArrayList<>();
        activity.findViewById(R.id.recyclerView).findViewsWithText(samples, "The quick brown fox",
                View.FIND_VIEWS_WITH_TEXT);
        // Positions follow the order in which findViewsWithText returns the sample views, the same
        // order that applied uses.
        return (View) samples.get(position).getParent();
    }

    /**
     * Converts sp to pixels with the app's display metrics, the unit getTextSize returns. For
     * example, at a scale of 1.5, sp(20) is 30.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void fontsTabTapSavesFontAndMovesAppliedMark() {
        FontsActivity activity = start();
        // With no font stored, font 0 carries the mark.
        assertEquals("[0]", applied(activity).toString());
        for (int i = 0; i < 11; i++) {
            assertEquals(FontLoader.getTypeface(activity, i),
                    ((TextView) row(activity, i).findViewById(R.id.font_text)).getTypeface());
        }
        assertEquals("Already Applied",
                ((TextView) row(activity, 0).findViewById(R.id.applybutton)).getText().toString());

        // Tapping a row's title applies that font, which saves 4 and moves the mark from row 0 to
        // row 4.
        row(activity, 4).findViewById(R.id.font_title).performClick();

        assertEquals(4, prefs.getInt("keyboard_font", -1));
        assertEquals("[4]", applied(activity).toString());
    }

    @Test
    public void sizeTabLoadsSavedSizeAndRadiosAndStepsSaveIt() {
        // Size 20 with the huge radio, so the tab must load both the radio and the stored number.
        prefs.edit().putInt("keyboard_key_text_size", 20).putString("key_text_size_radio", "huge").commit();
        FontsActivity activity = start();
        KeyboardStyleFragment size = select(activity, 1);
        assertTrue(size.hugeRadio.isChecked());
        assertEquals("20", size.sizeLabel.getText().toString());
        assertEquals(sp(20), size.keyButtons[0].getTextSize(), 0.01f);

        // The small preset stores 10. The step button then adds one, giving 11.
        size.smallRadio.performClick();
        assertEquals("small", prefs.getString("key_text_size_radio", null));
        assertEquals(10, prefs.getInt("keyboard_key_text_size", 0));
        assertEquals(sp(10), size.keyButtons[25].getTextSize(), 0.01f);

        size.getView().findViewById(R.id.seek_bar_up).performClick();
        assertEquals(11, prefs.getInt("keyboard_key_text_size", 0));
        assertEquals("11", size.sizeLabel.getText().toString());
        assertEquals(sp(11), size.keyButtons[3].getTextSize(), 0.01f);

        // a preset keeps its own radio and size when the tab's view goes
        size.mediumRadio.performClick();
        // Calling onDestroyView by hand checks that the medium choice stays on its radio and in
        // preferences as 15.
        size.onDestroyView();
        assertTrue(size.mediumRadio.isChecked());
        assertEquals(15, prefs.getInt("keyboard_key_text_size", 0));
    }

    @Test
    public void colorTabShowsStoredThemeAndAppliesSizeFontAndColour() {
        // Theme 2, size 12, font 3 and red text, all of which the colour tab's sample keys must
        // show.
        prefs.edit().putInt("keyboard_theme", 2).putInt("keyboard_key_text_size", 12)
                .putInt("keyboard_font", 3).putString("key_text_color", "#FF0000").commit();
        FontsActivity activity = start();
        FontColorFragment color = select(activity, 2);
        Button key = color.keyButtons[7];
        assertEquals(0xFFFF0000, key.getCurrentTextColor());
        assertEquals(sp(12), key.getTextSize(), 0.01f);
        assertEquals(FontLoader.getTypeface(activity, 3), key.getTypeface());
        // Theme 2 draws the sample keyboard on the blue background.
        assertEquals(activity.getColor(R.color.keyboard_background_blue),
                ((ColorDrawable) color.keyboardView.getBackground()).getColor());

        // pick green on the hue bar, then half its brightness, once the shown tab is laid out
        shadowOf(Looper.getMainLooper()).idle();
        GradientView hue = color.getView().findViewById(R.id.top);
        GradientView brightness = color.getView().findViewById(R.id.bottom);
        // A touch one third across the hue bar gives hue 120, pure green, saved as #00FF00. Half
        // the brightness bar then sets value 0.5, which gives 0x80 green, #008000.
        hue.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hue.getWidth() / 3f, 5, 0));
        assertEquals("#00FF00", prefs.getString("key_text_color", null));
        brightness.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, brightness.getWidth() / 2f, 5, 0));
        assertEquals("#008000", prefs.getString("key_text_color", null));
        assertEquals(0xFF008000, key.getCurrentTextColor());
    }

    @Test
    public void resetMenuRestoresFontDefaultsAndReloads() {
        prefs.edit().putInt("keyboard_font", 5).putString("key_text_size_radio", "small")
                .putInt("keyboard_key_text_size", 10).putString("key_text_color", "#FFFFFF").commit();
        FontsActivity activity = start();

        // The reset item must be handled, which clickMenuItem reports as true.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.font_reset));

        // Reset restores font 0, the medium radio, size 20 and an empty colour.
        assertEquals(0, prefs.getInt("keyboard_font", -1));
        assertEquals("medium", prefs.getString("key_text_size_radio", null));
        assertEquals(20, prefs.getInt("keyboard_key_text_size", 0));
        assertEquals("", prefs.getString("key_text_color", null));
        assertTrue(activity.isFinishing());
        // The screen finishes and starts itself again, so the tabs reload with the defaults.
        assertEquals(FontsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Rules the tabs rest on

    @Test
    public void sizeTabTakesTheRadioPresetOverAStoredOddSize() {
        // 13 is not a preset size, so the medium radio wins and rewrites the stored size as 15.
        prefs.edit().putInt("keyboard_key_text_size", 13).putString("key_text_size_radio", "medium").commit();
        KeyboardStyleFragment size = select(start(), 1);
        assertTrue(size.mediumRadio.isChecked());
        assertEquals(15, prefs.getInt("keyboard_key_text_size", 0));
        assertEquals(sp(15), size.keyButtons[0].getTextSize(), 0.01f);
    }

    @Test
    public void colorTabWithoutStoredColourDrawsBlackKeys() {
        // Only the font is seeded, so the keys fall back to black text in font 2.
        prefs.edit().putInt("keyboard_font", 2).commit();
        FontColorFragment color = select(start(), 2);
        assertEquals(0xFF000000, color.keyButtons[0].getCurrentTextColor());
        assertEquals(FontLoader.getTypeface(color.getContext(), 2), color.keyButtons[0].getTypeface());
    }
}
