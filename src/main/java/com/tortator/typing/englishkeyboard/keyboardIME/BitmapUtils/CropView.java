/*
 * Draws a bitmap scaled to cover a centred frame and shades the view outside that frame. fit works
 * out the frame size from the viewport ratio (or the image's own ratio) and the view size, picks
 * the smallest scale that covers the frame, and recentres the image. It runs on a size change, on
 * a new ratio and after each load. Drag moves shift the image, with the offsets clamped so it
 * keeps covering the frame, and onDraw places it from the view centre plus those offsets.
 */
package com.tortator.typing.englishkeyboard.keyboardIME.BitmapUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.keyboard.core.ui.crop.util.CropBounds;

import java.io.InputStream;

/**
 * Shows a picked image under a centred crop frame of the viewport ratio; dragging moves the image
 * within the frame.
 */
public class CropView extends View {
    public Bitmap bitmap;
    /**
     * Holds the frame size in pixels computed by fit; onDraw and the drag clamp both read it.
     */
    public CropBounds cropBounds = new CropBounds();
    /** Width to height of the frame; 0 takes the image's own ratio. */
    public float viewportRatio;
    /**
     * View pixels per bitmap pixel, set by fit to the cover scale; it stays 0 if no bitmap was
     * present when fit last ran.
     */
    public float scale;
    /**
     * Shift of the image centre from the view centre, reset to 0 by every fit.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Last touch position, recorded on every event, so each move adds only the distance since the
     * previous event.
     */
    public float lastX;
    public float lastY;
    /**
     * The matrix is reused on each draw and fully reset by setScale before the translation.
     */
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shade = new Paint();
    public final Extensions extensions = new Extensions();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shade is black at alpha 0xAA, about two-thirds opaque, so the area outside the frame
        // stays faintly visible.
        shade.setColor(0xAA000000);
    }

    public Extensions extensions() {
        return extensions;
    }

    /**
     * Returns 0 when there is no bitmap, which makes fit fall back to the view's full height.
     */
    public float getImageRatio() {
        return bitmap == null ? 0f : (float) bitmap.getWidth() / bitmap.getHeight();
    }

    public void setViewportRatio(float ratio) {
        viewportRatio = ratio;
        // A new ratio refits at once, which also discards any drag offset.
        fit();
    }

    /** Sizes the frame to fit the view and scales the image to cover the frame, centred. */
    public void fit() {
        // Example: in a 1080x1500 view, a ratio of 1.8 gives a 1080x600 frame. With ratio 0.5 the
        // height would be 2160, which exceeds 1500, so the frame becomes 1500 high and 750 wide.
        float ratio = viewportRatio == 0f ? getImageRatio() : viewportRatio;
        int width = getWidth();
        // A ratio of 0, meaning no viewport ratio and no bitmap, takes the whole view height.
        int height = ratio == 0f ? getHeight() : Math.round(width / ratio);
        if (height > getHeight()) {
            height = getHeight();
            width = Math.round(height * ratio);
        }
        cropBounds.viewportWidth = width;
        cropBounds.viewportHeight = height;
        if (bitmap != null) {
            // Taking the larger factor covers the frame in both directions. A 2000x1000 image in a
            // 1080x600 frame scales by max(0.54, 0.6) = 0.6, giving 1200x600.
            scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        }
        offsetX = 0f;
        offsetY = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // fit needs the real view size, and getWidth and getHeight are 0 before layout.
        fit();
    }

    /** Draws the image where it shows in this view. */
    public void drawCrop(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.setScale(scale, scale);
        // The scaled image is centred in the view, then shifted by the drag offsets. The frame is
        // centred the same way, so zero offsets line up both centres.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2 + offsetX,
                (getHeight() - bitmap.getHeight() * scale) / 2 + offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCrop(canvas);
        // The frame rectangle is rebuilt from the view size and the frame size that fit kept.
        int left = (getWidth() - cropBounds.viewportWidth) / 2;
        int top = (getHeight() - cropBounds.viewportHeight) / 2;
        int right = left + cropBounds.viewportWidth;
        int bottom = top + cropBounds.viewportHeight;
        // Four bands darken the view above, below, left of and right of the frame, leaving the
        // frame itself clear.
        canvas.drawRect(0, 0, getWidth(), top, shade);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, top, left, bottom, shade);
        canvas.drawRect(right, top, getWidth(), bottom, shade);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only move events drag the image. A down event just records its position below, so a drag
        // starts from where the finger landed.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && bitmap != null) {
            // The overhang is how far the scaled image exceeds the frame. A width of 1200 against
            // a 1080 frame gives 120, so offsetX stays within -60 to 60.
            offsetX = clamp(offsetX + event.getX() - lastX, bitmap.getWidth() * scale - cropBounds.viewportWidth);
            offsetY = clamp(offsetY + event.getY() - lastY, bitmap.getHeight() * scale - cropBounds.viewportHeight);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the whole gesture, so move events keep arriving after the down.
        return true;
    }

    /** Keeps the image over the whole frame: it may move half its overhang either way. */
    public static float clamp(float offset, float overhang) {
        // With an overhang of 120, an offset of 90 becomes 60 and -90 becomes -60.
        return Math.max(-overhang / 2, Math.min(overhang / 2, offset));
    }

    /** Picking and loading the image. */
    public class Extensions {
        /**
         * This refers back to the enclosing view, whose fields load changes.
         */
        public final CropView cropView = CropView.this;

        public void pickImage(Activity activity, int requestCode) {
            // The chosen image's uri comes back in the activity's result under requestCode, and
            // load takes a uri of that kind.
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }

        public void load(Uri uri) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, which replaces any previous
                // bitmap with nothing to draw.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // When opening or reading throws, the failure is logged and the previous bitmap is
                // kept.
                Log.e("CropView", "Cannot load " + uri, e);
            }
            // fit runs even after a failure, refitting the frame and scale to whatever bitmap is
            // now held.
            fit();
        }
    }
}
