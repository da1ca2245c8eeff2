package app.keyboard.settings;

/**
 * The size page's ColorTab: selecting its tab loads the saved settings.
 */
public interface ColorTab extends app.keyboard.core.ui.tabs.ColorTab {
    void loadSettings();

    @Override
    default void refresh() {
        loadSettings();
    }
}
