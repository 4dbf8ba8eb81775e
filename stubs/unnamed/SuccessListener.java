package unnamed;

/**
 * Stand-in for the Google Play services success listener (a device service that can't be had
 * here): handed the result of a task that succeeded.
 */
public interface SuccessListener {

    void onSuccess(Object result);
}
