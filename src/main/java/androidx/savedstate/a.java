package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import unnamed.IterableMap;

/**
 * Holds the registered saved state providers and the state restored from the owner's bundle.
 */
@SuppressLint("RestrictedApi")
public final class a {

    // state read back from the saved bundle
    public Bundle b;
    // set once the registry has been restored
    public boolean c;
    // registered providers by key
    public final IterableMap<String, b> a =
            new IterableMap<>();

    /**
     * An interface to be called during save operation of the registry owner.
     */
    public interface b {
        /**
         * Returns the bundle stored under this provider's key. It is called once per provider each
         * time the owner's state is written.
         */
        Bundle a();
    }

    public interface a_2 {
        void a();
    }
}
