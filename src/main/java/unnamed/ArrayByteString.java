/*
 * A ByteString whose logical size is the first length bytes of the array; byteAt enforces that
 * size, while uncheckedByteAt relies on the array bound alone.
 */
package unnamed;

public final class ArrayByteString extends ByteString {
    public final int length;

    public ArrayByteString(final byte[] bytes, final int length) {
        super(bytes);
        Validator.checkRange(0, length, bytes.length);
        this.length = length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final byte uncheckedByteAt(final int index) {
        // Only Java's own array check applies here, so an index from length to bytes.length - 1
        // still returns a byte.
        return bytes[index];
    }

    @Override
    public final byte byteAt(final int index) {
        // Example: with length 4, index 4 throws "Index > length: 4, 4" and index -1 throws "Index
        // < 0: -1".
        if (index >= 0 && index < length) {
            return bytes[index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(Strings.concat("Index < 0: ", index));
        }
        throw new ArrayIndexOutOfBoundsException(Strings.concat("Index > length: ", index, ", ", length));
    }

    @Override
    public final void discard() {
        // nothing to release
    }
}
