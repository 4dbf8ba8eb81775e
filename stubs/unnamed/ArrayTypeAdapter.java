// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class ArrayTypeAdapter implements TypeAdapter {
    public static final ArrayTypeAdapter INSTANCE = new ArrayTypeAdapter();
}
