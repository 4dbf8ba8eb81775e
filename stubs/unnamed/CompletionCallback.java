package unnamed;

/**
 * Stand-in for the Google Play services on-complete listener (a device service that can't be had
 * here): told, on its executor, that the task it waits for is complete.
 */
public interface CompletionCallback {

    void onComplete();
}
