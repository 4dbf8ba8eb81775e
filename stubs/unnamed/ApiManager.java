package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play services API manager (a device service that can't be had here).
 * Message 8 registers a location callback with the platform's GPS provider, message 13 removes it
 * again; each carries an ApiCallMessage.
 */
public final class ApiManager extends ApiCallDispatcher {
    public final LocationManager locationManager;
    /** The platform listeners registered, by the key of the callback they deliver to. */
    public final Map<ListenerRegistry.Key<?>, RegisterListenerCall> registrations = new HashMap<>();

    public ApiManager(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final boolean handleMessage(Message message) {
        Object call = ((ApiCallMessage) message.obj).call;
        if (message.what == 8) {
            RegistrationCall registration = (RegistrationCall) call;
            RegisterListenerCall register = registration.pair.register;
            // Registering the same callback again replaces its earlier platform listener.
            RegisterListenerCall replaced = this.registrations.put(register.key, register);
            if (replaced != null) {
                this.locationManager.removeUpdates(replaced);
            }
            // Only the interval reaches the GPS provider; priority and other request settings are
            // dropped, which Play services' fused provider would apply.
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    register.request.request.interval, 0.0F, register, register.callbackHolder.looper);
            registration.completion.task.setResult(null);
        } else if (message.what == 13) {
            UnregisterListenerCall unregister = (UnregisterListenerCall) call;
            RegisterListenerCall registered = this.registrations.remove(unregister.key);
            if (registered != null) {
                this.locationManager.removeUpdates(registered);
            }
            unregister.completion.task.setResult(registered != null);
        } else {
            // Other messages go unhandled here, unlike Play services' manager.
            return false;
        }
        this.callCounter.incrementAndGet();
        return true;
    }
}
