package unnamed;

/**
 * Stand-in for the Google Play services listener dispatch (a device service that can't be had
 * here). Kind 1, the only one dispatched here, tells the dispatcher's callback that the task is
 * complete, unless the dispatcher was cancelled after the run was scheduled.
 */
public final class DispatchRunnable implements Runnable {
    public final OnCompleteDispatcher<?> dispatcher;

    public DispatchRunnable(int kind, OnCompleteDispatcher<?> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        CompletionCallback callback;
        synchronized (this.dispatcher.lock) {
            callback = this.dispatcher.listener;
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
