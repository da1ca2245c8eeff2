package app.keyboard.view;

import android.content.Context;

import c.d.b.a.a.w.c_2;
import c.d.b.a.e.a.io2;

/**
 * Starts the ads library for the keyboard's process, as HomeActivity does for the app.
 */
public class AppUtils {
    public static void setup(Context context, c_2 listener) {
        io2.f().c(context, null, listener);
    }
}
