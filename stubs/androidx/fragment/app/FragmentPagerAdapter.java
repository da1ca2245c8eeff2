// Stands in for androidx FragmentPagerAdapter: one fragment per page, made once by getItem.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    final FragmentManager manager;

    final SparseArray<Fragment> made = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The fragment for a position. */
    public abstract Fragment getItem(int position);

    /** The position's fragment, made once, with its view in container. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = made.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            made.put(position, fragment);
        }
        manager.show(fragment, container);
        return fragment;
    }

    /** Destroys the page's view. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.hide((Fragment) object, container);
    }
}
