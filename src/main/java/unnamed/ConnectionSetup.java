/*
 * Static helper that calls RequestQueueProvider.getInstance for the context and ignores the
 * result, so only the side effect of that call matters.
 */
package unnamed;

import android.content.Context;

/**
 * Called before each request: makes sure the request queue exists before the request is built.
 */
public final class ConnectionSetup {

    private ConnectionSetup() {
    }

    public static void prepare(Context context) {
        RequestQueueProvider.getInstance(context);
    }
}
