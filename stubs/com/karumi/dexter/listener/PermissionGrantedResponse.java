// Stand-in for Dexter's PermissionGrantedResponse: the answer for a granted permission.
package com.karumi.dexter.listener;

/**
 * Unlike Dexter's, it carries no permission name.
 */
public final class PermissionGrantedResponse {
}
