// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class BooleanTypeAdapter implements TypeAdapter {
    public static final BooleanTypeAdapter INSTANCE = new BooleanTypeAdapter();
}
