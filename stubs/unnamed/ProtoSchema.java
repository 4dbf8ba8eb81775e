// Stand-in for protobuf-lite's Schema: it knows how to size a message of its type.
package unnamed;

public interface ProtoSchema {
    int getSerializedSize(Object message);
}
