// Stands in for androidx GridLayoutManager: a vertical list of rows holding spanCount equal cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(VERTICAL, false);
        this.span = spanCount;
    }
}
