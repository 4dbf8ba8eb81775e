// Stand-in for protobuf-lite's ByteString: a byte sequence backed by an array.
package unnamed;

public abstract class ByteString implements ByteStringData {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public abstract int size();

    // Reads a byte without checking the index.
    public abstract byte uncheckedByteAt(int index);

    public abstract byte byteAt(int index);

    // Releases what the byte string holds.
    public abstract void discard();
}
