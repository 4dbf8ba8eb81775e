package com.google.android.gms.common.api;

import unnamed.ApiCallDispatcher;

/**
 * Stand-in for the Google Play services API client base (a device service that can't be had here).
 * h is the manager whose handler runs this client's calls.
 */
public abstract class b {
    public final ApiCallDispatcher h;

    protected b(ApiCallDispatcher h) {
        this.h = h;
    }
}
