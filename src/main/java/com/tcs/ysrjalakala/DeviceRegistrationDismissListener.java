/*
 * Button handler for the device-registration error dialog. It closes the dialog, then finishes
 * every activity in the task through the login activity kept by the error listener that created
 * it.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class DeviceRegistrationDismissListener implements DialogInterface.OnClickListener {
    final DeviceRegistrationErrorListener errorListener;

    public DeviceRegistrationDismissListener(DeviceRegistrationErrorListener errorListener) {
        this.errorListener=errorListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        errorListener.loginActivity.finishAffinity();
    }

}
