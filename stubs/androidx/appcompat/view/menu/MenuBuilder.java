// Stand-in for AppCompat's MenuBuilder: the menu of an action mode, with the callback that hears of its
// item clicks and changes.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

public class MenuBuilder {
    public final Context context;
    // Default show-as-action flag of the menu's items.
    public int defaultShowAsAction;
    // Receives item clicks and menu changes.
    public Callback callback;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
