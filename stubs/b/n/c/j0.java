// Stands in for androidx FragmentPagerAdapter (obfuscated b.n.c.j0): one fragment per page, made once by k.
package b.n.c;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class j0 {

    final c0 manager;

    final SparseArray<m> made = new SparseArray<>();

    public j0(c0 manager) {
        this.manager = manager;
    }

    /** Page count. */
    public abstract int c();

    /** Page title. */
    public CharSequence d(int position) {
        return null;
    }

    /** The fragment for a position. */
    public abstract m k(int position);

    /** Instantiates the page: the position's fragment, made once, with its view in container. */
    public Object e(ViewGroup container, int position) {
        m fragment = made.get(position);
        if (fragment == null) {
            fragment = k(position);
            made.put(position, fragment);
        }
        manager.show(fragment, container);
        return fragment;
    }

    /** Destroys the page's view. */
    public void a(ViewGroup container, int position, Object object) {
        manager.hide((m) object, container);
    }
}
