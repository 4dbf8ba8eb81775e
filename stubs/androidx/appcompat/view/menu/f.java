// Stand-in for AppCompat's menu builder (shrunk name f): the menu of an action mode, with the
// callback that hears of its item clicks and changes.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

public class f {
    public final Context context;
    // Default show-as-action flag of the menu's items.
    public int l;
    // Receives item clicks and menu changes.
    public a e;

    public f(Context context) {
        this.context = context;
    }

    public interface a {
        boolean a(f menu, MenuItem item);

        void b(f menu);
    }
}
