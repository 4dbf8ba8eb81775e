package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services failure that the user can resolve (a device service that
 * can't be had here): its status carries the resolution intent.
 */
public class ResolvableApiException extends ApiException {

    /**
     * Has neither startResolutionForResult nor getResolution, which the real class has.
     */
    public ResolvableApiException(Status status) {
        super(status);
    }
}
