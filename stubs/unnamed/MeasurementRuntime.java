// Stand-in for the measurement runtime: it holds the logger.
package unnamed;

public class MeasurementRuntime {
    public final MeasurementLogger logger = new MeasurementLogger();

    public static void checkInitialized(MeasurementLogger logger) {
        Validator.checkState("Component not created", logger != null);
    }
}
