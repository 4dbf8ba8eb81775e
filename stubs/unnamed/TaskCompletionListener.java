package unnamed;

/**
 * Stand-in for the Google Play services task completion listener (a device service that can't be
 * had here). onComplete is handed the task when it completes; after cancel it delivers nothing.
 */
public interface TaskCompletionListener<TResult> {

    void onComplete(PendingTask<TResult> task);

    void cancel();
}
