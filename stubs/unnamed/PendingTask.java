package unnamed;

/**
 * Stand-in for the Google Play services task as its listeners see it (a device service that can't
 * be had here). A complete task either succeeded with a result or failed with an exception.
 */
public interface PendingTask<TResult> {

    boolean isComplete();

    boolean isSuccessful();

    TResult getResult();

    Exception getException();
}
