/*
 * Backs a contextual action mode with an ActionBarContextView. Title, subtitle, custom view and
 * title-optional state are read from and written to that view, while a MenuBuilder owned by this
 * object holds the mode's items. The menu reports item selections and mode changes back here, and
 * this object forwards them to the supplied callback as onActionItemClicked and
 * onPrepareActionMode. finish ends the mode once, notifying the callback through
 * onDestroyActionMode.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuBuilder.Callback {
    public final Context context;
    /**
     * Set by the first finish call, so later calls return early and onDestroyActionMode is
     * delivered at most once.
     */
    public boolean finished;
    public final ActionBarContextView contextView;
    public final ActionModeBase.Callback callback;
    public final MenuBuilder menu;
    /**
     * Weak, so the mode does not keep a replaced custom view alive; getCustomView yields null once
     * the view is collected or when none was set.
     */
    public WeakReference<View> customViewRef;

    public ActionModeWrapper(Context context, ActionBarContextView actionBarContextView, ActionModeBase.Callback callback) {
        MenuBuilder menuBuilder = new MenuBuilder(actionBarContextView.getContext());
        // Items default to showing in the bar if room allows, rather than only in the overflow
        // menu.
        menuBuilder.defaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
        this.menu = menuBuilder;
        // Registering this as the menu callback routes onMenuItemSelected and onMenuModeChange
        // here.
        menuBuilder.callback = this;
        this.context = context;
        this.contextView = actionBarContextView;
        this.callback = callback;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder changedMenu) {
        // The callback re-prepares the menu before the overflow menu is shown, and that happens
        // only when the context view has a presenter.
        this.invalidate();
        ActionMenuPresenter actionMenuPresenter = this.contextView.actionMenuPresenter;
        if (actionMenuPresenter != null) actionMenuPresenter.showOverflowMenu();
    }

    @Override
    public final void finish() {
        if (finished) return;
        finished = true;
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // The hint is kept in the base field, but isTitleOptional reads the view's own flag
        // instead.
        titleOptionalHint = z;
        contextView.setTitleOptional(z);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        MenuBuilder menuBuilder = this.menu;
        callback.onPrepareActionMode(this, menuBuilder);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.titleOptional;
    }

    @Override
    public final void setSubtitleResource(int i) {
        // Resolved with the context passed to the constructor, not the context view's context.
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitleResource(int i) {
        setTitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        contextView.setTitle(charSequence);
    }
}
