// Stand-in for protobuf-lite's message builder: it changes its own copy of the message, made when
// the message is still shared (the default instance, or one that build() returned).
package unnamed;

import com.google.android.gms.internal.measurement.GeneratedMessageLite;

public abstract class MessageBuilderBase {
    // The message being built.
    public GeneratedMessageLite instance;
    // True while the message is shared and must be copied before it is changed.
    public boolean shared = true;

    public MessageBuilderBase(GeneratedMessageLite defaultInstance) {
        instance = defaultInstance;
    }

    public final void ensureMutable() {
        if (shared) {
            instance = instance.copy();
            shared = false;
        }
    }

    /**
     * Returns the message; the builder's next change works on a copy of it.
     */
    public final GeneratedMessageLite build() {
        // Unlike protobuf-lite's build(), this never checks that required fields are set, so it
        // never throws.
        shared = true;
        return instance;
    }
}
