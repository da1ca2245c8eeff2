package app.keyboard.view;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One letter of the word trie: children by their next character, and the word that ends here, if any.
 */
public class TrieNode {
    public Map<Character, TrieNode> children = new TreeMap<>();
    public String word;

    /**
     * The words at and under this node, shorter ones first, so a prefix lists its nearest completions first.
     */
    public List<String> getWords() {
        List<String> words = new ArrayList<>();
        ArrayDeque<TrieNode> queue = new ArrayDeque<>();
        queue.add(this);
        while (!queue.isEmpty()) {
            TrieNode node = queue.poll();
            if (node.word != null) {
                words.add(node.word);
            }
            queue.addAll(node.children.values());
        }
        return words;
    }
}
