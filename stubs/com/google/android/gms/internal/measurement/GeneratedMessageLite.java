// Stand-in for the measurement library's protobuf-lite message base: a message that can be copied and
// sized by a schema.
package com.google.android.gms.internal.measurement;

import unnamed.ProtoMessage;
import unnamed.ProtoSchema;

public abstract class GeneratedMessageLite implements ProtoMessage, Cloneable {

    /**
     * Returns the serialized size of this message as the schema computes it.
     */
    public final int getSerializedSize(ProtoSchema schema) {
        return schema.getSerializedSize(this);
    }

    // A shallow copy: list fields are replaced, never changed in place, so copies share them safely.
    public final GeneratedMessageLite copy() {
        try {
            return (GeneratedMessageLite) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
