package c.c.a.a.f;

/**
 * The colour page's ColorTab: selecting its tab applies the saved key style.
 */
public interface ColorTab extends app.keyboard.core.ui.tabs.ColorTab {
    void applyKeyStyle();

    @Override
    default void refresh() {
        applyKeyStyle();
    }
}
