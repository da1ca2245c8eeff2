/*
 * Turns touches on a RecyclerView into row clicks and long presses. onInterceptTouchEvent feeds
 * events over a row into a GestureDetector and reports a click when the detector recognises a tap.
 * The detector's long-press callback reports the row under the press on its own.
 */
package app.keyboard.core.ui.home;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener for a list: a tap on a row reports onItemClick, a long press
 * onItemLongClick, each with the row's view and adapter position.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public final OnItemClickListener listener;
    public final GestureDetector gestureDetector;

    public ItemClickHelper(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true makes gestureDetector.onTouchEvent return true for a tap's up
                // event, which is the signal onInterceptTouchEvent uses to report the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Events over no row never reach the detector, and returning false leaves every event to
        // the RecyclerView, so scrolling still works.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }
}
