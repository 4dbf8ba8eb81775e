// Stand-in for RootBeer's native root check: done in Java here, it counts which of the given su paths
// exist on the device this runs on.
package com.scottyab.rootbeer;

import java.io.File;

import unnamed.RootCheckSupport;

public class RootBeerNative {
    /** Whether the checks are available; this stand-in needs no native library, so they always are. */
    public static boolean libraryLoaded = true;

    private boolean logDebugMessages;

    public void setLogDebugMessages(boolean logDebugMessages) {
        this.logDebugMessages = logDebugMessages;
    }

    /** The number of these paths that exist. */
    public int checkForRoot(String[] paths) {
        int found = 0;
        for (String path : paths) {
            if (new File(path).exists()) {
                found++;
                if (this.logDebugMessages) {
                    RootCheckSupport.log("Found su binary: " + path);
                }
            }
        }
        return found;
    }
}
