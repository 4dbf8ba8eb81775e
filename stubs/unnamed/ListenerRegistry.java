package unnamed;

/**
 * Stand-in for the Google Play services listener registry (a device service that can't be had
 * here). A Key names a registered listener: the same listener object under the same type name.
 * CallbackHolder.Key is this key under the name its holder gives it.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {
    }

    public static class Key<L> {
        public final String name;
        public final L listener;

        public Key(String name, L listener) {
            this.name = name;
            this.listener = listener;
        }

        @Override
        public final boolean equals(Object object) {
            if (!(object instanceof Key)) {
                return false;
            }
            Key<?> other = (Key<?>) object;
            return this.listener == other.listener && this.name.equals(other.name);
        }

        @Override
        public final int hashCode() {
            return System.identityHashCode(this.listener) * 31 + this.name.hashCode();
        }
    }
}
