package unnamed;

/**
 * Stand-in for the Google Play services task (a device service that can't be had here): its outcome.
 * TaskImpl completes it and hands it to its listeners.
 */
public abstract class BaseTask<TResult> implements PendingTask<TResult> {
    public boolean complete;
    public TResult result;
    public Exception exception;

    @Override
    public final synchronized boolean isComplete() {
        return this.complete;
    }

    @Override
    public final synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    @Override
    public final synchronized TResult getResult() {
        // Returns the field as is; Play services throws when incomplete or failed.
        return this.result;
    }

    @Override
    public final synchronized Exception getException() {
        return this.exception;
    }
}
