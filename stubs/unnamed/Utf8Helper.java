// Stand-in for protobuf-lite's Utf8: the length of a string in UTF-8.
package unnamed;

public final class Utf8Helper {

    /**
     * Returns the number of bytes the string takes in UTF-8; an unpaired surrogate throws
     * InvalidUtf8Exception.
     */
    public static int encodedLength(String str) {
        int length = 0;
        int count = str.length();
        for (int i = 0; i < count; i++) {
            char c = str.charAt(i);
            if (c < 0x80) {
                length += 1;
            } else if (c < 0x800) {
                length += 2;
            } else if (!Character.isSurrogate(c)) {
                length += 3;
            } else if (Character.isHighSurrogate(c) && i + 1 < count && Character.isLowSurrogate(str.charAt(i + 1))) {
                // A surrogate pair is one code point of 4 bytes.
                length += 4;
                i++;
            } else {
                throw new InvalidUtf8Exception(i, count);
            }
        }
        // No overflow check, unlike protobuf-lite, which throws when the UTF-8 length exceeds the
        // int range.
        return length;
    }
}
