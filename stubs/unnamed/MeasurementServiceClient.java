// Stand-in for the measurement client of the remote service: the service while it is bound
// (null otherwise) and the runtime it logs through.
package unnamed;

public class MeasurementServiceClient {
    public final MeasurementRuntime runtime;
    public MeasurementService service;
    // When a call last reached the service; 0 before any.
    public long lastServiceCallMs;

    public MeasurementServiceClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void sendUserProperty(MeasurementService service, UserPropertyValue value, EventInfo info) {
        service.setUserProperty(value, info);
    }

    // Marks the service as just used.
    public void afterServiceCall() {
        lastServiceCallMs = System.currentTimeMillis();
    }
}
