// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class DoubleTypeAdapter implements TypeAdapter {
    public static final DoubleTypeAdapter INSTANCE = new DoubleTypeAdapter();
}
