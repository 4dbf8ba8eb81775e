package unnamed;

import java.util.LinkedHashMap;

public final class CacheLookup extends LruCacheBase {

    public final CacheManager cache;

    /**
     * Looks up the value for a key known to the cache manager, refreshing or loading its entry first.
     *
     * @param obj the key, a String
     * @return the value, or null if the key is not known
     */
    @Override
    public final Object get(Object obj) {
        CachedValue entry = null;
        String key = (String) obj;
        Validator.validate(key);

        CacheManager cache = this.cache;
        cache.init();

        Validator.validate(key);

        if (cache.contains(key)) {

            // An absent key and a key mapped to null both count as a miss and are loaded; only a
            // non-null entry is refreshed.
            if (!cache.entries.containsKey(key) || cache.entries.getOrDefault(key, null) == null) {
                cache.load(key); // cache miss, load the data
            } else {
                cache.refresh(key, cache.entries.getOrDefault(key, null));
            }

            // Copy the cached entries under the cache's lock
            LruCacheBase lruCache = cache.lruCache;
            LinkedHashMap map;
            // Snapshot the map while holding the LRU cache's monitor so the read below does not
            // race writers that lock on it.
            synchronized (lruCache) {
                map = new LinkedHashMap<>(lruCache.map);
            }
            // Still null if loading or refreshing left no entry for the key.
            entry = (CachedValue) map.get(key);

        }

        return entry;

    }

    public CacheLookup(CacheManager cache) {

        super(20);

        this.cache = cache;

    }

}
