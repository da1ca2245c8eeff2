package app.keyboard.view;

import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** A long press on a suggestion saves that word among the learned words. */
public class SuggestionLongClickListener implements View.OnLongClickListener {
    public final LatinIME service;
    public final LatinIME.SuggestionAdapter.SuggestionViewHolder holder;

    public SuggestionLongClickListener(LatinIME service, LatinIME.SuggestionAdapter.SuggestionViewHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        return service.addWordToDictionary(holder.textView.getText().toString());
    }
}
