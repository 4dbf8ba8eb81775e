// Stand-in for the root checker's constants and logging that LoginActivity inlines: root app
// packages, paths that must stay read-only, and the directories searched for su.
package unnamed;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RootCheckSupport {
    private static final String TAG = "RootCheck";

    /** Root managers. */
    public static final String[] rootAppPackages = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
            "me.weishu.kernelsu"
    };

    /** Apps that only work on a rooted device. */
    public static final String[] riskyAppPackages = {
            "com.keramidas.TitaniumBackup",
            "de.robv.android.xposed.installer",
            "org.lsposed.manager",
            "com.koushikdutta.rommanager"
    };

    /** Mount points that must not be mounted read-write. */
    public static final String[] readOnlyPaths = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    private static final String[] SU_DIRECTORIES = {
            "/sbin/", "/system/bin/", "/system/sbin/", "/system/xbin/", "/system/sd/xbin/", "/vendor/bin/",
            "/su/bin/", "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/cache/", "/data/", "/dev/"
    };

    private RootCheckSupport() {
    }

    /** Directories where su is looked for: the usual Android ones and every PATH entry, each ending with '/'. */
    public static String[] binaryPaths() {
        Set<String> paths = new LinkedHashSet<>();
        for (String directory : SU_DIRECTORIES) {
            paths.add(directory);
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String directory : path.split(":")) {
                if (!directory.isEmpty()) {
                    paths.add(directory.endsWith("/") ? directory : directory + "/");
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
