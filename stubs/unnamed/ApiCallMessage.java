package unnamed;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for a Google Play services API call message (a device service that can't be had here):
 * the call, the manager's call count when it was sent, and the client that made it.
 */
public final class ApiCallMessage {
    public final Object call;
    public final int callCount;
    public final GoogleApi client;

    public ApiCallMessage(Object call, int callCount, GoogleApi client) {
        this.call = call;
        this.callCount = callCount;
        this.client = client;
    }
}
