// Stands in for the ads initialiser (obfuscated c.d.b.a.e.a.io2): f() the instance, c(...) initialise.
package c.d.b.a.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.a.a.w.b_2;
import c.d.b.a.a.w.c_2;

public final class io2 {

    static final io2 INSTANCE = new io2();

    public static io2 f() {
        return INSTANCE;
    }

    /** Initialises: nothing to start without an ad network; the listener hears it is done. */
    public void c(Context context, String appId, c_2 listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
        }
    }
}
