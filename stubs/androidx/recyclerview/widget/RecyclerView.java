// Stands in for androidx RecyclerView: binds every item of its adapter into a scrolling list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {

    /** Sees the list's touches before its rows do; returning true from the intercept takes the rest of the gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        }
    }

    /** The item touch listeners. */
    public final ArrayList<OnItemTouchListener> r = new ArrayList<>();

    final ArrayList<ViewHolder> holders = new ArrayList<>();

    Adapter adapter;

    m_2 layout;

    LinearLayout list;

    OnItemTouchListener touched;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
    }

    public void setLayoutManager(m_2 layout) {
        this.layout = layout;
        removeAllViews();
        boolean vertical = layout.orientation == LinearLayoutManager.VERTICAL;
        FrameLayout scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(layout.orientation);
        scroller.addView(list);
        addView(scroller);
        bind();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a.lists.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.lists.add(this);
        }
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Makes and binds a holder for every item. */
    @SuppressWarnings("unchecked")
    void bind() {
        list.removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            list.addView(holder.itemView);
        }
    }

    /** The item view under a point in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        Rect box = new Rect();
        for (ViewHolder holder : holders) {
            holder.itemView.getDrawingRect(box);
            offsetDescendantRectToMyCoords(holder.itemView, box);
            if (box.contains((int) x, (int) y)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The adapter position of an item view, or -1. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
        }
        for (OnItemTouchListener listener : r) {
            if (listener.onInterceptTouchEvent(this, event)) {
                touched = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touched == null) {
            return false;
        }
        touched.onTouchEvent(this, event);
        return true;
    }

    /** Layout manager: orientation. */
    public abstract static class m_2 {
        int orientation = LinearLayoutManager.VERTICAL;
    }

    /** An adapter's change notifier: b() rebinds the lists showing it. */
    public static final class AdapterObservable {
        final ArrayList<RecyclerView> lists = new ArrayList<>();

        public void b() {
            for (RecyclerView list : lists) {
                list.bind();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterObservable a = new AdapterObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            a.b();
        }
    }

    /** The adapter under its short names: a() count, d bind, e create. */
    public abstract static class a_2 extends Adapter<z> {
        public abstract int a();

        public abstract void d(z holder, int position);

        public abstract z e(ViewGroup parent, int viewType);

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public void onBindViewHolder(z holder, int position) {
            d(holder, position);
        }

        @Override
        public z onCreateViewHolder(ViewGroup parent, int viewType) {
            return e(parent, viewType);
        }
    }

    public abstract static class d_2 extends a_2 {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The view holder under its short name: f() its position. */
    public abstract static class z extends ViewHolder {
        public z(View itemView) {
            super(itemView);
        }

        public final int f() {
            return position;
        }
    }
}
