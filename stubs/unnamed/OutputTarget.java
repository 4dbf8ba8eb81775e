// Stand-in for protobuf-lite's writer over an output stream.
package unnamed;

public interface OutputTarget {
}
