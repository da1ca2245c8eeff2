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

    final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();

    final ArrayList<ViewHolder> holders = new ArrayList<>();

    Adapter adapter;

    LayoutManager layout;

    LinearLayout list;

    OnItemTouchListener touched;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setLayoutManager(LayoutManager layout) {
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
            this.adapter.observable.lists.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.lists.add(this);
        }
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Ignored in this stub. In androidx, it tells the list that adapter changes do not alter its
     * size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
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
            // Unlike androidx, which binds only the rows on screen and reuses holders, this stub
            // makes and binds a new holder for every item at once, always with view type 0.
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
        for (OnItemTouchListener listener : itemTouchListeners) {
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
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
    }

    /** An adapter's change notifier: rebinds the lists showing it. */
    static final class AdapterObservable {
        final ArrayList<RecyclerView> lists = new ArrayList<>();

        void notifyChanged() {
            for (RecyclerView list : lists) {
                list.bind();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final AdapterObservable observable = new AdapterObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebinds every attached list at once. androidx instead marks the items changed and
         * rebinds them on the next layout pass.
         */
        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
