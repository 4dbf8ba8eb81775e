package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Manages retries for failed HTTP requests by tracking failure counts and calculating exponential backoff.
 */
public final class RetryPolicy {
    public final ResponseCache responseCache;
    public int failureCount;
    public long nextRetryTime;

    /**
     * Delay in milliseconds (24 hours) used for failures that are not retried with backoff.
     */
    public static final long RESET_DELAY_MS = TimeUnit.HOURS.toMillis(24);
    
    /**
     * Maximum retry delay in milliseconds (30 minutes).
     */
    public static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * Creates a RetryPolicy backed by the shared ResponseCache instance.
     */
    public RetryPolicy() {
        // The clock and cache are created once and then shared, so every RetryPolicy reads the
        // same ResponseCache.
        if (DefaultClock.INSTANCE == null) {
            Pattern pattern = ResponseCache.PATTERN;
            DefaultClock.INSTANCE = new DefaultClock();
        }
        DefaultClock defaultClock = DefaultClock.INSTANCE;
        if (ResponseCache.INSTANCE == null) {
            ResponseCache.INSTANCE = new ResponseCache(defaultClock);
        }
        this.responseCache = ResponseCache.INSTANCE;
    }

    /**
     * Updates the retry policy state based on the HTTP response code.
     * Resets failure count on success, increments it on failure, and updates the next retry time accordingly.
     */
    public final void onResponseCode(int statusCode) {
        synchronized (RetryPolicy.this) {
            // 401 and 404 count as success here: the count resets and nextRetryTime is left
            // unchanged.
            if ((statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404) {
                synchronized (this) {
                    this.failureCount = 0;
                }
                return;
            }
            // The count is incremented for every other code, including codes that get the 24-hour
            // delay.
            this.failureCount++;
            long delayMs;
            synchronized (this) {
                if (statusCode == 429 || statusCode >= 500 && statusCode < 600) {
                    // The delay is 2^failureCount ms plus 0–999 ms of jitter, so a count of 3
                    // gives 8–1007 ms. The 30-minute cap (1,800,000 ms) first applies at a count
                    // of 21 (2,097,152 ms).
                    double exponentialBackoff = Math.pow(2.0, (double) this.failureCount);
                    long jitter = (long) (Math.random() * 1000.0);
                    long nextDelay = (long) (exponentialBackoff + ((double) jitter));
                    delayMs = Math.min(nextDelay, MAX_DELAY_MS);
                } else {
                    delayMs = RESET_DELAY_MS;
                }
            }
            // Wall-clock time in milliseconds.
            this.nextRetryTime = System.currentTimeMillis() + delayMs;
        }
    }
}
