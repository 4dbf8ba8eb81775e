// Stand-in for the measurement value cached per key, made from the key's configuration message.
package unnamed;

import com.google.android.gms.internal.measurement.ConfigMessage;

public final class CachedValue {
    public final ConfigMessage config;

    public CachedValue(ConfigMessage config) {
        this.config = config;
    }
}
