// Stands in for androidx SupportMenu: a menu type.
package androidx.core.internal.view;

import android.view.Menu;

public interface SupportMenu extends Menu {
}
