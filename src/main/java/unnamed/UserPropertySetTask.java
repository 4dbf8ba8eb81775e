/*
 * Sends one user property to the measurement service held by the client. When no service is
 * connected, it logs an error and drops the data instead.
 */
package unnamed;

public final class UserPropertySetTask implements Runnable {
    public final MeasurementServiceClient measurementService;
    public final EventInfo eventInfo;
    public final boolean useNullValue;
    public final UserPropertyValue value;

    public UserPropertySetTask(MeasurementServiceClient client, EventInfo eventInfo, boolean useNullValue, UserPropertyValue value) {
        this.measurementService = client;
        this.eventInfo = eventInfo;
        this.useNullValue = useNullValue;
        this.value = value;
    }

    @Override
    public final void run() {
        MeasurementServiceClient client = this.measurementService;
        MeasurementService service = client.service;
        if (service == null) {
            MeasurementLogger logger = client.runtime.logger;
            // The logger is checked as initialized before its error channel is used.
            MeasurementRuntime.checkInitialized(logger);
            logger.errorChannel.log("Discarding data. Failed to set user property");
            return;
        }
        EventInfo info = this.eventInfo;
        Validator.checkNotNull(info);
        // When useNullValue is set, null is sent in place of value.
        client.sendUserProperty(service, this.useNullValue ? null : this.value, info);
        // Runs only after a send, never on the discard path.
        client.afterServiceCall();
    }
}
