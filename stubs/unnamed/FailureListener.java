package unnamed;

/**
 * Stand-in for the Google Play services failure listener (a device service that can't be had
 * here): handed the exception of a task that failed.
 */
public interface FailureListener {

    void onFailure(Exception exception);
}
