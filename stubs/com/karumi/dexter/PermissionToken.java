// Stand-in for Dexter's PermissionToken: the handle a rationale callback receives; this stand-in never asks again.
package com.karumi.dexter;

/**
 * Dexter's continuePermissionRequest and cancelPermissionRequest are absent here.
 */
public interface PermissionToken {
}
