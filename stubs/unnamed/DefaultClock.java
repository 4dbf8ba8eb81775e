// Stand-in for Firebase's wall clock.
package unnamed;

public class DefaultClock {
    // The shared clock, made on first use.
    public static DefaultClock INSTANCE;

    public long getTime() {
        return System.currentTimeMillis();
    }
}
