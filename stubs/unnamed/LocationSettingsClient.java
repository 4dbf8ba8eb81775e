package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google Play services location settings client (a device service that can't be
 * had here). Updates come from the platform's GPS provider, so the settings are met while it is
 * on; otherwise the task fails with a resolution that opens the platform's location settings.
 */
public final class LocationSettingsClient {
    public final Activity activity;

    public LocationSettingsClient(Activity activity) {
        this.activity = activity;
    }

    public final TaskImpl<Void> checkLocationSettings(LocationSettingsRequestData request) {
        TaskImpl<Void> task = new TaskImpl<>();
        // The request is not consulted; only whether GPS is on decides the outcome.
        LocationManager locationManager = (LocationManager) this.activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Succeeds with null here, where Play services gives a LocationSettingsResponse.
            task.setResult(null);
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(this.activity, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            task.setException(new ResolvableApiException(new Status("Location is turned off", resolution)));
        }
        return task;
    }
}
