/*
 * Runs a callable and publishes its result through a shared AtomicReference. It then clears a
 * shared running flag and signals a condition while holding a shared lock. A thread waiting on
 * that condition under the same lock can then wake and read the result.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class CallableRunner implements Runnable {
    public final AtomicReference result;
    public final Callable callable;
    public final ReentrantLock lock;
    public final AtomicBoolean running;
    public final Condition condition;

    public CallableRunner(AtomicReference atomicReference, TaskCallable taskCallable, ReentrantLock reentrantLock, AtomicBoolean atomicBoolean, Condition condition) {
        this.result = atomicReference;
        this.callable = taskCallable;
        this.lock = reentrantLock;
        this.running = atomicBoolean;
        this.condition = condition;
    }

    @Override
    public final void run() {
        try {
            // Any exception is swallowed and the reference keeps its earlier value; the flag is
            // still cleared and the condition still signalled below.
            this.result.set(this.callable.call());
        } catch (Exception ignored) {
        }
        this.lock.lock();
        try {
            this.running.set(false);
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }
    }
}
