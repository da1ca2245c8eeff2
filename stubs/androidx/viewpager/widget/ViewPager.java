// Stands in for androidx ViewPager: shows the adapter's current page, keeping the pages beside it made.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import b.n.c.j0;
import b.n.c.m;

public class ViewPager extends FrameLayout {

    /** Page change listener: a scrolled, c selected, b scroll state. */
    public interface i_2 {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void c(int position);

        void b(int state);
    }

    j0 adapter;

    i_2 listener;

    int current;

    final SparseArray<Object> pages = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(j0 adapter) {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public j0 getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(i_2 listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (item != current) {
            current = item;
            populate();
            if (listener != null) {
                listener.c(item);
            }
        }
    }

    /** Makes the current page and its neighbours, destroys the rest, and shows only the current one. */
    void populate() {
        for (int i = 0; i < adapter.c(); i++) {
            Object page = pages.get(i);
            if (Math.abs(i - current) > 1) {
                if (page != null) {
                    pages.remove(i);
                    adapter.a(this, i, page);
                }
            } else if (page == null) {
                pages.put(i, adapter.e(this, i));
            }
        }
        m page = (m) pages.get(current);
        View shown = page == null ? null : page.getView();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }
}
