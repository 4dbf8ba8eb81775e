package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for the Google Play services fused location client (a device service that can't be had
 * here). Its calls run on its own ApiManager, which is also its manager.
 */
public final class FusedLocationClient extends GoogleApi {
    public final ApiManager apiManager;

    public FusedLocationClient(Activity activity) {
        super(new ApiManager(activity));
        this.apiManager = (ApiManager) this.manager;
    }
}
