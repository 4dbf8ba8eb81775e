// Stand-in for AndroidX's Lifecycle as LifecycleHolder holds it; androidx.lifecycle.Lifecycle is one.
package unnamed;

public interface LifecycleTarget {
}
