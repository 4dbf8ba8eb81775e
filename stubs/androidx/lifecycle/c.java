// Stand-in for AndroidX's Lifecycle (shrunk name c) and its states (b).
package androidx.lifecycle;

import unnamed.LifecycleTarget;

public abstract class c implements LifecycleTarget {
    public enum b {
        INITIALIZED, CREATED
    }
}
