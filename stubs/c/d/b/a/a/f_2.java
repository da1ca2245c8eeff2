// Stands in for the ads AdSize (obfuscated c.d.b.a.a.f): a banner size in dp.
package c.d.b.a.a;

import android.content.Context;

public final class f_2 {

    public final int width;

    public final int height;

    f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner size for a width in dp: an eighth of the width high, at least 50. */
    public static f_2 a(Context context, int width) {
        return new f_2(width, Math.max(50, width / 8));
    }
}
