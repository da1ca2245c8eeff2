/*
 * Builds an Android soft keyboard layout on top of BaseKeyboard that remembers its special keys,
 * restyles them for the current editor action, shift state and theme, and handles space-bar
 * language swiping. createKey builds every key as a ThemedKey and keeps references to the enter,
 * space, language, mode, delete, extra and popup keys. setLanguages, updateKeys, updateEnterKey,
 * setShifted and setShiftLocked then rewrite those keys' labels, icons and tints, reading theme
 * values from static LatinIME fields. ThemedKey.handleTouch drives the space-bar swipe through
 * isSwiping, swipeStartX and LanguageFeedbackDrawable, and a proximity correction through
 * keyStates, selectedCode, bestDistance and the last touch point, which all keys of one keyboard
 * share. resetSwipe and clearKeyStates return that shared state to idle.
 */
package app.keyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import app.attrs.AttributeIds;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

import java.util.Locale;

public class ThemedKeyboard extends BaseKeyboard {
    public final Context context;
    /**
     * Set by setLanguages. Values 0 or 2 let the language key show its popup, and values 0 or 1
     * allow the space-bar language swipe (canSwipeLanguage).
     */
    public int keyboardMode;
    /**
     * Static, so all instances share one value, and each constructor overwrites it from the
     * dimension resource. ThemedKey.handleTouch adds it to the touch y before testing the space
     * key.
     */
    public static int spacebarVerticalCorrection;

    /**
     * True only for the two qwerty layout resources. It gates the restyling of the mode and shift
     * keys and the mode-dependent popup punctuation.
     */
    public final boolean isQwerty;
    /**
     * Touch anchor that updateKeys stores on every call.
     */
    public int anchorX;
    public int anchorY;

    /**
     * Current input locale, or null when setLanguages decides there is nothing to switch between.
     * A null locale makes hasMultipleLanguages false.
     */
    public Locale locale;
    public LanguageSwitcher languageSet;

    /**
     * These references are assigned in createKey by primary code and stay null when the layout has
     * no key with that code. If two keys share a code, the later one replaces the earlier one.
     */
    public Key languageKey;
    public Key deleteKey;
    public Key spaceKey;
    public Key enterKey;
    public Key modeKey;
    public Key shiftKey;
    public Key extraKey;
    public Key popupKey;
    /**
     * Editor mode, set by the constructor and by updateEnterKey. Modes 3 and 8 count as special
     * (isSpecialMode), and on qwerty layouts modes 4 and 5 change the popup key's punctuation.
     */
    public int mode;

    /**
     * Read from the theme at attribute index 12 and put on every key whose keyStyle is 18.
     */
    public Drawable settingsIcon;
    /**
     * Indexed by key code, and an entry above zero marks that code as available. The entries are
     * also compared as weights in handleTouch. While this is null, handleTouch skips proximity
     * correction and falls back to plain geometric hit tests.
     */
    public int[] keyStates;

    /**
     * Key code chosen for the current touch point, shared by all keys of this keyboard; 0 means no
     * choice yet.
     */
    public int selectedCode;
    /**
     * Copy of the base vertical gap, used by ThemedKey.distanceSquared to move each key's centre
     * down by half a gap.
     */
    public final int keyGap;

    public SharedPreferences prefs;

    /**
     * Created on first use by updateLanguageFeedback and reused after that as the space key's
     * preview.
     */
    public LanguageFeedbackDrawable languageFeedback;

    /**
     * Space-bar preview drawable: it always draws the feedback icon and, while a swipe is
     * dragging, three language labels that slide with the finger plus two edge arrows.
     */
    public class LanguageFeedbackDrawable extends Drawable {
        public final Drawable icon;
        /**
         * Horizontal drag offset in pixels, clamped by updateLanguageFeedback to the range
         * -width..width.
         */
        public int offset;
        public String prevLabel;
        public String nextLabel;
        public final Drawable rightArrow;
        public final Drawable leftArrow;
        public final int width;
        public final int height;
        public final int iconOffsetX;
        /**
         * Becomes true once the offset exceeds touchSlop, and is cleared only when
         * updateLanguageFeedback gets the Integer.MAX_VALUE reset value.
         */
        public boolean isDragging;
        /**
         * Cache for the three labels. Setting it to null makes drawLanguages rebuild all of them
         * on the next draw.
         */
        public String currentLabel;
        public final TextPaint textPaint;
        public final int touchSlop;
        public ColorFilter colorFilter;

