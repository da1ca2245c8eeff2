package app.keyboard.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The word being typed: the key codes of each letter (the key first, then its near keys) and its text.
 */
public class WordComposer {
    public List<int[]> codes;
    public StringBuilder typedWord;
    public int capsCount;
    public boolean firstCharCapitalized;
    public boolean autoCapitalized;

    public WordComposer() {
        codes = new ArrayList<>();
        typedWord = new StringBuilder();
    }

    public WordComposer(WordComposer source) {
        codes = new ArrayList<>(source.codes);
        typedWord = new StringBuilder(source.typedWord);
        capsCount = source.capsCount;
        firstCharCapitalized = source.firstCharCapitalized;
        autoCapitalized = source.autoCapitalized;
    }

    public void reset() {
        codes.clear();
        typedWord.setLength(0);
        capsCount = 0;
        firstCharCapitalized = false;
        autoCapitalized = false;
    }

    public CharSequence getTypedWord() {
        return typedWord.length() == 0 ? null : typedWord.toString();
    }
}
