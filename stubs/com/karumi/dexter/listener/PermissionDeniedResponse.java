// Stand-in for Dexter's PermissionDeniedResponse: the answer for a denied permission, and whether
// the denial is permanent.
package com.karumi.dexter.listener;

/**
 * Unlike Dexter's, it carries no permission name.
 */
public final class PermissionDeniedResponse {
    private final boolean permanentlyDenied;

    public PermissionDeniedResponse(boolean permanentlyDenied) {
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean isPermanentlyDenied() {
        return this.permanentlyDenied;
    }
}
