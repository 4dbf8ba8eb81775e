// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class StringTypeAdapter implements TypeAdapter {
    public static final StringTypeAdapter INSTANCE = new StringTypeAdapter();
}
