package unnamed;

import java.util.ArrayDeque;

/**
 * Stand-in for the Google Play services task listener queue (a device service that can't be had
 * here). flush hands the task to each waiting listener once, in the order they were added.
 */
public final class ListenerQueue<TResult> {
    public final ArrayDeque<TaskCompletionListener<TResult>> listeners = new ArrayDeque<>();

    public final synchronized void add(TaskCompletionListener<TResult> listener) {
        this.listeners.add(listener);
    }

    public final void flush(PendingTask<TResult> task) {
        while (true) {
            TaskCompletionListener<TResult> listener;
            synchronized (this) {
                listener = this.listeners.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
