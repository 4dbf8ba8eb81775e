package unnamed;

/**
 * Stand-in for the Google Play services task completion source (a device service that can't be had
 * here): whoever holds it completes its task.
 */
public final class CompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();
}
