/*
 * Static permission check that subclasses such as ActivityPermissions inherit.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Permission state of this process.
 */
public class PermissionCheck {

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so it answers for the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
