/*
 * A horizontal colour bar that draws either a rainbow of hues or a black-to-colour brightness
 * ramp, and turns the x position of a touch into part of an HSV colour. A hue bar linked by
 * setBrightnessGradientView gives its hsv array to the brightness bar, so both views read and
 * write the same three floats. A touch on either view writes that array, then colorChanged redraws
 * the view, reports the packed colour to its listener and passes on to the linked brightness view.
 * setColor loads a colour into the array and redraws both bars without calling the listener.
 */
package com.tortator.typing.englishkeyboard.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar: a touch picks the hue, or on a brightness view (see setBrightnessGradientView)
 * the brightness of the linked view's colour.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    /**
     * Seven stops that end in red again, so the bar wraps around. With null positions the stops
     * spread evenly, 60 degrees of hue apart, which matches the hsv[0] / 360 mapping that onDraw
     * and onTouchEvent use.
     */
    public static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    /** Hue, saturation and value of the colour, shared with the linked view. */
    public float[] hsv = {0f, 1f, 1f};
    /**
     * When true, the view draws the brightness ramp and a touch sets only hsv[2].
     * setBrightnessGradientView sets it on the linked view.
     */
    public boolean brightness;
    public GradientView brightnessView;
    public OnColorChangedListener listener;
    public final Paint paint = new Paint();
    public final Paint markerPaint = new Paint();

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
    }

    public void setBrightnessGradientView(GradientView view) {
        brightnessView = view;
        view.brightness = true;
        // Swaps in this view's array object, so a value written by either view lands in the same
        // three floats.
        view.hsv = hsv;
        view.invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Also redraws the linked brightness bar, whose ramp depends on the hue. The listener is not
     * called, so loading a stored colour reports no change.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
        if (brightnessView != null) {
            brightnessView.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The ramp ends at the current hue and saturation at full value, so it still shows the hue
        // while hsv[2] is below 1.
        int[] colors = brightness
                ? new int[]{Color.BLACK, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f})} : HUES;
        paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), paint);
        // Marker x: on a 300-pixel bar, value 0.5 sits at 150, and hue 120 on the hue bar sits at
        // 120 / 360 * 300 = 100.
        float x = (brightness ? hsv[2] : hsv[0] / 360f) * width;
        canvas.drawRect(x - 3, 2, x + 3, getHeight() - 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch x as a fraction of the width, clamped to 0..1 so a drag past either end stops at
        // that end.
        float position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        // On the hue bar the hue is capped at 359.9, so a touch at the right edge stays inside the
        // 0..360 hue range instead of reaching 360.
        if (brightness) {
            hsv[2] = position;
        } else {
            // a new hue shows at full strength; the brightness view can darken it
            hsv[0] = Math.min(position * 360f, 359.9f);
            hsv[1] = 1f;
            hsv[2] = 1f;
        }
        colorChanged();
        return true;
    }

    /**
     * Runs after every touch. The call on brightnessView recurses, so the brightness bar redraws
     * its ramp and its own listener gets the same colour. The chain ends at a view with no linked
     * brightness view.
     */
    public void colorChanged() {
        invalidate();
        if (listener != null) {
            listener.onColorChanged(this, Color.HSVToColor(hsv));
        }
        if (brightnessView != null) {
            brightnessView.colorChanged();
        }
    }
}
