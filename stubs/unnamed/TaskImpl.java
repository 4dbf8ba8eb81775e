package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services task implementation (a device service that can't be had
 * here). Listeners wait in listenerQueue; each is handed the task once, when the task completes or,
 * for one added later, at the next flushIfComplete(). They run on their own executors.
 */
public final class TaskImpl<TResult> extends BaseTask<TResult> {
    public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();

    public final void setResult(TResult result) {
        // Unlike the Play services task, completing an already complete task doesn't throw here;
        // it overwrites the outcome and flushes again.
        synchronized (this) {
            this.result = result;
            this.complete = true;
        }
        flushIfComplete();
    }

    public final void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            this.complete = true;
        }
        flushIfComplete();
    }

    public final void flushIfComplete() {
        if (isComplete()) {
            this.listenerQueue.flush(this);
        }
    }

    public final void addOnSuccessListener(Executor executor, SuccessListener listener) {
        this.listenerQueue.add(new SuccessListenerAdapter<>(executor, listener));
        flushIfComplete();
    }

    public final void addOnFailureListener(Executor executor, FailureListener listener) {
        this.listenerQueue.add(new FailureListenerAdapter<>(executor, listener));
        flushIfComplete();
    }

    /**
     * Returns a task that ends as the continuation makes of this one. The continuation runs on the
     * main thread once this task is complete.
     */
    public final TaskImpl<Object> continueWith(final ResultContinuation continuation) {
        final TaskImpl<Object> continued = new TaskImpl<>();
        this.listenerQueue.add(new OnCompleteDispatcher<>(MainExecutors.MAIN, () -> {
            try {
                continued.setResult(continuation.then(this));
            } catch (Exception e) {
                continued.setException(e);
            }
        }));
        flushIfComplete();
        return continued;
    }
}
