package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services failure listener entry (a device service that can't be had
 * here): once the task has failed, hands its exception to the listener on the executor, through an
 * OnCompleteDispatcher, so that cancel stops a delivery not yet run.
 */
public final class FailureListenerAdapter<TResult> implements TaskCompletionListener<TResult> {
    public final OnCompleteDispatcher<TResult> dispatcher;
    public PendingTask<TResult> task;

    public FailureListenerAdapter(Executor executor, FailureListener listener) {
        this.dispatcher = new OnCompleteDispatcher<>(executor, () -> listener.onFailure(this.task.getException()));
    }

    @Override
    public final void onComplete(PendingTask<TResult> task) {
        if (task.isComplete() && !task.isSuccessful()) {
            this.task = task;
            this.dispatcher.onComplete(task);
        }
    }

    @Override
    public final void cancel() {
        this.dispatcher.cancel();
    }
}
