package unnamed;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for the Google Play services listener removal call (a device service that can't be had
 * here): the key of the callback to remove, and where to report whether one was registered.
 */
public final class UnregisterListenerCall {
    public final ListenerRegistry.Key<?> key;
    public final CompletionSource<Boolean> completion;

    public UnregisterListenerCall(GoogleApi client, ListenerRegistry.Key<?> key) {
        this(key, null);
    }

    public UnregisterListenerCall(ListenerRegistry.Key<?> key, CompletionSource<Boolean> completion) {
        this.key = key;
        this.completion = completion;
    }
}
