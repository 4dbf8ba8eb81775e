/*
 * Reports through Volley's wtf log a request body whose bytes could not be taken in the named
 * charset.
 */
package unnamed;

import com.android.volley.VolleyLog;

/**
 * Logs a request body that could not be encoded.
 */
public final class RequestLog {

    private RequestLog() {
    }

    public static void error(String body, String charset) {
        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, charset);
    }
}
