// Stand-in for the Firebase helper that RetryPolicy shares: one instance, over the shared clock.
package unnamed;

import java.util.regex.Pattern;

public final class ResponseCache {
    // The form of a key: letters, digits, '_' and '-'.
    public static final Pattern PATTERN = Pattern.compile("[\\w-]+");
    // The shared instance, made on first use.
    public static ResponseCache INSTANCE;
    public final DefaultClock clock;

    public ResponseCache(DefaultClock clock) {
        this.clock = clock;
    }
}
