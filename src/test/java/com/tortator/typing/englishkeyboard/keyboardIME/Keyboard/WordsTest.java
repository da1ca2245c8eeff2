/*
 * Types into a text field through the keyboard set up by ImeHarness and checks the results: the
 * words in the suggestion strip, what tapping or long-pressing one commits, and which words land
 * in the words table of the app's database. Other tests check how the input_language preference
 * moves when the language is switched, and whether moving the cursor back into a committed word
 * reopens it for correction. The helpers here read the strip's views, count stored rows, advance
 * the main looper and drag across the space key. Each test calls start with an InputType before
 * typing.
 */
package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

import app.keyboard.view.BaseKeyboard;
import app.keyboard.view.TextEntryState;

import com.tortator.typing.englishkeyboard.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Suggestions, learned words, language switch and recorrection, typed through the keyboard. */
public class WordsTest extends ImeHarness {

    /** The suggestion item showing a word in the strip. */
    TextView item(String word) {
        // Lays out first so the strip's views exist, then walks down the recycler: its child 0 is
        // the scrolling container, and that container's child 0 is the row holding one TextView
        // per suggestion. A missing word fails the test with the adapter's item list in the
        // message.
        layout();
        ViewGroup list = (ViewGroup) ((ViewGroup) ime.suggestionsRecycler.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i);
            if (t.getText().toString().equals(word)) return t;
        }
        throw new AssertionError(word + " not shown in " + ime.suggestionAdapter.items);
    }

    void settle() {
        // Advances the main looper's clock by 400 ms and runs the tasks that fall due, so delayed
        // keyboard work finishes before the test checks results.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    long stored(String word) {
        // Opens the helper's database for the count and closes it again. The result is the number
        // of rows whose words column equals the word, so 0 means not learned and 1 means stored
        // once with no duplicate row.
        ime.dbHelper.open();
        long n = DatabaseUtils.queryNumEntries(ime.dbHelper.database, "words", "words = ?", new String[]{word});
        ime.dbHelper.close();
        return n;
    }

    /** Drags along the space bar by dx. */
    void swipeSpace(int dx) {
        BaseKeyboard.Key sp = key(' ');
        // Starts half the drag before the key's centre so the gesture is centred on it. With dx
        // 200 it goes from centre − 100 to centre + 100 in ten moves of 20 px, and a negative dx
        // runs the same path right to left.
        int x = sp.x + sp.width / 2 - dx / 2, y = sp.y + sp.height / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        touch(MotionEvent.ACTION_UP, x + dx, y);
        settle();
        layout();
    }

    @Test
    public void typingSuggestsWordsAndATapCommitsOneWithASpace() throws Exception {
        Robolectric.setupActivity(HomeActivity.class); // saves the suggestion width the keyboard reads
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hel");
        // Every suggestion for "hel" must start with it, and no word may appear twice (the set's
        // size must equal the list's). The strip's adapter must also hold the same list as the
        // candidate keyboard.
        for (String w : ime.suggestionAdapter.items) assertTrue(w, w.startsWith("hel"));
        assertEquals(new HashSet<>(ime.suggestionAdapter.items).size(), ime.suggestionAdapter.items.size());
        assertEquals(ime.suggestionAdapter.items, new ArrayList<>(ime.candidateKeyboard.suggestions));
        TextView hello = item("hello");
        // A positive width shows the item was actually laid out, not just bound.
        assertTrue(hello.getWidth() > 0);
        hello.performClick();
        // The field is compared in lower case, so the check holds whatever capitalisation the
        // keyboard applies.
        assertEquals("hello ", text().toLowerCase());
    }

    @Test
    public void inANameFieldATapCommitsTheWordWithoutASpace() throws Exception {
        // With the person-name variation, the same pick adds no trailing space.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 0);
        type("hel");
        item("hello").performClick();
        assertEquals("hello", text().toLowerCase());
    }

    @Test
    public void aWordEndedWithASpaceIsLearnedAndSuggested() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // The space after zorblat commits the word and stores it. A learned word is then offered
        // first for its prefix.
        type("a zorblat ");
        assertEquals(1, stored("zorblat"));
        type("zor");
        assertEquals("zorblat", ime.suggestionAdapter.items.get(0));
        item("zorblat").performClick();
        assertEquals("a zorblat zorblat ", text().toLowerCase());

        // a learned word with a backslash in it is suggested too
        type("zo");
        // The codes -2 and -1 are tapped before the backslash key, and the space then ends the
        // word "zo\". Typing the same sequence again shows that word first.
        tap(-2);
        tap(-1);
        tap('\\');
        tap(' ');
        type("zo");
        tap(-2);
        tap(-1);
        tap('\\');
        assertEquals("zo\\", ime.suggestionAdapter.items.get(0));
    }

    @Test
    public void knownWordsAndSingleLettersAreNotLearned() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // "hello" is expected to be known already and "a" is one letter, so neither is stored,
        // while zorblat typed twice gives a single row.
        type("a hello zorblat zorblat ");
        assertEquals(0, stored("hello"));
        assertEquals(0, stored("a"));
        assertEquals(1, stored("zorblat"));
    }

    @Test
    public void longPressOnASuggestionLearnsItOnceAndOffersItFirst() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hel");
        // Long-pressing twice must still leave one row and one entry in the strip, and must not
        // commit anything, so the field keeps "hel".
        assertTrue(item("help").performLongClick());
        assertTrue(item("help").performLongClick());
        settle();
        assertEquals("hel", text().toLowerCase());
        assertEquals(1, stored("help"));
        assertEquals("help", ime.suggestionAdapter.items.get(0));
        assertEquals(1, Collections.frequency(ime.suggestionAdapter.items, "help"));
    }

    @Test
    public void labelGlobeKeyAndSpaceSwipeSwitchLanguage() throws Exception {
        prefs().edit().putString("selected_languages", "en_US").commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        // With only en_US selected, a swipe keeps the language and never writes input_language, so
        // the preference stays unset.
        swipeSpace(200); // one language: nothing to switch to
        assertEquals("en_US", ime.languageManager.getInputLanguage());
        assertEquals(null, prefs().getString("input_language", null));

        prefs().edit().putString("selected_languages", "en_US,en_GB").commit();
        // Starting again makes the keyboard read the two-language list.
        start(InputType.TYPE_CLASS_TEXT, 0);
        LatinIME.languageLabel.performClick();
        assertEquals("en_GB", prefs().getString("input_language", null));
        assertEquals("English", LatinIME.languageLabel.getText().toString());
        layout();
        tap(-177);
        assertEquals("en_US", prefs().getString("input_language", null));
        // With two languages, each switch alternates between them. The order here is label, key
        // -177, swipe right, swipe left, and none of these types into the field.
        swipeSpace(200);
        assertEquals("en_GB", prefs().getString("input_language", null));
        swipeSpace(-200);
        assertEquals("en_US", prefs().getString("input_language", null));
        assertEquals("", text());
    }

    @Test
    public void movingIntoAPickedWordOffersItsSuggestionsAgain() throws Exception {
        prefs().edit().putBoolean("recorrection_enabled", true).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hel");
        item("hello").performClick();
        type("bro");
        item("brown").performClick();
        // The test passes the selection change itself: "hello brown " is 12 characters, so the
        // cursor moves from 12 to 2, inside "hello".
        field.setSelection(2);
        ime.onUpdateSelection(12, 12, 2, 2, -1, -1);
        settle();
        // The composing span 0 to 5 covers exactly "hello", and picking "help" replaces only that
        // span, keeping " brown ".
        assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
        assertEquals(5, BaseInputConnection.getComposingSpanEnd(field.getText()));
        item("help").performClick();
        assertEquals("help brown ", text().toLowerCase());
    }

    @Test
    public void withoutRecorrectionMovingIntoAWordOffersNothing() throws Exception {
        prefs().edit().putBoolean("recorrection_enabled", false).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hel");
        item("hello").performClick();
        field.setSelection(2);
        // Here "hello " is 6 characters, so the cursor moves from 6 to 2. With recorrection off,
        // no composing span is set (-1) and no correction starts.
        ime.onUpdateSelection(6, 6, 2, 2, -1, -1);
        settle();
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
        assertFalse(TextEntryState.isCorrecting());
    }
}
