// Stand-in for a test on an int.
package unnamed;

public interface IntPredicate {
    boolean isAvailable(int value);
}
