// Stand-in for AndroidX's LruCache: at most maxSize entries, the least recently used dropped first.
// Readers and writers of map lock on the cache.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCacheBase {
    public final int maxSize;
    // In access order, eldest first.
    public final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(0, 0.75f, true);

    public LruCacheBase(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized Object get(Object key) {
        return map.get(key);
    }

    public final synchronized void put(Object key, Object value) {
        // Null keys or values are kept here; AndroidX's LruCache throws on them.
        map.put(key, value);
        if (map.size() > maxSize) {
            Map.Entry<Object, Object> eldest = map.entrySet().iterator().next();
            map.remove(eldest.getKey());
        }
    }
}
