package app.keyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.tortator.typing.englishkeyboard.R;

/**
 * The key fonts 0 to 10 listed on the Fonts tab, and key text colours.
 */
public final class FontLoader {
    /** Font family of each index; index 2 is the bundled acme font. */
    public static final String[] FAMILIES = {"sans-serif", "serif", null, "monospace",
            "sans-serif-condensed", "sans-serif-light", "sans-serif-medium", "sans-serif-thin",
            "serif-monospace", "casual", "cursive"};

    public static Typeface getTypeface(Context context, int index) {
        return index == 2 ? ResourcesCompat.getFont(context, R.font.acme) : Typeface.create(FAMILIES[index], Typeface.NORMAL);
    }

    /** The key text colour in every state. */
    public static ColorStateList applyColor(Context context, int color) {
        return ColorStateList.valueOf(color);
    }
}
