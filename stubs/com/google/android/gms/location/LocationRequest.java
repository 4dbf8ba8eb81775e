package com.google.android.gms.location;

import unnamed.Strings;
import unnamed.Validator;

/**
 * Stand-in for the Google Play services location request (a device service that can't be had
 * here): the priority, the interval between fixes and the fastest interval accepted, in
 * milliseconds; explicitFastestInterval tells whether the fastest interval was set explicitly. Until
 * then it is a sixth of the interval.
 */
public final class LocationRequest {
    /** The priority that asks for the most accurate fixes. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public int priority = 102;
    /**
     * Assigning this leaves fastestInterval as it is; the library's setInterval resets an implicit
     * one to a sixth.
     */
    public long interval = 3600000L;
    public long fastestInterval = 600000L;
    public boolean explicitFastestInterval;

    /** Rejects a negative interval. */
    public static void checkInterval(long interval) {
        Validator.checkArgument(Strings.concat("invalid interval: ", interval), interval >= 0L);
    }
}
