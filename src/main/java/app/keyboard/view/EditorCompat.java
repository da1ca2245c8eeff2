package app.keyboard.view;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * SharedPreferences.Editor.apply(), where the platform has it; callers commit() when it is null.
 */
public class EditorCompat {
    public static final Method applyMethod;

    static {
        Method method = null;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException ignored) {
        }
        applyMethod = method;
    }
}
