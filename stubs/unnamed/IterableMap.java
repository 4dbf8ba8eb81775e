// Stand-in for AndroidX's SafeIterableMap: entries in insertion order, and a weak set of the
// iterators handed out over them.
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableMap<K, V> extends LinkedHashMap<K, V> {
    public final WeakHashMap<EntryIterator, Boolean> iterators = new WeakHashMap<>();

    public class EntryIterator implements Iterator<Map.Entry<K, V>> {
        /**
         * Fails fast if the map changes mid-iteration, unlike SafeIterableMap's iterators.
         */
        private final Iterator<Map.Entry<K, V>> entries = entrySet().iterator();

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return entries.next();
        }
    }
}
