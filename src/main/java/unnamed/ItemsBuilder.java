/*
 * Wraps an ItemsMessage being built, starting from its default instance. The getters read
 * timestamp, duration, name and items straight from the wrapped instance, and addItem calls
 * ensureMutable before appending a new item.
 */
package unnamed;

import com.google.android.gms.internal.measurement.ItemMessage;
import com.google.android.gms.internal.measurement.ItemsMessage;

import java.util.Collections;
import java.util.List;

public final class ItemsBuilder extends MessageBuilderBase implements MessageBuilderOwner {
    public ItemsBuilder() {
        super(ItemsMessage.getDefaultInstance());
    }

    public ItemsBuilder(int i) {
        super(ItemsMessage.getDefaultInstance());
    }

    public final long getTimestamp() {
        return ((ItemsMessage) instance).getTimestamp();
    }

    public final long getDuration() {
        return ((ItemsMessage) instance).getDuration();
    }

    public final ItemMessage getItem(int index) {
        return ((ItemsMessage) instance).getItem(index);
    }

    /**
     * Callers get a read-only view of the item list, so adding goes through addItem.
     */
    public final List getItems() {
        return Collections.unmodifiableList(((ItemsMessage) instance).getItemsList());
    }

    public final String getName() {
        return ((ItemsMessage) instance).getName();
    }

    /**
     * The wrapper is built at this point, so whatever state it holds when passed in is what gets
     * appended.
     */
    public final void addItem(ItemWrapper itemWrapper) {
        ensureMutable();
        ItemsMessage.addItem((ItemsMessage) instance, (ItemMessage) itemWrapper.build());
    }
}
