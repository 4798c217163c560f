// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: tells the stand-in RecyclerView (a LinearLayout)
// which way to lay its items out.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // This stub ignores reverseLayout; the library class lays items out from the end when
        // true.
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null) recyclerView.setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }
}
