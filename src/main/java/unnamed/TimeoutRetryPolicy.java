/*
 * Retry policy that changes only the initial timeout, in milliseconds, keeping
 * DefaultRetryPolicy's retry count and backoff multiplier.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's retry policy with the given socket timeout and Volley's default retries and backoff.
 */
public final class TimeoutRetryPolicy extends DefaultRetryPolicy {

    public TimeoutRetryPolicy(int timeoutMs) {
        super(timeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
