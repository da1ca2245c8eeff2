// Stands in for androidx FragmentManager (obfuscated b.n.c.c0): runs its fragments' lifecycle with the activity's.
package b.n.c;

import android.content.Intent;
import android.view.ViewGroup;

import b.b.c.j_2;

import java.util.ArrayList;

public class c0 {

    final j_2 activity;

    final ArrayList<m> fragments = new ArrayList<>();

    boolean resumed;

    public c0(j_2 activity) {
        this.activity = activity;
    }

    /** Attaches and creates the fragment if new, then creates its view in container unless it has one. */
    void show(m fragment, ViewGroup container) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fragment.host = activity;
            call(fragment, () -> fragment.K(activity));
            call(fragment, () -> fragment.N(null));
        }
        if (fragment.view == null) {
            fragment.view = fragment.Q(activity.getLayoutInflater(), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
                if (resumed) {
                    call(fragment, fragment::c0);
                }
            }
        }
    }

    /** Destroys the fragment's view; the fragment itself stays for a later show. */
    void hide(m fragment, ViewGroup container) {
        if (fragment.view != null) {
            call(fragment, fragment::T);
            container.removeView(fragment.view);
            fragment.view = null;
        }
    }

    public void resume() {
        resumed = true;
        for (m fragment : fragments) {
            if (fragment.view != null) {
                call(fragment, fragment::c0);
            }
        }
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        for (m fragment : fragments) {
            if (fragment.view != null) {
                call(fragment, fragment::T);
                fragment.view = null;
            }
        }
    }

    /** Hands a result to the fragment whose number B0 put in the request code's upper bits. */
    public void result(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0 && index < fragments.size()) {
            fragments.get(index).I(requestCode & 0xffff, resultCode, data);
        }
    }

    static void call(m fragment, Runnable step) {
        fragment.F = false;
        step.run();
        if (!fragment.F) {
            throw new IllegalStateException("Fragment " + fragment + " did not call through to super");
        }
    }
}
