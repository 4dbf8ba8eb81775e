/*
 * Guard helpers that return the checked value, so they can wrap an expression. Null or empty
 * strings and false arguments raise IllegalArgumentException, null references
 * NullPointerException, and false state IllegalStateException. validate and ensureNotNull forward
 * to the checks with default messages.
 */
package unnamed;

/**
 * Argument and state checks. Each check returns its value when it passes and throws when it fails.
 */
public final class Validator {

    private Validator() {
    }

    public static String validate(String value) {
        return checkNotEmpty(value);
    }

    public static String checkNotEmpty(String value) {
        return checkNotEmpty(value, "Given String is empty or null");
    }

    /**
     * The message becomes text only on failure, through String.valueOf, so a null message gives
     * "null".
     */
    public static String checkNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "null reference");
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T ensureNotNull(T value) {
        return checkNotNull(value);
    }

    /**
     * The message comes before the condition here, unlike the value-first checks above.
     */
    public static void checkArgument(Object message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(Object message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Checks that start..end is a range inside an array of the given size and returns its length.
     */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        // One sign test covers all four failures, because ORing the values gives a negative result
        // when any of them is negative; for example start 2, end 5, size 4 gives size - end = -1.
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException(Strings.concat("Beginning index: ", start, " < 0"));
            }
            if (end < start) {
                throw new IndexOutOfBoundsException(Strings.concat("Beginning index larger than ending index: ", start, ", ", end));
            }
            // Reached only when start and length are fine and end exceeds size; end equal to size
            // passes.
            throw new IndexOutOfBoundsException(Strings.concat("End index: ", end, " >= ", size));
        }
        return length;
    }
}
