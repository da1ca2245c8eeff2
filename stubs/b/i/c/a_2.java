// Stands in for androidx ContextCompat (obfuscated b.i.c.a): a(...) permission check, b_2.b(...) drawable.
package b.i.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static class b_2 {

        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
