// Stands in for androidx ViewPager: shows the adapter's current page, keeping the pages beside it made.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    FragmentPagerAdapter adapter;

    OnPageChangeListener listener;

    int current;

    final SparseArray<Object> pages = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Unlike androidx ViewPager, the item is not clamped to the page range, and onPageSelected is
     * the only callback. onPageScrolled never fires.
     */
    public void setCurrentItem(int item) {
        if (item != current) {
            current = item;
            populate();
            if (listener != null) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Makes the current page and its neighbours, destroys the rest, and shows only the current one. */
    void populate() {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object page = pages.get(i);
            if (Math.abs(i - current) > 1) {
                if (page != null) {
                    pages.remove(i);
                    adapter.destroyItem(this, i, page);
                }
            } else if (page == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
        Fragment page = (Fragment) pages.get(current);
        View shown = page == null ? null : page.getView();
        for (int i = 0; i < getChildCount(); i++) {
            // Other kept pages are hidden, not laid out beside it as in androidx.
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }
}
