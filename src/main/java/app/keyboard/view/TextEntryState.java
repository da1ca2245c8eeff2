package app.keyboard.view;

import android.text.TextUtils;

/**
 * Where the user is in typing: in a word, just after a committed or picked word, correcting one.
 * LatinIME reads the state to swap punctuation with the space before it, undo a commit and recorrect.
 */
public class TextEntryState {

    /**
     * LatinIME.onUpdateSelection compares ordinals: 3 is ACCEPTED_DEFAULT, 8 is SPACE_AFTER_PICKED.
     */
    public enum State {
        UNKNOWN,
        START,
        IN_WORD,
        ACCEPTED_DEFAULT,
        PICKED_SUGGESTION,
        PUNCTUATION_AFTER_WORD,
        PUNCTUATION_AFTER_ACCEPTED,
        SPACE_AFTER_ACCEPTED,
        SPACE_AFTER_PICKED,
        UNDO_COMMIT,
        CORRECTING,
        PICKED_CORRECTION
    }

    public static State state = State.UNKNOWN;

    public static int sessionCount;
    public static int actualCharCount;
    public static int typedCharCount;
    public static int autoSuggestCount;
    public static int manualSuggestCount;
    public static int committedCount;
    public static int undoCount;
    public static int notInDictionaryCount;

    public static void acceptedSuggestion(CharSequence typedWord, CharSequence suggestion) {
        manualSuggestCount++;
        actualCharCount += suggestion.length();
        if (TextUtils.equals(typedWord, suggestion)) {
            notInDictionaryCount++;
        }
        state = isCorrecting() ? State.PICKED_CORRECTION : State.PICKED_SUGGESTION;
    }

    public static void typedCharacter(char c, boolean isSeparator) {
        typedCharCount++;
        boolean isSpace = c == ' ';
        switch (state) {
            case IN_WORD:
                if (isSpace) {
                    state = State.START;
                } else if (isSeparator) {
                    state = State.PUNCTUATION_AFTER_WORD;
                }
                break;
            case PICKED_SUGGESTION:
            case PICKED_CORRECTION:
                state = isSpace ? State.SPACE_AFTER_PICKED
                        : isSeparator ? State.PUNCTUATION_AFTER_ACCEPTED : State.IN_WORD;
                break;
            case ACCEPTED_DEFAULT:
            case SPACE_AFTER_PICKED:
                state = isSpace ? State.SPACE_AFTER_ACCEPTED
                        : isSeparator ? State.PUNCTUATION_AFTER_ACCEPTED : State.IN_WORD;
                break;
            case UNDO_COMMIT:
                state = isSpace || isSeparator ? State.ACCEPTED_DEFAULT : State.IN_WORD;
                break;
            default:
                state = isSpace || isSeparator ? State.START : State.IN_WORD;
                break;
        }
    }

    /**
     * A backspace right after a word was accepted undoes that commit; the next one edits the word again.
     */
    public static void backspace() {
        if (state == State.ACCEPTED_DEFAULT) {
            state = State.UNDO_COMMIT;
            undoCount++;
        } else if (state == State.UNDO_COMMIT) {
            state = State.IN_WORD;
        }
    }

    public static void endSession() {
        state = State.UNKNOWN;
    }

    public static boolean isCorrecting() {
        return state == State.CORRECTING || state == State.PICKED_CORRECTION;
    }
}
