package app.keyboard.view;

import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Method;

/**
 * Helpers for recorrection: the word around the cursor, and InputConnection methods looked up once.
 */
public class EditingUtils {
    public static boolean methodsInitialized;
    public static Method getSelectedTextMethod;
    public static Method setComposingRegionMethod;

    public static void initializeMethods() {
        try {
            getSelectedTextMethod = InputConnection.class.getMethod("getSelectedText", int.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            setComposingRegionMethod = InputConnection.class.getMethod("setComposingRegion", int.class, int.class);
        } catch (NoSuchMethodException ignored) {
        }
        methodsInitialized = true;
    }

    /**
     * Whether the character next to the cursor (none at the field's ends) separates words.
     */
    public static boolean isSeparatorOrEmpty(CharSequence text, String separators) {
        return TextUtils.isEmpty(text) || separators.indexOf(text.charAt(0)) >= 0;
    }

    /**
     * A word around the cursor: how far it reaches before and after it.
     */
    public static class Range {
        public int charsBefore;
        public int charsAfter;
        public String word;
    }

    /**
     * A word in the field and where it starts and ends.
     */
    public static class SelectedWord {
        public int start;
        public int end;
        public CharSequence word;
    }
}
