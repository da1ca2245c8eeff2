// Stands in for androidx ResourcesCompat (obfuscated b.i.c.b.j): a(...) font resource.
package b.i.c.b;

import android.content.Context;
import android.graphics.Typeface;

public class j_2 {

    public static Typeface a(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
