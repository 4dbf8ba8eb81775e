package unnamed;

/**
 * Stand-in for a Google Play services task continuation (a device service that can't be had here):
 * the continued task ends as the task before it did, with its result or its exception.
 */
public final class ResultContinuation {

    public final Object then(PendingTask<?> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }
}
