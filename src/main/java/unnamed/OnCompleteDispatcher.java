/*
 * Forwards a task's completion to a listener by posting a DispatchRunnable to an executor. It
 * posts nothing once cancel has cleared the listener under the shared lock.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class OnCompleteDispatcher<TResult> implements TaskCompletionListener<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public CompletionCallback listener;

    public OnCompleteDispatcher(Executor executor, CompletionCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(PendingTask<TResult> task) {
        // A call for a task that is not yet complete does nothing.
        if (task.isComplete()) {
            // The lock covers only the null check; execute is called after the lock is released.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // Delivers the callback on the executor unless it was cleared meanwhile
            this.executor.execute(new DispatchRunnable(1, this));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
