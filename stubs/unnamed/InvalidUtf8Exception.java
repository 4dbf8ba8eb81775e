// Stand-in for protobuf-lite's unpaired-surrogate exception: the string has no UTF-8 encoding.
package unnamed;

public final class InvalidUtf8Exception extends IllegalArgumentException {
    public InvalidUtf8Exception(int index, int length) {
        super(Strings.concat("Unpaired surrogate at index ", index, " of ", length));
    }
}
