// Stands in for androidx SupportMenu (obfuscated b.i.e.a.a): a menu type.
package b.i.e.a;

import android.view.Menu;

public interface a_2 extends Menu {
}
