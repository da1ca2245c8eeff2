package app.keyboard.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A keyboard read from an XML file of rows of keys, with the framework's android: key attributes
 * (sizes as dimensions or as fractions of the display, "10%p").
 */
public class BaseKeyboard {
    /** The android: attributes read from Keyboard, Row and Key tags, in ascending id order. */
    private static final int[] ATTRS = {android.R.attr.keyWidth, android.R.attr.keyHeight,
            android.R.attr.horizontalGap, android.R.attr.verticalGap, android.R.attr.rowEdgeFlags,
            android.R.attr.codes, android.R.attr.popupKeyboard, android.R.attr.popupCharacters,
            android.R.attr.keyEdgeFlags, android.R.attr.isModifier, android.R.attr.isSticky,
            android.R.attr.isRepeatable, android.R.attr.keyOutputText, android.R.attr.keyLabel,
            android.R.attr.keyIcon};
    private static final int KEY_WIDTH = 0, KEY_HEIGHT = 1, H_GAP = 2, V_GAP = 3, ROW_EDGES = 4,
            CODES = 5, POPUP_KEYBOARD = 6, POPUP_CHARACTERS = 7, KEY_EDGES = 8, MODIFIER = 9,
            STICKY = 10, REPEATABLE = 11, OUTPUT_TEXT = 12, LABEL = 13, ICON = 14;
    public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_TOP = 4, EDGE_BOTTOM = 8;

    public final List<Key> keys = new ArrayList<>();
    /** Total width and height of the keyboard. */
    public int totalWidth;
    public int totalHeight;
    /** Vertical gap between rows. */
    public int verticalGap;
    public boolean shifted;
    /** shiftKeyIndices[0] is the index of the shift key (code -1), or -1 when there is none. */
    public int[] shiftKeyIndices = {-1};
    public int defaultWidth;
    public int defaultHeight;
    public int defaultHorizontalGap;
    public final int displayWidth;
    public final int displayHeight;
    /** Squared distance within which a key counts as near a touch. */
    public int proximityThreshold;

