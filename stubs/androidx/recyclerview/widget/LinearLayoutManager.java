// Stand-in for AndroidX LinearLayoutManager: holds the orientation in which RecyclerView lays out
// its items (LinearLayout.HORIZONTAL 0 or VERTICAL 1).
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager() {
        this(LinearLayout.VERTICAL);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
