/*
 * Checks that choices made on the app's screens, or written straight into the default preferences,
 * show in how LatinIME draws its input view. Each test drives an activity or edits prefs, calls
 * start, and then checks the keyboard view's background drawable or the Paint used for a key
 * label. draw renders the input view onto a bitmap through a Canvas subclass that records a copy
 * of every drawText paint, keyed by label text, and writes the bitmap as a PNG. NATIVE graphics
 * mode makes Robolectric render real pixels and measure real text, which the pixel and text-size
 * checks need.
 */
package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;

import app.keyboard.customize.KeyboardStyleFragment;
import app.keyboard.view.FontLoader;
import app.keyboard.view.ThemeResources;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.activities.ChangeBackgroundActivity;
import com.tortator.typing.englishkeyboard.activities.ChangeImageActivity;
import com.tortator.typing.englishkeyboard.activities.FontsActivity;
import com.tortator.typing.englishkeyboard.activities.ThemesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What the app saves (theme, settings, picture, background, key font, size and colour) is what the keyboard draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooksTest extends ImeHarness {

    /** Draws the input view (saved as target/looks-name.png) and returns the paint each key label was drawn with. */
    Map<String, Paint> draw(String name) throws Exception {
        View root = ime.keyboardSwitcher.inputView;
        // The input view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Map<String, Paint> drawn = new HashMap<>();
        root.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The paint is copied because its state can change after this call. When a label
                // is drawn more than once, the last draw's paint stays in the map.
                drawn.put(text, new Paint(paint));
                super.drawText(text, x, y, paint);
            }
        });
        // The path is relative to the working directory. If the target directory is missing,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/looks-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return drawn;
    }

    int background() {
        // This holds only for a colour background. The picture tests read the BitmapDrawable
        // instead, and casting it here would throw ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    float sp(float size) {
        // Sizes go from sp to px with the service's display metrics, so text-size checks hold at
        // any density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, ime.getResources().getDisplayMetrics());
    }

    @Test
    public void themeChosenOnThemesScreenIsDrawn() throws Exception {
        // White text is preset so the test shows that picking a theme replaces it with the theme's
        // black.
        prefs().edit().putString("key_text_color", "#FFFFFF").commit(); // as a picture's Apply left it
        ThemesActivity themes = Robolectric.setupActivity(ThemesActivity.class);
        // The test clicks the first row, at position 0 with id 0, as a user tap would.
        themes.listView.performItemClick(themes.listView.getChildAt(0), 0, 0);
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(ime.getColor(ThemeResources.backgrounds[0]), background());
        assertEquals(Color.BLACK, draw("theme").get(",").getColor());
    }

    @Test
    public void backgroundChosenIsDrawn() throws Exception {
        ChangeBackgroundActivity backgrounds = Robolectric.setupActivity(ChangeBackgroundActivity.class);
        // The second row, at index 1, is expected to give BACKGROUNDS[1] with white key labels.
        backgrounds.listView.performItemClick(backgrounds.listView.getChildAt(1), 1, 1);
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(ChangeBackgroundActivity.BACKGROUNDS[1], background());
        assertEquals(Color.WHITE, draw("background").get(",").getColor());
    }

    @Test
    public void pictureAppliedOnImportImageIsDrawnWithWhiteKeys() throws Exception {
        ChangeImageActivity activity = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        activity.findViewById(R.id.chooseImagePortrait).performClick();
        // The portrait button starts a screen for a result, and the test keeps its request intent
        // to answer it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        // The whole picture is one colour, so any pixel, such as the centre (30, 15) of the 60×30
        // bitmap, must carry it.
        picture.eraseColor(0xFFC85014);
        File file = new File(activity.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The request is answered with result code 2 and a CROPPED_FILE extra pointing at the
        // written file.
        shadowOf(activity).receiveResult(request, 2, new Intent().putExtra("CROPPED_FILE", file.getPath()));
        activity.findViewById(R.id.apply).performClick();
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(0xFFC85014, ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(30, 15));
        assertEquals(Color.WHITE, draw("picture").get(",").getColor());

        // a second picture, cropped into the same file, replaces the first
        picture.eraseColor(0xFF14C850);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last-modified time moves a second later, so the rewrite differs from the first write
        // by timestamp as well as by content.
        file.setLastModified(file.lastModified() + 1000);
        // The change button starts a new request, and the test answers it the same way as the
        // first.
        activity.findViewById(R.id.change).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("CROPPED_FILE", file.getPath()));
        activity.findViewById(R.id.apply).performClick();
        // Starting again builds a fresh service, which must read the second picture.
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(0xFF14C850, ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(30, 15));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePictureIsDrawnInLandscape() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF1450C8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "land.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Here the prefs are written directly rather than through the picture screen, and the
        // landscape qualifier should select the background_landscape path.
        prefs().edit().putBoolean("keyboard_background_imageb", true)
                .putString("background_landscape", file.getPath()).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(0xFF1450C8, ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(30, 15));
    }

    @Test
    public void keyFontAndSizeChosenOnKeyFontsAreDrawn() throws Exception {
        FontsActivity fonts = Robolectric.setupActivity(FontsActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        // The test collects every view in the font list that shows the sample sentence, then
        // clicks the title in the fifth row (index 4).
        fonts.findViewById(R.id.recyclerView).findViewsWithText(rows, "The quick brown fox", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(4).getParent()).findViewById(R.id.font_title).performClick();
        // The second tab holds the style fragment, whose small option is expected to give 10 sp
        // labels.
        fonts.tabLayout.getChildAt(1).performClick();
        ((KeyboardStyleFragment) fonts.pagerAdapter.myFragmentRefs.get(1).get()).smallRadio.performClick();
        start(InputType.TYPE_CLASS_TEXT, 0);
        Paint comma = draw("font").get(",");
        // The typeface must be the one FontLoader returns for index 4, the same row that was
        // clicked.
        assertEquals(FontLoader.getTypeface(ime, 4), comma.getTypeface());
        assertEquals(sp(10), comma.getTextSize(), 0.01f);
    }

    @Test
    public void keyboardFollowsItsSettings() throws Exception {
        // These values are expected to turn off the key preview, show customLayout in place of the
        // suggestions strip, and set labels to 14 sp.
        prefs().edit().putBoolean("popup_on", false)
                .putString("show_suggestions", "2").putString("key_text_size", "14").commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        // A tap happens before the checks, so they hold while typing and not only on the freshly
        // started keyboard.
        tap('h');
        assertFalse(view.previewEnabled);
        assertEquals(View.VISIBLE, ime.customLayout.getVisibility());
        assertEquals(View.GONE, ime.suggestionsLayout.getVisibility());
        assertEquals(sp(14), draw("settings").get("?123").getTextSize(), 0.01f);
        // The new size must show on the next draw without calling start again.
        prefs().edit().putString("key_text_size", "18").commit();
        assertEquals(sp(18), draw("settings").get("?123").getTextSize(), 0.01f);
    }

    @Test
    @Config(qualifiers = "w480dp-h320dp-land-keysexposed-qwerty")
    public void forceKeyboardAndFullscreenFollowTheirSettings() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertFalse(ime.onEvaluateInputViewShown());
        assertFalse(ime.onEvaluateFullscreenMode());
        prefs().edit().putBoolean("force_keyboard_on", true).putBoolean("fullscreen_override", true).commit();
        assertTrue(ime.onEvaluateInputViewShown());
        assertTrue(ime.onEvaluateFullscreenMode());
    }
}
