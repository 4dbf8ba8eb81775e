/*
 * Looks up, or tests for, the TypeAdapter registered for a class.
 */
package unnamed;

public interface AdapterLookup {
    TypeAdapter getAdapter(final Class<?> klass);

    boolean hasAdapter(final Class<?> klass);
}
