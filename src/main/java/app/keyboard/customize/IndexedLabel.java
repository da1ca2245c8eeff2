/*
 * Plain holder pairing a label string with an integer index; no behaviour.
 */
package app.keyboard.customize;

public class IndexedLabel {
    public String label;
    public int index;
}
