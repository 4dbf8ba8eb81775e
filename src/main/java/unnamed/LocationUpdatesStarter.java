/*
 * Starts location updates for a CaptureActivity when an earlier step reports success. It reads the
 * client, request and callback held by the activity, wraps the callback with a looper in a holder,
 * and pairs a register call with an unregister call keyed by that holder. It posts the pair as a
 * message to the client's API manager handler. The activity is then notified at once, without
 * waiting for the registration to complete.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.tcs.ysrjalakala.CaptureActivity;

public final class LocationUpdatesStarter implements SuccessListener {

  public final CaptureActivity activity;

  public LocationUpdatesStarter(CaptureActivity activity) {
   this.activity = activity;
  }

  /**
   * The success argument is ignored; only the activity's location fields are used.
   */
  @Override
  @SuppressLint("MissingPermission")
  public final void onSuccess(Object object) {
    FusedLocationClient locationClient = activity.locationClient;
    LocationRequest locationRequest = activity.locationRequest;
    LocationUpdateCallback locationCallback = activity.locationCallback;
    Looper looper = Looper.myLooper();
    LocationRequestInternal request = new LocationRequestInternal(
        locationRequest, LocationRequestInternal.DEFAULT_CLIENTS, null, false, false, false, null);
    // The fallback runs only when the calling thread has no looper, and the state check then tests
    // that same missing looper.
    if (looper == null) {
      Validator.checkState("Can't create handler inside thread that has not called Looper.prepare()",
          Looper.myLooper() != null);
      looper = Looper.myLooper();
    }
    String callbackName = LocationUpdateCallback.class.getSimpleName();
    Validator.checkNotNull(locationCallback, "Listener must not be null");
    Validator.checkNotNull(looper, "Looper must not be null");
    CallbackHolder holder = new CallbackHolder<>(looper, locationCallback, callbackName);
    RegisterListenerCall registerCall = new RegisterListenerCall(holder, request, holder);
    CallbackHolder.Key key = holder.key;
    // Both calls share the holder's key, so a later unregistration targets the same listener that
    // was registered.
    UnregisterListenerCall unregisterCall = new UnregisterListenerCall(locationClient, key);
    Validator.checkNotNull(holder.key, "Listener has already been released.");
    Validator.checkNotNull(key, "Listener has already been released.");
    Validator.checkArgument(
        "Listener registration and unregistration methods must be constructed with the same ListenerHolder.",
        java.util.Objects.equals(holder.key, key));
    // Hand the register/unregister pair to the API manager's handler thread.
    ApiManager apiManager = locationClient.apiManager;
    CompletionSource<Void> completion = new CompletionSource<>();
    RegistrationCall registration =
        new RegistrationCall(new RegistrationPair(registerCall, unregisterCall), completion);
    Handler handler = apiManager.handler;
    // The message carries the API manager's call counter value as read at send time.
    handler.sendMessage(handler.obtainMessage(8,
        new ApiCallMessage(registration, apiManager.callCounter.get(), locationClient)));
    // Runs right after posting, while the registration may still be queued on the handler.
    CaptureActivity.onLocationAccuracyChecked(activity);
  }
}
