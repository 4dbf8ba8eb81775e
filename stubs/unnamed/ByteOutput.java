// Stand-in for protobuf-lite's ByteOutput, the base of its output streams.
package unnamed;

public abstract class ByteOutput {
}
