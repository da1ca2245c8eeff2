// Stands in for the ads AdView (obfuscated c.d.b.a.a.h): a banner that stays empty.
package c.d.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public final class h_2 extends FrameLayout {

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    /** Loads: there is no ad network here, so the banner stays empty. */
    public void a(e_2 request) {
    }
}
