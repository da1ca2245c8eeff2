package app.keyboard.customize;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pager adapter for the customization tabs; keeps weak references
 * to the fragments that are currently instantiated.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    /** Keeps the tab index to fragment map. */
    public final SparseArray<WeakReference<Fragment>> myFragmentRefs =
            new SparseArray<>();

    /** Titles. */
    public final ArrayList<String> myTitles;

    /**
     * @param fragmentManager the fragment manager
     * @param titles the tab titles
     */
    public TabPagerAdapter(final FragmentManager fragmentManager,
                           final ArrayList<String> titles)
    {
        super(fragmentManager);

        myTitles = titles;
    }

    @Override
    public void destroyItem(final ViewGroup container,
                               final int position, final Object object)
    {
        System.out.println("destroyItem()");

        // Drops the entry when a page is torn down, so the map only names live pages.
        myFragmentRefs.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount()
    {
        System.out.println("getCount()");

        // The page count follows the titles. getItem builds fragments only for positions 0 to 2 and
        // returns null beyond that.
        return myTitles.size();
    }

    @Override
    public CharSequence getPageTitle(final int position)
    {
        System.out.println("getPageTitle()");

        return myTitles.get(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        System.out.println("instantiateItem()");

        final Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // A weak reference means the map never keeps a fragment alive on its own.
        myFragmentRefs.put(position, new WeakReference<Fragment>(fragment));

        return fragment;
    }

    @Override
    public Fragment getItem(final int position)
    {
        System.out.println("getItem()");

        Fragment portFragment;
        switch (position)
        {
            case 0: portFragment = new FontsFragment(); break;
            case 1: portFragment = new KeyboardStyleFragment(); break;
            case 2: portFragment = new FontColorFragment(); break;
            default: portFragment = null;
        }

        return portFragment;
    }

}
