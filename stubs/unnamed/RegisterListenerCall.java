package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.location.LocationResult;

import java.util.Collections;

/**
 * Stand-in for the Google Play services listener registration call (a device service that can't be
 * had here). It is the platform listener itself: each fix reaches the held callback, on the held
 * looper, as a result of that one fix. key files the registration.
 */
public final class RegisterListenerCall implements LocationListener {
    public final ListenerRegistry.Key<?> key;
    public final LocationRequestInternal request;
    public final CallbackHolder<LocationUpdateCallback> callbackHolder;

    public RegisterListenerCall(CallbackHolder<LocationUpdateCallback> holder, LocationRequestInternal request, CallbackHolder<LocationUpdateCallback> callbackHolder) {
        this.key = holder.key;
        this.request = request;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.callbackHolder.listener.onLocationResult(new LocationResult(Collections.singletonList(location)));
    }
}
