/*
 * Mutable builder over a MeasurementMessage, seeded with that message's default instance. Each
 * mutator calls ensureMutable first and then applies one static clear or set method of
 * MeasurementMessage to the builder's current instance. Keep that order inside every mutator.
 */
package unnamed;

import com.google.android.gms.internal.measurement.MeasurementMessage;

public final class MeasurementBuilder extends MessageBuilderBase implements MessageBuilderOwner {
    public MeasurementBuilder() {
        super(MeasurementMessage.getDefaultInstance());
    }

    public final void clearEnabled() {
        // The cast assumes instance holds a MeasurementMessage, since both constructors seed the
        // base with one.
        ensureMutable();
        MeasurementMessage.clearEnabled((MeasurementMessage) this.instance);
    }

    public final void clearEvents() {
        ensureMutable();
        MeasurementMessage.clearEvents((MeasurementMessage) this.instance);
    }

    public final void clearSource() {
        ensureMutable();
        MeasurementMessage.clearSource((MeasurementMessage) this.instance);
    }

    public final void clearValue() {
        ensureMutable();
        MeasurementMessage.clearValue((MeasurementMessage) this.instance);
    }

    /**
     * The int is passed through to MeasurementMessage.setStatus unchanged and is not range-checked
     * here.
     */
    public final void setStatus(int i) {
        ensureMutable();
        MeasurementMessage.setStatus((MeasurementMessage) this.instance, i);
    }

    public final void setPriority(int i) {
        // Like setStatus, the value is forwarded unchanged and is not range-checked.
        ensureMutable();
        MeasurementMessage.setPriority((MeasurementMessage) this.instance, i);
    }

    // The argument is ignored; builds the same default instance as the no-argument constructor.
    public MeasurementBuilder(int i) {
        super(MeasurementMessage.getDefaultInstance());
    }
}