    public BaseKeyboard(Context context, int xmlResId, int modeId) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        defaultWidth = defaultHeight = displayWidth / 10;
        XmlResourceParser parser = res.getXml(xmlResId);
        Row row = null;
        int x = 0;
        int y = 0;
        try {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        Row defaults = new Row(res, this, parser);
                        defaultWidth = defaults.defaultWidth;
                        defaultHeight = defaults.defaultHeight;
                        defaultHorizontalGap = defaults.defaultHorizontalGap;
                        verticalGap = defaults.verticalGap;
                    } else if ("Row".equals(tag)) {
                        row = new Row(res, this, parser);
                        x = 0;
                    } else if ("Key".equals(tag)) {
                        Key key = createKey(res, row, x, y, parser);
                        if (key.codes[0] == -1 && shiftKeyIndices[0] < 0) {
                            shiftKeyIndices[0] = keys.size();
                        }
                        keys.add(key);
                        x = key.x + key.width;
                        totalWidth = Math.max(totalWidth, x);
                    }
                } else if (event == XmlResourceParser.END_TAG && "Row".equals(parser.getName())) {
                    y += row.defaultHeight + row.verticalGap;
                }
            }
        } catch (Exception e) {
            Log.e("BaseKeyboard", "Cannot read keyboard " + xmlResId, e);
        }
        parser.close();
        totalHeight = Math.max(0, y - verticalGap);
        proximityThreshold = (int) (defaultWidth * 1.4f) * (int) (defaultWidth * 1.4f);
    }

    /** A one-row keyboard of the given characters, as a key's popup. */
    public BaseKeyboard(Context context, CharSequence characters) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        defaultWidth = displayWidth / 10;
        defaultHeight = (int) (50 * dm.density);
        for (int i = 0; i < characters.length(); i++) {
            Key key = new Key(null);
            key.x = i * defaultWidth;
            key.width = defaultWidth;
            key.height = defaultHeight;
            key.label = String.valueOf(characters.charAt(i));
            key.codes = new int[] {characters.charAt(i)};
            keys.add(key);
        }
        totalWidth = characters.length() * defaultWidth;
        totalHeight = defaultHeight;
        proximityThreshold = defaultWidth * defaultWidth;
    }

    public Key createKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new Key(res, parent, x, y, parser);
    }

    /** Indices of the keys whose centre is within the proximity threshold of the point. */
    public int[] getNearestKeys(int x, int y) {
        int[] near = new int[keys.size()];
        int count = 0;
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).distanceSquared(x, y) < proximityThreshold) {
                near[count++] = i;
            }
        }
        return Arrays.copyOf(near, count);
    }

    public boolean isShifted() {
        return shifted;
    }

    /** Returns true when the shift state changed. */
    public boolean setShifted(boolean shifted) {
        if (shiftKeyIndices[0] >= 0) {
            keys.get(shiftKeyIndices[0]).on = shifted;
        }
        if (this.shifted == shifted) {
            return false;
        }
        this.shifted = shifted;
        return true;
    }

    /** A size given as a dimension or as a fraction of base ("10%p"); def when absent. */
    static int dimension(TypedArray a, int index, int base, int def) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return def;
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(a.getFraction(index, base, base, def));
        }
        return a.getDimensionPixelOffset(index, def);
    }

    public static class Row {
        public final BaseKeyboard parent;
        public int defaultWidth;
        public int defaultHeight;
        public int defaultHorizontalGap;
        public int verticalGap;
        public int rowEdgeFlags;

        public Row(Resources res, BaseKeyboard parent, XmlResourceParser parser) {
            this.parent = parent;
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), ATTRS);
            defaultWidth = dimension(a, KEY_WIDTH, parent.displayWidth, parent.defaultWidth);
            defaultHeight = dimension(a, KEY_HEIGHT, parent.displayHeight, parent.defaultHeight);
            defaultHorizontalGap = dimension(a, H_GAP, parent.displayWidth, parent.defaultHorizontalGap);
            verticalGap = dimension(a, V_GAP, parent.displayHeight, parent.verticalGap);
            rowEdgeFlags = a.getInt(ROW_EDGES, 0);
            a.recycle();
        }
    }

    public static class Key {
        public final BaseKeyboard keyboard;
        public int[] codes;
        public CharSequence label;
        /** Text sent instead of a code when set. */
        public CharSequence text;
        public Drawable icon;
        /** Shown in the key's preview in place of its label when set. */
        public Drawable iconPreview;
        public CharSequence popupCharacters;
        public int popupResId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int gap;
        public int edgeFlags;
        public boolean sticky;
        public boolean modifier;
        public boolean repeatable;
        public boolean pressed;
        public boolean on;
        public int keyStyle;
        /** The icon is drawn in place of the label. */
        public boolean iconKey;
        /** Size of the icon as a share of the key's smaller side. */
        public float iconScale = 0.6f;
        /** A small hint drawn in the key's corner: the first popup character. */
        public CharSequence altLabel;
        public CharSequence hintLabel;
        /** The key shows a preview when pressed. */
        public boolean enabled = true;
        /** The key is drawn as the action key (state_active). */
        public boolean active;

        public Key(Row parent) {
            keyboard = parent == null ? null : parent.parent;
        }

        public Key(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            this(parent);
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), ATTRS);
            width = dimension(a, KEY_WIDTH, keyboard.displayWidth, parent.defaultWidth);
            height = dimension(a, KEY_HEIGHT, keyboard.displayHeight, parent.defaultHeight);
            gap = dimension(a, H_GAP, keyboard.displayWidth, parent.defaultHorizontalGap);
            this.x = x + gap;
            this.y = y;
            TypedValue value = a.peekValue(CODES);
            if (value != null && value.type == TypedValue.TYPE_STRING) {
                String[] parts = value.string.toString().split(",");
                codes = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    codes[i] = Integer.parseInt(parts[i].trim());
                }
            } else if (value != null) {
                codes = new int[] {value.data};
            }
            popupResId = a.getResourceId(POPUP_KEYBOARD, 0);
            popupCharacters = a.getText(POPUP_CHARACTERS);
            edgeFlags = a.getInt(KEY_EDGES, 0) | parent.rowEdgeFlags;
            modifier = a.getBoolean(MODIFIER, false);
            sticky = a.getBoolean(STICKY, false);
            repeatable = a.getBoolean(REPEATABLE, false);
            text = a.getText(OUTPUT_TEXT);
            label = a.getText(LABEL);
            icon = a.getDrawable(ICON);
            a.recycle();
            if (codes == null && label != null && label.length() > 0) {
                codes = new int[] {label.charAt(0)};
            }
            if (popupCharacters != null && popupCharacters.length() > 0) {
                altLabel = popupCharacters.subSequence(0, 1);
            }
        }

        public int getPrimaryCode() {
            return codes[0];
        }

        /** The key offers a popup keyboard on a long press. */
        public boolean hasPopupKeyboard() {
            return popupResId != 0 || (popupCharacters != null && popupCharacters.length() > 0);
        }

        /** The drawable state of the key's background. */
        public int[] getKeyState() {
            int[] state = new int[3];
            int count = 0;
            if (pressed) state[count++] = android.R.attr.state_pressed;
            if (on) state[count++] = android.R.attr.state_checked;
            if (active) state[count++] = android.R.attr.state_active;
            return Arrays.copyOf(state, count);
        }

        /** True when the point is on the key; keys on an edge of the keyboard reach past it. */
        public boolean handleTouch(int x, int y) {
            return (x >= this.x || (edgeFlags & EDGE_LEFT) != 0)
                    && (x < this.x + width || (edgeFlags & EDGE_RIGHT) != 0)
                    && (y >= this.y || (edgeFlags & EDGE_TOP) != 0)
                    && (y < this.y + height || (edgeFlags & EDGE_BOTTOM) != 0);
        }

        /** Called on press and on release; a sticky key turns on or off when released. */
        public void toggleState(boolean inputViewShown) {
            pressed = !pressed;
            if (sticky && !pressed) {
                on = !on;
            }
        }

        public int distanceSquared(int x, int y) {
            int dx = this.x + width / 2 - x;
            int dy = this.y + height / 2 - y;
            return dx * dx + dy * dy;
        }
    }
}
