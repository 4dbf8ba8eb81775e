// Stand-in for the root checker's detector that LoginActivity inlines: looks for root apps through
// the package manager and for binaries in the su search paths of the device this runs on.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

public final class RootDetector {
    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager packageManager = this.context.getPackageManager();
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                RootCheckSupport.log(packageName + " ROOT management app detected!");
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static boolean hasBinary(String name) {
        for (String path : RootCheckSupport.binaryPaths()) {
            if (new File(path, name).exists()) {
                RootCheckSupport.log(path + name + " binary detected!");
                return true;
            }
        }
        return false;
    }
}
