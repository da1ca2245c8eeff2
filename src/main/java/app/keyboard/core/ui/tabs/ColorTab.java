package app.keyboard.core.ui.tabs;

/**
 * A page of FontsActivity; refresh() runs when its tab is selected.
 */
public interface ColorTab {
    void refresh();
}
