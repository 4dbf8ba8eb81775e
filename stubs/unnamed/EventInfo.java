// Stand-in for the measurement app metadata sent with each service call.
package unnamed;

public final class EventInfo {
}
