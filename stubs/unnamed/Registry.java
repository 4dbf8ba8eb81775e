// Stand-in for the registry of entries by int id that ExistenceChecker consults.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    public static final Map<Integer, Object> entries = new ConcurrentHashMap<>();

    // The entry for id, or null when there is none.
    public static Object lookup(int id) {
        return entries.get(id);
    }
}
