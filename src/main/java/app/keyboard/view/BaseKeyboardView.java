/*
 * Renders a BaseKeyboard and turns touches into key events. onTouchEvent tracks one finger and
 * routes its down, move and up to onPressAt, onMove and onRelease, which keep currentKey,
 * downX/downY and keySent. A main-thread handler runs repeat and long press against currentKey,
 * and sendKey delivers codes or text to the listener. applyCustomisation loads colours, font and
 * background from LatinIME's settings, with a picture cache shared by all instances. A long press
 * can open a child view in a popup window whose sends close that window.
 */
package app.keyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import app.attrs.AttributeIds;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the keys of a BaseKeyboard in the saved theme, background or picture, key font, size and
 * colour, and turns touches into the listener's calls.
 */
public class BaseKeyboardView extends View {
    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onKeyRelease(int primaryCode);

        void onCodeInput(int primaryCode, int[] keyCodes, int x, int y);

        void onTextInput(CharSequence text);

        void onCancel();

        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeDown();

        void onSwipeUp();
    }

    private static final int MSG_REPEAT = 1;
    private static final int MSG_LONG_PRESS = 2;
    private static final int REPEAT_START_DELAY = 400;
    private static final int REPEAT_INTERVAL = 50;
    /**
     * Decoded background picture cached by path and modification time, so new views reuse one
     * bitmap until the file changes.
     */
    private static String pictureFile;
    private static long pictureTime;
    private static Bitmap picture;

    public BaseKeyboard keyboard;
    public OnKeyboardActionListener listener;
    public boolean previewEnabled = true;
    public boolean proximityCorrectionEnabled;
    public Drawable keyBackground;
    public int keyTextColor;
    public int modifierTextColor;
    /** Size in px of labels longer than one character. */
    public float labelTextSize;
    /** The view whose key opened this one as a popup keyboard. */
    public BaseKeyboardView popupParent;
    public PopupWindow popupWindow;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index in keyboard.keys of the key under the tracked finger, or -1; the handler, the preview
     * and every release path read it.
     */
    public int currentKey = -1;
    /**
     * Id of the finger that owns currentKey; moves and lifts of other fingers are ignored.
     */
    private int pointerId;
    /**
     * Press point in key coordinates, with padding removed; it is the origin of swipe deltas and
     * the point that repeats are sent from.
     */
    private int downX;
    private int downY;
    /** The current key was already sent on press: a repeating key, or its popup opened. */
    protected boolean keySent;
    /** The code pressed last, still to be released when its key went with a keyboard switched on press. */
    private int pressedCode;
    /**
     * True from a press on a key until its release is reported. This lets a lift still report
     * onKeyRelease(pressedCode) after currentKey was cleared by setKeyboard or by sliding off
     * every key.
     */
    private boolean pressing;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // releaseCurrentKey removes pending messages, and this drops any that still arrive.
            if (currentKey < 0) {
                return;
            }
            BaseKeyboard.Key key = keyboard.keys.get(currentKey);
            // A repeat resends from the down point and reschedules itself every 50 ms until
            // removed. A long press opens a popup only for keys that have one; keySent then stops
            // onMove tracking and makes the release send nothing.
            if (msg.what == MSG_REPEAT) {
                sendKey(key, downX, downY);
                sendEmptyMessageDelayed(MSG_REPEAT, REPEAT_INTERVAL);
            } else if (key.hasPopupKeyboard()) {
                keySent = true;
                showPopupKeyboard(key);
            }
        }
    };

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // applyCustomisation runs here, so popup views built in code also take the saved settings.
        labelTextSize = sp(14);
        applyCustomisation();
    }

    protected float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    /** Reads the saved theme, background or picture, font and key text colour. */
    public void applyCustomisation() {
        // A themeResId of 0 selects the default style. The indices read the key background and two
        // text colours, falling back to black and then to the key text colour.
        TypedArray a = getContext().obtainStyledAttributes(KeyboardSwitcher.themeResId == 0
                ? R.style.KeyboardBaseView : KeyboardSwitcher.themeResId, AttributeIds.KEYBOARD_VIEW_ATTRS);
        keyBackground = a.getDrawable(46);
        keyTextColor = a.getColor(28, Color.BLACK);
        modifierTextColor = a.getColor(19, keyTextColor);
        a.recycle();
        // A saved colour replaces both theme colours; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!TextUtils.isEmpty(LatinIME.keyTextColor)) {
            keyTextColor = modifierTextColor = Color.parseColor(LatinIME.keyTextColor);
        }
        paint.setTypeface(FontLoader.getTypeface(getContext(), LatinIME.keyFont));
        String file = LatinIME.isPortrait ? LatinIME.backgroundPortrait : LatinIME.backgroundLandscape;
        if (LatinIME.backgroundImageEnabled && !TextUtils.isEmpty(file)) {
            long time = new File(file).lastModified();
            // The picture is decoded only when the path or modification time differs from the
            // cache, so rewriting the same file is picked up; lastModified is 0 for a missing
            // file.
            if (!file.equals(pictureFile) || time != pictureTime) {
                try (FileInputStream in = new FileInputStream(file)) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // A failed read leaves null, as does undecodable data; path and time are
                    // recorded either way, so the file is not retried until it changes.
                    picture = null;
                }
                pictureFile = file;
                pictureTime = time;
            }
        }
        // The cached bitmap is used only if it belongs to this orientation's file; otherwise a
        // plain colour wins over the drawable picked by keyboardTheme.
        if (LatinIME.backgroundImageEnabled && picture != null && file.equals(pictureFile)) {
            setBackground(new BitmapDrawable(getResources(), picture));
        } else if (LatinIME.otherThemeEnabled) {
            setBackgroundColor(LatinIME.keyboardBackground);
        } else {
            setBackgroundResource(ThemeResources.backgrounds[LatinIME.keyboardTheme]);
        }
        invalidate();
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public void setKeyboard(BaseKeyboard keyboard) {
        // Releasing first unpresses the old keyboard's key and cancels its timers, so no index
        // into the old key list outlives the switch. requestLayout is needed because the measured
        // size comes from the keyboard.
        releaseCurrentKey();
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public BaseKeyboard getKeyboard() {
        return keyboard;
    }

    public boolean setShifted(boolean shifted) {
        // This redraws even when the state is unchanged, because BaseKeyboard.setShifted updates
        // the shift key's on state either way.
        invalidate();
        return keyboard != null && keyboard.setShifted(shifted);
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.isShifted();
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setProximityCorrectionEnabled(boolean enabled) {
        proximityCorrectionEnabled = enabled;
    }

    public void invalidateKey(BaseKeyboard.Key key) {
        if (key != null) {
            invalidate();
        }
    }

    /** Ends any touch in progress and closes an open popup keyboard. */
    public void closing() {
        releaseCurrentKey();
        dismissPopupKeyboard();
        invalidate();
    }

    private void releaseCurrentKey() {
        // The timers go first so no queued repeat or long press fires for the key being released.
        // Toggling a pressed key here also flips a sticky key's on state.
        handler.removeMessages(MSG_REPEAT);
        handler.removeMessages(MSG_LONG_PRESS);
        if (keyboard != null && currentKey >= 0 && currentKey < keyboard.keys.size()) {
            BaseKeyboard.Key key = keyboard.keys.get(currentKey);
            if (key.pressed) {
                key.toggleState(true);
            }
        }
        currentKey = -1;
    }

    public void dismissPopupKeyboard() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is resolved against the parent's spec, but height is always the keyboard height
        // plus padding.
        int width = keyboard == null ? 0 : keyboard.totalWidth;
        int height = keyboard == null ? 0 : keyboard.totalHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Letters use keyTextSize in sp, or 15 when it is not above zero. The inset is a thirtieth
        // of the default width and at least 1 px, e.g. 3 px for 108 px keys.
        float letterSize = sp(LatinIME.keyTextSize > 0 ? LatinIME.keyTextSize : 15);
        int inset = Math.max(1, keyboard.defaultWidth / 30);
        for (BaseKeyboard.Key key : keyboard.keys) {
            if (keyBackground != null) {
                keyBackground.setState(key.getKeyState());
                keyBackground.setBounds(key.x + inset, key.y + inset, key.x + key.width - inset,
                        key.y + key.height - inset);
                keyBackground.draw(canvas);
            }
            paint.setColor(key.modifier ? modifierTextColor : keyTextColor);
            float centerX = key.x + key.width / 2f;
            float centerY = key.y + key.height / 2f;
            // An icon key with an icon shows only the icon. Otherwise the label is drawn, and any
            // icon goes in the top-right corner at a quarter of the smaller side, e.g. 27 px on a
            // 108×160 key.
            if (key.label != null && !(key.iconKey && key.icon != null)) {
                drawLabel(canvas, labelOf(key), centerX, centerY, key.label.length() > 1 ? labelTextSize
                        : letterSize, key.width - 4 * inset);
                if (key.icon != null) {
                    int side = Math.min(key.width, key.height) / 4;
                    drawIcon(canvas, key.icon, key.x + key.width - side - 2 * inset, key.y + 2 * inset, side);
                }
            } else if (key.icon != null) {
                // For example, 0.6 of a 108 px side gives a 64 px icon, centred on the key.
                int side = (int) (Math.min(key.width, key.height) * key.iconScale);
                drawIcon(canvas, key.icon, (int) centerX - side / 2, (int) centerY - side / 2, side);
            }
            if (key.altLabel != null) {
                // The hint uses half the letter size, centred a sixth of the width in from the
                // right and a fifth of the height down.
                drawLabel(canvas, key.altLabel.toString(), key.x + key.width - key.width / 6f,
                        key.y + key.height / 5f, letterSize / 2, key.width);
            }
        }
        if (currentKey >= 0 && showsPreview(keyboard.keys.get(currentKey))) {
            drawPreview(canvas, keyboard.keys.get(currentKey), letterSize);
        }
        canvas.restore();
    }

    /** A one-letter label follows the shift state. */
    private String labelOf(BaseKeyboard.Key key) {
        String label = key.label.toString();
        return label.length() == 1 && keyboard.isShifted() ? label.toUpperCase() : label;
    }

    private void drawLabel(Canvas canvas, String text, float centerX, float centerY, float size, int maxWidth) {
        paint.setTextSize(size);
        float width = paint.measureText(text);
        // Text is shrunk in proportion to fit, e.g. 120 px wide at size 20 with maxWidth 100 drops
        // to about 16.7. Subtracting the halved, negative ascent plus descent centres the text on
        // centerY.
        if (width > maxWidth && maxWidth > 0) {
            paint.setTextSize(size * maxWidth / width);
        }
        canvas.drawText(text, centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void drawIcon(Canvas canvas, Drawable icon, int left, int top, int side) {
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        // The icon keeps its proportions inside a square of the given side.
        if (width > 0 && height > 0 && width != height) {
            // E.g. a 100×50 icon in a 40 px square gets 40×20 bounds moved down 10 px.
            int scaled = side * Math.min(width, height) / Math.max(width, height);
            if (width > height) {
                top += (side - scaled) / 2;
                icon.setBounds(left, top, left + side, top + scaled);
            } else {
                left += (side - scaled) / 2;
                icon.setBounds(left, top, left + scaled, top + side);
            }
        } else {
            icon.setBounds(left, top, left + side, top + side);
        }
        icon.draw(canvas);
    }

    protected boolean showsPreview(BaseKeyboard.Key key) {
        return previewEnabled && key.enabled && popupWindow == null;
    }

    /** The pressed key, enlarged above itself: its preview icon or its label. */
    private void drawPreview(Canvas canvas, BaseKeyboard.Key key, float letterSize) {
        Drawable icon = key.iconPreview;
        // A preview icon that was never given bounds takes its intrinsic size, which also sets the
        // box width.
        if (icon != null && icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        int width = icon != null ? Math.max(icon.getIntrinsicWidth(), icon.getBounds().width()) : key.width * 3 / 2;
        int height = icon != null ? Math.max(icon.getIntrinsicHeight(), key.height) : key.height;
        // The box is centred over the key, kept inside the keyboard width and clamped to the top,
        // so on the top row it covers the key. E.g. a 100 px key at x=0 gets a 150 px box at left
        // 0.
        int left = Math.max(0, Math.min(key.x + key.width / 2 - width / 2, keyboard.totalWidth - width));
        int top = Math.max(0, key.y - height);
        paint.setColor(0xE0303030);
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), 8, 8, paint);
        if (icon != null) {
            canvas.save();
            canvas.translate(left, top + (height - icon.getBounds().height()) / 2f);
            icon.draw(canvas);
            canvas.restore();
        } else if (key.label != null) {
            paint.setColor(Color.WHITE);
            drawLabel(canvas, labelOf(key), left + width / 2f, top + height / 2f,
                    key.label.length() > 1 ? labelTextSize : letterSize * 1.6f, width);
        } else if (key.icon != null) {
            int side = Math.min(width, height) * 2 / 3;
            drawIcon(canvas, key.icon, left + (width - side) / 2, top + (height - side) / 2, side);
        }
    }

    /** The index of the key at the point, or the nearest one when proximity correction is on. */
    public int getKeyIndex(int x, int y) {
        // Only keys whose centre is within the threshold are candidates. The first in key order
        // whose bounds hold the point wins; with correction on, a miss falls back to the closest
        // centre, otherwise -1.
        List<BaseKeyboard.Key> keys = keyboard.keys;
        int[] nearest = keyboard.getNearestKeys(x, y);
        for (int index : nearest) {
            if (keys.get(index).handleTouch(x, y)) {
                return index;
            }
        }
        int best = -1;
        if (proximityCorrectionEnabled) {
            int bestDistance = keyboard.proximityThreshold;
            for (int index : nearest) {
                int distance = keys.get(index).distanceSquared(x, y);
                if (distance < bestDistance) {
                    best = index;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null || listener == null) {
            return false;
        }
        int action = event.getActionMasked();
        // A move carries every finger, so the tracked finger is found by id; other actions name
        // their own by action index. An index below 0 means the tracked finger is gone, and the
        // event is consumed without effect.
        int pointer = action == MotionEvent.ACTION_MOVE ? event.findPointerIndex(pointerId) : event.getActionIndex();
        if (pointer < 0) {
            return true;
        }
        int x = (int) event.getX(pointer) - getPaddingLeft();
        int y = (int) event.getY(pointer) - getPaddingTop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch beside an open popup keyboard closes it.
                if (popupWindow != null) {
                    dismissPopupKeyboard();
                    return true;
                }
                // falls through
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the first one's key, so keys typed quickly are all sent.
                if (currentKey >= 0) {
                    // The earlier key is released at its own down point, so the zero delta never
                    // counts as a swipe and that key is sent.
                    onRelease(downX, downY);
                }
                pointerId = event.getPointerId(pointer);
                onPressAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Only the tracked finger's lift releases. If its key was already cleared while a
                // press is still open, only the release of pressedCode is reported.
                if (event.getPointerId(pointer) == pointerId && currentKey >= 0) {
                    onRelease(x, y);
                } else if (event.getPointerId(pointer) == pointerId && pressing) {
                    pressing = false;
                    listener.onKeyRelease(pressedCode);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseCurrentKey();
                listener.onCancel();
                break;
        }
        invalidate();
        return true;
    }

    private void onPressAt(int x, int y) {
        downX = x;
        downY = y;
        keySent = false;
        currentKey = getKeyIndex(x, y);
        // A press on no key ends here with currentKey -1 and no listener call.
        if (currentKey < 0) {
            return;
        }
        BaseKeyboard.Key key = keyboard.keys.get(currentKey);
        key.toggleState(true);
        pressedCode = key.codes[0];
        pressing = true;
        // When a subclass sends on press, onPress and both timers are skipped and the release
        // sends nothing more.
        if (sendOnPress(key, x, y)) {
            keySent = true;
            return;
        }
        listener.onPress(key.codes[0]);
        // A repeatable key sends at once, then after 400 ms and every 50 ms after that; other keys
        // start the long-press timer.
        if (key.repeatable) {
            keySent = true;
            sendKey(key, x, y);
            handler.sendEmptyMessageDelayed(MSG_REPEAT, REPEAT_START_DELAY);
        } else {
            handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, ViewConfiguration.getLongPressTimeout());
        }
    }

    /** Returns true when the press alone has sent the key, so its release sends nothing. */
    protected boolean sendOnPress(BaseKeyboard.Key key, int x, int y) {
        return false;
    }

    /** A finger that slides onto another key makes that key the current one. */
    private void onMove(int x, int y) {
        if (currentKey < 0 || keySent) {
            return;
        }
        int index = getKeyIndex(x, y);
        // Sliding unpresses the old key and restarts the long-press timer for the new one. Sliding
        // off every key leaves currentKey -1, so the lift only reports the release through
        // pressing.
        if (index != currentKey) {
            handler.removeMessages(MSG_LONG_PRESS);
            keyboard.keys.get(currentKey).toggleState(true);
            currentKey = index;
            if (index >= 0) {
                keyboard.keys.get(index).toggleState(true);
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, ViewConfiguration.getLongPressTimeout());
            }
        }
    }

    private void onRelease(int x, int y) {
        BaseKeyboard.Key key = keyboard.keys.get(currentKey);
        boolean sent = keySent;
        // A key already sent keeps its index. Otherwise the key under the lift point is sent,
        // unless the movement was a swipe.
        int index = sent ? currentKey : getKeyIndex(x, y);
        releaseCurrentKey();
        pressing = false;
        if (!sent && !detectSwipe(x - downX, y - downY) && index >= 0) {
            key = keyboard.keys.get(index);
            sendKey(key, x, y);
        }
        // The release reported is for the key sent, or for the pressed key when nothing was sent.
        listener.onKeyRelease(key.codes[0]);
    }

    /** A long drag across the keyboard is a swipe; returns true when one was reported. */
    protected boolean detectSwipe(int dx, int dy) {
        // Vertical is tested first: it needs more than half the height and twice the horizontal
        // distance. E.g. with totalHeight 600, dy -350 and dx 100 report a swipe up.
        if (Math.abs(dy) > keyboard.totalHeight / 2 && Math.abs(dy) > 2 * Math.abs(dx)) {
            if (dy > 0) {
                listener.onSwipeDown();
            } else {
                listener.onSwipeUp();
            }
            return true;
        }
        if (Math.abs(dx) > keyboard.totalWidth / 2 && Math.abs(dx) > 2 * Math.abs(dy)) {
            if (dx > 0) {
                listener.onSwipeRight();
            } else {
                listener.onSwipeLeft();
            }
            return true;
        }
        return false;
    }

    /** Sends the key's text, or its code with the codes of the keys near the touch. */
    protected void sendKey(BaseKeyboard.Key key, int x, int y) {
        if (key.text != null) {
            listener.onTextInput(key.text);
        } else {
            int[] codes = Arrays.copyOf(key.codes, key.codes.length + 4);
            int count = key.codes.length;
            if (proximityCorrectionEnabled) {
                for (int index : keyboard.getNearestKeys(x, y)) {
                    BaseKeyboard.Key near = keyboard.keys.get(index);
                    // Neighbours need a positive code and a centre within half the threshold. For
                    // 100 px keys that is 9800, about 99 px, and at most four are added.
                    if (near != key && near.codes[0] > 0 && count < codes.length
                            && near.distanceSquared(x, y) < keyboard.proximityThreshold / 2) {
                        codes[count++] = near.codes[0];
                    }
                }
            }
            listener.onCodeInput(key.codes[0], Arrays.copyOf(codes, count), x, y);
        }
        // A key sent from a popup view closes the window holding it.
        if (popupParent != null) {
            popupParent.dismissPopupKeyboard();
        }
    }

    /** Opens the key's popup keyboard (its characters or its XML) above it. */
    public void showPopupKeyboard(BaseKeyboard.Key key) {
        BaseKeyboard popup = key.popupCharacters != null && key.popupCharacters.length() > 0
                ? new BaseKeyboard(getContext(), key.popupCharacters)
                : new BaseKeyboard(getContext(), key.popupResId, 0);
        // The child shares the listener and label size, and popupParent lets its sends close this
        // window. Any open popup is dismissed before the new one.
        BaseKeyboardView view = new BaseKeyboardView(getContext(), null);
        view.labelTextSize = labelTextSize;
        view.setKeyboard(popup);
        view.listener = listener;
        view.popupParent = this;
        dismissPopupKeyboard();
        popupWindow = new PopupWindow(view, popup.totalWidth, popup.totalHeight);
        int[] location = new int[2];
        getLocationInWindow(location);
        // The popup is centred over the key, kept inside the keyboard width, and placed just above
        // the key in window coordinates.
        int x = Math.max(0, Math.min(key.x + key.width / 2 - popup.totalWidth / 2, keyboard.totalWidth - popup.totalWidth));
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + getPaddingLeft() + x,
                location[1] + getPaddingTop() + key.y - popup.totalHeight);
        invalidate();
    }
}
