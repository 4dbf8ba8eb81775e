package unnamed;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Stand-in for the Google Play services location settings request (a device service that can't be
 * had here): the requests whose settings are checked. The flags and the last argument change
 * nothing for the platform's GPS provider.
 */
public final class LocationSettingsRequestData {
    public final List<LocationRequest> requests;

    public LocationSettingsRequestData(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object extra) {
        this.requests = requests;
    }
}
