package unnamed;

import android.os.Looper;

/**
 * Stand-in for the Google Play services listener holder (a device service that can't be had here):
 * the looper that results are delivered on, the callback, and the key naming it.
 */
public final class CallbackHolder<L> {
    public final Looper looper;
    public final L listener;
    public final Key<L> key;

    public CallbackHolder(Looper looper, L listener, String name) {
        this.looper = looper;
        this.listener = listener;
        this.key = new Key<>(name, listener);
    }

    public static final class Key<L> extends ListenerRegistry.Key<L> {

        public Key(String name, L listener) {
            super(name, listener);
        }
    }
}
