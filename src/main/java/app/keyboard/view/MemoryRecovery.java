package app.keyboard.view;

import android.util.Log;

/**
 * Frees memory after an OutOfMemoryError and says whether the failed load may be tried again.
 */
public class MemoryRecovery {
    public static final MemoryRecovery instance = new MemoryRecovery();
    private static final int MAX_RETRIES = 5;
    public int retryCount;

    public boolean tryRecover(String what, OutOfMemoryError error) {
        Log.w("MemoryRecovery", "out of memory loading " + what, error);
        if (++retryCount > MAX_RETRIES) {
            return false;
        }
        System.gc();
        return true;
    }
}
