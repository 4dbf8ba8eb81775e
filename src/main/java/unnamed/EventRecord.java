/*
 * Immutable event record. The package name and key are validated as non-empty and the payload as
 * non-null before any field is assigned; label and timestamp are stored unchecked.
 */
package unnamed;

public final class EventRecord {

    public final String label;
    public final String key;
    public final long timestampMs;
    public final Object payload;
    public final String packageName;

    public EventRecord(String packageName, String label, String key, long timestampMs, Object payload) {
        Validator.checkNotEmpty(packageName);
        Validator.checkNotEmpty(key);
        Validator.checkNotNull(payload);
        this.packageName = packageName;
        this.label = label;
        this.key = key;
        this.timestampMs = timestampMs;
        this.payload = payload;
    }
}
