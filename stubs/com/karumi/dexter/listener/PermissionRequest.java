// Stand-in for Dexter's PermissionRequest, the subject of a rationale callback; this stand-in asks
// for no rationale, so it never creates one.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    private PermissionRequest() {
    }
}
