// Stand-in for AndroidX AppCompat's AlertDialog under its shrunk name b; b.a is its Builder.
package androidx.appcompat.app;

import android.content.Context;

public final class b {
    private b() {
    }

    /** AlertDialog.Builder under its shrunk name. */
    public static class a extends AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }
    }
}
