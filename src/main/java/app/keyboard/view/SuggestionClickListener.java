package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** A tap on a suggestion commits that word in place of what was typed. */
public class SuggestionClickListener implements View.OnClickListener {
    public final LatinIME service;
    public final LatinIME.SuggestionAdapter.SuggestionViewHolder holder;

    public SuggestionClickListener(LatinIME service, LatinIME.SuggestionAdapter.SuggestionViewHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String word = holder.textView.getText().toString();
        service.pickSuggestion(service.suggestionAdapter.items.indexOf(word), word);
    }
}
