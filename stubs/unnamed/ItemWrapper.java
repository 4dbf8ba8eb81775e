// Stand-in for the builder of a measurement item message (ItemMessage).
package unnamed;

import com.google.android.gms.internal.measurement.ItemMessage;

public final class ItemWrapper extends MessageBuilderBase implements MessageBuilderOwner {
    public ItemWrapper() {
        super(new ItemMessage());
    }
}
