package com.google.android.gms.common.api;

import unnamed.ApiCallDispatcher;

/**
 * Stand-in for the Google Play services API client base (a device service that can't be had here).
 * manager is the manager whose handler runs this client's calls.
 */
public abstract class GoogleApi {
    public final ApiCallDispatcher manager;

    /**
     * The real GoogleApi is built from a Context, an Api and its options, not from a dispatcher.
     */
    protected GoogleApi(ApiCallDispatcher manager) {
        this.manager = manager;
    }
}
