// Stand-in for the Dexter permission library: reports one permission's state from the platform's
// permission state (granted, or denied; permanently when no rationale should be shown).
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

public final class Dexter {
    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Never asks the user, unlike Dexter, which requests the permission first; denial is reported
     * at once, and no rationale callback is ever made.
     */
    public void check() {
        if (this.activity.checkPermission(this.permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            this.listener.onPermissionGranted(new PermissionGrantedResponse());
        } else {
            boolean permanentlyDenied = !this.activity.shouldShowRequestPermissionRationale(this.permission);
            this.listener.onPermissionDenied(new PermissionDeniedResponse(permanentlyDenied));
        }
    }
}
