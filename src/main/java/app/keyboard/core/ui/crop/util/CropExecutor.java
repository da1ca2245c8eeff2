package app.keyboard.core.ui.crop.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background thread that writes cropped images.
 */
public final class CropExecutor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
