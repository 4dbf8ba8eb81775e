// Stand-in for AppCompat's ActionBarContextView, the bar of an action mode: it holds the mode's
// title, subtitle and custom view, and the menu presenter of the bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarContextView extends LinearLayout {
    // The bar's action menu presenter.
    public ActionMenuPresenter actionMenuPresenter;
    // Whether the title may be left out.
    public boolean titleOptional;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        // Only stores the text; AppCompat's view also builds and shows its title views.
        this.title = title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    // The custom view replaces the previous one in the bar.
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }
}
