// Stand-in for a measurement message with a name, a timestamp, a duration and a list of items.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemsMessage extends GeneratedMessageLite {
    private static final ItemsMessage DEFAULT = new ItemsMessage();
    public String name = "";
    public long timestamp;
    public long duration;
    public List<ItemMessage> items = Collections.emptyList();

    // The shared default instance.
    public static ItemsMessage getDefaultInstance() {
        return DEFAULT;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getDuration() {
        return duration;
    }

    public final ItemMessage getItem(int index) {
        return items.get(index);
    }

    public final String getName() {
        return name;
    }

    public final List<ItemMessage> getItemsList() {
        return items;
    }

    // Adds an item to a new list, so a copy that shares the old list keeps it unchanged.
    public static void addItem(ItemsMessage message, ItemMessage item) {
        List<ItemMessage> newItems = new ArrayList<>(message.items);
        newItems.add(item);
        message.items = newItems;
    }
}
