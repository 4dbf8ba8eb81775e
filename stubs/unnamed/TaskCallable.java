package unnamed;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Google Play services task callable (a device service that can't be had here):
 * the work that a CallableRunner runs.
 */
public interface TaskCallable<V> extends Callable<V> {
}
