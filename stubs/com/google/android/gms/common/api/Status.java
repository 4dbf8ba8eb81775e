package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for the Google Play services call status (a device service that can't be had here).
 * m is the intent that lets the user fix the failure, or null when none can.
 */
public final class Status {
    public final String message;
    public final PendingIntent m;

    public Status(String message, PendingIntent m) {
        this.message = message;
        this.m = m;
    }
}
