package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services lifecycle-bound listener registry (a device service that
 * can't be had here). The task listeners registered for an activity are cancelled when it is
 * destroyed, so none runs against a screen that is gone.
 */
public final class LifecycleListenerRegistry implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final List<TaskCompletionListener<?>> listeners = new ArrayList<>();

    private LifecycleListenerRegistry(Activity activity) {
        this.activity = activity;
    }

    public static LifecycleListenerRegistry forActivity(Activity activity) {
        LifecycleListenerRegistry registry = new LifecycleListenerRegistry(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(registry);
        return registry;
    }

    public final synchronized void register(TaskCompletionListener<?> listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onActivityDestroyed(Activity destroyed) {
        if (destroyed != this.activity) {
            return;
        }
        destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
        synchronized (this) {
            for (TaskCompletionListener<?> listener : this.listeners) {
                listener.cancel();
            }
            this.listeners.clear();
        }
    }

    @Override
    public final void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity started) {
    }

    @Override
    public final void onActivityResumed(Activity resumed) {
    }

    @Override
    public final void onActivityPaused(Activity paused) {
    }

    /**
     * Nothing happens on stop here; Play services removes activity-scoped task listeners when the
     * activity stops, whereas this registry waits for onActivityDestroyed.
     */
    @Override
    public final void onActivityStopped(Activity stopped) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }
}