        /**
         * The wrapped icon keeps its intrinsic size as bounds, while the drawable itself reports
         * the width and height passed in here.
         */
        public LanguageFeedbackDrawable(Drawable icon, int width, int height) {
            this.icon = icon;
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            this.width = width;
            this.height = height;

            textPaint = new TextPaint();
            TypedArray appearance = context.getTheme().obtainStyledAttributes(
                    android.R.style.TextAppearance_Medium, new int[] {android.R.attr.textSize});
            // 18 px is used if the theme lookup throws; otherwise the medium text appearance size
            // wins.
            int fontSize = 18;
            try {
                fontSize = appearance.getDimensionPixelSize(0, fontSize);
            } catch (Exception | Error ignored) {
                // keep the default size
            }
            appearance.recycle();
            textPaint.setTextSize(fontSize);
            textPaint.setColor(context.getResources().getColor(R.color.transparent));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAlpha(255);
            textPaint.setAntiAlias(true);

            // Centres the icon horizontally, e.g. width 400 with a 100-wide icon gives an offset
            // of 150.
            iconOffsetX = (this.width - this.icon.getIntrinsicWidth()) / 2;
            leftArrow = resources.getDrawable(R.drawable.sym_keyboard_feedback_language_arrows_left);
            rightArrow = resources.getDrawable(R.drawable.sym_keyboard_feedback_language_arrows_right);
            // The platform touch slop decides when a small finger movement counts as a drag.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public void draw(Canvas canvas) {
            // The save and restore around the clip and translate hand the canvas back unchanged.
            canvas.save();
            // Labels appear only while dragging; the icon is drawn in every state.
            if (isDragging) {
                drawLanguages(canvas, textPaint, width, height, offset, leftArrow, rightArrow);
            }
            if (icon != null) {
                canvas.translate(iconOffsetX, 0);
                if (colorFilter != null) {
                    // The stored filter is copied onto the wrapped icon at draw time, so a filter
                    // set later still takes effect.
                    icon.setColorFilter(colorFilter);
                }
                icon.draw(canvas);
            }
            canvas.restore();
        }

        /**
         * Draws the current label centred and shifted by offset, with the next label one width to
         * its left and the previous label one width to its right, so dragging right brings the
         * next language into view.
         */
        private void drawLanguages(Canvas canvas, Paint paint, int width, int height, int offset, Drawable leftArrow, Drawable rightArrow) {
            // Clipping to the preview rectangle hides whichever labels have slid outside it.
            canvas.clipRect(0, 0, width, height);
            // The labels are computed once per drag, and languageSet must already be set by
            // setLanguages.
            if (currentLabel == null) {
                LanguageSwitcher languages = languageSet;
                currentLabel = getLanguageLabel(languages.getInputLocale());
                Locale[] locales = languages.locales;
                // Neighbours wrap around the locale list, e.g. with 3 locales and currentIndex 0
                // the next one is index 1 and the previous one is (0 - 1 + 3) % 3 = 2. An empty
                // list uses the default input locale for both.
                nextLabel = getLanguageLabel(locales.length == 0 ? languages.defaultInputLocale
                        : locales[(languages.currentIndex + 1) % locales.length]);
                prevLabel = getLanguageLabel(locales.length == 0 ? languages.defaultInputLocale
                        : locales[(languages.currentIndex - 1 + locales.length) % locales.length]);
            }
            // Text sits at 60% of the height, lifted by the paint's descent.
            final float baseline = height * 0.6f - paint.descent();
            paint.setColor(resources.getColor(R.color.language_feedback_text));
            if (colorFilter != null) {
                paint.setColorFilter(colorFilter);
                rightArrow.setColorFilter(colorFilter);
                leftArrow.setColorFilter(colorFilter);
            }
            // With width 400 and offset 100, the current label is centred at 300, the next at -100
            // and the previous at 600, so only the current label is visible. At offset 400 the
            // next label reaches 200, the centre.
            int x = width / 2;
            canvas.drawText(currentLabel, x + offset, baseline, paint);
            canvas.drawText(nextLabel, offset - x, baseline, paint);
            canvas.drawText(prevLabel, offset + width + x, baseline, paint);
            // The arrows are pinned to the left and right edges at their intrinsic sizes.
            leftArrow.setBounds(0, 0, leftArrow.getIntrinsicWidth(), leftArrow.getIntrinsicHeight());
            rightArrow.setBounds(width - rightArrow.getIntrinsicWidth(), 0, width,
                    rightArrow.getIntrinsicHeight());
            leftArrow.draw(canvas);
            rightArrow.draw(canvas);
        }

