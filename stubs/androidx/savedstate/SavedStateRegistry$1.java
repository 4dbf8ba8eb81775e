// Stand-in for AndroidX's SavedStateRegistry lifecycle observer: the observer the registry adds to
// its owner's lifecycle when it is restored.
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Has no onStateChanged, so unlike the registry's real observer it never reacts to lifecycle
 * events.
 */
public final class SavedStateRegistry$1 implements LifecycleObserver {
    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
