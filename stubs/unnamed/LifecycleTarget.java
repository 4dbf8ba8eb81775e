// Stand-in for AndroidX's Lifecycle as LifecycleHolder holds it.
package unnamed;

public interface LifecycleTarget {
}
