package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for the Google Play services location result (a device service that can't be had here):
 * the fixes of one delivery, oldest first.
 */
public final class LocationResult {
    public final List<Location> locations;

    /**
     * The library offers create, not this constructor.
     */
    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }
}
