package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemsBuilder extends MessageBuilderBase implements MessageBuilderOwner {
    public ItemsBuilder() {
        super(com.google.android.gms.internal.measurement.o.z());
    }

    public ItemsBuilder(int i) {
        super(com.google.android.gms.internal.measurement.o.z());
    }

    public final long getTimestamp() {
        return ((com.google.android.gms.internal.measurement.o) instance).w();
    }

    public final long getDuration() {
        return ((com.google.android.gms.internal.measurement.o) instance).x();
    }

    public final com.google.android.gms.internal.measurement.q getItem(int object) {
        return ((com.google.android.gms.internal.measurement.o) instance).A(object);
    }

    public final List getItems() {
        // The list is read-only; add items through addItem so that ensureMutable runs first.
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.o) instance).C());
    }

    public final String getName() {
        return ((com.google.android.gms.internal.measurement.o) instance).B();
    }

    public final void addItem(ItemWrapper itemWrapper) {
        // Must run before the message is changed, so that a message that is not writable is made
        // writable first.
        ensureMutable();
        com.google.android.gms.internal.measurement.o.E((com.google.android.gms.internal.measurement.o)instance, (com.google.android.gms.internal.measurement.q)itemWrapper.build());
    }
}
