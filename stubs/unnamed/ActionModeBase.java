// Stand-in for AppCompat's ActionMode: a contextual mode with a title, subtitle, custom view and
// menu, reporting its events to a Callback.
package unnamed;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionModeBase {
    // Whether the mode's title may be left out.
    public boolean titleOptionalHint;

    public abstract void finish();

    public abstract void invalidate();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleResource(int resId);

    public abstract CharSequence getSubtitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleResource(int resId);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public abstract boolean isTitleOptional();

    public abstract void setTitleOptional(boolean titleOptional);

    public interface Callback {
        boolean onPrepareActionMode(ActionModeBase mode, MenuBuilder menu);

        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        void onDestroyActionMode(ActionModeBase mode);
    }
}
