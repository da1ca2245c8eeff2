// Stands in for the ads AdSize (obfuscated c.d.b.a.a.f): a banner size, which the empty banner does not use.
package c.d.b.a.a;

import android.content.Context;

public final class f_2 {

    /** An adaptive banner size for a width in dp. */
    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
