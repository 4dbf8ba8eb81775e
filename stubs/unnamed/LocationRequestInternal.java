package unnamed;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Play services internal location request (a device service that can't be
 * had here). Only the request itself reaches the platform; the clients, tag, flags and module id
 * change nothing for its GPS provider.
 */
public final class LocationRequestInternal {
    /** No other clients: the request is this app's own. */
    public static final List<Object> DEFAULT_CLIENTS = Collections.emptyList();
    public final LocationRequest request;

    public LocationRequestInternal(LocationRequest request, List<Object> clients, String tag, boolean hideFromAppOps, boolean forceCoarseLocation, boolean exemptFromThrottle, String moduleId) {
        this.request = request;
    }
}
