// Stand-in for firebase-encoders' protobuf encoder: the adapters registered by type, the value
// adapters by type, and the fallback for types with neither.
package unnamed;

import java.util.Map;

public final class AdapterRegistryCore {
    public final Map adapters;
    public final Map valueAdapters;
    public final ObjectAdapter fallback;

    public AdapterRegistryCore(Map adapters, Map valueAdapters, ObjectAdapter fallback) {
        this.adapters = adapters;
        this.valueAdapters = valueAdapters;
        this.fallback = fallback;
    }

    public static final class RegistryBuilder {
        // Used for types with no registered adapter: encoding them fails.
        public static final ObjectAdapter DEFAULT_ADAPTER = new MissingEncoderHandler();
    }
}
