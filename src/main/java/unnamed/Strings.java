/*
 * Joins its arguments with StringBuilder.append, so numbers and objects appear in their toString
 * form; with no arguments it returns an empty string.
 */
package unnamed;

/**
 * Joins the string forms of its parts, in order; a null part is written as "null".
 */
public final class Strings {

    private Strings() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
