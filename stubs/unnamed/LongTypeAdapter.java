// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class LongTypeAdapter implements TypeAdapter {
    public static final LongTypeAdapter INSTANCE = new LongTypeAdapter();
}
