package unnamed;

/**
 * Stand-in for the Google Play services task executors (a device service that can't be had here).
 */
public final class MainExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();

    private MainExecutors() {
    }
}
