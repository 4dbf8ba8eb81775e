// Stand-in for the measurement user property sent to the service.
package unnamed;

public final class UserPropertyValue {
}
