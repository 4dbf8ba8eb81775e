/*
 * Drives the registry through its two phases. performRestore is called once while the owner's
 * lifecycle is still INITIALIZED; it pulls the nested bundle out of the owner's saved state into
 * the registry and marks the registry restored. performSave later merges that restored bundle with
 * a fresh bundle from each provider and writes the result back under the same key. Both methods
 * work only through the registry's public fields, so the restored flag and restoredState are the
 * state they share.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import unnamed.IterableMap;
import unnamed.RegistryOwner;

/**
 * Couples a saved state registry with its owner.
 */
public final class SavedStateRegistryController {

    /**
     * Source of the lifecycle that performRestore checks and observes.
     */
    public final RegistryOwner owner;
    public final SavedStateRegistry registry;

    /**
     * Each controller makes its own empty registry, so restore and save act on state that no other
     * controller shares.
     */
    public SavedStateRegistryController(RegistryOwner owner) {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }

    /**
     * Restores the registry from the given bundle; only allowed while the owner is still initializing.
     */
    public final void performRestore(Bundle savedState) {
        // Restoring is allowed once, and only while the lifecycle is INITIALIZED. The lifecycle
        // check runs first, so a late second call reports the initialization error rather than the
        // restore one.
        LifecycleRegistry lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));

        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves the restored state null, but the registry still counts as restored.
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        // Set last, after both observers are added, so any later performRestore fails the
        // already-restored check.
        registry.restored = true;
    }

    /**
     * Writes the restored state and the state of every registered provider into the bundle.
     */
    public final void performSave(Bundle outBundle) {
        // Restored state goes in first, so a provider's bundle replaces any restored entry that
        // has the same key.
        Bundle components = new Bundle();
        Bundle savedState = registry.restoredState;
        if (savedState != null) {
            components.putAll(savedState);
        }
        IterableMap<String, SavedStateRegistry.SavedStateProvider> providers = registry.components;
        IterableMap<String, SavedStateRegistry.SavedStateProvider>.EntryIterator iterator = providers.new EntryIterator();
        // The new iterator is entered in the map's own iterators table with FALSE before any entry
        // is read.
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = iterator.next();
            // Each provider's saveState runs once per save, and its bundle is stored under the
            // provider's key. For example, a key "a" that was restored with old data and is also
            // registered ends up holding the provider's new bundle.
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // This must be the same key that performRestore reads back.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
