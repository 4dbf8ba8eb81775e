/*
 * Abstract base for protocol-buffer style output. Static helpers compute how many bytes a tag,
 * varint, string or group will take, and subclasses implement the abstract write methods that emit
 * those bytes. Sizes follow the varint rule of seven payload bits per byte, and a tag is the field
 * number shifted left by three bits.
 */
package unnamed;

import com.google.android.gms.internal.measurement.GeneratedMessageLite;

import java.io.IOException;
import java.util.logging.Logger;

public abstract class ProtoWriter extends ByteOutput {
    public static final Logger LOGGER = Logger.getLogger(ProtoWriter.class.getName());
    public static final boolean UNSAFE_ENABLED = UnsafeAccess.available;
    public OutputTarget output;

    public ProtoWriter() {
    }

    public ProtoWriter(int i) {
    }

    @Deprecated
    public static int computeGroupSize(int i, ProtoMessage message, ProtoSchema schema) {
        // A group is framed by a start tag and an end tag of equal size, so the tag size is
        // counted twice around the message body.
        int computeVarint32Size = computeVarint32Size(i << 3);
        return ((GeneratedMessageLite) message).getSerializedSize(schema) + (computeVarint32Size + computeVarint32Size);
    }

    public static int computeInt32SizeNoTag(int i) {
        if (i >= 0) {
            return computeVarint32Size(i);
        }
        // Negative int32 values are sign-extended to 64 bits and so always take the full ten
        // varint bytes.
        return 10;
    }

    public static int computeStringSize(String str) {
        int i;
        try {
            i = Utf8Helper.encodedLength(str);
        } catch (InvalidUtf8Exception ignored) {
            // For input that is not valid UTF-16, the length comes from encoding the string with
            // the UTF_8 charset.
            i = str.getBytes(ProtoInternal.UTF_8).length;
        }
        return computeVarint32Size(i) + i;
    }

    public static int computeTagSize(int i) {
        return computeVarint32Size(i << 3);
    }

    public static int computeVarint32Size(int i) {
        // The masks test for set bits above 7, 14, 21 and 28. For example, 300 has bits above 7
        // but none above 14, giving 2; any negative int gives 5.
        if ((i & -128) == 0) {
            return 1;
        }
        if ((i & -16384) == 0) {
            return 2;
        }
        if (((-2097152) & i) == 0) {
            return 3;
        }
        return (i & -268435456) == 0 ? 4 : 5;
    }

    public static int computeVarint64Size(long j) {
        if (((-128) & j) == 0) {
            return 1;
        }
        if (j < 0) {
            return 10;
        }
        int i = 2;
        // A value with bits above 35 needs at least six bytes, so the count jumps and 28 bits are
        // dropped before the finer checks. For example, 300 skips both shifts and returns 2.
        if (((-34359738368L) & j) != 0) {
            i = 6;
            j >>>= 28;
        }
        if (((-2097152) & j) != 0) {
            i += 2;
            j >>>= 14;
        }
        return (j & (-16384)) != 0 ? i + 1 : i;
    }

    public abstract void writeBool(int i, boolean z) throws IOException;

    public abstract void writeBytes(int i, ByteStringData value) throws IOException;

    public abstract void writeFixed32(int i, int i2) throws IOException;

    public abstract void writeFixed64(int i, long j) throws IOException;

    public abstract void writeFixed32NoTag(int i) throws IOException;

    public abstract void writeInt32(int i, int i2) throws IOException;

    public abstract void writeRawByte(byte b) throws IOException;

    public abstract void writeRawLittleEndian32(int i) throws IOException;

    public abstract void writeRawLittleEndian64(long j) throws IOException;

    public abstract void writeRawVarint32(int i) throws IOException;

    public abstract void writeRawVarint64(long j) throws IOException;

    public abstract void writeSInt32(int i, int i2) throws IOException;

    public abstract void writeString(int i, String str) throws IOException;

    public abstract void writeUInt32(int i, int i2) throws IOException;

    public abstract void writeUInt64(int i, long j) throws IOException;
}
