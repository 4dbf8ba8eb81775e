// Stand-in for AndroidX LinearLayoutManager: holds the orientation in which RecyclerView lays out
// its items.
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public final int orientation;

    /**
     * AndroidX's constructors take a Context; these don't.
     */
    public LinearLayoutManager() {
        this(VERTICAL);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
