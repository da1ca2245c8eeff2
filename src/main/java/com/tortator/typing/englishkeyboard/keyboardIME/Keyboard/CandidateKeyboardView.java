package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate strip's list: LatinIME fills the suggestions and sets the colours and drawables.
 * input_view.xml keeps the view gone; the suggestions show in LatinIME's own strip.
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

    public CandidateKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        targetScrollX = 0;
        invalidate();
    }
}
