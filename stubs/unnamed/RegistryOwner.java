// Stand-in for AndroidX's SavedStateRegistryOwner, which the owner (an activity) hands in.
package unnamed;

public interface RegistryOwner {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
