package com.google.android.gms.location;

import unnamed.Strings;
import unnamed.Validator;

/**
 * Stand-in for the Google Play services location request (a device service that can't be had
 * here). j is the priority (100 asks for the most accurate fixes), k the interval between fixes and
 * l the fastest interval accepted, in milliseconds; m tells whether l was set explicitly. Until
 * then l is a sixth of k.
 */
public final class LocationRequest {
    public int j = 102;
    public long k = 3600000L;
    public long l = 600000L;
    public boolean m;

    /** Rejects a negative interval. */
    public static void J(long interval) {
        Validator.checkArgument(Strings.concat("invalid interval: ", interval), interval >= 0L);
    }
}
