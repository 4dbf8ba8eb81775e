package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * An action mode drawn by an ActionBarContextView. Title, subtitle and custom view are read from
 * and written to that view, and menu events are forwarded to callback.
 */
public final class ActionModeWrapper extends ActionModeBase implements androidx.appcompat.view.menu.f.a {
    public final Context context;
    public boolean finished;
    public final ActionBarContextView contextView;
    public final ActionModeBase.Callback callback;
    public final androidx.appcompat.view.menu.f menu;
    public WeakReference<View> customViewRef;

    public ActionModeWrapper(Context context, ActionBarContextView actionBarContextView, ActionModeBase.Callback callback) {
        // The menu uses the context view's context, not the context passed in.
        androidx.appcompat.view.menu.f menuBuilder = new androidx.appcompat.view.menu.f(actionBarContextView.getContext());
        menuBuilder.l = 1;
        this.menu = menuBuilder;
        menuBuilder.e = this;
        this.context = context;
        this.contextView = actionBarContextView;
        this.callback = callback;
    }

    @Override // androidx.appcompat.view.menu.f.a
    public final void b(androidx.appcompat.view.menu.f changedMenu) {
        this.invalidate();
        androidx.appcompat.widget.a actionMenuPresenter = this.contextView.m;
        if (actionMenuPresenter != null) actionMenuPresenter.l();
    }

    @Override
    public final void finish() {
        // The finished flag makes finish idempotent, so onDestroyActionMode runs at most once.
        if (finished) return;
        finished = true;
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
        contextView.sendAccessibilityEvent(32);
        callback.onDestroyActionMode(this);
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        // The custom view is held weakly, so getCustomView can return null once the view is
        // collected.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // Keeps the inherited titleOptionalHint in step with the view.
        titleOptionalHint = z;
        contextView.setTitleOptional(z);
    }

    @Override // androidx.appcompat.view.menu.f.a
    public final boolean a(androidx.appcompat.view.menu.f menuBuilder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final View getCustomView() {
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public final androidx.appcompat.view.menu.f getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on every call.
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
        androidx.appcompat.view.menu.f menuBuilder = this.menu;
        callback.onPrepareActionMode(this, menuBuilder);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.A;
    }

    @Override
    public final void setSubtitleResource(int i) {
        // Resource ids resolve through the given context, not the context view's.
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
