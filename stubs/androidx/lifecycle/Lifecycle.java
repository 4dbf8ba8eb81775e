// Stand-in for AndroidX's Lifecycle and its states.
package androidx.lifecycle;

import unnamed.LifecycleTarget;

public abstract class Lifecycle implements LifecycleTarget {
    public enum State {
        INITIALIZED, CREATED
    }
}
