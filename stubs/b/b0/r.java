// Stands in for the obfuscated library class b.b0.r: C(...) whether more than one input method is enabled.
package b.b0;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class r {

    public static boolean C(Context context) {
        return context.getSystemService(InputMethodManager.class).getEnabledInputMethodList().size() > 1;
    }
}
