package unnamed;

import com.google.android.gms.location.LocationResult;

/**
 * Stand-in for the Google Play services location callback (a device service that can't be had
 * here): receives each fix on the looper it was registered with.
 */
public abstract class LocationUpdateCallback {

    public abstract void onLocationResult(LocationResult locationResult);
}
