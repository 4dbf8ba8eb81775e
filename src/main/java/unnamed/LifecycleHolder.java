/*
 * HolderBase subclass carrying a single LifecycleTarget reference fixed at construction.
 */
package unnamed;

public final class LifecycleHolder extends HolderBase {
    public final LifecycleTarget lifecycle;

    public LifecycleHolder(LifecycleTarget lifecycle) {
        super();
        this.lifecycle = lifecycle;
    }
}
