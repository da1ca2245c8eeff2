package app.keyboard.listeners;

/**
 * The fonts page's ColorTab: selecting its tab refreshes the fonts.
 */
public interface ColorTab extends app.keyboard.core.ui.tabs.ColorTab {
    void refreshFonts();

    @Override
    default void refresh() {
        refreshFonts();
    }
}
