/*
 * Long-press handler that opens the words database and looks up the suggestion's text. It inserts
 * that text with frequency 100 only when no row already holds it, closes the cursor and database,
 * then asks the service to refresh suggestions.
 */
package app.keyboard.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.LatinIME;

/** A long press on a suggestion saves that word among the learned words, once. */
public class SuggestionLongClickListener implements View.OnLongClickListener {
    public final LatinIME service;
    public final LatinIME.SuggestionAdapter.SuggestionViewHolder holder;

    public SuggestionLongClickListener(LatinIME service, LatinIME.SuggestionAdapter.SuggestionViewHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        String word = holder.textView.getText().toString();
        WordDatabase words = new WordDatabase(service);
        words.open();
        Cursor cursor = words.database.rawQuery("SELECT words FROM words WHERE words = ?", new String[]{word});
        // moveToFirst fails only on an empty result, so a word already stored is not inserted a
        // second time.
        if (!cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("words", word);
            values.put("frequency", 100);
            words.database.insert("words", null, values);
        }
        cursor.close();
        words.close();
        // This runs after the database is closed, and returning true below marks the long press as
        // handled.
        service.postUpdateSuggestions();
        return true;
    }
}
