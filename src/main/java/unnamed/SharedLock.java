/*
 * Exposes one static Object that any code can synchronize on.
 */
package unnamed;

public final class SharedLock {
    public static final Object LOCK = new Object();
}
