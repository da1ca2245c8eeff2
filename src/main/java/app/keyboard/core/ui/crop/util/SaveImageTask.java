package app.keyboard.core.ui.crop.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a bitmap to a file in the given format and quality.
 */
public class SaveImageTask implements Runnable {
    public final File file;
    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;
    public final int quality;

    public SaveImageTask(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        this.file = file;
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
    }

    @Override
    public void run() {
        // no image loaded: no file, rather than an older crop
        if (bitmap == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
