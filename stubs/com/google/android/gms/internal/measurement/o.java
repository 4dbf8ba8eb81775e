// Stand-in for a measurement message with a name, a timestamp, a duration and a list of items
// (shrunk name o).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class o extends c0 {
    private static final o DEFAULT = new o();
    public String name = "";
    public long timestamp;
    public long duration;
    public List<q> items = Collections.emptyList();

    // The shared default instance.
    public static o z() {
        return DEFAULT;
    }

    public final long w() {
        return timestamp;
    }

    public final long x() {
        return duration;
    }

    public final q A(int index) {
        return items.get(index);
    }

    public final String B() {
        return name;
    }

    public final List<q> C() {
        return items;
    }

    // Adds an item to a new list, so a copy that shares the old list keeps it unchanged.
    public static void E(o message, q item) {
        List<q> newItems = new ArrayList<>(message.items);
        newItems.add(item);
        message.items = newItems;
    }
}
