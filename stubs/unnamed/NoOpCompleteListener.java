package unnamed;

/**
 * Stand-in for a Google Play services on-complete listener that does nothing (a device service
 * that can't be had here): for calls whose outcome no one uses.
 */
public final class NoOpCompleteListener implements CompletionCallback {

    @Override
    public final void onComplete() {
    }
}
