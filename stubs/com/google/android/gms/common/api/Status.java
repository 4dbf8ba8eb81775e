package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for the Google Play services call status (a device service that can't be had here).
 * resolution is the intent that lets the user fix the failure, or null when none can.
 */
public final class Status {
    public final String message;
    public final PendingIntent resolution;

    /**
     * Unlike the real Status, this has no status code, so it can't tell success from failure.
     */
    public Status(String message, PendingIntent resolution) {
        this.message = message;
        this.resolution = resolution;
    }
}
