package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services success listener entry (a device service that can't be had
 * here): once the task has succeeded, hands its result to the listener on the executor, through an
 * OnCompleteDispatcher, so that cancel stops a delivery not yet run.
 */
public final class SuccessListenerAdapter<TResult> implements TaskCompletionListener<TResult> {
    public final OnCompleteDispatcher<TResult> dispatcher;
    public PendingTask<TResult> task;

    public SuccessListenerAdapter(Executor executor, SuccessListener listener) {
        this.dispatcher = new OnCompleteDispatcher<>(executor, () -> listener.onSuccess(this.task.getResult()));
    }

    @Override
    public final void onComplete(PendingTask<TResult> task) {
        if (task.isSuccessful()) {
            this.task = task;
            this.dispatcher.onComplete(task);
        }
    }

    @Override
    public final void cancel() {
        this.dispatcher.cancel();
    }
}
