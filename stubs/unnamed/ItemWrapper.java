// Stand-in for the builder of a measurement item message (q).
package unnamed;

public final class ItemWrapper extends MessageBuilderBase implements MessageBuilderOwner {
    public ItemWrapper() {
        super(new com.google.android.gms.internal.measurement.q());
    }
}
