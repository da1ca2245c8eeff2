package app.keyboard.util;

/**
 * Keyboard-wide switches: the custom layout shown instead of suggestions, and a locked caps key.
 */
public class KeyboardFlags {
    public static boolean showCustomLayout;
    public static boolean capsLocked;
}
