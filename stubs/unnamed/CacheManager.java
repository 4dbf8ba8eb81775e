// Stand-in for the measurement configuration manager: the keys its source knows, their loaded
// configuration messages (entries) and the values made from them (lruCache).
package unnamed;

import com.google.android.gms.internal.measurement.ConfigMessage;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    // Where load reads a key's configuration; a key mapped to null has none.
    public final Map<String, ConfigMessage> source;
    public final Map<String, ConfigMessage> entries = new HashMap<>();
    public final LruCacheBase lruCache = new LruCacheBase(20);

    public CacheManager(Map<String, ConfigMessage> source) {
        this.source = source;
    }

    // The stand-in needs no setup before a lookup: its source is given whole.
    public void init() {
    }

    public boolean contains(String key) {
        return source.containsKey(key);
    }

    public void load(String key) {
        ConfigMessage config = source.get(key);
        entries.put(key, config);
        if (config != null) {
            refresh(key, config);
        }
    }

    public void refresh(String key, ConfigMessage config) {
        lruCache.put(key, new CachedValue(config));
    }
}
