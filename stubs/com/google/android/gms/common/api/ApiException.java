package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services call failure (a device service that can't be had here).
 * j is the status the call ended with.
 */
public class ApiException extends Exception {
    public final Status j;

    public ApiException(Status j) {
        super(j.message);
        this.j = j;
    }
}
