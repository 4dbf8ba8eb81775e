// Stand-in for AndroidX's Recreator: the lifecycle observer added for a registry owner when its
// saved state is restored.
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

import unnamed.RegistryOwner;

/**
 * Has no onStateChanged, unlike the real Recreator, which acts on the owner's ON_CREATE event.
 */
public final class Recreator implements LifecycleObserver {
    public final RegistryOwner owner;

    public Recreator(RegistryOwner owner) {
        this.owner = owner;
    }
}
