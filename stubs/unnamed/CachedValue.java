// Stand-in for the measurement value cached per key, made from the key's configuration message.
package unnamed;

import com.google.android.gms.internal.measurement.i;

public final class CachedValue {
    public final i config;

    public CachedValue(i config) {
        this.config = config;
    }
}
