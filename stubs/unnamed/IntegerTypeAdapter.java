// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class IntegerTypeAdapter implements TypeAdapter {
    public static final IntegerTypeAdapter INSTANCE = new IntegerTypeAdapter();
}
