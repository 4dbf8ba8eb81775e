/*
 * Tests an int through one shared instance: true when Registry.lookup returns non-null.
 */
package unnamed;

public final class ExistenceChecker implements IntPredicate {

    public static final ExistenceChecker INSTANCE = new ExistenceChecker();

    @Override public final boolean isAvailable(int fd) {

        return Registry.lookup(fd) != null;

    }

}
