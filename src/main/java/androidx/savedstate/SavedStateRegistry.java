/*
 * Plain holder for the saved-state registry's data: the bundle read back at restore, a flag
 * marking that restore happened, and the providers keyed by name. SavedStateRegistryController
 * reads and writes these public fields directly, and the class has no logic of its own.
 */
package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import unnamed.IterableMap;

/**
 * Holds the registered saved state providers and the state restored from the owner's bundle.
 */
@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {

    // state read back from the saved bundle
    public Bundle restoredState;
    // set once the registry has been restored
    public boolean restored;
    // registered providers by key
    public final IterableMap<String, SavedStateProvider> components =
            new IterableMap<>();

    /**
     * An interface to be called during save operation of the registry owner.
     */
    public interface SavedStateProvider {
        /**
         * Returns the bundle stored under this provider's key. It is called once per provider each
         * time the owner's state is written.
         */
        Bundle saveState();
    }

    /**
     * Single no-argument callback; no code in this class invokes it.
     */
    public interface AutoRecreated {
        void onRecreated();
    }
}
