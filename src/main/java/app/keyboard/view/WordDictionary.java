package app.keyboard.view;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The built-in word list (one word a line) held as a trie, read once and shared by the keyboard.
 */
public class WordDictionary {
    public static WordDictionary instance;
    public TrieNode trie = new TrieNode();

    public WordDictionary(InputStream stream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (word.isEmpty()) {
                    continue;
                }
                TrieNode node = trie;
                for (char ch : word.toCharArray()) {
                    TrieNode child = node.children.get(ch);
                    if (child == null) {
                        child = new TrieNode();
                        node.children.put(ch, child);
                    }
                    node = child;
                }
                node.word = word;
            }
        } catch (IOException e) {
            // The words read so far stay usable.
            Log.e("WordDictionary", "reading the word list failed", e);
        }
    }
}