        /**
         * Uses the locale's language name written in that same language, with a fixed override for
         * language "my" with country "MM". A null locale yields the title-cased empty string.
         */
        public final String getLanguageLabel(Locale l) {
            String displayLanguage;
            if (l == null) {
                displayLanguage = "";
            } else {
                displayLanguage = l.getDisplayLanguage(l);
                if (l.getLanguage().equals("my") && l.getCountry().equals("MM")) {
                    displayLanguage = "English";
                }
            }
            return LanguageSwitcher.toTitleCase(displayLanguage);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public final Resources resources;
    public Drawable spaceFeedback;

    public boolean isSwiping;
    public int swipeStartX;
    public int swipeDeltaX;

    /**
     * The base constructor fills keys before the code below scans them.
     */
    public ThemedKeyboard(Context context, int xmlResId, int modeId, int themeResId) {
        super(context, xmlResId, modeId);
        this.context = context;
        mode = modeId;

        resources = context.getResources();

        // Plain space-bar preview, shown whenever no language swipe is in progress.
        spaceFeedback = resources.getDrawable(R.drawable.sym_keyboard_feedback_space);

        spacebarVerticalCorrection = resources.getDimensionPixelOffset(
                R.dimen.spacebar_vertical_correction);

        isQwerty = xmlResId == R.xml.kbd_qwerty ||
                xmlResId == R.xml.kbd_qwerty_5rows;
        // Stays -1 if no key has primary code 32; getNearestKeys returns this index during a
        // swipe.
        spaceKeyIndex = -1;

        // Only the first key with code 32 is recorded.
        for (int i = 0, size = keys.size(); i < size; i++) {
            if (keys.get(i).codes[0] == 32) {
                spaceKeyIndex = i;
                break;
            }
        }

        keyGap = verticalGap;

        int keyTextColor = resources.getColor(R.color.key_text_color_dark);
        int modifierKeyTextColor = resources.getColor(R.color.key_modifier_color_dark);
        // A theme id of 0 falls back to the KeyboardBaseView style.
        TypedArray a = context.obtainStyledAttributes(
                themeResId == 0 ? R.style.KeyboardBaseView : themeResId, AttributeIds.KEYBOARD_VIEW_ATTRS);
        // The indices point into AttributeIds.KEYBOARD_VIEW_ATTRS. Key text and modifier colours
        // default to the dark resource colours when the theme omits them.
        settingsIcon = a.getDrawable(12);
        FontLoader.applyColor(context, a.getColor(28, keyTextColor));
        FontLoader.applyColor(context, a.getColor(19, modifierKeyTextColor));
        a.recycle();
    }

    /**
     * Index of the space key in keys, or -1; set in the constructor.
     */
    public int spaceKeyIndex;

    @Override
    public int[] getNearestKeys(int x, int y) {
        // During a space-bar swipe the space key is the only candidate. Otherwise, coordinates are
        // clamped into 0..totalWidth-1 and 0..totalHeight-1 before the lookup. For example, x = -5
        // becomes 0.
        if (isSwiping) {
            return new int[]{ spaceKeyIndex };
        }
        return super.getNearestKeys(
                Math.max(0, Math.min(x, totalWidth - 1)),
                Math.max(0, Math.min(y, totalHeight - 1)));
    }

    /**
     * 0 means unshifted, 1 shifted, and 2 locked (set only by setShiftLocked). It is consulted
     * only when a shift key reference exists.
     */
    public int shiftState = 0;

    @Override
    public boolean isShifted() {
        if (shiftKey != null) {
            return shiftState != 0;
        }
        return shifted;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public boolean setShifted(boolean shifted) {
        if (shiftKey != null) {
            // Resetting keyStyle first keeps a style left over from a popup or settings assignment
            // off the shift key.
            shiftKey.keyStyle = 0;
            boolean changed;
            // Transitions: false from 1 or 2 goes to 0 and reports a change; true from 0 goes to 1
            // and reports a change; true from 1 or 2 leaves the state as it is, so a lock
            // survives, and reports no change.
            if (!shifted) {
                changed = shiftState != 0;
                shiftState = 0;
                shiftKey.on = false;
            } else if (shiftState == 0) {
                changed = true;
                shiftState = 1;
            } else {
                changed = false;
            }
            // On qwerty layouts this also restyles the static LatinIME views, so all of them must
            // be non-null by the time shift is set.
            if (isQwerty) {
                shiftKey.iconKey = true;
                // Each theme number sets the candidate and suggestion bar backgrounds, the
                // language label colour and the toolbar button tints. Unlisted numbers use the
                // default branch.
                switch (LatinIME.keyboardTheme) {
                    case 1:
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#101010"));
                        LatinIME.languageLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#101010"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 0:
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#D6D6DB"));
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#000000"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#D6D6DB"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        break;
                    case 2:
                        LatinIME.languageLabel.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        break;
                    case 3:
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#7546F7"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#7546F7"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 4:
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#F76A3F"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#F76A3F"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 5:
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#FF9B1B"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#FF9B1B"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 6:
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#FFFFFF"));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#181F47"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#181F47"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 7:
                        LatinIME.languageLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        break;
                    case 8:
                        LatinIME.languageLabel.setTextColor(Color.parseColor("#000000"));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#D6D6DB"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#D6D6DB"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        break;
                    default:
                        LatinIME.languageLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                        LatinIME.candidateView.setBackgroundColor(Color.parseColor("#cacbcf"));
                        LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#cacbcf"));
                        LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.backButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        break;
                }

                // This block runs after the theme switch, so it overrides whatever the switch set
                // for these views.
                if (LatinIME.otherThemeEnabled){
                    LatinIME.languageLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                    LatinIME.candidateView.setBackgroundColor(Color.parseColor("#2a2b2d"));
                    LatinIME.suggestionsView.setBackgroundColor(Color.parseColor("#2a2b2d"));
                    LatinIME.emojiButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.speechButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.clipCopyButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.backSuggButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.addCustomButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.themesButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    LatinIME.closeInputButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                }
                // The icon follows the shifted argument, not shiftState, so a call with true while
                // locked still shows the capital icon.
                if (shifted) {
                    shiftKey.icon = context.getResources().getDrawable(R.drawable.ic_all_capital);
                } else {
                    shiftKey.icon = context.getResources().getDrawable(R.drawable.ic_all_small);
                }

                // The preference is read on every call, so the easy-Urdu button image always
                // matches the stored check_urdu flag, which defaults to false.
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean urduSwitch = prefs.getBoolean("check_urdu",false);
                Log.d("switchstate","setShifted: "+urduSwitch);

                if (!urduSwitch){
                    LatinIME.easyUrduButton.setImageResource(R.drawable.ic_buttonof);
                }else {
                    LatinIME.easyUrduButton.setImageResource(R.drawable.ic_buttonon);
                }

                // With an empty keyTextColor the tint is fixed. Otherwise themes 1, 0, 7 and 8 use
                // fixed tints and every other theme parses keyTextColor, which must be a string
                // Color.parseColor accepts or it throws IllegalArgumentException.
                if (!LatinIME.keyTextColor.equals("")) {
                    switch (LatinIME.keyboardTheme){
                        case 1:
                            shiftKey.icon.setTint(Color.parseColor("#7bb970"));
                            break;
                        case 0:
                            shiftKey.icon.setTint(Color.parseColor("#26a59a"));
                            break;
                        case 7:
                            shiftKey.icon.setTint(Color.parseColor("#3e80ca"));
                            break;
                        case 8:
                            shiftKey.icon.setTint(Color.parseColor("#000000"));
                            break;
                        default:
                            shiftKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                            break;
                    }

                }
                else{
                    shiftKey.icon.setTint(Color.parseColor("#26a59a"));
                }
                // The shift icon is drawn at 60% scale, as are the language, search and default
                // enter icons.
                shiftKey.iconScale = 0.6f;
            }
            return changed;
        } else {
            return super.setShifted(shifted);
        }
    }

    public void enableShiftLock() {
        // shiftKeyIndices[0] is used as an index into keys. A negative value means nothing is
        // selected, and the shift key reference is left unchanged.
        int index = shiftKeyIndices[0];
        if (index >= 0) {
            final Key selectedKey = keys.get(index);
            // Marking the key as locked makes ThemedKey.toggleState flip only pressed and leave on
            // untouched.
            shiftKey = selectedKey;
            if (selectedKey instanceof ThemedKey) {
                ((ThemedKey) selectedKey).locked = true;
            }
        }
    }

    public boolean hasMultipleLanguages() {
        // Needs a non-null locale, more than one locale name and a non-special mode. Since locale
        // is set only in setLanguages together with languageSet, languageSet is set whenever this
        // reaches the name check.
        return locale != null
                && ((languageSet.localeNames == null ? 0 : languageSet.localeNames.length) > 1)
                && !isSpecialMode();
    }

    public final void setPopupKey(Key key, String label, int xml) {
        // Turns a key into a single-character punctuation key that also carries a popup and the
        // settings icon. label must be non-empty, because its first character becomes the key
        // code, e.g. "," gives code 44.
        key.label = label;
        key.text = null;
        key.iconKey = false;
        key.codes = new int[] { label.charAt(0) };
        key.altLabel = null;
        key.popupResId = xml;
        key.icon = settingsIcon;
        // Style 18 marks the key for updateKeys, which puts settingsIcon back on every such key.
        key.keyStyle = 18;
        key.iconPreview = null;
    }

    /**
     * Refreshes the mode, popup, space and language keys for the current mode, locale and
     * keyboardMode. setLanguages calls it after changing the locale.
     */
    public void updateKeys(boolean inputViewShown, int initialX, int initialY) {
        anchorX = initialX;
        anchorY = initialY;
        if (modeKey != null) {
            // On qwerty layouts the mode key drops its icon and shows the label saved in
            // createKey.
            if (isQwerty) {
                modeKey.icon = null;
                modeKey.keyStyle = 0;
                modeKey.iconPreview = null;
                modeKey.label = modeLabel;
            }
            modeKey.enabled = true;
        }

        if (popupKey != null) {
            // Non-qwerty layouts always get ","; on qwerty layouts mode 4 gives "/", mode 5 gives
            // "@", and any other mode keeps ",".
            String punctKeys = ",";
            if (isQwerty) {
                switch (mode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                        punctKeys = ",";
                        break;
                    case 4:
                        punctKeys = "/";
                        break;
                    case 5:
                        punctKeys = "@";
                        break;
                }
            }
            setPopupKey(popupKey, punctKeys, R.xml.popup_settings);
        }
        // updateLanguageLabel needs the space key, which is why this is guarded.
        if (spaceKey != null) {
            updateLanguageLabel();
        }
        if (languageKey != null) {
            languageKey.iconScale = 0.6f;
            languageKey.iconPreview = null;
            // The language key is disabled in both branches. Only its code and popup differ: -177
            // with the settings popup when the language icon should show, -176 with no popup
            // otherwise, and both use the earth icon.
            languageKey.enabled = false;
            languageKey.text = null;
            languageKey.altLabel = null;
            // Requires more than one language and a keyboardMode of 0 or 2.
            boolean displayLanguageIcon = hasMultipleLanguages() && (keyboardMode == 0
                    || keyboardMode == 2);
            if (displayLanguageIcon) {
                languageKey.popupResId = R.xml.popup_settings;
                languageKey.codes = new int[]{-177};
                languageKey.icon = context.getResources().getDrawable(R.drawable.ic_earth);
                if (!LatinIME.keyTextColor.equals("")) {
                    languageKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                }
            } else {
                languageKey.popupResId = 0;
                languageKey.codes = new int[]{-176};
                languageKey.icon = context.getResources().getDrawable(R.drawable.ic_earth);
                if (!LatinIME.keyTextColor.equals("")) {
                    languageKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                }
            }
        }
        // Runs after setPopupKey, so a popup key restyled above also gets settingsIcon from this
        // pass.
        for (int i = 0; i < keys.size(); i++) {
            final Key key = keys.get(i);
            if (key.keyStyle == 18) {
                key.icon = settingsIcon;
                keys.set(i, key);
            }
        }
    }

    /**
     * Rebuilds the enter key for the editor's action and also refreshes the delete key, so
     * deleteKey must be non-null whenever enterKey is.
     */
    public void updateEnterKey(Resources res, int mode, int imeOptions) {
        // Storing the mode here changes isSpecialMode and therefore enterKey.active and
        // ThemedKey.hasPopupKeyboard.
        this.mode = mode;
        if (enterKey != null) {
            // Every display field is cleared first, so nothing from the previous action's label or
            // icon carries over.
            enterKey.iconPreview = null;
            enterKey.icon = null;
            enterKey.iconKey = false;
            enterKey.keyStyle = 0;
            enterKey.enabled = true;
            enterKey.popupCharacters = null;
            enterKey.popupResId = 0;
            enterKey.hintLabel = null;
            enterKey.label = null;
            enterKey.active = !isSpecialMode();
            // action id together with the no-enter-action flag
            switch (imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // Go, next and done show a text label and no icon.
                    this.enterKey.label = res.getText(R.string.label_go_key_bn);
                    updateDeleteKey();
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    this.enterKey.label = res.getText(R.string.label_next_key_bn);
                    updateDeleteKey();
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    this.enterKey.label = res.getText(R.string.label_done_key_bn);
                    updateDeleteKey();
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // Search and send show icons. With an empty keyTextColor the icon tint is
                    // fixed; otherwise themes 0, 7 and 8 use fixed tints and other themes parse
                    // keyTextColor.
                    this.enterKey.icon = res.getDrawable(R.drawable.ic_searching);
                    updateDeleteKey();
                    if (!LatinIME.keyTextColor.equals("")) {
                        switch (LatinIME.keyboardTheme){
                            case 0:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 7:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 8:
                                enterKey.icon.setTint(Color.parseColor("#000000"));
                                break;
                            default:
                                enterKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                                break;
                        }
                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                    }
                    enterKey.iconScale = 0.6f;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    this.enterKey.icon = res.getDrawable(R.drawable.ic_send);
                    if (!LatinIME.keyTextColor.equals("")) {
                        switch (LatinIME.keyboardTheme){
                            case 0:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 7:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 8:
                                enterKey.icon.setTint(Color.parseColor("#000000"));
                                break;
                            default:
                                enterKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                                break;
                        }
                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                    }
                    updateDeleteKey();
                    break;
                // Any other action lands here. That includes any action combined with
                // IME_FLAG_NO_ENTER_ACTION, because the flag stays in the masked value, e.g.
                // IME_ACTION_SEARCH (3) with the flag gives 0x40000003, which matches no case.
                default:
                    enterKey.icon = res.getDrawable(R.drawable.ic_enter_arrow);
                    updateDeleteKey();
                    if (!LatinIME.keyTextColor.equals("")) {
                        switch (LatinIME.keyboardTheme){
                            case 0:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 7:
                                enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                                break;
                            case 8:
                                enterKey.icon.setTint(Color.parseColor("#000000"));
                                break;
                            default:
                                enterKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
                                break;
                        }
                    }
                    else {
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                    }
                    // otherThemeEnabled overrides the theme tint chosen above for the default
                    // enter icon.
                    if (LatinIME.otherThemeEnabled){
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                    }
                    enterKey.iconScale = 0.6f;
                    break;
            }
            Drawable icon = enterKey.iconPreview;
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
        }
    }

    /**
     * Installs the language switcher and derives the locale, then refreshes the keys.
     * inputViewShown and the initial point are passed on to updateKeys.
     */
    public void setLanguages(LanguageSwitcher languageSet, boolean inputViewShown,
                             int initialX, int initialY, int keyboardMode) {
        this.languageSet = languageSet;
        int languageCount = languageSet.locales.length;
        Locale l = languageCount > 0 ? languageSet.getInputLocale() : null;
        // A single locale whose language equals the system language counts as no switching. For
        // example, locales [en_US] with system locale en_GB both have language "en", so locale
        // becomes null.
        if (l != null && languageSet.locales.length == 1
                && languageSet.systemLocale.getLanguage().equalsIgnoreCase(l.getLanguage())) {
            l = null;
        }

        this.keyboardMode = keyboardMode;
        this.locale = l;
        updateKeys(inputViewShown, initialX, initialY);
    }

    /**
     * Locking sets state 2 with the key on, and unlocking sets state 1, so the keyboard stays
     * shifted rather than returning to 0.
     */
    public void setShiftLocked(boolean locked) {
        if (shiftKey != null) {
            shiftKey.keyStyle = 0;
            if (locked) {
                shiftKey.on = true;
                shiftState = 2;
            } else {
                shiftKey.on = false;
                shiftState = 1;
            }
            if (isQwerty) {
                shiftKey.icon = context.getResources().getDrawable(locked ? R.drawable.ic_all_capital : R.drawable.ic_all_small);
                // The colour starts at a fixed default. Theme 0, and any theme while keyTextColor
                // is empty, keep it, and the final setTint applies the chosen colour in every
                // case.
                String color = "#26a59a";
                if (!LatinIME.keyTextColor.equals("")) {
                    switch (LatinIME.keyboardTheme) {
                        case 1:
                            color = "#7bb970";
                            break;
                        case 0:
                            break;
                        case 7:
                            color = "#3e80ca";
                            break;
                        case 8:
                            color = "#ffffff";
                            break;
                        default:
                            color = LatinIME.keyTextColor;
                            break;
                    }
                    shiftKey.icon.setTint(Color.parseColor(color));
                }
                shiftKey.icon.setTint(Color.parseColor(color));
                shiftKey.iconScale = 0.6f;
            }
        }
    }

    @Override
    public Key createKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        final Key key = new ThemedKey(res, parent, x, y, parser);
        switch (key.getPrimaryCode()) {
            case 10:
                enterKey = key;
                break;
            case 32:
                spaceKey = key;
                break;
            case -177:
            case -176:
                languageKey = key;
                break;
            case 1390:
                extraKey = key;
                break;
            case -2:
                modeKey = key;
                // The mode key's original label is kept so that updateKeys can restore it on
                // qwerty layouts.
                modeLabel = modeKey.label;
                break;
            case -5:
                deleteKey = key;
                break;
            case -188:
                popupKey = key;
                break;
        }
        return key;
    }

    public CharSequence modeLabel;

    /**
     * Uses the cross icon tinted with keyTextColor, left untinted when that string is empty.
     * Assumes deleteKey exists.
     */
    public void updateDeleteKey() {
        deleteKey.icon = context.getResources().getDrawable(R.drawable.ic_cross);
        if (!LatinIME.keyTextColor.equals("")) {
            deleteKey.icon.setTint(Color.parseColor(LatinIME.keyTextColor));
        }
    }

    /**
     * Moves the space-bar preview to the drag offset delta, or ends the drag when delta is
     * Integer.MAX_VALUE. It does nothing unless canSwipeLanguage allows swiping, and it assumes
     * spaceKey exists.
     */
    public final void updateLanguageFeedback(int delta) {
        if (!canSwipeLanguage()) return;

        // The feedback drawable is built once, with the plain space icon inside it, and becomes
        // the space key's preview.
        if (languageFeedback == null) {
            // The preview is at least 40% of totalWidth wide, or the space key's own width if that
            // is larger. For example, totalWidth 1000 with a 300-wide space key gives 400.
            final int width = Math.max(spaceKey.width, (int) (totalWidth * 0.4f));
            final int iconHeight = spaceFeedback.getIntrinsicHeight();
            languageFeedback = new LanguageFeedbackDrawable(spaceFeedback, width, iconHeight);
            languageFeedback.setBounds(0, 0, width, iconHeight);
            spaceKey.iconPreview = languageFeedback;
        }
        LanguageFeedbackDrawable feedback = languageFeedback;

        // Integer.MAX_VALUE ends the drag. Clearing currentLabel makes the next drag re-read the
        // languages.
        if (delta == Integer.MAX_VALUE) {
            feedback.isDragging = false;
            feedback.currentLabel = null;
        } else {
            // The offset is clamped to plus or minus the preview width, e.g. width 400 and delta
            // 550 give 400. A value of -30 with a touch slop of 24 starts dragging.
            feedback.offset = delta;
            if (feedback.offset > feedback.width) {
                feedback.offset = feedback.width;
            }
            if (feedback.offset < -feedback.width) {
                feedback.offset = -feedback.width;
            }
            if (Math.abs(feedback.offset) > feedback.touchSlop) {
                feedback.isDragging = true;
            }
            feedback.invalidateSelf();
        }
        // After a reset the plain space icon becomes the preview again; any other delta keeps the
        // language preview.
        spaceKey.iconPreview = Math.abs(delta) == Integer.MAX_VALUE ? spaceFeedback : languageFeedback;
        spaceKey.iconPreview.invalidateSelf();
    }

    public boolean isSpecialMode() {
        // Modes 3 and 8 are the special modes. In them, ThemedKey.hasPopupKeyboard is false and the
        // enter key is inactive.
        return mode == 3 || mode == 8;
    }

    public final void updateLanguageLabel() {
        // String.valueOf turns a null locale into "null", so a null locale gets "English (US)".
        // Only a locale whose string is exactly "ur_PK" gets "English".
        spaceKey.label = String.valueOf(locale).equals("ur_PK") ? "English" : "English (US)";
    }

    /**
     * True when the key's popup resource is one of the punctuation, smiley or domain popups.
     */
    public static boolean isPopupKey(Key key) {
        final int xmlId = key.popupResId;
        return  xmlId == R.xml.popup_punctuation || xmlId == R.xml.popup_smileys || xmlId == R.xml.popup_domains;
    }

    /**
     * Clears both the swipe state and the proximity choice shared by the keys, so the next touch
     * starts fresh.
     */
    public void resetSwipe() {
        isSwiping = false;
        swipeDeltaX = 0;
        selectedCode = 0;
        lastTouchX = lastTouchY = 0;
        // Integer.MAX_VALUE means no candidate distance has been recorded yet.
        bestDistance = Integer.MAX_VALUE;
        if (spaceKey != null) {
            // The reset value restores the plain space icon and ends any drag.
            updateLanguageFeedback(Integer.MAX_VALUE);
        }
    }

    /**
     * Key subclass, an inner class, so its touch handling reads and writes the owning keyboard's
     * shared swipe and selection fields.
     */
    public class ThemedKey extends Key {
        /**
         * Drawable state sets for non-sticky modifier keys, combining state_single with active and
         * pressed.
         */
        public final int[] stateSingle = { android.R.attr.state_single };
        public final int[] stateSinglePressed = { android.R.attr.state_single, android.R.attr.state_pressed };
        public final int[] stateSingleActive = { android.R.attr.state_single, android.R.attr.state_active };
        public final int[] stateSingleActivePressed = { android.R.attr.state_single, android.R.attr.state_active, android.R.attr.state_pressed };

        public boolean locked;

        public ThemedKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // an empty popup character list means no popup keyboard
            if (popupCharacters != null && popupCharacters.length() == 0) {
                popupResId = 0;
            }
        }

        @Override
        public boolean hasPopupKeyboard() {
            // Popups are suppressed in special modes 3 and 8.
            return super.hasPopupKeyboard() && !isSpecialMode();
        }

        @Override
        public int[] getKeyState() {
            // Non-sticky modifier keys report state_single, adding active and pressed as they
            // apply. All other keys use the base states.
            if (!sticky && modifier) {
                if (active) {
                    if (pressed) return stateSingleActivePressed;
                    return stateSingleActive;
                }
                if (pressed) return stateSinglePressed;
                return stateSingle;
            }
            return super.getKeyState();
        }

        /**
         * Plain geometric test from the base class. The override below calls this so it does not
         * recurse into itself.
         */
        public boolean isInsideKey(int touchX, int touchY) {
            return super.handleTouch(touchX, touchY);
        }

        @Override
        public boolean handleTouch(int touchX, int touchY) {
            final ThemedKeyboard keyboard = ThemedKeyboard.this;

            boolean inside = false;
            switch (codes[0]) {
                case -1:
                    // For code -1 the point is moved up by a tenth of the height and right by a
                    // sixth of the width, e.g. height 100 and width 120 give y - 10 and x + 20.
                    // Code -5 moves it left instead.
                    touchY -= height / 10;
                    touchX += width / 6;
                    break;
                case -5:
                    touchY -= height / 10;
                    touchX -= width / 6;
                    break;
                case 32:
                    // The vertical correction applies to every space-key test. With one locale or
                    // none, the code breaks out to the plain geometric test at the end.
                    touchY += spacebarVerticalCorrection;
                    if (keyboard.languageSet.locales.length <= 1)
                        break;
                    // A first touch inside the space bar starts the swipe, records the start x and
                    // shows the preview at offset 0.
                    if (!keyboard.isSwiping) {
                        inside = isInsideKey(touchX, touchY);
                        if (inside) {
                            keyboard.isSwiping = true;
                            keyboard.swipeStartX = touchX;
                            keyboard.updateLanguageFeedback(0);
                        }
                    } else {
                        // During a swipe, delta is measured from the start x and the preview is
                        // updated only when it differs from the last delta.
                        final int delta = touchX - keyboard.swipeStartX;
                        if (Math.abs(delta - keyboard.swipeDeltaX) > 0) {
                            keyboard.updateLanguageFeedback(delta);
                        }
                        keyboard.swipeDeltaX = delta;
                        // The space key keeps the touch during a swipe, wherever the finger is.
                        inside = true;
                    }
                    return inside;
                default:
                    final int[] keyStates = keyboard.keyStates;
                    // Without keyStates the code falls through to the plain geometric test.
                    if (keyStates == null) break;

                    // a new touch position drops the previous choice
                    if (keyboard.lastTouchX != touchX || keyboard.lastTouchY != touchY) {
                        keyboard.selectedCode = 0;
                        keyboard.bestDistance = Integer.MAX_VALUE;
                    }
                    // A choice already made for this exact point decides the result, so only the
                    // chosen key returns true.
                    if (keyboard.selectedCode > 0) {
                        return keyboard.selectedCode == codes[0];
                    }
                    inside = isInsideKey(touchX, touchY);
                    final int[] nearestKeyIndices = keyboard.getNearestKeys(touchX, touchY);
                    // When the touch is inside this available key, this key wins unless a nearby
                    // available key, within 70% of that key's width horizontally, has a weight
                    // more than three times this key's. For example, a weight of 2 here loses to a
                    // neighbour with 7, because 7 > 6.
                    if (inside && keyboard.isKeyAvailable(codes[0], keyStates)) {
                        keyboard.selectedCode = codes[0];
                        keyboard.lastTouchX = touchX;
                        keyboard.lastTouchY = touchY;
                        for (int nearestKeyIndex : nearestKeyIndices) {
                            Key k = keyboard.keys.get(nearestKeyIndex);
                            if (k != this && keyboard.isKeyAvailable(k.getPrimaryCode(), keyStates)) {
                                int distance = keyboard.distanceToKey(k, touchX, touchY);
                                if (distance < (int) (k.width * 0.7f)) {
                                    // The first neighbour in nearest-key order that passes wins,
                                    // and the loop stops there.
                                    if (keyStates[k.codes[0]] > keyStates[keyboard.selectedCode] * 3) {
                                        keyboard.selectedCode = k.codes[0];
                                        keyboard.bestDistance = distance;
                                        break;
                                    }
                                }
                            }
                        }
                        if (keyboard.selectedCode == codes[0]) {
                            return true;
                        }
                        return false;
                    } else {
                        // Outside this key, or when this key's code is unavailable, the closest
                        // available key within 85% of its width and closer than bestDistance is
                        // chosen. This key can be that candidate.
                        for (int nearestKeyIndex : nearestKeyIndices) {
                            final Key k = keyboard.keys.get(nearestKeyIndex);
                            if (keyboard.isKeyAvailable(k.codes[0], keyStates)) {
                                final int distance = keyboard.distanceToKey(k, touchX, touchY);
                                if (distance < (int) (k.width * 0.85f)
                                        && distance < keyboard.bestDistance) {
                                    keyboard.selectedCode = k.codes[0];
                                    keyboard.lastTouchX = touchX;
                                    keyboard.lastTouchY = touchY;
                                    keyboard.bestDistance = distance;
                                }
                            }
                        }
                        // When no candidate qualifies, the plain geometric result is returned. A
                        // candidate other than this key makes this key refuse the touch.
                        if (keyboard.selectedCode == 0) {
                            return inside;
                        } else if (keyboard.selectedCode != codes[0]) {
                            return false;
                        }
                    }
                    return true;
            }
            // Codes -1 and -5, the space key with at most one locale, and keys with no keyStates
            // reach this geometric test.
            if (!keyboard.isSwiping) {
                inside = isInsideKey(touchX, touchY);
            }
            return inside;
        }

        @Override
        public void toggleState(boolean inputViewShown) {
            if (locked) {
                pressed = !pressed;
            } else if (sticky) {
                pressed = !pressed;
                on = !on;
            } else {
                pressed = !pressed;
            }
        }

        @Override
        public int distanceSquared(int x, int y) {
            int keyCenterX = this.x + width / 2;
            int keyCenterY = this.y + (height + keyGap) / 2;
            int dx = keyCenterX - x;
            int dy = keyCenterY - y;
            return dx * dx + dy * dy;
        }
    }

