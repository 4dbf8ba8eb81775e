/*
 * Thin static wrapper over Activity.requestPermissions, plus the platform level read once when the
 * class loads; it inherits the self-check from PermissionCheck.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

/**
 * Runtime permission requests for an activity; the result reaches its onRequestPermissionsResult.
 */
public final class ActivityPermissions extends PermissionCheck {

    /** The platform level the permission calls run on. */
    public static final int compatFlag = Build.VERSION.SDK_INT;

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
