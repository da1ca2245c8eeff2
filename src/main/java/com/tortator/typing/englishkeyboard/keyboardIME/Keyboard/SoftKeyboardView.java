package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import app.keyboard.view.BaseKeyboard;
import app.keyboard.view.BaseKeyboardView;
import app.keyboard.view.ThemedKeyboard;

/**
 * The keyboard view of LatinIME: shift lock, a second tap on shift that locks capitals (9013),
 * and a drag along the space bar that switches to the next (-117) or previous (-118) language.
 */
public class SoftKeyboardView extends BaseKeyboardView {
    static final int CODE_CAPS_LOCK = 9013;
    static final int CODE_NEXT_LANGUAGE = -117;
    static final int CODE_PREVIOUS_LANGUAGE = -118;

    private long lastShiftTime;

    public SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShiftLocked(boolean locked) {
        ((ThemedKeyboard) keyboard).setShiftLocked(locked);
        invalidate();
    }

    /** Auto-cap shows through the shift state that LatinIME sets; nothing more to draw. */
    public void setCapsMode(boolean capsMode) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels longer than a letter follow the key text size of the keyboard settings.
        if (listener instanceof LatinIME && ((LatinIME) listener).keyTextSizePref > 0) {
            labelTextSize = sp(((LatinIME) listener).keyTextSizePref);
        }
        super.onDraw(canvas);
    }

    @Override
    protected boolean sendOnPress(BaseKeyboard.Key key, int x, int y) {
        if (key.codes[0] != -1) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        boolean lock = isShifted() && now - lastShiftTime < ViewConfiguration.getDoubleTapTimeout();
        lastShiftTime = lock ? 0 : now;
        if (lock) {
            listener.onCodeInput(CODE_CAPS_LOCK, new int[] {CODE_CAPS_LOCK}, x, y);
        }
        return lock;
    }

    @Override
    protected boolean showsPreview(BaseKeyboard.Key key) {
        return super.showsPreview(key) || (((ThemedKeyboard) keyboard).isSwiping && key.iconPreview != null);
    }

    @Override
    protected boolean detectSwipe(int dx, int dy) {
        return !((ThemedKeyboard) keyboard).isSwiping && super.detectSwipe(dx, dy);
    }

    @Override
    protected void sendKey(BaseKeyboard.Key key, int x, int y) {
        ThemedKeyboard themed = (ThemedKeyboard) keyboard;
        if (themed.isSwiping && themed.canSwipeLanguage() && Math.abs(themed.swipeDeltaX) > key.width / 3) {
            int code = themed.swipeDeltaX > 0 ? CODE_NEXT_LANGUAGE : CODE_PREVIOUS_LANGUAGE;
            listener.onCodeInput(code, new int[] {code}, x, y);
            return;
        }
        super.sendKey(key, x, y);
    }
}
