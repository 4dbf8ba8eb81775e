// Stand-in for protobuf-lite's MessageLiteOrBuilder, the type that builders share.
package unnamed;

public interface MessageBuilderOwner {
}
