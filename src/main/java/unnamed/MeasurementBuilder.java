package unnamed;

/**
 * Each mutator calls ensureMutable before it touches instance. New mutators need the same order.
 */
public final class MeasurementBuilder extends MessageBuilderBase implements MessageBuilderOwner {
    public MeasurementBuilder() {
        super(com.google.android.gms.internal.measurement.v.A());
    }

    public final void clearEnabled() {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.M((com.google.android.gms.internal.measurement.v) this.instance);
    }

    public final void clearEvents() {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.K((com.google.android.gms.internal.measurement.v) this.instance);
    }

    public final void clearSource() {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.P((com.google.android.gms.internal.measurement.v) this.instance);
    }

    public final void clearValue() {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.I((com.google.android.gms.internal.measurement.v) this.instance);
    }

    /**
     * The int is passed through to v.N unchanged and is not range-checked here.
     */
    public final void setStatus(int i) {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.N((com.google.android.gms.internal.measurement.v) this.instance, i);
    }

    public final void setPriority(int i) {
        ensureMutable();
        com.google.android.gms.internal.measurement.v.Q((com.google.android.gms.internal.measurement.v) this.instance, i);
    }

    // The argument is ignored; builds the same default instance as the no-argument constructor.
    public MeasurementBuilder(int i) {
        super(com.google.android.gms.internal.measurement.v.A());
    }
}