    /**
     * Needs multiple languages and a keyboardMode of 1 or 0.
     */
    public boolean canSwipeLanguage() {
        return hasMultipleLanguages() && (keyboardMode == 1 || keyboardMode == 0);
    }

    /**
     * Smallest distance found for the current choice and the point it was made for. They live on
     * the keyboard so every key's handleTouch sees the same values.
     */
    public int bestDistance;
    public int lastTouchX;
    public int lastTouchY;

    /**
     * Checks the code is a valid index before reading, so negative codes and codes past the table
     * are unavailable, e.g. -5 with a 128-entry table returns false.
     */
    public final boolean isKeyAvailable(int keyCode, int[] keyStates) {
        return keyCode < keyStates.length && keyCode >= 0 && keyStates[keyCode] > 0;
    }

    /**
     * Dropping keyStates turns off proximity correction in handleTouch until a new table is
     * assigned; the choices argument does not affect the result.
     */
    public void clearKeyStates(int[] choices) {
        keyStates = null;
        selectedCode = 0;
    }

    /**
     * Returns Integer.MAX_VALUE when y lies outside the key's vertical span, with both edges
     * excluded. Otherwise it returns only the horizontal distance to the key's centre, e.g. a key
     * at x 100 and width 60 and a touch at x 150 give 20.
     */
    public final int distanceToKey(Key key, int x, int y) {
        if (y <= key.y || y >= key.y + key.height) {
            return Integer.MAX_VALUE;
        }
        final int dx = key.x + key.width / 2 - x;
        return Math.abs(dx);
    }

}
