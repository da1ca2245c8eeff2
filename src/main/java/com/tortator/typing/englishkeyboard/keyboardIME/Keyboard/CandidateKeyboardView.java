package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate strip: the suggestions in a row, scrolled by a drag; a tap picks one through
 * LatinIME.pickSuggestion. LatinIME fills the list and sets the colours and drawables.
 */
public class CandidateKeyboardView extends View {
    public LatinIME service;
    public final List<CharSequence> suggestions = new ArrayList<>();
    public boolean showingCompletions;
    public boolean typedWordValid;
    public boolean haveMinimalSuggestion;
    public int targetScrollX;
    public Drawable selectionHighlight;
    public Drawable divider;
    public int colorNormal;
    public int colorRecommended;
    public int colorOther;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private int totalWidth;
    private int touchX = -1;
    private int downX;
    private boolean dragged;

    public CandidateKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        padding = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setService(LatinIME service) {
        this.service = service;
    }

    /** A copy of the suggestions shown. */
    public List<CharSequence> getSuggestions() {
        return new ArrayList<>(suggestions);
    }

    public void clear() {
        suggestions.clear();
        touchX = -1;
        targetScrollX = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getFontSpacing() + 2 * padding);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The index of the suggestion at x (content coordinates), or -1. */
    private int indexAt(int x) {
        int left = 0;
        for (int i = 0; i < suggestions.size(); i++) {
            int right = left + (int) paint.measureText(suggestions.get(i).toString()) + 2 * padding;
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getScrollX() != targetScrollX) {
            scrollTo(targetScrollX, getScrollY());
        }
        int height = getHeight();
        float baseline = (height - paint.ascent() - paint.descent()) / 2;
        int touched = touchX < 0 ? -1 : indexAt(touchX);
        int x = 0;
        for (int i = 0; i < suggestions.size(); i++) {
            String word = suggestions.get(i).toString();
            int width = (int) paint.measureText(word) + 2 * padding;
            if (i == touched && selectionHighlight != null) {
                selectionHighlight.setBounds(x, 0, x + width, height);
                selectionHighlight.draw(canvas);
            }
            // The word to be picked stands out: the typed word when it is valid, else the first suggestion.
            boolean recommended = haveMinimalSuggestion && i == (typedWordValid ? 0 : 1);
            paint.setColor(recommended ? colorRecommended : i == 0 ? colorNormal : colorOther);
            paint.setFakeBoldText(recommended);
            canvas.drawText(word, x + padding, baseline, paint);
            x += width;
            if (divider != null) {
                divider.setBounds(x, (height - divider.getIntrinsicHeight()) / 2, x + divider.getIntrinsicWidth(),
                        (height + divider.getIntrinsicHeight()) / 2);
                divider.draw(canvas);
            }
        }
        totalWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragged = false;
                touchX = x + getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged || Math.abs(x - downX) > padding) {
                    dragged = true;
                    touchX = -1;
                    targetScrollX = Math.max(0, Math.min(targetScrollX + downX - x, totalWidth - getWidth()));
                    downX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                int index = dragged ? -1 : indexAt(x + getScrollX());
                touchX = -1;
                if (index >= 0 && service != null) {
                    service.pickSuggestion(index, suggestions.get(index));
                }
                break;
            default:
                touchX = -1;
                break;
        }
        invalidate();
        return true;
    }
}
