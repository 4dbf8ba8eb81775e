package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services call failure (a device service that can't be had here):
 * the status the call ended with.
 */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // The real ApiException puts the status code in front, as "code: message"; here the
        // message is the status text alone.
        super(status.message);
        this.status = status;
    }
}
