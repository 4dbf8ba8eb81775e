package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Google Play services API manager as API clients name it (GoogleApi.manager); ApiManager is
 * the same manager under its full name. Calls are messages to its handler on the main looper, and
 * callCounter counts the calls it has run.
 */
public abstract class ApiCallDispatcher implements Handler.Callback {
    /**
     * Main looper, not Play services' own handler thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger callCounter = new AtomicInteger();
}
