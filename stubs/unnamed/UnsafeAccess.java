// Stand-in for protobuf-lite's UnsafeUtil: whether sun.misc.Unsafe can be used on this runtime.
package unnamed;

public final class UnsafeAccess {
    public static final boolean available = hasUnsafe();

    private static boolean hasUnsafe() {
        try {
            // This only loads the class, while protobuf-lite also has to obtain the Unsafe
            // instance.
            Class.forName("sun.misc.Unsafe");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
