package app.keyboard.core.ui.model;

/**
 * One row of the home menu: an icon drawable and a title.
 */
public class HomeMenuItem {
    public final int icon;
    public final String title;

    public HomeMenuItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
