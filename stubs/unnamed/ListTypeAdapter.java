// Stand-in for the adapter that TypeRegistry registers for one log message type.
package unnamed;

public final class ListTypeAdapter implements TypeAdapter {
    public static final ListTypeAdapter INSTANCE = new ListTypeAdapter();
}
