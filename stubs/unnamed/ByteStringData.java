// Stand-in for protobuf-lite's byte string type, as ProtoWriter takes it; ByteString is one.
package unnamed;

public interface ByteStringData {
}
