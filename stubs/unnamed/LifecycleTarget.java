// Stand-in for AndroidX's Lifecycle as LifecycleHolder holds it; androidx.lifecycle.c is one.
package unnamed;

public interface LifecycleTarget {
}
