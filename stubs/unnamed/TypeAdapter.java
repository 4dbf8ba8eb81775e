// Stand-in for the encoder type that AdapterLookup hands out, one per registered type.
package unnamed;

public interface TypeAdapter {
}
