// Stand-in for a log message type that TypeRegistry registers an adapter for.
package unnamed;

public abstract class Serializer {
}
