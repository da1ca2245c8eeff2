// Stands in for androidx Fragment (obfuscated b.n.c.m): lifecycle K attach, N create, Q create view, c0 resume, T destroy view, I result.
package b.n.c;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.c.j_2;

public class m {

    /** Set by each lifecycle method here; the fragment manager checks that overrides called through. */
    public boolean F;

    j_2 host;

    View view;

    /** Attach. */
    public void K(Context context) {
        F = true;
    }

    /** Create. */
    public void N(Bundle savedInstanceState) {
        F = true;
    }

    /** Create view. */
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Resume. */
    public void c0() {
        F = true;
    }

    /** Destroy view. */
    public void T() {
        F = true;
    }

    /** A result for a request made with B0. */
    public void I(int requestCode, int resultCode, Intent data) {
    }

    /** The activity. */
    public final j_2 g() {
        return host;
    }

    /** The context. */
    public final Context k() {
        return host;
    }

    /** The context, which must be attached. */
    public final Context m0() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final Resources y() {
        return m0().getResources();
    }

    public View getView() {
        return view;
    }

    /** Starts an activity whose result comes back to this fragment's I. */
    public void B0(Intent intent, int requestCode) {
        m0();
        host.startActivityForResult(intent, ((host.o().fragments.indexOf(this) + 1) << 16) + (requestCode & 0xffff));
    }
}
