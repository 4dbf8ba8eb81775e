package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.c;
import androidx.lifecycle.e;

import java.util.Map;

import unnamed.IterableMap;
import unnamed.RegistryOwner;

/**
 * Couples a saved state registry with its owner.
 */
public final class b {

    public final RegistryOwner a;
    public final a b_3;

    public b(RegistryOwner owner) {
        a = owner;
        b_3 = new a();
    }

    /**
     * Restores the registry from the given bundle; only allowed while the owner is still initializing.
     */
    public final void a(Bundle savedState) {
        // Restoring is allowed once, and only while the lifecycle is INITIALIZED. The lifecycle
        // check runs first, so a late second call reports the initialization error rather than the
        // restore one.
        RegistryOwner owner = a;
        e lifecycle = owner.getLifecycle();
        if (lifecycle.b_3 != c.b.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(owner));

        a registry = this.b_3;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves the restored state null, but the registry still counts as restored.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    /**
     * Writes the restored state and the state of every registered provider into the bundle.
     */
    public final void b(Bundle outBundle) {
        // Restored state goes in first, so a provider's bundle replaces any restored entry that
        // has the same key.
        a registry = this.b_3;
        Bundle components = new Bundle();
        Bundle savedState = registry.b;
        if (savedState != null) {
            components.putAll(savedState);
        }
        IterableMap providers = registry.a;
        IterableMap.EntryIterator iterator = providers.new EntryIterator();
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((a.b) entry.getValue()).a());
        }
        // This must be the same key that a() reads back.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
