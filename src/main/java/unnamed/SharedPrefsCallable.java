/*
 * Callable that opens a private SharedPreferences file from the given context, so the lookup runs
 * on whichever thread executes it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SharedPrefsCallable implements Callable {
    public final Context context;

    public SharedPrefsCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        return this.context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    }
}
